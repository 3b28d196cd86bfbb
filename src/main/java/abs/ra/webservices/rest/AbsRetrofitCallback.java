/*
 * Wraps a Retrofit callback so every REST call shares the same progress dialog handling and error
 * feedback. A constructor may show a progress dialog right away. Both onResponse and onFailure
 * dismiss that dialog first. onResponse then passes a successful body to the subclass's
 * onSuccessResponse, or shows a toast picked by HTTP status code. onFailure hands the throwable to
 * ErrorCodes. Subclasses must implement onSuccessResponse and may extend onFailure if they call
 * super.
 */
package abs.ra.webservices.rest;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.util.CustomToast;
import abs.ra.util.Utils;
import abs.ra.webservices.ErrorCodes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract callback class implementation to handle some general logic for each REST call
 *
 * @param <T> the response class related to the REST call
 */
public abstract class AbsRetrofitCallback<T> implements Callback<T> {

    private final Context context;
    /**
     * Null when the second constructor gets showPD false, so every use checks for null first.
     */
    private final ProgressDialog progressDialog;

    protected AbsRetrofitCallback(Context context, String progressMessageText) {
        this.context = context;
        // The dialog appears as soon as the callback is built, so build the callback just before
        // enqueueing the call.
        progressDialog = Utils.showProgressDialog(context, "", progressMessageText);
    }

    protected AbsRetrofitCallback(Context context, String progressMessageText, boolean showPD) {
        this.context = context;
        if (showPD) {
            progressDialog = Utils.showProgressDialog(context, "", progressMessageText);
        } else {
            progressDialog = null;
        }
    }

    /**
     * A specific method that is called only if the response has a successful "status code"
     *
     * @param response the successful response
     */
    public abstract void onSuccessResponse(T response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // The isShowing check skips dismissing a dialog that is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response.isSuccessful()) {
            onSuccessResponse(response.body());
        } else if (response.code() == 401) {
            CustomToast.showShort(RouteAssistantApp.getContext(), R.string.CODE_LOGIN_INVALID_SYS_USER);
        } else if (response.code() == 404) {
            CustomToast.showShort(RouteAssistantApp.getContext(), R.string.CODE_TEST_CONNECTION_NOT_OK);
        } else {
            CustomToast.showShort(RouteAssistantApp.getContext(), R.string.CODE_UNEXPECTED);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The Activity overload is used only when both casts are valid. An Error, or a context
        // that is not an Activity, goes to the one-argument overload. The last argument is true
        // when no dialog was shown.
        if (context instanceof Activity && t instanceof Exception) {
            ErrorCodes.showConnectionErrorsOnTaskFail((Activity) context, (Exception) t, progressDialog == null);
        } else {
            ErrorCodes.showConnectionErrorsOnTaskFail(t);
        }
    }
}

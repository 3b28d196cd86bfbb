package abs.ra.webservices.rest;

import abs.ra.RouteAssistantApp;
import abs.ra.util.Utils;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The REST client of the server the settings name, built again when they change. Calls sign in
 * with the current user and answer on the UI thread.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    private RetrofitClient() {
    }

    public static ApiRestService getApiRestService() {
        String serverUrl = Utils.getServerUrl();
        // Retrofit rejects a base URL that does not end in '/'. The rebuild check compares the
        // settings string with the HttpUrl's string form.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(serverUrl)) {
            // The credentials are read on every request, so a change of user takes effect without
            // rebuilding the client.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", Credentials.basic(RouteAssistantApp.getCurrentUserName(),
                            RouteAssistantApp.getCurrentPassword())).build())).build();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Callbacks are posted to the main looper, so success and failure handlers can touch
            // views.
            retrofit = new Retrofit.Builder().baseUrl(serverUrl).client(client).callbackExecutor(mainHandler::post)
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit.create(ApiRestService.class);
    }
}

/*
 * Collects an export password twice in a dialog and hands it to the settings screen to export the
 * database. The title and message come from the fragment arguments in onCreateDialog, which the
 * framework runs before onCreateView, so the message is already set when initData writes it. The
 * export button checks both fields, then asks PermissionsUtil for storage access with this
 * fragment as the listener. The export itself runs from onPermissionGranted, which also closes the
 * dialog. The two eye icons each switch one field between masked and plain text.
 */
package abs.ra.fragment;

import abs.ra.R;
import abs.ra.activity.SettingsActivity;
import abs.ra.util.CustomToast;
import abs.ra.util.PermissionsUtil;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ExportDatabaseDialog extends DialogFragment implements PermissionsUtil.PermissionListener {
    /**
     * Argument keys the caller puts in the Bundle given through setArguments.
     */
    public static final String PARAM_TITLE = "PARAM_TITLE";
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";

    private Activity activity;
    private EditText etPassword, etConfirmPassword;
    private ImageView imageViewShowHidePassword, imageViewShowHideConfirmPassword;
    private TextView txtExport;
    private Button btnExport, btnCancel;
    /**
     * Stays null when no arguments were given, and the message view is then left empty.
     */
    protected String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that later callbacks reach the host through a field; exportDatabase casts it to
        // SettingsActivity.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the application context wrapped in the white theme, so the layout does not
        // take its styling from the dialog window.
        View view = View.inflate(new ContextThemeWrapper(activity.getApplicationContext(), R.style.WhiteSimpleTheme), R.layout.dialog_export_database, null);
        initComponents(view);
        initListeners();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            dialog.setTitle(args.getString(PARAM_TITLE));
            message = args.getString(PARAM_MESSAGE);
        }
        return dialog;
    }

    /**
     * Every view lookup here must finish before initListeners, which sets click handlers on these
     * fields.
     */
    private void initComponents(View v) {
        txtExport = (TextView) v.findViewById(R.id.txtExport);
        etPassword = (EditText) v.findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) v.findViewById(R.id.etConfirmPassword);
        imageViewShowHidePassword = (ImageView) v.findViewById(R.id.showHidePassword);
        imageViewShowHideConfirmPassword = (ImageView) v.findViewById(R.id.showHideConfirmedPassword);
        btnExport = (Button) v.findViewById(R.id.btnExport);
        btnCancel = (Button) v.findViewById(R.id.btnCancel);
        initData();
    }

    private void initData() {
        txtExport.setText(message);
    }

    private void initListeners() {
        imageViewShowHidePassword.setOnClickListener(v -> showHidePassword(etPassword, imageViewShowHidePassword));
        imageViewShowHideConfirmPassword.setOnClickListener(v -> showHidePassword(etConfirmPassword, imageViewShowHideConfirmPassword));
        btnExport.setOnClickListener(view -> checkEnteredKeysAndPermissionAndDoAction());
        btnCancel.setOnClickListener(view -> dismiss());
    }

    /**
     * The checks run in order and only the first failure is shown: an empty password, then an
     * empty confirmation, then a mismatch. For example, "abc" and "abd" pass the first two checks
     * and show the not-the-same message. Only when all three pass is the storage permission
     * requested.
     */
    private void checkEnteredKeysAndPermissionAndDoAction() {
        if (etPassword.getText().toString().isEmpty()) {
            CustomToast.showLong(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.msgEnterPassword));
        } else if (etConfirmPassword.getText().toString().isEmpty()) {
            CustomToast.showLong(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.confirmEncryptionKey));
        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())) {
            CustomToast.showLong(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.msgConfirmedKeyIsNotTheSame));
        } else {
            PermissionsUtil.checkPermissionAndDoAction(this, PermissionsUtil.REQUEST_STORAGE);
        }
    }


    /**
     * Toggles by the simple class name of the current transformation. A masked field is switched
     * to single-line plain text with the hide icon, and any other field is masked again with the
     * view icon.
     */
    private void showHidePassword(EditText editText, ImageView imageView) {
        if ("PasswordTransformationMethod".equals(editText.getTransformationMethod().getClass().getSimpleName())) {
            editText.setTransformationMethod(new SingleLineTransformationMethod());
            imageView.setImageResource(R.drawable.hide_password256);
        } else {
            editText.setTransformationMethod(new PasswordTransformationMethod());
            imageView.setImageResource(R.drawable.view256);
        }
        // Puts the caret back at the end of the text after the display mode changes.
        editText.setSelection(editText.getText().length());
    }

    /**
     * Sends the password text as typed, with no trimming, to the hosting activity, which must be a
     * SettingsActivity for the cast to succeed.
     */
    private void exportDatabase() {
        String password = etPassword.getText().toString();
        ((SettingsActivity) activity).startExportingDatabase(password);
        dismiss();
    }

    @Override
    public void onPermissionGranted(PermissionsUtil permissionsUtil) {
        exportDatabase();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routes the platform result to PermissionsUtil for the storage request code, so a granted
        // result ends in onPermissionGranted.
        PermissionsUtil.actionOnPermissionGranted(requestCode, grantResults, this, PermissionsUtil.REQUEST_STORAGE);
    }

}

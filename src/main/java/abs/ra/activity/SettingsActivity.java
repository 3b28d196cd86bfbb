package abs.ra.activity;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.DevicePreferences;
import abs.ra.db.DatabaseHelper;
import abs.ra.fragment.ExportDatabaseDialog;
import abs.ra.util.CustomToast;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device settings (server, transport, device, user) and the export of the database.
 */
public class SettingsActivity extends Activity {
    private static final String TAG = SettingsActivity.class.getName();

    private EditText etServerAddress;
    private EditText etServerPort;
    private EditText etPdaCode;
    private EditText etPlantCode;
    private EditText etUserName;
    private EditText etPassword;
    private CheckBox cbSecureConnection;
    private CheckBox cbRestWebService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        etServerAddress = findViewById(R.id.etServerAddress);
        etServerPort = findViewById(R.id.etServerPort);
        etPdaCode = findViewById(R.id.etPdaCode);
        etPlantCode = findViewById(R.id.etPlantCode);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        cbSecureConnection = findViewById(R.id.cbSecureConnection);
        cbRestWebService = findViewById(R.id.cbRestWebService);
        DevicePreferences preferences = RouteAssistantApp.getDevicePreferences();
        etServerAddress.setText(preferences.getServerAddress());
        etServerPort.setText(String.valueOf(preferences.getServerPort()));
        etPdaCode.setText(preferences.getPdaCode());
        etPlantCode.setText(preferences.getPlantCode());
        etUserName.setText(RouteAssistantApp.getCurrentUserName());
        etPassword.setText(RouteAssistantApp.getCurrentPassword());
        cbSecureConnection.setChecked(preferences.isSecureConnection());
        cbRestWebService.setChecked(preferences.isRestWebService());
        findViewById(R.id.btnSave).setOnClickListener(v -> saveSettings());
        findViewById(R.id.btnExportDatabase).setOnClickListener(v -> showExportDatabaseDialog());
    }

    /**
     * Another device or plant code makes the stored route data another device's, so it is
     * cleared.
     */
    private void saveSettings() {
        DevicePreferences preferences = RouteAssistantApp.getDevicePreferences();
        String pdaCode = etPdaCode.getText().toString().trim();
        String plantCode = etPlantCode.getText().toString().trim();
        if (!pdaCode.equals(preferences.getPdaCode()) || !plantCode.equals(preferences.getPlantCode())) {
            DatabaseHelper.getInstance().deleteAllDataFromAllTables();
        }
        preferences.setServerAddress(etServerAddress.getText().toString().trim());
        try {
            preferences.setServerPort(Integer.parseInt(etServerPort.getText().toString().trim()));
        } catch (NumberFormatException e) {
            preferences.setServerPort(0);
        }
        preferences.setPdaCode(pdaCode);
        preferences.setPlantCode(plantCode);
        preferences.setUserName(etUserName.getText().toString().trim());
        preferences.setPassword(etPassword.getText().toString());
        preferences.setSecureConnection(cbSecureConnection.isChecked());
        preferences.setRestWebService(cbRestWebService.isChecked());
        DatabaseHelper.getInstance().getDevicePreferencesDbManager().update(preferences);
        RouteAssistantApp.setCurrentUser(preferences.getUserName(), preferences.getPassword());
        finish();
    }

    private void showExportDatabaseDialog() {
        ExportDatabaseDialog dialog = new ExportDatabaseDialog();
        Bundle args = new Bundle();
        args.putString(ExportDatabaseDialog.PARAM_TITLE, getString(R.string.exportDatabase));
        args.putString(ExportDatabaseDialog.PARAM_MESSAGE, getString(R.string.msgExportDatabase));
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Writes the database file, encrypted with AES-GCM under a key derived from the password
     * (PBKDF2, random salt), to the app's external files folder: salt, IV, then the cipher text.
     */
    public void startExportingDatabase(String password) {
        try {
            byte[] salt = new byte[16];
            byte[] iv = new byte[12];
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            random.nextBytes(iv);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            File exportFile = new File(getExternalFilesDir(null), DatabaseHelper.DATABASE_NAME + ".enc");
            try (FileOutputStream out = new FileOutputStream(exportFile)) {
                out.write(salt);
                out.write(iv);
                out.write(cipher.doFinal(Files.readAllBytes(getDatabasePath(DatabaseHelper.DATABASE_NAME).toPath())));
            }
            CustomToast.showLong(this, getString(R.string.msgDatabaseExported, exportFile.getAbsolutePath()));
        } catch (Exception e) {
            RaLog.e(TAG, e);
            CustomToast.showLong(this, getString(R.string.CODE_UNEXPECTED));
        }
    }
}

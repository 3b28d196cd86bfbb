/*
 * Robolectric tests of the settings screen. They check that saved connection settings decide which
 * server route synchronization talks to, and that saving clears stored routes. They also check
 * that the export dialog writes the database file encrypted with a password that was typed twice.
 * Each test drives views by clicking and idles the main looper so posted work runs. Results are
 * read back from the database, toasts, dialogs and the exported file, and the server and waitFor
 * helper come from RaTestCase.
 */
package abs.ra.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.dao.DevicePreferences;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.db.DatabaseHelper;

import android.app.Dialog;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.CompanyServerStandIn;

public class SettingsActivityTest extends RaTestCase {

    @Test
    public void savedSettingsAreWhatTheProcessesUse() throws Exception {
        // Starts the base case's server first; the settings screen must show its port before
        // anything is edited.
        startServer(true);
        // The second server's store is changed so that syncing against it can be recognized:
        // device 1 gets plant "Plant Two", the first user gets password pass2 and the first route
        // gets device code PDA02.
        CompanyServerStandIn second = CompanyServerStandIn.start(0, "stubs/server-data.json");
        try {
            JsonArray devices = second.store().getAsJsonArray("devices");
            devices.get(1).getAsJsonObject().addProperty("PN", "Plant Two");
            second.store().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("password", "pass2");
            second.store().getAsJsonArray("routes").get(0).getAsJsonObject().addProperty("mobileDeviceCode", "PDA02");
            // A route row exists before saving so the test can prove that saving new settings
            // deletes stored routes.
            DatabaseHelper.getInstance().getRouteDbMgr().executeRaw("insert into RouteDTO (routeDescription) values ('Old')");
            RoutesActivity routes = Robolectric.setupActivity(RoutesActivity.class);
            // Confirms the first server is the one in use before the settings change.
            synchronizeUntilPlant(routes, "Plant One");

            SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
            assertEquals(String.valueOf(server.getPort()), text(settings, R.id.etServerPort).getText().toString());
            text(settings, R.id.etServerPort).setText(String.valueOf(second.getPort()));
            text(settings, R.id.etPdaCode).setText("PDA02");
            text(settings, R.id.etPassword).setText("pass2");
            // Save must finish the activity and write port, PDA code and password into the
            // DevicePreferences row, which is read as the first row.
            settings.findViewById(R.id.btnSave).performClick();
            assertTrue(settings.isFinishing());
            DevicePreferences saved = DatabaseHelper.getInstance().getDevicePreferencesDbManager().queryForAll().get(0);
            assertEquals(second.getPort(), saved.getServerPort());
            assertEquals("PDA02 pass2", saved.getPdaCode() + " " + saved.getPassword());
            assertTrue(DatabaseHelper.getInstance().getRouteDbMgr().queryForAll().isEmpty());
            // Only the second server reports "Plant Two", so reaching it shows that the saved port
            // and credentials are used.
            synchronizeUntilPlant(routes, "Plant Two");

            // The same synchronization must still produce exactly one route after the REST web
            // service option is switched off.
            settings = Robolectric.setupActivity(SettingsActivity.class);
            ((CheckBox) settings.findViewById(R.id.cbRestWebService)).setChecked(false);
            settings.findViewById(R.id.btnSave).performClick();
            ListView routeList = routes.findViewById(R.id.listItems);
            shadowOf(routes).clickMenuItem(R.id.action_synchronize);
            // The adapter count is polled with waitFor rather than read once, as the sync result
            // arrives later.
            waitFor(() -> routeList.getAdapter().getCount() == 1);
            assertEquals("Monday North", routeList.getAdapter().getItem(0).toString());
        } finally {
            // Stopped in finally so the second server does not outlive a failed assertion.
            second.stop();
        }
    }

    @Test
    public void exportWritesTheDatabaseEncryptedWithThePassword() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // The dialog is checked for its title and explanatory message before exporting.
        Dialog dialog = openExportDialog(settings);
        assertEquals(settings.getString(R.string.exportDatabase), shadowOf(dialog).getTitle().toString());
        assertEquals(settings.getString(R.string.msgExportDatabase), text(dialog, R.id.txtExport).getText().toString());
        exportWith(dialog, "s3cret", "s3cret");

        // The export is expected in the app's external files directory, named after the database
        // with ".enc" added.
        File export = exportFile(settings);
        assertEquals(settings.getString(R.string.msgDatabaseExported, export.getAbsolutePath()), ShadowToast.getTextOfLatestToast());
        byte[] content = Files.readAllBytes(export.toPath());
        // File layout as decrypted here: bytes 0 to 15 are the PBKDF2WithHmacSHA256 salt (10000
        // iterations, 256-bit key), bytes 16 to 27 the 12-byte GCM IV, and bytes 28 onward the
        // ciphertext followed by a 128-bit tag. So a file of N bytes holds N minus 44 bytes of
        // database.
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec("s3cret".toCharArray(), Arrays.copyOf(content, 16), 10000, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, content, 16, 12));
        // doFinal checks the GCM tag, so a wrong key or changed byte throws instead of returning
        // data; the result must equal the live database file byte for byte.
        assertArrayEquals(Files.readAllBytes(settings.getDatabasePath(DatabaseHelper.DATABASE_NAME).toPath()),
                cipher.doFinal(content, 28, content.length - 28));
    }

    @Test
    public void exportNeedsTheSamePasswordTwice() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Dialog dialog = openExportDialog(settings);
        // Each bad pair shows its own toast: an empty password, then an empty confirmation, then a
        // confirmation with a trailing space. The last one shows the comparison does not trim.
        exportWith(dialog, "", "s3cret");
        assertEquals(settings.getString(R.string.msgEnterPassword), ShadowToast.getTextOfLatestToast());
        exportWith(dialog, "s3cret", "");
        assertEquals(settings.getString(R.string.confirmEncryptionKey), ShadowToast.getTextOfLatestToast());
        exportWith(dialog, "s3cret", "s3cret ");
        assertEquals(settings.getString(R.string.msgConfirmedKeyIsNotTheSame), ShadowToast.getTextOfLatestToast());
        // After all three failures the dialog stays open and no export file has been written.
        assertTrue(dialog.isShowing());
        assertFalse(exportFile(settings).exists());

        EditText password = dialog.findViewById(R.id.etPassword);
        // The show/hide control toggles the password field off password masking and back again.
        dialog.findViewById(R.id.showHidePassword).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        dialog.findViewById(R.id.showHidePassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * Clicks synchronize and waits until stored mobile device data exists and carries the expected
     * plant name; a null device row means sync has not finished.
     */
    private void synchronizeUntilPlant(RoutesActivity routes, String plantName) throws Exception {
        shadowOf(routes).clickMenuItem(R.id.action_synchronize);
        waitFor(() -> {
            MobileDeviceDataDTO device = DatabaseHelper.getInstance().getMobileDeviceDataDbManager().getMobileDeviceData();
            return device != null && plantName.equals(device.getPlantName());
        });
    }

    /**
     * Idling the main looper lets the posted dialog appear before it is fetched as the latest one.
     */
    private static Dialog openExportDialog(SettingsActivity settings) {
        settings.findViewById(R.id.btnExportDatabase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Both fields are overwritten on each call, so one dialog can be reused for several attempts;
     * idling after the click lets toasts and dismissal happen.
     */
    private static void exportWith(Dialog dialog, String password, String confirmation) {
        text(dialog, R.id.etPassword).setText(password);
        text(dialog, R.id.etConfirmPassword).setText(confirmation);
        dialog.findViewById(R.id.btnExport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File exportFile(SettingsActivity settings) {
        return new File(settings.getExternalFilesDir(null), DatabaseHelper.DATABASE_NAME + ".enc");
    }

    /**
     * The return type comes from the caller, e.g. TextView for the message and EditText for
     * password fields.
     */
    private static <T extends TextView> T text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static EditText text(SettingsActivity settings, int id) {
        return settings.findViewById(id);
    }
}

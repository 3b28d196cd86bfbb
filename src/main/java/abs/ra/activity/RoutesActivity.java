package abs.ra.activity;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservices.DownloadWorkerProcess;
import abs.ra.webservices.UploadWorkerProcess;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

/**
 * The launcher: the routes on the device and when it last synchronized with the server.
 */
public class RoutesActivity extends Activity {
    private final AsyncTaskManager asyncTaskManager = new AsyncTaskManager();
    private TextView txtSyncStatus;
    private ListView listRoutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        txtSyncStatus = findViewById(R.id.txtHeader);
        listRoutes = findViewById(R.id.listItems);
        listRoutes.setOnItemClickListener((parent, view, position, id) -> {
            RouteAssistantApp.setCurrentRouteID(((RouteDTO) parent.getItemAtPosition(position)).getId());
            startActivity(new Intent(this, RouteDetailsActivity.class));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        refreshSyncStatus();
    }

    public void refreshData() {
        listRoutes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                DatabaseHelper.getInstance().getRouteDbMgr().queryForAll()));
    }

    /**
     * The time of the last download, which the server stamps as UTC yyyyMMddHHmmss, or in
     * milliseconds for servers before 9.4.4.
     */
    public void refreshSyncStatus() {
        MobileDeviceDataDTO mobileDeviceData = RouteAssistantApp.getMobileDeviceData();
        if (mobileDeviceData == null) {
            txtSyncStatus.setText(R.string.syncStatusNever);
            return;
        }
        String timestamp = String.valueOf(mobileDeviceData.getLastTimestamp());
        LocalDateTime lastSync = timestamp.length() == 14
                ? LocalDateTime.parse(timestamp, DateTimeFormatter.ofPattern("yyyyMMddHHmmss")).atOffset(ZoneOffset.UTC)
                .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                : LocalDateTime.ofInstant(Instant.ofEpochMilli(mobileDeviceData.getLastTimestamp()), ZoneId.systemDefault());
        txtSyncStatus.setText(getString(R.string.syncStatus, ABSDateUtils.formatDateUsingDeviceSettings(this, lastSync, true)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_routes_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_synchronize) {
            synchronize();
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uploads what all routes have ready, which the download follows; with nothing to upload it
     * downloads at once.
     */
    private void synchronize() {
        List<TransactionDTO> transactions = DatabaseHelper.getInstance().getTransactionDBManager().getAllTransForRoutesReadyToExport();
        if (transactions.isEmpty()) {
            DownloadWorkerProcess.callDownloadTransactionsWebService(this, asyncTaskManager);
        } else {
            RouteAssistantApp.setUploadWithAutosyncInProgress(true);
            UploadWorkerProcess.callUploadTransactionsWebService(this, asyncTaskManager, null, transactions, true,
                    getString(R.string.txtUploadingData), false, false);
        }
    }
}

/*
 * Records the return of single garments identified by their code, typed into a field or read by
 * the camera scanner. Both inputs go through processGarmentCode, which checks the garment against
 * the current customer. It then updates the wearer inventory, marks the garment returned and
 * writes one transaction of the app's current transaction type for the current stop. The two view
 * fields are set in onCreate and reused to show the result and clear the input.
 */
package abs.ra.activity.returntostock;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.GarmentIDDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.dao.WearerInventoryDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.CustomToast;
import abs.ra.zxing.ZXingScannerActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Takes the code of a returned garment, typed or scanned, and records its return at the stop
 * with the current transaction type.
 */
public class ScanReturnedItemsActivity extends Activity {
    private EditText etGarmentCode;
    private TextView txtScanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_returned_items);
        // The title changes only when the starting intent carries scanReturnedItems as true;
        // otherwise the layout's own title stays.
        if (getIntent().getBooleanExtra("scanReturnedItems", false)) {
            setTitle(R.string.scanReturns);
        }
        etGarmentCode = findViewById(R.id.etGarmentCode);
        txtScanResult = findViewById(R.id.txtScanResult);
        findViewById(R.id.btnConfirm).setOnClickListener(v -> processGarmentCode(etGarmentCode.getText().toString()));
        // The scanner is opened for a result, and its reply arrives in onActivityResult.
        findViewById(R.id.btnCameraScan).setOnClickListener(v -> ZXingScannerActivity.openZXingScannerActivity(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for a result that is not a scan, and getContents is null
        // when the scan was cancelled; both cases are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && result.getContents() != null) {
            processGarmentCode(result.getContents());
        }
    }

    /**
     * A known garment of a wearer of the current customer, not returned yet, is returned; any other code is refused.
     */
    private void processGarmentCode(String code) {
        // Trimming and upper-casing lets " ab12 " and "AB12" find the same garment; this
        // normalized code is also what is stored and shown.
        String garmentCode = code.trim().toUpperCase();
        DatabaseHelper helper = DatabaseHelper.getInstance();
        GarmentIDDTO garment = helper.getGarmentIDDBMgr().getGarmentByCode(garmentCode);
        WearerInventoryDTO inventory = garment != null
                ? helper.getWearerInventoryDBMgr().queryForId(garment.getWearerInventoryID()) : null;
        // The code is refused when the garment or its inventory line is unknown, the line belongs
        // to another customer, the garment was returned already or nothing of the line is still
        // out. A non-null inventory implies a non-null garment here.
        if (inventory == null || inventory.getCustomerID() != RouteAssistantApp.getCurrentCustomerID()
                || garment.isReturned() || inventory.getQtyStillOut() <= 0) {
            CustomToast.showLong(this, getString(R.string.msgGarmentNotFound));
            return;
        }
        // nowReturned rises by exactly one per accepted code, matching the quantity 1 written in
        // long1 below.
        inventory.setNowReturned(inventory.getNowReturned() + 1);
        helper.getWearerInventoryDBMgr().update(inventory);
        garment.setReturned(true);
        helper.getGarmentIDDBMgr().update(garment);
        RouteDTO route = helper.getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());
        TransactionDTO transaction = TransactionDTO.newTransaction(RouteAssistantApp.getCurrentTransactionType(), route,
                RouteAssistantApp.getCurrentStop());
        // long1 is the quantity, long2 the wearer inventory id, long3 the product id and string1
        // the garment code.
        transaction.setLong1(1);
        transaction.setLong2(inventory.getId());
        transaction.setLong3(inventory.getProduct().getId());
        transaction.setString1(garmentCode);
        helper.getTransactionDBManager().create(transaction);
        txtScanResult.setText(getString(R.string.msgGarmentReturned, garmentCode));
        // Clearing the field readies it for the next code, while the result line keeps showing the
        // last accepted one.
        etGarmentCode.setText("");
    }
}

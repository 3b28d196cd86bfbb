package abs.ra.fragment;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ReasonCodeDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.StopDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.j256.ormlite.misc.TransactionManager;

import java.util.List;

/**
 * Records a reason for completing a delivery without scanning barcodes. It removes the stop's scan
 * transactions and stamps the reason on the arrive-at-stop transaction.
 */
public class NoScanBarcodeDialog extends DialogFragment {
    private static final String TAG = NoScanBarcodeDialog.class.getName();
    private Spinner spinnerUndeliverableReasonCode;
    private Activity deliveryScanActivity;

    private StopDTO currentStop;

    private ReasonCodeDTO noScanBarcodeReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.RaDialogStyle);
        deliveryScanActivity = getActivity();
        // The stop is loaded only once, so a value already assigned is kept.
        if (currentStop == null)
            currentStop = DatabaseHelper.getInstance().getStopDbMgr().queryForId(RouteAssistantApp.getCurrentStopID());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().setTitle(R.string.noScanBarcodeReason);

        View view = View.inflate(new ContextThemeWrapper(deliveryScanActivity.getApplicationContext(), R.style.WhiteSimpleTheme), R.layout.dialog_noscanbarcode, null);

        init(view);
        initListeners();
        return view;
    }

    public void init(View view) {
        Button btnOK = (Button) view.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(v -> actionOK());

        Button btnCancel = (Button) view.findViewById(R.id.btnClose);
        btnCancel.setOnClickListener((v) -> {
            dismiss();
        });
        spinnerUndeliverableReasonCode = (Spinner) view.findViewById(R.id.spUndelivReasonCode);

        // Reason codes come from the adjustment reason manager, filtered for no-scan delivery.
        List undeliverableReasonCodes = DatabaseHelper.getInstance().getAdjustmentReasonDBManager().getAllReasonCodesForNoScanDelivery();

        ArrayAdapter reasonCodesArrayAdapter = new ArrayAdapter<>(
                this.getActivity(), android.R.layout.simple_spinner_dropdown_item, undeliverableReasonCodes);

        // Selection is only possible when there is more than one reason
        if (undeliverableReasonCodes.size() > 1) {
            spinnerUndeliverableReasonCode.setEnabled(true);
        } else {
            spinnerUndeliverableReasonCode.setEnabled(false);
        }

        spinnerUndeliverableReasonCode.setAdapter(reasonCodesArrayAdapter);
        noScanBarcodeReason = (ReasonCodeDTO) spinnerUndeliverableReasonCode.getSelectedItem();

    }

    public void initListeners() {

        spinnerUndeliverableReasonCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                // The reason starts as the spinner's first item and follows each selection.
                noScanBarcodeReason = (ReasonCodeDTO) spinnerUndeliverableReasonCode.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void actionOK() {
        // The database work runs before the activity is notified, so the listener sees the updated
        // transactions. If it fails, the dialog stays open and the activity is not notified.
        if (deleteAllScanGarmentDeliveryTransAndUpdateArriveAtStopTransaction()) {
            NoScanBarcodeDialogListener listener = (NoScanBarcodeDialogListener) deliveryScanActivity;
            listener.onOKNoScanBarcode();
            dismiss();
        }
    }

    private boolean deleteAllScanGarmentDeliveryTransAndUpdateArriveAtStopTransaction() {
        try {
            // The delete and the update are wrapped in one transaction, so a failure in either one
            // rolls back both.
            TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(),
                    () -> {
                        RouteDTO route = DatabaseHelper.getInstance().getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());

                        // Type 200 is read as the arrive-at-stop transaction and type 808
                        // transactions are deleted. These codes must match the ones the
                        // transaction manager writes.
                        TransactionDTO arriveAtStopTrans = DatabaseHelper.getInstance().getTransactionDBManager()
                                .getStopTransactionByType(route.getId(),
                                        currentStop.getId(),
                                        TransactionDTO.TYPE_ARRIVE_AT_STOP);
                        DatabaseHelper.getInstance().getTransactionDBManager().deleteStopTransactionByType(
                                currentStop.getId(),
                                808);
                        arriveAtStopTrans.setLong2(noScanBarcodeReason.getReasonCodeID());
                        DatabaseHelper.getInstance().getTransactionDBManager().update(arriveAtStopTrans);

                        return null;
                    });
            return true;
        } catch (Exception ex) {
            RaLog.e(TAG, ex);
            return false;
        }
    }

    public interface NoScanBarcodeDialogListener {
        void onOKNoScanBarcode();
    }
}

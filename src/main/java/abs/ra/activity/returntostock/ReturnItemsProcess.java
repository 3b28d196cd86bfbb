package abs.ra.activity.returntostock;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ReturnItemsData;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.StopDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.dao.WearerInventoryDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.MultiStateToggleButton;
import abs.ra.util.Utils;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * The rules of the return to stock screens: the pieces/billing toggle, the action button, the
 * total, and billing the garments not returned for loss.
 */
public class ReturnItemsProcess {
    /**
     * Must be set through setValues before processBillForLossNow runs, because that method
     * finishes or refreshes this activity.
     */
    private Activity activity;

    public void setValues(Activity activity) {
        this.activity = activity;
    }

    public static void setupDynamicButton(MultiStateToggleButton toggleButton) {
        toggleButton.setElements(toggleButton.getResources().getStringArray(R.array.return_items_toggle));
        // Starts on the first entry of the toggle array each time the button is set up.
        toggleButton.setValue(0);
    }

    /**
     * The button scans returns in the pieces view and bills for loss in the billing view; it
     * acts only while there are garments out and the stop is not uploaded yet.
     */
    public static void updateButtonState(StopDTO stop, Button button, List<ReturnItemsData> items, boolean isPiecesShown) {
        button.setText(isPiecesShown ? R.string.scanReturns : R.string.billForLoss);
        // The button stays disabled on an empty list, and once the stop is exported, whichever
        // view is shown.
        button.setEnabled(!items.isEmpty() && !stop.isExported());
    }

    public static void updateTotalAmount(TextView totalView, List<ReturnItemsData> items, boolean isPiecesShown) {
        int pieces = 0;
        double amount = 0;
        for (ReturnItemsData item : items) {
            pieces += item.getPieces();
            amount += item.getAmount();
        }
        // The pieces view shows the plain count, for example 2 + 3 pieces shows 5. The billing
        // view shows the summed amount with the app's configured number of decimals.
        totalView.setText(isPiecesShown ? String.valueOf(pieces) : Utils.formatDouble(amount, RouteAssistantApp.getNoOfAmountDecimals()));
    }

    /**
     * Whether every listed row is billed already.
     */
    public static boolean isBilledStatusCharged(List<ReturnItemsData> items) {
        for (ReturnItemsData item : items) {
            if (!item.isBilled()) {
                return false;
            }
        }
        // An empty list returns false, so an empty screen never counts as billed.
        return !items.isEmpty();
    }

    /**
     * Bills the pieces still out of each listed wearer not billed yet, one loss billing
     * transaction per garment line, then refreshes the screen, or closes it with
     * finishAfterBilling.
     */
    public void processBillForLossNow(List<ReturnItemsData> items, boolean isBilled, boolean finishAfterBilling) {
        // With isBilled true nothing is charged, but the screen is still closed or refreshed
        // below.
        if (!isBilled) {
            DatabaseHelper helper = DatabaseHelper.getInstance();
            RouteDTO route = helper.getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());
            StopDTO stop = helper.getStopDbMgr().queryForId(RouteAssistantApp.getCurrentStopID());
            for (ReturnItemsData item : items) {
                // Rows already billed are skipped so a wearer is not charged twice.
                if (item.isBilled()) {
                    continue;
                }
                for (WearerInventoryDTO inventory : helper.getWearerInventoryDBMgr().getInventoriesStillOut(item.getId())) {
                    TransactionDTO transaction = TransactionDTO.newTransaction(TransactionDTO.TYPE_LOSS_BILLING, route, stop);
                    transaction.setLong1(inventory.getQtyStillOut());
                    transaction.setLong2(inventory.getId());
                    transaction.setLong3(inventory.getProduct().getId());
                    // The charge is the quantity still out times the replacement price, for
                    // example 3 pieces at 12.50 gives 37.5.
                    transaction.setDouble1(inventory.getQtyStillOut() * inventory.getReplacementPrice());
                    helper.getTransactionDBManager().create(transaction);
                    // Marked charged only after its loss billing transaction is created.
                    inventory.setLossStatus(WearerInventoryDTO.LOSS_STATUS_CHARGED);
                    helper.getWearerInventoryDBMgr().update(inventory);
                }
            }
        }
        if (finishAfterBilling) {
            activity.finish();
        } else if (activity instanceof ReturnItemsActivity) {
            ((ReturnItemsActivity) activity).refreshData();
        }
    }
}

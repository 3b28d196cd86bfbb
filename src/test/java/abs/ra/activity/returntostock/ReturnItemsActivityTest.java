/*
 * Robolectric tests of the return-to-stock screen for customer 70 on stop 1. They cover listing
 * wearers with outstanding pieces or their value, opening one wearer, recording scanned garment
 * codes as type 804 transactions, and billing for loss. Setup seeds two stops on route 1 that
 * differ in access mode, shirts and trousers, and four wearers, one of them for another customer.
 * It also adds wearer inventory lines and two garment codes, then makes stop 1 and customer 70
 * current. Lists are read by building each adapter row directly, and transactions are read back
 * for route 1 by type.
 */
package abs.ra.activity.returntostock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReturnItemsActivityTest extends RaTestCase {

    static void sql(String statement) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement);
    }

    @Before
    public void storeWearers() throws Exception {
        // Stop 2 differs only in accessMode 3; the billing test shows this makes the activity
        // refuse with the route-completed message.
        sql("insert into RouteDTO (originalRouteID, routeDescription) values (501, 'Monday North')");
        sql("insert into StopDTO (originalID, route_id, customerID, customername, customerNumber, accessMode)"
                + " values (9001, 1, 70, 'Acme', 1070, 0), (9002, 1, 70, 'Acme', 1070, 3)");
        sql("insert into ProductDTO (id, productCode, description) values (40, 'SH', 'Shirt'), (41, 'TR', 'Trousers')");
        sql("insert into WearerDTO (id, customer_id, active_YN, name) values (1, 70, 1, 'Ann'), (2, 70, 1, 'Bob'),"
                + " (3, 70, 1, 'Cid'), (4, 71, 1, 'Dan')");
        // Outstanding pieces are qtyToBeReturned minus nowReturned. Ann owes 2 shirts and 1 pair
        // of trousers (3 pieces, 2 × 12.5 + 20 = 45.00), Bob 2 shirts (25.00), Cid none, and Dan
        // is customer 71.
        sql("insert into WearerInventoryDTO (id, wearer_id, customer_id, active_YN, product_id, qtyToBeReturned, nowReturned,"
                + " replacementPrice, lossStatus) values (10, 1, 70, 1, 40, 3, 1, 12.5, 0), (11, 1, 70, 1, 41, 1, 0, 20, 0),"
                + " (12, 2, 70, 1, 40, 2, 0, 12.5, 0), (13, 3, 70, 1, 40, 1, 1, 12.5, 0), (14, 4, 71, 1, 40, 5, 0, 12.5, 0)");
        sql("insert into GarmentIDDTO (id, idCode, wearerInventoryID, returned) values (100, 'G100', 12, 'N'), (101, 'G101', 14, 'N')");
        RouteAssistantApp.setCurrentRouteID(1);
        RouteAssistantApp.setCurrentStopID(1);
        RouteAssistantApp.setCurrentCustomerID(70);
    }

    /**
     * Builds each row with getView and a null convertView, so no layout pass is needed. The result
     * joins the wearer name column and the value column, and the wearer item list uses the same
     * ids.
     */
    static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.txtWearerName)).getText() + " "
                    + ((TextView) row.findViewById(R.id.txtReturnValue)).getText());
        }
        return rows;
    }

    static String text(ReturnItemsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The second child of the toggle group switches the list from pieces to amounts.
     */
    static void showBilling(ReturnItemsActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.toggleButtonRTS)).getChildAt(1).performClick();
    }

    static List<TransactionDTO> transactions(int type) {
        return DatabaseHelper.getInstance().getTransactionDBManager().getAllTransactionsForRoute(1, type, 0);
    }

    @Test
    public void listsWearersWithPiecesOrAmountsAndOpensAWearer() throws Exception {
        ReturnItemsActivity activity = Robolectric.setupActivity(ReturnItemsActivity.class);
        ListView list = activity.findViewById(R.id.listReturnItems);
        Button button = activity.findViewById(R.id.btnScanReturnsRTS);
        // Opening the screen marks stop 1 as visited for return items.
        assertEquals("1", DatabaseHelper.getInstance().getStopDbMgr().queryRaw("select returnItemsVisited from StopDTO where id = 1")
                .getFirstResult()[0]);
        // Cid, with nothing outstanding, and Dan, of another customer, are not listed; the total
        // is 3 + 2 = 5 pieces.
        assertEquals(Arrays.asList("Ann 3", "Bob 2"), rows(list));
        assertEquals("5", text(activity, R.id.txtReturnedAmountRTS));
        assertEquals(activity.getString(R.string.scanReturns), button.getText().toString());

        showBilling(activity);
        list = activity.findViewById(R.id.listReturnItems);
        // In amount mode the totals are 45.00 + 25.00 = 70.00, and the button becomes
        // bill-for-loss.
        assertEquals(Arrays.asList("Ann 45.00", "Bob 25.00"), rows(list));
        assertEquals("70.00", text(activity, R.id.txtReturnedAmountRTS));
        assertEquals(activity.getString(R.string.billForLoss), button.getText().toString());
        assertTrue(button.isEnabled());

        // Clicking position 1 (Bob) makes wearer 2 current and opens his items, showing 2 shirts.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        Intent wearer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReturnWearerItemsActivity.class.getName(), wearer.getComponent().getClassName());
        assertEquals(2, RouteAssistantApp.getCurrentWearerID());
        ListView items = Robolectric.buildActivity(ReturnWearerItemsActivity.class, wearer).setup().get().findViewById(R.id.listItems);
        assertEquals(Arrays.asList("Shirt 2"), rows(items));
    }

    @Test
    public void scanningAKnownCodeRecordsTheReturn() throws Exception {
        // A controller is kept so the activity can be paused and resumed after scanning.
        ActivityController<ReturnItemsActivity> controller = Robolectric.buildActivity(ReturnItemsActivity.class).setup();
        controller.get().findViewById(R.id.btnScanReturnsRTS).performClick();
        Intent scan = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(scan.getBooleanExtra("scanReturnedItems", false));
        ScanReturnedItemsActivity scanner = Robolectric.buildActivity(ScanReturnedItemsActivity.class, scan).setup().get();
        EditText code = scanner.findViewById(R.id.etGarmentCode);

        code.setText(" g100");
        scanner.findViewById(R.id.btnConfirm).performClick();
        List<TransactionDTO> returns = transactions(804);
        assertEquals(1, returns.size());
        assertEquals(Arrays.asList(1L, 12L, 40L), Arrays.asList(returns.get(0).getLong1(), returns.get(0).getLong2(),
                returns.get(0).getLong3()));
        assertEquals("G100", returns.get(0).getString1());

        // A code already returned, an unknown code and another customer's code all give the
        // not-found toast and add no transaction.
        for (String unknown : new String[] {"G100", "G999", "G101"}) {
            code.setText(unknown);
            scanner.findViewById(R.id.btnConfirm).performClick();
            assertEquals(scanner.getString(R.string.msgGarmentNotFound), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, transactions(804).size());

        // Resuming reloads the list: Bob drops to 1 piece and the total to 4.
        controller.pause().resume();
        assertEquals(Arrays.asList("Ann 3", "Bob 1"), rows(controller.get().findViewById(R.id.listReturnItems)));
        assertEquals("4", text(controller.get(), R.id.txtReturnedAmountRTS));
    }

    @Test
    public void billingForLossChargesTheGarmentsOutOnceUnlessTheRouteIsCompleted() throws Exception {
        RouteAssistantApp.setCurrentStopID(2);
        ReturnItemsActivity completed = Robolectric.setupActivity(ReturnItemsActivity.class);
        showBilling(completed);
        completed.findViewById(R.id.btnScanReturnsRTS).performClick();
        assertEquals(completed.getString(R.string.msgTransactionRouteCompleted), ShadowToast.getTextOfLatestToast());
        assertTrue(transactions(TransactionDTO.TYPE_LOSS_BILLING).isEmpty());

        RouteAssistantApp.setCurrentStopID(1);
        // Two clicks yield three rows, one per outstanding line (10, 11, 12), so the second click
        // bills nothing new.
        ReturnItemsActivity activity = Robolectric.setupActivity(ReturnItemsActivity.class);
        showBilling(activity);
        activity.findViewById(R.id.btnScanReturnsRTS).performClick();
        activity.findViewById(R.id.btnScanReturnsRTS).performClick();

        List<TransactionDTO> billed = transactions(TransactionDTO.TYPE_LOSS_BILLING);
        assertEquals(3, billed.size());
        assertEquals(Arrays.asList(2L, 10L, 40L), Arrays.asList(billed.get(0).getLong1(), billed.get(0).getLong2(),
                billed.get(0).getLong3()));
        // 2 outstanding shirts × 12.5 = 25.0.
        assertEquals(25.0, billed.get(0).getDouble1(), 0);
        // After billing, every row carries the billed label after its amount.
        String mark = " " + activity.getString(R.string.billed);
        assertEquals(Arrays.asList("Ann 45.00" + mark, "Bob 25.00" + mark), rows(activity.findViewById(R.id.listReturnItems)));
    }
}

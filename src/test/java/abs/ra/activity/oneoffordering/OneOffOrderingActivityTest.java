/*
 * Robolectric tests of the one-off ordering screen. Setup seeds the database with raw SQL: a
 * route, a stop, customer 70 with one department and consumption point, size L and finishing
 * method Folded. It then sets the app's current route, stop, customer and consumption point. Each
 * test adds products, opens the activity, lays out its RecyclerView, types quantities and checks
 * the listed rows, the net total and the TransactionDTO rows stored for route 1. Menu actions and
 * pending view work are run by idling the main looper around each step.
 */
package abs.ra.activity.oneoffordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.oneoffordering.delivernow.OrderedItemsActivity;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OneOffOrderingActivityTest extends RaTestCase {

    /**
     * executeRaw takes string arguments, so each bound value is turned into its String.valueOf
     * text, e.g. 9001 becomes "9001".
     */
    static void sql(String statement, Object... values) throws Exception {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement, args);
    }

    @Before
    public void storeStop() throws Exception {
        // The route and stop are expected to get id 1 as the first rows, which the stop's route_id
        // and the current IDs below rely on.
        sql("insert into RouteDTO (originalRouteID, routeDescription) values (?, ?)", 501, "Monday North");
        sql("insert into StopDTO (originalID, route_id, customerID, customername, customerNumber) values (?, ?, ?, ?, ?)",
                9001, 1, 70, "Acme", 1070);
        // QM group 3 is what the RSContractProdQMGLDTO row in the filter test refers to.
        sql("insert into CustomerDTO (id, customerName, customerNumber, contractQMGroupId) values (?, ?, ?, ?)",
                70, "Acme", 1070, 3);
        sql("insert into DepartmentDTO (id, customer_id, active_YN, departmentDescription) values (5, 70, 1, 'Kitchen')");
        sql("insert into ConsumptionPointDTO (id, customer_id, active_YN, consPointDescription, department_id)"
                + " values (6, 70, 1, 'Cupboard', 5)");
        sql("insert into SizeDTO (id, description) values (1, 'L')");
        sql("insert into FinishingMethodDTO (id, description) values (1, 'Folded')");
        // The activity works on whatever route, stop, customer and consumption point are current,
        // so these must be set before it opens.
        RouteAssistantApp.setCurrentRouteID(1);
        RouteAssistantApp.setCurrentStopID(1);
        RouteAssistantApp.setCurrentCustomerID(70);
        RouteAssistantApp.setCurrentConsumptionPointID(6);
    }

    /**
     * One id is used for the product, its customer product and the contract product. Later SQL can
     * therefore target either table by that id, e.g. id 28 in "update CustomerProductDTO ... where
     * id = 28". Every product is merchandise type 1, allowed for one-off ordering, active for
     * customer 70 and in size L, Folded.
     */
    static void product(long id, String code, String description, int billingScreen, Double rentPrice) throws Exception {
        sql("insert into ProductDTO (id, productCode, description, typeOfMerchandise, allowOneOffOrderingOnRA) values (?, ?, ?, 1, 1)",
                id, code, description);
        sql("insert into CustomerProductDTO (id, customer_id, active_YN, product_id, size_id, finishingMethod_id,"
                + " billingScreenId, rentPrice, contractProductId) values (?, 70, 1, ?, 1, 1, ?, ?, ?)",
                id, id, billingScreen, rentPrice, id);
    }

    /**
     * A RecyclerView creates child views only during layout, so it is measured at exactly 480 by
     * 2000 pixels and laid out. Call this again after each data change so the children reflect it.
     */
    static RecyclerView rows(OneOffOrderingActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvOneOffOrderProducts);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /**
     * The child index equals the adapter position only because all rows fit in the 2000-pixel
     * height.
     */
    static EditText qty(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.etOneOffQty);
    }

    static List<TransactionDTO> orders(int type) {
        return DatabaseHelper.getInstance().getTransactionDBManager().getAllTransactionsForRoute(1, type, 0);
    }

    /**
     * Idles after setup so work the activity posts while opening, such as loading or a warning
     * dialog, has run.
     */
    static OneOffOrderingActivity open() {
        OneOffOrderingActivity activity = Robolectric.setupActivity(OneOffOrderingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idles before the call so the options menu and pending edits are in place, and again after so
     * the action's results land.
     */
    static void click(OneOffOrderingActivity activity, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles before reading so any posted recalculation of the total has run.
     */
    static String total(OneOffOrderingActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.tvNetSalesValue)).getText().toString();
    }

    @Test
    public void orderingRunStoresChangesAndDeletesOrders() throws Exception {
        product(11, "TW", "Towel", 4, 2.5);
        product(12, "MT", "Mat", 4, 1.25);
        // Towel has circulating inventory 7 at consumption point 6 and Mat has 0.
        sql("insert into ConsumpPointProdDTO (id, customerProductID, consumptionPointID, circInventory) values (1, 11, 6, 7), (2, 12, 6, 0)");

        OneOffOrderingActivity activity = open();
        RecyclerView rv = rows(activity);
        assertEquals(2, rv.getChildCount());
        View towel = rv.getChildAt(0);
        // Each row shows "size description", "code finishing method", the price with two decimals
        // and the inventory.
        assertEquals(Arrays.asList("L Towel", "TW Folded", "2.50", "7"), Arrays.asList(text(towel, R.id.txtProductSizeAndDesc),
                text(towel, R.id.txtCodeAndFM), text(towel, R.id.txtPrice), text(towel, R.id.txtInventoryValue)));
        // With inventory 0, Mat's inventory block is hidden.
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.layoutInventory).getVisibility());
        qty(rv, 0).setText("3");
        qty(rv, 1).setText("2");
        // 3 × 2.50 + 2 × 1.25 = 7.50 + 2.50 = 10.00.
        assertEquals("10.00", total(activity));
        click(activity, R.id.action_save);
        assertTrue(activity.isFinishing());

        List<TransactionDTO> saved = orders(TransactionDTO.TYPE_ORDER_LATER);
        assertEquals(2, saved.size());
        // long1 is the quantity and long3 the customer product id; long4 and long5 are both 1
        // here, as are the seeded size and finishing method ids.
        assertEquals(Arrays.asList(3L, 11L, 1L, 1L), Arrays.asList(saved.get(0).getLong1(), saved.get(0).getLong3(),
                saved.get(0).getLong4(), saved.get(0).getLong5()));
        assertEquals(Arrays.asList(2L, 12L), Arrays.asList(saved.get(1).getLong1(), saved.get(1).getLong3()));

        // Reopening restores saved quantities and the total. Clearing Towel and setting Mat to 5
        // must leave a single row, so an emptied quantity deletes its order and a changed one is
        // updated rather than added.
        activity = open();
        rv = rows(activity);
        assertEquals("3", qty(rv, 0).getText().toString());
        assertEquals("2", qty(rv, 1).getText().toString());
        assertEquals("10.00", total(activity));
        qty(rv, 0).setText("");
        qty(rv, 1).setText("5");
        click(activity, R.id.action_save);

        saved = orders(TransactionDTO.TYPE_ORDER_LATER);
        assertEquals(1, saved.size());
        assertEquals(Arrays.asList(5L, 12L), Arrays.asList(saved.get(0).getLong1(), saved.get(0).getLong3()));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Collects the description column of each laid-out row, in display order.
     */
    static List<String> listed(OneOffOrderingActivity activity) {
        RecyclerView rv = rows(activity);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(text(rv.getChildAt(i), R.id.txtProductSizeAndDesc));
        }
        return names;
    }

    @Test
    public void onlyOneOffOrderableProductsAreListed() throws Exception {
        // Each product from 24 to 35 differs from a listable one in one way. These are:
        // merchandise type 2, billing screens 3, 5 and 6, a soil ticket line on stop 1, mounted,
        // transactions of types 216 and 506, a QM group delivery limit, zero rent price, ordering
        // not allowed, and inactive.
        sql("insert into ConfigurationDTO (propertyName, propertyValue) values ('RAZEROPRICEORDERING', '1')");
        product(24, "P24", "Merchandise", 4, 1.0);
        sql("update ProductDTO set typeOfMerchandise = 2 where id = 24");
        product(25, "P25", "Bm2r", 3, 1.0);
        product(26, "P26", "Bm1d", 5, 1.0);
        product(27, "P27", "Soil counted", 4, 1.0);
        sql("insert into SoilTicketLineDTO (id, stop_id, product_id) values (1, 1, 27)");
        product(28, "P28", "Mounted", 4, 1.0);
        sql("update CustomerProductDTO set mountedProduct = 1 where id = 28");
        product(29, "P29", "Quit", 4, 1.0);
        sql("insert into TransactionDTO (type, customerProduct_id) values (216, 29)");
        sql("insert into TransactionDTO (type, customerProduct_id) values (506, 29)");
        product(31, "P31", "Limited", 4, 1.0);
        sql("insert into RSContractProdQMGLDTO (id, qmGroupID, contractProductID, maxDeliveryQuantity) values (1, 3, 31, 5)");
        product(32, "P32", "No wash price", 6, 1.0);
        product(33, "P33", "Zero price", 4, 0.0);
        product(34, "P34", "Not allowed", 4, 1.0);
        sql("update ProductDTO set allowOneOffOrderingOnRA = 0 where id = 34");
        product(35, "P35", "Inactive", 4, 1.0);
        sql("update CustomerProductDTO set active_YN = 0 where id = 35");

        // With nothing listable a warning dialog opens, and its neutral button finishes the
        // activity.
        OneOffOrderingActivity activity = open();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msgNoProductsOrderingWarning), shadowOf(warning).getMessage().toString());
        warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // Products that are listed: 21 with rent price 2.0, 22 on billing screen 12 with a BM6
        // price and a soil ticket line, 23 on screen 8 with a sales price, and 36 with no rent
        // price but a delivery frequency.
        product(21, "P21", "Rented", 4, 2.0);
        product(22, "P22", "Bm6 soil counted", 12, null);
        sql("update CustomerProductDTO set oneOffOrderingBM6Price = 3 where id = 22");
        sql("insert into SoilTicketLineDTO (id, stop_id, product_id) values (2, 1, 22)");
        product(23, "P23", "Sold", 8, null);
        sql("update CustomerProductDTO set salesPrice = 0.5 where id = 23");
        product(36, "P36", "Frequency price", 4, null);
        sql("insert into CustomerProdDelFDTO (id, rentPrice) values (9, 4)");
        sql("update CustomerProductDTO set deliveryFrequencyId = 9 where id = 36");

        activity = open();
        assertEquals(Arrays.asList("L Rented", "L Bm6 soil counted", "L Sold", "L Frequency price"), listed(activity));
        // Product 36 shows 4.00, which is the rent price of its delivery frequency row 9.
        assertEquals("4.00", text(rows(activity).getChildAt(3), R.id.txtPrice));
    }

    @Test
    public void searchFiltersByCodeAndDescriptionAndCollapseDropsEdits() throws Exception {
        product(11, "TW", "Towel", 4, 2.5);
        product(12, "MT", "Mat", 4, 1.25);
        product(13, "TB", "Table cloth", 4, 3.0);
        OneOffOrderingActivity activity = open();
        MenuItem search = shadowOf(activity).getOptionsMenu().findItem(R.id.action_search);
        // Expanding the search action view exposes its actvSearch text field.
        search.expandActionView();
        TextView searchText = search.getActionView().findViewById(R.id.actvSearch);

        // "mAT" matches the description Mat and "tw" matches the code TW, so filtering is
        // case-insensitive and checks both code and description. It is awaited with waitFor rather
        // than assumed immediate.
        searchText.setText("mAT");
        waitFor(() -> rows(activity).getChildCount() == 1);
        assertEquals(Arrays.asList("L Mat"), listed(activity));
        qty(rows(activity), 0).setText("4");
        searchText.setText("tw");
        waitFor(() -> listed(activity).equals(Arrays.asList("L Towel")));

        // After collapsing, all three rows return and Mat, the second row, has lost the quantity 4
        // typed while filtered. Saving then stores no order.
        search.collapseActionView();
        waitFor(() -> rows(activity).getChildCount() == 3);
        assertEquals("", qty(rows(activity), 1).getText().toString());
        click(activity, R.id.action_save);
        assertTrue(orders(TransactionDTO.TYPE_ORDER_LATER).isEmpty());
    }

    @Test
    public void facilityServiceDeliversNowOrLaterWithPoPriorityAndRemark() throws Exception {
        // Facility service is on and the customer requires a PO number. Priority 1 is the standard
        // one and 2 is Urgent, and the truck holds 5 towels and no mats.
        sql("insert into ConfigurationDTO (propertyName, propertyValue) values ('FACILITYSERVICE', '1')");
        sql("update CustomerDTO set salesNotePOMandatory = 1 where id = 70");
        sql("insert into OrderPriorityDTO (id, description, standard) values (1, 'Standard', 1), (2, 'Urgent', 0)");
        product(11, "TW", "Towel", 4, 2.5);
        product(12, "MT", "Mat", 4, 1.25);
        sql("insert into TruckStockDTO (id, productID, sizeID, quantity) values (1, 11, 1, 5), (2, 12, 1, 0)");

        OneOffOrderingActivity activity = open();
        RadioButton now = activity.findViewById(R.id.rbDeliveryNow);
        RadioButton later = activity.findViewById(R.id.rbDeliveryLater);
        // In deliver-now mode only Towel, the product with truck stock, is listed; switching to
        // later lists Mat too.
        assertEquals(Arrays.asList("L Towel"), listed(activity));
        qty(rows(activity), 0).setText("2");
        later.setChecked(true);
        assertEquals(Arrays.asList("L Towel", "L Mat"), listed(activity));
        // Idles so work posted by the mode switch runs before the priority and remark are set.
        // Spinner position 1 is Urgent.
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) activity.findViewById(R.id.spPriority)).setSelection(1);
        ((EditText) activity.findViewById(R.id.etRemark)).setText("Back door");
        qty(rows(activity), 1).setText("3");
        shadowOf(Looper.getMainLooper()).idle();

        // Switching to now without a PO shows a toast, returns to later and saves nothing.
        now.setChecked(true);
        assertEquals(activity.getString(R.string.msgPOCannotBeEmpty), ShadowToast.getTextOfLatestToast());
        assertTrue(later.isChecked());
        assertTrue(orders(TransactionDTO.TYPE_ORDER_LATER).isEmpty());
        ((EditText) activity.findViewById(R.id.etPONumber)).setText("PO-7");
        // With the PO filled in, the switch goes through and both entries are stored as separate
        // order-now and order-later rows.
        now.setChecked(true);

        TransactionDTO orderNow = orders(TransactionDTO.TYPE_ORDER_NOW).get(0);
        assertEquals(Arrays.asList(2L, 11L, 0L), Arrays.asList(orderNow.getLong1(), orderNow.getLong3(), orderNow.getLong2()));
        assertEquals(2.5, orderNow.getDouble1(), 0);
        TransactionDTO orderLater = orders(TransactionDTO.TYPE_ORDER_LATER).get(0);
        // The later order carries quantity 3, customer product 12 and priority id 2 in long6, with
        // PO and remark in string1 and string2.
        assertEquals(Arrays.asList(3L, 12L, 2L), Arrays.asList(orderLater.getLong1(), orderLater.getLong3(), orderLater.getLong6()));
        assertEquals(Arrays.asList("PO-7", "Back door"), Arrays.asList(orderLater.getString1(), orderLater.getString2()));
        assertEquals(1.25, orderLater.getDouble1(), 0);

        // The summary screen lists only the order-now line, formatted "code description size:
        // quantity x price".
        click(activity, R.id.action_summary);
        Intent summary = shadowOf(activity).getNextStartedActivity();
        ListView lines = Robolectric.buildActivity(OrderedItemsActivity.class, summary).setup().get().findViewById(R.id.listItems);
        assertEquals(1, lines.getAdapter().getCount());
        assertEquals("TW Towel L: 2 x 2.50", lines.getAdapter().getItem(0));

        // With a type 362 transaction on stop 1, reopening disables deliver now, selects later and
        // restores the later order, remark and priority.
        sql("insert into TransactionDTO (type, stopDto_id) values (362, 1)");
        activity = open();
        assertFalse(((RadioButton) activity.findViewById(R.id.rbDeliveryNow)).isEnabled());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbDeliveryLater)).isChecked());
        assertEquals("3", qty(rows(activity), 1).getText().toString());
        assertEquals("Back door", ((EditText) activity.findViewById(R.id.etRemark)).getText().toString());
        // An ArrayAdapter item id is its position, so selected id 1 plus 1 gives priority id 2.
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spPriority)).getSelectedItemId() + 1);
    }
}

/*
 * Checks the financial summary screen for the current customer and the two detail screens it
 * opens. Rows are written with raw SQL, and the current customer ID picks which customer the
 * screen shows. Configuration rows change the number of amount decimals and whether open credit is
 * displayed. The second test first downloads the server's data over SOAP, then follows each
 * button's intent by building the started activity by hand.
 */
package abs.ra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.db.DatabaseHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FinancialDetailsActivityTest extends RaTestCase {

    @Test
    public void showsTheCurrentCustomersFigures() throws Exception {
        // AMOUNTDECIMALS 3 makes amounts show three decimals, so 100 reads 100.000.
        sql("insert into ConfigurationDTO (propertyName, propertyValue) values ('AMOUNTDECIMALS', '3')");
        sql("insert into CustomerDTO (id, customerName, customerNumber, paymentMethod, agingCurrent, aging30, aging60, aging90,"
                + " aging120, aging120P, openCredit, lastPaymentAmount, lastPaymentDate, lastPaymentNumber)"
                + " values (1001, 'Acme Tools', 1001, 2, 100, 50, 0, 0, 0, 20, 30, '250', 20240115, 'CHK-5521')");
        sql("insert into CustomerDTO (id, customerName, customerNumber, paymentMethod, agingCurrent, aging30, aging60, aging90,"
                + " aging120, aging120P, openCredit, lastPaymentDate) values (1002, 'Best Bakery', 1002, 1, 45, 0, 0, 0, 0, 0, 5, 0)");
        RouteAssistantApp.setCurrentCustomerID(1001);

        Activity activity = Robolectric.setupActivity(FinancialDetailsActivity.class);

        assertEquals("Acme Tools", text(activity, R.id.txtCustomerName));
        assertEquals("1001", text(activity, R.id.accountNumber));
        assertEquals("Charge", text(activity, R.id.txtPaymentType));
        assertEquals("100.000", text(activity, R.id.txtCurrentAmount));
        assertEquals("20.000", text(activity, R.id.txt120PAmount));
        assertEquals("30.000", text(activity, R.id.txtOpenCreditAmount));
        // The open balance is the aging buckets less open credit: 100 + 50 + 20 − 30 = 140.
        assertEquals("140.000", text(activity, R.id.txtOpenBalanceAmount));
        assertEquals("250.000", text(activity, R.id.lastPaymentAmount));
        // Stored yyyyMMdd numbers show in short month/day/year form.
        assertEquals("1/15/24", text(activity, R.id.lastPaymentDate));
        assertEquals("CHK-5521", text(activity, R.id.lastPaymentReference));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutOpenCredit).getVisibility());
        // Nothing is stored for this customer's statement or open invoices, so both buttons are
        // off.
        assertFalse(activity.findViewById(R.id.btnLastStatement).isEnabled());
        assertFalse(activity.findViewById(R.id.btnAllOpenInvoices).isEnabled());

        // AUSCUSTOM 1 hides the open-credit row, yet credit is still subtracted: 45 − 5 = 40; a
        // lastPaymentDate of 0 shows as empty text.
        sql("insert into ConfigurationDTO (propertyName, propertyValue) values ('AUSCUSTOM', '1')");
        RouteAssistantApp.setCurrentCustomerID(1002);
        activity = Robolectric.setupActivity(FinancialDetailsActivity.class);

        assertEquals("Cash on delivery", text(activity, R.id.txtPaymentType));
        assertEquals("40.000", text(activity, R.id.txtOpenBalanceAmount));
        assertEquals("", text(activity, R.id.lastPaymentDate));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutOpenCredit).getVisibility());
    }

    @Test
    public void downloadedStatementAndOpenInvoicesAreListed() throws Exception {
        startServer(false);
        downloadRoutes();
        // This older statement for customer 1003 is not the one shown: the screen lists the
        // downloaded statement, and its only line is not Old line.
        sql("insert into StatementDTO (id, customer_id, statementDate) values (9300, 1003, 20231231)");
        sql("insert into StatementLineDTO (id, statement_id, description, lineDate, amount) values (9320, 9300, 'Old line', 20231201, 5)");
        RouteAssistantApp.setCurrentCustomerID(1003);

        Activity activity = Robolectric.setupActivity(FinancialDetailsActivity.class);
        assertTrue(activity.findViewById(R.id.btnLastStatement).isEnabled());
        assertTrue(activity.findViewById(R.id.btnAllOpenInvoices).isEnabled());

        activity.findViewById(R.id.btnLastStatement).performClick();
        ViewGroup lines = opened(activity, LastStatementActivity.class);
        assertEquals("1/31/24", ((TextView) lines.getChildAt(0)).getText().toString());
        // A header followed by one line row.
        assertEquals(2, lines.getChildCount());
        assertRow(lines.getChildAt(1), "Invoice INV-655", "1/9/24", "80.00");

        activity.findViewById(R.id.btnAllOpenInvoices).performClick();
        lines = opened(activity, OpenInvoicesActivity.class);
        // Open invoices appear under the customer's name, one row per invoice, here in date order.
        assertEquals("City Garage", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals(3, lines.getChildCount());
        assertRow(lines.getChildAt(1), "INV-612", "10/2/23", "10.00");
        assertRow(lines.getChildAt(2), "INV-655", "1/9/24", "80.00");
    }

    /**
     * Robolectric only records the started intent, so the target activity is built from that
     * intent here; answers its layoutLines container.
     */
    private static ViewGroup opened(Activity activity, Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.layoutLines);
    }

    /**
     * Only the first texts.length children of the row are checked; any further children are
     * ignored.
     */
    private static void assertRow(View row, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString());
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Raw SQL through the route manager reaches any table in the database, not just the routes
     * table.
     */
    private static void sql(String statement) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement);
    }
}

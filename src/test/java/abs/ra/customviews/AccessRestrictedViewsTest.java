/*
 * Checks that the access template of the current stop decides which views of the financial details
 * screen are usable, and that the customer's template is used when the stop has none. A denied
 * button is disabled and a denied layout is hidden.
 */
package abs.ra.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.FinancialDetailsActivity;
import abs.ra.db.DatabaseHelper;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccessRestrictedViewsTest extends RaTestCase {

    @Test
    public void templateOfStopOrElseCustomerRestrictsFinancialDetailsViews() throws Exception {
        sql("insert into CustomerDTO (id, customerName, maaTemplateHeader_id) values (1001, 'Acme Tools', 1)");
        sql("insert into OpenInvoiceDTO (id, customer_id, invoiceNumber, invoiceDate, amount) values (9401, 1001, 'INV-650', 20240108, 120.5)");
        // Template 1, the customer's own, denies both the open-invoices button and the
        // last-payment layout.
        sql("insert into MAATDetailDTO (id, maaTemplateHeader_id, internalName, allowed) values (1, 1, 'btnAllOpenInvoices', 0)");
        sql("insert into MAATDetailDTO (id, maaTemplateHeader_id, internalName, allowed) values (2, 1, 'layoutLastPaymentInfo', 0)");
        // Template 2 allows the button and has no entry for the layout, which then stays visible.
        sql("insert into MAATDetailDTO (id, maaTemplateHeader_id, internalName, allowed) values (3, 2, 'btnAllOpenInvoices', 1)");
        // Stop 1 has no template of its own, so the customer's template 1 applies to it.
        sql("insert into StopDTO (id, customerID, maaTemplateHeader_id) values (1, 1001, null)");
        sql("insert into StopDTO (id, customerID, maaTemplateHeader_id) values (2, 1001, 2)");
        // The current stop and customer are set before the activity is created; the second run
        // below changes only the stop and builds a new activity to see the effect.
        RouteAssistantApp.setCurrentStopID(1);
        RouteAssistantApp.setCurrentCustomerID(1001);

        Activity activity = Robolectric.setupActivity(FinancialDetailsActivity.class);
        assertFalse(activity.findViewById(R.id.btnAllOpenInvoices).isEnabled());
        // A denied layout is set to GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLastPaymentInfo).getVisibility());

        RouteAssistantApp.setCurrentStopID(2);
        activity = Robolectric.setupActivity(FinancialDetailsActivity.class);
        assertTrue(activity.findViewById(R.id.btnAllOpenInvoices).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutLastPaymentInfo).getVisibility());
    }

    private static void sql(String statement) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement);
    }
}

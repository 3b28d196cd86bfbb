/*
 * Checks that the route tasks screen, opened with no extra setup, fills layoutLines from the
 * stored contacts. It leaves out a contact dated in the future and labels each row with its
 * customer, preceded by the stop number when that customer has a stop.
 */
package abs.ra.activity.routetasks;

import static org.junit.Assert.assertEquals;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.db.DatabaseHelper;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RouteTasksActivityTest extends RaTestCase {

    @Test
    public void openedDirectlyListsTheContactsNewUpToToday() throws Exception {
        sql("insert into CustomerDTO (id, customerName) values (1001, 'Acme Tools')");
        sql("insert into CustomerDTO (id, customerName) values (1002, 'Best Bakery')");
        sql("insert into StopDTO (stopnumber, customerID) values (3, 1001)");
        // Contact 2 has newDate 20991231, so it lies after today and must not appear; contacts 1
        // and 3 are both dated 20240101.
        sql("insert into ContactDTO (abssolute_id, customer_id, title, contactNotes, priority, newDate, followUpDate, status)"
                + " values (1, 1001, 'Old', 'old notes', 2, 20240101, 0, 1), (2, 1001, 'Future', 'later', 3, 20991231, 0, 1),"
                + " (3, 1002, 'No stop', 'call first', 1, 20240101, 0, 1)");

        ViewGroup lines = Robolectric.setupActivity(RouteTasksActivity.class).findViewById(R.id.layoutLines);

        // There are three children for two listed contacts: the rows sit at indexes 1 and 2, and
        // child 0 is not inspected.
        assertEquals(3, lines.getChildCount());
        assertTexts((ViewGroup) lines.getChildAt(1), "3 Acme Tools", "Old", "old notes");
        // Customer 1002 has no StopDTO row, so its label is the bare name with no number.
        assertTexts((ViewGroup) lines.getChildAt(2), "Best Bakery", "No stop", "call first");
    }

    /**
     * Checks only the first texts.length children of the row, each cast to TextView.
     */
    private static void assertTexts(ViewGroup row, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) row.getChildAt(i)).getText().toString());
        }
    }

    private static void sql(String statement) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement);
    }
}

/*
 * Checks the customer messages screen: how stored contacts are ordered and shown, and what its
 * message sync stores and opens. The first test builds contacts, their person, category, cause and
 * a follow-up note with raw SQL. The second points the app at the REST server and syncs through
 * the menu. It then empties the server's contacts and notes to reach the no-news path, reading
 * results back from the database with value.
 */
package abs.ra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import abs.ra.R;
import abs.ra.RaTestCase;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.routetasks.RouteTasksActivity;
import abs.ra.db.DatabaseHelper;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MessagesActivityTest extends RaTestCase {

    @Test
    public void listsTheCustomersMessagesWithFollowUpDatesFirst() throws Exception {
        sql("insert into CustomerDTO (id, customerName) values (1001, 'Acme Tools')");
        sql("insert into ContactCategoryDTO (id, description) values (1, 'Complaint')");
        sql("insert into ContactCauseDTO (id, description) values (1, 'Shortage')");
        sql("insert into ContactPersonDTO (abssolute_id, customer_id, name) values (8001, 1001, 'John Miller')");
        sql("insert into ContactFollowUpNoteDTO (id, contactID, note, noteDate) values (1, 2, 'Called John', 20240211)");
        // For customer 1001, A and D have no follow-up date (0) and B and C have one; E belongs to
        // customer 1002 and is left out, which leaves four rows.
        contact(1, 1001, "A", 0, 1);
        contact(2, 1001, "B", 20240301, 1);
        contact(3, 1001, "C", 20240215, 1);
        contact(4, 1001, "D", 0, 5);
        contact(5, 1002, "E", 0, 1);
        sql("update ContactDTO set contactPersonIDTemp = 8001, categoryIDTemp = 1, causeIDTemp = 1 where abssolute_id = 2");
        RouteAssistantApp.setCurrentCustomerID(1001);

        MessagesActivity activity = Robolectric.setupActivity(MessagesActivity.class);

        ListAdapter rows = ((ListView) activity.findViewById(R.id.listItems)).getAdapter();
        assertEquals(4, rows.getCount());
        // Contacts with a follow-up date come first, the earlier one (C) before B; then D, with
        // priority 5, comes before A, with priority 1.
        assertEquals("C", rows.getItem(0).toString().split("\n")[0]);
        // A row reads title - category - cause, then the notes, then the contact person, then each
        // follow-up note prefixed with >; the note is matched through contactID 2 to the contact
        // whose abssolute_id is 2.
        assertEquals("B - Complaint - Shortage\nnotes 2\nJohn Miller\n> Called John", rows.getItem(1));
        assertEquals("D", rows.getItem(2).toString().split("\n")[0]);
        assertEquals("A", rows.getItem(3).toString().split("\n")[0]);
    }

    @Test
    public void syncStoresContactsAndNotesAndOpensRouteTasksWithTheNewOnes() throws Exception {
        startServer(true);
        sql("insert into CustomerDTO (id, customerName) values (1001, 'Acme Tools')");
        sql("insert into CustomerDTO (id, customerName) values (1003, 'City Garage')");
        sql("insert into RouteDTO (id, originalRouteID) values (1, 501)");
        // The transaction points at contact 8101 through long5 and carries a note text in string2,
        // while the contact points back through transactionDto_id.
        sql("insert into TransactionDTO (id, type, status, long5, string2) values (1, 215, 0, 8101,"
                + " 'Called John, towels to be added next visit')");
        contact(8101, 1001, "Missing shop towels", 0, 2);
        sql("update ContactDTO set transactionDto_id = 1");
        RouteAssistantApp.setCurrentRouteID(1);
        RouteAssistantApp.setCurrentCustomerID(1001);
        MessagesActivity activity = Robolectric.setupActivity(MessagesActivity.class);

        shadowOf(activity).clickMenuItem(R.id.action_sync_messages);
        // The sync is complete once route tasks are started, which happens here because new
        // contacts arrive.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // After the sync the transaction's status is 2, the contact's own notes are kept, the
        // server's new contact 8102 is stored, and two follow-up notes exist.
        assertEquals("2", value("select status from TransactionDTO"));
        assertEquals("notes 8101", value("select contactNotes from ContactDTO where abssolute_id = 8101"));
        assertEquals("Torn coverall", value("select title from ContactDTO where abssolute_id = 8102"));
        assertEquals("2", value("select count(*) from ContactFollowUpNoteDTO"));
        ListAdapter rows = ((ListView) activity.findViewById(R.id.listItems)).getAdapter();
        // The transaction's text now shows as a follow-up note on contact 8101's row.
        assertEquals("Missing shop towels\nnotes 8101\n> Called John, towels to be added next visit", rows.getItem(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Only the contacts that are new in this sync travel to route tasks, as a list of IDs.
        assertEquals(Arrays.asList(8102L), intent.getSerializableExtra("contactsList"));
        ViewGroup lines = Robolectric.buildActivity(RouteTasksActivity.class, intent).setup().get().findViewById(R.id.layoutLines);
        // A header, then one row for the new contact and one row for its follow-up note.
        assertEquals(3, lines.getChildCount());
        assertTexts(lines.getChildAt(1), "City Garage", "Torn coverall", "Replace coverall of Tom Wrench");
        assertTexts(lines.getChildAt(2), "Follow-up note", "2/13/24", "New coverall ordered");

        // With empty contacts and notes in the server's data, the next sync finds nothing: it
        // shows a toast and starts no screen.
        server.store().add("contacts", new JsonArray());
        server.store().add("contactFollowUpNotes", new JsonArray());
        shadowOf(activity).clickMenuItem(R.id.action_sync_messages);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("There are no new messages.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static void assertTexts(View row, String... texts) {
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString());
        }
    }

    /**
     * Stores a contact whose notes read notes followed by its ID, with a fixed newDate; the tests
     * pass a followUpDate of 0 for contacts without one.
     */
    private static void contact(long abssoluteID, long customerID, String title, long followUpDate, int priority) throws Exception {
        DatabaseHelper.getInstance().getContactDBManager().executeRaw("insert into ContactDTO (abssolute_id, customer_id, title,"
                + " contactNotes, followUpDate, priority, newDate) values (?, ?, ?, ?, ?, ?, 20240101)", String.valueOf(abssoluteID),
                String.valueOf(customerID), title, "notes " + abssoluteID, String.valueOf(followUpDate),
                String.valueOf(priority));
    }

    /**
     * Answers the first column of the first result row as text, so a count comes back as a string
     * such as 2.
     */
    private static String value(String query) throws Exception {
        return DatabaseHelper.getInstance().getContactDBManager().queryRaw(query).getFirstResult()[0];
    }

    private static void sql(String statement) throws Exception {
        DatabaseHelper.getInstance().getRouteDbMgr().executeRaw(statement);
    }
}

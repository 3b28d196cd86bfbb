package abs.ra.activity;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ContactDTO;
import abs.ra.dao.ContactFollowUpNoteDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.webservices.rest.ContactDataSyncRestProcess;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The current customer's messages (contacts) with their contact person, category, cause and
 * follow-up notes; the menu synchronizes them with the server.
 */
public class MessagesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.txtHeader)).setText(DatabaseHelper.getInstance().getCustomerDBManager()
                .queryForId(RouteAssistantApp.getCurrentCustomerID()).getCustomerName());
        refreshData();
    }

    public void refreshData() {
        List<String> rows = new ArrayList<>();
        for (ContactDTO contact : DatabaseHelper.getInstance().getContactDBManager().getMessages(RouteAssistantApp.getCurrentCustomerID())) {
            StringBuilder row = new StringBuilder(contact.getTitles());
            if (contact.getCategory() != null && contact.getCategory().getDescription() != null) {
                row.append(" - ").append(contact.getCategory().getDescription());
            }
            if (contact.getCause() != null && contact.getCause().getDescription() != null) {
                row.append(" - ").append(contact.getCause().getDescription());
            }
            row.append('\n').append(contact.getContactNotes());
            if (contact.getContactPerson() != null && contact.getContactPerson().getName() != null) {
                row.append('\n').append(contact.getContactPerson().getName());
            }
            for (ContactFollowUpNoteDTO note : contact.getFollowUpNotesList()) {
                row.append("\n> ").append(note.getNote());
            }
            rows.add(row.toString());
        }
        ((ListView) findViewById(R.id.listItems)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_messages_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sync_messages) {
            RouteDTO route = DatabaseHelper.getInstance().getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());
            ContactDataSyncRestProcess.callSynchronizeContactData(this, true,
                    DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsTypeUpdateContactMessage(),
                    route != null ? route.getOriginalRouteID() : -1L);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

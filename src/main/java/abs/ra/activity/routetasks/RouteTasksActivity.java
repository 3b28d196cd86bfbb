/*
 * Builds a vertical list of follow-up messages, first one per route task and then one per new
 * follow-up note. The intent picks the source: with calledAfterSync true it reads the contact ids
 * and notes passed as serializable extras, otherwise it asks the contact manager for the tasks up
 * to today. All views are added once in onCreate.
 */
package abs.ra.activity.routetasks;

import abs.ra.R;
import abs.ra.dao.ContactFollowUpNoteDTO;
import abs.ra.dao.RouteTaskDTO;
import abs.ra.db.ContactDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.UIFactory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The contacts to handle on the route: after a contact sync only those it brought, with the new
 * follow-up notes; otherwise those new up to today.
 */
public class RouteTasksActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines);
        LinearLayout layoutLines = findViewById(R.id.layoutLines);
        ContactDBManager contactDBManager = DatabaseHelper.getInstance().getContactDBManager();
        List<RouteTaskDTO> routeTasks;
        // Starts empty so that the notes loop adds nothing when the screen was not opened after a
        // sync.
        List<ContactFollowUpNoteDTO> newNotes = new ArrayList<>();
        if (getIntent().getBooleanExtra("calledAfterSync", false)) {
            routeTasks = contactDBManager.getRouteTaskMessagesForContactsList((ArrayList<Long>) getIntent().getSerializableExtra("contactsList"));
            newNotes = (ArrayList<ContactFollowUpNoteDTO>) getIntent().getSerializableExtra("contactFollowUpNotesList");
        } else {
            // BASIC_ISO_DATE renders today as yyyyMMdd, and parsing that text gives a number that
            // sorts in calendar order.
            routeTasks = contactDBManager.getRouteTaskMessages(Long.parseLong(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), true);
        }
        for (RouteTaskDTO routeTask : routeTasks) {
            String customer = routeTask.getCustomerDTO().getCustomerName();
            // When the task has a stop, its number goes in front of the customer name: stop 12 and
            // customer name X give "12 X".
            if (routeTask.getStopDTO() != null) {
                customer = routeTask.getStopDTO().getStopnumber() + " " + customer;
            }
            layoutLines.addView(UIFactory.createFollowUpMessage(this, customer, routeTask.getContactDTO().getTitles(),
                    routeTask.getContactDTO().getContactNotes()));
        }
        for (ContactFollowUpNoteDTO note : newNotes) {
            // The note's stored date is turned into a LocalDate and formatted at the start of that
            // day using the device's date settings.
            layoutLines.addView(UIFactory.createFollowUpMessage(this, getString(R.string.followUpNote),
                    ABSDateUtils.formatDateUsingDeviceSettings(this, ABSDateUtils.fromLongToLocalDate(note.getNoteDate()).atStartOfDay(), false),
                    note.getNote()));
        }
    }
}

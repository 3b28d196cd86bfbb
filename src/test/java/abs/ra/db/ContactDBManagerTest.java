/*
 * Checks how the contact manager orders, filters and counts messages and how it merges downloaded
 * rows. Each test starts from six contacts, five of customer 1 and one of customer 2, whose
 * customer has no stop. Messages with a follow-up date lead, followed by those with higher
 * priority.
 */
package abs.ra.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import abs.ra.RaTestCase;
import abs.ra.dao.ContactDTO;
import abs.ra.dao.RouteTaskDTO;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ContactDBManagerTest extends RaTestCase {
    private ContactDBManager contacts;

    @Before
    public void storeContacts() throws Exception {
        contacts = DatabaseHelper.getInstance().getContactDBManager();
        contacts.executeRaw("insert into CustomerDTO (id, customerName) values (1, 'Alpha'), (2, 'Beta')");
        contacts.executeRaw("insert into ContactPersonDTO (abssolute_id, customer_id, name) values (31, 1, 'Ann')");
        contacts.executeRaw("insert into StopDTO (route_id, stopnumber, customerID) values (1, 7, 1)");
        contacts.executeRaw("insert into TransactionDTO (type) values (215)");
        // abssolute_id, customer, newDate, followUpDate, priority, blocks departure, viewed, transaction
        contact("11, 1, 20260101, 0, 1, 0, 1, null", "low");
        contact("12, 1, 20260101, 20260110, 1, 0, 0, null", "dated");
        contact("13, 1, 20260101, 0, 5, 1, 0, null", "high");
        contact("14, 2, 20260101, 0, 2, 1, 0, null", "beta");
        contact("15, 1, 20260301, 0, 0, 1, 1, 1", "later");
        contact("-1, 1, 20260101, 0, 0, 1, 0, null", "mine");
    }

    @Test
    public void messagesAndRouteTasksInTheirOrder() {
        List<ContactDTO> messages = contacts.getMessages(1);
        // dated leads because of its follow-up date, then priority decides: high 5, low 1, then
        // the two priority-0 rows, mine before later.
        assertEquals(Arrays.asList("dated", "high", "low", "mine", "later"),
                messages.stream().map(ContactDTO::getContactNotes).collect(Collectors.toList()));
        // Every stored contact carries contactPersonIDTemp 31, the abssolute_id of Ann, and index
        // 2 is low.
        assertEquals("Ann", messages.get(2).getContactPerson().getName());

        // The cut-off 20260201 drops later (newDate 20260301); with true, beta of customer 2 is
        // included at its priority 2 and has no stop.
        List<RouteTaskDTO> tasks = contacts.getRouteTaskMessages(20260201, true);
        assertEquals(Arrays.asList("dated", "high", "beta", "low", "mine"), notes(tasks));
        assertEquals(7, tasks.get(0).getStopDTO().getStopnumber());
        assertEquals("Alpha", tasks.get(0).getCustomerDTO().getCustomerName());
        assertNull(tasks.get(2).getStopDTO());
        // With false, the contact of customer 2, whose customer has no stop, drops out.
        assertEquals(Arrays.asList("dated", "high", "low", "mine"), notes(contacts.getRouteTaskMessages(20260201, false)));

        // The list holds abssolute_id values; results follow the message order, dated before beta,
        // not the order of the list.
        tasks = contacts.getRouteTaskMessagesForContactsList(Arrays.asList(14L, 12L));
        assertEquals(Arrays.asList("dated", "beta"), notes(tasks));
        assertEquals(7, tasks.get(0).getStopDTO().getStopnumber());
        assertNull(tasks.get(1).getStopDTO());
    }

    @Test
    public void messagesWithAFollowUpDateComeFirstInALongList() throws Exception {
        contact("20, 3, 20260101, 0, 1, 0, 0, null", "undated");
        // IDs 21 to 83 add 63 dated rows to the one undated row, 64 in all; the undated row,
        // stored first, must still come last.
        for (int abssoluteID = 21; abssoluteID < 84; abssoluteID++) {
            contact(abssoluteID + ", 3, 20260101, 20260110, 1, 0, 0, null", "dated");
        }
        List<ContactDTO> messages = contacts.getMessages(3);
        assertEquals(64, messages.size());
        assertEquals("undated", messages.get(63).getContactNotes());
    }

    @Test
    public void notRepliedAndNotViewedCounts() {
        // Moving the date from 20260105 to 20260115 passes dated's follow-up date 20260110, which
        // adds one to the count.
        assertEquals(2, contacts.countContactNotYetReplied(1, 20260115));
        assertEquals(1, contacts.countContactNotYetReplied(1, 20260105));
        // Of the three customer-1 rows that block departure (high, later, mine), just one is
        // counted.
        assertEquals(1, contacts.countNotRepliedBlockOnDepartMessages(1));
        // dated, high and mine have messageViewed 0; low and later are already viewed.
        assertEquals(3, contacts.countContactNotYetViewed(1));
    }

    @Test
    public void upsertLeavesPendingRowsAloneAndDeviceMadeRowsAreRemoved() throws Exception {
        List<ContactDTO> received = contacts.queryBuilder().where().in("abssolute_id", 11, 15, 12).query();
        contacts.executeRaw("delete from ContactDTO where abssolute_id = 12");
        for (ContactDTO contact : received) {
            // With id cleared, received rows pair with stored ones by abssolute_id; the count
            // below shows that 11 was not duplicated.
            contact.setId(0);
            contact.setContactNotes("server");
        }
        contacts.createOrUpdateListOfContactsInBatch(received);
        // By id: 11 is updated, 15 keeps later because it has a transaction, and 12, deleted
        // above, returns as a new row after 15.
        assertEquals(Arrays.asList("server", "later", "server"), notesOf("abssolute_id in (11, 15, 12)"));
        assertEquals(1, contacts.queryRawValue("select count(*) from ContactDTO where abssolute_id = 11"));

        contacts.executeRaw("insert into ContactDTO (abssolute_id, transactionDto_id, contactNotes) values (-1, 1, 'sent')");
        contacts.removeNewlyCreatedRecords();
        // Of the two -1 rows, mine has no transaction and is removed, while sent has one and
        // stays.
        assertEquals(Arrays.asList("sent"), notesOf("abssolute_id = -1"));

        contacts.inactivateAllRecordsForCustomersDownloaded(Arrays.asList(1L, 2L));
        assertEquals(0, contacts.queryRawValue("select count(*) from ContactDTO where active_YN <> 0"));
    }

    /**
     * The values fill the first eight columns in the order given by the comment above; contact
     * person 31, active 1 and status 0 are fixed, and the notes are bound to the placeholder.
     */
    private void contact(String values, String notes) throws Exception {
        contacts.executeRaw("insert into ContactDTO (abssolute_id, customer_id, newDate, followUpDate, priority,"
                + " blockDepartureOnStop, messageViewed, transactionDto_id, contactPersonIDTemp, active_YN, status, contactNotes)"
                + " values (" + values + ", 31, 1, 0, ?)", notes);
    }

    private List<String> notesOf(String where) throws Exception {
        return contacts.queryRaw("select contactNotes from ContactDTO where " + where + " order by id").getResults()
                .stream().map(row -> row[0]).collect(Collectors.toList());
    }

    private static List<String> notes(List<RouteTaskDTO> tasks) {
        return tasks.stream().map(task -> task.getContactDTO().getContactNotes()).collect(Collectors.toList());
    }
}

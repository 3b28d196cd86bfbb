/*
 * Checks which contact persons the manager lists for a customer and alongside a given person, and
 * that device-made records are removed and downloaded customers' persons inactivated.
 */
package abs.ra.db;

import static org.junit.Assert.assertEquals;

import abs.ra.RaTestCase;
import abs.ra.dao.ContactPersonDTO;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ContactPersonDBManagerTest extends RaTestCase {

    @Test
    public void personsOfACustomerSkipTheOnesBeingRemovedAndDeviceMadeOnesGo() throws Exception {
        ContactPersonDBManager persons = DatabaseHelper.getInstance().getContactPersonDbMgr();
        persons.executeRaw("insert into TransactionDTO (type) values (215), (216)");
        persons.executeRaw("insert into ContactPersonDTO (abssolute_id, customer_id, active_YN, transactionDto_id, name)"
                + " values (31, 1, 1, null, 'Ann'), (32, 1, 1, 1, 'Bob'), (33, 1, 1, 2, 'Cid'), (34, 1, 0, null, 'Dan'),"
                + " (35, 2, 1, null, 'Eve'), (-1, 1, 1, null, 'New')");

        // Dan is inactive and Eve belongs to customer 2; both persons with transactions are still
        // listed.
        assertEquals(Arrays.asList("Ann", "Bob", "Cid", "New"), names(persons.getContactPersonsForCurrentCustomer(1)));
        // Ann herself is excluded, and Cid is left out too, because its transaction has type 216
        // where Bob's has 215.
        assertEquals(Arrays.asList("Bob", "New"), names(persons.getOtherContactPersons(persons.getContactPersonByABSSoluteID(31))));

        // New, with abssolute_id -1 and no transaction, is the only row removed.
        persons.removeNewlyCreatedRecords();
        assertEquals(Arrays.asList("Ann", "Bob", "Cid"), names(persons.getContactPersonsForCurrentCustomer(1)));

        persons.inactivateAllRecordsForCustomersDownloaded(Arrays.asList(1L, 2L));
        assertEquals(0, persons.queryRawValue("select count(*) from ContactPersonDTO where active_YN <> 0"));
    }

    private static List<String> names(List<ContactPersonDTO> persons) {
        return persons.stream().map(ContactPersonDTO::getName).collect(Collectors.toList());
    }
}

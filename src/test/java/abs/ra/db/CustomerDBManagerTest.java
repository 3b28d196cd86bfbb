/*
 * Checks the customer number and route-days lookups for a stored customer and for an unknown id.
 */
package abs.ra.db;

import static org.junit.Assert.assertEquals;

import abs.ra.RaTestCase;

import org.junit.Test;

public class CustomerDBManagerTest extends RaTestCase {

    @Test
    public void customerNumberAndRouteDaysOfAKnownAndAnUnknownCustomer() throws Exception {
        CustomerDBManager customers = DatabaseHelper.getInstance().getCustomerDBManager();
        customers.executeRaw("insert into CustomerDTO (id, customerNumber, routeDays) values (1, 4711, '1010100')");

        assertEquals(4711, customers.getCustomerNumber(1));
        assertEquals("1010100", customers.getCustomerRouteDays(1));
        // Unknown id 9 gives -1 for the number and an empty string, not null, for the route days.
        assertEquals(-1, customers.getCustomerNumber(9));
        assertEquals("", customers.getCustomerRouteDays(9));
    }
}

/*
 * Checks that the lines of a work order come with their product and size, and which filters make a
 * wearer count as having outstanding orders.
 */
package abs.ra.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import abs.ra.RaTestCase;
import abs.ra.dao.WorkOrderLineDTO;

import org.junit.Test;

import java.util.List;

public class WorkOrderLineDBManagerTest extends RaTestCase {

    @Test
    public void linesOfAWorkOrderAndOutstandingOrdersWithAndWithoutFilters() throws Exception {
        WorkOrderLineDBManager lines = DatabaseHelper.getInstance().getWorkOrderLineDBManager();
        // Only status 1 has code 15 and type WO; status 2 has code 30 and status 3 has type XX.
        lines.executeRaw("insert into StatusDTO (id, statusCode, statusType) values (1, '15', 'WO'), (2, '30', 'WO'), (3, '15', 'XX')");
        lines.executeRaw("insert into ProductDTO (id, productCode) values (10, 'P10'), (11, 'P11')");
        lines.executeRaw("insert into SizeDTO (id, description) values (20, 'M'), (21, 'L')");
        lines.executeRaw("insert into WorkOrderDTO (id, wearer_id, statusDTO_id) values (100, 5, 1), (101, 6, 2), (102, 7, 3)");
        // Row 1001 has 2 ordered against 1 filled plus 1 cancelled, so nothing of it is left; row
        // 1000 still lacks 2.
        lines.executeRaw("insert into WorkOrderLineDTO (id, workOrder_id, product_id, size_id, finishingMethod_id,"
                + " qtyOrdered, qtyFilled, qtyCancelled) values (1000, 100, 10, 20, 40, 3, 1, 0),"
                + " (1001, 100, 11, 21, 40, 2, 1, 1), (1002, 101, 10, 20, 40, 3, 0, 0), (1003, 102, 10, 20, 40, 3, 0, 0)");

        List<WorkOrderLineDTO> workOrderLines = lines.getWorkOrderLines(100);
        assertEquals(2, workOrderLines.size());
        assertEquals("P10", workOrderLines.get(0).getProduct().getProductCode());
        assertEquals("M", workOrderLines.get(0).getSize().getDescription());
        assertEquals(3, workOrderLines.get(0).getQtyOrdered());
        assertEquals(1, workOrderLines.get(0).getQtyFilled());

        // A zero filter matches any value, and product 10, size 20 and finishing 40 all fit row
        // 1000.
        assertTrue(lines.hasOutstandingWorkOrders(5, 0, 0, 0));
        assertTrue(lines.hasOutstandingWorkOrders(5, 10, 20, 40));
        // Product 11 and size 21 occur only on row 1001, which has nothing left, and finishing 41
        // occurs on no row.
        assertFalse(lines.hasOutstandingWorkOrders(5, 11, 0, 0));
        assertFalse(lines.hasOutstandingWorkOrders(5, 0, 21, 0));
        assertFalse(lines.hasOutstandingWorkOrders(5, 0, 0, 41));
        // Wearers 6 and 7 each have 3 unfilled, but their orders carry status 2 and 3, so they do
        // not count.
        assertFalse(lines.hasOutstandingWorkOrders(6, 0, 0, 0));
        assertFalse(lines.hasOutstandingWorkOrders(7, 0, 0, 0));
    }
}

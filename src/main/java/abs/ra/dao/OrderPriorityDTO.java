/*
 * Downloads order priorities into a table keyed by server ID and serves them as spinner items.
 * toString shows the description, while equals and hashCode compare by ID alone. COLUMN_STANDARD
 * names the standard flag column for queries.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.OrderPriorityDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "OrderPriorityDTO", daoClass = OrderPriorityDBManager.class)
public class OrderPriorityDTO {
    public static final String COLUMN_STANDARD = "standard";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String description;
    @DatabaseField(columnName = COLUMN_STANDARD)
    private boolean standard;

    public static void getDTOFromSoap(SoapObject response) {
        List<OrderPriorityDTO> priorities = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "orderPriorityList")) {
            OrderPriorityDTO priority = new OrderPriorityDTO();
            priority.id = Utils.safelyParseLongAttr(item, "ID");
            priority.description = Utils.safelyParseStringAttr(item, "D");
            // The server sends STD as an integer, and only 1 marks a priority as standard. For
            // example, 0 or 2 both store false.
            priority.standard = Utils.safelyParseIntAttr(item, "STD") == 1;
            priorities.add(priority);
        }
        DatabaseHelper.getInstance().getOrderPriorityManager().createOrUpdateListOfRecordsInBatch(priorities);
    }

    public long getId() {
        return id;
    }

    /**
     * The spinner finds a priority by its id, whatever row object holds it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof OrderPriorityDTO && ((OrderPriorityDTO) other).id == id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: any two objects with the same id hash alike. For example, every
        // row object with id 3 lands in the same bucket.
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        // This text is what the spinner shows the user for each priority.
        return description;
    }
}

package abs.ra.dao;

import abs.ra.db.SafetyDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A safety check done on the truck of a route.
 */
@DatabaseTable(tableName = "SafetyDTO", daoClass = SafetyDBManager.class)
public class SafetyDTO {
    public static final String COLUMN_ROUTE_ID = "route_id";

    @DatabaseField(generatedId = true)
    private long id;
    /**
     * A plain id column, not a foreign object, so no route row is loaded with it.
     */
    @DatabaseField(columnName = COLUMN_ROUTE_ID)
    private long routeID;
}

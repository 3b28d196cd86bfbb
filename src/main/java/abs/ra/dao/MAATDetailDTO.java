/*
 * Reads the maaTDetailList of a sync response into access details and stores them in one batch
 * call. Each detail has an ID, a template header ID from HID, a view name from IN and an allowed
 * flag from AL; isAllowed returns that flag.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.MAATDetailDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * The access a template gives to one view, named by its internal name.
 */
@DatabaseTable(tableName = "MAATDetailDTO", daoClass = MAATDetailDBManager.class)
public class MAATDetailDTO {
    /**
     * Column names exposed for queries that find a template's detail for a given view name.
     */
    public static final String COLUMN_HEADER_ID = "maaTemplateHeader_id";
    public static final String COLUMN_INTERNAL_NAME = "internalName";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_HEADER_ID)
    private long headerID;
    @DatabaseField(columnName = COLUMN_INTERNAL_NAME)
    private String internalName;
    @DatabaseField
    private boolean allowed;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<MAATDetailDTO> details = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "maaTDetailList")) {
            MAATDetailDTO detail = new MAATDetailDTO();
            detail.id = Utils.safelyParseLongAttr(item, "ID");
            detail.headerID = Utils.safelyParseLongAttr(item, "HID");
            detail.internalName = Utils.safelyParseStringAttr(item, "IN");
            // Allowed only when AL parses to exactly 1. For example, an AL of 1 gives true, while
            // 0 or 2 give false.
            detail.allowed = Utils.safelyParseIntAttr(item, "AL") == 1;
            details.add(detail);
        }
        DatabaseHelper.getInstance().getMAATDetailDBManager().createOrUpdateListOfRecordsInBatch(details);
    }

    public boolean isAllowed() {
        return allowed;
    }
}

/*
 * Parses the reason code list of a download response into objects linked to the given device data
 * record and returns them unsaved, leaving storage to the caller. toString yields the description
 * for display in lists.
 */
package abs.ra.dao;

import abs.ra.db.AdjustmentReasonDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ReasonCodeDTO", daoClass = AdjustmentReasonDBManager.class)
public class ReasonCodeDTO {
    @DatabaseField(id = true)
    private long reasonCodeID;
    @DatabaseField
    private String description;
    /**
     * A foreign field: only the device data id is stored in mobileDeviceData_id.
     */
    @DatabaseField(foreign = true, columnName = "mobileDeviceData_id")
    private MobileDeviceDataDTO mobileDeviceData;
    @DatabaseField
    private boolean firstIssueReason;
    @DatabaseField
    private String gainLostReason;
    @DatabaseField
    private boolean bypasscustomerinsurance;
    @DatabaseField
    private boolean noscandelivery;

    public static List<ReasonCodeDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ReasonCodeDTO> reasonCodes = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ReasonCodesList")) {
            ReasonCodeDTO reasonCode = new ReasonCodeDTO();
            reasonCode.reasonCodeID = Utils.safelyParseLongAttr(item, "ID");
            reasonCode.description = Utils.safelyParseStringAttr(item, "D");
            // Only an NSD value of 1 sets noscandelivery. firstIssueReason, gainLostReason and
            // bypasscustomerinsurance keep their defaults in the returned objects.
            reasonCode.noscandelivery = Utils.safelyParseIntAttr(item, "NSD") == 1;
            reasonCode.mobileDeviceData = mobileDeviceData;
            reasonCodes.add(reasonCode);
        }
        return reasonCodes;
    }

    public long getReasonCodeID() {
        return reasonCodeID;
    }

    @Override
    public String toString() {
        return description;
    }
}

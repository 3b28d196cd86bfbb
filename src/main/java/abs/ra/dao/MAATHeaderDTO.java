/*
 * Reads the maaTHeaderList of a sync response into template headers, each with its ID and a
 * description from D, and writes them in one batch call through the header manager.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.MAATHeaderDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A Mobile Application Access Template: the views a customer or stop may use.
 */
@DatabaseTable(tableName = "MAATHeaderDTO", daoClass = MAATHeaderDBManager.class)
public class MAATHeaderDTO {
    /**
     * The key is the server's ID rather than a generated one, so a header sent again with the same
     * ID can update its row through create-or-update.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String description;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<MAATHeaderDTO> headers = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "maaTHeaderList")) {
            MAATHeaderDTO header = new MAATHeaderDTO();
            header.id = Utils.safelyParseLongAttr(item, "ID");
            header.description = Utils.safelyParseStringAttr(item, "D");
            headers.add(header);
        }
        DatabaseHelper.getInstance().getMAATHeaderDBManager().createOrUpdateListOfRecordsInBatch(headers);
    }
}

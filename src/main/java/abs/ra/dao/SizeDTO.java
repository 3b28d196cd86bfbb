/*
 * Upserts the size definitions of a download response in one batch, keeping the ID and description
 * of each size. The list name sizeDefitionList must match the response element exactly as spelled.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.SizeDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "SizeDTO", daoClass = SizeDBManager.class)
public class SizeDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private String description;

    /**
     * A size sent again overwrites its stored description, so a renamed size shows its new text
     * after the next download.
     */
    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<SizeDTO> sizes = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "sizeDefitionList")) {
            SizeDTO size = new SizeDTO();
            size.id = Utils.safelyParseLongAttr(item, "ID");
            size.description = Utils.safelyParseStringAttr(item, "D");
            sizes.add(size);
        }
        DatabaseHelper.getInstance().getSizeDBMgr().createOrUpdateListOfRecordsInBatch(sizes);
    }

    public long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Reads the uisContentList entries of a sync response, keeps only each entry's ID, and saves them
 * as UISContentDTO rows in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.UISContentDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "UISContentDTO", daoClass = UISContentDBManager.class)
public class UISContentDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<UISContentDTO> uisContents = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "uisContentList")) {
            UISContentDTO uisContent = new UISContentDTO();
            uisContent.id = Utils.safelyParseLongAttr(item, "ID");
            uisContents.add(uisContent);
        }
        // Rows are collected first and written in one call instead of one database call per entry.
        DatabaseHelper.getInstance().getUISContentDBManager().createOrUpdateListOfRecordsInBatch(uisContents);
    }
}

/*
 * Turns each uisItemList entry of a sync response into a UISItemDTO holding only its ID, then
 * saves the list with one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.UISItemDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "UISItemDTO", daoClass = UISItemDBManager.class)
public class UISItemDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<UISItemDTO> uisItems = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "uisItemList")) {
            // Each item maps to exactly one row object, and no other attribute of the item is
            // read.
            UISItemDTO uisItem = new UISItemDTO();
            uisItem.id = Utils.safelyParseLongAttr(item, "ID");
            uisItems.add(uisItem);
        }
        DatabaseHelper.getInstance().getUISItemDBManager().createOrUpdateListOfRecordsInBatch(uisItems);
    }
}

/*
 * Collects first delivery scheme IDs into one list from two lists in a sync response, fdsList
 * first and then firstDelSchemeList. It marks each record active and stores the list in one batch
 * call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.FirstDeliverySchemeDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "FirstDeliverySchemeDTO", daoClass = FirstDeliverySchemeDBManager.class)
public class FirstDeliverySchemeDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<FirstDeliverySchemeDTO> firstDeliverySchemes = new ArrayList<>();
        // Both names feed the same list. For example, two items in fdsList and three in
        // firstDelSchemeList give five records, and an ID present in both lists appears twice.
        for (String listName : new String[]{"fdsList", "firstDelSchemeList"}) {
            for (SoapObject item : Utils.getSoapList(response, listName)) {
                FirstDeliverySchemeDTO firstDeliveryScheme = new FirstDeliverySchemeDTO();
                firstDeliveryScheme.id = Utils.safelyParseLongAttr(item, "ID");
                firstDeliveryScheme.active = true;
                firstDeliverySchemes.add(firstDeliveryScheme);
            }
        }
        DatabaseHelper.getInstance().getFirstDeliverySchemeDBManager().createOrUpdateListOfRecordsInBatch(firstDeliverySchemes);
    }
}

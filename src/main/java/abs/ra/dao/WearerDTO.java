/*
 * Parses the wearersList of a sync response into wearer rows. For each wearer, it also parses the
 * nested wearerInventoriesList into rows built by WearerInventoryDTO.getDTOFromSoap. Both lists
 * are gathered in memory first, then stored with one batch call per table, wearers before
 * inventories.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.WearerDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A person at a customer who wears garments of the customer's contract.
 */
@DatabaseTable(tableName = "WearerDTO", daoClass = WearerDBManager.class)
public class WearerDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    @DatabaseField
    private String name;

    /**
     * Stores the wearers with the garments (wearer inventory) each one holds.
     */
    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<WearerDTO> wearers = new ArrayList<>();
        List<WearerInventoryDTO> inventories = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "wearersList")) {
            WearerDTO wearer = new WearerDTO();
            wearer.id = Utils.safelyParseLongAttr(item, "ID");
            wearer.customerID = Utils.safelyParseLongAttr(item, "CID");
            // Every parsed wearer is stored as active; no active flag is read from the SOAP item.
            wearer.active = true;
            wearer.name = Utils.safelyParseStringAttr(item, "N");
            wearers.add(wearer);
            // Runs after customerID is set, because each inventory copies the customer ID from its
            // wearer.
            for (SoapObject soapInventory : Utils.getSoapList(item, "wearerInventoriesList")) {
                inventories.add(WearerInventoryDTO.getDTOFromSoap(soapInventory, wearer));
            }
        }
        // Wearers are written first, so the wearers that inventory rows point to through wearer_id
        // are already stored when the inventories are written.
        DatabaseHelper.getInstance().getWearerDBMgr().createOrUpdateListOfRecordsInBatch(wearers);
        DatabaseHelper.getInstance().getWearerInventoryDBMgr().createOrUpdateListOfRecordsInBatch(inventories);
    }

    public long getCustomerID() {
        return customerID;
    }
}

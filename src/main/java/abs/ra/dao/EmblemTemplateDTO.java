/*
 * Reads the emblemTemplateList of a sync response into emblem template records with their ID and a
 * customer ID from CID, marks each one active and writes them all to the emblem template manager
 * in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.EmblemTemplateDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "EmblemTemplateDTO", daoClass = EmblemTemplateDBManager.class)
public class EmblemTemplateDTO {
    /**
     * The server's ID is the primary key, so a record received again with the same ID can update
     * the stored row through create-or-update rather than add a second one.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<EmblemTemplateDTO> emblemTemplates = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "emblemTemplateList")) {
            EmblemTemplateDTO emblemTemplate = new EmblemTemplateDTO();
            emblemTemplate.id = Utils.safelyParseLongAttr(item, "ID");
            emblemTemplate.customerID = Utils.safelyParseLongAttr(item, "CID");
            emblemTemplate.active = true;
            emblemTemplates.add(emblemTemplate);
        }
        DatabaseHelper.getInstance().getEmblemTemplateDBMgr().createOrUpdateListOfRecordsInBatch(emblemTemplates);
    }
}

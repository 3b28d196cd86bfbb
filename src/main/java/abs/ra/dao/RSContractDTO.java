/*
 * Upserts the contract list of a download response in one batch. It then returns the server IDs of
 * the contracts it received, in response order, so the caller can act on exactly those contracts.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.RSContractDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "RSContractDTO", daoClass = RSContractDBManager.class)
public class RSContractDTO {
    @DatabaseField(id = true)
    private long id;

    public static List<Long> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<RSContractDTO> rsContracts = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "rsContractList")) {
            RSContractDTO rsContract = new RSContractDTO();
            rsContract.id = Utils.safelyParseLongAttr(item, "ID");
            rsContracts.add(rsContract);
        }
        DatabaseHelper.getInstance().getContractDBManager().createOrUpdateListOfRecordsInBatch(rsContracts);
        // The IDs are collected after the batch whatever its outcome, since the batch logs
        // failures instead of throwing. When the loop above ran zero times, an empty list comes
        // back.
        List<Long> ids = new ArrayList<>();
        for (RSContractDTO rsContract : rsContracts) {
            ids.add(rsContract.id);
        }
        return ids;
    }
}

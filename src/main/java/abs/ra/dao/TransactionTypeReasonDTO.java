/*
 * Parses the transTypeReasonList entries of a sync response into TransactionTypeReasonDTO objects
 * and returns them, without writing anything to the database.
 */
package abs.ra.dao;

import abs.ra.db.TransactionTypeReasonDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "TransactionTypeReasonDTO", daoClass = TransactionTypeReasonDBManager.class)
public class TransactionTypeReasonDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long sequenceNumber;

    public static List<TransactionTypeReasonDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<TransactionTypeReasonDTO> transactionTypeReasons = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "transTypeReasonList")) {
            TransactionTypeReasonDTO transactionTypeReason = new TransactionTypeReasonDTO();
            transactionTypeReason.id = Utils.safelyParseLongAttr(item, "ID");
            transactionTypeReasons.add(transactionTypeReason);
        }
        // The caller receives the list and decides whether to store it; only each entry's ID is
        // filled.
        return transactionTypeReasons;
    }
}

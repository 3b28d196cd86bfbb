/*
 * Reads the custSBCHistList of a SOAP response into ORMLite rows holding only the server's ID and
 * stores them all in one batch through the shared DatabaseHelper.
 */
package abs.ra.dao;

import abs.ra.db.CustomerSBCHistoryDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "CustomerSBCHistoryDTO", daoClass = CustomerSBCHistoryDBManager.class)
public class CustomerSBCHistoryDTO {
    /**
     * Key set from the response.
     */
    @DatabaseField(id = true)
    private long id;

    /**
     * Nothing is returned; the parsed rows reach the database only at the end, after every item
     * has been read.
     */
    public static void getDTOFromSoap(SoapObject response) {
        List<CustomerSBCHistoryDTO> customerSBCHistorys = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "custSBCHistList")) {
            CustomerSBCHistoryDTO customerSBCHistory = new CustomerSBCHistoryDTO();
            customerSBCHistory.id = Utils.safelyParseLongAttr(item, "ID");
            customerSBCHistorys.add(customerSBCHistory);
        }
        DatabaseHelper.getInstance().getCustomerSBCHistoryDBManager().createOrUpdateListOfRecordsInBatch(customerSBCHistorys);
    }
}

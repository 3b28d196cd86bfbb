/*
 * Upserts the contract product list of a download response in one batch. Each product row links to
 * its contract by the plain contract ID taken from RSCID. COLUMN_CONTRACT_ID lets queries select
 * the products of one contract.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.RSContractProdDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "RSContractProdDTO", daoClass = RSContractProdDBManager.class)
public class RSContractProdDTO {
    public static final String COLUMN_CONTRACT_ID = "contract_id";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_CONTRACT_ID)
    private long contractID;
    @DatabaseField
    private boolean isUniquelyCoded;

    public static void getNewDTOFromSoap(SoapObject response) {
        List<RSContractProdDTO> contractProducts = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "rsContractProductList")) {
            RSContractProdDTO contractProduct = new RSContractProdDTO();
            contractProduct.id = Utils.safelyParseLongAttr(item, "ID");
            // Stored as a number rather than a foreign object, so the contract row need not exist
            // when the product is written.
            contractProduct.contractID = Utils.safelyParseLongAttr(item, "RSCID");
            contractProducts.add(contractProduct);
        }
        DatabaseHelper.getInstance().getContractProdDBManager().createOrUpdateListOfRecordsInBatch(contractProducts);
    }
}

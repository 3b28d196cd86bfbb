/*
 * Builds one invoice from a SOAP invoice item under a given stop and saves it with createOrUpdate.
 * It then parses each entry of the item's invoiceLineList into an InvoiceLineDTO tied to this
 * invoice and saves it.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.InvoiceDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "InvoiceDTO", daoClass = InvoiceDBManager.class)
public class InvoiceDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * Foreign field: the row stores only the stop's id, in column stop_id.
     */
    @DatabaseField(foreign = true, columnName = "stop_id")
    private StopDTO stop;
    @DatabaseField
    private String invoiceNumber;
    @DatabaseField
    private double lossTaxPercentage;
    @DatabaseField
    private double damageTaxPercentage;
    @DatabaseField
    private boolean lockAndAutoSettleOnRAB;

    static void getDTOFromSoap(SoapObject soapInvoice, StopDTO stop) {
        InvoiceDTO invoice = new InvoiceDTO();
        invoice.id = Utils.safelyParseLongAttr(soapInvoice, "ID");
        invoice.stop = stop;
        invoice.invoiceNumber = Utils.safelyParseStringAttr(soapInvoice, "NO");
        // The invoice is saved before its lines so that each line's invoice_id refers to a stored
        // invoice. The tax and auto-settle fields are not read here and keep 0 and false.
        DatabaseHelper.getInstance().getInvoiceDbMgr().createOrUpdate(invoice);
        for (SoapObject soapLine : Utils.getSoapList(soapInvoice, "invoiceLineList")) {
            InvoiceLineDTO.getDTOFromSoap(soapLine, invoice);
        }
    }

    public long getId() {
        return id;
    }
}

/*
 * Builds one invoice line from a SOAP line item, with an ID, a type from T and a type of measure
 * from TOM. It links the line to the given invoice and saves it at once with createOrUpdate.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.InvoiceLineDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "InvoiceLineDTO", daoClass = InvoiceLineDBManager.class)
public class InvoiceLineDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * Stored as invoice_id. When a line is loaded from the database without a refresh, ORMLite
     * fills only the invoice's id, so getInvoice then returns an object with just that key set.
     */
    @DatabaseField(foreign = true, columnName = "invoice_id")
    private InvoiceDTO invoice;
    @DatabaseField
    private int type;
    @DatabaseField
    private int typeOfMeasure;
    /**
     * Boxed fields such as this one, the two inventory IDs, totalTax and taxPercentage are not set
     * by getDTOFromSoap and stay null.
     */
    @DatabaseField
    private Integer lossWeeksToGo;
    @DatabaseField
    private Integer lossSpecialCharge;
    @DatabaseField
    private Long extWearerInventoryID;
    @DatabaseField
    private Long wearerInventoryID;
    @DatabaseField
    private boolean suppressStateTax;
    @DatabaseField
    private long invoiceLineSubtype;
    @DatabaseField
    private Double totalTax;
    @DatabaseField
    private Double taxPercentage;

    static void getDTOFromSoap(SoapObject soapLine, InvoiceDTO invoice) {
        InvoiceLineDTO line = new InvoiceLineDTO();
        line.id = Utils.safelyParseLongAttr(soapLine, "ID");
        line.invoice = invoice;
        line.type = Utils.safelyParseIntAttr(soapLine, "T");
        line.typeOfMeasure = Utils.safelyParseIntAttr(soapLine, "TOM");
        DatabaseHelper.getInstance().getInvoiceLineDbMgr().createOrUpdate(line);
    }

    public long getId() {
        return id;
    }

    public InvoiceDTO getInvoice() {
        return invoice;
    }
}

/*
 * Maps the open invoice list of a download response onto rows of unpaid customer invoices and
 * upserts them in one batch, keyed by server ID. Screens read back the number, date and amount
 * through the getters. COLUMN_INVOICE_DATE gives queries the name of the date column.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.OpenInvoiceDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * An invoice of a customer that is not paid yet.
 */
@DatabaseTable(tableName = "OpenInvoiceDTO", daoClass = OpenInvoiceDBManager.class)
public class OpenInvoiceDTO {
    /**
     * Shared with queries so that they name the date column exactly as the field mapping does.
     */
    public static final String COLUMN_INVOICE_DATE = "invoiceDate";

    @DatabaseField(id = true)
    private long id;
    /**
     * Kept as a plain id in customer_id rather than as a foreign object, so reading an invoice
     * never loads its customer.
     */
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField
    private String invoiceNumber;
    @DatabaseField(columnName = COLUMN_INVOICE_DATE)
    private long invoiceDate;
    @DatabaseField
    private double amount;
    @DatabaseField
    private boolean invoiceYN;
    @DatabaseField
    private boolean overPayment;
    @DatabaseField
    private boolean miscellaneousTransaction;
    @DatabaseField
    private long deltocustomer_id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<OpenInvoiceDTO> openInvoices = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "openInvoiceList")) {
            OpenInvoiceDTO openInvoice = new OpenInvoiceDTO();
            openInvoice.id = Utils.safelyParseLongAttr(item, "ID");
            openInvoice.customerID = Utils.safelyParseLongAttr(item, "CID");
            openInvoice.invoiceNumber = Utils.safelyParseStringAttr(item, "NO");
            // invoiceYN, overPayment, miscellaneousTransaction and deltocustomer_id are not set in
            // this loop, so each upsert writes false or 0 to them.
            openInvoice.invoiceDate = Utils.safelyParseLongAttr(item, "ID8");
            openInvoice.amount = Utils.safelyParseDoubleAttr(item, "AMT");
            openInvoices.add(openInvoice);
        }
        DatabaseHelper.getInstance().getOpenInvoiceDBManager().createOrUpdateListOfRecordsInBatch(openInvoices);
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public long getInvoiceDate() {
        return invoiceDate;
    }

    public double getAmount() {
        return amount;
    }
}

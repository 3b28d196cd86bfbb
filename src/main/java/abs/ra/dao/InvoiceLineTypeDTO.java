/*
 * Reads the InvoiceLineTypeList of a sync response into ID-only invoice line type records and
 * returns them to the caller. Unlike the other parsers in this package, it writes nothing to the
 * database itself.
 */
package abs.ra.dao;

import abs.ra.db.InvoiceLineTypeDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "InvoiceLineTypeDTO", daoClass = InvoiceLineTypeDBManager.class)
public class InvoiceLineTypeDTO {
    /**
     * The key is the server's ID, set while parsing rather than generated.
     */
    @DatabaseField(id = true)
    private long id;

    public static List<InvoiceLineTypeDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<InvoiceLineTypeDTO> invoiceLineTypes = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "InvoiceLineTypeList")) {
            InvoiceLineTypeDTO invoiceLineType = new InvoiceLineTypeDTO();
            invoiceLineType.id = Utils.safelyParseLongAttr(item, "ID");
            invoiceLineTypes.add(invoiceLineType);
        }
        return invoiceLineTypes;
    }
}

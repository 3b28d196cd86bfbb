/*
 * Stores a single soil ticket line of a downloaded stop. Its parser is package-private, so only
 * code in this package can call it.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.SoilTicketLineDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

/**
 * A product counted as soiled at a stop.
 */
@DatabaseTable(tableName = "SoilTicketLineDTO", daoClass = SoilTicketLineDBManager.class)
public class SoilTicketLineDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(foreign = true, columnName = "stop_id")
    private StopDTO stop;
    @DatabaseField(foreign = true, columnName = "product_id")
    private ProductDTO productDTO;
    @DatabaseField
    private boolean autoSoil;

    static void getDTOFromSoap(SoapObject soapLine, StopDTO stop) {
        SoilTicketLineDTO line = new SoilTicketLineDTO();
        line.id = Utils.safelyParseLongAttr(soapLine, "ID");
        line.stop = stop;
        // A stub holding only PID is enough, since the foreign column stores just the id. A line
        // read back returns a product with only its id filled unless it is refreshed.
        line.productDTO = new ProductDTO(Utils.safelyParseLongAttr(soapLine, "PID"));
        // Each line is upserted by itself, outside any batch.
        DatabaseHelper.getInstance().getSoilTicketLineDBManager().createOrUpdate(line);
    }

    public ProductDTO getProductDTO() {
        return productDTO;
    }
}

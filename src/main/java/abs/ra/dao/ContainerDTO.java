/*
 * Reads the ContainerList of a SOAP response into ORMLite-mapped container rows that carry only
 * the server's ID, returning them unstored for the caller to persist.
 */
package abs.ra.dao;

import abs.ra.db.ContainerDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContainerDTO", daoClass = ContainerDBManager.class)
public class ContainerDTO {
    /**
     * Set from the response, not generated; it is the only column.
     */
    @DatabaseField(id = true)
    private long id;

    public static List<ContainerDTO> getDTOFromSoap(SoapObject response) {
        List<ContainerDTO> containers = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ContainerList")) {
            ContainerDTO container = new ContainerDTO();
            container.id = Utils.safelyParseLongAttr(item, "ID");
            containers.add(container);
        }
        return containers;
    }
}

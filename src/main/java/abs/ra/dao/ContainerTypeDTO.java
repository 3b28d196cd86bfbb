/*
 * Reads the ContainerTypesList of a SOAP response into ORMLite-mapped rows holding only the
 * server's ID; getDTOFromSoap returns them without writing to the database.
 */
package abs.ra.dao;

import abs.ra.db.ContainerTypeDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "ContainerTypeDTO", daoClass = ContainerTypeDBManager.class)
public class ContainerTypeDTO {
    @DatabaseField(id = true)
    private long id;

    /**
     * One object per list item in response order; the caller decides when and how they are stored.
     */
    public static List<ContainerTypeDTO> getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<ContainerTypeDTO> containerTypes = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "ContainerTypesList")) {
            ContainerTypeDTO containerType = new ContainerTypeDTO();
            containerType.id = Utils.safelyParseLongAttr(item, "ID");
            containerTypes.add(containerType);
        }
        return containerTypes;
    }
}

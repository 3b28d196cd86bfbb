/*
 * Collects the uiConfigList entries of a sync response as UniqueIdConfigurationDTO objects holding
 * only each entry's ID, and stores them in one batch call.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.UniqueIdConfigurationDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "UniqueIdConfigurationDTO", daoClass = UniqueIdConfigurationDBManager.class)
public class UniqueIdConfigurationDTO {
    @DatabaseField(id = true)
    private long id;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<UniqueIdConfigurationDTO> uniqueIdConfigurations = new ArrayList<>();
        // The list key is the literal uiConfigList, not a name derived from the class, so renaming
        // the class does not change which SOAP list is read.
        for (SoapObject item : Utils.getSoapList(response, "uiConfigList")) {
            UniqueIdConfigurationDTO uniqueIdConfiguration = new UniqueIdConfigurationDTO();
            uniqueIdConfiguration.id = Utils.safelyParseLongAttr(item, "ID");
            uniqueIdConfigurations.add(uniqueIdConfiguration);
        }
        DatabaseHelper.getInstance().getUniqueIdConfigDBManager().createOrUpdateListOfRecordsInBatch(uniqueIdConfigurations);
    }
}

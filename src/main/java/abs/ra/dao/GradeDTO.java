/*
 * Reads the gradeList of a sync response into grade records that hold only an ID, marks each one
 * active and stores them in one batch call through the grade manager.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.GradeDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "GradeDTO", daoClass = GradeDBManager.class)
public class GradeDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * Stored in column active_YN; every grade received here is set true rather than read from the
     * item.
     */
    @DatabaseField(columnName = "active_YN")
    private boolean active;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<GradeDTO> grades = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "gradeList")) {
            GradeDTO grade = new GradeDTO();
            grade.id = Utils.safelyParseLongAttr(item, "ID");
            grade.active = true;
            grades.add(grade);
        }
        DatabaseHelper.getInstance().getGradeDBManager().createOrUpdateListOfRecordsInBatch(grades);
    }
}

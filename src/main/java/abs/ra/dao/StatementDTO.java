/*
 * Stores each downloaded statement and then its lines, one statement at a time, rather than in one
 * batch. Lines link to their statement and come back through the lines collection ordered by id.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.StatementDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "StatementDTO", daoClass = StatementDBManager.class)
public class StatementDTO {
    public static final String COLUMN_STATEMENT_DATE = "statementDate";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = COLUMN_STATEMENT_DATE)
    private long statementDate;
    @ForeignCollectionField(orderColumnName = "id")
    private ForeignCollection<StatementLineDTO> lines;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        for (SoapObject item : Utils.getSoapList(response, "statementList")) {
            StatementDTO statement = new StatementDTO();
            statement.id = Utils.safelyParseLongAttr(item, "ID");
            statement.customerID = Utils.safelyParseLongAttr(item, "CID");
            // SD is kept as a raw long, and getStatementDate returns it unchanged.
            statement.statementDate = Utils.safelyParseLongAttr(item, "SD");
            // The statement row is written before its lines so that each line's foreign column
            // refers to a stored statement. Each of these writes is a separate createOrUpdate.
            DatabaseHelper.getInstance().getStatementDBManager().createOrUpdate(statement);
            for (SoapObject soapLine : Utils.getSoapList(item, "statementLineList")) {
                StatementLineDTO.getDTOFromSoap(soapLine, statement);
            }
        }
    }

    public long getStatementDate() {
        return statementDate;
    }

    public ForeignCollection<StatementLineDTO> getLines() {
        return lines;
    }
}

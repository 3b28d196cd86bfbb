/*
 * Maps one statement line from a SOAP node into an ORMLite row and saves it at once, linked to the
 * StatementDTO passed in. The getters return the stored description, date and amount.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.StatementLineDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "StatementLineDTO", daoClass = StatementLineDBManager.class)
public class StatementLineDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField(foreign = true, columnName = "statement_id")
    private StatementDTO statement;
    @DatabaseField
    private String description;
    @DatabaseField
    private long lineDate;
    @DatabaseField
    private double amount;

    static void getDTOFromSoap(SoapObject soapLine, StatementDTO statement) {
        StatementLineDTO line = new StatementLineDTO();
        line.id = Utils.safelyParseLongAttr(soapLine, "ID");
        line.statement = statement;
        line.description = Utils.safelyParseStringAttr(soapLine, "D");
        line.lineDate = Utils.safelyParseLongAttr(soapLine, "LD");
        line.amount = Utils.safelyParseDoubleAttr(soapLine, "AMT");
        DatabaseHelper.getInstance().getStatementLineDBManager().createOrUpdate(line);
    }

    public String getDescription() {
        return description;
    }

    public long getLineDate() {
        return lineDate;
    }

    public double getAmount() {
        return amount;
    }
}

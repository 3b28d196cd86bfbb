package abs.ra.activity;

import abs.ra.R;
import abs.ra.dao.StatementDTO;
import abs.ra.dao.StatementLineDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.UIFactory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The current customer's latest statement, line by line.
 */
public class LastStatementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines);
        StatementDTO statement = DatabaseHelper.getInstance().getStatementDBManager().getLatestStatementForCustomer();
        ((TextView) findViewById(R.id.txtHeader)).setText(ABSDateUtils.formatDateUsingDeviceSettings(this,
                ABSDateUtils.fromLongToLocalDate(statement.getStatementDate()).atStartOfDay(), false));
        LinearLayout layoutLines = findViewById(R.id.layoutLines);
        for (StatementLineDTO line : statement.getLines()) {
            layoutLines.addView(UIFactory.createNewLine(this, line.getDescription(),
                    ABSDateUtils.fromLongToLocalDate(line.getLineDate()), line.getAmount(), R.color.colorLineAmount));
        }
    }
}

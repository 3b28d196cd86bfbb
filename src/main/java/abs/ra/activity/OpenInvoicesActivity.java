package abs.ra.activity;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.OpenInvoiceDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.UIFactory;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The current customer's open invoices: number, date and amount.
 */
public class OpenInvoicesActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lines);
        ((TextView) findViewById(R.id.txtHeader)).setText(DatabaseHelper.getInstance().getCustomerDBManager()
                .queryForId(RouteAssistantApp.getCurrentCustomerID()).getCustomerName());
        LinearLayout layoutLines = findViewById(R.id.layoutLines);
        for (OpenInvoiceDTO openInvoice : DatabaseHelper.getInstance().getOpenInvoiceDBManager().getOpenInvoicesForCustomer()) {
            layoutLines.addView(UIFactory.createNewLine(this, openInvoice.getInvoiceNumber(),
                    ABSDateUtils.fromLongToLocalDate(openInvoice.getInvoiceDate()), openInvoice.getAmount(), R.color.colorLineAmount));
        }
    }
}

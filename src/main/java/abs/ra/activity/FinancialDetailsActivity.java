/*
 * Shows the financial summary of the app's current customer: name, account number, payment type,
 * aging amounts, open credit, a computed open balance and last payment details. onCreate inflates
 * the layout, binds the views and attaches the button listeners. Every onResume calls refreshData,
 * which reloads the customer from the database and rewrites every field, so changes made on other
 * screens appear when the user returns. The two navigation buttons are enabled only when the
 * database reports statements or open invoices to show.
 */
package abs.ra.activity;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.customviews.AccessRestrictedButton;
import abs.ra.customviews.AccessRestrictedRelativeLayout;
import abs.ra.dao.CustomerDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinancialDetailsActivity extends Activity{
    private static final String TAG = FinancialDetailsActivity.class.getName();

    /**
     * Codes compared with the customer's payment method in refreshData; any other value leaves the
     * payment type text as the layout set it.
     */
    public static final int CASH_ON_DELIVERY = 1;
    public static final int CHARGE = 2;

    private TextView txtCustomerName;
    private TextView txtAccountNumber;
    private TextView txtPaymentType;

    private TextView txtCurrentAmount;
    private TextView txt30Amount;
    private TextView txt60Amount;
    private TextView txt90Amount;
    private TextView txt120Amount;
    private TextView txt120PAmount;
    private TextView txtOpenCreditAmount;
    private TextView txtOpenBalanceAmount;

    private TextView txtLastPaymentAmount;
    private TextView txtLastPaymentDate;
    private TextView txtLastPaymentReference;

    private Button btnLastStatement;
    private AccessRestrictedButton btnAllOpenInvoices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup failures are logged instead of being thrown, so the activity opens even if a view
        // lookup or listener setup fails.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_financialdetails);
            initViewsAndData();
            initListeners();
        } catch (Exception exc) {
            RaLog.e(TAG, "Failed to start FinancialDetailsActivity", exc);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    private void initViewsAndData() {
        txtCustomerName = (TextView) findViewById(R.id.txtCustomerName);
        txtAccountNumber = (TextView) findViewById(R.id.accountNumber);
        txtPaymentType = (TextView) findViewById(R.id.txtPaymentType);

        txtCurrentAmount = (TextView) findViewById(R.id.txtCurrentAmount);
        txt30Amount = (TextView) findViewById(R.id.txt30Amount);
        txt60Amount = (TextView) findViewById(R.id.txt60Amount);
        txt90Amount = (TextView) findViewById(R.id.txt90Amount);
        txt120Amount = (TextView) findViewById(R.id.txt120Amount);
        txt120PAmount = (TextView) findViewById(R.id.txt120PAmount);
        txtOpenCreditAmount = (TextView) findViewById(R.id.txtOpenCreditAmount);
        // Kept as a local because its only use is the module check at the end of this method.
        LinearLayout layoutOpenCredit = (LinearLayout) findViewById(R.id.layoutOpenCredit);
        txtOpenBalanceAmount = (TextView) findViewById(R.id.txtOpenBalanceAmount);

        txtLastPaymentAmount = (TextView) findViewById(R.id.lastPaymentAmount);
        txtLastPaymentDate = (TextView) findViewById(R.id.lastPaymentDate);
        txtLastPaymentReference = (TextView) findViewById(R.id.lastPaymentReference);

        btnLastStatement = (Button) findViewById(R.id.btnLastStatement);
        btnAllOpenInvoices = (AccessRestrictedButton) findViewById(R.id.btnAllOpenInvoices);

        AccessRestrictedRelativeLayout layoutLastPaymentInfo = (AccessRestrictedRelativeLayout) findViewById(R.id.layoutLastPaymentInfo);
        layoutLastPaymentInfo.setVisibility(View.VISIBLE);
        
        // With the AUSCUSTOM module the open credit row is hidden, but refreshData still fills it
        // and still subtracts open credit from the open balance.
        if (RouteAssistantApp.hasModule("AUSCUSTOM")) {
        	layoutOpenCredit.setVisibility(View.GONE);
        }
    }

    /**
     * Public and re-runnable: each call queries the customer again and overwrites all views, so it
     * is safe to call repeatedly.
     */
    public void refreshData() {

        int noOfAmountDecimals = RouteAssistantApp.getNoOfAmountDecimals();

        // The customer row for the app-wide current ID must exist, since the result is read below
        // without a null check.
        CustomerDTO customer = DatabaseHelper.getInstance().getCustomerDBManager().queryForId(RouteAssistantApp.getCurrentCustomerID());

        txtCustomerName.setText(customer.getCustomerName());

        if (customer.getPaymentMethod() == CASH_ON_DELIVERY) {
            txtPaymentType.setText(getString(R.string.cashOnDelivery));
        } else if (customer.getPaymentMethod() == CHARGE) {
            txtPaymentType.setText(getString(R.string.charge));
        }

        txtAccountNumber.setText(String.valueOf(customer.getCustomerNumber()));

        txtCurrentAmount.setText(Utils.formatDouble(customer.getAgingCurrent(), noOfAmountDecimals));
        txt30Amount.setText(Utils.formatDouble(customer.getAging30(), noOfAmountDecimals));
        txt60Amount.setText(Utils.formatDouble(customer.getAging60(), noOfAmountDecimals));
        txt90Amount.setText(Utils.formatDouble(customer.getAging90(), noOfAmountDecimals));
        txt120Amount.setText(Utils.formatDouble(customer.getAging120(), noOfAmountDecimals));
        txt120PAmount.setText(Utils.formatDouble(customer.getAging120P(), noOfAmountDecimals));
        txtOpenCreditAmount.setText(Utils.formatDouble(customer.getOpenCredit(), noOfAmountDecimals));
        // Open balance is the sum of all aging buckets minus open credit. For example, current
        // 100, 30-day 50, other buckets 0 and open credit 20 give 100 + 50 - 20 = 130.
        double openBalance = customer.getAgingCurrent() + customer.getAging30() + customer.getAging60()
                + customer.getAging90() + customer.getAging120() + customer.getAging120P()
                - customer.getOpenCredit();
        txtOpenBalanceAmount.setText(Utils.formatDouble(openBalance, noOfAmountDecimals));

        // The last payment amount is stored as text and parsed before formatting. A null value
        // clears the view, and text that is not numeric makes parseDouble throw.
        txtLastPaymentAmount.setText(customer.getLastPaymentAmount() != null ? Utils.formatDouble(Double.parseDouble(customer.getLastPaymentAmount()), noOfAmountDecimals) : null);
        String formattedPaymentDate = "";

        // A date of zero or less is treated as no payment and shows an empty string. Otherwise the
        // stored long becomes a LocalDate and is formatted at start of day using the device's date
        // settings.
        if (customer.getLastPaymentDate() > 0) {
            formattedPaymentDate = ABSDateUtils.formatDateUsingDeviceSettings(FinancialDetailsActivity.this, ABSDateUtils.fromLongToLocalDate(customer.getLastPaymentDate()).atStartOfDay(), false);
        }
        txtLastPaymentDate.setText(formattedPaymentDate);

        txtLastPaymentReference.setText(String.valueOf(customer.getLastPaymentNumber()));

        // Re-evaluated on every resume, so a button becomes enabled once data for it appears in
        // the database.
        btnLastStatement.setEnabled(DatabaseHelper.getInstance().getStatementDBManager().existsStatementForCustomer());
        btnAllOpenInvoices.setEnabled(DatabaseHelper.getInstance().getOpenInvoiceDBManager().existsOpenInvoicesForCustomer());

    }

    /**
     * Each click starts the target screen with no intent extras, using the application context.
     */
    public void initListeners() {
        btnLastStatement.setOnClickListener((View v) -> {
            startActivity(new Intent(getApplicationContext(), LastStatementActivity.class));
        });
        btnAllOpenInvoices.setOnClickListener((View v) -> {
            startActivity(new Intent(getApplicationContext(), OpenInvoicesActivity.class));
        });

    }
}

/*
 * Shows one text row for each order transaction of the current stop, built from the transaction
 * table and resolved against the product and size tables. The rows are built once in onCreate and
 * handed to a plain ArrayAdapter, so the list stays as it is until the activity is created again.
 */
package abs.ra.activity.oneoffordering.delivernow;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ProductDTO;
import abs.ra.dao.SizeDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The summary of the current stop's deliver-now orders: product, size, quantity and price.
 */
public class OrderedItemsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        DatabaseHelper helper = DatabaseHelper.getInstance();
        List<String> rows = new ArrayList<>();
        // In these order transactions long3 holds the product id, long4 the size id, long1 the
        // quantity and double1 the price; the product and size found by these ids are used without
        // a null check.
        for (TransactionDTO order : helper.getTransactionDBManager().getOrderTransactionsOfStop(RouteAssistantApp.getCurrentStopID())) {
            ProductDTO product = helper.getProductDbMgr().queryForId(order.getLong3());
            SizeDTO size = helper.getSizeDBMgr().queryForId(order.getLong4());
            // A row reads as product code, product description and size description, then the
            // quantity, " x " and the price with the app's number of price decimals.
            rows.add(product.getProductCode() + " " + product.getDescription() + " " + size.getDescription() + ": "
                    + order.getLong1() + " x " + Utils.formatDouble(order.getDouble1(), RouteAssistantApp.getNoOfPriceDecimals()));
        }
        ((ListView) findViewById(R.id.listItems)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}

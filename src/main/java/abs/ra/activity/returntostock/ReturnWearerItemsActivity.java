/*
 * Lists the return items of the current wearer at the current stop's customer, using the pieces
 * view of ReturnItemsAdapter. The list is queried again in each onResume, so counts changed on a
 * screen opened on top show when the user comes back.
 */
package abs.ra.activity.returntostock;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.db.DatabaseHelper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

/**
 * The garment lines the current wearer still has to return, with their pieces.
 */
public class ReturnWearerItemsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The final adapter argument true makes each row show its piece count rather than an
        // amount.
        long customerID = RouteAssistantApp.getCurrentStop().getCustomerID();
        ((ListView) findViewById(R.id.listItems)).setAdapter(new ReturnItemsAdapter(this, this,
                DatabaseHelper.getInstance().getWearerDBMgr().getReturnItems(RouteAssistantApp.getCurrentWearerID(), customerID), true));
    }
}

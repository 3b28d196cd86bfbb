/*
 * Shows the items to be returned for the current stop's customer and switches between a pieces
 * view and a billing view with a toggle. Setup loads the stop and route, marks the stop as visited
 * for returns, builds the list and wires the scan/bill button and the toggle. Each refresh
 * rebuilds the list adapter from the database and then updates the button state and the total.
 * Tapping a row opens that wearer's items, and the menu search filters the list as text is typed.
 */
package abs.ra.activity.returntostock;

import abs.ra.R;
import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ReturnItemsData;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.StopDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.CustomToast;
import abs.ra.util.MultiStateToggleButton;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class ReturnItemsActivity extends Activity {
	/**
	 * Set again in onResume and passed to the billing process and toasts as the activity context.
	 */
	protected Activity currentAct;
	private static final String TAG = ReturnItemsActivity.class.getName();

	private StopDTO currentStop;
	private RouteDTO currentRoute;

	private boolean isBilled;
	/**
	 * True while the toggle is at position 0; it decides what the button does and is passed to
	 * each new adapter.
	 */
	private boolean isPiecesShown;

	List<ReturnItemsData> returnItemsList;

	private ReturnItemsAdapter returnItemsAdapter;
	private ListView listViewReturnedItems;

	private TextView txtPiecesAmount;

	private Button btnScanReturns;
	AutoCompleteTextView editSearch;
	MultiStateToggleButton toggleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is logged and the activity is closed, so it never stays open
		// in a partly initialised state.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_returnitems);
			this.initViewAndData();
			this.updateStopReturnStatus();
			this.initReturnItemsListView();
			this.initButtonListeners();
		} catch (Exception e) {
			RaLog.e(TAG, "Failed to start ReturnItemsActivity", e);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		currentAct = this;
		// The list is reloaded on every resume, so counts are current after the scan or wearer
		// screens close.
		this.refreshData();
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_returnitems_menu, menu);

		MenuItem item = menu.findItem(R.id.action_seach);
		item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				editSearch = (AutoCompleteTextView) item.getActionView().findViewById(R.id.actvSearch);
				editSearch.setText("");
				// A null constraint restores the full list.
				returnItemsAdapter.getFilter().filter(null);
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				editSearch = (AutoCompleteTextView) item.getActionView().findViewById(R.id.actvSearch);

				// The list is filtered again on every keystroke.
				editSearch.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						returnItemsAdapter.getFilter().filter(s);
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void afterTextChanged(Editable s) {}
				});

				editSearch.requestFocus();
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Marks the stop as visited for returns inside a database transaction, writing only when it is
	 * not yet set. A database error is only logged, so the screen still opens.
	 */
	private void updateStopReturnStatus() {
		try {
			TransactionManager.callInTransaction(DatabaseHelper.getInstance().getConnectionSource(), new Callable<Void>() {
				public Void call() throws Exception {
					if (!currentStop.isReturnItemsVisited()) {
						currentStop.setReturnItemsVisited(true);
						DatabaseHelper.getInstance().getStopDbMgr().update(currentStop);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			RaLog.e(TAG, e.getMessage(), e);
		}
	}

	private void initViewAndData() {
		currentAct = this;
		TextView headerName = (TextView) findViewById(R.id.txtCustomerNameHeaderRTS);
		TextView headerNo = (TextView) findViewById(R.id.txtAccountNoHeaderRTS);
		btnScanReturns = (Button) findViewById(R.id.btnScanReturnsRTS);
		txtPiecesAmount = (TextView) findViewById(R.id.txtReturnedAmountRTS);
		toggleButton = (MultiStateToggleButton) findViewById(R.id.toggleButtonRTS);

		currentStop = DatabaseHelper.getInstance().getStopDbMgr().queryForId(RouteAssistantApp.getCurrentStopID());
		currentRoute = DatabaseHelper.getInstance().getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());
		// -1 is the same wearer value the list query uses here.
		RouteAssistantApp.setCurrentWearerID(-1);

		headerName.setText(currentStop.getCustomername());
		headerNo.setText(String.valueOf(currentStop.getCustomerNumber()));

		ReturnItemsProcess.setupDynamicButton(toggleButton);
		
		isPiecesShown = true;
	}

	private void initButtonListeners() {
		btnScanReturns.setOnClickListener(v -> {
	        // In the pieces view the button opens the scanner with transaction type 804. In the
	        // other view it bills for loss unless the stop's access mode is 3, in which case a
	        // toast is shown instead.
	        if (isPiecesShown) {
	            RouteAssistantApp.setCurrentWearerID(-1);
				RouteAssistantApp.setCurrentTransactionType(804);
				Intent scanReturnedItemsIntent = new Intent(getApplicationContext(), ScanReturnedItemsActivity.class);
				scanReturnedItemsIntent.putExtra("scanReturnedItems", true);
				startActivity(scanReturnedItemsIntent);
	        } else {
	            if (currentStop.getAccessMode() != 3) {
	                // The billed flag is worked out from the current list just before billing.
	                isBilled = ReturnItemsProcess.isBilledStatusCharged(returnItemsList);
	                ReturnItemsProcess billProc = new ReturnItemsProcess();
	                billProc.setValues(currentAct);
	                billProc.processBillForLossNow(returnItemsList, isBilled, false);
	            } else {
	                CustomToast.showLong(currentAct, getResources().getString(R.string.msgTransactionRouteCompleted));
	            }
	        }
	    });

	    toggleButton.setOnValueChangedListener(position -> {
	        // A full refresh rebuilds the adapter, because the view mode is fixed when the adapter
	        // is created.
	        isPiecesShown = (position == 0);
	        refreshData();
	    });
	}

	private void initReturnItemsListView() {
		// This first refresh also finds the list view, which the listener below needs.
		this.refreshData();

		listViewReturnedItems.setOnItemClickListener((parent, view, position, id) -> {
			// The adapter's item id is stored as the current wearer before the wearer screen
			// opens.
			RouteAssistantApp.setCurrentWearerID(returnItemsAdapter.getItemId(position));
			startActivity(new Intent(getApplicationContext(), ReturnWearerItemsActivity.class));
		});
	}

	public void refreshData() {
		// The stop and route are loaded again only when they are missing.
		if (currentStop == null) {
			currentStop = DatabaseHelper.getInstance().getStopDbMgr().queryForId(RouteAssistantApp.getCurrentStopID());
		}
		if (currentRoute == null) {
			currentRoute = DatabaseHelper.getInstance().getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());
		}

		populateListView();
		// The button and total are updated after the list is loaded, because both read the new
		// list.
		ReturnItemsProcess.updateButtonState(currentStop, btnScanReturns, returnItemsList, isPiecesShown);
        ReturnItemsProcess.updateTotalAmount(txtPiecesAmount, returnItemsList, isPiecesShown);
	}

	private void populateListView() {
		// -1 is passed as the wearer value together with the stop's customer.
		returnItemsList = DatabaseHelper.getInstance().getWearerDBMgr().getReturnItems(-1, currentStop.getCustomerID());
        
        // Pass the toggle state to the adapter when creating it
        returnItemsAdapter = new ReturnItemsAdapter(this.getApplicationContext(), this, returnItemsList, isPiecesShown);
        listViewReturnedItems = (ListView) findViewById(R.id.listReturnItems);
        listViewReturnedItems.setAdapter(returnItemsAdapter);
	}

	public boolean isPiecesShown() {
	    return isPiecesShown;
	}
}

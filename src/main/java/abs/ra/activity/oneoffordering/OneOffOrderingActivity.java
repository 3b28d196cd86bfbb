/*
 * Lets the user set one-off order quantities for the current customer's products at the selected
 * consumption point, and stores them as order transactions. onCreate loads the route, customer and
 * consumption point, filters the customer's products through isOneOffOrderable, and hands the list
 * to OneOffOrderingAdapter, which tracks edits (qtyChanged, total). With the FACILITYSERVICE
 * module, a radio group switches between deliver now and deliver later. Each switch first saves
 * pending changes in the old mode, then reloads the products, PO number, remark and priority for
 * the new mode. After any state change, refreshOptionsMenu must run so onPrepareOptionsMenu can
 * enable or dim the save item.
 */
package abs.ra.activity.oneoffordering;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.contract.beans.BillingScreenDefinitionEnum;
import abs.ra.activity.oneoffordering.delivernow.OrderedItemsActivity;
import abs.ra.dao.ConsumptionPointDTO;
import abs.ra.dao.CustomerDTO;
import abs.ra.dao.CustomerProdDelFDTO;
import abs.ra.dao.CustomerProductDTO;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.OrderPriorityDTO;
import abs.ra.dao.RSContractProdQMGLDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.SoilTicketLineDTO;
import abs.ra.dao.StopDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.ABSDateUtils;
import abs.ra.util.CustomToast;
import abs.ra.util.DividerItemDecoration;
import abs.ra.util.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class OneOffOrderingActivity extends Activity {
    protected TextView txtTotal;
    protected OneOffOrderingAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by getOneOffAllowedProducts. Checks that run before
     * loading therefore see an empty list, and the adapter only picks up a new list when
     * populateRecyclerView builds a new adapter.
     */
    private List<CustomerProductDTO> oneOffAllowedProducts = new ArrayList<>();

    private RouteDTO currentRoute;
    private CustomerDTO currentCustomer;
    private RecyclerView rvOneOffOrderProducts;
    private AutoCompleteTextView editSearch;
    private ConsumptionPointDTO selectedConsumptionPointDTO;
    /**
     * Set when the search action is chosen; onBackPressed reads it to throw away unsaved quantity
     * edits.
     */
    private boolean isInSearchMode;
    private List<SoilTicketLineDTO> soilTicketLineList;
    private boolean hasFacilityService;
    private RadioButton rbDeliveryLater;
    /**
     * True means deliver now (TYPE_ORDER_NOW rows), false means deliver later. It is only set to
     * true when the facility module is active, so without that module products and transactions
     * always use the deliver-later mode.
     */
    private boolean orderNow;
    private RadioGroup rbDelivery;
    /**
     * Set when no deliver-now products exist at start-up; goToDeliveryNow then hides the PO number
     * row.
     */
    private boolean orderNowEmpty;
    // FACILITY_SERVICE fields
    private Spinner spPriority;
    private EditText etPONumber, etRemark;
    private LinearLayout layoutPriority, layoutPONumber, layoutRemark;
    private MenuItem saveButton;
    private ArrayAdapter<OrderPriorityDTO> orderPriorityAdapter;
    /**
     * Raised by edits to the PO number or remark and by a changed priority. It lets save be
     * enabled for a product list that already has transactions, and it also triggers the bulk
     * update of facility fields when saving.
     */
    private boolean fieldChanged;
    /**
     * Priority read from an existing transaction. The spinner listener only flags a change when
     * the selection differs from it by id.
     */
    private OrderPriorityDTO transactionOrderPriority;
    private OrderPriorityDTO currentOrderPriority;
    /**
     * Last view that had focus before the menu was invalidated; used when the search view expands.
     */
    private View focusedView;
    /**
     * When this equals 1, isNotZeroPrice also drops products whose price is zero.
     */
    private int raZeroPriceOrdering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_off_ordering);
        // Must run first, because it fills oneOffAllowedProducts, and the check on the next line
        // warns when that list is empty.
        initViewAndData();
        checkIfThereAreOrderingProducts();
    }

    /**
     * Without the facility module, an empty list only shows the warning, which closes the screen.
     * With the module, it retries in deliver-later mode and warns only if that list is empty too.
     * It then marks deliver now as empty and checks the deliver-later button.
     */
    private void checkIfThereAreOrderingProducts() {
        if (oneOffAllowedProducts.isEmpty()) {
            if (hasFacilityService) {
                //if FACILITY_SERVICE module is active, allow deliver later to get the orderable products
                getOneOffAllowedProducts(false);
                if (oneOffAllowedProducts.isEmpty()) {
                    showNoProductsWarning(R.string.msgNoProductsOrderingWarning);
                }
                orderNowEmpty = true;
                // Checking the button fires onRadioButtonChange when the state changes, and that
                // handler runs goToDeliveryLater to load the later-mode screen.
                rbDeliveryLater.setChecked(true);
            } else {
                showNoProductsWarning(R.string.msgNoProductsOrderingWarning);
            }
        }
    }

    private void initViewAndData() {
        // Route and customer are looked up by the ids held in RouteAssistantApp; later code uses
        // both without a null check, apart from the name display below.
        currentRoute = DatabaseHelper.getInstance().getRouteDbMgr().queryForId(RouteAssistantApp.getCurrentRouteID());
        currentCustomer = DatabaseHelper.getInstance().getCustomerDBManager().queryForId(RouteAssistantApp.getCurrentCustomerID());

        TextView txtCustomerName = findViewById(R.id.txtCustomerName);
        TextView accountNumber = findViewById(R.id.accountNumber);
        TextView tvDepartmentName = findViewById(R.id.tvDepartmentName);
        TextView tvCPName = findViewById(R.id.tvCPName);
        txtTotal = findViewById(R.id.tvNetSalesValue);
        hasFacilityService = RouteAssistantApp.hasModule("FACILITYSERVICE");
        raZeroPriceOrdering = RouteAssistantApp.getIntegerConfigurationValue("RAZEROPRICEORDERING");
        //FACILITY SERVICE MODULE
        rbDelivery = findViewById(R.id.rbDelivery);
        LinearLayout layoutFacility = findViewById(R.id.layoutFacility);
        etPONumber = findViewById(R.id.etPONumber);

        spPriority = findViewById(R.id.spPriority);
        layoutPriority = findViewById(R.id.layoutPriority);
        layoutRemark = findViewById(R.id.layoutRemark);

        etRemark = findViewById(R.id.etRemark);

        layoutPONumber = findViewById(R.id.layoutPONumber);
        rbDeliveryLater = findViewById(R.id.rbDeliveryLater);

        // With the facility module the screen starts in deliver-now mode.
        if (hasFacilityService) {
            rbDelivery.setVisibility(View.VISIBLE);
            layoutFacility.setVisibility(View.VISIBLE);
            orderNow = true;
        }

        if (currentCustomer != null) {
            txtCustomerName.setText(currentCustomer.getCustomerName());
            accountNumber.setText(String.valueOf(currentCustomer.getCustomerNumber()));
        }
        selectedConsumptionPointDTO = DatabaseHelper.getInstance().getConsumptionPointDBManager()
                .queryForId(RouteAssistantApp.getCurrentConsumptionPointID());
        if (selectedConsumptionPointDTO != null) {
            tvDepartmentName.setText(selectedConsumptionPointDTO.getDepartment().getDepartmentDescription());
            tvCPName.setText(selectedConsumptionPointDTO.getConsPointDescription());
        }

        rvOneOffOrderProducts = findViewById(R.id.rvOneOffOrderProducts);
        rvOneOffOrderProducts.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvOneOffOrderProducts.setLayoutManager(linearLayoutManager);
        rvOneOffOrderProducts.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvOneOffOrderProducts.addItemDecoration(itemDecor);

        if (hasFacilityService) {
            // The listener is attached before setDefaultOrderingMethod, so when that method checks
            // deliver later the normal switch path runs and loads the later-mode list.
            rbDelivery.setOnCheckedChangeListener((group, checkedId) -> onRadioButtonChange(group, checkedId));

            setDefaultOrderingMethod();
        } else {
            populateRecyclerView();
        }

        List<ConsumptionPointDTO> consumptionPoints = DatabaseHelper.getInstance().getConsumptionPointDBManager().getAllConsumptionPointsPerCustomer(RouteAssistantApp.getCurrentCustomerID());
        // The department row is hidden when the customer has no more than one consumption point.
        if (consumptionPoints.size() <= 1) {
            RelativeLayout layoutDepartment = findViewById(R.id.layoutDepartment);
            layoutDepartment.setVisibility(View.GONE);
        }

        // Prefilling runs before initListeners, so the setText calls here do not yet raise
        // fieldChanged.
        populatePONumberAndRemark();
        initListeners();
    }

    /**
     * Wires the priority spinner and the two text fields. Each change raises fieldChanged and
     * refreshes the menu, so the save item is enabled or disabled again.
     */
    private void initListeners() {
        spPriority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentOrderPriority = (OrderPriorityDTO) spPriority.getItemAtPosition(position);
                // Only a priority loaded from a transaction counts as a baseline. With no saved
                // transaction, picking a priority does not flag a change.
                if (transactionOrderPriority != null && currentOrderPriority != null && currentOrderPriority.getId() != transactionOrderPriority.getId()) {
                    fieldChanged = true;
                    refreshOptionsMenu();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etPONumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on programmatic setText as well as typing, so callers that prefill text
                // reset fieldChanged afterwards.
                fieldChanged = true;
                refreshOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fieldChanged = true;
                refreshOptionsMenu();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Loads every priority into the spinner and preselects the standard one. Its position is found
     * with the adapter's getPosition, which looks the object up in the list.
     */
    private void populatePriorities() {
        List<OrderPriorityDTO> priorities = DatabaseHelper.getInstance().getOrderPriorityManager().queryForAll();
        orderPriorityAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, priorities);

        spPriority.setAdapter(orderPriorityAdapter);

        OrderPriorityDTO standardOrderPriority = DatabaseHelper.getInstance().getOrderPriorityManager().getStandardOrderPriority();
        int standardOrderPriorityPosition = orderPriorityAdapter.getPosition(standardOrderPriority);
        spPriority.setSelection(standardOrderPriorityPosition);
    }


    /**
     * If a type 362 transaction exists, deliver now is disabled and deliver later is checked, and
     * the listener then loads that mode. Otherwise the list is built in the current deliver-now
     * mode.
     */
    private void setDefaultOrderingMethod() {
        TransactionDTO transactionDTO = null;

        // look for an existing transaction of type 362
        if (RouteAssistantApp.isOffCycleMode()) {
            // Off-cycle mode has no current stop, so the lookup goes by the off-cycle customer
            // instead of by stop.
            transactionDTO = DatabaseHelper.getInstance().getTransactionDBManager().getTransactionForOffCycleCustomer(362L);
        } else {
            long currentStopID = RouteAssistantApp.getCurrentStopID();
            transactionDTO = DatabaseHelper.getInstance().getTransactionDBManager().getStopTransactionByType(currentStopID, 362);
        }

        if (transactionDTO != null) {
            RadioButton radioButtonDeliveryNow = findViewById(R.id.rbDeliveryNow);
            radioButtonDeliveryNow.setEnabled(false);
            rbDeliveryLater.setChecked(true);
        } else {
            populateRecyclerView();
        }
    }

    /**
     * Rebuilds the product list for the current orderNow value and gives it a new adapter. Every
     * mode switch and the summary action rely on this to get fresh original quantities.
     */
    private void populateRecyclerView() {
        if (!RouteAssistantApp.isOffCycleMode()) {
            // Soil ticket lines of the current stop feed isSoilCounted. In off-cycle mode the list
            // is empty, so no product is excluded as soil counted.
            soilTicketLineList = new ArrayList<>(RouteAssistantApp.getCurrentStop().getSoilTicketLineList());
        } else {
            soilTicketLineList = new ArrayList<>();
        }

        getOneOffAllowedProducts(orderNow);

        adapter = new OneOffOrderingAdapter(getApplicationContext(), this, oneOffAllowedProducts, selectedConsumptionPointDTO, orderNow);
        rvOneOffOrderProducts.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field, so checkIfThereAreOrderingProducts can load the later-mode
     * list without changing orderNow.
     */
    private void getOneOffAllowedProducts(boolean orderNow) {
        List<CustomerProductDTO> customerProducts = DatabaseHelper.getInstance().getCustProdDBMgr().getCustomerProductList(orderNow);
        for (CustomerProductDTO customerProductDTO : customerProducts) {
            // Each customer product and its product are refreshed before filtering, because
            // isOneOffOrderable reads product fields such as the type of merchandise and the
            // one-off flag.
            DatabaseHelper.getInstance().getCustProdDBMgr().refresh(customerProductDTO);
            DatabaseHelper.getInstance().getProductDbMgr().refresh(customerProductDTO.getProductDTO());
        }

        oneOffAllowedProducts = customerProducts.stream()
                .filter(customerProduct -> isOneOffOrderable(customerProduct))
                .collect(Collectors.toList());
    }

    /**
     * The checks short-circuit from left to right. isNotNullPrice must come before isNotZeroPrice,
     * which calls doubleValue on the same price field. For example, a billing screen 8 product
     * with no sales price fails at isNotNullPrice and never reaches the zero check.
     */
    public boolean isOneOffOrderable(CustomerProductDTO customerProductDTO) {
        // products with type of merchandise 2 are not orderable
        if (customerProductDTO.getProductDTO().getTypeOfMerchandise() != 2) {
            return isBillingMethodAllowed(customerProductDTO)
                    && !isSoilCounted(customerProductDTO)
                    && !customerProductDTO.isMountedProduct()
                    && !customerProductWasQuited(customerProductDTO)
                    && !isProductInQMG(customerProductDTO)
                    && isNotNullPrice(customerProductDTO)
                    && isNotZeroPrice(customerProductDTO)
                    && customerProductDTO.getProductDTO().isAllowOneOffOrderingOnRA();
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_oneoff_ordering_menu, menu);
        SearchButtonAction searchButtonAction = new SearchButtonAction();
        menu.findItem(R.id.action_search).setOnActionExpandListener(searchButtonAction);
        // The save item is cached so disableMenuItem can dim it from the search and back-press
        // paths.
        saveButton = menu.findItem(R.id.action_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem saveMenuItem = menu.findItem(R.id.action_save);
        // Because && binds tighter than ||, save needs either changed quantities, or changed
        // fields on a list that already has transactions. The PO rule must also pass: deliver now,
        // or PO not mandatory, or a PO entered. For example, in deliver later with a mandatory PO
        // that is empty, changed quantities still leave save disabled.
        if (adapter != null && (adapter.qtyChanged || fieldChanged && adapter.hasTransaction) && (orderNow || !currentCustomer.isSalesNotePOMandatory() || !Utils.isEmptyString(etPONumber.getText().toString()))) {
            enableItemSave(saveMenuItem);
        } else {
            disableMenuItem(saveMenuItem);
        }

        if (adapter != null) {
            // The number of amount decimals falls back to 2 when the configured value is zero or
            // less. The total is rounded to that count and then formatted with 2.
            int decimalNumber = RouteAssistantApp.getNoOfAmountDecimals() > 0 ? RouteAssistantApp.getNoOfAmountDecimals() : 2;
            txtTotal.setText(Utils.formatDouble(Utils.round(adapter.total, decimalNumber), 2));
        }

        MenuItem item = menu.findItem(R.id.action_summary);
        // The summary item is shown only in facility deliver-now mode. Without any order
        // transactions it is disabled and dimmed the same way disableMenuItem dims the save item.
        if (hasFacilityService && orderNow) {
            item.setVisible(true);

            if (DatabaseHelper.getInstance().getTransactionDBManager().existsOrderTransactions()) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
                Drawable icon = item.getIcon();
                icon.mutate().setAlpha(95);
                item.setIcon(icon);
            }
        }

        return true;
    }

    /**
     * Handles the search action view. Collapsing throws away unsaved quantity edits and clears the
     * filter; expanding focuses the search box, forces the keyboard open and filters the adapter
     * on each keystroke.
     */
    public class SearchButtonAction implements MenuItem.OnActionExpandListener {

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            if (adapter.qtyChanged && item.getItemId() != R.id.action_save && item.getItemId() != R.id.action_summary) {
                for (CustomerProductDTO customerProductDTO : oneOffAllowedProducts) {
                    // Resetting oneOffQty to originalQty undoes every edit made since the last
                    // save, including edits to rows that are filtered out of view.
                    customerProductDTO.setOneOffQty(customerProductDTO.getOriginalQty());
                }
                adapter.qtyChanged = false;
                disableMenuItem(saveButton);
            }
            // The search box is looked up again from the action view, so the text and filter are
            // cleared even if expand never stored it.
            editSearch = item.getActionView().findViewById(R.id.actvSearch);
            editSearch.setText("");
            adapter.getFilter().filter(null);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            return true;
        }

        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            editSearch = item.getActionView().findViewById(R.id.actvSearch);
            // Focus moves into the search box only if nothing was focused before, or if the search
            // box itself held focus at the last refreshOptionsMenu.
            if (focusedView == null || focusedView.getId() == editSearch.getId()) {
                editSearch.requestFocus();
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            editSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    adapter.getFilter().filter(s);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saves, dims the item and leaves through Activity's own onBackPressed, which skips the
        // search-mode revert in this class's override.
        if (item.getItemId() == R.id.action_save) {
            createUpdateOneOffTransactions();
            disableMenuItem(item);
            super.onBackPressed();
            adapter.qtyChanged = false;
            return true;
        }
        // Saves first so the summary screen sees the new rows. It then rebuilds the list so
        // original quantities match what was stored, and refreshes the menu so the summary item's
        // state reflects the new transactions.
        if (item.getItemId() == R.id.action_summary) {
            createUpdateOneOffTransactions();
            Intent intent = new Intent(getApplicationContext(), OrderedItemsActivity.class);
            populateRecyclerView();
            refreshOptionsMenu();
            startActivity(intent);
        }
        if (item.getItemId() == R.id.action_search) {
            isInSearchMode = true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * For each product, the original and edited quantities decide the action. For example, 0 to 3
     * creates a row, 3 to 5 updates it, and 3 to 0 deletes it. The original is then set to the new
     * quantity, so a second call makes no quantity changes. The facility-field update runs for
     * every product once fieldChanged is set, whether or not its quantity changed.
     */
    private void createUpdateOneOffTransactions() {
        for (CustomerProductDTO customerProductDTO : oneOffAllowedProducts) {
            if (customerProductDTO.getOriginalQty() != customerProductDTO.getOneOffQty()) {
                if (customerProductDTO.getOriginalQty() == 0) {
                    createOneOffTransaction(customerProductDTO, customerProductDTO.getOneOffQty());
                } else if (customerProductDTO.getOneOffQty() != 0) {
                    updateOneOffTransaction(customerProductDTO, customerProductDTO.getOneOffQty());
                } else {
                    deleteOneOffTransaction(customerProductDTO);
                }
                customerProductDTO.setOriginalQty(customerProductDTO.getOneOffQty());
            }
            // if FACILITY SERVICE module is active => allow updating delivery note/remarks
            if (hasFacilityService && fieldChanged) {
                // The rows are looked up for this product, the selected consumption point and the
                // current mode, so the PO number, remark and priority are copied onto all of them
                // in one batch.
                List<TransactionDTO> transactions = DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsOneOffOrdering(customerProductDTO, selectedConsumptionPointDTO.getId(), orderNow);
                if (!transactions.isEmpty()) {
                    //possible bulk update
                    for (TransactionDTO transaction : transactions) {
                        setFacilityServiceTransactionFields(transaction, customerProductDTO);
                    }
                    DatabaseHelper.getInstance().getTransactionDBManager().updateListOfRecordsInBatch(transactions);
                }
            }
        }
    }

    /**
     * Only the first matching transaction is deleted.
     */
    private void deleteOneOffTransaction(CustomerProductDTO customerProductDTO) {
        List<TransactionDTO> transactions = DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsOneOffOrdering(customerProductDTO, selectedConsumptionPointDTO.getId(), orderNow);
        if (!transactions.isEmpty()) {
            TransactionDTO transactionDTO = transactions.get(0);
            DatabaseHelper.getInstance().getTransactionDBManager().delete(transactionDTO);
        }
    }

    /**
     * The new quantity goes into long1 and the creation timestamp is refreshed. Facility fields
     * are rewritten too, so the PO number, remark and priority follow the latest input.
     */
    private void updateOneOffTransaction(CustomerProductDTO customerProductDTO, long quantity) {
        List<TransactionDTO> transactions = DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsOneOffOrdering(customerProductDTO, selectedConsumptionPointDTO.getId(), orderNow);
        if (!transactions.isEmpty()) {
            TransactionDTO transactionDTO = transactions.get(0);
            transactionDTO.setLong1(quantity);
            transactionDTO.setCreationTimestamp(ABSDateUtils.getLocalDateTimeLong());
            if (hasFacilityService) {
                setFacilityServiceTransactionFields(transactionDTO, customerProductDTO);
            }
            DatabaseHelper.getInstance().getTransactionDBManager().update(transactionDTO);
        }
    }

    /**
     * Builds a new order row. long1 holds the quantity, long3 the product id, long4 the size id,
     * long5 the fin method id and long12 the consumption point id. The stop is linked only outside
     * off-cycle mode.
     */
    private void createOneOffTransaction(CustomerProductDTO customerProductDTO, long quantity) {
        StopDTO currentStop = DatabaseHelper.getInstance().getStopDbMgr().queryForId(RouteAssistantApp.getCurrentStopID());
        TransactionDTO transactionDTO = new TransactionDTO();

        transactionDTO.setRouteID(currentRoute.getOriginalRouteID());
        transactionDTO.setRouteDto(currentRoute);

        transactionDTO.setCreationTimestamp(ABSDateUtils.getLocalDateTimeLong());

        if (!RouteAssistantApp.isOffCycleMode()) {
            transactionDTO.setStopID(currentStop.getOriginalID());
            transactionDTO.setStopDto(currentStop);
        }

        transactionDTO.setCustomerID(RouteAssistantApp.getCurrentCustomerID());
        // transaction type 361 for ordering now, 360 for ordering later
        transactionDTO.setType(orderNow ? TransactionDTO.TYPE_ORDER_NOW : TransactionDTO.TYPE_ORDER_LATER);
        // Status is 1 in off-cycle mode and 0 otherwise.
        transactionDTO.setStatus(RouteAssistantApp.isOffCycleMode() ? 1 : 0);

        MobileDeviceDataDTO mobileDeviceDataDTO = new MobileDeviceDataDTO(RouteAssistantApp.getCurrentMobileDeviceID());
        transactionDTO.setMobileDeviceData(mobileDeviceDataDTO);

        transactionDTO.setSystemUserID(RouteAssistantApp.getCurrentSystemUserID());
        transactionDTO.setLong1(quantity);

        transactionDTO.setLong3(customerProductDTO.getProductDTO().getId());
        transactionDTO.setLong4(customerProductDTO.getSizeDTO().getId());
        transactionDTO.setLong5(customerProductDTO.getFinMethodDTO().getID());
        transactionDTO.setLong12(selectedConsumptionPointDTO.getId());

        // if FACILITY SERVICE module is active => allow updating delivery note/remarks
        if (hasFacilityService) {
            setFacilityServiceTransactionFields(transactionDTO, customerProductDTO);
        }

        DatabaseHelper.getInstance().getTransactionDBManager().create(transactionDTO);
    }

    /**
     * The PO number goes into string1 and the computed order price into double1. In deliver-now
     * mode long2 is set to 0. In deliver-later mode long6 gets the selected priority and string2
     * the remark, so a priority must have been selected by then.
     */
    private void setFacilityServiceTransactionFields(TransactionDTO transactionDTO, CustomerProductDTO customerProductDTO) {
        if (etPONumber.getText() != null)
            transactionDTO.setString1(etPONumber.getText().toString());
        // priority and remark are only stored for delivery later
        if (orderNow) {
            transactionDTO.setLong2(0L);
        } else {
            transactionDTO.setLong6(currentOrderPriority.getId());
            if (etRemark.getText() != null) {
                transactionDTO.setString2(etRemark.getText().toString());
            }
        }
        double price = OrderHelper.computeOrderPrice(customerProductDTO);
        transactionDTO.setDouble1(price);
    }

    private void disableMenuItem(MenuItem disableMenuItem) {
        disableMenuItem.setEnabled(false);
        Drawable icon = disableMenuItem.getIcon();
        // mutate keeps the alpha change on this icon from affecting other users of the same
        // drawable. Alpha 95 out of 255 gives the dimmed look.
        icon.mutate().setAlpha(95);
        disableMenuItem.setIcon(icon);
    }

    private void enableItemSave(MenuItem enableMenuItem) {
        enableMenuItem.setEnabled(true);
        // Enabling swaps in a fresh check icon, which replaces any dimmed one.
        Drawable enableConfirm = ContextCompat.getDrawable(this, R.drawable.check256);
        enableMenuItem.setIcon(enableConfirm);
    }

    /**
     * A product counts as quitted when its transaction type is 501 or 506; such products are not
     * offered.
     */
    public boolean customerProductWasQuited(CustomerProductDTO customerProductDTO) {
        long transactionType = DatabaseHelper.getInstance().getTransactionDBManager()
                .getTransactionTypeForCustomerProduct(
                        customerProductDTO.getId());
        return transactionType == 501L ||
                transactionType == 506L;
    }

    /**
     * The product is excluded when the customer's contract QM group has a limit for this contract
     * product with a maximum delivery quantity above zero.
     */
    public boolean isProductInQMG(CustomerProductDTO customerProductDTO) {
        long productId = customerProductDTO.getContractProductId();
        long customerQmGroupID = currentCustomer.getContractQMGroupId();
        RSContractProdQMGLDTO retrievedQMGLDTO = DatabaseHelper.getInstance().getRSContractProdQmglDBManager().
                retrieveContractProdQMGroupLimit(customerQmGroupID, productId);

        return retrievedQMGLDTO != null && retrievedQMGLDTO.getMaxDeliveryQuantity() > 0;
    }

    /**
     * A delivery-frequency record takes precedence and its rent price is checked. Otherwise the
     * billing screen id picks the price field. For example, screen 7 checks the wash price and
     * screen 12 checks the one-off BM6 price. Ids outside the listed cases return false.
     */
    private boolean isNotNullPrice(CustomerProductDTO customerProductDTO) {
        CustomerProdDelFDTO customerProdDelFDTO = DatabaseHelper.getInstance().getCustomerProdDelFDBManager().queryForId(customerProductDTO.getDeliveryFrequencyId());
        if (customerProdDelFDTO != null) {
            return customerProdDelFDTO.getRentPrice() != null;
        } else {
            switch ((int) customerProductDTO.getBillingScreenId()) {
                case 1:
                case 4:
                case 5:
                case 10:
                    return customerProductDTO.getRentPrice() != null;
                case 6:
                case 7:
                case 9:
                    return customerProductDTO.getWashPrice() != null;
                case 12:
                    return customerProductDTO.getOneOffOrderingBM6Price() != null;
                case 8:
                    return customerProductDTO.getSalesPrice() != null;
            }
        }
        return false;
    }

    /**
     * Applies only when raZeroPriceOrdering is 1. It picks the price field the same way as
     * isNotNullPrice and relies on that method having already passed, because it unboxes the price
     * with doubleValue.
     */
    private boolean isNotZeroPrice(CustomerProductDTO customerProductDTO) {
        if (raZeroPriceOrdering != 1) {
            return true;
        }

        CustomerProdDelFDTO customerProdDelFDTO = DatabaseHelper.getInstance().getCustomerProdDelFDBManager().queryForId(customerProductDTO.getDeliveryFrequencyId());
        if (customerProdDelFDTO != null) {
            return customerProdDelFDTO.getRentPrice().doubleValue() != 0;
        } else {
            switch ((int) customerProductDTO.getBillingScreenId()) {
                case 1:
                case 4:
                case 5:
                case 10:
                    return customerProductDTO.getRentPrice().doubleValue() != 0;
                case 6:
                case 7:
                case 9:
                    return customerProductDTO.getWashPrice().doubleValue() != 0;
                case 12:
                    return customerProductDTO.getOneOffOrderingBM6Price().doubleValue() != 0;
                case 8:
                    return customerProductDTO.getSalesPrice().doubleValue() != 0;
            }
        }
        return false;
    }

    /**
     * The billing screen id must be above BM2R's id and must not be BM1D's id.
     */
    private boolean isBillingMethodAllowed(CustomerProductDTO customerProductDTO) {
        return customerProductDTO.getBillingScreenId() > BillingScreenDefinitionEnum.BM2R.getScreenId() &&
                customerProductDTO.getBillingScreenId() != BillingScreenDefinitionEnum.BM1D.getScreenId();
    }

    /**
     * BM6 and SAL products are never treated as soil counted. Any other product is counted when
     * its product id appears on one of the current stop's soil ticket lines.
     */
    private boolean isSoilCounted(CustomerProductDTO customerProductDTO) {
        if (customerProductDTO.getBillingScreenId() == BillingScreenDefinitionEnum.BM6.getScreenId()
                || customerProductDTO.getBillingScreenId() == BillingScreenDefinitionEnum.SAL.getScreenId()) {
            return false;
        } else {
            for (SoilTicketLineDTO soilTicketLine : soilTicketLineList) {
                if (soilTicketLine.getProductDTO().getId() == customerProductDTO.getProductDTO().getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The dialog cannot be cancelled, and its button closes the screen.
     */
    private void showNoProductsWarning(int warning) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.titleWarning));
        builder.setMessage(getResources().getString(warning));
        builder.setCancelable(false);
        builder.setNeutralButton(getResources().getString(R.string.ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                }).show();
    }

    private void setVisibilityForDeliveryLaterFields(int visibility) {
        layoutRemark.setVisibility(visibility);
        layoutPriority.setVisibility(visibility);
    }

    /*
     * If there exists a transaction for at least one product prefill PO number and remark from there
     * If there are no transactions created for the selected consumption point and ordering type, prefill from customer's SalesNotePO field
     */
    private void populatePONumberAndRemark() {

        // No products means nothing to prefill, and the fields keep whatever they hold.
        if (oneOffAllowedProducts == null || oneOffAllowedProducts.isEmpty()) {
            return;
        }
        // No product is passed, so the lookup covers the selected consumption point and the
        // current mode.
        List<TransactionDTO> transactionsOneOffOrdering =
                DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsOneOffOrdering(null,
                        selectedConsumptionPointDTO.getId(), orderNow);

        if (!Utils.isEmptyList(transactionsOneOffOrdering)) {
            etPONumber.setText(transactionsOneOffOrdering.get(0).getString1());
            if (!orderNow && !Utils.isEmptyString(transactionsOneOffOrdering.get(0).getString2())) {//remark is disabled for deliver now
                etRemark.setText(transactionsOneOffOrdering.get(0).getString2());
            }
            // The saved priority also becomes the baseline the spinner listener compares against.
            if (transactionsOneOffOrdering.get(0).getLong6() != null) {//priorities are disabled for deliver now
                transactionOrderPriority = DatabaseHelper.getInstance().getOrderPriorityManager().queryForId(transactionsOneOffOrdering.get(0).getLong6());
                spPriority.setSelection(orderPriorityAdapter.getPosition(transactionOrderPriority));
            }
        } else {
            //no prior ordering transactions for the selected consumption point and order type
            if (!Utils.isEmptyString(currentCustomer.getSalesNotPO())) {
                etPONumber.setText(currentCustomer.getSalesNotPO());
            } else {
                // With no saved rows and no customer PO, the PO field is emptied so text from the
                // other mode does not carry over.
                etPONumber.getText().clear();
            }
            etRemark.getText().clear();
        }
    }

    /**
     * Leaving deliver later with a mandatory PO still empty is blocked. The listener is detached
     * while deliver later is re-checked, so that re-check does not run this handler again, and
     * then attached again. Otherwise pending changes are saved while orderNow still holds the old
     * mode, so they get that mode's type and rows.
     */
    private void onRadioButtonChange(RadioGroup group, int checkedId) {
        if (!orderNow && currentCustomer.isSalesNotePOMandatory() && Utils.isEmptyString(etPONumber.getText().toString())) {
            CustomToast.showLong(this, getString(R.string.msgPOCannotBeEmpty));
            rbDelivery.setOnCheckedChangeListener(null);
            rbDeliveryLater.setChecked(true);
            rbDelivery.setOnCheckedChangeListener((radioGroup, id) -> onRadioButtonChange(radioGroup, id));
        } else {
            createUpdateOneOffTransactions();

            switch (checkedId) {
                case R.id.rbDeliveryNow:
                    goToDeliveryNow();
                    break;
                case R.id.rbDeliveryLater:
                    goToDeliveryLater();
                    break;
            }
        }
    }

    /**
     * orderNow changes before the list is rebuilt, so the later-mode products load. Priorities are
     * loaded before prefilling, because prefilling looks up the saved priority's position in the
     * priority adapter. fieldChanged is cleared after prefilling, because setText fires the
     * watchers.
     */
    private void goToDeliveryLater() {
        setVisibilityForDeliveryLaterFields(View.VISIBLE);
        orderNow = false;
        if (currentCustomer.isSalesNotePOMandatory()) {
            etPONumber.setHint(R.string.requiredFieldRed);
        }
        populateRecyclerView();
        populatePriorities();
        populatePONumberAndRemark();
        fieldChanged = false;
        layoutPONumber.setVisibility(View.VISIBLE);
        refreshOptionsMenu();
    }

    /**
     * Same order as goToDeliveryLater, without priorities. The PO row stays hidden if no
     * deliver-now products existed at start-up.
     */
    private void goToDeliveryNow() {
        setVisibilityForDeliveryLaterFields(View.GONE);
        orderNow = true;
        etPONumber.setHint(null);
        populateRecyclerView();
        populatePONumberAndRemark();
        fieldChanged = false;
        if (orderNowEmpty) {
            layoutPONumber.setVisibility(View.GONE);
        }
        refreshOptionsMenu();
    }

    /**
     * A null focus never overwrites the stored view, so the last real focus is kept.
     */
    private void preserveFocus() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            this.focusedView = focusedView;
        }
    }

    /**
     * invalidateOptionsMenu makes the system call onPrepareOptionsMenu again, which enables or
     * disables the save and summary items.
     */
    public void refreshOptionsMenu() {
        preserveFocus();
        invalidateOptionsMenu();
    }

    @Override
    public void onBackPressed() {
        // In search mode, unsaved quantities go back to their stored values before leaving;
        // outside search mode, edits are simply dropped with the screen.
        if (isInSearchMode) {
            for (CustomerProductDTO customerProductDTO : oneOffAllowedProducts) {
                customerProductDTO.setOneOffQty(customerProductDTO.getOriginalQty());
            }
            isInSearchMode = false;
            adapter.qtyChanged = false;
            disableMenuItem(saveButton);
        }
        super.onBackPressed();
    }
}

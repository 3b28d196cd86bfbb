/*
 * Shows the customer's products in a searchable list where a one-off order quantity can be typed
 * for each, and keeps a running order total on the parent screen. The constructor seeds each
 * product's quantity from saved one-off transactions and builds the starting total. Each quantity
 * field then gets one text watcher that adds the price difference of every edit to that total. The
 * search filter swaps only the shown list, so quantities stored on the shared product objects
 * survive filtering.
 */
package abs.ra.activity.oneoffordering;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ConsumpPointProdDTO;
import abs.ra.dao.ConsumptionPointDTO;
import abs.ra.dao.CustomerProductDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parent activity must be a OneOffOrderingActivity, since the constructor and the text
 * watchers cast to it to update its total and menu.
 */
public class OneOffOrderingAdapter extends RecyclerView.Adapter<OneOffOrderingAdapter.ViewHolder> implements Filterable {

	ConsumptionPointDTO consumptionPoint;

	List<CustomerProductDTO> productsList;
	/**
	 * Rows currently shown; it is the full list until a search narrows it.
	 */
	List<CustomerProductDTO> temporaryList;
	LayoutInflater inflater;

	Activity parentActivity;
	Context context;
	private boolean orderNow = false;
	/**
	 * Running order value, built by the constructor and then changed by each quantity edit.
	 */
	protected double total = 0.00d;
	protected boolean qtyChanged;
	protected boolean hasTransaction;

	/**
	 * Records which quantity fields already have a watcher, so a rebind never adds a second one
	 * that would count the same edit twice.
	 */
	private Map<EditText, Boolean> textChangedListeners = new HashMap<EditText, Boolean>();

	private int noOfDecimalsPrice = 2;

	public OneOffOrderingAdapter(Context context, Activity activity, List<CustomerProductDTO> products, ConsumptionPointDTO consumptionPoint, boolean orderNow) {
		this.orderNow = orderNow;

		int noOfDecimals = RouteAssistantApp.getNoOfAmountDecimals();
		// The amount decimals fall back to 2 when the setting is zero or negative; the price
		// decimals below have no such fallback.
		noOfDecimals = noOfDecimals > 0 ? noOfDecimals : 2;
		noOfDecimalsPrice = RouteAssistantApp.getNoOfPriceDecimals();

		productsList = products;
		this.consumptionPoint = consumptionPoint;

		parentActivity = activity;
		this.context = context;

		for (CustomerProductDTO productDto : productsList) {
			// Original quantity keeps the loaded value, so an edited quantity can be compared with
			// it later.
			productDto.setOneOffQty(loadQuantitiesFromExistingTransactions(productDto));
			productDto.setOriginalQty(productDto.getOneOffQty());
		}
		temporaryList = productsList;
		double roundedTotal = Utils.round(total, noOfDecimals);
		((OneOffOrderingActivity) parentActivity).txtTotal.setText(Utils.formatDouble(roundedTotal, 2));
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Adds up the quantity field of every matching saved one-off transaction, skipping null
	 * quantities, adds price times quantity to the total, and returns the sum cut to an int. For
	 * example, 2 and 3 at price 4.00 add 20.00 and return 5.
	 */
	private int loadQuantitiesFromExistingTransactions(CustomerProductDTO prod) {
		// Get One off orders list with product
		List<TransactionDTO> transList = DatabaseHelper.getInstance().getTransactionDBManager().getTransactionsOneOffOrdering(prod, consumptionPoint.getId(), orderNow);
		// Stays true once any product has a saved transaction.
		hasTransaction = hasTransaction || !transList.isEmpty();

		double qty = 0;
		// get total qty from transaction
		for (TransactionDTO transactionDTO : transList) {
			if (transactionDTO.getLong1() != null) {
				qty += transactionDTO.getLong1();
			}
		}

		total += OrderHelper.computeOrderPrice(prod) * qty;
		return (int) qty;
	}

	@Override
	public Filter getFilter() {
		return new SearchButtonFilter();
	}

	@Override
	public int getItemCount() {
		return (temporaryList != null) ? temporaryList.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position gets its own view type, so a recycled row is only reused at the same
		// position and its single watcher keeps matching its product.
		return position;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {

		// The holder's current position is used rather than the parameter.
		int index = holder.getAdapterPosition();
		CustomerProductDTO currentProduct = temporaryList.get(index);
		DatabaseHelper.getInstance().getCustProdDBMgr().refresh(currentProduct);

		if (currentProduct != null) {
			holder.txtSizeAndDesc.setText(OrderHelper.getProductSizeAndDesc(currentProduct));
			holder.txtCodeAndFM.setText(OrderHelper.getProductCodeAndFm(currentProduct));
			// Leading zeros are removed, so a quantity of 0 shows an empty field while 10 stays
			// "10".
			holder.etOneOffQty.setText(String.valueOf(currentProduct.getOneOffQty()).replaceFirst("^0*", ""));
			double price = Utils.round(OrderHelper.computeOrderPrice(currentProduct), noOfDecimalsPrice);
			holder.txtPrice.setText(Utils.formatDouble(price, noOfDecimalsPrice));

			// getting inventory
			ConsumpPointProdDTO inventory = DatabaseHelper.getInstance().getConsumpPointProdDBManager().getConsumptionPointProd(currentProduct.getId(), consumptionPoint.getId());
			// The inventory row is shown only when the circulating inventory is above zero.
			if (inventory != null && inventory.getCircInventory() > 0) {
				holder.layoutInventory.setVisibility(View.VISIBLE);
				holder.txtInventoryValue.setText(String.valueOf(inventory.getCircInventory()));
			} else {
				holder.layoutInventory.setVisibility(View.GONE);
			}
			addTextChangedListeners(holder);
		}
	}

	private void addTextChangedListeners(final ViewHolder holder) {
		if (textChangedListeners.get(holder.etOneOffQty) == null) {
			holder.etOneOffQty.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					orderQtyOnTextChanged(holder.etOneOffQty);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The price comes from the rounded text shown in the row, so edits use the
					// displayed price and not the unrounded one used at load time.
					double price = Double.parseDouble(holder.txtPrice.getText().toString());
					String order = "0";
					// An emptied field counts as a quantity of 0.
					if (!s.toString().isEmpty()) {
						order = s.toString();
					}
					orderQtyTextChanged(order, price, temporaryList.get(holder.getAdapterPosition()));
				}
			});
			textChangedListeners.put(holder.etOneOffQty, true);
		}
	}

	private void orderQtyOnTextChanged(EditText editText) {
		editText.setSelection(editText.getText().length());
	}

	private void orderQtyTextChanged(String s, double price, CustomerProductDTO customerProductDto) {
		// The total changes by the quantity difference times the price. Going from 2 to 5 at 3.50
		// adds 10.50, and going back from 5 to 2 takes it off again.
		if (Integer.parseInt(s) != customerProductDto.getOneOffQty()) {
			qtyChanged = true;
			total += ((Integer.parseInt(s) - customerProductDto.getOneOffQty()) * price);
			customerProductDto.setOneOffQty(Integer.parseInt(s));
		}
		((OneOffOrderingActivity) parentActivity).refreshOptionsMenu();

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_oneoff_products, parent, false);
		return new ViewHolder(v);
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView txtSizeAndDesc;
		TextView txtCodeAndFM;
		TextView txtPrice;
		EditText etOneOffQty;
		TextView txtInventoryValue;
		LinearLayout layoutInventory;

		public ViewHolder(View v) {
			super(v);

			txtSizeAndDesc = (TextView) v.findViewById(R.id.txtProductSizeAndDesc);
			txtCodeAndFM = (TextView) v.findViewById(R.id.txtCodeAndFM);
			txtPrice = (TextView) v.findViewById(R.id.txtPrice);
			etOneOffQty = (EditText) v.findViewById(R.id.etOneOffQty);
			layoutInventory = (LinearLayout) v.findViewById(R.id.layoutInventory);
			txtInventoryValue = (TextView) v.findViewById(R.id.txtInventoryValue);
		}
	}

	public class SearchButtonFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			List<CustomerProductDTO> tempList = new ArrayList<>();

			// A null or empty search restores the full list.
			if (constraint == null || constraint.length() == 0) {
				filterResults.values = productsList;
				filterResults.count = productsList.size();
			} else {
				for (CustomerProductDTO customerProductDto : productsList) {
					// The product code and the size-and-description text are joined and matched
					// case-insensitively as a substring.
					String productNoSize = customerProductDto.getProductDTO().getProductCode() + OrderHelper.getProductSizeAndDesc(customerProductDto);

					if (productNoSize.toLowerCase().contains(constraint.toString().toLowerCase()))
						tempList.add(customerProductDto);
				}
				filterResults.values = tempList;
				filterResults.count = tempList.size();
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Only the shown list is replaced; the full list is kept for later searches.
			temporaryList = (List<CustomerProductDTO>) results.values;
			notifyDataSetChanged();
		}

	}
}

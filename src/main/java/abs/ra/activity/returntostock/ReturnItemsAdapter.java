package abs.ra.activity.returntostock;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ReturnItemsData;
import abs.ra.util.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The return to stock rows: a name with its pieces or its amount, marked when billed; the item id
 * is the row's wearer (or garment line) id and the filter matches the names.
 */
public class ReturnItemsAdapter extends ArrayAdapter<ReturnItemsData> {
    private final boolean isPiecesShown;
    private final Activity activity;

    public ReturnItemsAdapter(Context context, Activity activity, List<ReturnItemsData> items, boolean isPiecesShown) {
        // ArrayAdapter fills txtWearerName with each item's toString(). Its filter matches that
        // text by prefix of the whole string or of any word.
        super(context, R.layout.list_return_items, R.id.txtWearerName, items);
        this.activity = activity;
        this.isPiecesShown = isPiecesShown;
    }

    @Override
    public long getItemId(int position) {
        // getItem reads the filtered list, so the position is one in the shown rows.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ReturnItemsData item = getItem(position);
        // Amounts use the amount decimals setting as it is.
        String value = isPiecesShown ? String.valueOf(item.getPieces())
                : Utils.formatDouble(item.getAmount(), RouteAssistantApp.getNoOfAmountDecimals());
        ((TextView) view.findViewById(R.id.txtReturnValue)).setText(item.isBilled()
                ? value + " " + activity.getString(R.string.billed) : value);
        return view;
    }
}

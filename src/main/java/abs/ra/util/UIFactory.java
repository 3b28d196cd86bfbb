/*
 * Builds Android views in code: text views, edit texts, check boxes, buttons, table rows and
 * horizontal row layouts. Most child factories give a view zero width plus a weight, so a
 * LinearLayout parent divides its width by its weight sum. createNewLine joins createLineLayout,
 * whose weight sum is 3, with three weight-1 text views, giving each column a third of the row.
 * createFollowUpMessage stacks three text views in a vertical layout. Every method is static and
 * the class has no public constructor.
 */
package abs.ra.util;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.customviews.AccessRestrictedEditText;
import abs.ra.customviews.AccessRestrictedLayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.time.LocalDate;

public class UIFactory {
    private UIFactory() {
    }

    /**
     * A zero width with a weight lets a horizontal LinearLayout parent size the field from its
     * share of the weight sum, so with weight 0 the field gets no width at all.
     */
    public static final AccessRestrictedEditText newAccessRestrictedEditText(Context context, float weight)
    {
        final AccessRestrictedEditText editText = new AccessRestrictedEditText(context);
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return editText;
    }

    public static final EditText newEditText(Context context, float weight)
    {
        final EditText editText = new EditText(context);
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return editText;
    }

    /**
     * Builds a multi-line text view sized by weight, with its style applied through
     * TextViewCompat. Gravity aligns the text inside the view, as Gravity.RIGHT does for the
     * amount column in createNewLine.
     */
    public static final TextView createTextView(Context context, String text, int style, float weight, int gravity)
    {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine(false);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        TextViewCompat.setTextAppearance(textView, style);
        textView.setGravity(gravity);
        return textView;
    }

    /**
     * The colour is set after the base overload has run, so it overrides any text colour from the
     * style, and the resource id is resolved through Utils.getColor.
     */
    public static final TextView createTextView(Context context, String text, int style, float weight, int gravity, int textColourId)
    {
        TextView textView = createTextView(context, text, style, weight, gravity);
        textView.setTextColor(Utils.getColor(textColourId));
        return textView;
    }

    /**
     * The long tag is autoboxed to a Long, which a listener can read back with getTag.
     */
    public static final CheckBox newCheckBox(Context context, String text, long tag, float weight)
    {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(text);
        checkBox.setTag(tag);
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        return checkBox;
    }

    public static final Button createNewButton(Context context, float weight, int drawableResourceId, String text, float textSize, int textStyle)
    {
        Button button = new Button(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        button.setBackgroundResource(drawableResourceId);
        button.setText(text);
        button.setTextSize(textSize);
        // With a null typeface, TextView uses the default typeface in the requested style, such as
        // bold.
        button.setTypeface(null, textStyle); // TODO to check how to define textStyle to avoid warnings
        return button;
    }

    /**
     * Builds one row of name, date and amount columns. The date must not be null because
     * atStartOfDay is called on it, and the amount is formatted with the app's configured number
     * of decimals and drawn in the given colour.
     */
    public static View createNewLine(Context context, String name, LocalDate  date, Double quantity, int textColorResourceId)
    {
        LinearLayout layout = createLineLayout(context);
        TextView nameView = createTextView(context, name, R.style.textViewGeneralValueStyle, 1f, Gravity.LEFT);
        TextView dateView = createTextView(context, ABSDateUtils.formatDateUsingDeviceSettings(context, date.atStartOfDay(), false), R.style.textViewGeneralValueStyle, 1f,  Gravity.LEFT);
        TextView amountView = createTextView(context, Utils.formatDouble(quantity, RouteAssistantApp.getNoOfAmountDecimals()), R.style.textViewGeneralValueStyle, 1f, Gravity.RIGHT, textColorResourceId);
        layout.addView(nameView);
        layout.addView(dateView);
        layout.addView(amountView);

        return layout;
    }

    public static LinearLayout createLineLayout(Context context)
    {
        // Creating a line view
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // The row fills the parent's width and wraps its content height, and the 20 top margin
        // below is in pixels, so the gap between rows changes with screen density.
        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // add some space between lines
        params.setMargins(0, 20, 0, 0);
        layout.setLayoutParams(params);

        // A sum of 3 fits the three weight-1 columns from createNewLine. Other weights are
        // measured against 3, so a child with weight 1.5 takes half the row.
        layout.setWeightSum(3);

        return layout;
    }

    /**
     * Creates a row that fills its parent's width and wraps its content height.
     */
    public static final TableRow createTableRow(final Context context)
    {
        TableRow tableRow = new TableRow(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);
        return tableRow;
    }

    public static final TextView createTextViewForTableRow(Context context, String text, int style, float weight)
    {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine(false);
        // Uses TableRow layout params to match a TableRow parent, and the zero width with a weight
        // shares the row's width among its cells.
        textView.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, weight));
        TextViewCompat.setTextAppearance(textView, style);
        return textView;
    }

    /**
     * Builds a horizontal access-restricted container with an explicit size, margins and weight
     * sum. Width and height may be pixel values or MATCH_PARENT and WRAP_CONTENT, and the margins
     * are in pixels.
     */
    public static AccessRestrictedLayout createLinearLayout(Context context, int width, int height, int left, int top, int right, int bottom, float weightSum)
    {
        AccessRestrictedLayout accessRestrictedLayout = new AccessRestrictedLayout(context);
        accessRestrictedLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);
        accessRestrictedLayout.setLayoutParams(lp);
        accessRestrictedLayout.setWeightSum(weightSum);

        return accessRestrictedLayout;
    }

    /**
     * Creates a vertical layout showing a follow-up explanation text, followed by a parameter name and its value.
     */
    public static LinearLayout createFollowUpMessage(final Context context, final String explanationText, final String paramName, final String  paramValue)
    {
        // create parent layout
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 5, 0, 5);
        linearLayout.setLayoutParams(layoutParams);

        // Two int arguments select the width-and-height overload rather than the weight one, since
        // int,int is the more specific match, so each text spans the full layout width.
        TextView textView = createTextView(context, explanationText, R.style.textViewHeaderBoldStyle2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView);

        textView = createTextView(context, paramName, R.style.textViewListLine3Style, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView);

        textView = createTextView(context, paramValue, R.style.textViewListLine3Style, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView);

        return linearLayout;
    }

    /**
     * Unlike the weight-based overload, this one sets an explicit width and height and leaves
     * gravity and the single-line setting at their defaults.
     */
    public static final TextView createTextView(Context context, String text, int style, int width, int height)
    {
        // Creating a text view
        TextView textView = new TextView(context);
        textView.setText(text);
        TextViewCompat.setTextAppearance(textView, style);
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        return textView;
    }
}

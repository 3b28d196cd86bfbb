/*
 * Fills a horizontal row with one button per label and keeps one position selected. A click on a
 * button goes through setValue, which disables the chosen child, enables all the others and
 * reports the position to the listener if one is set.
 */
package abs.ra.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A row of buttons of which one is chosen; the chosen one is shown disabled and the listener gets
 * its position.
 */
public class MultiStateToggleButton extends LinearLayout {
    private OnValueChangedListener onValueChangedListener;

    public MultiStateToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setElements(String[] texts) {
        // Earlier buttons are dropped, so calling again replaces the row rather than extending it.
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            Button button = new Button(getContext());
            button.setText(texts[i]);
            // Width 0 with weight 1 gives every button an equal share of the row.
            button.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Copied into a final local so that each click lambda captures its own index.
            final int position = i;
            button.setOnClickListener(v -> setValue(position));
            addView(button);
        }
    }

    public void setValue(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to childCount-1 leaves every button enabled, and that position
            // still reaches the listener.
            getChildAt(i).setEnabled(i != position);
        }
        if (onValueChangedListener != null) {
            onValueChangedListener.onValueChanged(position);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(int position);
    }
}

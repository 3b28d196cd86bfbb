package abs.ra.util;

import android.content.Context;

/**
 * The line drawn between the rows of a list.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    /**
     * orientation is the RecyclerView divider value, HORIZONTAL or VERTICAL.
     */
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

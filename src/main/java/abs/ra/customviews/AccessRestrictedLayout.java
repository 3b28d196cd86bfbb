package abs.ra.customviews;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A row that stays hidden when the current access template restricts it.
 */
public class AccessRestrictedLayout extends LinearLayout {

    public AccessRestrictedLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the current visibility on attach, so the restriction is checked against the
        // stop current at that moment.
        setVisibility(getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        // A restricted row is always GONE; otherwise the requested visibility is kept.
        super.setVisibility(AccessRestrictions.isRestricted(this) ? GONE : visibility);
    }
}

/*
 * A RelativeLayout, built from XML attributes, that is forced to GONE whenever AccessRestrictions
 * reports it as restricted.
 */
package abs.ra.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that stays hidden when the current access template restricts it.
 */
public class AccessRestrictedRelativeLayout extends RelativeLayout {

    public AccessRestrictedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Passing the current visibility back through setVisibility runs the restriction check on
        // attach, even when no code sets the visibility later.
        setVisibility(getVisibility());
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(AccessRestrictions.isRestricted(this) ? GONE : visibility);
    }
}

package abs.ra.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that stays disabled when the current access template restricts it.
 */
public class AccessRestrictedButton extends Button {

    public AccessRestrictedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the current state again on attach, so the restriction is checked against the
        // stop current at that moment.
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A restricted button cannot be enabled by any caller; one that is not restricted keeps
        // the requested state.
        super.setEnabled(enabled && !AccessRestrictions.isRestricted(this));
    }
}

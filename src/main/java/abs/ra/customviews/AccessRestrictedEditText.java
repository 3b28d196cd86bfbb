package abs.ra.customviews;

import android.content.Context;
import android.widget.EditText;

/**
 * A text field that stays disabled when the current access template restricts it.
 */
public class AccessRestrictedEditText extends EditText {

    public AccessRestrictedEditText(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the current state on attach, so the restriction is checked against the stop
        // current at that moment.
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A restricted field stays disabled whatever the caller asks for.
        super.setEnabled(enabled && !AccessRestrictions.isRestricted(this));
    }
}

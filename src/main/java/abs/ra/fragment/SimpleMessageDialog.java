package abs.ra.fragment;

import abs.ra.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A message with an OK button; title and message come from the arguments PARAM_TITLE and
 * PARAM_MESSAGE. The listener, when given, is told about OK.
 */
public class SimpleMessageDialog extends DialogFragment {
    private SimpleMessageDialogListener listener;

    /**
     * With this constructor the listener stays null, so OK only closes the dialog.
     */
    public SimpleMessageDialog() {
    }

    public SimpleMessageDialog(SimpleMessageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both argument keys must be set before showing, as Utils.showSimpleMessageDialog does.
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("PARAM_TITLE"))
                .setMessage(getArguments().getString("PARAM_MESSAGE"))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.actionOkSimpleMessageDialog();
                    }
                }).create();
    }

    public interface SimpleMessageDialogListener {
        void actionOkSimpleMessageDialog();
    }
}

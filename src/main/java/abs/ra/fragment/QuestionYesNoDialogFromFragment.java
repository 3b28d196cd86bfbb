/*
 * Builds an AlertDialog whose two buttons forward the click to a listener; the listener and both
 * button labels are plain fields that onCreateDialog reads, so they must be set before the dialog
 * is shown.
 */
package abs.ra.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A yes/no question asked on behalf of another dialog, which gets the answer; title and message
 * come from the arguments PARAM_TITLE and PARAM_MESSAGE.
 */
public class QuestionYesNoDialogFromFragment extends DialogFragment {
    /**
     * Receives the answer; both buttons call it directly, so it must be set before either is
     * clicked.
     */
    private QuestionYesNoDialogFromFragmentListener parentDialogFragment;
    private String bntYesMessage;
    private String bntNoMessage;

    public void setParentDialogFragment(QuestionYesNoDialogFromFragmentListener parentDialogFragment) {
        this.parentDialogFragment = parentDialogFragment;
    }

    public void setBntYesMessage(String bntYesMessage) {
        this.bntYesMessage = bntYesMessage;
    }

    public void setBntNoMessage(String bntNoMessage) {
        this.bntNoMessage = bntNoMessage;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Title and message are read from the arguments bundle, so arguments holding both keys
        // must be set before the dialog is created.
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getString("PARAM_TITLE"))
                .setMessage(getArguments().getString("PARAM_MESSAGE"))
                .setPositiveButton(bntYesMessage, (dialog, which) -> parentDialogFragment.actionYesD())
                .setNegativeButton(bntNoMessage, (dialog, which) -> parentDialogFragment.actionNoD()).create();
    }

    public interface QuestionYesNoDialogFromFragmentListener {
        void actionYesD();

        void actionNoD();
    }
}

/*
 * Shows an informational dialog stating that no contact persons are defined. The title and message
 * come from the app context's string resources and reach a SimpleMessageDialog as bundle
 * arguments.
 */
package abs.ra.util;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.fragment.SimpleMessageDialog;

import android.app.FragmentManager;
import android.os.Bundle;

public class ContactPersonUtils {

    private ContactPersonUtils() {
    }

    public static void showMessageNoContactPersonsDefined(FragmentManager fragmentManager)
    {
        SimpleMessageDialog confirmationDialog = new SimpleMessageDialog();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_TITLE", RouteAssistantApp.getContext().getResources().getString(R.string.titleInfo));
        bundle.putString("PARAM_MESSAGE", RouteAssistantApp.getContext().getResources().getString(R.string.msgNoContactPersonsDefined));

        confirmationDialog.setArguments(bundle);
        // Arguments are attached before show so the dialog has them when it is created, and it is
        // shown under an empty fragment tag.
        confirmationDialog.show(fragmentManager, "");
    }
}

package abs.ra.fragment;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.StopDTO;
import abs.ra.db.DatabaseHelper;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the current stop's contact person with call and SMS actions for the mobile and work
 * numbers. The hosting activity must implement ContactDialogListener.
 */
public class ContactDialog extends DialogFragment {

    StopDTO stopDTO;
    Button btnClose;
    Activity stopDetailsActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is captured here because the click handlers later cast it to the listener
        // interface.
        stopDetailsActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The stop is reloaded on every view creation from the id held in RouteAssistantApp.
        stopDTO = DatabaseHelper.getInstance().getStopDbMgr().queryForId(RouteAssistantApp.getCurrentStopID());
        getDialog().setTitle("Contact");
        View view = View.inflate(new ContextThemeWrapper(stopDetailsActivity.getApplicationContext(), R.style.WhiteSimpleTheme), R.layout.dialog_contact, null);

        LinearLayout layoutMobile = (LinearLayout) view.findViewById(R.id.layoutMobile);

        TextView contactName = (TextView) view.findViewById(R.id.contactName);
        contactName.setText(stopDTO.getContactPersonName());

        // A number that is null or only whitespace counts as absent, and its row is hidden.
        if (stopDTO.getContactPersonMobile() != null && !"".equals(stopDTO.getContactPersonMobile().trim())){
            TextView contactPhone = (TextView) view.findViewById(R.id.mobile);
            contactPhone.setText(stopDTO.getContactPersonMobile());
        }
        else
        {
            layoutMobile.setVisibility(View.GONE);
        }

        if (stopDTO.getContactPersonPhone() != null && !"".equals(stopDTO.getContactPersonPhone().trim())){
            TextView workPhone = (TextView) view.findViewById(R.id.work);
            workPhone.setText(stopDTO.getContactPersonPhone());
        }
        else
        {
            view.findViewById(R.id.layoutWork).setVisibility(View.GONE);
        }

        TextView callMobile = (TextView) view.findViewById(R.id.callMobile);
        // Handlers pass the raw stored number, which may be null or blank, to the activity.
        callMobile.setOnClickListener(v -> {
            ((ContactDialogListener) stopDetailsActivity).onDialMobile(stopDTO.getContactPersonMobile());
        });

        TextView callWork = (TextView) view.findViewById(R.id.callWork);
        callWork.setOnClickListener(v -> {
            ((ContactDialogListener) stopDetailsActivity).onDialWork(stopDTO.getContactPersonPhone());
        });

        TextView mail = (TextView) view.findViewById(R.id.mail);
        mail.setOnClickListener(v -> {
            ((ContactDialogListener) stopDetailsActivity).onSmsWork(stopDTO.getContactPersonPhone());
        });

        TextView mailMobile = (TextView) view.findViewById(R.id.mailMobile);
        mailMobile.setOnClickListener(v -> {
            ((ContactDialogListener) stopDetailsActivity).onSmsMobile(stopDTO.getContactPersonMobile());
        });

        btnClose = (Button) view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(v -> {
            dismiss();
        });

        return view;
    }

    public interface ContactDialogListener {
        void onDialMobile(String phoneNumber);

        void onDialWork(String phoneNumber);

        void onSmsWork(String phoneNumber);

        void onSmsMobile(String phoneNumber);
    }

}

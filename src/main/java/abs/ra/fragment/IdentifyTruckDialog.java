/*
 * Asks the driver to identify the truck for the current route, either by typing its code or by
 * starting a camera scan, and records the choice before handing control back to the activity. The
 * dialog cannot be cancelled, so it can only be left through an accepted code. A typed code is
 * accepted when it is known to the truck table. An unknown code entered twice in a row can be
 * accepted through a yes/no question. On acceptance, the route start transaction is saved, safety
 * check data is cleared when the truck differs from the route's, and the host activity, which must
 * implement IdentifyTruckDialogListener, is notified.
 */
package abs.ra.fragment;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.RouteDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.PermissionsUtil;
import abs.ra.zxing.ZXingScannerActivity;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class IdentifyTruckDialog extends DialogFragment
		implements
			SimpleMessageDialog.SimpleMessageDialogListener,
			PermissionsUtil.PermissionListener,
			QuestionYesNoDialogFromFragment.QuestionYesNoDialogFromFragmentListener {

	/**
	 * Request code passed to the scanner activity, which is opened against the host activity.
	 */
	public static final int TRUCK_SCAN_REQUEST_CODE = 555;
	private Activity routeActivity;
	private EditText txtTruckCode;
	private RouteDTO routeDTO;
	/**
	 * The last invalid, non-empty code that was entered; it drives the repeat-to-confirm rule.
	 */
	private String prevTruckCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		routeActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {

		// Loads the route for the current route id on each view creation; initComponents reads its
		// description for the title.
		routeDTO = DatabaseHelper.getInstance().getRouteDbMgr()
				.queryForId(
						RouteAssistantApp.getCurrentRouteID());

		// The no-title feature has to be requested before the returned view becomes the window
		// content.
		this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside touches are blocked on both the dialog and the fragment, so
		// only the OK path or the yes answer leaves.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		this.setCancelable(false);

		View view = View.inflate(new ContextThemeWrapper(
						getActivity().getApplicationContext(),
						R.style.WhiteSimpleTheme),
				R.layout.dialog_identify_truck, null);

		initComponents(view);
		initListeners(view);

		return view;
	}

	private void initComponents(View view) {
		TextView txtTitle = (TextView) view
				.findViewById(R.id.txtTitle);
		txtTitle.setText(routeDTO.getRouteDescription());

		txtTruckCode = (EditText) view
				.findViewById(R.id.editTruckCode);
		txtTruckCode.setText(null);
	}

	private void initListeners(View view) {
		txtTruckCode.requestFocus();

		Button btnOK = (Button) view.findViewById(R.id.btnOK);

		btnOK.setOnClickListener(v -> btnOKOnClickListener());

		Button btnCameraScan = (Button) view.findViewById(R.id.btnCameraScan);

		// Does nothing when no camera is reported. Otherwise it clears the field and requests the
		// camera permission, and the scan starts from onPermissionGranted.
		btnCameraScan.setOnClickListener(v -> {
			if (isCameraAvailable()) {
				txtTruckCode.setText(null);
				PermissionsUtil.checkPermissionAndDoAction(this,
						PermissionsUtil.REQUEST_CAMERA);
			}
		});

	}

	/**
	 * Gives code outside the dialog access to the truck code field.
	 */
	public EditText getTxtTruckCode() {
		return txtTruckCode;
	}

	public boolean isCameraAvailable() {
		return getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.any");
	}

	/**
	 * Normalises the input by trimming and upper-casing it, so " ab12 " becomes "AB12". A valid
	 * code closes the dialog at once. An empty code only shows a message and does not update
	 * prevTruckCode. For example, an unknown "X9" shows the invalid message, clears the field and
	 * is remembered; entering "X9" again opens the yes/no question.
	 */
	private void btnOKOnClickListener() {
		String truckCode = txtTruckCode.getText().toString().trim()
				.toUpperCase();

		if (validateTruckCode(truckCode)) {
			closeDialogAndReturnControl(truckCode);
		} else {
			if (truckCode.isEmpty()) {
				openConfirmationMessageSimple(getResources().getString(R.string.msgEmptyTruckCodePlsTry));
			} else {
				// The same invalid code entered twice in a row may be confirmed by the user
				if (prevTruckCode != null && prevTruckCode.equals(truckCode)) {
					openConfirmationMessage();
				} else {
					openConfirmationMessageSimple(getResources().getString(R.string.msgInvalidTruckCodePlsTry));
					txtTruckCode.setText("");
				}
				prevTruckCode = truckCode;
			}
		}
	}

	/**
	 * Nothing follows the OK of an info message, and the user stays in this dialog to try again.
	 */
	@Override
	public void actionOkSimpleMessageDialog() {
	}

	private void openConfirmationMessageSimple(String message) {
		SimpleMessageDialog dialog = new SimpleMessageDialog(this);

		Bundle args = new Bundle();
		args.putString("PARAM_TITLE", getResources().getString(R.string.titleInfo));
		args.putString("PARAM_MESSAGE", message);

		dialog.setArguments(args);
		dialog.show(getFragmentManager(), getResources().getString(R.string.titleInvalidTruck));
	}

	private void openConfirmationMessage() {

		FragmentManager fm = getFragmentManager();

		Bundle args = new Bundle();

		QuestionYesNoDialogFromFragment dialog = new QuestionYesNoDialogFromFragment();
		// The question dialog reports its answer back to this fragment through actionYesD and
		// actionNoD.
		dialog.setParentDialogFragment(this);
		dialog.setCancelable(false);
		dialog.setBntNoMessage(getResources().getString(R.string.msgNo));
		dialog.setBntYesMessage(getResources().getString(R.string.msgYes));

		args.putString("PARAM_TITLE", getResources().getString(R.string.titleInfo));
		args.putString("PARAM_MESSAGE", getResources().getString(R.string.msgInvalidTruckCodeWantToContinue));

		dialog.setArguments(args);

		dialog.show(fm, getResources().getString(R.string.titleInvalidTruck));
	}

	/**
	 * Skipped when the route was not found; otherwise the route start transaction for this truck
	 * is created or updated.
	 */
	private void saveRouteStartTransaction(String truckCode) {
		if (routeDTO == null)
			return;

		DatabaseHelper
				.getInstance()
				.getTransactionDBManager()
				.createOrUpdateRouteStartTransactionForTruck(
						routeDTO, truckCode);

	}

	private void deleteSafetyCheckInformation() {
		DatabaseHelper
				.getInstance()
				.getTransactionDBManager()
				.deleteTransactionForRouteIDAndTransactionType(
						routeDTO.getId(),
						102L);
		DatabaseHelper.getInstance().getSafetyDbMgr().removeAllSafetyChecksForRoute(routeDTO.getId());
	}

	/**
	 * Codes longer than 12 characters are rejected without a database lookup; shorter ones are
	 * valid only if the truck table has them.
	 */
	private boolean validateTruckCode(String truckCode) {
		if (truckCode.length() > 12) {
			return false;
		}

		return DatabaseHelper.getInstance().getTruckDBManager().truckCodeExists(truckCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the camera request code leads on to onPermissionGranted and the scanner.
		PermissionsUtil.actionOnPermissionGranted(requestCode, grantResults, this, PermissionsUtil.REQUEST_CAMERA);
	}

	@Override
	public void onPermissionGranted(PermissionsUtil permissionsUtil) {
		ZXingScannerActivity.openZXingScannerActivity(getActivity(), TRUCK_SCAN_REQUEST_CODE);
	}

	@Override
	public void actionYesD() {
		// Re-reads the field, which still holds the repeated code because the second entry is not
		// cleared, and accepts it as it is.
		String truckCode = txtTruckCode.getText().toString().trim().toUpperCase();
		closeDialogAndReturnControl(truckCode);
	}

	private void closeDialogAndReturnControl(String truckCode) {
		// The cast happens before any saving, so a host that lacks the listener interface fails
		// before the database is touched.
		IdentifyTruckDialogListener listener = (IdentifyTruckDialogListener) routeActivity;
		saveRouteStartTransaction(truckCode);
		// The comparison ignores case. Safety checks and the transactions of type 102 for the
		// route are removed only when the truck code differs from the route's stored one.
		if (!truckCode.equalsIgnoreCase(routeDTO.getTruckCode())) {
			deleteSafetyCheckInformation();
		}
		// The dialog is dismissed before the listener is told, so the activity continues with the
		// dialog already closing.
		dismiss();
		listener.onOKIdentifyTruck();
	}

	@Override
	public void actionNoD() {
		// Answering no clears the field but leaves prevTruckCode, so typing the same code again
		// brings the question back.
		txtTruckCode.setText("");
	}

	public interface IdentifyTruckDialogListener {
		void onOKIdentifyTruck();
	}

}

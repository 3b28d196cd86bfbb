/*
 * Full-screen barcode scanner that wraps a DecoratedBarcodeView with a CaptureManager, which runs
 * decoding and receives each lifecycle callback the activity gets. The static openers launch it
 * through IntentIntegrator with an unlocked orientation, an empty prompt and no beep. The scan
 * result returns to the calling activity's onActivityResult.
 */
package abs.ra.zxing;

import abs.ra.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ZXingScannerActivity extends Activity {

	private CaptureManager capture;
	private DecoratedBarcodeView barcodeScannerView;
	public static final String SCAN_RESULT = "SCAN_RESULT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_scanner);

		initViewsAndData(savedInstanceState);
	}

	private void initViewsAndData(Bundle savedInstanceState) {
		barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
		capture = new CaptureManager(this, barcodeScannerView);
		// Reads the scan options that IntentIntegrator put in the intent and restores any saved
		// state before decoding starts.
		capture.initializeFromIntent(getIntent(), savedInstanceState);
		capture.decode();
		barcodeScannerView.getCameraSettings().setAutoTorchEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		capture.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		capture.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		capture.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		capture.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The scanner view sees keys first, and only keys it leaves unhandled fall through to
		// default Activity handling.
		return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	public static void openZXingScannerActivity(Activity activity) {
		// -1 is the sentinel for keeping the integrator's default request code.
		openZXingScannerActivity(activity, -1);
	}

	public static void openZXingScannerActivity(Activity activity, int requestCode) {
		IntentIntegrator zxingIntegrator = new IntentIntegrator(activity);
		zxingIntegrator.setCaptureActivity(ZXingScannerActivity.class);
		if (requestCode != -1) {
			zxingIntegrator.setRequestCode(requestCode);
		}
		zxingIntegrator.setOrientationLocked(false);
		zxingIntegrator.setPrompt("");
		zxingIntegrator.setBeepEnabled(false);
		zxingIntegrator.initiateScan();
	}
}

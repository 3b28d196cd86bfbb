package abs.ra.webservices;

import abs.ra.dao.RouteDTO;
import abs.ra.util.Utils;
import abs.ra.webservice.AsyncTaskManager;
import abs.ra.webservices.rest.SynchronizeDeliveryPointImagesRestProcess;
import abs.ra.webservices.soap.SynchronizeDeliveryPointImagesSoapProcess;

import android.content.Context;

/**
 * Dispatcher for delivery point image sync; the AsyncTaskManager is used only on the SOAP path,
 * and needToSyncContacts only on the REST path.
 */
public class SynchronizeDeliveryPointImagesProcess {

	private SynchronizeDeliveryPointImagesProcess() {
	}

	public static void callSynchronizeDeliveryPointImages(final Context context, boolean showToastAndProgress, RouteDTO routeDTO, AsyncTaskManager atm, boolean needToSyncContacts) {
		if (Utils.isRestWebservice()) {
			SynchronizeDeliveryPointImagesRestProcess.callSynchronizeDeliveryPointImages(context, showToastAndProgress, routeDTO, needToSyncContacts);
		} else {
			SynchronizeDeliveryPointImagesSoapProcess.callSynchronizeDeliveryPointImages(context, showToastAndProgress, routeDTO, atm);
		}
	}
}

/*
 * An async task with a progress dialog: createRequest builds the markRoutesAsExported request, and
 * callWebService sends it and returns the reply code. The caller passes the built request in when
 * it executes the task.
 */
package abs.ra.webservices.soap;

import abs.ra.dao.RouteDownloadedDTO;
import abs.ra.util.Utils;
import abs.ra.webservice.AbstractProgressableAsyncTask;

import android.content.Context;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Tells the server over SOAP which downloaded routes the device now holds; answers the reply code.
 */
public class MarkRoutesAsExportedWebService extends AbstractProgressableAsyncTask<SoapObject, String> {

    public MarkRoutesAsExportedWebService(Context context) {
        super(context, true);
    }

    public SoapObject createRequest(String appVersion, String userName, String password, String plantCode,
                                    String mobileDeviceCode, List<RouteDownloadedDTO> routes) {
        SoapObject routesList = new SoapObject();
        for (RouteDownloadedDTO route : routes) {
            // Each route becomes an item child carrying its route ID as the RID attribute; an
            // empty list sends an empty routesList.
            routesList.addProperty("item", new SoapObject().addAttribute("RID", route.getRouteID()));
        }
        return Utils.createSoapRequest("markRoutesAsExported", appVersion, userName, password, plantCode, mobileDeviceCode)
                .addProperty("routesList", routesList);
    }

    @Override
    protected String callWebService(SoapObject request) throws Exception {
        // Only the first property of the reply is read; any exception here is caught by the base
        // task and delivered to onTaskFailed.
        return Utils.callSoapWebService(request).getPropertyAsString(0);
    }
}

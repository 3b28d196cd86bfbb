/*
 * Builds the SOAP uploadRouteData request from stored transactions and reads the reply to that
 * call. createRequest chooses the transactions by route ID and turns each one, through Gson, into
 * an item whose attributes are its serialized fields. It then adds the route ID and the item list
 * to the common request from Utils.createSoapRequest. callWebService sends such a request and
 * answers the reply's first property as text.
 */
package abs.ra.webservices.soap;

import abs.ra.dao.TransactionDTO;
import abs.ra.db.DatabaseHelper;
import abs.ra.db.TransactionDBManager;
import abs.ra.util.Utils;
import abs.ra.webservice.AbstractProgressableAsyncTask;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Uploads the transactions of a route (or of all routes with -1) over SOAP; answers the reply code.
 */
public class UploadRouteDataWebService extends AbstractProgressableAsyncTask<SoapObject, String> {

    public UploadRouteDataWebService(Context context, boolean showProgressDialog) {
        super(context, showProgressDialog);
    }

    /**
     * Each transaction not exported yet travels as one item whose attributes are its fields.
     */
    public SoapObject createRequest(String appVersion, String userName, String password, String plantCode,
                                    String mobileDeviceCode, long routeID) {
        TransactionDBManager transactionDBManager = DatabaseHelper.getInstance().getTransactionDBManager();
        // Any ID but -1 reads that route's transactions with the arguments -1 and 1, the query the
        // upload test also uses to check that nothing is left afterwards; -1 reads the
        // ready-to-export transactions of all routes.
        List<TransactionDTO> transactions = routeID != -1 ? transactionDBManager.getAllTransactionsForRoute(routeID, -1, 1)
                : transactionDBManager.getAllTransForRoutesReadyToExport();
        Gson gson = new Gson();
        SoapObject transList = new SoapObject();
        for (TransactionDTO transaction : transactions) {
            SoapObject item = new SoapObject();
            // Gson leaves null fields out by default, so they carry no attribute; getAsString
            // needs every other field to serialize to a single value.
            for (Map.Entry<String, JsonElement> field : gson.toJsonTree(transaction).getAsJsonObject().entrySet()) {
                item.addAttribute(field.getKey(), field.getValue().getAsString());
            }
            // All items share the property name item, so an empty transaction list sends an empty
            // transList.
            transList.addProperty("item", item);
        }
        return Utils.createSoapRequest("uploadRouteData", appVersion, userName, password, plantCode, mobileDeviceCode)
                .addProperty("routeID", routeID).addProperty("transList", transList);
    }

    @Override
    protected String callWebService(SoapObject request) throws Exception {
        // The reply's first property, whatever its name, is the answer.
        return Utils.callSoapWebService(request).getPropertyAsString(0);
    }
}

/*
 * Retrofit interface for the server's JSON endpoints. Each method is a POST whose body and reply
 * the client's converter turns to and from JSON. Because the path argument is marked encoded, a
 * web service path with slashes stays a multi-segment prefix before /rest/<operation>. Each method
 * returns a Call that the caller still has to enqueue or execute.
 */
package abs.ra.webservices.rest;

import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.rest.ContactDataSyncRequest;
import abs.ra.dao.rest.ContactDataSyncResponse;
import abs.ra.dao.rest.DeliveryPointImagesSynchronizeRequest;
import abs.ra.dao.rest.DeliveryPointImagesSynchronizeResponse;
import abs.ra.dao.rest.MarkRoutesAsExportedRequestDTO;
import abs.ra.dao.rest.UploadRequestDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server's REST calls; the first argument is the web service path.
 */
public interface ApiRestService {
    /**
     * Replies with the whole device data, including its error code; the body is the same request
     * type that upload uses.
     */
    @POST("{wsPath}/rest/downloadRouteData")
    Call<MobileDeviceDataDTO> downloadRouteData(@Path(value = "wsPath", encoded = true) String wsPath,
                                                @Body UploadRequestDTO request);

    /**
     * The reply body is read as plain text.
     */
    @POST("{wsPath}/rest/uploadRouteData")
    Call<String> uploadRouteData(@Path(value = "wsPath", encoded = true) String wsPath, @Body UploadRequestDTO request);

    @POST("{wsPath}/rest/markRoutesAsExportedToPDA")
    Call<String> markRoutesAsExportedToPDA(@Path(value = "wsPath", encoded = true) String wsPath,
                                           @Body MarkRoutesAsExportedRequestDTO request);

    /**
     * Sends contact data and receives the server's contact reply in one call.
     */
    @POST("{wsPath}/rest/synchronizeContactData")
    Call<ContactDataSyncResponse> synchronizeContactData(@Path(value = "wsPath", encoded = true) String wsPath,
                                                         @Body ContactDataSyncRequest request);

    @POST("{wsPath}/rest/synchronizeDeliveryPointImages")
    Call<DeliveryPointImagesSynchronizeResponse> synchronizeDeliveryPointImages(
            @Path(value = "wsPath", encoded = true) String wsPath, @Body DeliveryPointImagesSynchronizeRequest request);
}

/*
 * Stores one downloaded route under a locally generated id, then hands each of its stops to
 * StopDTO, which links the stops back to this route. The stops collection reads them ordered by
 * stopnumber. Once the stops are handled, the route's server ID is added to the list of latest
 * downloaded routes held by MobileDeviceDataDTO.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.RouteDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import org.ksoap2.serialization.SoapObject;

@DatabaseTable(tableName = "RouteDTO", daoClass = RouteDBManager.class)
public class RouteDTO {
    /**
     * Generated locally, so downloading the same server route twice gives two rows;
     * originalRouteID keeps the server's ID.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long originalRouteID;
    @DatabaseField
    private String routeDescription;
    @DatabaseField
    private String truckCode;
    @DatabaseField
    private long lastUploadTimeStamp;
    @DatabaseField(foreign = true, columnName = "mobileDeviceData_id")
    private MobileDeviceDataDTO mobileDeviceData;
    @ForeignCollectionField(orderColumnName = "stopnumber")
    private ForeignCollection<StopDTO> stops;
    @DatabaseField
    private long originalDrivingDate;
    @DatabaseField
    private String routeCode;
    @DatabaseField
    private boolean paymentCollectionConf;

    public RouteDTO() {
    }

    /**
     * Stores the route with its stops, their invoices, invoice lines and soil ticket lines, and
     * adds it to the routes of the latest download.
     */
    public static void getDTOFromSoap(SoapObject soapRoute, MobileDeviceDataDTO mobileDeviceData) {
        RouteDTO route = new RouteDTO();
        route.originalRouteID = Utils.safelyParseLongAttr(soapRoute, "ID");
        route.routeDescription = Utils.safelyParseStringAttr(soapRoute, "RD");
        route.truckCode = Utils.safelyParseStringAttr(soapRoute, "TC");
        route.routeCode = Utils.safelyParseStringAttr(soapRoute, "RC");
        route.mobileDeviceData = mobileDeviceData;
        // The route is created before its stops so that its generated id is set and each stop's
        // foreign column can point at it.
        DatabaseHelper.getInstance().getRouteDbMgr().create(route);
        for (SoapObject soapStop : Utils.getSoapList(soapRoute, "stopList")) {
            StopDTO.getDTOFromSoap(soapStop, route);
        }
        // Added only after the stop loop. The entry carries the server ID rather than the local
        // id.
        MobileDeviceDataDTO.getLatestRoutesDownloaded().add(new RouteDownloadedDTO(route.originalRouteID));
    }

    public long getId() {
        return id;
    }

    public long getOriginalRouteID() {
        return originalRouteID;
    }

    public String getRouteDescription() {
        return routeDescription;
    }

    public String getTruckCode() {
        return truckCode;
    }

    public long getLastUploadTimeStamp() {
        return lastUploadTimeStamp;
    }

    public void setLastUploadTimeStamp(long lastUploadTimeStamp) {
        this.lastUploadTimeStamp = lastUploadTimeStamp;
    }

    public ForeignCollection<StopDTO> getStops() {
        return stops;
    }

    @Override
    public String toString() {
        return routeDescription;
    }
}

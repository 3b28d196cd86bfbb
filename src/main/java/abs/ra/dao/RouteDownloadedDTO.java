package abs.ra.dao;

/**
 * A route the last download brought, reported back so the server marks it exported.
 */
public class RouteDownloadedDTO {
    /**
     * Holds the server route id, not the local generated id.
     */
    private long routeID;

    public RouteDownloadedDTO(long routeID) {
        this.routeID = routeID;
    }

    public long getRouteID() {
        return routeID;
    }
}

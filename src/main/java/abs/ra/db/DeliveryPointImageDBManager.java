/*
 * Keeps the local table of delivery point images in step with the server.
 * getCurrentDeliveryPointImageIDsForSync lists the ids held locally. processSyncedImages then
 * applies a reply: it deletes local images the reply omits and saves those that carry picture
 * data. Both read through getImages, where -1 stands for every route.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class DeliveryPointImageDBManager extends RaBaseDaoImpl<DeliveryPointImageDTO, Long> {
    private static final String TAG = DeliveryPointImageDBManager.class.getName();

    public DeliveryPointImageDBManager(Class<DeliveryPointImageDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public DeliveryPointImageDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DeliveryPointImageDTO.class);
    }

    /**
     * The ids of the stored images of a route (original id), or of all routes with -1.
     */
    public List<Long> getCurrentDeliveryPointImageIDsForSync(long originalRouteID) {
        List<Long> ids = new ArrayList<>();
        // Ids come out in query order, and a SQL error inside getImages yields an empty list.
        for (DeliveryPointImageDTO image : getImages(originalRouteID)) {
            ids.add(image.getId());
        }
        return ids;
    }

    /**
     * Keeps the images the server still lists for the route (or all routes with -1), drops the
     * others and stores the ones that came with their picture.
     */
    public void processSyncedImages(List<DeliveryPointImageDTO> images, long originalRouteID) {
        // These are the ids the server returned, held in a Set so each check in the delete loop is
        // a hash lookup.
        Set<Long> syncedIDs = images.stream().map(DeliveryPointImageDTO::getId).collect(Collectors.toSet());
        for (DeliveryPointImageDTO image : getImages(originalRouteID)) {
            // Only rows of the given route are candidates, so a per-route sync never removes
            // another route's images; with -1, any local image missing from the reply is deleted.
            if (!syncedIDs.contains(image.getId())) {
                delete(image);
            }
        }
        for (DeliveryPointImageDTO image : images) {
            // An entry without picture data is skipped, but its id is still in syncedIDs, so a
            // local copy with that id is kept unchanged. Example: reply ids {1, 2}, only image 1
            // carries a picture, local ids {2, 3}: 3 is deleted, 2 stays as it was, and 1 is
            // stored.
            if (image.getImage() != null) {
                createOrUpdate(image);
            }
        }
    }

    private List<DeliveryPointImageDTO> getImages(long originalRouteID) {
        try {
            QueryBuilder<DeliveryPointImageDTO, Long> queryBuilder = queryBuilder();
            // With -1 the where clause is skipped and every image row is returned.
            if (originalRouteID != -1) {
                queryBuilder.where().eq(DeliveryPointImageDTO.COLUMN_ROUTE_ID, originalRouteID);
            }
            return queryBuilder.query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // On a SQL error the result is empty, so processSyncedImages deletes nothing and the id
        // list sent back is empty.
        return new ArrayList<>();
    }
}

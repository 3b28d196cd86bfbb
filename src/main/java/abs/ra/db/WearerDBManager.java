package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.ReturnItemsData;
import abs.ra.dao.WearerDTO;
import abs.ra.dao.WearerInventoryDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WearerDBManager extends RaBaseDaoImpl<WearerDTO, Long> {
    private static final String TAG = WearerDBManager.class.getName();

    public WearerDBManager(Class<WearerDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public WearerDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WearerDTO.class);
    }

    /**
     * The garments still to come back from a customer's wearers: with wearerID -1 one row per
     * wearer, else one row per garment line of that wearer, with the pieces still out, their
     * replacement value and whether they are billed for loss.
     */
    public List<ReturnItemsData> getReturnItems(long wearerID, long customerID) {
        List<ReturnItemsData> items = new ArrayList<>();
        String stillOut = "(wi.qtyToBeReturned - wi.nowReturned)";
        String sql = wearerID == -1
                ? "select w.id, w.name, sum(" + stillOut + "), sum(" + stillOut + " * wi.replacementPrice), min(wi.lossStatus)"
                + " from WearerDTO w join WearerInventoryDTO wi on wi.wearer_id = w.id"
                + " where w.customer_id = ? and w.active_YN = 1 and wi.active_YN = 1 and " + stillOut + " > 0"
                + " group by w.id order by w.name"
                : "select wi.id, p.description, " + stillOut + ", " + stillOut + " * wi.replacementPrice, wi.lossStatus"
                + " from WearerInventoryDTO wi join ProductDTO p on p.id = wi.product_id"
                + " where wi.wearer_id = ? and wi.active_YN = 1 and " + stillOut + " > 0 order by p.description";
        try {
            for (String[] row : queryRaw(sql, String.valueOf(wearerID == -1 ? customerID : wearerID)).getResults()) {
                items.add(new ReturnItemsData(Long.parseLong(row[0]), row[1], Integer.parseInt(row[2]),
                        Double.parseDouble(row[3]), Integer.parseInt(row[4]) == WearerInventoryDTO.LOSS_STATUS_CHARGED));
            }
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return items;
    }
}

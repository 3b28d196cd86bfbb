package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.WorkOrderLineDTO;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * ORMLite DAO for work order lines, keyed by Long id, with raw SQL queries that join across the
 * order, product and size tables.
 */
public class WorkOrderLineDBManager extends RaBaseDaoImpl<WorkOrderLineDTO,
		Long> {

	private static final String TAG = WorkOrderLineDBManager.class.getName();

	public WorkOrderLineDBManager(Class<WorkOrderLineDTO> dataClass)
			throws SQLException {
		super(dataClass);
	}

	public WorkOrderLineDBManager(ConnectionSource connectionSource)
			throws SQLException {
		super(connectionSource, WorkOrderLineDTO.class);
	}

	/**
	 * Returns the lines of one work order with product and size loaded from their own DAOs. Any
	 * failure is logged and yields the lines built so far, or an empty list, never null.
	 */
	public List<WorkOrderLineDTO> getWorkOrderLines(long idWorkOrder) {
		List<WorkOrderLineDTO> list = new ArrayList<WorkOrderLineDTO>();
		try {
			// Column order in the select is fixed: id, product id, size id, qtyOrdered, qtyFilled.
			// The loop below reads them by position, so reordering here breaks the mapping.
			GenericRawResults<String[]> results = this.queryRaw("select "
					+ "wol.id," + "\n" + "       p.id," + "\n"
					+ "       s.id," + "\n" + "       wol.qtyOrdered,"
					+ "\n" + "       wol.qtyFilled" + "\n"
					+ " from WorkOrderLineDTO wol, WorkOrderDTO wo,"
					+ " ProductDTO p," + " SizeDTO s" + "\n"
					+ " where wol.workOrder_id = wo.id " + "\n"
					+ " and wol.product_id = p.id" + "\n"
					+ " and wol.size_id = s.id" + "\n"
					+ " and wo.id = ? ", String.valueOf(idWorkOrder));

			for (String[] resultRaw : results.getResults()) {
				WorkOrderLineDTO workOrderLine = new WorkOrderLineDTO();
				workOrderLine.setId(Long.parseLong(resultRaw[0]));
				// Each line costs two extra lookups, one for product and one for size, so a work
				// order with 10 lines issues 20 queries.
				workOrderLine.setProduct(DatabaseHelper.getInstance()
						.getProductDbMgr()
						.queryForId(Long.parseLong((resultRaw[1]))));
				workOrderLine.setSize(DatabaseHelper.getInstance()
						.getSizeDBMgr().queryForId(Long.parseLong((resultRaw[2]))));
				workOrderLine.setQtyOrdered(Long.parseLong((resultRaw[3])));
				workOrderLine.setQtyFilled(Long.parseLong((resultRaw[4])));
				list.add(workOrderLine);
			}
		} catch (Exception ex) {
			RaLog.e(TAG, ex);
		}
		return list;
	}

	// Product, size and finishing method filters are only applied when greater than 0.
	public boolean hasOutstandingWorkOrders(long wearerId, long productId, long sizeId,
			long finishingMethod) {
		try {

			// The optional filters are spliced into the SQL in the same order that their values
			// are appended below. Both places must keep the same "> 0" conditions, or the
			// placeholders and arguments fall out of step.
			String sql = "select 1 " +
					" from WORKORDERLINEDTO wol " +
					" join WORKORDERDTO wo on wo.ID = wol.WORKORDER_ID " +
					" join STATUSDTO s on s.ID = wo.STATUSDTO_ID and s.STATUSTYPE = ?" +
					" where wo.WEARER_ID = ?" +
					(productId > 0? "   and wol.PRODUCT_ID = ?" : "") +
					(sizeId > 0? "   and wol.SIZE_ID = ?" : "") +
					(finishingMethod > 0? "   and wol.FINISHINGMETHOD_ID = ?" : "") +
					"   and s.STATUSCODE in (?, ?, ?)" +
					"   and wol.QTYORDERED > (wol.QTYFILLED + wol.QTYCANCELLED)";

			List<String> valueList = new ArrayList<String>();
			// The first value binds s.STATUSTYPE and the second binds wo.WEARER_ID, matching the
			// placeholder order above.
			valueList.add("WO");
			valueList.add(String.valueOf(wearerId));

			if (productId > 0) {
				valueList.add(String.valueOf(productId));
			}

			if (sizeId > 0) {
				valueList.add(String.valueOf(sizeId));
			}

			if (finishingMethod > 0) {
				valueList.add(String.valueOf(finishingMethod));
			}

			// These three values fill the STATUSCODE IN (?, ?, ?) list and must stay last, because
			// that clause comes after the optional filters.
			valueList.add("15");
			valueList.add("20");
			valueList.add("25");

			String[] values = new String[valueList.size()];
			valueList.toArray(values);

			GenericRawResults<String[]> results = this.queryRaw(sql, values);

			if(results != null && !results.getResults().isEmpty()){
				return true;
			}

		} catch (Exception ex) {
			RaLog.e(TAG, ex);
		}
		// Returns false both when nothing matches and when the query throws, so an error reads as
		// having no outstanding orders.
		return false;
	}
}

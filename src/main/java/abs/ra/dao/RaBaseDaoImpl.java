/*
 * Because failures only show in the log, a caller gets the same value for a missing row as for a
 * broken query. The batch methods push a whole list through one callBatchTasks call. The
 * inactivation methods build raw SQL from the table name and activeColumnName, which a subclass
 * may change for a table whose flag column is named otherwise.
 */
package abs.ra.dao;

import abs.ra.RaLog;

import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every DAO manager: the plain ORMLite calls answer null, an empty list or 0 instead of
 * throwing, plus the batch and inactivation helpers the download uses on many tables.
 */
public class RaBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {
    private static final String TAG = RaBaseDaoImpl.class.getName();

    /**
     * Column that marks a row as still sent by the server; a download first clears it and then
     * sets it again on every row it brings.
     */
    protected String activeColumnName = "active_YN";

    public RaBaseDaoImpl(Class<T> dataClass) throws SQLException {
        super(dataClass);
    }

    public RaBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @Override
    public T queryForId(ID id) {
        try {
            return super.queryForId(id);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return null;
    }

    @Override
    public List<T> queryForAll() {
        try {
            return super.queryForAll();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A new mutable list is returned each time, so callers may add to it.
        return new ArrayList<>();
    }

    @Override
    public int refresh(T data) {
        try {
            return super.refresh(data);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return 0;
    }

    @Override
    public int create(T data) {
        try {
            return super.create(data);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return 0;
    }

    @Override
    public int update(T data) {
        try {
            return super.update(data);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return 0;
    }

    @Override
    public int delete(T data) {
        try {
            return super.delete(data);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        return 0;
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(T data) {
        try {
            return super.createOrUpdate(data);
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // This returns null here, unlike the 0 of create and update, so a caller that reads the
        // status must check for null first.
        return null;
    }

    public void createOrUpdateListOfRecordsInBatch(List<T> records) {
        try {
            // The loop calls super.createOrUpdate, which throws, rather than the overridden
            // method, which would log and skip. A failing record therefore leaves the lambda
            // instead of being passed over silently.
            callBatchTasks(() -> {
                for (T record : records) {
                    super.createOrUpdate(record);
                }
                return null;
            });
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
    }

    public void updateListOfRecordsInBatch(List<T> records) {
        try {
            callBatchTasks(() -> {
                for (T record : records) {
                    // For the same reason as in the upsert batch, super.update throws, so the
                    // first failing record stops the loop.
                    super.update(record);
                }
                return null;
            });
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
    }

    public void deleteAllRecords() {
        try {
            // A delete builder with no where clause removes every row of the table.
            deleteBuilder().delete();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }

    public void inactivateAllRecords() {
        try {
            // Every row gets 0, so rows the next download does not bring back stay inactive.
            updateRaw("update " + getTableInfo().getTableName() + " set " + activeColumnName + " = 0");
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }

    /**
     * Inactivates the rows of the customers served by the given (local) routes.
     */
    public void inactivateAllRecords(List<Long> routeIDs) {
        try {
            // One ? per route ID keeps the IDs as bound arguments. For example, routes 4 and 9
            // give in (?,?) with arguments "4" and "9". The table must have a customer_id column.
            updateRaw("update " + getTableInfo().getTableName() + " set " + activeColumnName + " = 0"
                            + " where customer_id in (select CUSTOMERID from StopDTO where route_id in ("
                            + TextUtils.join(",", Collections.nCopies(routeIDs.size(), "?")) + "))",
                    routeIDs.stream().map(String::valueOf).toArray(String[]::new));
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }
}

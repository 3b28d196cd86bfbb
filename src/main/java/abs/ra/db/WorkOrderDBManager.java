package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.WorkOrderDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WorkOrderDBManager extends RaBaseDaoImpl<WorkOrderDTO, Long> {

    public WorkOrderDBManager(Class<WorkOrderDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public WorkOrderDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, WorkOrderDTO.class);
    }
}

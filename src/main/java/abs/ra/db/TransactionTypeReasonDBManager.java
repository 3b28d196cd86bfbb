package abs.ra.db;

import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.TransactionTypeReasonDTO;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TransactionTypeReasonDBManager extends RaBaseDaoImpl<TransactionTypeReasonDTO, Long> {

    public TransactionTypeReasonDBManager(Class<TransactionTypeReasonDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public TransactionTypeReasonDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, TransactionTypeReasonDTO.class);
    }
}

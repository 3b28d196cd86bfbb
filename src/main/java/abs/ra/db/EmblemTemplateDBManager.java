/*
 * ORMLite DAO for emblem template rows keyed by Long; it holds only the two constructors that hand
 * the entity class to the shared base DAO.
 */
package abs.ra.db;

import abs.ra.dao.EmblemTemplateDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class EmblemTemplateDBManager extends RaBaseDaoImpl<EmblemTemplateDTO, Long> {

    public EmblemTemplateDBManager(Class<EmblemTemplateDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public EmblemTemplateDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, EmblemTemplateDTO.class);
    }
}

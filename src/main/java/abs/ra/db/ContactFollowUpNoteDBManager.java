/*
 * ORMLite DAO for contact follow-up notes keyed by Long, adding one query that lists the notes of
 * a single contact.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.ContactFollowUpNoteDTO;
import abs.ra.dao.RaBaseDaoImpl;

import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContactFollowUpNoteDBManager extends RaBaseDaoImpl<ContactFollowUpNoteDTO, Long> {
    private static final String TAG = ContactFollowUpNoteDBManager.class.getName();

    public ContactFollowUpNoteDBManager(Class<ContactFollowUpNoteDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactFollowUpNoteDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactFollowUpNoteDTO.class);
    }

    /**
     * The notes of a contact, by the contact's server id, oldest first.
     */
    public List<ContactFollowUpNoteDTO> getFollowUpNotes(long contactID) {
        try {
            // orderBy on the builder applies to the query that where() runs; true means ascending
            // on noteDate, and rows are filtered on the contactID column.
            return queryBuilder().orderBy("noteDate", true).where().eq("contactID", contactID).query();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
        // A SQL error is logged and an empty list comes back, so a failed read looks like a
        // contact with no notes.
        return new ArrayList<>();
    }
}

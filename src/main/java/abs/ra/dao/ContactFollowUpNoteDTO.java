/*
 * Maps a note row to an ORMLite table whose DAO is ContactFollowUpNoteDBManager; callers only read
 * the note text and its date back.
 */
package abs.ra.dao;

import abs.ra.db.ContactFollowUpNoteDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A follow-up note on a contact, keyed to the contact's server id.
 */
@DatabaseTable(tableName = "ContactFollowUpNoteDTO", daoClass = ContactFollowUpNoteDBManager.class)
public class ContactFollowUpNoteDTO implements Serializable {
    /**
     * Primary key set by the code, not generated by the database.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long contactID;
    @DatabaseField
    private String note;
    @DatabaseField
    private long noteDate;

    public String getNote() {
        return note;
    }

    public long getNoteDate() {
        return noteDate;
    }
}

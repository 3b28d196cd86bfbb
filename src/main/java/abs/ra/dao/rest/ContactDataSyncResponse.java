/*
 * Response of a contact data sync, holding an error code plus the returned contacts and follow-up
 * notes. It offers getters only, so the fields are filled without setters.
 */
package abs.ra.dao.rest;

import abs.ra.dao.ContactDTO;
import abs.ra.dao.ContactFollowUpNoteDTO;

import java.util.List;

public class ContactDataSyncResponse {
    private String errorCode;
    private List<ContactDTO> contacts;
    private List<ContactFollowUpNoteDTO> contactFollowUpNotes;

    public String getErrorCode() {
        return errorCode;
    }

    public List<ContactDTO> getContacts() {
        return contacts;
    }

    public List<ContactFollowUpNoteDTO> getContactFollowUpNotes() {
        return contactFollowUpNotes;
    }
}

/*
 * Holds a contact, a message about a customer, as an ORMLite row. getDTOFromSoap builds contacts
 * from contactData and keeps only the server ids of their person, category and cause. It then
 * hands them to saveContactList with the app's list of closed contact ids; that method writes them
 * in one batch and deletes the local copies of closed contacts. The remaining accessors read and
 * set the stored fields and the in-memory list of follow-up notes.
 */
package abs.ra.dao;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.db.ContactDBManager;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A message (contact) about a customer. abssoluteID is the server's id, -1 for one made on the
 * device; the *IDTemp fields hold the server ids of its contact person, category and cause.
 */
@DatabaseTable(tableName = "ContactDTO", daoClass = ContactDBManager.class)
public class ContactDTO {
    /**
     * Log tag for the errors caught in saveContactList.
     */
    private static final String TAG = ContactDTO.class.getName();

    /**
     * The local id is generated by the database, separate from the server id in abssoluteID.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "abssolute_id")
    private long abssoluteID;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    /**
     * A contact linked to a transaction is kept by saveContactList even when the server reports it
     * closed, because only rows with a null transactionDto_id are deleted.
     */
    @DatabaseField(foreign = true, columnName = "transactionDto_id")
    private transient TransactionDTO transaction;
    @DatabaseField
    private String contactNotes;
    @DatabaseField
    private int priority;
    @DatabaseField
    private int status;
    @DatabaseField
    private long newDate;
    @DatabaseField
    private long contactPersonIDTemp;
    @DatabaseField
    private long categoryIDTemp;
    @DatabaseField
    private long causeIDTemp;
    @DatabaseField(foreign = true, columnName = "contactPerson_id")
    private transient ContactPersonDTO contactPerson;
    @DatabaseField(foreign = true, columnName = "category_id")
    private transient ContactCategoryDTO category;
    @DatabaseField(foreign = true, columnName = "cause_id")
    private transient ContactCauseDTO cause;
    @DatabaseField
    private boolean messageViewed;
    @DatabaseField(columnName = "active_YN")
    private boolean active = true;
    @DatabaseField
    private long followUpDate;
    @DatabaseField
    private boolean blockDepartureOnStop;
    @DatabaseField
    private boolean checkBeforeRouteStart;
    @DatabaseField
    private String title;
    @DatabaseField
    private String contactPhone;
    @DatabaseField
    private String contactName;
    @DatabaseField
    private String srNumber;

    /**
     * This list has no DatabaseField annotation, so it is never stored in the table and lives only
     * in memory.
     */
    private transient List<ContactFollowUpNoteDTO> followUpNotesList;

    public ContactDTO() {
    }

    public ContactDTO(long id) {
        this.id = id;
    }

    public static void getDTOFromSoap(SoapObject response) {
        List<ContactDTO> contacts = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "contactData")) {
            ContactDTO contact = new ContactDTO();
            // The server id goes into abssoluteID, and id stays 0 here.
            contact.abssoluteID = Utils.safelyParseLongAttr(item, "ID");
            contact.customerID = Utils.safelyParseLongAttr(item, "CID");
            contact.title = Utils.safelyParseStringAttr(item, "T");
            contact.contactNotes = Utils.safelyParseStringAttr(item, "N");
            contact.priority = Utils.safelyParseIntAttr(item, "PR");
            contact.followUpDate = Utils.safelyParseLongAttr(item, "FUD");
            contact.newDate = Utils.safelyParseLongAttr(item, "ND");
            contact.status = Utils.safelyParseIntAttr(item, "ST");
            // BD and CB are integer flags, and only the value 1 gives true.
            contact.blockDepartureOnStop = Utils.safelyParseIntAttr(item, "BD") == 1;
            contact.checkBeforeRouteStart = Utils.safelyParseIntAttr(item, "CB") == 1;
            contact.contactPersonIDTemp = Utils.safelyParseLongAttr(item, "CPID");
            contact.categoryIDTemp = Utils.safelyParseLongAttr(item, "CATID");
            // Only the server ids are kept here; the contactPerson, category and cause objects
            // stay null.
            contact.causeIDTemp = Utils.safelyParseLongAttr(item, "CAUID");
            contacts.add(contact);
        }
        // The closed ids come from app state, so closed contacts are removed in the same step as
        // the import.
        saveContactList(RouteAssistantApp.getClosedContactsIDsList(), contacts);
    }

    /**
     * Stores the contacts received from the server, then removes the local copies of those the
     * server reports closed (by their server ids; null when it reports none).
     */
    public static void saveContactList(List<Long> closedContactsIDs, List<ContactDTO> contacts) {
        ContactDBManager contactDBManager = DatabaseHelper.getInstance().getContactDBManager();
        // An empty or null list skips the batch write.
        if (!Utils.isEmptyList(contacts)) {
            contactDBManager.createOrUpdateListOfContactsInBatch(contacts);
        }
        if (!Utils.isEmptyList(closedContactsIDs)) {
            try {
                DeleteBuilder<ContactDTO, Long> deleteBuilder = contactDBManager.deleteBuilder();
                // Only rows whose server id is in the closed list and that have no transaction are
                // deleted: closed ids 7 and 9 remove contacts 7 and 9, except one linked to a
                // transaction, which stays.
                deleteBuilder.where().in("abssolute_id", closedContactsIDs).and().isNull("transactionDto_id");
                deleteBuilder.delete();
            } catch (Exception e) {
                RaLog.e(TAG, e);
            }
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAbssoluteID() {
        return abssoluteID;
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public TransactionDTO getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionDTO transaction) {
        this.transaction = transaction;
    }

    public String getContactNotes() {
        return contactNotes;
    }

    public void setContactNotes(String contactNotes) {
        this.contactNotes = contactNotes;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getTitles and setTitles read and write the single title field.
     */
    public String getTitles() {
        return title;
    }

    public void setTitles(String title) {
        this.title = title;
    }

    public long getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(long followUpDate) {
        this.followUpDate = followUpDate;
    }

    public void setBlockDepartureOnStop(boolean blockDepartureOnStop) {
        this.blockDepartureOnStop = blockDepartureOnStop;
    }

    public void setCheckBeforeRouteStart(boolean checkBeforeRouteStart) {
        this.checkBeforeRouteStart = checkBeforeRouteStart;
    }

    public long getContactPersonIDTemp() {
        return contactPersonIDTemp;
    }

    public long getCategoryIDTemp() {
        return categoryIDTemp;
    }

    public long getCauseIDTemp() {
        return causeIDTemp;
    }

    /**
     * The contactPerson, category and cause objects are set only through these setters or when
     * ORMLite loads a row.
     */
    public ContactPersonDTO getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(ContactPersonDTO contactPerson) {
        this.contactPerson = contactPerson;
    }

    public ContactCategoryDTO getCategory() {
        return category;
    }

    public void setCategory(ContactCategoryDTO category) {
        this.category = category;
    }

    public ContactCauseDTO getCause() {
        return cause;
    }

    public void setCause(ContactCauseDTO cause) {
        this.cause = cause;
    }

    /**
     * Returns null until setFollowUpNotesList is called, since the field has no initial value.
     */
    public List<ContactFollowUpNoteDTO> getFollowUpNotesList() {
        return followUpNotesList;
    }

    public void setFollowUpNotesList(List<ContactFollowUpNoteDTO> followUpNotesList) {
        this.followUpNotesList = followUpNotesList;
    }
}

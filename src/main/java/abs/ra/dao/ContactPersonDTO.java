/*
 * Turns the contactPersonsList of a SOAP response into contact person objects mapped to an ORMLite
 * table. getDTOFromSoap only builds the list; storing it and linking a transaction are left to the
 * caller through setId and setTransaction.
 */
package abs.ra.dao;

import abs.ra.db.ContactPersonDBManager;
import abs.ra.util.Utils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A customer's contact person; abssoluteID is the server's id, -1 for one made on the device.
 */
@DatabaseTable(tableName = "ContactPersonDTO", daoClass = ContactPersonDBManager.class)
public class ContactPersonDTO {
    /**
     * Generated by the database on insert, so objects from getDTOFromSoap carry 0 here until
     * stored.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(columnName = "abssolute_id")
    private long abssoluteID;
    @DatabaseField(columnName = "customer_id")
    private long customerID;
    @DatabaseField(columnName = "active_YN")
    private boolean active;
    /**
     * Only the transaction's id is stored in this column; foreignAutoRefresh reloads the full
     * TransactionDTO whenever a contact person is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = "transactionDto_id")
    private TransactionDTO transaction;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String phone;
    @DatabaseField
    private boolean invoiceContactPersonYN;

    /**
     * Builds one object per list item, in response order, without touching the database; every
     * parsed person is marked active.
     */
    public static List<ContactPersonDTO> getDTOFromSoap(SoapObject response) {
        List<ContactPersonDTO> contactPersons = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "contactPersonsList")) {
            ContactPersonDTO contactPerson = new ContactPersonDTO();
            contactPerson.abssoluteID = Utils.safelyParseLongAttr(item, "ID");
            contactPerson.customerID = Utils.safelyParseLongAttr(item, "CID");
            contactPerson.active = true;
            contactPerson.name = Utils.safelyParseStringAttr(item, "N");
            contactPerson.mobile = Utils.safelyParseStringAttr(item, "M");
            contactPerson.phone = Utils.safelyParseStringAttr(item, "P");
            // Only an ICP value of exactly 1 sets the flag; 0, 2 or any other number leaves it
            // false.
            contactPerson.invoiceContactPersonYN = Utils.safelyParseIntAttr(item, "ICP") == 1;
            contactPersons.add(contactPerson);
        }
        return contactPersons;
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

    public TransactionDTO getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionDTO transaction) {
        this.transaction = transaction;
    }

    public String getName() {
        return name;
    }

    /**
     * Text rendering of the object shows the name, and yields null if the name is unset.
     */
    @Override
    public String toString() {
        return name;
    }
}

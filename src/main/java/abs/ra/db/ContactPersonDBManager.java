/*
 * Stores and looks up customers' contact persons with ORMLite, in the same way as the contact
 * manager. It offers lookups by abssolute_id or by customer, a batch import that leaves persons
 * tied to a transaction untouched, deactivation of all persons of downloaded customers, and
 * deletion of local records with abssolute_id -1 and no transaction. Errors are logged through
 * RaLog and give null, or an empty or partial result.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.ContactPersonDTO;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.util.Utils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class ContactPersonDBManager extends RaBaseDaoImpl<ContactPersonDTO, Long> {

    private static final String TAG = ContactPersonDBManager.class.getName();

    public ContactPersonDBManager(Class<ContactPersonDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactPersonDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactPersonDTO.class);
    }


    /**
     * Returns the first person with this absolute ID, or null; getMessages in the contact manager
     * relies on null to fall back to the contact's own person.
     */
    public ContactPersonDTO getContactPersonByABSSoluteID(long abssoluteID) {
        ContactPersonDTO contactPersonDTO = null;
        try {
            QueryBuilder<ContactPersonDTO, Long> qb = this.queryBuilder();
            qb.where().eq("abssolute_id", abssoluteID);
            contactPersonDTO = qb.queryForFirst();
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return contactPersonDTO;
    }


    /**
     * Returns the customer's active persons. On failure it returns null rather than an empty list,
     * so callers must check for null.
     */
    public List<ContactPersonDTO> getContactPersonsForCurrentCustomer(long customerID) {
        List<ContactPersonDTO> toRet = null;

        try {
            QueryBuilder<ContactPersonDTO, Long> qb = this.queryBuilder();
            qb.where().eq("customer_id", customerID).and().eq("active_YN", true);

            toRet = qb.query();
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return toRet;
    }

    /**
     * Lists the other active persons of the same customer, leaving out the given one by local id.
     * A null argument throws inside the try and ends with an empty list.
     */
    public List<ContactPersonDTO> getOtherContactPersons(ContactPersonDTO contactPerson) {
        List<ContactPersonDTO> toRet = new ArrayList<>();
        try {
            QueryBuilder<ContactPersonDTO, Long> qb = this.queryBuilder();
            qb.where().eq("customer_id", contactPerson.getCustomerID()).and().eq("active_YN", true).
                    and().not().eq("id", contactPerson.getId());
            List<ContactPersonDTO> toCheck = qb.query();
            // Persons without a transaction are always kept.
            for (ContactPersonDTO cp : toCheck) {
                if (cp.getTransaction() != null) {
                    // skip contact persons whose pending transaction has type 216
                    if (cp.getTransaction().getType() != 216) {
                        toRet.add(cp);
                    }
                } else {
                    toRet.add(cp);
                }
            }
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return toRet;
    }

    /**
     * Follows the same matching rules as the contact batch import: a match without a transaction
     * is overwritten under its local ID, a match with one is skipped, and new persons are written
     * as given. A SQLException stops the remaining loop.
     */
    public void createOrUpdateListOfContactPersonsInBatch(List<ContactPersonDTO> contactPersonDTOList) {
        try {
            for (ContactPersonDTO contactPersonDTO : contactPersonDTOList) {
                QueryBuilder qb;
                qb = this.queryBuilder();
                qb.where().eq("abssolute_id",
                        contactPersonDTO.getAbssoluteID());
                ContactPersonDTO dbContactPerson = (ContactPersonDTO) qb.queryForFirst();
                if (dbContactPerson != null) {
                    if (dbContactPerson.getTransaction() == null) {
                        contactPersonDTO.setId(dbContactPerson.getId());
                        contactPersonDTO.setTransaction(dbContactPerson.getTransaction());
                        this.createOrUpdate(contactPersonDTO);
                    }
                } else {
                    this.createOrUpdate(contactPersonDTO);
                }
            }
        } catch (SQLException ex) {
            RaLog.e(TAG, ex);
        }
    }

    public void inactivateAllRecordsForCustomersDownloaded(List<Long> customerIDs) {
        try {


            // The first bound value, "0", fills the SET placeholder; the customer IDs follow in
            // list order.
            this.updateRaw("update CONTACTPERSONDTO" +
                            "    set " + "ACTIVE_YN" + " = ? " +
                            " where CUSTOMER_ID in (" + Utils.getInStatementForList(customerIDs) + ") "
                    , Stream.concat(Stream.of(String.valueOf(0)), customerIDs.stream().map(String::valueOf))
                            .toArray(String[]::new));
        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
    }

    /**
     * Looks up the invoice contact person of the customer returned by
     * RouteAssistantApp.getCurrentCustomerID(), taking the first match, or null when there is none
     * or the query fails.
     */
    public ContactPersonDTO getInvoiceContactPerson() {
        QueryBuilder<ContactPersonDTO, Long> qb = this.queryBuilder();
        ContactPersonDTO contactPersonDTO = null;
        try {
            qb.where().eq("customer_id", RouteAssistantApp.getCurrentCustomerID())
                    .and().eq("invoiceContactPersonYN", true);
            contactPersonDTO = qb.queryForFirst();
        } catch (java.sql.SQLException ex) {
            RaLog.e(TAG, ex);
        }
        return contactPersonDTO;
    }

    public void removeNewlyCreatedRecords() {
        try {
            DeleteBuilder<ContactPersonDTO, Long> db = this.deleteBuilder();
            // Only unsent local rows are removed; rows with a transaction or a real absolute ID
            // stay.
            db.where().isNull("transactionDto_id").and().eq("abssolute_id", "-1");
            db.delete();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }
}

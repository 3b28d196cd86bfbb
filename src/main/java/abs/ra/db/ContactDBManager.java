/*
 * Reads and writes customers' contact messages through ORMLite, on top of RaBaseDaoImpl. Queries
 * either use ORMLite where-clauses or run raw SQL that joins contacts to customers and stops, then
 * map each string row by hand into RouteTaskDTOs. getMessages also fills in each contact's person,
 * category, cause and follow-up notes through the other managers taken from DatabaseHelper. Rows
 * are matched to incoming data by abssolute_id, and -1 marks locally created ones. A contact tied
 * to a transaction is not overwritten by a batch import. Query and update methods catch database
 * errors, log them through RaLog and return 0, null, or an empty or partial list instead of
 * throwing.
 */
package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.dao.ContactCategoryDTO;
import abs.ra.dao.ContactCauseDTO;
import abs.ra.dao.ContactDTO;
import abs.ra.dao.ContactPersonDTO;
import abs.ra.dao.CustomerDTO;
import abs.ra.dao.RaBaseDaoImpl;
import abs.ra.dao.RouteTaskDTO;
import abs.ra.dao.StopDTO;
import abs.ra.util.Utils;

import android.text.TextUtils;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

public class ContactDBManager extends RaBaseDaoImpl<ContactDTO, Long> {
    public static final String TAG = ContactDBManager.class.getName();

    public ContactDBManager(Class<ContactDTO> dataClass) throws SQLException {
        super(dataClass);
    }

    public ContactDBManager(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ContactDTO.class);
    }

    /**
     * Loads the customer's contacts ordered by transaction ID, then follow-up date ascending, then
     * priority descending, and enriches each one. For person and cause, a database row found
     * through the stored temporary ID wins; when none exists, the object the contact already
     * carried is kept. Follow-up notes are replaced by a fresh lookup keyed on the contact's
     * absolute ID.
     */
    public List<ContactDTO> getMessages(long customerID) {
        List<ContactDTO> messagesList = new ArrayList<>();
        try {


            QueryBuilder qb = this.queryBuilder();
            qb.where().eq("customer_id", customerID);
            qb.orderBy("TRANSACTIONDTO_ID", true).orderBy("FOLLOWUPDATE", true)
                    .orderBy("PRIORITY", false);


            // If a lookup in the loop below throws, the contacts read here are still returned,
            // with the remaining ones not filled in.
            messagesList = qb.query();
            // The four managers are fetched once from the DatabaseHelper singleton and reused for
            // every contact.
            ContactPersonDBManager contactPersonDBManager = DatabaseHelper.getInstance().getContactPersonDbMgr();
            ContactCategoryDBManager contactCategoryDBManager = DatabaseHelper.getInstance().getContactCategoryDBManager();
            ContactCauseDBManager contactCauseDBManager = DatabaseHelper.getInstance().getContactCauseDBManager();
            ContactFollowUpNoteDBManager contactFollowUpNoteDBManager = DatabaseHelper.getInstance().getContactFollowUpNoteDBManager();
            for (ContactDTO contactDTO : messagesList) {


                // The person is looked up by absolute ID, while category and cause use queryForId
                // on the local primary key.
                ContactPersonDTO dbContactPerson = contactPersonDBManager.getContactPersonByABSSoluteID(contactDTO.getContactPersonIDTemp());
                if (dbContactPerson == null) {
                    dbContactPerson = contactDTO.getContactPerson();
                }
                contactDTO.setContactPerson(dbContactPerson);
                ContactCategoryDTO dbCategory = contactCategoryDBManager.queryForId(contactDTO.getCategoryIDTemp());
                if (dbCategory != null) {
                    contactDTO.setCategory(dbCategory);
                } else {
                    contactDTO.setCategory(contactDTO.getCategory() != null ? contactDTO.getCategory() : null);
                }
                ContactCauseDTO contactCause = contactCauseDBManager.queryForId(contactDTO.getCauseIDTemp());
                if (contactCause == null) {
                    contactCause = contactDTO.getCause();
                }
                contactDTO.setCause(contactCause);

                contactDTO.setFollowUpNotesList(contactFollowUpNoteDBManager.getFollowUpNotes(contactDTO.getAbssoluteID()));
            }

        } catch (SQLException ex) {
            RaLog.e(ContactDBManager.class.getName(), "exception during messagesList", ex);
        }
        // Runs after the catch, so if the query failed the empty list is sorted. The comparator
        // moves entries with a follow-up date ahead of those without and keeps the rest in order.
        Collections.sort(messagesList, (o1, o2) -> {
            if (o1.getFollowUpDate() == 0 && o2.getFollowUpDate() != 0) {
                return 1;
            } else if (o1.getFollowUpDate() != 0 && o2.getFollowUpDate() == 0) {
                return -1;
            } else {
                return 0;
            }
        });
        return messagesList;
    }

    /**
     * Builds route tasks from one raw query that joins each contact to its customer and, through a
     * left outer join, to that customer's stops. Because of group by CT.ID, each contact yields
     * one row even when its customer has several stops, so at most one stop is attached. Contacts
     * with a positive follow-up date sort by that date; the others get a fixed constant as their
     * key, and ties go by priority descending.
     */
    public List<RouteTaskDTO> getRouteTaskMessages(long customerID, boolean includeTasksWithoutStop) {
        List<RouteTaskDTO> toRet = new ArrayList<>();
        try {
            List<String[]> results = this.queryRaw("select CT.ID,\n" +
                            "       CT.CONTACTNOTES,\n" +
                            "       CT.PRIORITY,\n" +
                            "       CT.FOLLOWUPDATE,\n" +
                            "       CT.BLOCKDEPARTUREONSTOP,\n" +
                            "\t   CT.CHECKBEFOREROUTESTART,\n" +
                            "       CT.CUSTOMER_ID,\n" +
                            "       CT.TITLE,\n" +
                            "       CT.STATUS,\n" +
                            "       C.CUSTOMERNAME,\n" +
                            "\t   S.ID,\r\n " +
                            "      S.STOPNUMBER\n" +
                            "  from CONTACTDTO CT\n" +
                            "  join CUSTOMERDTO C\n" +
                            "    on CT.CUSTOMER_ID = C.ID\n" +
                            "  left outer join STOPDTO S\n" +
                            "    on S.CUSTOMERID = CT.CUSTOMER_ID\n" +
                            " where CT.NEWDATE <= ?\n" +
                            " group by CT.ID\n" +
                            " order by case when\n" +
                            "           CT.FOLLOWUPDATE > 0 then CT.FOLLOWUPDATE\n" +
                            "           else 20991212 end asc,\n" +
                            " CT.PRIORITY desc",
                    String.valueOf(customerID)).getResults();
            // Columns by index: 0 contact ID, 1 notes, 2 priority, 3 follow-up date, 4 and 5 the
            // two flags, 6 customer ID, 7 title, 8 status, 9 customer name, 10 stop ID, 11 stop
            // number. Every value arrives as a string and is parsed here.
            for (String[] row : results) {
                RouteTaskDTO routeTaskDTO = new RouteTaskDTO();
                ContactDTO contactDTO = new ContactDTO(Long.parseLong(row[0]));
                contactDTO.setContactNotes(row[1]);
                contactDTO.setPriority(Integer.parseInt(row[2]));
                contactDTO.setFollowUpDate(Long.parseLong(row[3]));
                // A flag is true only for the exact string "1"; null or any other value gives
                // false.
                contactDTO.setBlockDepartureOnStop("1".equals(row[4]));
                contactDTO.setCheckBeforeRouteStart("1".equals(row[5]));

                contactDTO.setCustomerID(Long.parseLong(row[6]));
                contactDTO.setTitles(row[7]);
                contactDTO.setStatus(Integer.parseInt(row[8]));
                routeTaskDTO.setContactDTO(contactDTO);

                CustomerDTO customerDTO = new CustomerDTO(contactDTO.getCustomerID());
                customerDTO.setCustomerName(row[9]);
                routeTaskDTO.setCustomerDTO(customerDTO);
                String stopid = row[10];
                // A null stop ID means the left join found no stop; such a task has no StopDTO and
                // is kept only when includeTasksWithoutStop is true.
                if (stopid != null) {
                    StopDTO stopDTO = new StopDTO(Long.parseLong(stopid));
                    stopDTO.setStopnumber(Integer.parseInt(row[11]));
                    routeTaskDTO.setStopDTO(stopDTO);
                    toRet.add(routeTaskDTO);
                } else {
                    if (includeTasksWithoutStop) {
                        toRet.add(routeTaskDTO);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, including a parse failure on a null or non-numeric column, ends the
            // loop; the tasks collected before it are returned.
            RaLog.e(TAG, "", e);
        }
        return toRet;
    }

    /**
     * topDate is compared directly with the stored followUpDate values, so it must use the same
     * encoding. A query error returns 0, just as no match does.
     */
    public long countContactNotYetReplied(long customerID, long topDate) {
        long countOf = 0;
        try {
            QueryBuilder<ContactDTO, Long> qb = this.queryBuilder();

            // Two branches for the same customer, unanswered and not locally created
            // (abssolute_id != -1): one with a follow-up date set and up to topDate, the other
            // blocking departure.
            Where<ContactDTO, Long> where = qb.where();
            where.and(where.eq("customer_id", customerID), where.isNull("transactionDto_id"),
                    where.not().eq("abssolute_id", -1), where.or(where.and(where.le("followUpDate", topDate),
                    where.ne("followUpDate", 0)), where.eq("blockDepartureOnStop", true)));


            countOf = qb.countOf();
        } catch (SQLException ex) {
            RaLog.e(StopDBManager.class.getName(), "", ex);
        }
        return countOf;
    }

    /**
     * Imports contacts one at a time, matching each to an existing row by absolute ID. An existing
     * row without a transaction is overwritten: the incoming object takes that row's local ID, so
     * createOrUpdate updates instead of inserting. A matched row that has a transaction is kept,
     * and the incoming contact is dropped. Unmatched contacts are written as given. An exception
     * stops the loop, and contacts already written stay written.
     */
    public void createOrUpdateListOfContactsInBatch(List<ContactDTO> contactDTOList) {
        try {
            for (ContactDTO contactDTO : contactDTOList) {
                QueryBuilder qb;
                qb = this.queryBuilder();
                qb.where().eq("abssolute_id", contactDTO.getAbssoluteID());
                ContactDTO dbContact = (ContactDTO) qb.queryForFirst();
                if (dbContact != null) {
                    if (dbContact.getTransaction() == null) {
                        contactDTO.setId(dbContact.getId());
                        // dbContact's transaction is null here, so this clears any transaction the
                        // incoming object carried.
                        contactDTO.setTransaction(dbContact.getTransaction());
                        this.createOrUpdate(contactDTO);
                    }
                } else {
                    this.createOrUpdate(contactDTO);
                }
            }
        } catch (Exception ex) {
            RaLog.e(dataClass.getName(), "", ex);
        }
    }

    /**
     * Counts the customer's contacts whose messageViewed flag is false; a query error gives 0.
     */
    public long countContactNotYetViewed(long customerID) {
        long countOf = 0;
        try {
            QueryBuilder<ContactDTO, Long> qb = this.queryBuilder();
            qb.where().eq("customer_id", customerID).and().eq("messageViewed", false);
            countOf = qb.countOf();
        } catch (SQLException ex) {
            RaLog.e(StopDBManager.class.getName(), "", ex);
        }
        return countOf;
    }

    /**
     * Sets Active_YN to 0 for every contact of the listed customers. The argument array binds "0"
     * to the SET placeholder first, then each customer ID as a string, in list order.
     */
    public void inactivateAllRecordsForCustomersDownloaded(List<Long> customerIDs) {
        try {
            this.updateRaw("update ContactDTO" +
                            "    set Active_YN = ? " +
                            " where CUSTOMER_ID in (" + Utils.getInStatementForList(customerIDs) + ") ",
                    Stream.concat(Stream.of(String.valueOf(0)), customerIDs.stream().map(String::valueOf))
                            .toArray(String[]::new));
        } catch (Exception e) {
            RaLog.e(ContactDBManager.class.getName(), "", e);
        }
    }

    /**
     * Returns the first contact tied to the transaction, or null when there is none or the query
     * fails.
     */
    public ContactDTO getContactForTransaction(long transactionID) {
        try {
            QueryBuilder<ContactDTO, Long> qb = this.queryBuilder();
            qb.where().eq("transactionDto_id", transactionID);
            return qb.queryForFirst();
        } catch (SQLException ex) {
            RaLog.e(StopDBManager.class.getName(), "", ex);
        }
        return null;
    }

    /**
     * Works like getRouteTaskMessages, but selects contacts whose ABSSOLUTE_ID is in the list, so
     * the IDs passed must be absolute IDs, not local ones. Every matching contact is returned,
     * whether or not a stop was found.
     */
    public List<RouteTaskDTO> getRouteTaskMessagesForContactsList(List<Long> contactIDs) {

        List<RouteTaskDTO> toRet = new ArrayList<>();
        // The early return keeps the query from being built with an empty in () list.
        if (contactIDs == null || contactIDs.isEmpty()) {
            return toRet;
        }
        try {
            // One placeholder is generated per ID, so three IDs give ?,?,? and are bound in list
            // order.
            List<String[]> results = this.queryRaw("select CT.ID,\n" +
                            "\t\tCT.CONTACTNOTES,\n" +
                            "\t\tCT.PRIORITY,\n" +
                            "\t\tCT.FOLLOWUPDATE,\n" +
                            "\t\tCT.BLOCKDEPARTUREONSTOP,\n" +
                            "\t\tCT.CHECKBEFOREROUTESTART,\n" +
                            "\t\tCT.TITLE,\n" +
                            "       CT.STATUS,\n" +
                            "\t\tCT.CUSTOMER_ID,\n" +
                            "\t\tC.CUSTOMERNAME,\n" +
                            "\t\tC.ID,\n" +
                            "\t    S.ID,\r\n " +
                            "      S.STOPNUMBER\n" +
                            "  from CONTACTDTO CT\n" +
                            "  join CUSTOMERDTO C\n" +
                            "    on CT.CUSTOMER_ID = C.ID\n" +
                            "  left outer join STOPDTO S\n" +
                            "    on S.CUSTOMERID = CT.CUSTOMER_ID\n" +
                            " where CT.ABSSOLUTE_ID in (" + TextUtils.join(",",
                            Collections.nCopies(contactIDs.size(), "?")) + ")\n " +
                            "group by CT.ID\n" +
                            " order by case when\n" +
                            "           CT.FOLLOWUPDATE > 0 then CT.FOLLOWUPDATE\n" +
                            "           else 20991212 end asc,\n" +
                            " CT.PRIORITY desc", contactIDs.stream().map(String::valueOf).toArray(String[]::new)).
                    getResults();
            // The column layout differs from getRouteTaskMessages: 6 title, 7 status, 8 the
            // contact's customer ID, 9 customer name, 11 stop ID, 12 stop number.
            for (String[] row : results) {
                RouteTaskDTO routeTaskDTO = new RouteTaskDTO();
                Long id = Long.parseLong(row[0]);
                ContactDTO contactDTO = new ContactDTO(id);
                contactDTO.setContactNotes(row[1]);
                contactDTO.setPriority(Integer.parseInt(row[2]));
                contactDTO.setFollowUpDate(Long.parseLong(row[3]));
                contactDTO.setBlockDepartureOnStop("1".equals(row[4]));
                contactDTO.setCheckBeforeRouteStart("1".equals(row[5]));
                contactDTO.setTitles(row[6]);
                contactDTO.setStatus(Integer.parseInt(row[7]));
                routeTaskDTO.setContactDTO(contactDTO);

                // The customer ID goes only into the CustomerDTO; this method leaves the
                // ContactDTO's customer ID unset.
                CustomerDTO customerDTO = new CustomerDTO(Long.parseLong(row[8]));
                customerDTO.setCustomerName(row[9]);
                routeTaskDTO.setCustomerDTO(customerDTO);
                // row[10] is C.ID; the stop columns follow it
                String stopID = row[11];
                // A stop is attached only when both its ID and its number are non-null.
                if (stopID != null) {
                    StopDTO stopDTO = new StopDTO(Long.parseLong(stopID));
                    String stopnumer = row[12];
                    if (stopnumer != null) {
                        stopDTO.setStopnumber(Integer.parseInt(stopnumer));
                        routeTaskDTO.setStopDTO(stopDTO);
                    }
                }


                toRet.add(routeTaskDTO);


            }

        } catch (Exception e) {
            RaLog.e(TAG, e);
        }
        return toRet;
    }

    /**
     * Returns the first contact with this absolute ID, or null when none matches or the query
     * fails.
     */
    public ContactDTO getContactByAbsID(long contactAbsolute) {
        try {
            QueryBuilder<ContactDTO, Long> qb = this.queryBuilder();
            qb.where().eq("abssolute_id", contactAbsolute);
            return qb.queryForFirst();
        } catch (SQLException ex) {
            RaLog.e(TAG, ex.getMessage(), ex);
        }
        return null;
    }

    /**
     * Deletes contacts with abssolute_id -1 that have no transaction; those tied to a transaction
     * are kept.
     */
    public void removeNewlyCreatedRecords() {
        try {
            DeleteBuilder<ContactDTO, Long> db = this.deleteBuilder();
            db.where().isNull("transactionDto_id").and().eq("abssolute_id", "-1");
            db.delete();
        } catch (SQLException e) {
            RaLog.e(TAG, e);
        }
    }

    /**
     * Uses the same filter as the block-departure branch of countContactNotYetReplied, with no
     * follow-up date branch, so a contact counts here whatever its follow-up date is.
     */
    public long countNotRepliedBlockOnDepartMessages(long customerID) {
        long countOf = 0;
        try {
            QueryBuilder<ContactDTO, Long> qb = this.queryBuilder();

            qb.where().eq("customer_id", customerID).and().isNull("transactionDto_id")
                    .and().not().eq("abssolute_id", -1).and().eq("blockDepartureOnStop", true);

            countOf = qb.countOf();
        } catch (SQLException ex) {
            RaLog.e(StopDBManager.class.getName(), "", ex);
        }
        return countOf;
    }
}

package abs.ra.webservices.rest;

import abs.ra.R;
import abs.ra.RouteAssistantApp;
import abs.ra.activity.MessagesActivity;
import abs.ra.activity.routetasks.RouteTasksActivity;
import abs.ra.dao.ContactDTO;
import abs.ra.dao.ContactFollowUpNoteDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.dao.rest.ContactDataSyncRequest;
import abs.ra.dao.rest.ContactDataSyncResponse;
import abs.ra.db.DatabaseHelper;
import abs.ra.util.CustomToast;
import abs.ra.util.Utils;
import abs.ra.webservices.ErrorCodes;
import abs.ra.webservices.soap.ErrorCodesEnum;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Static-only helper; the private constructor prevents instances.
 */
public class ContactDataSyncRestProcess {

    private ContactDataSyncRestProcess() {}

    /**
     * Method to call the API RestService to synchronize contacts and follow up notes
     *
     * @param context                       The context
     * @param progressDialog                if {@code true} a progress dialog will be shown on call request
     * @param contactTransactionsToSync     The contact transactions to synchronize
     * @param currentRouteID                The current route ID
     */
    public static void callSynchronizeContactData(final Context context, final boolean progressDialog,
                                                  final List<TransactionDTO> contactTransactionsToSync, final Long currentRouteID) {
        ContactDataSyncRequest contactDataSyncRequest = getContactDataRequest(context, contactTransactionsToSync, currentRouteID);
        AbsRetrofitCallback<ContactDataSyncResponse> absRetrofitCallback =
                new AbsRetrofitCallback<ContactDataSyncResponse>(context,
                        progressDialog ? context.getString(R.string.txtSyncContactData) : null, progressDialog) {
            @Override
            public void onSuccessResponse(ContactDataSyncResponse contactDataSyncResponse) {
                // A 2xx HTTP response can still carry a non-OK application code, which is reported
                // instead of saving anything.
                if (ErrorCodesEnum.CODE_OK.getErrorCode().equals(contactDataSyncResponse.getErrorCode())) {
                    ContactDTO.saveContactList(null, contactDataSyncResponse.getContacts());
                    DatabaseHelper.getInstance().getContactFollowUpNoteDBManager()
                            .createOrUpdateListOfRecordsInBatch(contactDataSyncResponse.getContactFollowUpNotes());
                    // Outgoing contact transactions are marked with status 2 only after the server
                    // data has been stored.
                    DatabaseHelper.getInstance().getTransactionDBManager()
                            .updateStatusForUpdateContactMessageTransactions(2);
                    if (context instanceof MessagesActivity) {
                        ((MessagesActivity) context).refreshData();
                    }

                    // Runs after the database writes, so the screen opened there sees the saved
                    // contacts and notes.
                    setReceivedContactsData(contactDataSyncResponse, contactTransactionsToSync, context);
                } else {
                    ErrorCodes.checkAndShowGenericErrors(context, contactDataSyncResponse.getErrorCode());
                }
            }
        };

        RetrofitClient.getApiRestService().synchronizeContactData(RouteAssistantApp.getWSPath(),
                contactDataSyncRequest).enqueue(absRetrofitCallback);
    }

    private static void setReceivedContactsData(ContactDataSyncResponse response,
                                                List<TransactionDTO> contactTransactionsToSync, Context context) {
        List<Long> newContactsIDs = getOnlyNewContactsIDs(contactTransactionsToSync, response.getContacts());
        List<ContactFollowUpNoteDTO> newFollowUpNotes = getOnlyNewFollowUpNotes(contactTransactionsToSync, response.getContactFollowUpNotes());

        // A current route ID of -1 means no route is active; then, or when nothing new arrived,
        // only a toast is shown.
        if (RouteAssistantApp.getCurrentRouteID() != -1L && (!newContactsIDs.isEmpty() || !newFollowUpNotes.isEmpty())) {
            Intent intent = new Intent(context, RouteTasksActivity.class);
            intent.putExtra("calledAfterSync", true);
            // The casts hold because both helper methods always return an ArrayList.
            intent.putExtra("contactsList", (ArrayList<Long>) newContactsIDs);
            intent.putExtra("contactFollowUpNotesList",
                    (ArrayList<ContactFollowUpNoteDTO>) newFollowUpNotes);
            // NEW_TASK is required because the context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            CustomToast.showLong(context, context.getString(R.string.msgSyncNoNewMessages));
        }
    }

    private static ContactDataSyncRequest getContactDataRequest(Context context,
                                                                List<TransactionDTO> contactTransactionsToSync, Long currentRouteID) {
        ContactDataSyncRequest contactDataSyncRequest = new ContactDataSyncRequest();
        contactDataSyncRequest.setAppVersion(RouteAssistantApp.retrieveApplicationVersion(context));
        contactDataSyncRequest.setPlantCode(RouteAssistantApp.getDevicePreferences().getPlantCode());
        contactDataSyncRequest.setMobileDeviceCode(RouteAssistantApp.getDevicePreferences().getPdaCode());
        contactDataSyncRequest.setTransList(contactTransactionsToSync);
        contactDataSyncRequest.setRouteControlID(currentRouteID);
        return contactDataSyncRequest;
    }

    /**
     * Returns the list of {@link ContactFollowUpNoteDTO}'s entities that are new (downloaded) follow up notes
     *
     * @param list      A list with {@link TransactionDTO}'s entities to filter the follow up messages
     * @param newFollow A list of newly downloaded {@link ContactFollowUpNoteDTO}'s from the server to filter the follow up messages
     * @return The list of {@link ContactFollowUpNoteDTO}'s of the new (downloaded) follow up notes
     */
    public static List<ContactFollowUpNoteDTO> getOnlyNewFollowUpNotes(List<TransactionDTO> list,
                                                                       List<ContactFollowUpNoteDTO> newFollow) {
        // An empty or null server list gives an empty result, never null.
        List<ContactFollowUpNoteDTO> followUpNotes = new ArrayList<>();
        if (!Utils.isEmptyList(newFollow)) {
            followUpNotes = new ArrayList<>(newFollow);

            if (!Utils.isEmptyList(list)) {
                for (TransactionDTO transactionDTO : list) {
                    for (ContactFollowUpNoteDTO followUpNote : newFollow) {
                        // A note is dropped when its text matches a sent transaction's text. A
                        // sent transaction with empty text and a nonzero date drops every note, so
                        // e.g. one such transaction gives an empty result.
                        if (transactionDTO.getString2().equals(followUpNote.getNote())
                                || (transactionDTO.getString2().isEmpty() &&
                                transactionDTO.getLongDate1() != null && transactionDTO.getLongDate1() != 0)) {
                            followUpNotes.remove(followUpNote);
                        }
                    }
                }
            }
        }
        return followUpNotes;
    }

    /**
     * Returns the list of {@link ContactDTO} ids that are new (downloaded) contacts
     *
     * @param list        A list with {@link TransactionDTO}'s entities to filter the contacts
     * @param newContacts A list of newly downloaded {@link ContactDTO}'s from the server to filter the contacts
     * @return The list of new (downloaded) contact ids.
     */
    public static List<Long> getOnlyNewContactsIDs(List<TransactionDTO> list, List<ContactDTO> newContacts) {
        // An empty or null server list gives an empty result, never null.
        List<Long> contactsIDs = new ArrayList<>();
        if (!Utils.isEmptyList(newContacts)) {
            contactsIDs = newContacts.stream()
                    .map(ContactDTO::getAbssoluteID)
                    .collect(Collectors.toList());

            if (!Utils.isEmptyList(list)) {
                for (TransactionDTO transactionDTO : list) {
                    for (ContactDTO contactDTO : newContacts) {
                        // The values are compared with ==, so if they are boxed Longs this
                        // compares references, not values.
                        if (transactionDTO.getLong5() == contactDTO.getAbssoluteID()) {
                            contactsIDs.remove(contactDTO.getAbssoluteID());
                        }
                    }
                }
            }
        }
        return contactsIDs;
    }

}

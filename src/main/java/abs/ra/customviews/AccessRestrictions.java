package abs.ra.customviews;

import abs.ra.RouteAssistantApp;
import abs.ra.dao.CustomerDTO;
import abs.ra.dao.MAATDetailDTO;
import abs.ra.dao.StopDTO;
import abs.ra.db.DatabaseHelper;

import android.view.View;

/**
 * The rule of the access restricted views: a view whose tag is an internal name that the access
 * template of the current stop (or else of its customer) does not allow is restricted.
 */
final class AccessRestrictions {

    private AccessRestrictions() {
    }

    static boolean isRestricted(View view) {
        // Views without a String tag are never restricted.
        if (!(view.getTag() instanceof String)) {
            return false;
        }
        Long templateID = null;
        StopDTO stop = RouteAssistantApp.getCurrentStop();
        if (stop != null) {
            templateID = stop.getMaaTemplateHeaderID();
        }
        // The customer's template is used only when there is no current stop or the stop has no
        // template.
        if (templateID == null) {
            CustomerDTO customer = DatabaseHelper.getInstance().getCustomerDBManager()
                    .queryForId(RouteAssistantApp.getCurrentCustomerID());
            templateID = customer != null ? customer.getMaaTemplateHeaderID() : null;
        }
        // With no template at all, nothing is restricted.
        if (templateID == null) {
            return false;
        }
        MAATDetailDTO detail = DatabaseHelper.getInstance().getMAATDetailDBManager()
                .getDetail(templateID, (String) view.getTag());
        // Names absent from the template are allowed; only a detail marked not allowed restricts a
        // view.
        return detail != null && !detail.isAllowed();
    }
}

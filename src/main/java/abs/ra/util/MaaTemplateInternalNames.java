/*
 * Holds fixed string names for actions, an edit field and layouts, as constants in a class that
 * cannot be instantiated.
 */
package abs.ra.util;

public final class MaaTemplateInternalNames {
    private MaaTemplateInternalNames() {
    }

    public static final String ACTION_ADD_WEARER = "action_add_wearer";
    public static final String ACTION_QUIT_WEARER = "action_quit_wearer";
    /**
     * The value does not match the constant's name, here and for ACTION_DELETE_FIRST_AID_CABINET,
     * so comparisons must use these exact strings rather than anything derived from the names.
     */
    public static final String ACTION_DUPLICATE_WEARER = "action_make_a_like";
    public static final String ACTION_UNDELIVERABLE = "action_undeliverable";
    public static final String ACTION_DELETE_PRODUCT = "action_deleteProduct";
    public static final String ACTION_DELETE_PRODUCT_CONS_POINT = "action_deleteProduct_consPoint";
    public static final String ACTION_DELETE_FIRST_AID_CABINET = "action_delete";

    public static final String EDIT_RENTAL_AMOUNT_CHANGES = "editRentalAmount";

    public static final String LAYOUT_DELIVERY_DAYS_QTY = "layoutDeliveryDays";
    public static final String LAYOUT_PRODUCT_DELIVERY_DAYS = "layoutDeliveryDays_product";
}

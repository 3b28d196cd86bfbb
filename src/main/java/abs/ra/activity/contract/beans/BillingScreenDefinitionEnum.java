package abs.ra.activity.contract.beans;

/**
 * The billing screens (billing methods) of a contract product, by their screen id.
 */
public enum BillingScreenDefinitionEnum {
    /**
     * isBillingMethodAllowed compares these ids numerically, so BM2R's 3 is a threshold.
     */
    BM2R(3),
    BM1D(5),
    SAL(8),
    BM6(12);

    private final int screenId;

    BillingScreenDefinitionEnum(int screenId) {
        this.screenId = screenId;
    }

    public int getScreenId() {
        return screenId;
    }
}

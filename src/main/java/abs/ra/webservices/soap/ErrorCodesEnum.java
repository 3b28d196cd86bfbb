package abs.ra.webservices.soap;

import abs.ra.R;

/**
 * The codes the server answers with, each with the message shown for it. The OK code is part of
 * no other code, as replies are tested with contains.
 */
public enum ErrorCodesEnum {
    /**
     * Codes are three-digit strings. The callers shown compare a reply code with equals against
     * getErrorCode.
     */
    CODE_OK("000", R.string.CODE_OK),
    CODE_ROUTE_STATUS_NODATAFOUND("101", R.string.CODE_ROUTE_STATUS_NODATAFOUND),
    CODE_INCORRECT_SERVER_VERSION("102", R.string.CODE_INCORRECT_SERVER_VERSION),
    CODE_LOGIN_INVALID_SYS_USER("103", R.string.CODE_LOGIN_INVALID_SYS_USER),
    CODE_INVALID_MOBILE_DEVICE("104", R.string.CODE_INVALID_MOBILE_DEVICE),
    CODE_UNEXPECTED("199", R.string.CODE_UNEXPECTED);

    private final String errorCode;
    /**
     * A string resource ID for the message shown for this code.
     */
    private final int errorValue;

    ErrorCodesEnum(String errorCode, int errorValue) {
        this.errorCode = errorCode;
        this.errorValue = errorValue;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getErrorValue() {
        return errorValue;
    }
}

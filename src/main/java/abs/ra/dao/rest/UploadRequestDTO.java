package abs.ra.dao.rest;

import abs.ra.dao.TransactionDTO;

import java.util.List;

/**
 * The body of the REST upload: the device and the transactions to store. The download sends it
 * without transactions.
 */
public class UploadRequestDTO extends DeviceRequestDTO {
    /**
     * Only setTransList fills it, and nothing initialises it.
     */
    private List<TransactionDTO> transList;

    public void setTransList(List<TransactionDTO> transList) {
        this.transList = transList;
    }
}

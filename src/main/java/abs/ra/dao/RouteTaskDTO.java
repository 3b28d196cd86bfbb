package abs.ra.dao;

/**
 * A contact to handle on the route, with its customer and, when the route visits the customer,
 * the stop.
 */
public class RouteTaskDTO {
    private ContactDTO contactDTO;
    private CustomerDTO customerDTO;
    /**
     * Null when the route does not visit the customer, so check it before use.
     */
    private StopDTO stopDTO;

    public ContactDTO getContactDTO() {
        return contactDTO;
    }

    public void setContactDTO(ContactDTO contactDTO) {
        this.contactDTO = contactDTO;
    }

    public CustomerDTO getCustomerDTO() {
        return customerDTO;
    }

    public void setCustomerDTO(CustomerDTO customerDTO) {
        this.customerDTO = customerDTO;
    }

    public StopDTO getStopDTO() {
        return stopDTO;
    }

    public void setStopDTO(StopDTO stopDTO) {
        this.stopDTO = stopDTO;
    }
}

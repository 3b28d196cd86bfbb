package abs.ra.activity.oneoffordering;

import abs.ra.dao.CustomerProdDelFDTO;
import abs.ra.dao.CustomerProductDTO;
import abs.ra.db.DatabaseHelper;

/**
 * What a one-off order row shows of a customer product, and its price.
 */
public class OrderHelper {

    /**
     * Only static helpers, so no instances.
     */
    private OrderHelper() {
    }

    /**
     * The rent price of the product's delivery frequency when there is one, else the price its
     * billing screen charges; 0 when that price is not set.
     */
    public static double computeOrderPrice(CustomerProductDTO customerProduct) {
        // A delivery frequency row, when found, decides the price, and the billing screen is not
        // consulted.
        CustomerProdDelFDTO deliveryFrequency = DatabaseHelper.getInstance().getCustomerProdDelFDBManager()
                .queryForId(customerProduct.getDeliveryFrequencyId());
        Double price = null;
        if (deliveryFrequency != null) {
            price = deliveryFrequency.getRentPrice();
        } else {
            // Billing screen ids not listed leave price null, so the result is 0.
            switch ((int) customerProduct.getBillingScreenId()) {
                case 1:
                case 4:
                case 5:
                case 10:
                    price = customerProduct.getRentPrice();
                    break;
                case 6:
                case 7:
                case 9:
                    price = customerProduct.getWashPrice();
                    break;
                case 12:
                    price = customerProduct.getOneOffOrderingBM6Price();
                    break;
                case 8:
                    price = customerProduct.getSalesPrice();
                    break;
            }
        }
        // A null price from either branch becomes 0.
        return price != null ? price : 0;
    }

    public static String getProductCodeAndFm(CustomerProductDTO customerProduct) {
        return customerProduct.getProductDTO().getProductCode() + " " + customerProduct.getFinMethodDTO().getDescription();
    }

    public static String getProductSizeAndDesc(CustomerProductDTO customerProduct) {
        // Joined with one space. The adapter's filter matches against this text too.
        return customerProduct.getSizeDTO().getDescription() + " " + customerProduct.getProductDTO().getDescription();
    }
}

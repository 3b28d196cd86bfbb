package abs.ra.dao;

import abs.ra.db.CustomerProdDelFDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A customer product's delivery frequency, whose rent price overrides the product's prices.
 */
@DatabaseTable(tableName = "CustomerProdDelFDTO", daoClass = CustomerProdDelFDBManager.class)
public class CustomerProdDelFDTO {
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private Double rentPrice;

    public Double getRentPrice() {
        return rentPrice;
    }
}

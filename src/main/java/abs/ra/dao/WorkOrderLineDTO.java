/*
 * One line of a work order: the product, size and finishing method, with ordered, filled and
 * cancelled quantities, stored through WorkOrderLineDBManager. Values arrive only through the
 * setters and ORMLite loads, since nothing here parses SOAP.
 */
package abs.ra.dao;

import abs.ra.db.WorkOrderLineDBManager;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "WorkOrderLineDTO", daoClass = WorkOrderLineDBManager.class)
public class WorkOrderLineDTO {
    @DatabaseField(id = true)
    private long id;
    /**
     * These foreign links are not auto-refreshed, so a loaded line's product, size and other
     * linked objects carry only their ids until they are refreshed.
     */
    @DatabaseField(foreign = true, columnName = "workOrder_id")
    private WorkOrderDTO workOrder;
    @DatabaseField(foreign = true, columnName = "product_id")
    private ProductDTO product;
    @DatabaseField(foreign = true, columnName = "size_id")
    private SizeDTO size;
    @DatabaseField(foreign = true, columnName = "finishingMethod_id")
    private FinishingMethodDTO finishingMethod;
    /**
     * Quantities are independent longs; nothing here checks that filled plus cancelled stays
     * within ordered.
     */
    @DatabaseField
    private long qtyOrdered;
    @DatabaseField
    private long qtyFilled;
    @DatabaseField
    private long qtyCancelled;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ProductDTO getProduct() {
        return product;
    }

    public void setProduct(ProductDTO product) {
        this.product = product;
    }

    public SizeDTO getSize() {
        return size;
    }

    public void setSize(SizeDTO size) {
        this.size = size;
    }

    public long getQtyOrdered() {
        return qtyOrdered;
    }

    public void setQtyOrdered(long qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public long getQtyFilled() {
        return qtyFilled;
    }

    public void setQtyFilled(long qtyFilled) {
        this.qtyFilled = qtyFilled;
    }
}

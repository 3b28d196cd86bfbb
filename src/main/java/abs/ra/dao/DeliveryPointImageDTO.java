/*
 * Turns the deliveryPointImageList of a sync response into image records in three steps. First,
 * getListFromSoap reads ID, RID, DPID and the base64 IMG text from each item. Then
 * parseDeliveryPointImageList decodes that text into bytes and links each record to the device
 * data. Finally, getDTOFromSoap passes the list to the image manager's processSyncedImages. The
 * decoding step must run before the list is handed on, since only it fills the image bytes and the
 * device link.
 */
package abs.ra.dao;

import abs.ra.db.DatabaseHelper;
import abs.ra.db.DeliveryPointImageDBManager;
import abs.ra.util.Utils;

import android.util.Base64;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * A photo of a delivery point of a route; the server sends the picture (imageData, base64) only
 * for images the device does not have yet.
 */
@DatabaseTable(tableName = "DeliveryPointImageDTO", daoClass = DeliveryPointImageDBManager.class)
public class DeliveryPointImageDTO {
    /**
     * Column name of routeID, kept as a constant so queries by route use the same name as the
     * mapping.
     */
    public static final String COLUMN_ROUTE_ID = "routeID";

    @DatabaseField(id = true)
    private long id;
    @DatabaseField(columnName = COLUMN_ROUTE_ID)
    private long routeID;
    @DatabaseField
    private long deliveryPointID;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    private transient byte[] image;
    @DatabaseField(foreign = true, columnName = "mobileDeviceData_id")
    private transient MobileDeviceDataDTO mobileDeviceData;
    /**
     * Has no DatabaseField annotation, so the base64 text exists only between parsing and
     * decoding; a record loaded from the database has it null and keeps the picture only in image.
     */
    private String imageData;

    public static void getDTOFromSoap(SoapObject response, MobileDeviceDataDTO mobileDeviceData) {
        List<DeliveryPointImageDTO> images = getListFromSoap(response);
        parseDeliveryPointImageList(images, mobileDeviceData);
        DatabaseHelper.getInstance().getDeliveryPointImageDBManager().processSyncedImages(images, -1);
    }

    public static List<DeliveryPointImageDTO> getListFromSoap(SoapObject response) {
        List<DeliveryPointImageDTO> images = new ArrayList<>();
        for (SoapObject item : Utils.getSoapList(response, "deliveryPointImageList")) {
            DeliveryPointImageDTO image = new DeliveryPointImageDTO();
            image.id = Utils.safelyParseLongAttr(item, "ID");
            image.routeID = Utils.safelyParseLongAttr(item, "RID");
            image.deliveryPointID = Utils.safelyParseLongAttr(item, "DPID");
            image.imageData = item.getAttributeAsString("IMG");
            images.add(image);
        }
        return images;
    }

    /**
     * Decodes the pictures and links the images to the device.
     */
    public static void parseDeliveryPointImageList(List<DeliveryPointImageDTO> images, MobileDeviceDataDTO mobileDeviceData) {
        for (DeliveryPointImageDTO image : images) {
            image.mobileDeviceData = mobileDeviceData;
            // A null IMG leaves image null. Base64.decode throws IllegalArgumentException on bad
            // padding, which stops the loop. Four base64 characters give three bytes, so 400
            // characters yield at most 300 bytes.
            if (image.imageData != null) {
                image.image = Base64.decode(image.imageData, Base64.DEFAULT);
            }
        }
    }

    public long getId() {
        return id;
    }

    public byte[] getImage() {
        return image;
    }
}

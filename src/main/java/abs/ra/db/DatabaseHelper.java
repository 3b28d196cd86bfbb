package abs.ra.db;

import abs.ra.RaLog;
import abs.ra.RouteAssistantApp;
import abs.ra.dao.BusinessHoursDTO;
import abs.ra.dao.ConfigurationDTO;
import abs.ra.dao.ConfigurationDetailDTO;
import abs.ra.dao.ConsumpPointProdDTO;
import abs.ra.dao.ConsumpPointProdDelDTO;
import abs.ra.dao.ConsumptionPointDTO;
import abs.ra.dao.ContactCategoryDTO;
import abs.ra.dao.ContactCauseDTO;
import abs.ra.dao.ContactDTO;
import abs.ra.dao.ContactFollowUpNoteDTO;
import abs.ra.dao.ContactPersonDTO;
import abs.ra.dao.ContactPersonFunctionDTO;
import abs.ra.dao.ContactPhraseDTO;
import abs.ra.dao.ContactResolutionDTO;
import abs.ra.dao.ContainerDTO;
import abs.ra.dao.ContainerTypeDTO;
import abs.ra.dao.CustomerDTO;
import abs.ra.dao.CustomerProdChngDTO;
import abs.ra.dao.CustomerProdDelFDTO;
import abs.ra.dao.CustomerProdInsPDTO;
import abs.ra.dao.CustomerProductDTO;
import abs.ra.dao.CustomerSBCHistoryDTO;
import abs.ra.dao.DeliveryFrequencyDTO;
import abs.ra.dao.DeliveryNoteDTO;
import abs.ra.dao.DeliveryPickUpDTO;
import abs.ra.dao.DeliveryPointDTO;
import abs.ra.dao.DeliveryPointImageDTO;
import abs.ra.dao.DepartmentDTO;
import abs.ra.dao.DevicePreferences;
import abs.ra.dao.EmblemTemplateDTO;
import abs.ra.dao.FinishingMethodDTO;
import abs.ra.dao.FirstDeliverySchemeDTO;
import abs.ra.dao.FlagDTO;
import abs.ra.dao.GarmentIDDTO;
import abs.ra.dao.GlobalDTO;
import abs.ra.dao.GradeDTO;
import abs.ra.dao.InactiveWearerDTO;
import abs.ra.dao.InvoiceDTO;
import abs.ra.dao.InvoiceLineDTO;
import abs.ra.dao.InvoiceLineTypeDTO;
import abs.ra.dao.LockerDTO;
import abs.ra.dao.LogDb;
import abs.ra.dao.MAATDetailDTO;
import abs.ra.dao.MAATHeaderDTO;
import abs.ra.dao.MatCarryUnitContentDTO;
import abs.ra.dao.MatCarryUnitDTO;
import abs.ra.dao.MatIDDTO;
import abs.ra.dao.MobileDeviceDataDTO;
import abs.ra.dao.ModificationDTO;
import abs.ra.dao.ModificationGroupDTO;
import abs.ra.dao.OpenInvoiceDTO;
import abs.ra.dao.OrderPriorityDTO;
import abs.ra.dao.ProductDTO;
import abs.ra.dao.ProductSizeDTO;
import abs.ra.dao.RSCPerCustomerDTO;
import abs.ra.dao.RSContractDTO;
import abs.ra.dao.RSContractProdChngDTO;
import abs.ra.dao.RSContractProdComplDelFreqDTO;
import abs.ra.dao.RSContractProdDTO;
import abs.ra.dao.RSContractProdDelFDTO;
import abs.ra.dao.RSContractProdInsPDTO;
import abs.ra.dao.RSContractProdQMGLDTO;
import abs.ra.dao.ReasonCodeDTO;
import abs.ra.dao.ReliefDriverDTO;
import abs.ra.dao.RouteDTO;
import abs.ra.dao.SafetyDTO;
import abs.ra.dao.SizeDTO;
import abs.ra.dao.SoilTicketLineDTO;
import abs.ra.dao.StandardInventoryDTO;
import abs.ra.dao.StatementDTO;
import abs.ra.dao.StatementLineDTO;
import abs.ra.dao.StatusDTO;
import abs.ra.dao.StopDTO;
import abs.ra.dao.StopDataDTO;
import abs.ra.dao.TransactionDTO;
import abs.ra.dao.TransactionTypeReasonDTO;
import abs.ra.dao.TransportItemDTO;
import abs.ra.dao.UISContentDTO;
import abs.ra.dao.UISItemDTO;
import abs.ra.dao.UniqueIdConfigurationDTO;
import abs.ra.dao.WearerAccountabilityDTO;
import abs.ra.dao.WearerDTO;
import abs.ra.dao.WearerFunctionDTO;
import abs.ra.dao.WearerInventoryDTO;
import abs.ra.dao.WearerInventoryModDTO;
import abs.ra.dao.WorkOrderDTO;
import abs.ra.dao.WorkOrderLineDTO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends OrmLiteSqliteOpenHelper, so Android calls onCreate, onUpgrade and onOpen while opening
 * the file named DATABASE_NAME, and the connectionSource field used by every TableUtils call below
 * comes from that superclass.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Log tag passed to the RaLog.e calls here; it is the fully qualified class name.
     */
    public static final String TAG = DatabaseHelper.class.getName();
    /**
     * Kept only for onUpgrade, which reads the installed app version string through it;
     * getInstance builds the shared helper from RouteAssistantApp's own context instead.
     */
    private final Context context;

    /**
     * Shared helper handed out by getInstance; null until the first call and again after
     * releaseHelper, so the next getInstance asks OpenHelperManager anew.
     */
    private static DatabaseHelper helperInstance;

    /**
     * File name the database is stored under; a different name makes Android open a new, empty
     * file and run onCreate instead of onUpgrade.
     */
    public static final String DATABASE_NAME = "routeAssistDB";
    /**
     * Schema version handed to SQLiteOpenHelper: when it is higher than the version recorded in
     * the file, onUpgrade runs on the next open, and an equal value runs neither onCreate nor
     * onUpgrade, so any new table or column needs this number raised to reach installed devices.
     */
    public static final int DATABASE_VERSION = 1306;

    /**
     * The only DAO held as ORMLite's plain Dao type with Long ids rather than a project manager
     * class; like every field below it, it is built on first use by its getter.
     */
    private Dao<ConfigurationDetailDTO, Long> configDetailDAO = null;
    /**
     * Each manager field from here down starts null, is filled by its getter on the first call,
     * and stays null after a failed creation, so the next call to that getter tries again.
     */
    private RouteDBManager routeDAO = null;
    private StopDBManager stopDAO = null;
    private StopDataDBManager stopDataDAO = null;
    private InvoiceDBManager invoiceDAO = null;
    private InvoiceLineDBManager invoiceLineDAO = null;
    private ProductDBManager productDAO = null;
    private ContactPersonDBManager contactPersonDAO = null;
    private SafetyDBManager safetyDAO = null;
    private MobileDeviceDataDBManager mobileDeviceDataDAO = null;
    private DevicePreferencesDBManager devicePreferencesDAO = null;
    private ConfigurationDBManager configurationDAO = null;
    private BusinessHourDBManager businessHourDAO = null;
    /**
     * Holds the manager for ReasonCodeDTO rows; its getter builds it from that DTO class even
     * though the field and manager names differ.
     */
    private AdjustmentReasonDBManager adjustmentReasonDAO = null;
    private TransactionDBManager transactionDAO = null;
    private LogDbManager logDbDAO = null;
    private ContainerTypeDBManager containerTypeDAO = null;
    /**
     * Holds the manager for TransportItemDTO rows, built by getTransportItemsDBManager.
     */
    private TransportItemsDBManager transportItemsDAO = null;
    private ContainerDBManager containerDAO = null;
    private ContactDBManager contactDAO = null;
    private ContactCategoryDBManager contactCategoryDAO = null;
    private ContactResolutionDBManager contactResolutionDAO = null;
    private ContactCauseDBManager contactCauseDAO = null;
    private ContactPhraseDBManager contactPhraseDAO = null;
    private TransactionTypeReasonDBManager transactionTypeReasonDAO = null;
    private DepartmentDBManager departmentDAO = null;
    private WearerFunctionDBManager wearerFunctionDAO = null;
    private EmblemTemplateDBManager emblemTemplateDAO = null;
    private FinishingMethodDBManager finishingMethodDAO = null;
    private SizeDBManager sizeDAO = null;
    private ProductSizeDBManager productSizeDAO = null;
    private CustomerProductDBManager custProdDAO = null;
    private WearerDBManager wearerDAO = null;
    private WearerInventoryDBManager wearerInventoryDAO = null;
    private LockerDBManager lockerDAO = null;
    private FlagDBManager flagsDAO = null;
    private GarmentIDDBManager garmentIDDAO = null;
    private StandardInventoryDBManager standardInventoryDAO = null;
    private ContactPersonFunctionDBManager contactPersonFunctionDAO = null;
    private GlobalDBManager globalDAO = null;
    private ConsumptionPointDBManager consumptionPointDAO = null;
    private DeliveryNoteDBManager deliveryNoteDAO = null;
    private DeliveryPointDBManager deliveryPointDAO = null;
    private DeliveryPickUpDBManager deliveryPickUpDAO = null;
    private ReliefDriverDBManager reliefDriverDAO = null;
    private StatusDBManager statusDAO = null;
    private WorkOrderDBManager workOrderDAO = null;
    private WorkOrderLineDBManager workOrderLineDAO = null;
    private UniqueIdConfigurationDBManager uniqueIdConfigDAO = null;
    private InactiveWearerDBManager inactiveWearerDAO = null;
    private CustomerDBManager customerDAO = null;
    private SoilTicketLineDBManager soilTicketLineDAO = null;
    private WearerAccountabilityDBManager wearerAccountabilityDAO = null;
    private StatementDBManager statementDAO = null;
    private StatementLineDBManager statementLineDAO = null;
    private OpenInvoiceDBManager openInvoiceDAO = null;
    private ModificationGroupDBManager modificationGroupDAO = null;
    private ModificationDBManager modificationDAO = null;
    private WearerInventoryModDBManager wearerInventoryModDAO = null;
    private GradeDBManager gradeDAO = null;
    private CustomerProdChngDBManager customerProdChngDAO = null;
    private CustomerProdDelFDBManager customerProdDelFDAO = null;
    private CustomerProdInsPDBManager customerProdInsPDAO = null;
    private ConsumpPointProdDBManager consumpPointProdDAO = null;
    private ConsumpPointProdDelDBManager consumpPointProdDelDAO = null;
    private RSContractDBManager contractDAO = null;
    private RSContractProdDBManager contractProdDAO = null;
    private RSContractProdChngDBManager contractProdChngDAO = null;
    private RSContractProdDelFDBManager contractProdDelFDAO = null;
    private RSContractProdInsPDBManager contractProdInsPDAO = null;
    private RSCPerCustomerDBManager rscPerCustomerDAO = null;
    private FirstDeliverySchemeDBManager firstDeliverySchemeDAO = null;
    private DeliveryFrequencyDBManager deliveryFrequencyDAO = null;
    private RSContractProdQMGLDBManager rsContractProdQmglDAO = null;
    private ContactFollowUpNoteDBManager contactFollowUpNoteDAO = null;
    private RSContractProdComplDelFreqDBManager rsContractProdComplDelFreqDAO = null;
    private DeliveryPointImageDBManager deliveryPointImageDAO = null;
    private UISItemDBManager uisItemDAO = null;
    private UISContentDBManager uisContentDAO = null;
    private MAATDetailDBManager maatDetailDAO = null;
    private MAATHeaderDBManager maatHeaderDBManagerDAO = null;
    private MatCarryUnitDBManager matCarryUnitDBManagerDAO = null;
    private MatIDDBManager matIDDBManagerDAO = null;
    private MatCarryUnitContentDBManager matCarryUnitContentDBManagerDAO = null;
    private OrderPriorityDBManager orderPriorityDBManagerDAO = null;
    private TruckStockDBManager truckStockDBManagerDAO = null;
    private CustomerSBCHistoryDBManager customerSBCHistoryDBManagerDAO = null;
    private TruckDBManager truckDBManagerDAO = null;
    private StopActionOrderDBManager stopActionOrderDBManager = null;
    private InvoiceLineTypeDBManager invoiceLineTypeDBManager = null;

    /**
     * Creates the helper for the application database
     *
     * @param context Context
     */
    public DatabaseHelper( Context context ) {
        // No cursor factory is passed; the version argument is what SQLiteOpenHelper compares with
        // the file's stored version to choose between onCreate and onUpgrade.
        super( context, DATABASE_NAME, null, DATABASE_VERSION );
        // Stored so onUpgrade can read the app version later; the constructor itself does not open
        // the database, which happens on first use of the connection.
        this.context = context;
    }

    /**
     * Force invocation of the getInstance() method to cause getting the helper object
     */
    public static void init() {
        // The returned helper is discarded; the call only fills helperInstance so that later
        // callers find it ready.
        getInstance();
    }

    /**
     * @return DatabaseHelper instance
     */
    public static DatabaseHelper getInstance() {
        // Only the first call, or the first call after releaseHelper, reaches OpenHelperManager;
        // every other call returns the stored instance.
        if ( helperInstance == null ) {
            // OpenHelperManager builds this class through its Context constructor and counts each
            // getHelper call; the application-wide context from RouteAssistantApp is passed rather
            // than a screen's.
            helperInstance = OpenHelperManager.getHelper( RouteAssistantApp.getContext(), DatabaseHelper.class );
        }
        return helperInstance;
    }

    public void releaseHelper() {
        // Gives back the single reference this class took from OpenHelperManager, which closes the
        // helper once its use count reaches zero, then clears the static field; a second call
        // before another getInstance does nothing.
        if ( helperInstance != null ) {
            OpenHelperManager.releaseHelper();
            helperInstance = null;
        }
    }

    /**
     * Runs once, when the file has no schema yet; each DTO class's ORMLite annotations supply its
     * columns, so a fresh install gets the current schema whole and needs none of the ALTER
     * statements from getAllUpgradeStatements.
     */
    @Override
    public void onCreate( SQLiteDatabase database, ConnectionSource connectionSource ) {
        try {
            // Tables are made one by one in this order and a failure stops the rest, so this list
            // must name every DTO the getters use, and createTablesIfNotExist must list the same
            // classes for upgraded devices.
            TableUtils.createTable( connectionSource, MobileDeviceDataDTO.class );
            TableUtils.createTable( connectionSource, RouteDTO.class );            
            TableUtils.createTable( connectionSource, CustomerDTO.class );            
            TableUtils.createTable( connectionSource, StopDTO.class );          
            TableUtils.createTable( connectionSource, StopDataDTO.class );            
            TableUtils.createTable( connectionSource, InvoiceDTO.class );            
            TableUtils.createTable( connectionSource, InvoiceLineDTO.class );            
            TableUtils.createTable( connectionSource, ProductDTO.class );            
            TableUtils.createTable( connectionSource, ContactPersonDTO.class );            
            TableUtils.createTable( connectionSource, SafetyDTO.class );             
            TableUtils.createTable( connectionSource, DevicePreferences.class );
            TableUtils.createTable( connectionSource, ConfigurationDTO.class );
            TableUtils.createTable( connectionSource, ConfigurationDetailDTO.class );
            TableUtils.createTable( connectionSource, BusinessHoursDTO.class );
            TableUtils.createTable( connectionSource, ReasonCodeDTO.class );
            TableUtils.createTable( connectionSource, TransactionDTO.class );
            TableUtils.createTable( connectionSource, LogDb.class );
            TableUtils.createTable( connectionSource, ContainerTypeDTO.class );
            TableUtils.createTable( connectionSource, TransportItemDTO.class );
            TableUtils.createTable( connectionSource, ContactDTO.class );
            TableUtils.createTable( connectionSource, ContactCategoryDTO.class );
            TableUtils.createTable( connectionSource, ContactResolutionDTO.class );
            TableUtils.createTable( connectionSource, ContactCauseDTO.class );
            TableUtils.createTable( connectionSource, ContactPhraseDTO.class );
            TableUtils.createTable( connectionSource, TransactionTypeReasonDTO.class );
            TableUtils.createTable( connectionSource, DepartmentDTO.class );
            TableUtils.createTable( connectionSource, WearerFunctionDTO.class );
            TableUtils.createTable( connectionSource, EmblemTemplateDTO.class );
            TableUtils.createTable( connectionSource, FinishingMethodDTO.class );
            TableUtils.createTable( connectionSource, SizeDTO.class );
            TableUtils.createTable( connectionSource, ProductSizeDTO.class );
            TableUtils.createTable( connectionSource, CustomerProductDTO.class );
            TableUtils.createTable( connectionSource, WearerDTO.class );
            TableUtils.createTable( connectionSource, WearerInventoryDTO.class );
            TableUtils.createTable( connectionSource, LockerDTO.class );
            TableUtils.createTable( connectionSource, FlagDTO.class );
            TableUtils.createTable( connectionSource, GarmentIDDTO.class );
            TableUtils.createTable( connectionSource, StandardInventoryDTO.class );
            TableUtils.createTable( connectionSource, ContactPersonFunctionDTO.class );
            TableUtils.createTable( connectionSource, ContainerDTO.class );
            TableUtils.createTable( connectionSource, GlobalDTO.class );
            TableUtils.createTable( connectionSource, ConsumptionPointDTO.class );
            TableUtils.createTable( connectionSource, DeliveryNoteDTO.class );
            TableUtils.createTable( connectionSource, DeliveryPointDTO.class );
            TableUtils.createTable( connectionSource, DeliveryPickUpDTO.class );
            TableUtils.createTable( connectionSource, ReliefDriverDTO.class );
            TableUtils.createTable( connectionSource, StatusDTO.class );
            TableUtils.createTable( connectionSource, WorkOrderDTO.class );
            TableUtils.createTable( connectionSource, WorkOrderLineDTO.class );
            TableUtils.createTable( connectionSource, UniqueIdConfigurationDTO.class );
            TableUtils.createTable( connectionSource, InactiveWearerDTO.class );
            TableUtils.createTable( connectionSource, SoilTicketLineDTO.class );
            TableUtils.createTable( connectionSource, WearerAccountabilityDTO.class );
            TableUtils.createTable( connectionSource, StatementDTO.class );
            TableUtils.createTable( connectionSource, StatementLineDTO.class );
            TableUtils.createTable( connectionSource, OpenInvoiceDTO.class );
            TableUtils.createTable( connectionSource, ModificationGroupDTO.class );
            TableUtils.createTable( connectionSource, ModificationDTO.class );
            TableUtils.createTable( connectionSource, WearerInventoryModDTO.class );
            TableUtils.createTable( connectionSource, GradeDTO.class );
            TableUtils.createTable( connectionSource, CustomerProdChngDTO.class );
            TableUtils.createTable( connectionSource, CustomerProdDelFDTO.class );
            TableUtils.createTable( connectionSource, CustomerProdInsPDTO.class );
            TableUtils.createTable( connectionSource, ConsumpPointProdDTO.class );
            TableUtils.createTable( connectionSource, ConsumpPointProdDelDTO.class );
            TableUtils.createTable( connectionSource, RSContractDTO.class );
            TableUtils.createTable( connectionSource, RSContractProdDTO.class );
            TableUtils.createTable( connectionSource, RSContractProdChngDTO.class );
            TableUtils.createTable( connectionSource, RSContractProdDelFDTO.class );
            TableUtils.createTable( connectionSource, RSContractProdInsPDTO.class );
            TableUtils.createTable( connectionSource, RSCPerCustomerDTO.class );
            TableUtils.createTable( connectionSource, FirstDeliverySchemeDTO.class );
            TableUtils.createTable( connectionSource, DeliveryFrequencyDTO.class );
            TableUtils.createTable( connectionSource, RSContractProdQMGLDTO.class );
            TableUtils.createTable( connectionSource, ContactFollowUpNoteDTO.class );
            TableUtils.createTable( connectionSource, RSContractProdComplDelFreqDTO.class );
            TableUtils.createTable( connectionSource, DeliveryPointImageDTO.class );
            TableUtils.createTable( connectionSource, UISItemDTO.class );
            TableUtils.createTable( connectionSource, UISContentDTO.class );
            TableUtils.createTable( connectionSource, MAATHeaderDTO.class );
            TableUtils.createTable( connectionSource, MAATDetailDTO.class );
            TableUtils.createTable( connectionSource, MatCarryUnitDTO.class );
            TableUtils.createTable( connectionSource, MatIDDTO.class );
            TableUtils.createTable( connectionSource, MatCarryUnitContentDTO.class );
            TableUtils.createTable( connectionSource, OrderPriorityDTO.class );
            TableUtils.createTable( connectionSource, TruckStockDTO.class );
            TableUtils.createTable( connectionSource, CustomerSBCHistoryDTO.class );
            TableUtils.createTable( connectionSource, TruckDTO.class );
            TableUtils.createTable( connectionSource, StopActionOrderDTO.class );
            TableUtils.createTable( connectionSource, InvoiceLineTypeDTO.class );
        } catch ( SQLException e ) {
            // A SQL failure is logged and rethrown unchecked, so the open fails, Android records
            // no version, and the next open runs onCreate again.
            RaLog.e( TAG, "Can't create database", e );
            throw new RuntimeException( e );
        } catch ( Exception e ) {
            // Any other exception is only logged, and the open carries on with whichever tables
            // were created before it.
            RaLog.e( TAG, "Can't create database", e );
        }
    }

    /**
     * Clears the data tables; device data, device preferences, configuration
     * and container tables are kept.
     */
    public void deleteAllDataFromAllTables() {
        // Rows are deleted table by table with TableUtils.clearTable; the tables, their columns
        // and every DAO held in this object stay in place, so the getters keep working afterwards
        // on empty tables.
        try {
            // Of the 90 tables onCreate builds, 85 are listed here; MobileDeviceDataDTO,
            // DevicePreferences, ConfigurationDTO, ConfigurationDetailDTO and ContainerDTO are
            // left out.
            TableUtils.clearTable( connectionSource, RouteDTO.class );
            TableUtils.clearTable( connectionSource, CustomerDTO.class );            
            TableUtils.clearTable( connectionSource, StopDTO.class );
            TableUtils.clearTable( connectionSource, StopDataDTO.class );            
            TableUtils.clearTable( connectionSource, InvoiceDTO.class );
            TableUtils.clearTable( connectionSource, InvoiceLineDTO.class );
            TableUtils.clearTable( connectionSource, ProductDTO.class );            
            TableUtils.clearTable( connectionSource, ContactPersonDTO.class );            
            TableUtils.clearTable( connectionSource, SafetyDTO.class );
            TableUtils.clearTable( connectionSource, BusinessHoursDTO.class );
            TableUtils.clearTable( connectionSource, ReasonCodeDTO.class );
            TableUtils.clearTable( connectionSource, TransactionDTO.class );
            TableUtils.clearTable( connectionSource, LogDb.class );
            // ContainerTypeDTO rows are deleted here, while ContainerDTO, absent from the list,
            // keeps its rows.
            TableUtils.clearTable( connectionSource, ContainerTypeDTO.class );
            TableUtils.clearTable( connectionSource, TransportItemDTO.class );
            TableUtils.clearTable( connectionSource, ContactDTO.class );
            TableUtils.clearTable( connectionSource, ContactCategoryDTO.class );
            TableUtils.clearTable( connectionSource, ContactResolutionDTO.class );
            TableUtils.clearTable( connectionSource, ContactCauseDTO.class );
            TableUtils.clearTable( connectionSource, ContactPhraseDTO.class );
            TableUtils.clearTable( connectionSource, TransactionTypeReasonDTO.class );
            TableUtils.clearTable( connectionSource, DepartmentDTO.class );
            TableUtils.clearTable( connectionSource, WearerFunctionDTO.class );
            TableUtils.clearTable( connectionSource, EmblemTemplateDTO.class );
            TableUtils.clearTable( connectionSource, FinishingMethodDTO.class );
            TableUtils.clearTable( connectionSource, SizeDTO.class );
            TableUtils.clearTable( connectionSource, ProductSizeDTO.class );
            TableUtils.clearTable( connectionSource, CustomerProductDTO.class );
            TableUtils.clearTable( connectionSource, WearerDTO.class );
            TableUtils.clearTable( connectionSource, WearerInventoryDTO.class );
            TableUtils.clearTable( connectionSource, LockerDTO.class );
            TableUtils.clearTable( connectionSource, FlagDTO.class );
            TableUtils.clearTable( connectionSource, GarmentIDDTO.class );
            TableUtils.clearTable( connectionSource, StandardInventoryDTO.class );
            TableUtils.clearTable( connectionSource, ContactPersonFunctionDTO.class );
            // GlobalDTO is emptied with the rest, unlike the configuration tables.
            TableUtils.clearTable( connectionSource, GlobalDTO.class );
            TableUtils.clearTable( connectionSource, ConsumptionPointDTO.class );
            TableUtils.clearTable( connectionSource, DeliveryNoteDTO.class );
            TableUtils.clearTable( connectionSource, DeliveryPointDTO.class );
            TableUtils.clearTable( connectionSource, DeliveryPickUpDTO.class );
            TableUtils.clearTable( connectionSource, ReliefDriverDTO.class );
            TableUtils.clearTable( connectionSource, StatusDTO.class );
            TableUtils.clearTable( connectionSource, WorkOrderDTO.class );
            TableUtils.clearTable( connectionSource, WorkOrderLineDTO.class );
            TableUtils.clearTable( connectionSource, UniqueIdConfigurationDTO.class );
            TableUtils.clearTable( connectionSource, InactiveWearerDTO.class );
            TableUtils.clearTable( connectionSource, SoilTicketLineDTO.class );
            TableUtils.clearTable( connectionSource, WearerAccountabilityDTO.class );
            TableUtils.clearTable( connectionSource, StatementDTO.class );
            TableUtils.clearTable( connectionSource, StatementLineDTO.class );
            TableUtils.clearTable( connectionSource, OpenInvoiceDTO.class );
            TableUtils.clearTable( connectionSource, ModificationGroupDTO.class );
            TableUtils.clearTable( connectionSource, ModificationDTO.class );
            TableUtils.clearTable( connectionSource, WearerInventoryModDTO.class );
            TableUtils.clearTable( connectionSource, GradeDTO.class );
            TableUtils.clearTable( connectionSource, CustomerProdChngDTO.class );
            TableUtils.clearTable( connectionSource, CustomerProdDelFDTO.class );
            TableUtils.clearTable( connectionSource, CustomerProdInsPDTO.class );
            TableUtils.clearTable( connectionSource, ConsumpPointProdDTO.class );
            TableUtils.clearTable( connectionSource, ConsumpPointProdDelDTO.class );
            TableUtils.clearTable( connectionSource, RSContractDTO.class );
            TableUtils.clearTable( connectionSource, RSContractProdDTO.class );
            TableUtils.clearTable( connectionSource, RSContractProdChngDTO.class );
            TableUtils.clearTable( connectionSource, RSContractProdDelFDTO.class );
            TableUtils.clearTable( connectionSource, RSContractProdInsPDTO.class );
            TableUtils.clearTable( connectionSource, RSCPerCustomerDTO.class );
            TableUtils.clearTable( connectionSource, FirstDeliverySchemeDTO.class );
            TableUtils.clearTable( connectionSource, DeliveryFrequencyDTO.class );
            TableUtils.clearTable( connectionSource, RSContractProdQMGLDTO.class );
            TableUtils.clearTable( connectionSource, ContactFollowUpNoteDTO.class );
            TableUtils.clearTable( connectionSource, RSContractProdComplDelFreqDTO.class );
            TableUtils.clearTable( connectionSource, DeliveryPointImageDTO.class );
            TableUtils.clearTable( connectionSource, UISItemDTO.class );
            TableUtils.clearTable( connectionSource, UISContentDTO.class );
            TableUtils.clearTable( connectionSource, MAATHeaderDTO.class );
            TableUtils.clearTable( connectionSource, MAATDetailDTO.class );
            TableUtils.clearTable( connectionSource, MatCarryUnitDTO.class );
            TableUtils.clearTable( connectionSource, MatIDDTO.class );
            TableUtils.clearTable( connectionSource, MatCarryUnitContentDTO.class );
            TableUtils.clearTable( connectionSource, OrderPriorityDTO.class );
            TableUtils.clearTable( connectionSource, TruckStockDTO.class );
            TableUtils.clearTable( connectionSource, CustomerSBCHistoryDTO.class );
            TableUtils.clearTable( connectionSource, TruckDTO.class );
            TableUtils.clearTable( connectionSource, StopActionOrderDTO.class );
            TableUtils.clearTable( connectionSource, InvoiceLineTypeDTO.class );

        } catch ( Exception e ) {
            // Any failure ends the sequence: tables listed after the failing one keep their rows,
            // and the caller gets no sign other than the log entry.
            RaLog.e( TAG, e );
        }
    }

    /**
     * SQLiteOpenHelper calls this when DATABASE_VERSION is above the file's stored version;
     * oldVersion and newVersion are not read, and the choice to keep or drop data comes from app
     * versions instead.
     */
    @Override
    public void onUpgrade( SQLiteDatabase database,
                           ConnectionSource connectionSource,
                           int oldVersion,
                           int newVersion ) {

        try {
            // Reads the app version saved in DevicePreferences by the previous run, before this
            // method writes the new one at its end.
            final int appVersion = DatabaseHelper.getInstance().getDevicePreferencesDbManager().getAppVersion();

            // The stored number is split as major times 100 plus minor: 1221 gives major 12 and
            // minor 21.
            final int previousMajorVersion = appVersion / 100;
            final int previousMinorVersion = appVersion % 100;

            // Tells getAllUpgradeStatements whether every table but DevicePreferences is about to
            // be rebuilt whole, so that only DevicePreferences columns still need checking.
            boolean isDataDeleted = false;


            // A stored version of zero, or negative other than -999, never deletes data, and since
            // && short-circuits the installed version is then never parsed. Dots are removed and
            // the digits divided by 100, so a string whose digits read 1305 gives 13; the major
            // number comes out right only when two digits follow it, and any character other than
            // digits and dots makes parseInt throw.
            if( ( appVersion > 0 || appVersion == -999 )
                    && shouldDeleteData( previousMajorVersion, previousMinorVersion,
                    Integer.parseInt( RouteAssistantApp.retreiveInternalApplicationVersion(context).replace(".", "" ) ) / 100 ) ) {

                // The drop comes before the column checks, so those checks see only
                // DevicePreferences, the one table left.
                dropTablesExceptDevicePreferences( connectionSource );
                isDataDeleted = true;
            }

            // Statements are gathered while the kept tables still have their old shape; a table
            // absent at this point gives no statements and is created whole in the next step.
            final List<String> allUpgradeStatement = getAllUpgradeStatements( database, isDataDeleted );
            // Missing tables are created first and the ALTER statements run after, all on the same
            // database.
            createTablesAndExecuteUpgradeStatements( database, connectionSource, allUpgradeStatement );

            // The stored versions are updated only after the schema work. If anything above
            // throws, the exception is rethrown below, so SQLite rolls the upgrade back and keeps
            // the old database version for the next open to retry.
            RouteAssistantApp.updateDevicePreferencesAppVersion();
            RouteAssistantApp.updateCurrentMobileDeviceAppVersion();
        } catch ( Exception e ) {
            RaLog.e( TAG, e );
            // Wrapping lets the checked SQLException from TableUtils and the NumberFormatException
            // from the version parse leave an override whose signature declares no exceptions.
            throw new RuntimeException( e );
        }
    }

    private void createTablesAndExecuteUpgradeStatements( SQLiteDatabase database,
                                                          ConnectionSource connectionSource,
                                                          List<String> allUpgradattions ) {
        // Tables new in this release, or dropped above, come back with their full current columns;
        // tables that exist keep their columns and rows.
        createTablesIfNotExist( connectionSource );

        // An empty list, as when every checked column already exists, runs nothing.
        for( String upgradationStatement : allUpgradattions) {
            // Each statement gets its own nested transaction: when execSQL throws,
            // setTransactionSuccessful is skipped, the finally block ends the transaction as
            // failed, which on Android also fails the enclosing upgrade transaction, and the
            // exception goes on up to onUpgrade.
            database.beginTransaction();
            try {
                database.execSQL( upgradationStatement );
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Drops 89 of the 90 tables, all but DevicePreferences, which keeps the device settings and
     * the stored app version that onUpgrade compares; MobileDeviceDataDTO, the configuration
     * tables and ContainerDTO go too, unlike in deleteAllDataFromAllTables.
     */
    private void dropTablesExceptDevicePreferences( ConnectionSource connectionSource ) {
        try {
            // The true flag tells ORMLite to ignore errors, so a table that does not exist on this
            // device does not stop the sequence.
            TableUtils.dropTable( connectionSource, MobileDeviceDataDTO.class, true );
            TableUtils.dropTable( connectionSource, RouteDTO.class, true );
            TableUtils.dropTable( connectionSource, CustomerDTO.class, true );
            TableUtils.dropTable( connectionSource, StopDTO.class, true );
            TableUtils.dropTable( connectionSource, StopDataDTO.class, true );
            TableUtils.dropTable( connectionSource, InvoiceDTO.class, true );
            TableUtils.dropTable( connectionSource, InvoiceLineDTO.class, true );
            TableUtils.dropTable( connectionSource, ProductDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactPersonDTO.class, true );
            TableUtils.dropTable( connectionSource, SafetyDTO.class, true );
            TableUtils.dropTable( connectionSource, ConfigurationDTO.class, true );
            TableUtils.dropTable( connectionSource, ConfigurationDetailDTO.class, true );
            TableUtils.dropTable( connectionSource, BusinessHoursDTO.class, true );
            TableUtils.dropTable( connectionSource, ReasonCodeDTO.class, true );
            TableUtils.dropTable( connectionSource, TransactionDTO.class, true );
            TableUtils.dropTable( connectionSource, LogDb.class, true );
            TableUtils.dropTable( connectionSource, ContainerTypeDTO.class, true );
            TableUtils.dropTable( connectionSource, TransportItemDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactCategoryDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactResolutionDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactCauseDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactPhraseDTO.class, true );
            TableUtils.dropTable( connectionSource, TransactionTypeReasonDTO.class, true );
            TableUtils.dropTable( connectionSource, DepartmentDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerFunctionDTO.class, true );
            TableUtils.dropTable( connectionSource, EmblemTemplateDTO.class, true );
            TableUtils.dropTable( connectionSource, FinishingMethodDTO.class, true);
            TableUtils.dropTable( connectionSource, SizeDTO.class, true );
            TableUtils.dropTable( connectionSource, ProductSizeDTO.class, true );
            TableUtils.dropTable( connectionSource, CustomerProductDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerInventoryDTO.class, true );
            TableUtils.dropTable( connectionSource, LockerDTO.class, true );
            TableUtils.dropTable( connectionSource, FlagDTO.class, true );
            TableUtils.dropTable( connectionSource, GarmentIDDTO.class, true );
            TableUtils.dropTable( connectionSource, StandardInventoryDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactPersonFunctionDTO.class, true );
            TableUtils.dropTable( connectionSource, ContainerDTO.class, true );
            TableUtils.dropTable( connectionSource, GlobalDTO.class, true );
            TableUtils.dropTable( connectionSource, ConsumptionPointDTO.class, true );
            TableUtils.dropTable( connectionSource, DeliveryNoteDTO.class, true );
            TableUtils.dropTable( connectionSource, DeliveryPointDTO.class, true );
            TableUtils.dropTable( connectionSource, DeliveryPickUpDTO.class, true );
            TableUtils.dropTable( connectionSource, ReliefDriverDTO.class, true );
            TableUtils.dropTable( connectionSource, StatusDTO.class, true );
            TableUtils.dropTable( connectionSource, WorkOrderDTO.class, true );
            TableUtils.dropTable( connectionSource, WorkOrderLineDTO.class, true );
            TableUtils.dropTable( connectionSource, UniqueIdConfigurationDTO.class, true );
            TableUtils.dropTable( connectionSource, InactiveWearerDTO.class, true );
            TableUtils.dropTable( connectionSource, SoilTicketLineDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerAccountabilityDTO.class, true );
            TableUtils.dropTable( connectionSource, StatementDTO.class, true );
            TableUtils.dropTable( connectionSource, StatementLineDTO.class, true );
            TableUtils.dropTable( connectionSource, OpenInvoiceDTO.class, true );
            TableUtils.dropTable( connectionSource, ModificationGroupDTO.class, true );
            TableUtils.dropTable( connectionSource, ModificationDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerInventoryModDTO.class, true );
            TableUtils.dropTable( connectionSource, GradeDTO.class, true );
            TableUtils.dropTable( connectionSource, CustomerProdChngDTO.class, true );
            TableUtils.dropTable( connectionSource, CustomerProdDelFDTO.class, true );
            TableUtils.dropTable( connectionSource, CustomerProdInsPDTO.class, true );
            TableUtils.dropTable( connectionSource, ConsumpPointProdDTO.class, true );
            TableUtils.dropTable( connectionSource, ConsumpPointProdDelDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractProdDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractProdChngDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractProdDelFDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractProdInsPDTO.class, true );
            TableUtils.dropTable( connectionSource, RSCPerCustomerDTO.class, true );
            TableUtils.dropTable( connectionSource, FirstDeliverySchemeDTO.class, true );
            TableUtils.dropTable( connectionSource, DeliveryFrequencyDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractProdQMGLDTO.class, true );
            TableUtils.dropTable( connectionSource, ContactFollowUpNoteDTO.class, true );
            TableUtils.dropTable( connectionSource, RSContractProdComplDelFreqDTO.class, true );
            TableUtils.dropTable( connectionSource, DeliveryPointImageDTO.class, true );
            TableUtils.dropTable( connectionSource, UISItemDTO.class, true );
            TableUtils.dropTable( connectionSource, UISContentDTO.class, true );
            TableUtils.dropTable( connectionSource, MAATHeaderDTO.class, true );
            TableUtils.dropTable( connectionSource, MAATDetailDTO.class, true );
            TableUtils.dropTable( connectionSource, MatCarryUnitDTO.class, true);
            TableUtils.dropTable( connectionSource, MatIDDTO.class, true );
            TableUtils.dropTable( connectionSource, MatCarryUnitContentDTO.class, true );
            TableUtils.dropTable( connectionSource, OrderPriorityDTO.class, true);
            TableUtils.dropTable( connectionSource, TruckStockDTO.class, true);
            TableUtils.dropTable( connectionSource, CustomerSBCHistoryDTO.class, true);
            TableUtils.dropTable( connectionSource, TruckDTO.class, true);
            TableUtils.dropTable( connectionSource, StopActionOrderDTO.class, true);
            TableUtils.dropTable( connectionSource, InvoiceLineTypeDTO.class, true );

        } catch (SQLException e) {
            // A SQL failure is logged and rethrown unchecked, which onUpgrade's catch turns into a
            // failed open.
            RaLog.e(TAG, "Can't drop tables - dropTablesExceptDevicePreferences" , e);
            throw new RuntimeException(e);
        } catch ( Exception e ) {
            // Other exceptions are only logged: the drops after the failing one are skipped, and
            // onUpgrade still goes on with isDataDeleted set.
            RaLog.e( TAG, "Can't drop tables - dropTablesExceptDevicePreferences", e );
        }
    }

    /**
     * Issues CREATE TABLE IF NOT EXISTS for the same 90 classes onCreate builds, so an existing
     * table keeps its columns and rows; a column added to a DTO reaches old devices only through
     * getAllUpgradeStatements.
     */
    private void createTablesIfNotExist(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists( connectionSource, MobileDeviceDataDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RouteDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, CustomerDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, StopDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, StopDataDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, InvoiceDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, InvoiceLineDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ProductDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactPersonDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, SafetyDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DevicePreferences.class );
            TableUtils.createTableIfNotExists( connectionSource, ConfigurationDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ConfigurationDetailDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, BusinessHoursDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ReasonCodeDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, TransactionDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, LogDb.class );
            TableUtils.createTableIfNotExists( connectionSource, ContainerTypeDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, TransportItemDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactCategoryDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactResolutionDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactCauseDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactPhraseDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, TransactionTypeReasonDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DepartmentDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WearerFunctionDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, EmblemTemplateDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, FinishingMethodDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, SizeDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ProductSizeDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, CustomerProductDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WearerDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WearerInventoryDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, LockerDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, FlagDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, GarmentIDDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, StandardInventoryDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactPersonFunctionDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContainerDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, GlobalDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ConsumptionPointDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DeliveryNoteDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DeliveryPointDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DeliveryPickUpDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ReliefDriverDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, StatusDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WorkOrderDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WorkOrderLineDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, UniqueIdConfigurationDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, InactiveWearerDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, SoilTicketLineDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WearerAccountabilityDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, StatementDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, StatementLineDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, OpenInvoiceDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ModificationGroupDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ModificationDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, WearerInventoryModDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, GradeDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, CustomerProdChngDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, CustomerProdDelFDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, CustomerProdInsPDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ConsumpPointProdDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ConsumpPointProdDelDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractProdDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractProdChngDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractProdDelFDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractProdInsPDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSCPerCustomerDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, FirstDeliverySchemeDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DeliveryFrequencyDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractProdQMGLDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, ContactFollowUpNoteDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, RSContractProdComplDelFreqDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, DeliveryPointImageDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, UISItemDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, UISContentDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, MAATHeaderDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, MAATDetailDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, MatCarryUnitDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, MatIDDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, MatCarryUnitContentDTO.class );
            TableUtils.createTableIfNotExists( connectionSource, OrderPriorityDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, TruckStockDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, CustomerSBCHistoryDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, TruckDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, StopActionOrderDTO.class);
            TableUtils.createTableIfNotExists( connectionSource, InvoiceLineTypeDTO.class );
        } catch (SQLException e) {
            // Same handling as onCreate: a SQL failure is logged and rethrown, failing the
            // upgrade.
            RaLog.e(TAG, "Can't create database - createTablesIfNotExist", e);
            throw new RuntimeException(e);
        } catch ( Exception e ) {
            // Other exceptions are only logged, and the ALTER statements still run afterwards.
            RaLog.e( TAG, "Can't create database - createTablesIfNotExist", e );
        }
    }

    /**
     * Decides from major versions alone whether an upgrade wipes data. Traced: stored 1221 (12,
     * minor 21) to installed 13 returns false; 1222 to 13 returns true; 1105 to 13, 1305 to 14 and
     * 1305 to 12 all return true; any move within one major, such as 1305 to 13, returns false.
     */
    private boolean shouldDeleteData( final int previousMajorVersion, final int previousMinorVersion, final int applicationVersion ) {
        // Equal majors skip the inner test entirely, so minor-only changes never delete data.
        if ( applicationVersion != previousMajorVersion ) {
            // Any one of the three clauses is enough to return true, so only major 12 with minor
            // at most 21 moving to exactly 13 falls through; 12 with minor 22 going to 13 returns
            // true.
            if( previousMajorVersion != 12 || applicationVersion != 13 || previousMinorVersion > 21 ) {
                // data is kept only when going from major 12 (minor up to 21) to 13
                return true;
            }
        }

        return false;
    }

    /**
     * Get list of install statements to be executed in case where app is
     * being updated to the new version, and DB version is being bumped (upgrade)
     *
     * @param database Sqlite database
     *
     * @return List<String>
     */
    private List<String> getAllUpgradeStatements(SQLiteDatabase database, boolean shouldDeleteData) {
        // DevicePreferences checks come first and are kept even when data is deleted, because that
        // table survives the drop with its old columns.
        List<String> upgradeStatements = getAllDevicePreferencesUpgradeStatements( database );

        if( shouldDeleteData ){
            return upgradeStatements;
        }
        // One cursor variable is reused for each table in turn, so every check for a table must
        // sit after that table's rawQuery and before the next one.
        Cursor c;

        c = database.rawQuery("PRAGMA table_info(ConsumptionPointDTO)", null);
        // The name checked must equal the column named in the statement, since only an exact match
        // suppresses it. This column has REFERENCES with a non-null default, which SQLite accepts
        // in ADD COLUMN only while foreign keys are off; onOpen turns them on only after onUpgrade
        // has run.
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "deliveryPointID", "alter table ConsumptionPointDTO add column `deliveryPointID` LONG not null DEFAULT 0 references DeliveryPointDTO(id) on delete cascade");

        c = database.rawQuery("PRAGMA table_info(ConsumpPointProdDTO)", null);
        // Some statements quote the new column with single quotes instead of backticks; SQLite
        // accepts a quoted string in that place as the column name.
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "maxCircInventory", "alter table ConsumpPointProdDTO add column 'maxCircInventory' INTEGER");

        // ContactDTO's nine checks share this one cursor; isFieldExist rewinds it on each call, so
        // the order of these checks does not matter.
        c = database.rawQuery("PRAGMA table_info(ContactDTO)", null);
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "messageViewed", "alter table ContactDTO add column `messageViewed` BOOLEAN");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "active_YN", "alter table ContactDTO add column `active_YN` SMALLINT");
        // SQLite refuses ALTER TABLE ADD COLUMN with NOT NULL unless a non-null DEFAULT is given,
        // which is why each NOT NULL column here also names a default that existing rows receive.
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "followUpDate", "alter table ContactDTO add column 'followUpDate' LONG not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "blockDepartureOnStop", "alter table ContactDTO add column 'blockDepartureOnStop' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "checkBeforeRouteStart", "alter table ContactDTO add column 'checkBeforeRouteStart' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "title", "alter table ContactDTO add column 'title' VARCHAR(240)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "contactPhone", "alter table ContactDTO add column 'contactPhone' VARCHAR(60)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "contactName", "alter table ContactDTO add column 'contactName' VARCHAR(301)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "srNumber", "alter table ContactDTO add column 'srNumber' VARCHAR(64)");

        // ContactPersonDTO gets one flag column; existing rows read 0 in it.
        c = database.rawQuery( "PRAGMA table_info(ContactPersonDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "invoiceContactPersonYN", "alter table ContactPersonDTO add column `invoiceContactPersonYN` SMALLINT not null DEFAULT 0");

        // Existing customers receive 0 in the three GradeDTO reference columns added next, because
        // their statements give that default.
        c = database.rawQuery("PRAGMA table_info(CustomerDTO)", null);
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "tooManyWearersYN", "alter table CustomerDTO add column `tooManyWearersYN` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "daysSpecialGrade", "alter table CustomerDTO add column `daysSpecialGrade` INTEGER not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "firstDayGrade_id", "alter table CustomerDTO add column `firstDayGrade_id` LONG not null DEFAULT 0 references GradeDTO(id)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "firstIssueGrade_id", "alter table CustomerDTO add column `firstIssueGrade_id` LONG not null DEFAULT 0 references GradeDTO(id)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "nextIssueGrade_id", "alter table CustomerDTO add column `nextIssueGrade_id` LONG not null DEFAULT 0 references GradeDTO(id)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "dateActive", "alter table CustomerDTO add column `dateActive` LONG not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "email", "alter table CustomerDTO add column `email` VARCHAR(300)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "minDeliveryFrequency", "alter table CustomerDTO add column `minDeliveryFrequency` INTEGER not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "sizeBillingGroup", "alter table CustomerDTO add column `sizeBillingGroup` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "garmentRouteDays", "alter table CustomerDTO add column `garmentRouteDays` VARCHAR(7)");
        // insuranceType has a default but no NOT NULL, so existing rows get 0 there, while later
        // inserts may still store NULL.
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "insuranceType", "alter table CustomerDTO add column `insuranceType` SMALLINT DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "linenDfltReturnSchedule", "alter table CustomerDTO add column `linenDfltReturnSchedule` INTEGER not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "garmentDfltReturnSchedule", "alter table CustomerDTO add column `garmentDfltReturnSchedule` INTEGER not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "allowNonContractProducts", "alter table CustomerDTO add column `allowNonContractProducts` SMALLINT");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "allowBillDamageNow", "alter table CustomerDTO add column 'allowBillDamageNow' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "contractQMGroupId", "alter table CustomerDTO add column 'contractQMGroupId' LONG");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "onSiteDeliveryScanAllowed", "alter table CustomerDTO add column 'onSiteDeliveryScanAllowed' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "useLockerObligated", "alter table CustomerDTO add column 'useLockerObligated' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "salesNotePOMandatory", "alter table CustomerDTO add column 'salesNotePOMandatory' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "salesNotPO", "alter table CustomerDTO add column `salesNotPO` VARCHAR(30)");

        alterTableIfColumnDoesNotExist(upgradeStatements, c, "aging120P", "alter table CustomerDTO add column `aging120P` DOUBLE not null DEFAULT 0");
        // No default is given here, so existing customers get NULL, and once foreign keys are on,
        // deleting the referenced MAATHeaderDTO row resets it to NULL rather than failing.
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "maaTemplateHeader_id", "alter table CustomerDTO add column `maaTemplateHeader_id` LONG references MAATHeaderDTO(id) on delete set NULL");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "customerAddress3", "alter table CustomerDTO add column `customerAddress3` VARCHAR(40)");

        // Most CustomerProductDTO columns added here are nullable without a default, so rows from
        // before the upgrade hold NULL in them, including all the price columns.
        c = database.rawQuery( "PRAGMA table_info(CustomerProductDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "customCode", "alter table CustomerProductDTO add column `customCode` VARCHAR(12)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "customDescription", "alter table CustomerProductDTO add column `customDescription` VARCHAR(30)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "confirmOnPDAYN", "alter table CustomerProductDTO add column `confirmOnPDAYN` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "straightEvenReturnYN", "alter table CustomerProductDTO add column `straightEvenReturnYN` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "enterPickUpQtyYN", "alter table CustomerProductDTO add column `enterPickUpQtyYN` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "rentPrice", "alter table CustomerProductDTO add column `rentPrice` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "washPrice", "alter table CustomerProductDTO add column `washPrice` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "salesPrice", "alter table CustomerProductDTO add column `salesPrice` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "replacementPrice", "alter table CustomerProductDTO add column `replacementPrice` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "sysReplPerc", "alter table CustomerProductDTO add column `sysReplPerc` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "minimumTurnAround", "alter table CustomerProductDTO add column `minimumTurnAround` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "sizeBillingGroup", "alter table CustomerProductDTO add column `sizeBillingGroup` SMALLINT");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "billingScreenId", "alter table CustomerProductDTO add column `billingScreenId` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "deliveryScreenId", "alter table CustomerProductDTO add column `deliveryScreenId` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "mountedProduct", "alter table CustomerProductDTO add column `mountedProduct` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "returnSchedule", "alter table CustomerProductDTO add column `returnSchedule` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "merchandiseBuyoutCharge", "alter table CustomerProductDTO add column `merchandiseBuyoutCharge` SMALLINT");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "shouldEnableIncreaseDecreaseBtn", "alter table CustomerProductDTO add column `shouldEnableIncreaseDecreaseBtn` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "damageInsurance", "alter table CustomerProductDTO add column 'damageInsurance' INTEGER not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "contractProductId", "alter table CustomerProductDTO add column 'contractProductId' LONG");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "damageChargeTax", "alter table CustomerProductDTO add column 'damageChargeTax' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "lossChargeTax", "alter table CustomerProductDTO add column 'lossChargeTax' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "lossInsurance", "alter table CustomerProductDTO add column 'lossInsurance' INTEGER not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "productConvertedId", "alter table CustomerProductDTO add column 'productConvertedId' LONG not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "oneOffOrderingBM6Price", "alter table CustomerProductDTO add column 'oneOffOrderingBM6Price' DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "weeklyUsage", "alter table CustomerProductDTO add column 'weeklyUsage' INTEGER");

        // DeliveryNoteDTO gets two nullable columns; existing notes hold NULL in both.
        c = database.rawQuery( "PRAGMA table_info(DeliveryNoteDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "deliveryIdCode", "alter table DeliveryNoteDTO add column `deliveryIdCode` VARCHAR(30)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "numberOfColli", "alter table DeliveryNoteDTO add column `numberOfColli` LONG");

        c = database.rawQuery( "PRAGMA table_info(DepartmentDTO)", null );
        // Existing departments get the text '1' in serviceDays, because the column is NOT NULL and
        // needs that default.
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "serviceDays", "alter table DepartmentDTO add column `serviceDays` VARCHAR(7) not null DEFAULT '1'");

        // GarmentIDDTO gets three nullable text columns, with NULL for existing garments.
        c = database.rawQuery( "PRAGMA table_info(GarmentIDDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "secondaryidCode", "alter table GarmentIDDTO add column `secondaryidCode` VARCHAR(30)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "returned", "alter table GarmentIDDTO add column `returned` VARCHAR(1)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "tobereturned", "alter table GarmentIDDTO add column `tobereturned` VARCHAR(1)");

        c = database.rawQuery( "PRAGMA table_info(InactiveWearerDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "activeYN", "alter table InactiveWearerDTO add column `activeYN` SMALLINT not null DEFAULT 0");

        // The BOOLEAN column is stored by SQLite as a number, so its default of 0 reads as false
        // for existing invoices.
        c = database.rawQuery( "PRAGMA table_info(InvoiceDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "lossTaxPercentage", "alter table InvoiceDTO add column `lossTaxPercentage` DOUBLE not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "damageTaxPercentage", "alter table InvoiceDTO add column `damageTaxPercentage` DOUBLE not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "lockAndAutoSettleOnRAB", "alter table InvoiceDTO add column `lockAndAutoSettleOnRAB` BOOLEAN not null DEFAULT 0");

        // InvoiceLineDTO gets eight columns; only suppressStateTax and invoiceLineSubtype are NOT
        // NULL, with 0 for existing lines.
        c = database.rawQuery( "PRAGMA table_info(InvoiceLineDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "lossWeeksToGo", "alter table InvoiceLineDTO add column `lossWeeksToGo` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "lossSpecialCharge", "alter table InvoiceLineDTO add column `lossSpecialCharge` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "extWearerInventoryID", "alter table InvoiceLineDTO add column `extWearerInventoryID` LONG");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "wearerInventoryID", "alter table InvoiceLineDTO add column `wearerInventoryID` LONG");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "suppressStateTax", "alter table InvoiceLineDTO add column `suppressStateTax` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "invoiceLineSubtype", "alter table InvoiceLineDTO add column `invoiceLineSubtype` LONG not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "totalTax", "alter table InvoiceLineDTO add column `totalTax` DOUBLE");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "taxPercentage", "alter table InvoiceLineDTO add column `taxPercentage` DOUBLE");

        // These checks run only when data was kept; after a drop MobileDeviceDataDTO is rebuilt
        // from its DTO with these columns already in place.
        c = database.rawQuery( "PRAGMA table_info(MobileDeviceDataDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "manufacturer", "alter table MobileDeviceDataDTO add column `manufacturer` VARCHAR");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "phoneModel", "alter table MobileDeviceDataDTO add column `phoneModel` VARCHAR");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "sdk", "alter table MobileDeviceDataDTO add column `sdk` INTEGER");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "androidVersion", "alter table MobileDeviceDataDTO add column `androidVersion` VARCHAR");

        // Existing open invoices get 0 in all four new columns, since each is NOT NULL with that
        // default.
        c = database.rawQuery( "PRAGMA table_info(OpenInvoiceDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "invoiceYN", "alter table OpenInvoiceDTO add column `invoiceYN` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "overPayment", "alter table OpenInvoiceDTO add column `overPayment` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "miscellaneousTransaction", "alter table OpenInvoiceDTO add column `miscellaneousTransaction` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "deltocustomer_id", "alter table OpenInvoiceDTO add column `deltocustomer_id` LONG not null DEFAULT 0");

        // ProductDTO gets a nullable sort group and a NOT NULL flag that starts at 0.
        c = database.rawQuery( "PRAGMA table_info(ProductDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "productSortGroup", "alter table ProductDTO add column `productSortGroup` VARCHAR(1)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "allowOneOffOrderingOnRA", "alter table ProductDTO add column `allowOneOffOrderingOnRA` SMALLINT not null DEFAULT 0");

        // ReasonCodeDTO, served by getAdjustmentReasonDBManager, gets four columns; three are NOT
        // NULL flags starting at 0.
        c = database.rawQuery( "PRAGMA table_info(ReasonCodeDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "firstIssueReason", "alter table ReasonCodeDTO add column `firstIssueReason` SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "gainLostReason", "alter table ReasonCodeDTO add column `gainLostReason` VARCHAR(1)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "bypasscustomerinsurance", "alter table ReasonCodeDTO add column 'bypasscustomerinsurance' SMALLINT not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "noscandelivery", "alter table ReasonCodeDTO add column 'noscandelivery' SMALLINT not null DEFAULT 0");

        // RouteDTO's originalDrivingDate starts at 0 for existing routes, and routeCode at NULL.
        c = database.rawQuery( "PRAGMA table_info(RouteDTO)", null );
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "originalDrivingDate", "alter table RouteDTO add column `originalDrivingDate` LONG not null DEFAULT 0");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "routeCode", "alter table RouteDTO add column `routeCode` VARCHAR(2)");
        alterTableIfColumnDoesNotExist(upgradeStatements, c, "paymentCollectionConf", "alter table RouteDTO add column `paymentCollectionConf` SMALLINT not null DEFAULT 0");

        // Only RSContractProdDTO's isUniquelyCoded flag is checked; it starts at 0.
        c = database.rawQuery( "PRAGMA table_info(RSContractProdDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "isUniquelyCoded", "alter table RSContractProdDTO add column `isUniquelyCoded` SMALLINT not null DEFAULT 0" );

        // StopDTO has the longest run of checks; all share this cursor, and each NOT NULL column
        // starts at 0 for stops already stored.
        c = database.rawQuery( "PRAGMA table_info(StopDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "returnItemsVisited", "alter table StopDTO add column `returnItemsVisited` SMALLINT not null DEFAULT 0" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "lossChargeTaxType", "alter table StopDTO add column `lossChargeTaxType` INTEGER" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "chargeForLoss", "alter table StopDTO add column `chargeForLoss` VARCHAR(1)" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "soilCountBtnVisited", "alter table StopDTO add column `soilCountBtnVisited` SMALLINT not null DEFAULT 0" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "fullPaymentOnDelivery", "alter table StopDTO add column `fullPaymentOnDelivery` SMALLINT not null DEFAULT 0" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "confirmPODMsg", "alter table StopDTO add column `confirmPODMsg` SMALLINT" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "routeStopCode", "alter table StopDTO add column `routeStopCode` VARCHAR(6)" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "damageChargeTaxType", "alter table StopDTO add column 'damageChargeTaxType' INTEGER not null DEFAULT 0" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "nextCreditCardPayment", "alter table StopDTO add column 'nextCreditCardPayment' LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "blockUndeliverable", "alter table StopDTO add column `blockUndeliverable` SMALLINT not null DEFAULT 0" );
        // StopDTO's deliveryPointID is a plain LONG with no REFERENCES clause, unlike
        // ConsumptionPointDTO's column of the same name checked at the top.
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "deliveryPointID", "alter table StopDTO add column `deliveryPointID` LONG" );
        // MAATemplate
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "maaTemplateHeader_id", "alter table StopDTO add column 'maaTemplateHeader_id' LONG long references MAATHeaderDTO(id) on delete set NULL" );
        // divisionDesc and customerAddress3 are nullable text columns, so existing stops hold NULL
        // in them.
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "divisionDesc", "alter table StopDTO add column `divisionDesc` VARCHAR(30)" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "customerAddress3", "alter table StopDTO add column `customerAddress3` VARCHAR(40)");

        // SoilTicketLineDTO gets one NOT NULL flag, starting at 0.
        c = database.rawQuery( "PRAGMA table_info(SoilTicketLineDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "autoSoil", "alter table SoilTicketLineDTO add column 'autoSoil' SMALLINT not null DEFAULT 0" );

        // TransactionDTO's numbered LONG and DOUBLE columns each get their own check, so a device
        // missing only some of them gets statements for just those.
        c = database.rawQuery( "PRAGMA table_info(TransactionDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "long11", "alter table TransactionDTO add column `long11` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "long12", "alter table TransactionDTO add column `long12` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "long13", "alter table TransactionDTO add column `long13` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "long14", "alter table TransactionDTO add column `long14` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "long15", "alter table TransactionDTO add column `long15` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "long16", "alter table TransactionDTO add column `long16` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double11", "alter table TransactionDTO add column `double11` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double12", "alter table TransactionDTO add column `double12` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double13", "alter table TransactionDTO add column `double13` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double14", "alter table TransactionDTO add column `double14` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double15", "alter table TransactionDTO add column `double15` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double16", "alter table TransactionDTO add column `double16` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double17", "alter table TransactionDTO add column `double17` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double18", "alter table TransactionDTO add column `double18` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double19", "alter table TransactionDTO add column `double19` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "double20", "alter table TransactionDTO add column `double20` DOUBLE" );
        // Both reference columns cascade, so with foreign keys on, deleting a ConsumpPointProdDTO
        // or CustomerProductDTO row also deletes the transactions that point at it.
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "consumpPointProdDto_id", "alter table TransactionDTO add column `consumpPointProdDto_id` LONG references ConsumpPointProdDTO(id) on delete cascade" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "customerProduct_id", "alter table TransactionDTO add column `customerProduct_id` LONG references CustomerProductDTO(id) on delete cascade" );
        // image1 is a BLOB column with no default; existing transactions hold NULL there.
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "image1", "alter table TransactionDTO add column `image1` BLOB" );

        // Existing transaction type reasons get 0 in sequenceNumber.
        c = database.rawQuery( "PRAGMA table_info(TransactionTypeReasonDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "sequenceNumber", "alter table TransactionTypeReasonDTO add column 'sequenceNumber' LONG not null DEFAULT 0" );

        // Both WearerFunctionDTO grade columns reference GradeDTO without a default, so existing
        // rows hold NULL in them.
        c = database.rawQuery( "PRAGMA table_info(WearerFunctionDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "specialMinGrade_id", "alter table WearerFunctionDTO add column `specialMinGrade_id` LONG references GradeDTO(id)" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "specialMaxGrade_id", "alter table WearerFunctionDTO add column `specialMaxGrade_id` LONG references GradeDTO(id)" );

        // WearerInventoryDTO gets ten columns; extLossChargeInvoiceLineID defaults to 0 but is not
        // NOT NULL, and specialGrade_id references GradeDTO with NULL for existing rows.
        c = database.rawQuery( "PRAGMA table_info(WearerInventoryDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "qtyToBeReturned", "alter table WearerInventoryDTO add column `qtyToBeReturned` INTEGER" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "extLossChargeInvoiceLineID", "alter table WearerInventoryDTO add column `extLossChargeInvoiceLineID` LONG DEFAULT 0" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "lossChargeInvoiceLine_ID", "alter table WearerInventoryDTO add column `lossChargeInvoiceLine_ID` LONG" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "nowReturned", "alter table WearerInventoryDTO add column `nowReturned` INTEGER" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "nowBilled", "alter table WearerInventoryDTO add column `nowBilled` INTEGER" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "replacementPrice", "alter table WearerInventoryDTO add column `replacementPrice` DOUBLE" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "lossStatus", "alter table WearerInventoryDTO add column `lossStatus` INTEGER" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "originalLossStatus", "alter table WearerInventoryDTO add column `originalLossStatus` INTEGER" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "specialGrade_id", "alter table WearerInventoryDTO add column `specialGrade_id` LONG references GradeDTO(id)" );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "suppressStateTaxLoss", "alter table WearerInventoryDTO add column `suppressStateTaxLoss` BOOLEAN not null DEFAULT 0" );

        // Existing status rows get the text 'WO' in statusType, which is NOT NULL.
        c = database.rawQuery( "PRAGMA table_info(StatusDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "statusType", "alter table StatusDTO add column `statusType` VARCHAR(2) not null DEFAULT 'WO'" );

        // MatIDDTO's finishingMethodID references FinishingMethodDTO and holds NULL for existing
        // rows.
        c = database.rawQuery( "PRAGMA table_info(MatIDDTO)", null );
        alterTableIfColumnDoesNotExist( upgradeStatements, c, "finishingMethodID", "alter table MatIDDTO add column `finishingMethodID` LONG references FinishingMethodDTO(id)" );

        // The list order is execution order: DevicePreferences statements first, then the tables
        // in the order queried above.
        return upgradeStatements;
    }

    /**
     * Checks DevicePreferences on its own cursor; this list is built whether or not data is
     * deleted, so stored device settings gain any new columns in both cases.
     */
    private List<String> getAllDevicePreferencesUpgradeStatements( SQLiteDatabase database ) {
        List<String> devicePreferenceUpgrades = new ArrayList<>();
        // A missing DevicePreferences table gives no rows here, adds no statements, and is created
        // whole by createTablesIfNotExist.
        Cursor devicePreferencesCursor = database.rawQuery("PRAGMA table_info(DevicePreferences)", null);
        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "uhfTagReaderType",
                "alter table DevicePreferences add column `uhfTagReaderType` INTEGER");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "blueToothDeviceAddress",
                "alter table DevicePreferences add column `blueToothDeviceAddress` VARCHAR(20)");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "antennaPower",
                "alter table DevicePreferences add column `antennaPower` INTEGER");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "soundNotification",
                "alter table DevicePreferences add column `soundNotification` SMALLINT not null DEFAULT 0");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "scanMultiReadAllCust",
                "alter table DevicePreferences add column `scanMultiReadAllCust` SMALLINT not null DEFAULT 0");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "multiread",
                "alter table DevicePreferences add column `multiread` SMALLINT not null DEFAULT 0");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "secureConnection",
                "alter table DevicePreferences add column `secureConnection` BOOLEAN");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "checkOnSiteSoilScan",
                "alter table DevicePreferences add column `checkOnSiteSoilScan` SMALLINT");

        alterTableIfColumnDoesNotExist(
                devicePreferenceUpgrades, devicePreferencesCursor, "restWebService",
                "alter table DevicePreferences add column `restWebService` SMALLINT not null DEFAULT 0");

        // Empty when DevicePreferences already has all nine checked columns.
        return devicePreferenceUpgrades;
    }

    /**
     * Will add given statement to list of statements if given field does not exist. A table that
     * does not exist yet gives no rows and needs no statement: it is created whole.
     *
     * @param upgradeStatements  List<String>
     * @param cursor         Cursor
     * @param toFind         String
     * @param upgradeStatement String
     */
    private void alterTableIfColumnDoesNotExist(
            List<String> upgradeStatements,
            Cursor cursor,
            String toFind,
            String upgradeStatement ) {
        // Both tests are needed: getCount guards isFieldExist, which reads the first row without
        // checking that one exists.
        if ( cursor.getCount() > 0 && !isFieldExist( cursor, toFind ) ) {
            upgradeStatements.add( upgradeStatement );
        }
    }

    /**
     * Check if given field exists.
     * Loops through all rows and check for requested field
     *
     * @param cursor Cursor
     * @param toFind String
     *
     * @return boolean
     */
    private boolean isFieldExist( Cursor cursor, String toFind ) {
        boolean bRet = false;
        // Rewinds on every call, because the same cursor serves all checks for a table and the
        // previous search may have left it at any row.
        cursor.moveToFirst();
        do {
            String thisRow = cursor.getString( 1 );

            if ( thisRow.equals( toFind ) ) {
                bRet = true;

                // Stops at the first match; with none, the loop ends when moveToNext returns false
                // after the last row and false is returned.
                break;
            }
        } while ( cursor.moveToNext() );

        return bRet;
    }

    @Override
    public void onOpen( SQLiteDatabase database ) {
        super.onOpen( database );

        if ( !database.isReadOnly() ) {
            //invoke the function that will enable foreign key
            database.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Builds the route DAO on the first call: DaoManager.createDao returns the DAO class named in
     * the DTO's ORMLite table annotation, and the cast expects it to be RouteDBManager. A failed
     * build or cast is logged, null is returned, and the next call tries again.
     */
    public RouteDBManager getRouteDbMgr() {
        if ( routeDAO == null ) {
            try {
                routeDAO = (RouteDBManager) DaoManager.createDao( getConnectionSource(), RouteDTO.class );
                // With the object cache on, ORMLite hands back the same RouteDTO instance for the
                // same id, so a change made through one reference is seen by every holder.
                routeDAO.setObjectCache( true );
            } catch (Exception e) {
                // Logging absorbs the failure, so callers receive null instead of an exception and
                // must check for it.
                RaLog.e( TAG, "", e );
            }
        }
        return routeDAO;
    }

    /**
     * Serves StopDTO, the table with the most upgrade columns; its object cache is on, like the
     * route manager's.
     */
    public StopDBManager getStopDbMgr() {
        if ( stopDAO == null ) {
            try {
                stopDAO = (StopDBManager) DaoManager.createDao( getConnectionSource(), StopDTO.class );
                stopDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return stopDAO;
    }

    /**
     * Serves StopDataDTO rows, cached by id; deleteAllDataFromAllTables empties that table.
     */
    public StopDataDBManager getStopDataDbMgr() {
        if ( stopDataDAO == null ) {
            try {
                stopDataDAO = (StopDataDBManager) DaoManager.createDao( getConnectionSource(), StopDataDTO.class );
                stopDataDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return stopDataDAO;
    }

    /**
     * Serves InvoiceDTO with the object cache on, so an invoice read twice by id comes back as the
     * same object.
     */
    public InvoiceDBManager getInvoiceDbMgr() {
        if ( invoiceDAO == null ) {
            try {
                invoiceDAO = (InvoiceDBManager) DaoManager.createDao( getConnectionSource(), InvoiceDTO.class );
                invoiceDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return invoiceDAO;
    }

    /**
     * Serves InvoiceLineDTO, whose table gained eight columns through upgrades; cached like the
     * invoice manager.
     */
    public InvoiceLineDBManager getInvoiceLineDbMgr() {
        if ( invoiceLineDAO == null ) {
            try {
                invoiceLineDAO = (InvoiceLineDBManager) DaoManager.createDao( getConnectionSource(), InvoiceLineDTO.class );
                invoiceLineDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return invoiceLineDAO;
    }

    /**
     * Cache off here: every query for ProductDTO builds new objects, so two reads of one product
     * give two separate instances.
     */
    public ProductDBManager getProductDbMgr() {
        if ( productDAO == null ) {
            try {
                productDAO = (ProductDBManager) DaoManager.createDao( getConnectionSource(), ProductDTO.class );
                productDAO.setObjectCache( false );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return productDAO;
    }

    /**
     * Serves ContactPersonDTO with caching on; invoiceContactPersonYN was added to its table by
     * upgrade.
     */
    public ContactPersonDBManager getContactPersonDbMgr() {
        if ( contactPersonDAO == null ) {
            try {
                contactPersonDAO = (ContactPersonDBManager) DaoManager.createDao( getConnectionSource(), ContactPersonDTO.class );
                contactPersonDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return contactPersonDAO;
    }

    /**
     * Serves SafetyDTO rows, cached by id; the table is emptied by deleteAllDataFromAllTables.
     */
    public SafetyDBManager getSafetyDbMgr() {
        if ( safetyDAO == null ) {
            try {
                safetyDAO = (SafetyDBManager) DaoManager.createDao( getConnectionSource(), SafetyDTO.class );
                safetyDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return safetyDAO;
    }

    /**
     * Serves the device data table, which deleteAllDataFromAllTables leaves alone but a
     * data-deleting upgrade drops and recreates empty.
     */
    public MobileDeviceDataDBManager getMobileDeviceDataDbManager() {
        if ( mobileDeviceDataDAO == null ) {
            try {
                mobileDeviceDataDAO = (MobileDeviceDataDBManager) DaoManager.createDao( getConnectionSource(), MobileDeviceDataDTO.class );
                mobileDeviceDataDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return mobileDeviceDataDAO;
    }

    /**
     * onUpgrade reads the stored app version through this manager; its table is the only one that
     * no method here drops or clears.
     */
    public DevicePreferencesDBManager getDevicePreferencesDbManager() {
        if ( devicePreferencesDAO == null ) {
            try {
                devicePreferencesDAO = (DevicePreferencesDBManager) DaoManager.createDao(
                        getConnectionSource(), DevicePreferences.class );
                devicePreferencesDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }

        return devicePreferencesDAO;
    }

    /**
     * Serves ConfigurationDTO, whose rows survive deleteAllDataFromAllTables but not a
     * data-deleting upgrade.
     */
    public ConfigurationDBManager getConfigurationDbManager() {
        if ( configurationDAO == null ) {
            try {
                configurationDAO = (ConfigurationDBManager) DaoManager.createDao(
                                                            getConnectionSource(), ConfigurationDTO.class );
                configurationDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return configurationDAO;
    }

    /**
     * Typed as a plain Dao with Long ids, so no cast is needed and only ORMLite's generic Dao
     * methods are offered; its table is kept and dropped in the same cases as ConfigurationDTO.
     */
    public Dao<ConfigurationDetailDTO, Long> getConfigDetailDBManager() {
        if ( configDetailDAO == null ) {
            try {
                configDetailDAO = DaoManager.createDao( getConnectionSource(), ConfigurationDetailDTO.class );
                configDetailDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return configDetailDAO;
    }

    /**
     * Serves BusinessHoursDTO rows, cached by id.
     */
    public BusinessHourDBManager getBusinessHourDbManager() {
        if ( businessHourDAO == null ) {
            try {
                businessHourDAO = (BusinessHourDBManager) DaoManager.createDao(
                                                            getConnectionSource(), BusinessHoursDTO.class );
                businessHourDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return businessHourDAO;
    }

    /**
     * Serves the ReasonCodeDTO table under the AdjustmentReasonDBManager type; upgrades added four
     * reason columns to it.
     */
    public AdjustmentReasonDBManager getAdjustmentReasonDBManager() {
        if ( adjustmentReasonDAO == null ) {

            try {
                adjustmentReasonDAO = (AdjustmentReasonDBManager) DaoManager.createDao(
                                                            getConnectionSource(), ReasonCodeDTO.class );
                adjustmentReasonDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return adjustmentReasonDAO;
    }

    /**
     * Cache off for transactions, whose table dropAndCreateWearerRelatedTables may also drop and
     * recreate; an uncached DAO keeps no TransactionDTO instances from before such a rebuild.
     */
    public TransactionDBManager getTransactionDBManager() {
        if ( transactionDAO == null ) {
            try {
                transactionDAO = (TransactionDBManager) DaoManager.createDao(
                                                            getConnectionSource(), TransactionDTO.class );
                transactionDAO.setObjectCache( false );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return transactionDAO;
    }

    /**
     * Serves LogDb, which deleteAllDataFromAllTables empties together with the business tables.
     */
    public LogDbManager getLogDbManager() {
        if ( logDbDAO == null ) {

            try {
                logDbDAO = (LogDbManager) DaoManager.createDao( getConnectionSource(), LogDb.class);
                logDbDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }            
        }
        return logDbDAO;
    }
    
    /**
     * Serves ContainerTypeDTO, which deleteAllDataFromAllTables clears even though it keeps
     * ContainerDTO.
     */
    public ContainerTypeDBManager getContainerTypeDBManager() {
        if ( containerTypeDAO == null ) {

            try {
                containerTypeDAO = (ContainerTypeDBManager) DaoManager.createDao(
                                                        getConnectionSource(), ContainerTypeDTO.class);
                containerTypeDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return containerTypeDAO;
    }
    
    /**
     * Serves ContainerDTO, one of the five tables whose rows survive deleteAllDataFromAllTables.
     */
    public ContainerDBManager getContainerDBManager() {
        if ( containerDAO == null ) {

            try {
                containerDAO = (ContainerDBManager) DaoManager.createDao(getConnectionSource(), ContainerDTO.class);
                containerDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
         return containerDAO;
    }
    
    /**
     * Serves TransportItemDTO rows, cached by id.
     */
    public TransportItemsDBManager getTransportItemsDBManager() {
        if ( transportItemsDAO == null ) {

            try {
                transportItemsDAO = (TransportItemsDBManager) DaoManager.createDao(
                                                    getConnectionSource(), TransportItemDTO.class);
                transportItemsDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }            
        }
        return transportItemsDAO;
    }
    
    /**
     * Cache off for ContactDTO, the table that gained nine columns in getAllUpgradeStatements.
     */
    public ContactDBManager getContactDBManager() {
        if ( contactDAO == null ) {
            try {
                contactDAO = (ContactDBManager) DaoManager.createDao(getConnectionSource(), ContactDTO.class);
                contactDAO.setObjectCache( false );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }            
        }
        return contactDAO;
    }

    /**
     * Serves ContactCategoryDTO with caching on.
     */
    public ContactCategoryDBManager getContactCategoryDBManager() {
        if ( contactCategoryDAO == null ) {
            try {
                contactCategoryDAO = (ContactCategoryDBManager) DaoManager.createDao(getConnectionSource(), ContactCategoryDTO.class);
                contactCategoryDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }            
        }
        return contactCategoryDAO;
    }

    /**
     * Serves ContactResolutionDTO with caching on.
     */
    public ContactResolutionDBManager getContactResolutionDBManager() {
        if ( contactResolutionDAO == null ) {
            try {
                contactResolutionDAO = (ContactResolutionDBManager) DaoManager.createDao(getConnectionSource(), ContactResolutionDTO.class);
                contactResolutionDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }            
        }
        return contactResolutionDAO;
    }

    /**
     * Serves ContactCauseDTO with caching on.
     */
    public ContactCauseDBManager getContactCauseDBManager() {
        if ( contactCauseDAO == null ) {

            try {
                contactCauseDAO = (ContactCauseDBManager) DaoManager.createDao(getConnectionSource(), ContactCauseDTO.class);
                contactCauseDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }            
        }
        return contactCauseDAO;
    }

    /**
     * Serves ContactPhraseDTO with caching on.
     */
    public ContactPhraseDBManager getContactPhraseDBManager() {
        if ( contactPhraseDAO == null ) {

            try {
                contactPhraseDAO = (ContactPhraseDBManager) DaoManager.createDao(getConnectionSource(), ContactPhraseDTO.class);
                contactPhraseDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return contactPhraseDAO;
    }

    /**
     * Serves TransactionTypeReasonDTO, whose sequenceNumber column starts at 0 on upgraded rows.
     */
    public TransactionTypeReasonDBManager getTransTypeReasonDBMgr() {
        if ( transactionTypeReasonDAO == null ) {
            try {
                transactionTypeReasonDAO = (TransactionTypeReasonDBManager) DaoManager.createDao(
                                                            getConnectionSource(), TransactionTypeReasonDTO.class );
                transactionTypeReasonDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return transactionTypeReasonDAO;
    }

    /**
     * Cache off for DepartmentDTO, whose serviceDays column holds '1' on rows upgraded from before
     * it existed.
     */
    public DepartmentDBManager getDepartmentDBMgr() {
        if ( departmentDAO == null ) {
            try {
                departmentDAO = (DepartmentDBManager) DaoManager.createDao( getConnectionSource(), DepartmentDTO.class );
                departmentDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return departmentDAO;
    }

    /**
     * Serves WearerFunctionDTO, whose special grade columns reference GradeDTO.
     */
    public WearerFunctionDBManager getWearerFunctionDBMgr() {
        if ( wearerFunctionDAO == null ) {
            try {
                wearerFunctionDAO = (WearerFunctionDBManager) DaoManager.createDao(getConnectionSource(), WearerFunctionDTO.class );
                wearerFunctionDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return wearerFunctionDAO;
    }

    /**
     * Serves EmblemTemplateDTO with caching on.
     */
    public EmblemTemplateDBManager getEmblemTemplateDBMgr() {
        if ( emblemTemplateDAO == null ) {
            try {
                emblemTemplateDAO = (EmblemTemplateDBManager) DaoManager.createDao(getConnectionSource(), EmblemTemplateDTO.class );
                emblemTemplateDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return emblemTemplateDAO;
    }

    /**
     * Serves FinishingMethodDTO, which MatIDDTO's finishingMethodID column references.
     */
    public FinishingMethodDBManager getFinishingMethodDBMgr() {
        if ( finishingMethodDAO == null ) {
            try {
                finishingMethodDAO = (FinishingMethodDBManager) DaoManager.createDao(getConnectionSource(), FinishingMethodDTO.class );
                finishingMethodDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return finishingMethodDAO;
    }

    /**
     * Serves FlagDTO rows, cached by id.
     */
    public FlagDBManager getFlagDBMgr(){
        if ( flagsDAO == null ) {
            try {
                flagsDAO = (FlagDBManager) DaoManager.createDao(getConnectionSource(), FlagDTO.class);
                flagsDAO.setObjectCache( true );
            } catch (Exception e) {
                RaLog.e( TAG, "", e );
            }
        }
        return flagsDAO;
    }

    /**
     * Serves SizeDTO rows, cached by id.
     */
    public SizeDBManager getSizeDBMgr() {
        if ( sizeDAO == null ) {
            try {
                sizeDAO = (SizeDBManager) DaoManager.createDao(getConnectionSource(), SizeDTO.class );
                sizeDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return sizeDAO;
    }

    /**
     * Serves ProductSizeDTO rows, cached by id.
     */
    public ProductSizeDBManager getProductSizeDBMgr() {
        if ( productSizeDAO == null ) {
            try {
                productSizeDAO = (ProductSizeDBManager) DaoManager.createDao(getConnectionSource(), ProductSizeDTO.class );
                productSizeDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return productSizeDAO;
    }

    /**
     * Cache off for CustomerProductDTO; deleting one of its rows cascades to transactions whose
     * customerProduct_id was added by upgrade and points at it.
     */
    public CustomerProductDBManager getCustProdDBMgr() {
        if ( custProdDAO == null ) {
            try {
                custProdDAO = (CustomerProductDBManager) DaoManager.createDao( getConnectionSource(), CustomerProductDTO.class );
                custProdDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return custProdDAO;
    }

    /**
     * Serves WearerDTO, one of the seven tables dropAndCreateWearerRelatedTables rebuilds; its
     * cache is on.
     */
    public WearerDBManager getWearerDBMgr() {
        if ( wearerDAO == null ) {
            try {
                wearerDAO = (WearerDBManager) DaoManager.createDao( getConnectionSource(), WearerDTO.class );
                wearerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return wearerDAO;
    }

    /**
     * Cache off for WearerInventoryDTO, another table rebuilt by dropAndCreateWearerRelatedTables.
     */
    public WearerInventoryDBManager getWearerInventoryDBMgr() {
        if ( wearerInventoryDAO == null ) {
            try {
                wearerInventoryDAO = (WearerInventoryDBManager) DaoManager.createDao( getConnectionSource(), WearerInventoryDTO.class );
                wearerInventoryDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return wearerInventoryDAO;
    }

    /**
     * Serves LockerDTO rows, cached by id.
     */
    public LockerDBManager getLockerDBMgr() {
        if ( lockerDAO == null ) {
            try {
                lockerDAO = (LockerDBManager) DaoManager.createDao( getConnectionSource(), LockerDTO.class );
                lockerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return lockerDAO;
    }

    /**
     * Serves GarmentIDDTO, whose secondary id and return columns came from upgrades.
     */
    public GarmentIDDBManager getGarmentIDDBMgr() {
        if ( garmentIDDAO == null ) {
            try {
                garmentIDDAO = (GarmentIDDBManager) DaoManager.createDao( getConnectionSource(), GarmentIDDTO.class );
                garmentIDDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return garmentIDDAO;
    }

    /**
     * Serves StandardInventoryDTO rows, cached by id.
     */
    public StandardInventoryDBManager getStandardInventoryDBMgr() {
        if ( standardInventoryDAO == null ) {
            try {
                standardInventoryDAO = (StandardInventoryDBManager) DaoManager.createDao( getConnectionSource(), StandardInventoryDTO.class );
                standardInventoryDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return standardInventoryDAO;
    }

    /**
     * Serves ContactPersonFunctionDTO rows, cached by id.
     */
    public ContactPersonFunctionDBManager getContactPersonFunctionDBMgr() {
        if ( contactPersonFunctionDAO == null ) {
            try {
                contactPersonFunctionDAO = (ContactPersonFunctionDBManager) DaoManager.createDao( getConnectionSource(), ContactPersonFunctionDTO.class );
                contactPersonFunctionDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contactPersonFunctionDAO;
    }

    /**
     * Cache off for GlobalDTO, so each read builds fresh objects.
     */
    public GlobalDBManager getGlobalDbManager() {
        if ( globalDAO == null ) {
            try {
                globalDAO = (GlobalDBManager) DaoManager.createDao( getConnectionSource(), GlobalDTO.class );
                globalDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return globalDAO;
    }

    /**
     * Cache off for ConsumptionPointDTO; its upgraded deliveryPointID cascades deletes from
     * DeliveryPointDTO.
     */
    public ConsumptionPointDBManager getConsumptionPointDBManager() {
        if ( consumptionPointDAO == null ) {
            try {
                consumptionPointDAO = (ConsumptionPointDBManager) DaoManager.createDao(getConnectionSource(), ConsumptionPointDTO.class );
                consumptionPointDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return consumptionPointDAO;
    }

    /**
     * Serves DeliveryNoteDTO with caching on.
     */
    public DeliveryNoteDBManager getDeliveryNoteDBManager() {
        if ( deliveryNoteDAO == null ) {
            try {
                deliveryNoteDAO = (DeliveryNoteDBManager) DaoManager.createDao(getConnectionSource(), DeliveryNoteDTO.class );
                deliveryNoteDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return deliveryNoteDAO;
    }

    /**
     * Serves DeliveryPointDTO; once foreign keys are on, deleting a point also deletes consumption
     * points whose upgraded deliveryPointID references it.
     */
    public DeliveryPointDBManager getDeliveryPointDBManager() {
        if ( deliveryPointDAO == null ) {
            try {
                deliveryPointDAO = (DeliveryPointDBManager) DaoManager.createDao(getConnectionSource(), DeliveryPointDTO.class );
                deliveryPointDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return deliveryPointDAO;
    }

    /**
     * Cache off for DeliveryPickUpDTO.
     */
    public DeliveryPickUpDBManager getDeliveryPickUpDBManager() {
        if ( deliveryPickUpDAO == null ) {
            try {
                deliveryPickUpDAO = (DeliveryPickUpDBManager) DaoManager.createDao(getConnectionSource(), DeliveryPickUpDTO.class );
                deliveryPickUpDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return deliveryPickUpDAO;
    }

    /**
     * Serves ReliefDriverDTO rows, cached by id.
     */
    public ReliefDriverDBManager getReliefDriverDBManager() {
        if ( reliefDriverDAO == null ) {
            try {
                reliefDriverDAO = (ReliefDriverDBManager) DaoManager.createDao(getConnectionSource(), ReliefDriverDTO.class );
                reliefDriverDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return reliefDriverDAO;
    }

    /**
     * Serves StatusDTO, whose statusType column is 'WO' on rows upgraded from before it existed.
     */
    public StatusDBManager getStatusDBManager() {
        if ( statusDAO == null ) {
            try {
                statusDAO = (StatusDBManager) DaoManager.createDao( getConnectionSource(), StatusDTO.class );
                statusDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return statusDAO;
    }

    /**
     * Serves WorkOrderDTO, which dropAndCreateWearerRelatedTables rebuilds; cache on.
     */
    public WorkOrderDBManager getWorkOrderDBManager() {
        if ( workOrderDAO == null ) {
            try {
                workOrderDAO = (WorkOrderDBManager) DaoManager.createDao( getConnectionSource(), WorkOrderDTO.class );
                workOrderDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return workOrderDAO;
    }

    /**
     * Serves WorkOrderLineDTO, also rebuilt by dropAndCreateWearerRelatedTables.
     */
    public WorkOrderLineDBManager getWorkOrderLineDBManager() {
        if ( workOrderLineDAO == null ) {
            try {
                workOrderLineDAO = (WorkOrderLineDBManager) DaoManager.createDao( getConnectionSource(), WorkOrderLineDTO.class );
                workOrderLineDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return workOrderLineDAO;
    }

    /**
     * Serves UniqueIdConfigurationDTO rows, cached by id.
     */
    public UniqueIdConfigurationDBManager getUniqueIdConfigDBManager() {
        if ( uniqueIdConfigDAO == null ) {
            try {
                uniqueIdConfigDAO = (UniqueIdConfigurationDBManager) DaoManager.createDao( getConnectionSource(), UniqueIdConfigurationDTO.class );
                uniqueIdConfigDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return uniqueIdConfigDAO;
    }

    /**
     * Serves InactiveWearerDTO, rebuilt by dropAndCreateWearerRelatedTables; activeYN starts at 0
     * on upgraded rows.
     */
    public InactiveWearerDBManager getInactiveWearerDBManager() {
        if ( inactiveWearerDAO == null ) {
            try {
                inactiveWearerDAO = (InactiveWearerDBManager) DaoManager.createDao( getConnectionSource(), InactiveWearerDTO.class );
                inactiveWearerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return inactiveWearerDAO;
    }

    /**
     * Serves CustomerDTO, whose upgrade columns include GradeDTO and MAATHeaderDTO references;
     * cache on.
     */
    public CustomerDBManager getCustomerDBManager() {
        if ( customerDAO == null ) {
            try {
                customerDAO = (CustomerDBManager) DaoManager.createDao( getConnectionSource(), CustomerDTO.class );
                customerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return customerDAO;
    }

    /**
     * Serves SoilTicketLineDTO, whose autoSoil flag starts at 0 on upgraded rows.
     */
    public SoilTicketLineDBManager getSoilTicketLineDBManager() {
        if ( soilTicketLineDAO == null ) {
            try {
                soilTicketLineDAO = (SoilTicketLineDBManager) DaoManager.createDao( getConnectionSource(), SoilTicketLineDTO.class );
                soilTicketLineDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return soilTicketLineDAO;
    }

    /**
     * Serves WearerAccountabilityDTO with caching on.
     */
    public WearerAccountabilityDBManager getWearerAccountabilityDBManager() {
        if ( wearerAccountabilityDAO == null ) {
            try {
                wearerAccountabilityDAO = (WearerAccountabilityDBManager) DaoManager.createDao( getConnectionSource(), WearerAccountabilityDTO.class );
                wearerAccountabilityDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return wearerAccountabilityDAO;
    }

    /**
     * Serves StatementDTO with caching on.
     */
    public StatementDBManager getStatementDBManager() {
        if ( statementDAO == null ) {
            try {
                statementDAO = (StatementDBManager) DaoManager.createDao( getConnectionSource(), StatementDTO.class );
                statementDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return statementDAO;
    }

    /**
     * Serves StatementLineDTO with caching on.
     */
    public StatementLineDBManager getStatementLineDBManager() {
        if ( statementLineDAO == null ) {
            try {
                statementLineDAO = (StatementLineDBManager) DaoManager.createDao( getConnectionSource(), StatementLineDTO.class );
                statementLineDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return statementLineDAO;
    }

    /**
     * Cache off for OpenInvoiceDTO, whose four upgrade columns start at 0.
     */
    public OpenInvoiceDBManager getOpenInvoiceDBManager() {
        if ( openInvoiceDAO == null ) {
            try {
                openInvoiceDAO = (OpenInvoiceDBManager) DaoManager.createDao( getConnectionSource(), OpenInvoiceDTO.class );
                openInvoiceDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return openInvoiceDAO;
    }

    /**
     * Serves ModificationGroupDTO with caching on.
     */
    public ModificationGroupDBManager getModificationGroupDBManager() {
        if ( modificationGroupDAO == null ) {
            try {
                modificationGroupDAO = (ModificationGroupDBManager) DaoManager.createDao( getConnectionSource(), ModificationGroupDTO.class );
                modificationGroupDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return modificationGroupDAO;
    }

    /**
     * Serves ModificationDTO with caching on.
     */
    public ModificationDBManager getModificationDBManager() {
        if ( modificationDAO == null ) {
            try {
                modificationDAO = (ModificationDBManager) DaoManager.createDao( getConnectionSource(), ModificationDTO.class );
                modificationDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return modificationDAO;
    }

    /**
     * Serves WearerInventoryModDTO, rebuilt by dropAndCreateWearerRelatedTables.
     */
    public WearerInventoryModDBManager getWearerInventoryModDBManager() {
        if ( wearerInventoryModDAO == null ) {
            try {
                wearerInventoryModDAO = (WearerInventoryModDBManager) DaoManager.createDao( getConnectionSource(), WearerInventoryModDTO.class );
                wearerInventoryModDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return wearerInventoryModDAO;
    }

    /**
     * Serves GradeDTO, which customer, wearer function and wearer inventory columns reference.
     */
    public GradeDBManager getGradeDBManager() {
        if ( gradeDAO == null ) {
            try {
                gradeDAO = (GradeDBManager) DaoManager.createDao( getConnectionSource(), GradeDTO.class );
                gradeDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return gradeDAO;
    }

    /**
     * Cache off for CustomerProdChngDTO.
     */
    public CustomerProdChngDBManager getCustomerProdChngDBManager() {
        if ( customerProdChngDAO == null ) {
            try {
                customerProdChngDAO = (CustomerProdChngDBManager) DaoManager.createDao( getConnectionSource(), CustomerProdChngDTO.class );
                customerProdChngDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return customerProdChngDAO;
    }

    /**
     * Serves CustomerProdDelFDTO with caching on.
     */
    public CustomerProdDelFDBManager getCustomerProdDelFDBManager() {
        if ( customerProdDelFDAO == null ) {
            try {
                customerProdDelFDAO = (CustomerProdDelFDBManager) DaoManager.createDao( getConnectionSource(), CustomerProdDelFDTO.class );
                customerProdDelFDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return customerProdDelFDAO;
    }

    /**
     * Serves CustomerProdInsPDTO with caching on.
     */
    public CustomerProdInsPDBManager getCustomerProdInsPDBManager() {
        if ( customerProdInsPDAO == null ) {
            try {
                customerProdInsPDAO = (CustomerProdInsPDBManager) DaoManager.createDao( getConnectionSource(), CustomerProdInsPDTO.class );
                customerProdInsPDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return customerProdInsPDAO;
    }

    /**
     * Cache off for ConsumpPointProdDTO; deleting a row cascades to transactions whose upgraded
     * consumpPointProdDto_id references it.
     */
    public ConsumpPointProdDBManager getConsumpPointProdDBManager() {
        if ( consumpPointProdDAO == null ) {
            try {
                consumpPointProdDAO = (ConsumpPointProdDBManager) DaoManager.createDao( getConnectionSource(), ConsumpPointProdDTO.class );
                consumpPointProdDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return consumpPointProdDAO;
    }

    /**
     * Serves ConsumpPointProdDelDTO with caching on.
     */
    public ConsumpPointProdDelDBManager getConsumpPointProdDelDBManager() {
        if ( consumpPointProdDelDAO == null ) {
            try {
                consumpPointProdDelDAO = (ConsumpPointProdDelDBManager) DaoManager.createDao( getConnectionSource(), ConsumpPointProdDelDTO.class );
                consumpPointProdDelDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return consumpPointProdDelDAO;
    }

    /**
     * Serves RSContractDTO with caching on.
     */
    public RSContractDBManager getContractDBManager() {
        if ( contractDAO == null ) {
            try {
                contractDAO = (RSContractDBManager) DaoManager.createDao( getConnectionSource(), RSContractDTO.class );
                contractDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contractDAO;
    }

    /**
     * Cache off for RSContractProdDTO, whose isUniquelyCoded flag starts at 0 on upgraded rows.
     */
    public RSContractProdDBManager getContractProdDBManager() {
        if ( contractProdDAO == null ) {
            try {
                contractProdDAO = (RSContractProdDBManager) DaoManager.createDao( getConnectionSource(), RSContractProdDTO.class );
                contractProdDAO.setObjectCache( false );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contractProdDAO;
    }

    /**
     * Serves RSContractProdChngDTO with caching on.
     */
    public RSContractProdChngDBManager getContractProdChngDBManager() {
        if ( contractProdChngDAO == null ) {
            try {
                contractProdChngDAO = (RSContractProdChngDBManager) DaoManager.createDao( getConnectionSource(), RSContractProdChngDTO.class );
                contractProdChngDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contractProdChngDAO;
    }

    /**
     * Serves RSContractProdDelFDTO with caching on.
     */
    public RSContractProdDelFDBManager getContractProdDelFDBManager() {
        if ( contractProdDelFDAO == null ) {
            try {
                contractProdDelFDAO = (RSContractProdDelFDBManager) DaoManager.createDao( getConnectionSource(), RSContractProdDelFDTO.class );
                contractProdDelFDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contractProdDelFDAO;
    }

    /**
     * Serves RSContractProdInsPDTO with caching on.
     */
    public RSContractProdInsPDBManager getContractProdInsPDBManager() {
        if ( contractProdInsPDAO == null ) {
            try {
                contractProdInsPDAO = (RSContractProdInsPDBManager) DaoManager.createDao( getConnectionSource(), RSContractProdInsPDTO.class );
                contractProdInsPDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contractProdInsPDAO;
    }

    /**
     * Serves RSCPerCustomerDTO with caching on.
     */
    public RSCPerCustomerDBManager getRSCPerCustomerDBManager() {
        if ( rscPerCustomerDAO == null ) {
            try {
                rscPerCustomerDAO = (RSCPerCustomerDBManager) DaoManager.createDao( getConnectionSource(), RSCPerCustomerDTO.class );
                rscPerCustomerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return rscPerCustomerDAO;
    }

    /**
     * Serves FirstDeliverySchemeDTO with caching on.
     */
    public FirstDeliverySchemeDBManager getFirstDeliverySchemeDBManager() {
        if ( firstDeliverySchemeDAO == null ) {
            try {
                firstDeliverySchemeDAO = (FirstDeliverySchemeDBManager) DaoManager.createDao( getConnectionSource(), FirstDeliverySchemeDTO.class );
                firstDeliverySchemeDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return firstDeliverySchemeDAO;
    }

    /**
     * Serves DeliveryFrequencyDTO with caching on.
     */
    public DeliveryFrequencyDBManager getDeliveryFrequencyDBManager() {
        if ( deliveryFrequencyDAO == null ) {
            try {
                deliveryFrequencyDAO = (DeliveryFrequencyDBManager) DaoManager.createDao( getConnectionSource(), DeliveryFrequencyDTO.class );
                deliveryFrequencyDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return deliveryFrequencyDAO;
    }

    /**
     * Serves RSContractProdQMGLDTO with caching on.
     */
    public RSContractProdQMGLDBManager getRSContractProdQmglDBManager() {
        if ( rsContractProdQmglDAO == null ) {
            try {
                rsContractProdQmglDAO = (RSContractProdQMGLDBManager) DaoManager.createDao( getConnectionSource(), RSContractProdQMGLDTO.class );
                rsContractProdQmglDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return rsContractProdQmglDAO;
    }

    /**
     * Serves ContactFollowUpNoteDTO with caching on.
     */
    public ContactFollowUpNoteDBManager getContactFollowUpNoteDBManager() {
        if ( contactFollowUpNoteDAO == null ) {
            try {
                contactFollowUpNoteDAO = (ContactFollowUpNoteDBManager) DaoManager.createDao( getConnectionSource(), ContactFollowUpNoteDTO.class );
                contactFollowUpNoteDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return contactFollowUpNoteDAO;
    }

    /**
     * Serves RSContractProdComplDelFreqDTO with caching on.
     */
    public RSContractProdComplDelFreqDBManager getRSContractProdComplDelFreqDBManager() {
        if ( rsContractProdComplDelFreqDAO == null ) {
            try {
                rsContractProdComplDelFreqDAO = (RSContractProdComplDelFreqDBManager) DaoManager.createDao( getConnectionSource(), RSContractProdComplDelFreqDTO.class );
                rsContractProdComplDelFreqDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return rsContractProdComplDelFreqDAO;
    }

    /**
     * Serves DeliveryPointImageDTO; a failure here is logged through the RaLog overload that takes
     * no message.
     */
    public DeliveryPointImageDBManager getDeliveryPointImageDBManager() {
        if ( deliveryPointImageDAO == null ) {
            try {
                deliveryPointImageDAO = (DeliveryPointImageDBManager) DaoManager.createDao( getConnectionSource(), DeliveryPointImageDTO.class );
                deliveryPointImageDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return deliveryPointImageDAO;
    }

    /**
     * Serves UISItemDTO with caching on.
     */
    public UISItemDBManager getUISItemDBManager() {
        if ( uisItemDAO == null ) {
            try {
                uisItemDAO = (UISItemDBManager) DaoManager.createDao( getConnectionSource(), UISItemDTO.class );
                uisItemDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return uisItemDAO;
    }

    /**
     * Serves UISContentDTO with caching on.
     */
    public UISContentDBManager getUISContentDBManager() {
        if ( uisContentDAO == null ) {
            try {
                uisContentDAO = (UISContentDBManager) DaoManager.createDao( getConnectionSource(), UISContentDTO.class );
                uisContentDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return uisContentDAO;
    }

    /**
     * Empties seven wearer and work order tables by dropping and recreating them from their DTO
     * classes instead of deleting rows; other tables keep their data. Package-private, so only
     * code in abs.ra.db can call it.
     */
    void dropAndCreateWearerRelatedTables(){
        try {
            // TransactionDTO is dropped first; the true flag skips tables that do not exist
            // instead of throwing.
            TableUtils.dropTable( connectionSource, TransactionDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerInventoryModDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerInventoryDTO.class, true );
            TableUtils.dropTable( connectionSource, WorkOrderLineDTO.class, true );
            TableUtils.dropTable( connectionSource, WorkOrderDTO.class, true );
            TableUtils.dropTable( connectionSource, WearerDTO.class, true );
            TableUtils.dropTable( connectionSource, InactiveWearerDTO.class, true );

            // Recreated tables take their columns from the DTO classes alone, as in onCreate, and
            // are created in an order different from the drop order.
            TableUtils.createTable( connectionSource, WearerDTO.class );
            TableUtils.createTable( connectionSource, WearerInventoryDTO.class );
            TableUtils.createTable( connectionSource, WearerInventoryModDTO.class );
            TableUtils.createTable( connectionSource, WorkOrderDTO.class );
            TableUtils.createTable( connectionSource, WorkOrderLineDTO.class );
            TableUtils.createTable( connectionSource, TransactionDTO.class );
            TableUtils.createTable( connectionSource, InactiveWearerDTO.class );

        } catch ( java.sql.SQLException e ) {
            // Only SQLException is caught and logged; when one is thrown partway, the drops or
            // creates after it are not done and the method still returns normally.
            RaLog.e( TAG, e );
        }
    }

    /**
     * Serves MAATDetailDTO; onCreate builds MAATHeaderDTO just before it.
     */
    public MAATDetailDBManager getMAATDetailDBManager() {
        if ( maatDetailDAO == null ) {
            try {
                maatDetailDAO = (MAATDetailDBManager) DaoManager.createDao(getConnectionSource(), MAATDetailDTO.class );
                maatDetailDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return maatDetailDAO;
    }

    /**
     * Serves MAATHeaderDTO, which the upgraded maaTemplateHeader_id columns of CustomerDTO and
     * StopDTO reference with ON DELETE SET NULL.
     */
    public MAATHeaderDBManager getMAATHeaderDBManager() {
        if ( maatHeaderDBManagerDAO == null ) {
            try {
                maatHeaderDBManagerDAO = (MAATHeaderDBManager) DaoManager.createDao(getConnectionSource(), MAATHeaderDTO.class );
                maatHeaderDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return maatHeaderDBManagerDAO;
    }

    /**
     * Serves MatCarryUnitDTO with caching on.
     */
    public MatCarryUnitDBManager getMatCarryUnitDBManager() {
        if ( matCarryUnitDBManagerDAO == null ) {
            try {
                matCarryUnitDBManagerDAO = (MatCarryUnitDBManager) DaoManager.createDao(getConnectionSource(), MatCarryUnitDTO.class );
                matCarryUnitDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return matCarryUnitDBManagerDAO;
    }

    /**
     * Serves MatIDDTO, whose finishingMethodID references FinishingMethodDTO.
     */
    public MatIDDBManager getMatIDDBManager() {
        if ( matIDDBManagerDAO == null ) {
            try {
                matIDDBManagerDAO = (MatIDDBManager) DaoManager.createDao(getConnectionSource(), MatIDDTO.class );
                matIDDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return matIDDBManagerDAO;
    }

    /**
     * Serves MatCarryUnitContentDTO with caching on.
     */
    public MatCarryUnitContentDBManager getMatCarryUnitContentDBManager() {
        if ( matCarryUnitContentDBManagerDAO == null ) {
            try {
                matCarryUnitContentDBManagerDAO = (MatCarryUnitContentDBManager) DaoManager.createDao(getConnectionSource(), MatCarryUnitContentDTO.class );
                matCarryUnitContentDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return matCarryUnitContentDBManagerDAO;
    }

    /**
     * Serves OrderPriorityDTO with caching on.
     */
    public OrderPriorityDBManager getOrderPriorityManager() {
        if ( orderPriorityDBManagerDAO == null ) {
            try {
                orderPriorityDBManagerDAO = (OrderPriorityDBManager) DaoManager.createDao( getConnectionSource(), OrderPriorityDTO.class );
                orderPriorityDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return orderPriorityDBManagerDAO;
    }

    /**
     * Serves TruckStockDTO with caching on; deleteAllDataFromAllTables empties it.
     */
    public TruckStockDBManager getTruckStockDBManager() {
        if ( truckStockDBManagerDAO == null ) {
            try {
                truckStockDBManagerDAO = (TruckStockDBManager) DaoManager.createDao( getConnectionSource(), TruckStockDTO.class );
                truckStockDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return truckStockDBManagerDAO;
    }

    /**
     * Serves CustomerSBCHistoryDTO with caching on.
     */
    public CustomerSBCHistoryDBManager getCustomerSBCHistoryDBManager() {
        if ( customerSBCHistoryDBManagerDAO == null ) {
            try {
                customerSBCHistoryDBManagerDAO = (CustomerSBCHistoryDBManager) DaoManager.createDao( getConnectionSource(), CustomerSBCHistoryDTO.class );
                customerSBCHistoryDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return customerSBCHistoryDBManagerDAO;
    }

    /**
     * Serves TruckDTO with caching on.
     */
    public TruckDBManager getTruckDBManager() {
        if ( truckDBManagerDAO == null ) {
            try {
                truckDBManagerDAO = (TruckDBManager) DaoManager.createDao( getConnectionSource(), TruckDTO.class );
                truckDBManagerDAO.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return truckDBManagerDAO;
    }

    /**
     * Serves StopActionOrderDTO with caching on.
     */
    public StopActionOrderDBManager getStopActionOrderDBManager() {
        if ( stopActionOrderDBManager == null ) {
            try {
                stopActionOrderDBManager = (StopActionOrderDBManager) DaoManager.createDao(getConnectionSource(), StopActionOrderDTO.class );
                stopActionOrderDBManager.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, "", e );
            }
        }
        return stopActionOrderDBManager;
    }

    /**
     * Serves InvoiceLineTypeDTO, the last table in every create, clear and drop list here.
     */
    public InvoiceLineTypeDBManager getInvoiceLineTypeDBManager() {
        if ( invoiceLineTypeDBManager == null ) {
            try {
                invoiceLineTypeDBManager = (InvoiceLineTypeDBManager) DaoManager.createDao(getConnectionSource(), InvoiceLineTypeDTO.class );
                invoiceLineTypeDBManager.setObjectCache( true );
            } catch ( Exception e ) {
                RaLog.e( TAG, e );
            }
        }
        return invoiceLineTypeDBManager;
    }
}

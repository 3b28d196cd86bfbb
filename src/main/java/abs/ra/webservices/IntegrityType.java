package abs.ra.webservices;

/**
 * The data checked before a downloaded route is stored.
 */
public enum IntegrityType {
    INVOICES,
    GARMENTS
}

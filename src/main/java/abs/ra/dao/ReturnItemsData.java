package abs.ra.dao;

/**
 * One row of the return to stock lists: a wearer, or one garment line of a wearer, with the
 * pieces still out and what they are worth.
 */
public class ReturnItemsData {
    /**
     * All fields are final and set once by the constructor, so a row never changes after it is
     * built.
     */
    private final long id;
    private final String name;
    private final int pieces;
    private final double amount;
    private final boolean billed;

    public ReturnItemsData(long id, String name, int pieces, double amount, boolean billed) {
        this.id = id;
        this.name = name;
        this.pieces = pieces;
        this.amount = amount;
        this.billed = billed;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPieces() {
        return pieces;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isBilled() {
        return billed;
    }

    /**
     * The name only. Pieces, amount and billed are not part of it.
     */
    @Override
    public String toString() {
        return name;
    }
}

package hp.obam.app;

import java.io.PrintStream;
import java.util.Vector;

public class Index {

    //
    // IMPLEMENTATION NOTE:
    //   Change PAGESIZE_LOG2 to tune this implementation:    
    //
    //   The tradeoff here is between space efficiency (small PAGESIZE), 
    //   and time efficiency (large PAGESIZE)
    //
    private static final int PAGESIZE_LOG2 = 8;
    private static final int PAGESIZE = (int) Math.pow(2, PAGESIZE_LOG2);
    private static final int INITIALPAGES = 128;

    /**
     * Returns the number of entries in the index.
     */
    public int getNumEntries() {
        return numEntries;
    }

    /**
     * Store the entry <tt>newEntry</tt> into the <tt>entryNumber'th</tt>
     * position in the index.
     */
    public void setEntry(int entryNumber, long newEntry) {
        int pageNumber = pageNumber(entryNumber);

        if (pages.size() < (pageNumber + 1))
            pages.setSize(pageNumber + 1);

        long[] page = (long[]) pages.elementAt(pageNumber);

        if (page == null) {
            page = new long[PAGESIZE];
            pages.setElementAt(page, pageNumber);
        }

        page[indexInPage(entryNumber)] = newEntry;
        numEntries = Math.max(entryNumber + 1, numEntries);
    }

    /**
     * Returns the entry stored in the <tt>entryNumber'th</tt> position of 
     * this index.
     */
    public long getEntry(int entryNumber) {
        if (entryNumber < 0 || entryNumber + 1 > numEntries) {
            throw new ArrayIndexOutOfBoundsException(
                new StringBuffer("numEntries=")
                    .append(numEntries)
                    .append("entryNumber=")
                    .append(entryNumber)
                    .toString());
        }

        long[] page = (long[]) pages.elementAt(pageNumber(entryNumber));
        long entry;

        try {
            entry = page[indexInPage(entryNumber)];
        } catch (NullPointerException e) {
            // page was null
            entry = 0;
        }

        return entry;
    }

    /**
     * Clears this index of any entries.
     */
    public void clear() {
        pages.removeAllElements();
        numEntries = 0;
    }

    /**
     * Performs any cleanup necessary when destroying this object.
     */
    public void dispose() {
        if (pages != null)
            pages.removeAllElements();

        numEntries = 0;
    }

    /**
     * Returns a textual representation of this index.
     */
    public String toString() {
        return new StringBuffer("[")
            .append(getClass().getName())
            .append(": numEntries=")
            .append(numEntries)
            .append("]")
            .toString();
    }

    /**
     * Dumps the contents of this index onto standard out.
     */
    public void dump() {
        dump(System.out);
    }

    /**
     * Dumps the contents of this index onto the stream <tt>out</tt>.
     */
    public void dump(PrintStream out) {
        out.println(new StringBuffer("Index: numEntries=")
            .append(numEntries)
            .toString());

        if (pages == null)
            return;

        for (int i = 0; i < pages.size(); i++) {
            out.print(new StringBuffer("  page ")
                .append(i)
                .toString());

            long[] page = (long[]) pages.elementAt(i);

            if (page != null) {
                for (int j = 0; j < page.length; j++) {
                    int entryNumber = i * PAGESIZE + j;

                    if (entryNumber + 1 > numEntries)
                        break;

                    if (j % 8 == 0) {
                        out.println("");
                        out.print(new StringBuffer("     ")
                            .append(entryNumber)
                            .append(":")
                            .toString());
                    }

                    out.print(new StringBuffer(" ")
                        .append(page[j])
                        .toString());
                }

            }

            out.println("");
        }

    }

    /**
     * Returns the page number in which the entry for a given line is stored.
     */
    private final int pageNumber(int entryNumber) {
        return entryNumber >> PAGESIZE_LOG2;
    }

    /**
     * Returns the position in a page in which the entry for a given line is
     * stored.
     */
    private final int indexInPage(int entryNumber) {
        return entryNumber & (PAGESIZE - 1);
    }

    /**
     * The entries.
     */
    private Vector pages = new Vector(INITIALPAGES);

    /**
     * Number of entries in the index.
     */
    private int numEntries;
}

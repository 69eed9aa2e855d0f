// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * The body rows a grid shows, first and last; both are -1 when none is visible.
 */
public class NdCellRange {
    private int firstRow;
    private int lastRow;

    public NdCellRange(int firstRow, int lastRow) {
        this.firstRow = firstRow;
        this.lastRow = lastRow;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public int getLastRow() {
        return lastRow;
    }
}

// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * A row of a grid: its type (0 header, 1 body) and its index within that type.
 */
public class NdGridRowPos {
    private int rowType;
    private int rowIndex;

    public NdGridRowPos(int rowType, int rowIndex) {
        this.rowType = rowType;
        this.rowIndex = rowIndex;
    }

    public int getRowType() {
        return rowType;
    }

    public int getRowIndex() {
        return rowIndex;
    }
}

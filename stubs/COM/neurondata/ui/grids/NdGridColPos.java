// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * A body column of a grid (column type 1).
 */
public class NdGridColPos {
    private int colIndex;

    public NdGridColPos(int colIndex) {
        this.colIndex = colIndex;
    }

    public int getColIndex() {
        return colIndex;
    }

    public int getColType() {
        return 1;
    }
}

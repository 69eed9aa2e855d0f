// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * A cell of a grid: a row position and a body column.
 */
public class NdGridCellPos {
    private NdGridRowPos rowPos;
    private int colIndex;

    public NdGridCellPos(NdGridRowPos rowPos, int colIndex) {
        this.rowPos = rowPos;
        this.colIndex = colIndex;
    }

    public int getRowType() {
        return rowPos.getRowType();
    }

    public int getRowIndex() {
        return rowPos.getRowIndex();
    }

    public int getColIndex() {
        return colIndex;
    }

    public NdGridRowPos getRowPos() {
        return rowPos;
    }
}

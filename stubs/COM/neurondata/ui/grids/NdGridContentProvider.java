// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

import java.awt.Component;

/**
 * Supplies a grid with its size and, cell by cell, the component that paints each cell.
 */
public interface NdGridContentProvider {
    Component getCellComponent(NdGridCellPos cellPos, NdGridCellInfo cellInfo);

    NdGridDimension getGridDimension();

    int getRowHeight(NdGridRowPos rowPos);

    int getColWidth(NdGridColPos colPos);
}

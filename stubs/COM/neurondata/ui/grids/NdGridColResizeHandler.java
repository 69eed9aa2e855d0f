// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * Told the new width of a column the user has dragged.
 */
public interface NdGridColResizeHandler {
    void setColWidth(NdGridColPos colPos, int newWidth);
}

// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * Passed with each cell request; it carries nothing more here.
 */
public class NdGridCellInfo {
}

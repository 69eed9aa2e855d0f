// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * Listens to the user actions a grid reports.
 */
public interface NdGridListener {
    void onGridEvent(NdGridEvent event);
}

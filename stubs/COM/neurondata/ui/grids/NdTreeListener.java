// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * Listens to the user actions a tree reports.
 */
public interface NdTreeListener {
    void onTreeEvent(NdTreeEvent event);
}

// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * Tells a tree content provider how the node it paints is shown.
 */
public class NdTreeNodeInfo {
    public boolean isSelected;
}

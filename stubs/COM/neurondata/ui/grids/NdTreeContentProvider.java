// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

import java.awt.Component;

/**
 * Supplies a tree with its nodes, their state and the component that paints each node.
 */
public interface NdTreeContentProvider {
    Object getFirstRootNode();

    Object getFirstChildOfNode(Object node);

    Object getNextSiblingOfNode(Object node);

    boolean isNodeLeaf(Object node);

    boolean isNodeExpanded(Object node);

    void setNodeExpanded(Object node, boolean expanded);

    Component getNodeComponent(Object node, NdTreeNodeInfo nodeInfo);
}

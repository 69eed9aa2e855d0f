// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * A one-column grid over a tree content provider: one row per visible node, depth first from the
 * first root, entering only expanded nodes. Each row is indented, shows a +/- box unless the node
 * is a leaf, then the provider's node component. A click on the box or the node's icon reports
 * NdTreeEvent 2018 (the listener expands or collapses); a selection by the user reports 2017.
 */
public class NdTree extends NdGrid {
    /**
     * Pixels per level of depth; also the room of the +/- box and of the node's icon.
     */
    private static final int INDENT = 16;

    private NdTreeContentProvider treeProvider;
    private Vector treeListeners = new Vector();
    private Vector nodes = new Vector();
    private Vector depths = new Vector();
    private Object selectedNode;
    private NdTreeNodeInfo nodeInfo = new NdTreeNodeInfo();
    private RowComponent rowComponent = new RowComponent();

    public NdTree() {
        setGridContentProvider(new RowProvider());
    }

    public void setTreeContentProvider(NdTreeContentProvider provider) {
        treeProvider = provider;
    }

    public void addNdTreeListener(NdTreeListener listener) {
        treeListeners.addElement(listener);
    }

    public Object getSelectedNode() {
        return selectedNode;
    }

    /**
     * Selects the node without telling the listeners.
     */
    public void selectNode(Object node) {
        selectedNode = node;
        deselectAll();
        if (nodes.indexOf(node) >= 0) {
            selectRow(nodes.indexOf(node));
        }
    }

    public void redrawNode(Object node) {
        redrawRow(1, nodes.indexOf(node));
    }

    public Object getNodeAtRow(int row) {
        Vector rows = nodes;
        return row >= 0 && row < rows.size() ? rows.elementAt(row) : null;
    }

    public boolean callIsNodeLeaf(Object node) {
        return treeProvider.isNodeLeaf(node);
    }

    public boolean callIsNodeExpanded(Object node) {
        return treeProvider.isNodeExpanded(node);
    }

    /**
     * The provider expands or collapses the node and binds again.
     */
    public void callSetNodeExpanded(Object node, boolean expanded) {
        treeProvider.setNodeExpanded(node, expanded);
    }

    /**
     * Walks the visible nodes again, then binds the grid and keeps the selected node selected.
     */
    public void bind() {
        Vector newNodes = new Vector();
        Vector newDepths = new Vector();
        try {
            for (Object root = treeProvider.getFirstRootNode(); root != null;
                 root = treeProvider.getNextSiblingOfNode(root)) {
                addRows(root, 0, newNodes, newDepths);
            }
        } catch (RuntimeException e) {
            newNodes.removeAllElements();
        }
        depths = newDepths;
        nodes = newNodes;
        super.bind();
        deselectAll();
        if (nodes.indexOf(selectedNode) >= 0) {
            selectRow(nodes.indexOf(selectedNode));
        }
    }

    private void addRows(Object node, int depth, Vector newNodes, Vector newDepths) {
        newNodes.addElement(node);
        newDepths.addElement(Integer.valueOf(depth));
        if (!treeProvider.isNodeLeaf(node) && treeProvider.isNodeExpanded(node)) {
            for (Object child = treeProvider.getFirstChildOfNode(node); child != null;
                 child = treeProvider.getNextSiblingOfNode(child)) {
                addRows(child, depth + 1, newNodes, newDepths);
            }
        }
    }

    private int depthAtRow(int row) {
        return ((Integer) depths.elementAt(row)).intValue();
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
            NdGridCellPos cellPos = cellAtXY(e.getX(), e.getY());
            Object node = cellPos == null ? null : getNodeAtRow(cellPos.getRowIndex());
            if (node != null) {
                int x = e.getX() + scrollX - depthAtRow(cellPos.getRowIndex()) * INDENT;
                boolean box = x < INDENT && !treeProvider.isNodeLeaf(node);
                if (x >= 0 && x < 2 * INDENT) {
                    fireTreeEvent(new NdTreeEvent(this, 2018, node));
                }
                if (box) {
                    return;
                }
            }
        }
        super.processMouseEvent(e);
    }

    void selectionChangedByUser() {
        Object node = getNodeAtRow(getSelectedRow());
        if (node != selectedNode) {
            selectedNode = node;
            fireTreeEvent(new NdTreeEvent(this, 2017, node));
        }
    }

    private void fireTreeEvent(NdTreeEvent event) {
        Vector copy = (Vector) treeListeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((NdTreeListener) copy.elementAt(i)).onTreeEvent(event);
        }
    }

    /**
     * Presents the visible nodes to the grid as rows of one column.
     */
    private class RowProvider implements NdGridContentProvider {
        public NdGridDimension getGridDimension() {
            return new NdGridDimension(0, 0, nodes.size(), 1, 0, 0);
        }

        public int getRowHeight(NdGridRowPos rowPos) {
            Object node = getNodeAtRow(0);
            if (node == null) {
                return INDENT + 2;
            }
            return Math.max(INDENT + 2, treeProvider.getNodeComponent(node, nodeInfo).getPreferredSize().height);
        }

        /**
         * The width of the tree, or of the widest row if that is wider.
         */
        public int getColWidth(NdGridColPos colPos) {
            int width = getSize().width - getVerticalScrollbar().getSize().width;
            for (int row = 0; row < nodes.size(); row++) {
                Component cell = treeProvider.getNodeComponent(nodes.elementAt(row), nodeInfo);
                width = Math.max(width, (depthAtRow(row) + 1) * INDENT + cell.getPreferredSize().width);
            }
            return width;
        }

        public Component getCellComponent(NdGridCellPos cellPos, NdGridCellInfo cellInfo) {
            int row = cellPos.getRowIndex();
            rowComponent.node = getNodeAtRow(row);
            rowComponent.depth = depthAtRow(row);
            nodeInfo.isSelected = cellIsSelected(cellPos);
            rowComponent.cell = treeProvider.getNodeComponent(rowComponent.node, nodeInfo);
            return rowComponent;
        }
    }

    /**
     * Paints one row: the indentation, the +/- box, then the node component, which is given the
     * highlight colours the grid gives this row.
     */
    private class RowComponent extends Component {
        Object node;
        int depth;
        Component cell;

        public void paint(Graphics g) {
            Dimension size = getSize();
            int x = depth * INDENT;
            if (!treeProvider.isNodeLeaf(node)) {
                int top = (size.height - 9) / 2;
                g.setColor(Color.gray);
                g.drawRect(x + 3, top, 8, 8);
                g.setColor(Color.black);
                g.drawLine(x + 5, top + 4, x + 9, top + 4);
                if (!treeProvider.isNodeExpanded(node)) {
                    g.drawLine(x + 7, top + 2, x + 7, top + 6);
                }
            }
            x += INDENT;
            Color background = cell.getBackground();
            Color foreground = cell.getForeground();
            if (getBackground() != null) {
                cell.setBackground(getBackground());
                cell.setForeground(getForeground());
            }
            if (!cell.isFontSet()) {
                cell.setFont(getFont());
            }
            cell.setBounds(0, 0, size.width - x, size.height);
            Graphics cellGraphics = g.create(x, 0, size.width - x, size.height);
            cell.paint(cellGraphics);
            cellGraphics.dispose();
            cell.setBackground(background);
            cell.setForeground(foreground);
        }
    }
}

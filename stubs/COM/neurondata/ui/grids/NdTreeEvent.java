// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

/**
 * A user action on a tree: 2017 the selection changed, 2018 the expander or icon of a node was
 * clicked.
 */
public class NdTreeEvent extends NdGridEvent {
    private Object node;

    public NdTreeEvent(NdTree source, int id, Object node) {
        super(source, id);
        this.node = node;
    }

    public Object getNode() {
        return node;
    }
}

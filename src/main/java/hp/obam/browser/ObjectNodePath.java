package hp.obam.browser;

import java.util.Vector;

/**
 * Where a node sits below the root list: the labels of the lists leading to it, then its own.
 * The root's path is empty. ObjectListBase.getNode finds the node again.
 */
public class ObjectNodePath {
    String[] labels;

    ObjectNodePath(ObjectNode node) {
        Vector path = new Vector();
        for (; node.getParent() != null; node = node.getParent()) {
            path.insertElementAt(node.getLabel(), 0);
        }
        labels = new String[path.size()];
        path.copyInto(labels);
    }

    /**
     * The labels joined by "/", e.g. "/etc/init.d".
     */
    public String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < labels.length; i++) {
            text.append('/').append(labels[i]);
        }
        return text.toString();
    }
}

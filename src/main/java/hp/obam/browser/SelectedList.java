package hp.obam.browser;

import java.util.Vector;

/**
 * The objects the user has selected, shared by the views of a browser. Each change is told to the
 * listeners at once, unless events are being queued: then the net change is told when queuing
 * stops.
 */
public class SelectedList {
    private Vector objects = new Vector();
    private Vector listeners = new Vector();
    /**
     * The objects when queuing started, or null while events are not queued.
     */
    private Vector queuedFrom;

    public SelectedList() {
    }

    public void addSelectedListListener(SelectedListListener listener) {
        listeners.addElement(listener);
    }

    public void removeSelectedListListener(SelectedListListener listener) {
        listeners.removeElement(listener);
    }

    public boolean isEmpty() {
        return objects.isEmpty();
    }

    public synchronized ObjectNode[] getSelectedObjects() {
        ObjectNode[] selected = new ObjectNode[objects.size()];
        objects.copyInto(selected);
        return selected;
    }

    public synchronized void add(ObjectNode node) {
        if (!objects.contains(node)) {
            Vector from = (Vector) objects.clone();
            objects.addElement(node);
            changed(from);
        }
    }

    public synchronized void clear() {
        Vector from = (Vector) objects.clone();
        objects.removeAllElements();
        changed(from);
    }

    /**
     * Stops or starts queuing; when queuing stops, the objects removed and added since it
     * started are told in one event.
     */
    public synchronized void setQueuingEvents(boolean queuing) {
        if (queuing && queuedFrom == null) {
            queuedFrom = (Vector) objects.clone();
        } else if (!queuing && queuedFrom != null) {
            Vector from = queuedFrom;
            queuedFrom = null;
            tell(from);
        }
    }

    private void changed(Vector from) {
        if (queuedFrom == null) {
            tell(from);
        }
    }

    /**
     * Tells the listeners the objects removed and added since from, if any.
     */
    private void tell(Vector from) {
        ObjectNode[] removed = difference(from, objects);
        ObjectNode[] added = difference(objects, from);
        if (removed.length + added.length == 0) {
            return;
        }
        SelectedListEvent event = new SelectedListEvent(this, removed, added);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((SelectedListListener) copy.elementAt(i)).selectedListChanged(event);
        }
    }

    private static ObjectNode[] difference(Vector objects, Vector without) {
        Vector difference = new Vector();
        for (int i = 0; i < objects.size(); i++) {
            if (!without.contains(objects.elementAt(i))) {
                difference.addElement(objects.elementAt(i));
            }
        }
        ObjectNode[] nodes = new ObjectNode[difference.size()];
        difference.copyInto(nodes);
        return nodes;
    }
}

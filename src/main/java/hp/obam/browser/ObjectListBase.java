package hp.obam.browser;

import java.util.Vector;

/**
 * An object that holds other objects, some of them lists in turn. Its level describes the data of
 * the objects it holds. Every change is announced to its consumers, objectListChanging before and
 * objectListChanged after, always both.
 *
 * A list is filled by setObjects, at once or when a view first needs it: initializeIfNeeded calls
 * initialize, which a list that fetches its objects overrides.
 */
public class ObjectListBase extends ObjectNode {
    private Level level;
    /**
     * Replaced, not changed in place, by setObjects; read by DisplayList.
     */
    Vector objects = new Vector();
    private Vector consumers = new Vector();
    private boolean initialized;
    private boolean initializing;

    public ObjectListBase(String label, Object[] data, Level level) {
        super(label, data);
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * The data index of the attribute named id in the objects of this list, or -1.
     */
    public int getAttributeIndex(String id) {
        Attribute[] attributes = level == null ? new Attribute[0] : level.getAttributes();
        for (int i = 0; i < attributes.length; i++) {
            if (attributes[i].getName().equals(id)) {
                return attributes[i].getDataIndex();
            }
        }
        return -1;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public void initializeIfNeeded() {
        if (!initialized && !initializing) {
            initializing = true;
            initialize();
        }
    }

    /**
     * Fills the list by calling setObjects, now or later from any thread. This list has nothing
     * to fetch, so it is left empty.
     */
    protected void initialize() {
        setObjects(new ObjectNode[0]);
    }

    /**
     * The number of objects the list holds.
     */
    public int getPrimarySize() {
        return objects.size();
    }

    /**
     * The list after previous among the objects, in the order they are held (the order they were
     * sorted in when given); a null previous gives the first. Null after the last list, or once
     * previous has gone.
     */
    public ObjectListBase getNextSortedList(ObjectListBase previous) {
        Vector held = objects;
        int i = previous == null ? 0 : held.indexOf(previous) + 1;
        if (i == 0 && previous != null) {
            return null;
        }
        for (; i < held.size(); i++) {
            if (held.elementAt(i) instanceof ObjectListBase) {
                return (ObjectListBase) held.elementAt(i);
            }
        }
        return null;
    }

    /**
     * The node the path leads to from this list.
     */
    public ObjectNode getNode(ObjectNodePath path) throws BadPathException {
        if (path == null) {
            throw new BadPathException();
        }
        ObjectNode node = this;
        for (int i = 0; i < path.labels.length; i++) {
            node = node instanceof ObjectListBase ? ((ObjectListBase) node).findObject(path.labels[i]) : null;
            if (node == null) {
                throw new BadPathException(path.toString());
            }
        }
        return node;
    }

    private ObjectNode findObject(String label) {
        Vector held = objects;
        for (int i = 0; i < held.size(); i++) {
            if (((ObjectNode) held.elementAt(i)).getLabel().equals(label)) {
                return (ObjectNode) held.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Fills the list with these objects, replacing any it held; the list is then initialized.
     */
    public void setObjects(ObjectNode[] nodes) {
        Vector held = new Vector(nodes.length);
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].parent = this;
            held.addElement(nodes[i]);
        }
        replace(held, true);
    }

    /**
     * Puts the node at index, 0 to getPrimarySize().
     */
    public void insertObject(int index, ObjectNode node) {
        Vector held = (Vector) objects.clone();
        held.insertElementAt(node, index);
        node.parent = this;
        replace(held, false);
    }

    public void removeObject(ObjectNode node) {
        Vector held = (Vector) objects.clone();
        held.removeElement(node);
        replace(held, false);
    }

    private void replace(Vector held, boolean filled) {
        ObjectListConsumerEvent event = new ObjectListConsumerEvent(this);
        Vector told = (Vector) consumers.clone();
        for (int i = 0; i < told.size(); i++) {
            ((ObjectListConsumerListener) told.elementAt(i)).objectListChanging(event);
        }
        objects = held;
        if (filled) {
            initialized = true;
            initializing = false;
        }
        for (int i = 0; i < told.size(); i++) {
            ((ObjectListConsumerListener) told.elementAt(i)).objectListChanged(event);
        }
    }

    public void addObjectListConsumerListener(ObjectListConsumerListener listener) {
        if (!consumers.contains(listener)) {
            consumers.addElement(listener);
        }
    }

    public void removeObjectListConsumerListener(ObjectListConsumerListener listener) {
        consumers.removeElement(listener);
    }
}

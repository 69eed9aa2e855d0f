package hp.obam.browser;

import java.util.EventObject;

/**
 * The objects a change removed from and added to a selected list; neither array is null.
 */
public class SelectedListEvent extends EventObject {
    private ObjectNode[] removedObjects;
    private ObjectNode[] addedObjects;

    public SelectedListEvent(SelectedList source, ObjectNode[] removedObjects, ObjectNode[] addedObjects) {
        super(source);
        this.removedObjects = removedObjects;
        this.addedObjects = addedObjects;
    }

    public ObjectNode[] getRemovedObjects() {
        return removedObjects;
    }

    public ObjectNode[] getAddedObjects() {
        return addedObjects;
    }
}

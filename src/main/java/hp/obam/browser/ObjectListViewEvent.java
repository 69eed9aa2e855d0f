package hp.obam.browser;

import java.awt.AWTEvent;
import java.awt.Point;
import java.util.EventObject;

/**
 * A user event on an object list view: the AWT event, the object under the pointer (or null),
 * where the pointer was, and whether that object can be selected. A view may send the same
 * event object again with new contents.
 */
public class ObjectListViewEvent extends EventObject {
    AWTEvent event;
    ObjectNode objectNode;
    Point screenLocation;
    boolean isSelectable;

    public ObjectListViewEvent(Object source) {
        super(source);
    }

    public AWTEvent getEvent() {
        return event;
    }

    public ObjectNode getObjectNode() {
        return objectNode;
    }

    public Point getScreenLocation() {
        return screenLocation;
    }

    public boolean isSelectable() {
        return isSelectable;
    }
}

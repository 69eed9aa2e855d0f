package hp.obam.browser;

import java.util.EventObject;

/**
 * Sent by an object list that is changing or has changed.
 */
public class ObjectListConsumerEvent extends EventObject {
    public ObjectListConsumerEvent(ObjectListBase objectList) {
        super(objectList);
    }

    public ObjectListBase getObjectList() {
        return (ObjectListBase) getSource();
    }
}

package hp.obam.browser;

import java.util.EventObject;

/**
 * Sent by a display list; the attributes are null when only the objects have changed.
 */
public class DisplayListEvent extends EventObject {
    private Attribute[] attributes;

    public DisplayListEvent(DisplayList source, Attribute[] attributes) {
        super(source);
        this.attributes = attributes;
    }

    public Attribute[] getAttributes() {
        return attributes;
    }
}

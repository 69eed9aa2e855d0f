package hp.obam.browser;

import java.awt.Image;

/**
 * An object the browser shows: its label, its data (Strings, indexed by Attribute.getDataIndex())
 * and an optional small image. Its parent is the list that holds it.
 */
public class ObjectNode {
    private String label;
    private Object[] data;
    private Image smallImage;
    private ObjectNodePath path;

    /**
     * Set by the list the node is put in.
     */
    ObjectListBase parent;

    public ObjectNode(String label, Object[] data) {
        this.label = label;
        this.data = data;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException past the end of the data.
     */
    public Object getData(int index) {
        return data[index];
    }

    public Object[] getData() {
        return data;
    }

    public void setSmallImage(Image smallImage) {
        this.smallImage = smallImage;
    }

    public Image getSmallImage() {
        return smallImage;
    }

    public boolean containsImage() {
        return smallImage != null;
    }

    public ObjectListBase getParent() {
        return parent;
    }

    /**
     * The same path object on every call, since views compare paths by reference.
     */
    public synchronized ObjectNodePath getPath() {
        if (path == null) {
            path = new ObjectNodePath(this);
        }
        return path;
    }
}

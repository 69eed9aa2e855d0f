package hp.obam.browser;

/**
 * A kind of object and the attributes its data holds; the attributes get it as their parent.
 */
public class Level {
    private String name;
    private Attribute[] attributes;

    public Level(String name, Attribute[] attributes) {
        this.name = name;
        this.attributes = attributes;
        for (int i = 0; i < attributes.length; i++) {
            attributes[i].setParent(this);
        }
    }

    public String getName() {
        return name;
    }

    public Attribute[] getAttributes() {
        return attributes;
    }
}

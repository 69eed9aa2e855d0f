package hp.obam.browser;

/**
 * The list of a browser's subareas, each one an object list; it has no attributes to filter on.
 */
public class SubareaList extends ObjectListBase {
    public SubareaList(String label) {
        super(label, new Object[0], null);
    }
}

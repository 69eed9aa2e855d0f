package hp.obam.browser;

/**
 * A subarea of a browser, as far as the views showing its lists need to know it.
 */
public class Subarea {
    private String name;
    private boolean multiSelection;

    public Subarea(String name, boolean multiSelection) {
        this.name = name;
        this.multiSelection = multiSelection;
    }

    public String getName() {
        return name;
    }

    /**
     * Whether several objects of its lists can be selected at once.
     */
    public boolean isMultiSelection() {
        return multiSelection;
    }
}

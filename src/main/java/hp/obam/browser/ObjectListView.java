package hp.obam.browser;

/**
 * A view that shows the objects of a display list and the selection of a selected list.
 */
public interface ObjectListView {
    /**
     * Whether the view supports the interaction: 0, 1 and 2 are the ones the details view has.
     */
    boolean supportsInteraction(int interactionType);

    void addObjectListViewListener(ObjectListViewListener listener);

    void removeObjectListViewListener(ObjectListViewListener listener);

    void setDisplayList(DisplayList displayList);

    DisplayList getDisplayList();

    void setSelectedList(SelectedList selectedList);

    SelectedList getSelectedList();

    /**
     * Shows the display list again.
     */
    void updateView();

    /**
     * Shows the selected list's objects as selected.
     */
    void updateSelections();

    ObjectNode[] getObjectsBetween(ObjectNode start, ObjectNode end);

    void scroll(int x, int y);

    ObjectNode getObjectAt(int x, int y);

    /**
     * Held while the view updates.
     */
    Object getBusySemaphore();
}

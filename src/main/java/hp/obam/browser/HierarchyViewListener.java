package hp.obam.browser;

import java.util.EventListener;

/**
 *  Defines an interface for a listener to hierarchy view events.
 */
public interface HierarchyViewListener extends EventListener {

    /**
     *  Called when the hierarchy view selection has changed.
     *  @param event  The event describing the change.
     */
    void hierarchyViewSelectionChanged(HierarchyViewEvent event);


    /**
     *  Called when a container node has been opened.
     *  @param event  The event describing the change.
     */
    void hierarchyViewContainerOpened(HierarchyViewEvent event);


    /**
     *  Called when a container node has been closed.
     *  @param event  The event describing the change.
     */
    void hierarchyViewContainerClosed(HierarchyViewEvent event);

}

package hp.obam.browser;

import java.util.EventListener;

/**
 *  Defines an interface for a listener to hierarchy view events.
 */
public interface HierarchyViewListener extends EventListener {

    /**
     *  Called when the hierarchy view selection has changed.
     *  @param hierarchyviewEvent  The event describing the change.
     */
    void hierarchyViewSelectionChanged(HierarchyViewEvent hierarchyviewEvent);


    /**
     *  Called when a container node has been opened.
     *  @param hierarchyviewEvent  The event describing the change.
     */
    void hierarchyViewContainerOpened(HierarchyViewEvent hierarchyviewEvent);


    /**
     *  Called when a container node has been closed.
     *  @param hierarchyviewEvent  The event describing the change.
     */
    void hierarchyViewContainerClosed(HierarchyViewEvent hierarchyviewEvent);

}

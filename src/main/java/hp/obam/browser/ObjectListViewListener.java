package hp.obam.browser;

import java.util.EventListener;

/**
 * Told of the user's mouse, key and focus events on an object list view.
 */
public interface ObjectListViewListener extends EventListener {
    void objectListViewUserEvent(ObjectListViewEvent event);
}

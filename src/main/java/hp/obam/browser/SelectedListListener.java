package hp.obam.browser;

import java.util.EventListener;

/**
 * Told when objects are added to or removed from a selected list, or when a selected object
 * changes.
 */
public interface SelectedListListener extends EventListener {
    void selectedListChanged(SelectedListEvent event);

    void selectedListObjectChanged(SelectedListEvent event);
}

package hp.obam.browser;

import java.util.EventListener;

/**
 * Told when the objects or the attributes of a display list have changed.
 */
public interface DisplayListListener extends EventListener {
    void displayListChanged(DisplayListEvent event);
}

package hp.obam.browser;

import java.util.EventListener;

/**
 * Told before and after an object list changes; the two calls always come in pairs.
 */
public interface ObjectListConsumerListener extends EventListener {
    void objectListChanging(ObjectListConsumerEvent event);

    void objectListChanged(ObjectListConsumerEvent event);
}

/*
 * Checks that Mutex is reentrant per thread and that only the holder's unlocks count, while a
 * second thread probes the lock the main thread holds.
 */
package hp.obam;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The callback lock as CallbackInstance and Uilib use it: taken under the callback, released and
 * retaken under a String label.
 */
public class MutexTest {

    @Test
    public void reentrantPerThreadWithTagsAsLabels() throws Exception {
        final Mutex mutex = new Mutex();
        final Object callback = new Object();
        final boolean[] result = new boolean[2];
        mutex.lock(true, callback);
        // Taken twice by this thread, so two unlocks are needed before any other thread can get
        // it.
        mutex.lock(true, callback);

        Thread other = new Thread() {
            public void run() {
                mutex.unlock(callback);
                result[0] = mutex.lock(false, "probe");
                result[1] = mutex.lock(true, "other");
                mutex.unlock("other");
            }
        };
        other.start();
        mutex.unlock("ui_invoke_dib");
        other.join(300);
        assertTrue("still held once, so the other thread waits", other.isAlive());
        assertFalse("an unlock by a non-holder does nothing", result[0]);

        // This second release frees the lock, so the other thread's lock(true, ...) can return
        // true.
        mutex.unlock(callback);
        other.join(5000);
        assertTrue(result[1]);
    }
}

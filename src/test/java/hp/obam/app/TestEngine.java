package hp.obam.app;

import java.lang.reflect.Method;

/**
 * The engine's one-time set-up that AppContext.main does before it builds an AppContext: libobam
 * and the private static init(), which registers the component types.
 */
class TestEngine {

    static void init() throws Exception {
        System.loadLibrary("obam");
        Method init = AppContext.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(null);
    }
}

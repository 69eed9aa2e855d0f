package hp.obam.app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Tearing down one AppContext (unregisterProxies) drops it and its proxies from a callback server
 * and keeps those of another context.
 */
public class CBServerImplTest {

    static {
        try {
            // a proxy registers itself with its type's callback server, which init() sets up
            TestEngine.init();
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    @Test
    public void unregisterGroupDropsTheContextAndItsProxies() throws Exception {
        AppContext one = new AppContext(new String[] { "one", "one.df" });
        AppContext two = new AppContext(new String[] { "two", "two.df" });
        CBServerImpl impl = new CBServerImpl();
        Proxy a = new Proxy(one, 3, 10) {};
        Proxy b = new Proxy(two, 3, 11) {};
        impl.register(one, 1);
        impl.register(a, 10);
        impl.register(b, 11);

        impl.unregisterGroup(one);
        assertNull(impl.lookup(1));
        assertNull(impl.lookup(10));
        assertSame(b, impl.lookup(11));
    }
}

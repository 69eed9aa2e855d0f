package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

/**
 * Builds the proxy of one component from the Info the UI sends to create().
 */
public interface ProxyFactory {
	Proxy createProxy(AppContext ctx, Info info);
}

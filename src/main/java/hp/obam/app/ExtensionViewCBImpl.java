/*
 * Callback server that also serves as the factory that builds ExtensionView proxies from creation
 * info.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class ExtensionViewCBImpl extends CBServerImpl implements ProxyFactory {

	public Proxy createProxy(AppContext app, Info info) {
		return new ExtensionView(app, info);
	}
}

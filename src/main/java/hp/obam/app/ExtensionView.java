/*
 * Proxy for an extension view that holds the extension view UI server and finds its parent browser
 * from the creation info.
 */
package hp.obam.app;

import hp.obam.Debug;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExtensionViewUI;

public class ExtensionView extends Proxy {

	private ExtensionViewUI uiServer;

	private Browser browser;

	private String name;

	public ExtensionView(AppContext app, Info info) {
		// 20 is the extension view component type
		super(app, 20, info.handle);
		uiServer = (ExtensionViewUI) app.getUIServer(20);
		try {
			browser = (Browser) AppContext.getProxy(info.parentType,
					info.parentHandle);
		} catch (ClassCastException e) {
			// When the parent proxy is not a Browser, the cast fails, browser stays null and
			// getBrowser returns null.
			Debug.assert_(true);
		}
		name = info.name;
	}

	public Browser getBrowser() {
		return browser;
	}

	public String getName() {
		return name;
	}
}

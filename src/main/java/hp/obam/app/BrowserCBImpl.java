/*
 * Builds Browser proxies from the server's Info and routes each BrowserCB callback to the Browser
 * registered under its handle. Every callback catches any exception, including a failed lookup or
 * cast. It rethrows it as a CBException whose message is the method name plus the exception's
 * toString, so the caller receives only text.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

/**
 * BrowserCBImpl carries out the BrowserCB callbacks and creates Browser proxies.
 */
public class BrowserCBImpl extends CBServerImpl implements ProxyFactory {

    /**
     * Callback id 0 is the entry, id 1 the exit callback. The proxy info holds the subareas'
     * entry, select and help callbacks, int[][] { entryIDs, selectIDs, helpSelectIDs }.
     */
    public Proxy createProxy(AppContext ctx, Info info) {
	// The data must hold at least three int arrays; otherwise the cast or the indexing below
	// throws.
	int[][] subareaIDs = (int[][]) info.proxyInfo.dataValue();

	Browser browser = new Browser(ctx, info.name, info.handle,
				      ServerComponentInfo.callbackHandle(info, 0),
				      ServerComponentInfo.callbackHandle(info, 1),
				      subareaIDs[0], subareaIDs[1], subareaIDs[2]);
	// The context learns of the browser here; the caller receives it as the return value.
	ctx.addBrowser(browser);
	return browser;
    }

    public boolean entryCallback(int handle, int entryCode) throws CBException {
	try {
	    // A handle with no Browser behind it makes the cast or the call throw, and the catch turns
	    // that into a CBException.
	    return ((Browser)lookup(handle)).entryCallback(entryCode);
	}
	catch (Exception e) {
	    throw new CBException("BrowserCB.entryCallback(): " + e.toString());
	}
    }

    public boolean exitCallback(int handle, int exitCode) throws CBException {
	try {
	    return ((Browser)lookup(handle)).exitCallback(exitCode);
	}
	catch (Exception e) {
	    throw new CBException("BrowserCB.exitCallback(): " + e.toString());
	}
    }

    public boolean subareaEntryCallback(int handle, int subareaIndex) throws CBException {
	try {
	    return ((Browser)lookup(handle)).subareaEntryCallback(subareaIndex);
	}
	catch (Exception e) {
	    throw new CBException("BrowserCB.subareaEntryCallback(): " + e.toString());
	}
    }

    public void subareaSelectCallback(int handle, int subareaIndex) throws CBException {
	try {
	    ((Browser)lookup(handle)).subareaSelectCallback(subareaIndex);
	}
	catch (Exception e) {
	    throw new CBException("BrowserCB.subareaSelectCallback(): " + e.toString());
	}
    }

    public String subareaHelpSelectCallback(int handle, int subareaIndex, String helpMode)
	throws CBException {
	try {
	    // helpMode is passed through unchanged, and the returned String goes back to the caller as
	    // it is.
	    return ((Browser)lookup(handle)).subareaHelpSelectCallback(subareaIndex, helpMode);
	}
	catch (Exception e) {
	    throw new CBException("BrowserCB.subareaHelpSelectCallback(): " + e.toString());
	}
    }

    public boolean menuItemCallback(int handle, int callbackID) throws CBException {
	try {
	    return ((Browser)lookup(handle)).menuItemCallback(callbackID);
	}
	catch (Exception e) {
	    throw new CBException("BrowserCB.menuItemCallback(): " + e.toString());
	}
    }
}

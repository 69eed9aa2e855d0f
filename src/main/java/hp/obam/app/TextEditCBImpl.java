/*
 * Builds TextEdit proxies from component Info and routes text callbacks by handle to the matching
 * proxy. Any failure is shipped back as serialized bytes in an ExceptionContainer.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;

public class TextEditCBImpl extends CBServerImpl implements ProxyFactory {
    
    //==============================================================
    // remotely accessible methods
    //--------------------------------------------------------------
    public Proxy createProxy (AppContext context, Info info) {

	// use the handle of the last callback with id 0
	int cbHandle = -1;
	// The loop does not stop at a match, so the last id 0 wins. For example, ids 0 (handle 5), 1,
	// 0 (handle 9) give 9, and no id 0 leaves -1.
	for (int i = 0; i < info.callbacks.length; i++) {
	    if (info.callbacks[i].id == 0) {
		cbHandle = info.callbacks[i].handle;
	    }
	}

	return new TextEdit (context, info.name, info.handle, cbHandle);
    }

    public int callback (int handle, String text) throws ExceptionContainer {
	try {
	    // A handle that maps to another proxy type gives ClassCastException, and a null lookup
	    // result gives NullPointerException. Both are packed into the container like any other
	    // failure.
	    return ((TextEdit)lookup(handle)).callback(text);
	} catch (Throwable e) {
	    throw new ExceptionContainer (ObamDataHelper.getBytes (e));
	}
    }
}

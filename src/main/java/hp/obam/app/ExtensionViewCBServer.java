/*
 * Remote-facing server for extension-view callbacks that sends every call straight to its
 * ExtensionViewCBImpl. That object's inherited registry holds the proxies, and its factory method
 * builds ExtensionView objects.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExtensionViewCB;

import java.rmi.server.RemoteServer;

public class ExtensionViewCBServer extends RemoteServer implements
		ExtensionViewCB {

	public ExtensionViewCBImpl impl;

	public ExtensionViewCBServer() {
		impl = new ExtensionViewCBImpl();
	}

	public void create(Info info) throws CBException {
		impl.create(info);
	}

	public void destroyProxy(int handle) throws CBException {
		impl.destroyProxy(handle);
	}

	public byte[][] CBSendData(int handle, int eventType, byte data[][])
			throws CBException {
		return (impl.CBSendData(handle, eventType, data));
	}
}

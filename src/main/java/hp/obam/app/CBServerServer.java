/*
 * Remote-facing wrapper for the callback server interface that passes every call unchanged to its
 * own CBServerImpl, which holds the proxy registry.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServer;
import hp.obam.network.CBServerPackage.Info;

import java.rmi.server.RemoteServer;

public class CBServerServer extends RemoteServer implements CBServer {

	/**
	 * Created in the constructor; remote calls reach the registry only through this instance.
	 */
	public CBServerImpl impl;

	public CBServerServer() {
		impl = new CBServerImpl();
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

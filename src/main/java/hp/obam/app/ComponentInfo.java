/*
 * Base description of a component type. Subclasses supply the callback server and proxy factory,
 * while this class exports the server over RMI once and keeps its string form. getIor returns null
 * until startCBServer has exported a server.
 */
package hp.obam.app;

import hp.obam.IOR;

import java.rmi.Remote;
import java.rmi.server.RemoteStub;
import java.rmi.server.UnicastRemoteObject;

public class ComponentInfo {

	protected ComponentInfo(String typeString) {
		this.typeString = typeString;
	}

	public CBServerImpl getCBServerImpl() {
		return null;
	}

	public Remote getCBServer() {
		return null;
	}

	public ProxyFactory getProxyFactory() {
		return null;
	}

	public void startCBServer() {
		// Already exported, so repeated calls do nothing.
		if (stub != null)
			return;

		Remote server = getCBServer();
		// The base class supplies no server, so nothing is exported unless a subclass provides
		// one.
		if (server == null)
			return;

		try {
			stub = UnicastRemoteObject.exportObject(server);
		} catch (Exception e) {
			// A failed export only prints the error; stub stays null, so a later call tries again.
			e.printStackTrace();
		}
	}

	public String getIor() {
		if (ior == null && stub != null)
			ior = IOR.toString(stub);
		return ior;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String s) {
		typeString = s;
	}

	public int getType() {
		return type;
	}

	public void setType(int i) {
		type = i;
	}

	private RemoteStub stub;

	private String ior;

	private String typeString;

	private int type;
}

/*
 * Remote-facing object list callback server. Its constructor creates an ObjectListCBImpl, and
 * every interface method forwards straight to it, so all behavior and exception conversion live in
 * the impl.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ObjectListCB;
import hp.obam.network.ObjectListCBPackage.ObjectListData;

import java.rmi.server.RemoteServer;

public class ObjectListCBServer extends RemoteServer implements ObjectListCB {
    public ObjectListCBServer() {
        impl = new ObjectListCBImpl();
    }

    /**
     * Forwards module, node and nodeid as the impl's levelName, parentKey and flags.
     */
    public ObjectListData objectListCreateProxyInit(Info info, int type,
							String module, String node, int nodeid) throws ExceptionContainer {
        return(impl.createProxyInit(info, module, node, nodeid));
    }

	public ObjectListData objectListInit(int handle, int type,
							String module, String node, int nodeid) throws ExceptionContainer {
		return(impl.objectListInit(handle, module, node, nodeid));
	}

	public int[] objectListFilterAndSort(int handle, LevelInfo info) throws ExceptionContainer {
		return(impl.objectListFilterAndSort(handle, info));
	}

	public void create(Info info) throws CBException {
		impl.create(info);
	}

	public void destroyProxy(int handle) throws CBException {
		impl.destroyProxy(handle);
	}

	public byte[][] CBSendData(int handle, int eventType,
								 byte[][] data) throws CBException {
		return(impl.CBSendData(handle, eventType, data));
	}

    /**
     * Public so the owning code can reach the impl directly, as LogfileMonitorComponentInfo does
     * with its own server's impl.
     */
    public ObjectListCBImpl impl;
}

/*
 * Implements GroupCB by passing every call unchanged to one GroupCBImpl held in impl. Return
 * values and CBExceptions from impl go straight back to the caller.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.GroupCB;

/** 
 * <b>GroupCBServer</b> implements GroupCB interface for serverside
 * extensions. However, all its methods will call
 * GroupCBImpl.
 */
public class GroupCBServer extends java.rmi.server.RemoteServer implements GroupCB {

	/**
	 * One impl per server object. GroupCBImpl is also a ProxyFactory, so this field can create
	 * Group proxies as well as handle calls.
	 */
	public GroupCBImpl impl = new GroupCBImpl();
	
    public int entryCallback(int handle) throws CBException {
        // GroupCBImpl catches any failure, such as a handle that does not map to a Group, and
        // rethrows it as a CBException.
        return impl.entryCallback(handle);
    }

    public int backCallback(int handle) throws CBException {
        return impl.backCallback(handle);
    }

    public int nextCallback(int handle) throws CBException {
        return impl.nextCallback(handle);
    }
       
	public void create(Info info) throws CBException {
		impl.create(info);
	}

	public void destroyProxy(int handle) throws CBException {
		impl.destroyProxy(handle);
	}

	public byte[][] CBSendData(int handle, int eventType, byte[][] data)
			throws CBException {
		return impl.CBSendData(handle, eventType, data);
	}
}

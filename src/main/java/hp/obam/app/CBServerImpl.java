/*
 * Keeps a registry of proxies keyed by integer handles and routes remote requests to them. create
 * finds the callback server registered for the parent's type and looks up the parent proxy there.
 * It then asks the factory for the new type to build a proxy under the parent's application
 * context. CBSendData looks up a handle and forwards the event data, while destroyProxy and
 * unregisterGroup remove entries. Any exception inside create or CBSendData is rethrown as a
 * CBException carrying the class name, the method name and the original message.
 */
package hp.obam.app;

import hp.obam.ComponentRegistry;
import hp.obam.ComponentRegistryOrganizer;
import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

public class CBServerImpl {

	private ComponentRegistry itsComponents;

	public CBServerImpl() {
		itsComponents = new ComponentRegistry();
	}

	public void create(Info info) throws CBException {
		try {
			CBServerImpl parentCBServer = AppContext
					.getCBServerImpl(info.parentType);
			// A missing parent server, parent proxy or factory makes create return quietly,
			// building nothing and reporting no error.
			if (parentCBServer == null)
				return;
			Proxy parent = parentCBServer.lookup(info.parentHandle);
			if (parent == null)
				return;
			ProxyFactory factory = AppContext.getProxyFactory(info.type);
			if (factory == null)
				return;
			factory.createProxy(parent.getAppContext(), info);
		} catch (Exception exception) {
			throw new CBException((new StringBuffer()).append(getClass()
					.getName()).append(".create(): ").append(
					exception.toString()).toString());
		}
	}

	public void destroyProxy(int handle) throws CBException {
		unregister(handle);
	}

	public static void dumpInfo(Info info) {
	}

	public byte[][] CBSendData(int handle, int eventType, byte data[][])
			throws CBException {
		try {
			// An unknown handle makes lookup return null, so this call throws
			// NullPointerException, which the catch below turns into a CBException.
			byte result[][] = (lookup(handle)).CBSendData(eventType, data);
			// A null reply is swapped for an empty array, so a caller never gets null back.
			if (result == null)
				result = new byte[0][0];
			return result;
		} catch (Exception exception) {
			throw new CBException((new StringBuffer()).append(getClass()
					.getName()).append(".CBSendData(): ").append(exception)
					.toString());
		}
	}

	public void register(Proxy proxy, int handle) {
		itsComponents.register(proxy, handle);
	}

	public void unregister(int handle) {
		itsComponents.unregister(handle);
	}

	public void unregisterGroup(final Object group) {
		// An entry belongs to the group when it is the group object itself, or a proxy whose
		// application context is that object, so passing an AppContext also removes that context's
		// registered proxies.
		itsComponents.unregisterGroup(group, new ComponentRegistryOrganizer() {
			public boolean isInGroup(Object component, Object group) {
				if (component == group)
					return true;
				if ((component instanceof Proxy)
						&& (((Proxy) component).getAppContext() == group))
					return true;
				return false;
			}
		});
	}

	public Proxy lookup(int handle) {
		return (Proxy) itsComponents.lookup(handle);
	}

}

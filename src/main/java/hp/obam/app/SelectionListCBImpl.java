/*
 * Builds SelectionList proxies from creation info and routes incoming selection and double-click
 * callbacks to the proxy registered under a handle. createProxy picks the two callback handles out
 * of the info by id. The dispatch methods look up the proxy, call it, and turn any failure into an
 * ExceptionContainer carrying serialized bytes.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.SelectionListCBPackage.SLInfo;

public class SelectionListCBImpl extends CBServerImpl implements ProxyFactory
{
	public Proxy createProxy(AppContext app, Info i)
	{
		// Each stays -1 when the info has no entry with the matching id, and is then passed on as
		// it is.
		int callbackID = -1, dbclickCB = -1;

		for (int x=0; x < i.callbacks.length; x++) {
			// Id 0 marks the selection callback and id 1 the double-click callback; if an id
			// repeats, the later entry wins.
			if (i.callbacks[x].id == 0) {
				callbackID = i.callbacks[x].handle;
			}
			else if (i.callbacks[x].id == 1) {
				dbclickCB = i.callbacks[x].handle;
			}
		}

		SLInfo info = (SLInfo)i.proxyInfo.dataValue();

		return new SelectionList(app, i.name, i.handle, info, callbackID, dbclickCB);
	}

	//================================

	public int callback(int handle, String name)
		throws ExceptionContainer
	{
		try {

			SelectionList dispatcher = (SelectionList)lookup(handle);
			return dispatcher.callback(name);

		} catch (Throwable ex) {

			// Any failure, including a failed cast when the handle belongs to another proxy type,
			// is serialized into the container.
			throw new ExceptionContainer(ObamDataHelper.getBytes(ex));
		}
	}

	//================================

	public int dbclickCB(int handle, String name)
		throws ExceptionContainer
	{
		try {

			SelectionList dispatcher = (SelectionList)lookup(handle);
			return dispatcher.dbclickCB(name);

		} catch (Throwable ex) {

			throw new ExceptionContainer(ObamDataHelper.getBytes(ex));
		}
	}
}

/*
 * Remote endpoint for selection-list callbacks. Each method hands its arguments unchanged to one
 * SelectionListCBImpl and returns its result, so create, destroyProxy, CBSendData and callback
 * dispatch all share that instance's state.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.SelectionListCB;

import java.rmi.server.RemoteServer;

public class SelectionListCBServer extends RemoteServer implements SelectionListCB
{
	/**
	 * One instance per server; every call goes through it, so proxies created here are the ones
	 * found later by handle.
	 */
	public SelectionListCBImpl impl = new SelectionListCBImpl();

	//================================

	public int callback(int handle, String name)
		throws ExceptionContainer
	{
		// Failures arrive already wrapped as ExceptionContainer by impl, so no handling is added
		// here.
		return impl.callback(handle, name);
	}
        
        //================================

        public int dbclickCB(int handle, String name)
                throws ExceptionContainer
        {
                return impl.dbclickCB(handle, name);
        }


	public void create(Info info)
		throws CBException
	{
		impl.create(info);
	}

	//================================

	public void destroyProxy(int handle)
		throws CBException
	{
		impl.destroyProxy(handle);
	}

	//================================

	public byte[][] CBSendData(int handle, int eventType, byte[][] data)
		throws CBException
	{
		return impl.CBSendData(handle, eventType, data);
	}
}

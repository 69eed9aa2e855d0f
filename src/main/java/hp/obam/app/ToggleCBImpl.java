package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

/**
 * ToggleCBImpl
 *
 */
public class ToggleCBImpl extends CBServerImpl implements ProxyFactory
{
    public ToggleCBImpl()
    {
    }

    public Proxy createProxy(AppContext appContext, Info i)
    {
        int callbackID = -1;

        for(int j = 0; j < i.callbacks.length; j ++)
        {
            if(i.callbacks[j].id == 0)
            {
                callbackID = i.callbacks[j].handle;
            }
        }

        Toggle proxy = new Toggle(appContext, i.name, i.handle, callbackID);

        return proxy;
    }

    public int callback(int handle, boolean state) throws CBException
    {
        try
        {
            Toggle toggle = (Toggle)lookup(handle);

            int callbackHandle = toggle.callback(state);

            return callbackHandle;
        }
        catch(Exception e)
        {
            throw new CBException("ToggleCB.callback(): " + e.toString());
        }
    }
}

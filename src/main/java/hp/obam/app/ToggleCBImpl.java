/*
 * Builds Toggle proxies from a component description and routes incoming switch-state callbacks to
 * the Toggle registered under a handle. Any failure in the callback path is reported to the remote
 * caller as a CBException.
 */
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

    public Proxy createProxy(AppContext appContext, Info info)
    {
        // Stays -1 when no callback entry has id 0. If several entries have id 0, the last one in
        // the array wins, because the loop does not stop at the first match.
        int callbackID = -1;

        for(int i = 0; i < info.callbacks.length; i ++)
        {
            if(info.callbacks[i].id == 0)
            {
                callbackID = info.callbacks[i].handle;
            }
        }

        return new Toggle(appContext, info.name, info.handle, callbackID);
    }

    public int callback(int handle, boolean state) throws CBException
    {
        try
        {
            // Any exception from the lookup, the cast or the Toggle callback is caught below and
            // rethrown as a CBException whose message starts with the method name.
            Toggle toggle = (Toggle)lookup(handle);

            return toggle.callback(state);
        }
        catch(Exception e)
        {
            throw new CBException("ToggleCB.callback(): " + e.toString());
        }
    }
}

/*
 * Builds PushButton proxies itself as a ProxyFactory, wiring each button to the handle of the
 * callback with id 0 in the UI's Info, or -1 if there is none.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class PushButtonComponentInfo extends ServerComponentInfo implements ProxyFactory
{
    public static final String TYPESTRING = "PushButton";

    public PushButtonComponentInfo()
    {
        super(TYPESTRING);
    }

    public Proxy createProxy(AppContext context, Info info)
    {
        return new PushButton(context, info.name, info.handle, callbackHandle(info, 0));
    }
}

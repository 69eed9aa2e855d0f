/*
 * Describes the AddonList component type and builds its proxy, a SelectionList, from the server's
 * Info.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.SelectionListCBPackage.SLInfo;

public class AddonListComponentInfo extends ServerComponentInfo implements ProxyFactory
{
    public static final String TYPESTRING = "AddonList";

    public AddonListComponentInfo()
    {
        this(new SelectionListCBServer());
    }

    private AddonListComponentInfo(SelectionListCBServer server)
    {
        // The private constructor lets one SelectionListCBServer be passed both as the server and,
        // through its impl field, as the implementation.
        super(TYPESTRING, server, server.impl);
    }

    public Proxy createProxy(AppContext context, Info info)
    {
        return new SelectionList(context, info.name, 14, info.handle,
                (SLInfo) info.proxyInfo.dataValue(), callbackHandle(info, 0));
    }
}

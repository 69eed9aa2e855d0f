/*
 * Registers the type string StaticText and builds a StaticText proxy from a server Info's name and
 * handle.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class StaticTextComponentInfo extends ServerComponentInfo implements ProxyFactory
{
    public static final String TYPESTRING = "StaticText";

    public StaticTextComponentInfo()
    {
        super(TYPESTRING);
    }

    public Proxy createProxy(AppContext context, Info info)
    {
        return new StaticText(context, info.name, info.handle);
    }
}

/*
 * Builds a Switchable proxy from a server Info, then a proxy for each child through the factory
 * registered for that child's type, adding each one to the switchable as a group.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class SwitchableComponentInfo extends ServerComponentInfo implements ProxyFactory
{
    public static final String TYPESTRING = "Switchable";

    public SwitchableComponentInfo()
    {
        super(TYPESTRING);
    }

    public Proxy createProxy(AppContext context, Info info)
    {
        Switchable switchable = new Switchable(context, info.name, info.handle);

        // Create its groups
        for(int i = 0; i < info.children.length; i ++)
        {
            // A child whose type has no factory is reported on stderr and skipped, so the
            // switchable lacks that group; the cast below needs each factory to return a Selector.
            ProxyFactory pf = AppContext.getProxyFactory(info.children[i].type);

            if(pf != null)
            {
                switchable.addSelector( (Selector) pf.createProxy(context, info.children[i]) );
            }
            else
            {
                System.err.println("Couldn't find Proxy factory for component " + info.children[i].name + " (type " + info.children[i].type + ")");
            }
        }

        return switchable;
    }
}

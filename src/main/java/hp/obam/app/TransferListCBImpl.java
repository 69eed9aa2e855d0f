/*
 * Builds a TransferList proxy from a component description. For each child entry it builds a proxy
 * with the factory registered for that child's type, and adds each result to the list as a
 * Selector.
 */
package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class TransferListCBImpl extends CBServerImpl implements ProxyFactory
{
    public TransferListCBImpl()
    {
    }

    public Proxy createProxy(AppContext appContext, Info info)
    {
        TransferList list = new TransferList(appContext, info.name, info.handle);

        for(int i = 0; i < info.children.length; i ++)
        {
            ProxyFactory pf = AppContext.getProxyFactory(info.children[i].type);

            if(pf != null)
            {
                // The child's factory may itself build nested children the same way. Its proxy
                // must be a Selector, or this cast throws ClassCastException.
                list.addSelector( (Selector) pf.createProxy(appContext, info.children[i]) );
            }
            else
            {
                // Children whose type has no factory are reported on standard error and skipped,
                // and the list is still returned.
                System.err.println("Couldn't find Proxy factory for component " + info.children[i].name + " (type " + info.children[i].type + ")");
            }
        }

        return list;
    }
}

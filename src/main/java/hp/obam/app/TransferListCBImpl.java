package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

public class TransferListCBImpl extends CBServerImpl implements ProxyFactory
{
    public TransferListCBImpl()
    {
    }

    public Proxy createProxy(AppContext appContext, Info i)
    {
        TransferList list = new TransferList(appContext, i.name, i.handle);

        for(int j = 0; j < i.children.length; j ++)
        {
            ProxyFactory pf = AppContext.getProxyFactory(i.children[j].type);

            if(pf != null)
            {
                list.addSelector( (Selector) pf.createProxy(appContext, i.children[j]) );
            }
            else
            {
                System.err.println("Couldn't find Proxy factory for component " + i.children[j].name + " (type " + i.children[j].type + ")");
            }
        }

        return list;
    }
}

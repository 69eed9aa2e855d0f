package hp.obam.app;

import hp.obam.network.CBServerPackage.Info;

import java.rmi.Remote;

/**
 * A component type served by one callback server, whose implementation keeps the type's proxies.
 * They are created by the subclass if it is a ProxyFactory, else by the implementation.
 */
class ServerComponentInfo extends ComponentInfo
{
    private Remote server;

    private CBServerImpl impl;

    ServerComponentInfo(String typeString)
    {
        this(typeString, new CBServerServer());
    }

    private ServerComponentInfo(String typeString, CBServerServer server)
    {
        this(typeString, server, server.impl);
    }

    ServerComponentInfo(String typeString, Remote server, CBServerImpl impl)
    {
        super(typeString);
        this.server = server;
        this.impl = impl;
    }

    public CBServerImpl getCBServerImpl()
    {
        return impl;
    }

    public Remote getCBServer()
    {
        return server;
    }

    public ProxyFactory getProxyFactory()
    {
        return (ProxyFactory) ((this instanceof ProxyFactory) ? this : impl);
    }

    /**
     * The handle of the callback with the given id in info, or -1.
     */
    static int callbackHandle(Info info, int id)
    {
        int handle = -1;

        for(int i = 0; i < info.callbacks.length; i ++)
        {
            if(info.callbacks[i].id == id)
            {
                handle = info.callbacks[i].handle;
            }
        }

        return handle;
    }
}

/*
 * Describes the TransferList component type under the name "TransferList" and lazily creates one
 * TransferListCBServer. That server is returned as the remote callback server, and its impl as
 * both the CBServerImpl and the ProxyFactory.
 */
package hp.obam.app;

import java.rmi.Remote;

public class TransferListComponentInfo extends ComponentInfo
{
    public static final String TYPESTRING = "TransferList";

    public TransferListComponentInfo()
    {
        super(TYPESTRING);
    }

    public CBServerImpl getCBServerImpl()
    {
        if(cbServer == null)
        {
            cbServer = new TransferListCBServer();
        }

        return cbServer.impl;
    }

    public Remote getCBServer()
    {
        if(cbServer == null)
        {
            cbServer = new TransferListCBServer();
        }

        return cbServer;
    }

    public ProxyFactory getProxyFactory()
    {
        if(cbServer == null)
        {
            cbServer = new TransferListCBServer();
        }

        return cbServer.impl;
    }

    /**
     * Static, so all TransferListComponentInfo instances share one server and impl. The first
     * getter call creates it.
     */
    private static TransferListCBServer cbServer = null;
}

/*
 * Remote-facing callback server for TransferList components, whose three methods forward unchanged
 * to one TransferListCBImpl. It has no state callback, unlike the Toggle server.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.TransferListCB;

import java.rmi.server.RemoteServer;

public class TransferListCBServer extends RemoteServer implements TransferListCB
{
    /**
     * Public so TransferListComponentInfo can return this impl as both CBServerImpl and
     * ProxyFactory.
     */
    public TransferListCBImpl impl = new TransferListCBImpl();

    public void create(Info info) throws CBException
    {
        impl.create(info);
    }

    public void destroyProxy(int handle) throws CBException
    {
        impl.destroyProxy(handle);
    }

    public byte[][] CBSendData(int handle, int operation, byte[][] value) throws CBException
    {
        return impl.CBSendData(handle, operation, value);
    }
}

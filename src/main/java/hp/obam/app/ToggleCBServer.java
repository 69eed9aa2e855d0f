/*
 * Remote-facing callback server for Toggle components: each of its four methods forwards its
 * arguments unchanged to one ToggleCBImpl and returns that object's result. The remote layer and
 * the proxy factory therefore work on the same impl instance.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ToggleCB;

import java.rmi.server.RemoteServer;

/**
 * The callback server for the Toggle
 *
 */
public class ToggleCBServer extends RemoteServer implements ToggleCB
{
    /**
     * Public so ToggleComponentInfo can hand out this same instance as both the CBServerImpl and
     * the ProxyFactory.
     */
    public ToggleCBImpl impl = new ToggleCBImpl();

    public int callback(int handle, boolean state) throws CBException
    {
        return impl.callback(handle, state);
    }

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

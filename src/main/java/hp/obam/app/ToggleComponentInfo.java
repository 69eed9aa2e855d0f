/*
 * Describes the Toggle component type under the name "Toggle" and lazily creates one
 * ToggleCBServer. That server is returned as the remote callback server, and its impl is returned
 * as both the CBServerImpl and the ProxyFactory.
 */
package hp.obam.app;

import java.rmi.Remote;

public class ToggleComponentInfo extends ComponentInfo
{
    public static final String TYPESTRING = "Toggle";

    public ToggleComponentInfo()
    {
        super(TYPESTRING);
    }

    public CBServerImpl getCBServerImpl()
    {
        if(cbServer == null)
        {
            cbServer = new ToggleCBServer();
        }

        return cbServer.impl;
    }

    public Remote getCBServer()
    {
        if(cbServer == null)
        {
            cbServer = new ToggleCBServer();
        }

        return cbServer;
    }

    public ProxyFactory getProxyFactory()
    {
        if(cbServer == null)
        {
            cbServer = new ToggleCBServer();
        }

        return cbServer.impl;
    }

    /**
     * Static, so every ToggleComponentInfo shares one server and one impl. Whichever getter runs
     * first creates it.
     */
    private static ToggleCBServer cbServer = null;
}

/*
 * Component description registered under the LogfileMonitor type string. All three accessors
 * lazily create one LogfileMonitorCBServer, held in a static field and shared by every instance.
 * Two of them return the server's impl, once as a CBServerImpl and once as a ProxyFactory; the
 * third returns the remote server itself.
 */
package hp.obam.app;

import java.rmi.Remote;

public class LogfileMonitorComponentInfo extends ComponentInfo {
    public LogfileMonitorComponentInfo() {
        super(TYPESTRING);
    }

    public hp.obam.app.CBServerImpl getCBServerImpl()   {
        // The first call to any of the three accessors creates the server; later calls reuse it.
        if (cbServer == null) {
            cbServer = new LogfileMonitorCBServer();
        }

        return cbServer.impl;
    }

    public Remote getCBServer()   {
        if (cbServer == null) {
            cbServer = new LogfileMonitorCBServer();
        }

        return cbServer;
    }

    public ProxyFactory getProxyFactory()   {
        if (cbServer == null) {
            cbServer = new LogfileMonitorCBServer();
        }

        // Returns the same impl object as getCBServerImpl, viewed as a proxy factory.
        return cbServer.impl;
    }

    public static final String TYPESTRING = "LogfileMonitor";

    /**
     * Static, so every LogfileMonitorComponentInfo shares one callback server.
     */
    private static LogfileMonitorCBServer cbServer = null;
}

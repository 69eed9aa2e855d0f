/*
 * Registers the "AppContext" component type and supplies the callback server for it, exposing the
 * remote object and its impl.
 */
package hp.obam.app;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* Used to describe the AppContext within the OBAM framework.
*/
public class AppContextComponentInfo extends ComponentInfo
{
    public static final String TYPESTRING =  "AppContext";
    
    public AppContextComponentInfo()
    {
        // Each constructor call replaces the static server shared by all instances; if creation
        // throws RemoteException, the trace is printed and the field keeps its previous value.
        super(TYPESTRING);
        try {
			cbServer = new AppContextCBServer();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    private static AppContextCBServer cbServer = null;

    public CBServerImpl getCBServerImpl() {
        return cbServer.impl;
    }
    
    public Remote getCBServer() {
        return cbServer;
    }
}

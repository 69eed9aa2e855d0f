/*
 * Registers the "ExtensionSel" component type, lazily creating one CBServerServer and one
 * BeanFactory that are shared by all instances.
 */
package hp.obam.app;

import java.rmi.Remote;

/**
* Used to describe the BeanComponent within the OBAM framework.
*/
public class BeanComponentInfo extends ComponentInfo
{
    public static final String TYPESTRING = "ExtensionSel";
    
    public BeanComponentInfo()
    {
        super(TYPESTRING);
    }
    
    public CBServerImpl getCBServerImpl() {
        // The server is created on first use by either accessor, so getCBServerImpl and
        // getCBServer return parts of the same shared object.
        if( cbServer == null ) {
            cbServer = new CBServerServer();
        }
        return cbServer.impl;
    }
    
    public Remote getCBServer() {
        if( cbServer == null ) {
            cbServer = new CBServerServer();
        }
        return cbServer;
    }
    
    private static CBServerServer cbServer = null;
    
    public ProxyFactory getProxyFactory() {
		// The factory is created once on first request and reused afterwards.
		if( itsFactory == null )
			itsFactory = new BeanFactory();
		return itsFactory;
    }
    
    private static BeanFactory itsFactory = null;
}

package hp.obam.app;

import java.rmi.Remote;

/**
 * <b>ExtensionViewComponentInfo</b> implements ComponentInfo for ExtensionViews.
 */
public class ExtensionViewComponentInfo extends ComponentInfo {
    public static final String TYPESTRING = "ExtensionView";

    /**
     * Constructor.
     */
	public ExtensionViewComponentInfo() {
		super(TYPESTRING);
    }

    /**
     * Returns CBServerImpl for the component.
     */
    public CBServerImpl getCBServerImpl() {
		return cbServer.impl; 
    }
    
    /**
     * Returns CBServer for the component.
     */
    public Remote getCBServer() {	
		return cbServer;
    }

    /**
     * Returns ProxyFactory for the component.
     */
    public ProxyFactory getProxyFactory() {
    	return cbServer.impl;
    }

    private static ExtensionViewCBServer cbServer = new ExtensionViewCBServer();
}

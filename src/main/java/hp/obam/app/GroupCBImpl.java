package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

/**
 * <b>GroupCBImpl</b> handles incoming callback calls and passes
 * them to the correct proxies. It is wrapped in GroupCBServer.
 *
 * In addition to this Callback implementation, this class also implements the
 * ProxyFactory interface to create new Group proxies.
 */
public class GroupCBImpl extends CBServerImpl implements ProxyFactory {

        /**
         * Creates new Group proxy together with proxies for its children.
         *
         * @param context  The corresponding AppContext
         * @param info  component Info received from the server
         * @return  Reference to the new Group proxy
         */
        public Proxy createProxy(AppContext context, Info info) {
	    int[] callbackIds = { -1, -1, -1 };
	    // Create list of callback id's for the group
	    for (int i = 0 ; i < info.callbacks.length ; ++i) {
	        callbackIds[info.callbacks[i].id] = info.callbacks[i].handle;
	    }

	    // Create the Group proxy
	    Group selector = new Group(context, info.name, info.handle, callbackIds);
	    
	    // Create the children of Group
	    for(int i = 0 ; i < info.children.length ; ++i) {
			ProxyFactory pf = AppContext.getProxyFactory(info.children[i].type);
			if (pf != null) {
			    selector.addSelector((Selector)pf.createProxy(context, info.children[i]));
	        } else {
				System.err.println("Couldn't find Proxy factory for component " + info.children[i].name + " (type " + info.children[i].type + ")");
	        }
	    }
	    
	    return selector;
    }
        
        /**
         * Performs entry-callback for the specific Group component. 
         *
         * @param handle  Group Handle
         * @return  Value returned by the callback
         *
         * @exception CBException Thrown, when there is an exception in callback
         */
        public int entryCallback(int handle) throws CBException {
	    try {
	        Group group = (Group)lookup(handle);
	    
            return group.entryCallback();
        } catch (Exception e) {
            throw new CBException("GroupCB.entryCallback(): " + e.toString());
        }
    }

    /**
     * Performs back-callback
     *
     * @param handle  Handle to the Group
     * @return  Value returned by the callback
     *
     * @exception CBException Thrown, when there is an exception in callback
     */
    public int backCallback(int handle) throws CBException {
        try {
            Group group = (Group)lookup(handle);
    
            return group.backCallback();
        } catch (Exception e) {
            throw new CBException("GroupCB.backCallback(): " + e.toString());
        }
    }

    /**
     * Performs next-callback
     *
     * @param handle  Handle to the Group
     * @return  Value returned by the callback
     *
     * @exception CBException Thrown, when there is an exception in callback
     */
    public int nextCallback(int handle) throws CBException {
        try {
            Group group = (Group)lookup(handle);
                
            return group.nextCallback();
        } catch (Exception e) {
            throw new CBException("GroupCB.nextCallback(): " + e.toString());
        }
    }
}

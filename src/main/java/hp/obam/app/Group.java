package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.GroupUI;

/**
 * <b>Group</b> implements a group component.
 */
public class Group extends Selector {
    
    // UI server and callbacks
    private GroupUI uiServer;
    private GenericISSCallback entryCb;
    private GenericISSCallback backCb;
    private GenericISSCallback nextCb;

    /**
     * Constructor.
     *
     * @param context  AppContext
     * @param groupName  Name of the group
     * @param type  Type of the component
     * @param handle  Handle of the component
     * @param callbackId  Identifier of the entry callback
     */
    public Group (AppContext context, String groupName, int type, int handle, int callbackId) {
        super(context, groupName, type, handle);

        // Store callbackId and look up callback
        entryCb = (GenericISSCallback)context.lookupCallback(callbackId);
		uiServer = (GroupUI)context.getUIServer(type);
    }

    /**
     * Constructor.
     *
     * @param context  AppContext
     * @param groupName  Name of the group
     * @param handle  Handle
     * @param callbackIds  Identifiers of the entry, back and next callbacks
     */
    public Group (AppContext context, String groupName, int handle, int[] callbackIds) {
        super(context, groupName, 9, handle);

        // Store callbackId's and look up callbacks
        entryCb = (GenericISSCallback)context.lookupCallback(callbackIds[0]);
        backCb = (GenericISSCallback)context.lookupCallback(callbackIds[1]);
        nextCb = (GenericISSCallback)context.lookupCallback(callbackIds[2]);
        uiServer = (GroupUI)context.getUIServer(9);
    }

    /**
     * Invokes the group entry callback.
     *
     * @return  Callback return value
     */
    public int entryCallback() {
        int retval = 0;
        if (entryCb != null) {
            CallbackContext context = new CallbackContext(this);
            retval = entryCb.invoke(context, getName(), "");
        }
        return retval;
    }

    /**
     * Invokes the group back callback.
     *
     * @return  Callback return value
     */
    public int backCallback() {
        int retval = 0;
        if (backCb != null) {
            CallbackContext context = new CallbackContext(this);
            retval = backCb.invoke(context, getName(), "");
        }
        return retval;
    }

    /**
     * Invokes the group next callback.
     *
     * @return  Callback return value
     */
    public int nextCallback() {
        int retval = 0;
        if (nextCb != null) {
            CallbackContext context = new CallbackContext(this);
            retval = nextCb.invoke(context, getName(), "");
        }
        return retval;
    }

    /**
     * Sets the label for the component.
     *
     * @param newLabel  The new label
     */
    public void setLabel(String newLabel) {
        try {
            uiServer.setLabel(getHandle(), newLabel);
        } catch (ExceptionContainer e) {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch (Throwable t) {
            throw new IllegalStateException(t.toString());
        }
    }

    /**
     * Gets the component label.
     *
     * @return  The component label
     */
    public String getLabel() {
        String label ;
        try {
            label = uiServer.getLabel(getHandle());
        } catch(ExceptionContainer e) {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        } catch(Throwable t) {
            throw new IllegalStateException(t.toString());
        }
        return label;
    }
}

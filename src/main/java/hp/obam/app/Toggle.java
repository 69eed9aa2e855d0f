package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ToggleUI;

/**
 * The Toggle proxy
 *
 */
public class Toggle extends Selector
{
    private ToggleUI uiServer;
    private GenericISSCallback cb;

    public Toggle(AppContext context, String name, int handle, int callbackID)
    {
        super(context, name, 7, handle);
        cb = (GenericISSCallback) context.lookupCallback(callbackID);
        uiServer = (ToggleUI) context.getUIServer(7);
    }

    /**
     * invoke the callback associated with the proxy
     * @param value  the state of the switch 
     */
    public int callback(boolean value)
    {
        int result = 0;

        if(cb != null)
        {
            result = cb.invoke(new CallbackContext(this), getName(), value ? "ON" : "OFF" );
        }

        return result;
    }

    /**
     * set the label for the switch
     * @param label label string
     */
    public void setLabel(String label)
    {
        try
        {
            uiServer.setLabel(getHandle(), label);
        }
        catch(ExceptionContainer e)
        {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(Throwable e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * get  the label for the switch
     * @return label string
     */
    public String getLabel()
    {
        try
        {
            return uiServer.getLabel(getHandle());
        }
        catch(ExceptionContainer e)
        {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(Throwable e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * set the state of the switch
     * @param state on(true) or off(false)
     */
    public void setState(boolean state)
    {
        try
        {
            uiServer.setState(getHandle(), state);
        }
        catch(ExceptionContainer e)
        {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(Throwable e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * get the state of the switch
     * @return on(true) or off(false)
     */
    public boolean getState()
    {
        try
        {
            return uiServer.getState(getHandle());
        }
        catch(ExceptionContainer e)
        {
            ObamDataHelper.getException(e.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
        }
        catch(Throwable e)
        {
            throw new IllegalStateException(e.toString());
        }
    }
}

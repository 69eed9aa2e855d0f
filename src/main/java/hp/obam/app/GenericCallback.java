package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>GenericCallback</b> implements generic callback that have no parameters and no return value.
 */
public class GenericCallback extends Callback {
 
    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */
	public GenericCallback(AppContext context, String callbackName, CallbackType cbType) { 
		super(context, callbackName, cbType);
    }
  
    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback
     */
	public void invoke(CallbackContext context) {
		CallbackInstance instance = new CallbackInstance(context, this);
        instance.enter();
        if(getType() == CallbackType.CALLBACK_FUNCTION)
        {
            logEvent();
            invokeImpl(getFunctionHandle());
        } else {
            doNonFunction(context);
        }
        instance.exit();
    }
    
    private native void invokeImpl(int functionHandle);
}

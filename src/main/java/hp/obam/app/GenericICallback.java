package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>GenericICallback</b> implements generic callback that have no parameters
 * but return an int.
 */
public class GenericICallback 
	extends Callback { 
 
    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */	
	public GenericICallback(AppContext context, String callbackName, CallbackType cbType) {
		super(context, callbackName, cbType);
	} 

    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback
     * @return  Value returned by the callback
     */    
	public int invoke(CallbackContext context) {
		int retval = 0;
		CallbackInstance instance = new CallbackInstance(context, this);
        instance.enter();
		if (getType() == CallbackType.CALLBACK_FUNCTION) {
			logEvent();
			retval = invokeImpl(getFunctionHandle());
		} else {
            retval = doNonFunction(context);
        }
		instance.exit();
		return retval;
	}
	
    /**
     * Calls the native wrapper for generic callback. Returns value for callback function.
     *
     * @param functionHandle  Function handle set by Application Engine
     * @return  Value returned by the callback function
     */    
	protected native int invokeImpl(int functionHandle);
}

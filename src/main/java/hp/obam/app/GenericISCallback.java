package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>GenericISCallback</b> abstracts generic callback with a string parameter and a return value.
 */
public class GenericISCallback extends Callback {
	
    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */
    public GenericISCallback(AppContext context, String callbackName, CallbackType cbType) {
			super(context, callbackName, cbType);
	}

    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback
     * @param param  A string parameter that is passed to the callback
     * @return  Value returned by the callback
     */
	public int invoke(CallbackContext context, String param) {
		int retval = 0;
		CallbackInstance instance = new CallbackInstance(context, this);
		instance.enter();
		if (getType() == CallbackType.CALLBACK_FUNCTION) {
			logEvent();
			retval = invokeImpl(getFunctionHandle(), param);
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
     * @param param  A string parameter that is passed to the callback function
     * @return  Value returned by the callback function
     */    
	private native int invokeImpl(int functionHandle, String param); 
}

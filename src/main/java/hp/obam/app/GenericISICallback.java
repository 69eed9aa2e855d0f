package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>GenericISICallback</b> implements a generic callback with a string and int parameters
 * and int return value.
 */
public class GenericISICallback 
	extends Callback {
	
    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */    
	public GenericISICallback(AppContext context, String callbackName, CallbackType cbType) {
		super(context, callbackName, cbType);
	}

    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback
     * @param param1  String parameter that is passed to the callback
     * @param param2  Int parameter that is passed to the callback
     * @return  Value returned by the callback
     */
	public int invoke(CallbackContext context, String param1, int param2) {
		int retval = 0;
		CallbackInstance instance = new CallbackInstance(context, this);
		instance.enter();
		if (getType() == CallbackType.CALLBACK_FUNCTION) {
            logEvent();
			retval = invokeImpl(getFunctionHandle(), param1, param2);
		} else {
            retval = doNonFunction(context);
        }
        instance.exit();
		return retval;
	}
	
    /**
     * Calls the native wrapper for generic callback.
     *
     * @param functionHandle  Function handle set by Application Engine
     * @param param1  String parameter that is passed to the callback function
     * @param param2  Int parameter that is passed to the callback function
     * @return  Value returned by the callback function
     */        
	private native int invokeImpl(int functionHandle, String param1, int param2); 
}

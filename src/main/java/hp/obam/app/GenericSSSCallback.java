package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>GenericSSSCallback</b> implements callbacks with two string parameters
 * and string return value.
 */
public class GenericSSSCallback extends Callback {
    
    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */    
	public GenericSSSCallback(AppContext context, String callbackName, CallbackType cbType) {
        super(context, callbackName, cbType);
	}
    
    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback
     * @param name  First string parameter for the callback
     * @param value  Second string parameter for the callback
     * @return  Value returned by the callback
     */        
	public String invoke(CallbackContext context, String name, String value) {
		String retval=null;
		CallbackInstance instance = new CallbackInstance(context, this);
		instance.enter();
        logEvent();
        retval = invokeImpl(getFunctionHandle(), name, value);
        instance.exit();
		return retval;
	}

    /**
     * Calls the native wrapper for generic callback. Returns value for callback function.
     *
     * @param functionHandle  Function handle set by Application Engine
     * @param name  First string parameter that is passed to the callback function
     * @param value  Second string parameter that is passed to the callback function
     * @return  Value returned by the callback function
     */
	private native String invokeImpl(int functionHandle, String name, String value); 
}

package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>GenericISSCallback</b> implements callbacks that have two string parameters
 * and an int return value.
 */
public class GenericISSCallback extends Callback {

    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */	
	public GenericISSCallback(AppContext context, String callbackName, CallbackType cbType) {
        super(context, callbackName, cbType);
        setEvent(EventLog.FIELD_VALIDATION_CB_EVENT);
	}
    
    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback
     * @param name  First string parameter for the callback
     * @param value  Second string parameter for the callback
     * @return  Value returned by the callback
     */
	public int invoke(CallbackContext context, String name, String value) {
		int retval=0;
		CallbackInstance instance = new CallbackInstance(context, this);
		instance.enter();
		if (getType() == CallbackType.CALLBACK_FUNCTION) {
			logEvent();
			retval = invokeImpl(getFunctionHandle(), name, value);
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
     * @param name  First string parameter that is passed to the callback function
     * @param value  Second string parameter that is passed to the callback function
     * @return  Value returned by the callback function
     */    
	private native int invokeImpl(int functionHandle, String name, String value); 
}

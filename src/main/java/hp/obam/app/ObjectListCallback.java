package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

/**
 * <b>ObjectListCallback</b> fills an object list. The callback adds the objects through Uilib,
 * which finds the list in the callback's context.
 */
public class ObjectListCallback
	extends Callback {

    /**
     * Constructor.
     *
     * @param context  AppContext, that is used for logging etc.
     * @param callbackName  The callback string in callback definition file
     * @param cbType  The type of the callback
     */
	public ObjectListCallback(AppContext context, String callbackName, CallbackType cbType) {
		super(context, callbackName, cbType);
		setEvent(EventLog.OBJECT_LIST_INIT_CB_EVENT);
	}

    /**
     * Invokes the callback.
     *
     * @param context  CallbackContext for the callback, holding the list
     * @param ol  The list to fill
     * @param flags  Flags passed to the callback
     * @param parentKey  Key of the parent object, or null
     * @param levelName  Name of the level to fill, or null
     * @param parentKeyIndex  Index of the parent's key attribute
     * @return  Value returned by the callback: 1 keeps the list in the browser
     */
	public int invoke(CallbackContext context, ObjectList ol, int flags, String parentKey,
			String levelName, int parentKeyIndex) {
		int retval = 0;
		CallbackInstance instance = new CallbackInstance(context, this);
		instance.enter();
		if (getType() == CallbackType.CALLBACK_FUNCTION) {
			logEvent();
			retval = invokeImpl(getFunctionHandle(), flags, parentKey, levelName, parentKeyIndex);
		} else {
			retval = doNonFunction(context);
		}
		instance.exit();
		return retval;
	}

    /**
     * Calls the native wrapper, which calls int f(int, char*, char*, int).
     */
	private native int invokeImpl(int functionHandle, int flags, String parentKey,
			String levelName, int parentKeyIndex);
}

/*
 * A menu item callback that branches on its callback type, wrapping each call in a
 * CallbackInstance whose enter and exit bracket the work.
 */
package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

public class MenuItemCallback extends GenericICallback {
    public MenuItemCallback(AppContext appContext, String name,
							CallbackType type) {
		super(appContext, name, type);
	}

    /**
     * Returns the result of the chosen path; unknown type values give -1.
     */
    public int invoke(CallbackContext context) {
		int retval = 0;
		CallbackInstance instance = new CallbackInstance(context, this);
        instance.enter();

		switch (getType().value()) {
		  case 1 : // function callback
			logEvent();
			retval = invokeImpl(getFunctionHandle());
			break;

		  case 2 : // command callback
			logEvent();
			retval = execCommand(context);
			// Positive command results are mapped to -1, so 3 becomes -1, while 0 and negatives
			// pass through unchanged.
			if (retval > 0) {
				retval = -1;
			}
			break;

		  // Unlike the other two cases, window callbacks are not logged.
		  case 3 : // window callback
			retval = invokeWindow(context);
			break;

		  default :
			retval = -1;
			break;
		}

		instance.exit();
		return retval;
	}
}

/*
 * Adds no behaviour to GenericICallback and only passes its arguments on to the parent
 * constructor.
 */
package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

public class ExecuteMeFirstCallback extends GenericICallback {

	public ExecuteMeFirstCallback(AppContext app, String cb, CallbackType type) {
		super(app, cb, type);
	}

}

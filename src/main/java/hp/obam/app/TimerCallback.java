/*
 * Timer callback that runs between CallbackInstance enter and exit. It either calls a native
 * function with the timer's target and id or hands off to doNonFunction, and on finalization it
 * releases its function handle when told to.
 */
package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

public class TimerCallback extends Callback {
     //==============================================================
     // constructor/destructor
     //--------------------------------------------------------------
     public TimerCallback (AppContext context, int fcnHandle, boolean releaseHandle) {
         super (context, fcnHandle);
	 // The field initializer below runs before this body, so the value assigned here is the one
	 // that sticks.
	 this.releaseHandle = releaseHandle;
     }
    //==============================================================
    // callback
    //--------------------------------------------------------------
    public void invoke (CallbackContext context,
					   String target, int timerId) {
	CallbackInstance inst = new CallbackInstance (context, this);
	inst.enter();

	if (getType() == CallbackType.CALLBACK_FUNCTION) {
	    logEvent ();
	    invokeImpl (getFunctionHandle (), target, timerId);
	} else {
	    doNonFunction(context);
	}
	inst.exit();

    }

    //==============================================================
    // helper methods
    //--------------------------------------------------------------
    private native void invokeImpl (int functionHandle, String target,
				    int timerId);

    public void finalize() {
	// The handle is released only when the callback was built with releaseHandle true. Pass false
	// when the handle is also used elsewhere, or it is released when this object is collected.
	if (releaseHandle) {
	    Library.releaseFunction(getFunctionHandle());
	}
    }

    //==============================================================
    // fields
    //--------------------------------------------------------------
    private boolean releaseHandle = false;
}

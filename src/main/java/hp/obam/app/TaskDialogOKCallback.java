package hp.obam.app;

import hp.obam.network.AppContextUIPackage.CallbackType;

public class TaskDialogOKCallback extends GenericICallback {
    //==============================================================
    // constructor
    //--------------------------------------------------------------
    public TaskDialogOKCallback (AppContext context, String target,
				 CallbackType type) {
	super (context, target, type);
    }

    //==============================================================
    // remote method invocation
    //--------------------------------------------------------------
    public int invoke (CallbackContext context) {
	// enter and exit bracket the dispatch. rc stays -1 when the type is not 1, 2 or 3.
	CallbackInstance inst = new CallbackInstance (context, this);
	inst.enter();

	int rc = -1;
	// 1 = function, 2 = command, 3 = window
	switch (getType().value()) {
	case 1:
	    logEvent ();
	    rc = invokeImpl (getFunctionHandle ());
	    break;

	case 2:
	    logEvent ();
	    rc = execCommand (context);
	    // Currently, a return code from a command of 0 means "handled".
	    // We need to be sure NOT to return 0 when calling our target of
	    // this command for the event handling to work correctly.
	    if (rc > 0) {
		// Only positive codes are replaced; 0 and negative codes from the command are returned
		// unchanged.
		rc = -1;
	    }
	    break;

	case 3:
	    // Window callbacks are not logged, unlike the function and command cases.
	    rc = invokeWindow (context);
	    break;

	default:
	    break;
	}

	inst.exit();
	return rc;
    }
}

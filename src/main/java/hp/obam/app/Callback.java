/*
 * Describes one UI callback bound to an application context. It may be a command string run
 * through a native method after its field variables are filled in, a task dialog to open, or a
 * native function found by name or given as a handle. doNonFunction picks between command and
 * window callbacks by the type's numeric value. getFunctionHandle finds a function callback's
 * handle only when it is first needed. When an event number is set, it is logged before a command
 * runs.
 */
package hp.obam.app;

import hp.obam.FieldVariable;
import hp.obam.TaskDialogNotFoundException;
import hp.obam.network.AppContextUIPackage.CallbackType;

public class Callback {

	private AppContext app;

	private String cb;

	private int handle;

	private CallbackType type;

	private int funcHandle = -1;

	private int event = -1;

	private boolean synchronous = true; // default for callbacks is 'synchronous'

	/**
	 * Set only in the command-callback constructor, so the field-variable scan of the string
	 * happens once.
	 */
	private boolean hasVariables = false;

	public Callback(AppContext app, String cb, CallbackType type) {
		this.app = app;
		this.cb = cb;
		this.type = type;
		// Registering gives the callback its handle; the function-handle constructor skips this
		// and leaves handle at -1 and cb at null.
		this.handle = app.registerCallback(this);

		if (type == CallbackType.CALLBACK_COMMAND) {
			hasVariables = FieldVariable.containsFieldVariables(cb);
		}
	}

	public Callback(AppContext app, int funcHandle) {
		this.app = app;
		this.type = CallbackType.CALLBACK_FUNCTION;
		this.handle = -1;
		this.funcHandle = funcHandle;
	}

	public AppContext getAppContext() {
		return app;
	}

	public String getCallback() {
		return cb;
	}

	public int getHandle() {
		return handle;
	}

	public CallbackType getType() {
		return type;
	}

	public String toString() {
		return "[" + this.getClass().getName() + " " + cb + "]";
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public int getEvent() {
		return event;
	}

	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}

	public boolean getSynchronous() {
		return synchronous;
	}

	protected int execCommand(CallbackContext context) {
		int result = 0;

		String cb = this.cb;
		// Variables come from the task dialog if the context has one, otherwise from the browser;
		// with neither, the unchanged string is run.
		if (hasVariables) {
			TaskDialog dialog = context.getTaskDialog();
			if (dialog != null) {
				cb = dialog.resolveFieldVariables(this.cb);
			} else {
				Browser browser = context.getBrowser();
				if (browser != null) {
					cb = browser.resolveFieldVariables(this.cb);
				}
			}
		}

		result = execCommandImpl(cb);
		return result;
	}

	protected native int execCommandImpl(String cb);

	protected int invokeWindow(CallbackContext context) {
		int result = 0;

		try {
			// The parent for the new dialog is chosen in this order: task dialog, then browser,
			// then the application context itself.
			Proxy parent = context.getTaskDialog();
			if (parent == null) {
				parent = context.getBrowser();
				if (parent == null) {
					parent = context.getAppContext();
				}
			}
			result = app.invokeTaskDialog(cb, parent, false);
		} catch (TaskDialogNotFoundException exception) {
			System.err
					.println("Warning: task_dialog \"" + cb + "\" not found.");
		}

		return result;
	}

	protected int doNonFunction(CallbackContext context) {
		int result = -1;

		// Any type value other than 2 or 3, including a function callback, returns -1 without
		// running anything.
		switch (type.value()) {
			case 2: // command callback
				logEvent();
				result = this.execCommand(context);
				break;
			case 3: // window callback
				result = invokeWindow(context);
				break;
		}

		return result;
	}

	protected int getFunctionHandle() {
		// A known handle, or any non-function type, is returned at once; if the lookup below
		// fails, funcHandle stays -1 and the next call tries again.
		if (funcHandle != -1 || type != CallbackType.CALLBACK_FUNCTION)
			return funcHandle;

		try {
			funcHandle = app.findFunction(cb);
		} catch (UnsatisfiedLinkError e) {
			System.err.println(app.getAppName() + ": Couldn't find callback "
					+ cb + ": " + e.getMessage());
		}

		return funcHandle;
	}

	protected void logEvent() {
		// -1 is the same value as EventLog.NO_EVENT, and nothing is logged for it.
		if (event != -1)
			EventLog.logEvent(event, cb);
	}

}

/*
 * Receives TaskDialog callbacks from the network and builds TaskDialog proxies from component
 * descriptions. createProxy turns an Info record into a TaskDialog, registers it with the
 * AppContext, and then builds and attaches each child through the factory for the child's type.
 * Each callback method looks up a dialog by handle, calls the matching TaskDialog method, and
 * rethrows any Exception as a CBException that names the method.
 */
package hp.obam.app;

import hp.obam.network.CBException;
import hp.obam.network.CBServerPackage.Info;

/**
 * TaskDialogCBImpl carries out the TaskDialogCB callbacks and
 * creates TaskDialog proxies.
 */

public class TaskDialogCBImpl extends CBServerImpl implements ProxyFactory {
    public Proxy createProxy(AppContext ctx, Info ci) {
	// Slots are indexed by callback id in the order the TaskDialog constructor reads them: entry,
	// exit, OK, cancel. Ids that are absent stay -1, and an id outside 0..3 makes the assignment
	// throw.
	int[] taskDialogCBHandles = {-1, -1, -1, -1};

	// Assign handles for all dialog-associated callbacks.
	for (int i = 0; i < ci.callbacks.length; i++) {
	    taskDialogCBHandles[ci.callbacks[i].id] = ci.callbacks[i].handle;
	}

	TaskDialog newTaskDialog = new TaskDialog(ctx, ci.name, ci.handle,
						  taskDialogCBHandles);
	// The dialog is registered with the context before any of its children are built.
	ctx.addTaskDialog(newTaskDialog);

	// Now create all the dialog's children
	for (int i = 0; i < ci.children.length; i++) {
	    ProxyFactory factory = AppContext.getProxyFactory(ci.children[i].type);
	    if (factory != null) {
		// Each child proxy is cast to Selector, so a factory that returns another Proxy type
		// throws ClassCastException.
		Selector child = (Selector)factory.createProxy(ctx, ci.children[i]);
		newTaskDialog.addSelector(child);
	    }
	    else {
		// This is a Proxy/Component factory mismatch (bad)
		System.err.println("Couldn't find Proxy factory for component " + ci.children[i].name +
				   " (type " + ci.children[i].type + ")");
	    }
	}

	return newTaskDialog;
    }

    /**
     * An empty menu item name becomes null. A dispatcherHandle of -1 means there is no opener;
     * otherwise the opener is looked up in the callback server of the component type given by
     * dispatchComponent. Any failure, including a handle that is not a TaskDialog, reaches the
     * caller as a CBException that carries the original toString text.
     */
    public int entryCallback(int taskDialogHandle, String menuItemName,
			     int dispatcherHandle, int dispatchComponent)
	throws CBException {
	try {

	    if (menuItemName.equals("")) {
		menuItemName = null;
	    }

	    TaskDialog taskDialog = (TaskDialog)lookup(taskDialogHandle);
	    Proxy dispatcherProxy = null;
	    if (dispatcherHandle != -1) {
		dispatcherProxy = AppContext.getComponentInfo(dispatchComponent).getCBServerImpl().lookup(dispatcherHandle);
	    }

	    return taskDialog.entryCallback(menuItemName, dispatcherProxy);
	}
	catch (Exception e) {
	    CBException cbe = new CBException("TaskDialogCB.entryCallback(): " + e.toString());
	    throw cbe;
	}
    }

    public int exitCallback(int taskDialogHandle)throws CBException {
	try {
	    TaskDialog taskDialog = (TaskDialog)lookup(taskDialogHandle);
	    return taskDialog.exitCallback();
	}
	catch (Exception e) {
	    throw new CBException("TaskDialogCB.exitCallback(): " + e.toString());
	}
    }

    public int okCallback(int taskDialogHandle)throws CBException {
	try {
	    TaskDialog taskDialog = (TaskDialog)lookup(taskDialogHandle);
	    return taskDialog.okCallback();
	}
	catch (Exception e) {
	    throw new CBException("TaskDialogCB.okCallback(): " + e.toString());
	}
    }

    public int cancelCallback(int taskDialogHandle)throws CBException {
	try {
	    TaskDialog taskDialog = (TaskDialog)lookup(taskDialogHandle);
	    return taskDialog.cancelCallback();
	}
	catch (Exception e) {
	    throw new CBException("TaskDialogCB.cancelCallback(): " + e.toString());
	}
    }

    public void exit(int windowHandle, int exitCode)throws CBException {
	try {
	    TaskDialog taskDialog = (TaskDialog)lookup(windowHandle);
	    taskDialog.exit(exitCode);
	}
	catch (Exception e) {
	    throw new CBException("TaskDialogCB.exit(): " + e.toString());
	}
    }
}

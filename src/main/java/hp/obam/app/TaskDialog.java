/*
 * Server-side proxy for a task dialog that is shown on a client. It holds the dialog's handle, its
 * four callback objects and a tree of Selector children, and it forwards display and property
 * requests to the TaskDialogUI server object. Network callbacks arrive through TaskDialogCBImpl,
 * which calls entryCallback, exitCallback, okCallback, cancelCallback or exit here. entryCallback
 * and invoke record the parent proxy, and getMenuItemName later walks that parent chain. Each
 * remote call turns a failure into an IllegalStateException; when the failure is an
 * ExceptionContainer, the message is the stack-trace text it carries.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.Util;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.TaskDialogUI;

import java.util.Vector;

/**
 *  TaskDialog is the server-side representation of the
 *  TaskDialog component. TaskDialog establishes callbacks
 *  which the client's CBThread will invoke over the network.
 *  TaskDialog also lets the developer invoke the dialog itself
 *  on the user's screen and manipulate its various properties,
 *  such as title and text in its various subcomponents.
 */


public class TaskDialog extends Proxy {
    /**
     * Remote UI object fetched from the AppContext in the constructor; every display and property
     * method below sends its request through it, keyed by getHandle().
     */
    private TaskDialogUI uiServer;
    private String name;		// dialog's internal name
    /**
     * Top-level Selector children, added by addSelector and searched by findSelector; guarded by
     * this object's monitor, it starts with room for 10 and grows as needed.
     */
    private Vector selectors;
    /**
     * Proxy that last opened this dialog, set by entryCallback and invoke, or null when there was
     * none; getMenuItemName follows it when this dialog has no menu item name of its own.
     */
    private Proxy parent;

    // These are set every time the menu selects the dialog
    // They remain accessible by subdialogs, even if the subdialog
    // was not directly invoked by a menu.
    private String menuItemName;

    /**
     * Resolved from the handles given to the constructor; any of these may be null, and the
     * matching callback method below then returns 0 without calling anything.
     */
    private GenericISICallback entryCb;
    private GenericISICallback exitCb;
    private TaskDialogOKCallback okCb;
    private GenericISCallback cancelCb;

    /**
     * cbHandles must hold at least four entries, read in the order entry, exit, OK, cancel;
     * TaskDialogCBImpl fills the slots of unregistered callbacks with -1.
     */
    public TaskDialog(AppContext appContext, String name,
		      int handle, int [] cbHandles)  {
	super(appContext, 2, handle);
	this.name = name;

	// Look up callback instances
	this.entryCb = (GenericISICallback)appContext.lookupCallback(cbHandles[0]);
	this.exitCb = (GenericISICallback)appContext.lookupCallback(cbHandles[1]);
	this.okCb = (TaskDialogOKCallback)appContext.lookupCallback(cbHandles[2]);
	this.cancelCb = (GenericISCallback)appContext.lookupCallback(cbHandles[3]);

	this.uiServer = (TaskDialogUI)appContext.getUIServer(2);
	selectors = new Vector(10);
    }

    /**
     * Depth-first, case-insensitive search: each top-level selector's own name is tested first,
     * then its subtree through Selector.findSelector, and the first match wins. It returns null
     * when nothing matches, including when no selectors were added. The list is cloned under the
     * lock so that the walk runs without holding it while addSelector adds elements.
     */
    public Selector findSelector(String name) {
	Selector selector = null;
	Vector selectorCopy;
	synchronized(this) {
	    selectorCopy = (Vector)selectors.clone();
	}

	int nSelectors = selectorCopy.size();
	for (int i = 0; i < nSelectors; i++) {
	    Selector sel = (Selector)selectorCopy.elementAt(i);
	    // name must be non-null, since equalsIgnoreCase is called on it.
	    if (name.equalsIgnoreCase(sel.getName())) {
		selector = sel;
		break;
	    }
	    else {
		selector = sel.findSelector(name);
	    }
	    if (selector != null) {
		break;
	    }
	}
	return selector;
    }

    // The "subselector" extension to group button selectors.
    // Subselectors have names in the format "<taskdialog>__<subselector>"
    // ie. "dialog1__subselector1"
    public String getSubselectorName(String name) {
	String gbName = null;
	// Splits at the last "__", so "a__b__c" gives dialog part "a__b" and subselector "c". Example:
	// with dialog name "dialog1", "DIALOG1__sub1" returns "sub1", while "dialog2__sub1" or a name
	// without "__" returns null.
	int separator = name.lastIndexOf("__");
	if (separator != -1) {
	    String taskDialogName = name.substring(0, separator);
	    if (taskDialogName.equalsIgnoreCase(getName()))  {
		gbName = name.substring(separator + 2);
	    }
	}
	return gbName;
    }

    public Proxy getParent() {
	return parent;
    }

    public String getName() {
	return name;
    }

    /**
     * Registers a top-level child and points it back at this dialog; its parent is cleared because
     * top-level selectors of a TaskDialog have none. Synchronized to match the locked clone in
     * findSelector.
     */
    public synchronized void addSelector(Selector selector) {
	selectors.addElement(selector);
	selector.setTaskDialog(this);
	selector.setParent(null);  // no parent for TaskDialogs
    }


    /**
     * Runs when the client opens the dialog. A null or empty menu item name is stored as null, so
     * getMenuItemName falls back to the parent chain. The parent is recorded before the callback
     * runs, so the callback can read both values. The callback itself receives the argument as
     * passed, and the method returns 0 when there is no usable entry callback.
     */
    public int entryCallback(String menuItemName, Proxy parent) {
	int retValue = 0;

	if ((menuItemName == null) || (menuItemName.equals(""))) {
	    this.menuItemName = null;
	} else {
	    this.menuItemName = menuItemName;
	}
	this.parent = parent;

	// An entry callback whose handle is -1 is treated as not registered.
	if ((entryCb != null) && (entryCb.getHandle() != -1)) {
	    retValue = entryCb.invoke(new CallbackContext(this, menuItemName),
				      name, 0);
	}
	return retValue;
    }

    public int exitCallback() {
	int retValue = 0;
	if (exitCb != null) {
	    retValue = exitCb.invoke(new CallbackContext(this), name, 0);
	}
	return retValue;
    }

    /**
     * The OK callback gets only the context, while the exit and cancel callbacks also receive the
     * dialog name.
     */
    public int okCallback() {
	int retValue = 0;
	if (okCb != null) {
	    retValue = okCb.invoke(new CallbackContext(this));
	}
	return retValue;
    }

    public int cancelCallback() {
	int retValue = 0;
	if (cancelCb != null) {
	    retValue = cancelCb.invoke(new CallbackContext(this), name);
	}
	return retValue;
    }

    /**
     * Reached from TaskDialogCBImpl.exit with the client's exit code; here the code is ignored.
     */
    public void exit(int exitCode) {
	// Default implementation is a no-op.
	return;
    }



    /**
     * Asks the client to show this dialog and returns the UI server's int result. The opener is
     * named by its handle, or by -1 when dispatcher is null. The dispatcher becomes the parent
     * first, so a subdialog opened this way can inherit its opener's menu item name.
     */
    public int invoke(Proxy dispatcher) {
	int dispatcherHandle = -1;
	int info = 0;

	if (dispatcher != null) {
	    dispatcherHandle = dispatcher.getHandle();
	}

	this.parent = dispatcher;

	try {
	    info = uiServer.invoke(getHandle(), dispatcherHandle, false);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}

	return info;
    }


    /**
     * Shows the dialog with no opener, so parent becomes null.
     */
    public int invoke() {
	return invoke(null);
    }

    public void dismiss() {
	try {
	    uiServer.dismiss(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void reset() {
	try {
	    uiServer.reset(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void raise() {
	try {
	    uiServer.raise(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    /**
     * Queries the client on every call; no visibility or modified state is kept on this side.
     */
    public boolean isVisible() {
	boolean visibleResult = false;
	try {
	    visibleResult = uiServer.isVisible(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
	return visibleResult;
    }



    public boolean isModified() {
	boolean modResult = false;
	try {
	    modResult = uiServer.isModified(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
	return modResult;
    }

    /**
     * The message string is sent as given, with no checks for null or empty text.
     */
    public void transientMessage(String message) {


	try {
	    uiServer.transientMessage(getHandle(), message);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void setTitle(String title) {
	try {
	    this.uiServer.setTitle(getHandle(), title);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public String getTitle() {
	try {
	    return this.uiServer.getTitle(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void setSubselectorLabel(String subselectorName, String label) {
	try {
	    // The label is passed through Util.replaceChars to replace "&" with an empty string before
	    // it is sent, so getSubselectorLabel can return text that differs from the label given
	    // here.
	    String stripLabel = Util.replaceChars(label, "&", "", true);
	    this.uiServer.setSubselectorLabel(getHandle(), subselectorName, stripLabel);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public String getSubselectorLabel(String subselectorName) {
	try {
	    return this.uiServer.getSubselectorLabel(getHandle(), subselectorName);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void setSubselectorVisible(String subselectorName, boolean value) {
	try {
	    this.uiServer.setSubselectorVisible(getHandle(), subselectorName, value);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public boolean isSubselectorVisible(String subselectorName) {
	try {
	    return this.uiServer.isSubselectorVisible(getHandle(), subselectorName);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void setSubselectorDim(String subselectorName, boolean value) {
	try {
	    this.uiServer.setSubselectorDim(getHandle(), subselectorName, value);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public boolean isSubselectorDim(String subselectorName) {
	try {
	    return this.uiServer.isSubselectorDim(getHandle(), subselectorName);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    /**
     * Returns this dialog's menu item name, or else the nearest one found by walking up parents
     * that are TaskDialogs; the walk returns null at a parent of another type or at no parent.
     * Example: dialog A is entered from menu item "Print" and then calls B.invoke(A); B has no
     * name of its own, so B.getMenuItemName() returns "Print".
     */
    public String getMenuItemName() {
	if (menuItemName != null) {
	    return menuItemName;
	}

	if (parent instanceof TaskDialog) {
	    return ((TaskDialog)parent).getMenuItemName();
	}
	return null;
    }

    public String getCurrentPage() {
	try {
	    return this.uiServer.getCurrentPage(getHandle());
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    public void setNextPage(String pageLabel) {
	try {
	    this.uiServer.setNextPage(getHandle(), pageLabel);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }

    /**
     * The substitution is done by the UI server and not here; the returned string is its result.
     */
    public String resolveFieldVariables(String str) {
	try {
	    return this.uiServer.resolveFieldVariables(getHandle(), str);
	}
	catch (ExceptionContainer ec) {
	    ObamDataHelper.getException(ec.bytes);
	    throw new IllegalStateException(ObamDataHelper.getStackTrace(ec.bytes));
	}
	catch (Throwable e) {
	    throw new IllegalStateException(e.toString());
	}
    }
}

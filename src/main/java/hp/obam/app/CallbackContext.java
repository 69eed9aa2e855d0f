/*
 * Carries the UI objects a callback runs against: the application context plus whichever browser,
 * object list, task dialog, selector or extension view started it. Each constructor sets only what
 * its source provides. The getters fill the gaps by following links between objects, such as a
 * task dialog's parent chain up to a browser, or a browser to its current object list. Some
 * getters store the value they find, so later calls return it. vetoRefresh is only stored and
 * returned here.
 */
package hp.obam.app;

public class CallbackContext {

	private AppContext app;

	private Browser browser;

	private ObjectList objectList;

	private TaskDialog dialog;

	private Selector selector;

	private String menuItemName;

	private boolean vetoRefresh = false;

	private ExtensionView extView;

	public CallbackContext(AppContext app) {
		this.app = app;
	}

	public CallbackContext(Browser browser) {
		this.app = browser.getAppContext();
		this.browser = browser;
	}

	public CallbackContext(Browser browser, String menuItemName) {
		this.app = browser.getAppContext();
		this.browser = browser;
		this.menuItemName = menuItemName;
	}

	public CallbackContext(ObjectList objectList) {
		this.app = objectList.getAppContext();
		this.objectList = objectList;
	}

	public CallbackContext(ObjectList objectList, Browser browser) {
		this.app = objectList.getAppContext();
		this.objectList = objectList;
		this.browser = browser;
	}

	public CallbackContext(TaskDialog dialog) {
		this.app = dialog.getAppContext();
		this.dialog = dialog;
	}

	public CallbackContext(TaskDialog dialog, String menuItemName) {
		this.app = dialog.getAppContext();
		this.dialog = dialog;
		this.menuItemName = menuItemName;
	}

	public CallbackContext(Selector selector) {
		this.app = selector.getAppContext();
		// The dialog is copied from the selector now; if it is null, getTaskDialog asks the
		// selector again later.
		this.dialog = selector.getTaskDialog();
		this.selector = selector;
	}

	public CallbackContext(ExtensionView extView) {
		this.app = extView.getAppContext();
		this.browser = extView.getBrowser();
		this.extView = extView;
	}

	public AppContext getAppContext() {
		return app;
	}

	public Browser getBrowser() {
		Browser browser = null;

		// With no stored browser, the extension view is asked again on every call.
		if (this.browser == null && extView != null)
			browser = extView.getBrowser();
		else
			browser = this.browser;

		// If there is still no browser, one is found through the task dialog's chain of parents.
		if (browser == null) {
			TaskDialog td = getTaskDialog();
			if (td != null)
				browser = getBrowser(td);
		}

		return browser;
	}

	/**
	 * Walks up through nested task dialogs until it meets a browser; a null parent or any other
	 * parent type gives null. Example: dialog D2 whose parent is dialog D1, whose parent is
	 * browser B, returns B.
	 */
	public Browser getBrowser(TaskDialog td) {
		Browser browser = null;
		Proxy parent = td.getParent();
		if (parent != null) {
			if (parent instanceof Browser)
				browser = (Browser) parent;
			else if (parent instanceof TaskDialog)
				browser = getBrowser((TaskDialog) parent);
		}
		return browser;
	}

	public ObjectList getObjectList() {
		ObjectList objectList = null;

		if (this.objectList == null) {
			// the resolved browser is kept in the field
			browser = getBrowser();
			if (browser != null)
				objectList = browser.getCurrentObjectList();
		} else {
			objectList = this.objectList;
		}

		return objectList;
	}

	public TaskDialog getTaskDialog() {
		// Stores the dialog found through the selector, so later calls skip the selector.
		if (dialog == null && selector != null)
			dialog = selector.getTaskDialog();
		return dialog;
	}

	public Selector getSelector() {
		return selector;
	}

	public String getMenuItemName() {
		// Falls back to the dialog's menu item name and keeps it; if that is also null, the dialog
		// is asked again next time.
		if (menuItemName == null) {
			TaskDialog dialog = getTaskDialog();
			if (dialog != null)
				menuItemName = dialog.getMenuItemName();
		}
		return menuItemName;
	}

	public void setVetoRefresh(boolean v) {
		vetoRefresh = v;
	}

	public boolean getVetoRefresh() {
		return vetoRefresh;
	}
}

/*
 * Represents a dialog field on the application side and keeps a tree of child selectors, each
 * pointing back at its parent and sharing the task dialog set on an ancestor. Field properties are
 * read and written by naming a method to the UI server through sendToUI, which returns the first
 * answer element and turns UIException into IllegalStateException.
 */
package hp.obam.app;

import hp.obam.network.UIException;

import java.util.Vector;

/**
 * A field of a task dialog, possibly holding other selectors. The field properties every kind
 * shares go to the UI server through UISendData, named as the methods here.
 */
public class Selector extends Proxy {

	/**
	 * A shared empty argument array for calls that pass nothing.
	 */
	static final Object[] NO_ARGS = new Object[0];

	private String name;

	private Vector selectors = new Vector();

	private TaskDialog taskDialog;

	private Proxy parent;

	public Selector(AppContext app, String name, int type, int handle) {
		super(app, type, handle);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Adding also makes this selector the child's parent, so setParent need not be called
	 * separately.
	 */
	public synchronized void addSelector(Selector selector) {
		selectors.addElement(selector);
		selector.setParent(this);
	}

	/**
	 * Searches the children and their children, ignoring case; null if none matches.
	 */
	public Selector findSelector(String name) {
		Vector selectorCopy;
		synchronized (this) {
			// Clones under the lock, then searches the copy without it, so recursion into children
			// never holds this selector's lock. Matching is depth-first: a child is checked before
			// its own children, and they come before the next sibling.
			selectorCopy = (Vector) selectors.clone();
		}
		for (int i = 0; i < selectorCopy.size(); i++) {
			Selector sel = (Selector) selectorCopy.elementAt(i);
			if (name.equalsIgnoreCase(sel.getName()))
				return sel;
			sel = sel.findSelector(name);
			if (sel != null)
				return sel;
		}
		return null;
	}

	public synchronized void setTaskDialog(TaskDialog taskDialog) {
		this.taskDialog = taskDialog;
		// Pushes the dialog down the whole subtree; selectors added later do not get it until this
		// is called again.
		for (int i = 0; i < selectors.size(); i++)
			((Selector) selectors.elementAt(i)).setTaskDialog(taskDialog);
	}

	public TaskDialog getTaskDialog() {
		return taskDialog;
	}

	public void setParent(Proxy parent) {
		this.parent = parent;
	}

	public void setVisible(boolean state) {
		tellUI("setVisible", state);
	}

	public boolean isVisible() {
		return askUI("isVisible");
	}

	public void setDim(boolean state) {
		tellUI("setDim", state);
	}

	public boolean isDim() {
		return askUI("isDim");
	}

	public void setFocus() {
		sendToUI("setFocus", NO_ARGS);
	}

	public int getHeight(boolean usefont) {
		return ((Integer) sendToUI("getHeight",
				new Object[] { Boolean.valueOf(usefont) })).intValue();
	}

	public void setHeight(int height, boolean usefont) {
		sendToUI("setHeight", new Object[] { Integer.valueOf(height),
				Boolean.valueOf(usefont) });
	}

	public boolean isModified() {
		return askUI("isModified");
	}

	public void setModified(boolean modified) {
		tellUI("setModified", modified);
	}

	public boolean getReset() {
		return askUI("getReset");
	}

	public void setReset(boolean reset) {
		tellUI("setReset", reset);
	}

	public boolean isOptional() {
		return askUI("isOptional");
	}

	public void setOptional(boolean optional) {
		tellUI("setOptional", optional);
	}

	public boolean isValidated() {
		return askUI("isValidated");
	}

	public void setValid(boolean valid) {
		tellUI("setValid", valid);
	}

	private boolean askUI(String method) {
		// An empty or null answer gives null, and unboxing it throws NullPointerException, so the
		// UI must answer these queries with a Boolean.
		return ((Boolean) sendToUI(method, NO_ARGS)).booleanValue();
	}

	private void tellUI(String method, boolean state) {
		sendToUI(method, new Object[] { Boolean.valueOf(state) });
	}

	/**
	 * Sends method to the UI server and returns the first element of its answer, or null.
	 */
	Object sendToUI(String method, Object[] args) {
		try {
			Object[] result = UISendData(method, args);
			return (result == null || result.length == 0) ? null : result[0];
		} catch (UIException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}

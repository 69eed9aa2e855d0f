package hp.obam.app;

/**
 * Proxy for a selector that shows one of its groups at a time.
 */
public class Switchable extends Selector {

	public Switchable(AppContext context, String name, int handle) {
		super(context, name, 18, handle);
	}

	/**
	 * Shows the group named; the UI runs the groups' callbacks.
	 */
	public void setGroup(String group) {
		sendToUI("setGroup", new Object[] { group });
	}
}

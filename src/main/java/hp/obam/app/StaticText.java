/*
 * Proxies a static text in the UI: each method forwards a named call and its arguments to the UI
 * through sendToUI, and getLabel casts the reply to String.
 */
package hp.obam.app;

/**
 * Proxy for a static text: a label or an image.
 */
public class StaticText extends Selector {

	public StaticText(AppContext context, String name, int handle) {
		this(context, name, 6, handle);
	}

	/**
	 * Lets a subclass pass its own type code in place of 6.
	 */
	protected StaticText(AppContext context, String name, int type, int handle) {
		super(context, name, type, handle);
	}

	public String getLabel() {
		return (String) sendToUI("getLabel", NO_ARGS);
	}

	public void setLabel(String label) {
		sendToUI("setLabel", new Object[] { label });
	}

	public void setImage(String image) {
		sendToUI("setImage", new Object[] { image });
	}
}

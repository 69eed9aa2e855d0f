package hp.obam.browser;

/**
 * Thrown when a status line item of a browser is unknown.
 */
public class StatusLineItemNotFoundException extends Exception {
	public StatusLineItemNotFoundException() {
		super();
	}

	public StatusLineItemNotFoundException(String s) {
		super(s);
	}
}

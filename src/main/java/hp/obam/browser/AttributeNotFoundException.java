package hp.obam.browser;

/**
 * Thrown when an attribute of a browser is unknown.
 */
public class AttributeNotFoundException extends Exception {
	public AttributeNotFoundException() {
		super();
	}

	public AttributeNotFoundException(String s) {
		super(s);
	}
}

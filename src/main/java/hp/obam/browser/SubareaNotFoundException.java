package hp.obam.browser;

/**
 * Thrown when a subarea of a browser is unknown.
 */
public class SubareaNotFoundException extends Exception {
	public SubareaNotFoundException() {
		super();
	}

	public SubareaNotFoundException(String s) {
		super(s);
	}
}

package hp.obam;

/**
 * Thrown when a browser name is unknown.
 */
public class BrowserNotFoundException extends Exception {
	public BrowserNotFoundException() {
		super();
	}

	public BrowserNotFoundException(String s) {
		super(s);
	}
}

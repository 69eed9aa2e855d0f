package hp.obam.app;

/**
 * An error in the description file.
 */
public class ParseException extends Exception {
	public ParseException(String message) {
		super(message);
	}
}

package hp.obam;

/**
 * General failure of the application engine.
 */
public class ObamException extends Exception {
	public ObamException(String s) {
		super(s);
	}
}

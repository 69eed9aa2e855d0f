package hp.obam.browser;

/**
 * Thrown when a level of a browser is unknown.
 */
public class LevelNotFoundException extends Exception {
	public LevelNotFoundException() {
		super();
	}

	public LevelNotFoundException(String s) {
		super(s);
	}
}

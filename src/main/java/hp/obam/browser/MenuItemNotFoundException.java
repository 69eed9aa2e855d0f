package hp.obam.browser;

/**
 * Thrown when a menu item of a browser is unknown.
 */
public class MenuItemNotFoundException extends Exception {
	public MenuItemNotFoundException() {
		super();
	}

	public MenuItemNotFoundException(String s) {
		super(s);
	}
}

package hp.obam.browser;

/**
 * Thrown when a path leads to no node of the list it is looked up in.
 */
public class BadPathException extends Exception {
    public BadPathException() {
        super();
    }

    public BadPathException(String path) {
        super(path);
    }
}

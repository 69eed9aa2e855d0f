package hp.obam;

/**
 * Thrown when a component type has no ComponentInfo.
 */
public class ComponentInfoNotFoundException extends Exception {
	public ComponentInfoNotFoundException() {
		super();
	}

	public ComponentInfoNotFoundException(String s) {
		super(s);
	}
}

package hp.obam.app;

/**
 * A natively loaded library.
 */
public class Library {
	/**
	 * Load a library.
	 */
	public static synchronized native Library load(String name);

	/**
	 * Find a function by name.
	 */
	public static synchronized native int findFunction(String name, int res[]);

	/**
	 * Release a function.
	 */
	public static synchronized native void releaseFunction(int function);

	private Library(String path, int handle) {
		this.path = path;
		this.handle = handle;
	}

	/**
	 * returns the library path.
	 */
	public String getPath() {
		return path;
	}

	/**
	 * returns the library handle.
	 */
	public int getHandle() {
		return handle;
	}

	private String path;
	private int handle;
}

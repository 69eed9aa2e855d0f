package hp.obam;

/**
 * Developer diagnostics, and whether the JVM runs under the native launcher.
 */
public class Debug {
	/**
	 * Set to "true" by the native launcher that starts the JVM. The launcher owns the process,
	 * so Main and TestMain must not call System.exit then.
	 */
	public static final String JAVA_STAR_PROPERTY = "obam.javaStar";

	public static void devError(String message) {
		System.err.println(message);
	}

	public static void assert_(boolean condition) {
		if (!condition) {
			new Throwable("Assertion failed").printStackTrace();
		}
	}

	public static boolean javaStarRunning() {
		return Boolean.getBoolean(JAVA_STAR_PROPERTY);
	}
}

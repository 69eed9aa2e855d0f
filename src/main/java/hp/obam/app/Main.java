/*
 * Launches the application. The native library is loaded in a static initializer before main runs,
 * and the process exits with status 1 if it cannot be found. Main then hands the arguments to
 * AppContext.main and exits with status 0 afterwards unless the debugger check reports it is
 * running.
 */
package hp.obam.app;

import hp.obam.Debug;

public class Main {
    static {
        // First, make sure we can find our libraries!!
        try {
            System.loadLibrary("obam");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Couldn't find libobam.sl. Is SHLIB_PATH set right?");
            System.exit(1);
        }
    }

    public static void main(String[] args) {
        AppContext.main(args);

        // Skipping the exit keeps the JVM alive after AppContext.main returns while that check
        // holds.
        if (!Debug.javaStarRunning()) {
            System.exit(0);
        }
    }
}

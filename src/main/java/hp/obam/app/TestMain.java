/*
 * Starts AppContext with arguments obtained from native code, then exits unless
 * Debug.javaStarRunning() returns true.
 */
package hp.obam.app;

import hp.obam.Debug;

public class TestMain {
    public static void main (String[] args) {
	String[] newArgs = getAppArgs ();
	AppContext.main (newArgs);
	if (! Debug.javaStarRunning ()) {
	    System.exit (0);
	}
    }

    private native static String[] getAppArgs ();
}

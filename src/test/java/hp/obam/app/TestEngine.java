package hp.obam.app;

import java.lang.reflect.Method;

/**
 * The engine's one-time set-up that AppContext.main does before it builds an AppContext: libobam
 * and the private static init(), which registers the component types; and the command line of a
 * child JVM.
 */
class TestEngine {

    static void init() throws Exception {
        System.loadLibrary("obam");
        Method init = AppContext.class.getDeclaredMethod("init");
        init.setAccessible(true);
        init.invoke(null);
    }

    /** A JVM like this one, with libobam's directory, for the options, class and arguments given. */
    static ProcessBuilder java(String... args) {
        String[] command = new String[args.length + 4];
        command[0] = System.getProperty("java.home") + "/bin/java";
        command[1] = "-cp";
        command[2] = System.getProperty("java.class.path");
        command[3] = "-Djava.library.path=target/lib";
        System.arraycopy(args, 0, command, 4, args.length);
        return new ProcessBuilder(command);
    }
}

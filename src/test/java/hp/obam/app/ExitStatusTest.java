/*
 * Starts Main, and then the launcher script, as separate processes and checks their exit codes.
 * The code is 1 with no arguments and 3 when a generated description file's entry callback exits.
 * Output is kept in a field so that a failing launcher check can print it.
 */
package hp.obam.app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The process exits with the status given to setResult, under Main and under the launcher
 * target/bin/obam; test_exit (src/test/c/callbacks.c) calls ui_exit(3) from the entry callback.
 */
public class ExitStatusTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String output;

    private int run(ProcessBuilder pb) throws Exception {
        // The child gets this JVM's class path through CLASSPATH, so it finds the same classes.
        pb.environment().put("CLASSPATH", System.getProperty("java.class.path"));
        Process p = pb.redirectErrorStream(true).start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is read to the end before waitFor, so a full pipe cannot stall the child.
        for (int c; (c = in.read()) != -1; ) {
            out.write(c);
        }
        output = out.toString();
        return p.waitFor();
    }

    private int main(String[] args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "hp.obam.app.Main";
        System.arraycopy(args, 0, command, 1, args.length);
        return run(TestEngine.java(command));
    }

    private String exitApp() throws Exception {
        File df = folder.newFile("exit.df");
        FileWriter w = new FileWriter(df);
        // The generated file points at the test library and names test_exit as the entry function.
        w.write("application \"exit\" {\n library \"target/test-lib/libobamtest.so\";\n"
                + " entry function \"test_exit\";\n}\n");
        w.close();
        return df.getPath();
    }

    @Test
    public void mainExitsWithTheApplicationStatus() throws Exception {
        assertEquals(1, main(new String[0]));
        assertEquals(3, main(new String[] { "exit", exitApp() }));
    }

    @Test
    public void theLauncherStartsTheApplicationWithItsArguments() throws Exception {
        assertEquals(1, run(new ProcessBuilder("target/bin/obam")));
        assertTrue(output, output.contains("usage: obam "));
        assertEquals(3, run(new ProcessBuilder("target/bin/obam", exitApp())));
    }
}

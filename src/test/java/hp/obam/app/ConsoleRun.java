package hp.obam.app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Runs Main on a description file in a JVM of its own, as a user does, with the UI stand-in's
 * console lines on standard input. Instead of typing, "await TEXT" waits until the output holds
 * TEXT, and "show until TEXT" types show until it does, at most 20 s either way. A line
 * "-Dname=value" sets that system property of Main's JVM.
 */
class ConsoleRun {

    /** Standard output and error of Main, then "status N". */
    static String run(String appName, String file, String... lines) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<String>(Arrays.asList(java, "-cp",
            "target/classes" + File.pathSeparator + "target/lib/*", "-Djava.library.path=target/lib"));
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("-D"))
                command.add(lines[i]);
        }
        command.addAll(Arrays.asList("hp.obam.app.Main", appName, file));
        ProcessBuilder pb = new ProcessBuilder(command);
        Process p = pb.redirectErrorStream(true).start();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final InputStream output = p.getInputStream();
        Thread reader = new Thread() {
            public void run() {
                try {
                    for (int b = output.read(); b >= 0; b = output.read()) {
                        synchronized (out) {
                            out.write(b);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        reader.start();
        OutputStream in = p.getOutputStream();
        for (int i = 0; i < lines.length; i++) {
            String text = lines[i].startsWith("await ") ? lines[i].substring(6)
                : lines[i].startsWith("show until ") ? lines[i].substring(11) : null;
            for (int tries = 0; text != null && !has(out, text); tries++) {
                assertTrue(lines[i] + " in:\n" + out, tries < 100);
                if (lines[i].startsWith("show "))
                    in.write("show\n".getBytes());
                in.flush();
                Thread.sleep(200);
            }
            if (text == null && !lines[i].startsWith("-D"))
                in.write((lines[i] + "\n").getBytes());
            in.flush();
        }
        in.close();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        reader.join();
        return out + "status " + p.exitValue();
    }

    private static boolean has(ByteArrayOutputStream out, String text) {
        synchronized (out) {
            return out.toString().contains(text);
        }
    }

    static void assertHas(String out, String... texts) {
        for (int i = 0; i < texts.length; i++)
            assertTrue(texts[i] + " in:\n" + out, out.contains(texts[i]));
    }
}

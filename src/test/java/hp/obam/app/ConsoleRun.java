package hp.obam.app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs Main on a description file in a JVM of its own, as a user does, with the UI stand-in's
 * console lines on standard input ("sleep N" waits N ms instead of typing).
 */
class ConsoleRun {

    /** Standard output and error of Main, then "status N". */
    static String run(String appName, String file, String... lines) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", "target/classes" + File.pathSeparator + "target/lib/*",
            "-Djava.library.path=target/lib", "hp.obam.app.Main", appName, file);
        Process p = pb.redirectErrorStream(true).start();
        OutputStream in = p.getOutputStream();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("sleep "))
                Thread.sleep(Integer.parseInt(lines[i].substring(6)));
            else
                in.write((lines[i] + "\n").getBytes());
            in.flush();
        }
        in.close();
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream output = p.getInputStream();
        for (int b = output.read(); b >= 0; b = output.read())
            out.write(b);
        return out + "status " + p.exitValue();
    }

    static void assertHas(String out, String... texts) {
        for (int i = 0; i < texts.length; i++)
            assertTrue(texts[i] + " in:\n" + out, out.contains(texts[i]));
    }
}

package hp.obam.app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The dialog jobs as a user does them: Main on a description file in a JVM of its own, with the
 * UI stand-in's console lines on standard input.
 */
public class DialogJobsTest {

    /** Standard output and error of Main on src/test/resources/dialogs.df, then "status N". */
    private static String run(String... lines) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java, "-cp", "target/classes" + File.pathSeparator + "target/lib/*",
            "-Djava.library.path=target/lib", "hp.obam.app.Main", "dialogs", "src/test/resources/dialogs.df");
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

    private static void assertHas(String out, String... texts) {
        for (int i = 0; i < texts.length; i++)
            assertTrue(texts[i] + " in:\n" + out, out.contains(texts[i]));
    }

    @Test
    public void commandAndFunctionCallbacks() throws Exception {
        String out = run("open greet", "type greet name Ann", "press greet upper", "toggle greet polite", "show",
                         "press greet help", "ok greet");
        assertHas(out, "TextEdit name: ANN", "Toggle polite: ON", "StaticText hint: OK greets politely.",
                  "help| ObAM example", "Hello, ANN", "greet: closed", "status 0");
    }

    @Test
    public void selectionListAndWindowCallbacks() throws Exception {
        String out = run("open settings", "select settings colour 2", "dselect settings colour 1", "quit");
        assertHas(out, "info: Colour: green", "TaskDialog greet \"\" open", "greet closed", "settings closed");
    }

    @Test
    public void callbackSelectsAnItemByItsColumnValue() throws Exception {
        String out = run("open settings", "press settings green", "show", "quit");
        assertHas(out, "green: selected", "2* green");
    }

    @Test
    public void okConfirmsAndCancelInforms() throws Exception {
        String out = run("open settings", "type settings status 3", "ok settings", "yes", "open settings",
                         "cancel settings", "quit");
        assertHas(out, "confirm: Settings: Quit with status 3?", "info: settings: Settings unchanged.",
                  "TextEdit status: 3", "status 3");
    }

    @Test
    public void timerFillsTheMonitoredLogAndExtensionRunsItsMethod() throws Exception {
        String out = run("open settings", "sleep 4500", "press settings stamp", "show", "quit");
        assertHas(out, "settings.log| tick 1", "2  tick 1");
        assertTrue(out, out.matches("(?s).*ExtensionSel clock: \\d ticks.*"));
    }

    @Test
    public void unknownDialogAndField() throws Exception {
        String out = run("open greet", "press greet lost", "open other", "quit");
        assertHas(out, "Warning: task_dialog \"nosuch\" not found.", "ui_put_data: error -2");
    }
}

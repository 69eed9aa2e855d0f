package hp.obam.app;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Remote mode on loopback: the UI stand-in hp.obam.RemoteUI in one JVM, Main with obam.uiIORFile
 * in another, the engine's callback servers reached through their v1.1 stubs and skeletons.
 */
public class RemoteModeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Process xvfb;
    private Process ui;

    @After
    public void stop() {
        if (ui != null)
            ui.destroyForcibly();
        if (xvfb != null)
            xvfb.destroy();
    }

    /** The contents of the file once it holds the text (at most 20 s). */
    private static String await(File file, String text) throws Exception {
        String contents = "";
        for (int i = 0; i < 200 && !contents.contains(text); i++) {
            Thread.sleep(100);
            contents = new String(Files.readAllBytes(file.toPath()));
        }
        assertTrue(text + " in:\n" + contents, contents.contains(text));
        return contents;
    }

    /**
     * Starts the stand-in on the X display given, with the console lines given (its input stays
     * open with none), and then Main on a dialog whose button runs test_display (callbacks.c) and
     * a browser whose menu item opens that dialog.
     */
    private Process start(String display, File uiOut, File engineOut, String... lines) throws Exception {
        File ior = folder.newFile("ior");
        File df = folder.newFile("remote.df");
        FileWriter w = new FileWriter(df);
        w.write("application \"remote\" { library \"target/test-lib/libobamtest.so\"; }\n"
                + "task_dialog \"d\" { entry command \"true\"; ok command \"echo ok: ${name}\"; text_edit \"name\" { }\n"
                + " push_button \"x\" { callback function \"test_display\"; } }\n"
                + "browser \"b\" { menu_item \"m\" { callback window \"d\"; } }\n");
        w.close();
        ProcessBuilder pb = TestEngine.java("hp.obam.RemoteUI", ior.getPath());
        if (display != null)
            pb.environment().put("DISPLAY", display);
        ui = pb.redirectErrorStream(true).redirectOutput(uiOut).start();
        OutputStream in = ui.getOutputStream();
        for (int i = 0; i < lines.length; i++)
            in.write((lines[i] + "\n").getBytes());
        if (lines.length > 0)
            in.close();
        else
            in.flush();
        await(uiOut, "UI ready");
        return TestEngine.java("-Dobam.uiIORFile=" + ior, "hp.obam.app.Main", "remote", df.getPath())
            .redirectErrorStream(true).redirectOutput(engineOut).start();
    }

    @Test
    public void aMenuItemOpensADialogThatRunsThroughTheRemoteUIAndItsXDisplay() throws Exception {
        xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-listen", "tcp")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String display = new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
        File uiOut = folder.newFile("ui.out");
        File engineOut = folder.newFile("engine.out");
        Process engine = start(":" + display, uiOut, engineOut, "menu b m", "type d name Ann", "press d x", "ok d");
        assertTrue(engine.waitFor(30, TimeUnit.SECONDS));
        String out = await(engineOut, "ok: Ann");
        assertTrue(out, out.matches("(?s)<obam status=\"CONNECTED\">.*xdpyinfo on :\\d+: 0\n.*"));
        assertEquals(out, 0, engine.exitValue());
        await(uiOut, "d closed");
    }

    @Test
    public void theEngineEndsWithStatus1WhenTheUIIsKilled() throws Exception {
        File engineOut = folder.newFile("engine.out");
        Process engine = start(null, folder.newFile("ui.out"), engineOut);
        await(engineOut, "CONNECTED");
        ui.destroyForcibly();
        assertTrue(engine.waitFor(30, TimeUnit.SECONDS));
        assertEquals(1, engine.exitValue());
        await(engineOut, "Lost communication with client");
    }
}

/*
 * Sets up an AppContext whose TaskDialog, Group and TextEdit UI servers are all one dynamic proxy.
 * The proxy records each call as the method name plus its first two arguments and answers true.
 * The tests then ask a component's callback server to create a dialog tree or a logfile monitor,
 * as the UI would. They check that the new components can be reached through AppContext by type
 * and handle, and through Uilib calls made inside a callback. They also check that a monitor
 * counts and returns lines appended to its file after it was created.
 */
package hp.obam.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import hp.obam.ObamDataHelper;
import hp.obam.network.CBServer;
import hp.obam.network.GroupUI;
import hp.obam.network.ProxyUI;
import hp.obam.network.TaskDialogUI;
import hp.obam.network.TextEditUI;
import hp.obam.network.CBServerPackage.CallbackInfo;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.ProxyInfo;
import hp.obam.network.LogfileMonitorCBPackage.LMInfo;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Components the UI creates through the callback servers are reached by name and by handle.
 */
public class ProxyRegistrationTest {

    private static AppContext app;

    /** What the UI servers were asked: "method handle arg". */
    private static Vector calls = new Vector();

    @BeforeClass
    public static void startApp() throws Exception {
        TestEngine.init();
        app = new AppContext(new String[] { "test", "test.desc" });
        // Handle 1 matches the parent handle given to the top-level dialog and to the monitor
        // below.
        app.setHandle(1);

        Object ui = java.lang.reflect.Proxy.newProxyInstance(
            ProxyRegistrationTest.class.getClassLoader(),
            new Class[] { TaskDialogUI.class, GroupUI.class, TextEditUI.class, ProxyUI.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // Every UI call records args[0] and args[1], so each method that reaches this
                    // handler must take at least two arguments.
                    calls.addElement(m.getName() + " " + args[0] + " " + args[1]);
                    // UISendData has to answer with encoded data, here a single Boolean true,
                    // which ui_is_visible turns into its result; the other methods get a plain
                    // Boolean.
                    if (m.getName().equals("UISendData"))
                        return ObamDataHelper.getBytes(new Object[] { Boolean.TRUE });
                    return Boolean.TRUE;
                }
            });
        app.addUIServer("TaskDialog", (Remote) ui);
        app.addUIServer("Group", (Remote) ui);
        app.addUIServer("TextEdit", (Remote) ui);
    }

    private static Info info(int type, String name, int handle, int parentType, int parentHandle,
                             Info[] children, ProxyInfo proxyInfo) {
        return new Info(type, name, handle, parentType, parentHandle, new CallbackInfo[0],
                        children, proxyInfo);
    }

    @Test
    public void dialogCreatedByTheUIIsFoundByNameAndHandle() throws Exception {
        // The tree is dialog 10 (type 2) holding Outer 11, which holds Inner 13 (both type 9),
        // which holds Field 12 (type 8); each child names its parent's type and handle.
        Info field = info(8, "Field", 12, 9, 13, new Info[0], null);
        Info inner = info(9, "Inner", 13, 9, 11, new Info[] { field }, null);
        Info outer = info(9, "Outer", 11, 2, 10, new Info[] { inner }, null);
        ((CBServer) AppContext.getComponentInfo(2).getCBServer())
            .create(info(2, "dlg", 10, 1, 1, new Info[] { outer }, null));

        // The Uilib calls run inside an entered CallbackInstance, and exit is in finally so the
        // instance is left even when an assertion fails.
        CallbackInstance instance = new CallbackInstance(new CallbackContext(app), new Callback(app, 0));
        instance.enter();
        try {
            // The field was created as "Field" but is looked up as "FIELD", so the lookup ignores
            // case.
            assertTrue(Uilib.ui_is_visible("dlg", "FIELD"));
            assertTrue(Uilib.ui_is_visible("dlg", "dlg__sub"));
            try {
                Uilib.ui_get_height("dlg", "nothing", false);
                fail();
            } catch (UilibException e) {
                assertEquals(Uilib.FIELD_NOT_FOUND, e.code);
            }
        } finally {
            instance.exit();
        }
        // The recorded calls show that the field query was sent to the field's handle 12 and the
        // subselector query to the dialog's handle 10.
        assertEquals("UISendData 12 isVisible", calls.elementAt(0));
        assertEquals("isSubselectorVisible 10 sub", calls.elementAt(1));

        TextEdit edit = (TextEdit) AppContext.getProxy(8, 12);
        assertEquals("Field", edit.getName());
        assertSame(app.findTaskDialog("dlg"), edit.getTaskDialog());
        assertSame(app.findTaskDialog("dlg"), AppContext.getProxy(2, 10));
        // Destroying through the type-8 server removes the proxy from the registry that getProxy
        // reads.
        AppContext.getCBServerImpl(8).destroyProxy(12);
        assertNull(AppContext.getProxy(8, 12));
    }

    @Test
    public void logfileMonitorFollowsAGrowingFile() throws Exception {
        File log = File.createTempFile("monitor", ".log");
        log.deleteOnExit();
        // The file holds "aa" and "bbbb", each ended by a newline, and then a trailing "c" with no
        // newline.
        append(log, "aa\nbbbb\nc");
        ((CBServer) AppContext.getComponentInfo(16).getCBServer())
            .create(info(16, "log", 30, 1, 1, new Info[0], new ProxyInfo(new LMInfo(log.getPath(), 1))));
        LogfileMonitorCBImpl monitors = (LogfileMonitorCBImpl) AppContext.getCBServerImpl(16);

        // the unterminated "c" is not a line yet
        assertEquals(2, monitors.getFileStats(30).numLines);
        // Appending completes "ccc" and adds "dd", so the count grows to 4 while the same monitor
        // stays in place.
        append(log, "cc\ndd\n");
        assertEquals(4, monitors.getFileStats(30).numLines);
        String[] lines = monitors.getLines(30, 1, 3);
        assertEquals("bbbb ccc dd", lines[0] + " " + lines[1] + " " + lines[2]);
    }

    /**
     * The writer opens in append mode, so each call extends the file the monitor is following.
     */
    private static void append(File file, String text) throws Exception {
        FileWriter writer = new FileWriter(file, true);
        writer.write(text);
        writer.close();
    }
}

/*
 * Parses description files through DescriptionFile, with or without the C preprocessor, and
 * inspects the serialised ComponentDef tree it yields. The first test checks the example file's
 * whole tree, its callback classes and its proxy data. The others write small files into a
 * temporary folder and check two things: that error messages carry the file and line, and that
 * preprocessor options apply only when cpp runs. Each parse gets a new AppContext, which holds the
 * callbacks that dump resolves by handle.
 */
package hp.obam.app;

import static org.junit.Assert.*;

import hp.obam.network.CBServerPackage.AttributeDataType;
import hp.obam.network.CBServerPackage.ObjectListInfo;
import hp.obam.network.LogfileMonitorCBPackage.LMInfo;
import hp.obam.network.SelectionListCBPackage.SLInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example application's description file holds every statement kind; the build makes the
 * library it loads.
 */
public class DescriptionFileTest {

    static {
        System.loadLibrary("obam");
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppContext app;

    /**
     * The AppContext is kept in a field because dump and the assertions resolve callback handles
     * through it after parsing.
     */
    private DescriptionFile parse(String file, boolean useCpp, String[] cppOpts) throws Exception {
        app = new AppContext(new String[] { "test", file });
        DescriptionFile df = new DescriptionFile(app, file, useCpp, cppOpts);
        df.parse();
        return df;
    }

    /** "type name{slot=callback class ...}(children)" */
    private String dump(ComponentDef d) {
        // Each node starts with a space, so nested dumps join cleanly. For example, type 4 named
        // upper with one callback gives " 4 upper{0=GenericICallback}".
        StringBuffer s = new StringBuffer(" " + d.type + " " + d.name);
        if (d.callbacks.length > 0) {
            s.append("{");
            for (int i = 0; i < d.callbacks.length; i++) {
                s.append((i > 0 ? " " : "") + d.callbacks[i].id + "=" +
                         app.lookupCallback(d.callbacks[i].handle).getClass().getSimpleName());
            }
            s.append("}");
        }
        if (d.children.length > 0) {
            s.append("(");
            for (int i = 0; i < d.children.length; i++) {
                s.append(dump(d.children[i]));
            }
            s.append(")");
        }
        return s.toString();
    }

    @Test
    public void exampleParsesIntoCallbacksAndDefinitions() throws Exception {
        DescriptionFile df = parse("examples/example.df", true, new String[0]);
        df.setInitialWindow("greet");
        // uidef is read after setInitialWindow, and the root's initial_window property checked
        // below shows that the setting is in these bytes.
        ComponentDef root = (ComponentDef) new ObjectInputStream(new ByteArrayInputStream(df.uidef)).readObject();

        assertEquals(" 1 example{0=ExecuteMeFirstCallback 1=GenericICallback}("
            + " 19 files{0=GenericISICallback 1=GenericISICallback}( 0 greet{0=MenuItemCallback}"
            + " 0 settings{0=MenuItemCallback} 0 date{0=MenuItemCallback} 0 help{0=MenuItemCallback}"
            + " 0 edit{0=MenuItemCallback} 0 picked{0=MenuItemCallback} 0 sources{0=MenuItemCallback}"
            + " 20 about 3 examples{0=GenericICallback 1=GenericISSCallback 2=GenericSSSCallback}("
            + " 0 file{0=ObjectListCallback}( 0 name{0=GenericISSCallback} 0 size)))"
            + " 2 greet{1=GenericISICallback 2=TaskDialogOKCallback}( 8 name 4 upper{0=GenericICallback}"
            + " 7 polite{0=GenericISSCallback} 6 hint)"
            + " 2 settings{0=GenericISICallback 2=TaskDialogOKCallback 3=GenericISCallback}( 8 status"
            + " 13 colour{0=GenericISSCallback 1=GenericISSCallback} 14 extras"
            + " 18 mode( 9 simple( 6 nothing) 9 expert{0=GenericISSCallback 1=GenericISSCallback"
            + " 2=GenericISSCallback}( 7 trace)) 17 pick( 13 available 13 chosen) 16 log 5 clock"
            + " 4 stamp{0=GenericICallback}))", dump(root));
        // The application entry callback is the very object in the root's first callback slot.
        assertSame(app.lookupCallback(root.callbacks[0].handle), df.getAppEntryCallback());
        assertEquals("greet", root.properties.get("initial_window"));
        assertEquals("examples/help/%L", df.getHelpDirectory());
        assertEquals("example", df.getAreaName());
        assertTrue(df.browserExists("files") && df.taskDialogExists("greet") && !df.taskDialogExists("files"));

        ComponentDef browser = root.children[0];
        assertEquals("ticks", ((String[]) browser.properties.get("status_items"))[0]);
        // Child 8 is the subarea examples, because the browser's seven menu items and about come
        // before it.
        ComponentDef subarea = browser.children[8];
        // Row 2, column 0 of the browser's int table must equal the handle in the subarea's
        // callback slot 2.
        int[][] subareaIds = (int[][]) browser.proxyInfo.dataValue();
        assertEquals(subarea.callbacks[2].handle, subareaIds[2][0]);
        ObjectListInfo list = (ObjectListInfo) subarea.proxyInfo.dataValue();
        assertEquals(subarea.children[0].callbacks[0].handle, list.initCbHandle);
        assertEquals("files", list.browserId);
        // The second attribute, size, is typed integer, and the first, name, is the key.
        assertSame(AttributeDataType.ATTR_INTEGER, list.levels[0].attributes[1].dataType);
        assertTrue(list.levels[0].attributes[0].key);

        ComponentDef settings = root.children[2];
        // The settings children are status, colour, extras, mode, pick, log, clock and stamp, so
        // index 2 is extras and index 5 is log.
        SLInfo extras = (SLInfo) settings.children[2].proxyInfo.dataValue();
        assertTrue(extras.multisel && extras.attributes[1].pointer && !extras.attributes[0].pointer);
        assertEquals("two", ((String[][]) settings.children[2].properties.get("items"))[1][0]);
        LMInfo log = (LMInfo) settings.children[5].proxyInfo.dataValue();
        assertEquals("target/example.log", log.path);
        assertEquals(2, log.updateInterval);
    }

    private String write(String name, String text) throws Exception {
        File f = new File(folder.getRoot(), name);
        FileWriter out = new FileWriter(f);
        out.write(text);
        out.close();
        return f.getPath();
    }

    /**
     * Expects parse to fail with a ParseException whose message starts with the prefix, which
     * callers build as path:line:.
     */
    private void assertError(String prefix, String file) throws Exception {
        try {
            parse(file, true, new String[0]);
            fail("no ParseException");
        } catch (ParseException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith(prefix));
        }
    }

    @Test
    public void errorsNameTheFileAndLine() throws Exception {
        String f = write("syntax.df", "/* two\n lines */\ntask_dialog \"d\" {\n    title \"x\"\n}\n");
        assertError(f + ":5: ", f);
        String missing = new File(folder.getRoot(), "missing.df").getPath();
        assertError(missing + ":0: ", missing);
        f = write("include.df", "\n#include \"missing.h\"\n");
        // An unknown #include is reported on its own line, 2, and no space is required after the
        // colon.
        assertError(f + ":2:", f);
        f = write("library.df", "application \"a\" {\n library \"nowhere.so\";\n}\n");
        // A library that cannot be loaded is reported at the line of its library statement.
        assertError(f + ":2: ", f);
    }

    @Test
    public void cppTakesTheOptionsAndNocppSkipsIt() throws Exception {
        String f = write("opts.df", "task_dialog NAME { }\n");
        // With cpp, the -D option replaces NAME by "d"; without cpp the options are ignored and
        // the dialog keeps the literal name NAME.
        assertTrue(parse(f, true, new String[] { "-DNAME=\"d\"" }).taskDialogExists("d"));
        assertTrue(parse(f, false, new String[] { "-DNAME=\"d\"" }).taskDialogExists("NAME"));
    }
}

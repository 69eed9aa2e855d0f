/*
 * Drives each Generic*Callback class, TimerCallback and ObjectListCallback against C functions in
 * the test library. That library is loaded once into a shared AppContext, with one
 * CallbackContext, before any test runs. Results of void calls are read back through test_last,
 * whose string records what the previous call did, as the assertions show. Command callbacks run
 * shell text and return its exit status. ObjectList.filterAndSort is checked against shell-style
 * patterns.
 */
package hp.obam.app;

import static org.junit.Assert.*;

import hp.obam.network.AppContextUIPackage.CallbackType;
import hp.obam.network.CBServerPackage.AttributeDataType;
import hp.obam.network.CBServerPackage.AttributeInfo;
import hp.obam.network.CBServerPackage.CallbackInfo;
import hp.obam.network.CBServerPackage.FilterOpType;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.CBServerPackage.ObjectListInfo;
import hp.obam.network.CBServerPackage.ProxyInfo;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The callback classes call the tests' C functions (src/test/c/callbacks.c) through libobam with
 * their arguments and results; commands run through the shell; ObjectList filters with fnmatch.
 */
public class NativeCallbackTest {

    private static final CallbackType FUNCTION = CallbackType.CALLBACK_FUNCTION;

    private static AppContext app;

    private static CallbackContext cc;

    @BeforeClass
    public static void startApp() throws Exception {
        // Engine set-up has to come before the AppContext constructor.
        TestEngine.init();
        app = new AppContext(new String[] { "app", "x.df" });
        // Functions named by the callbacks below are looked up in this library, so it has to be
        // loaded before any of them runs.
        app.loadLibrary("target/test-lib/libobamtest.so");
        cc = new CallbackContext(app);
    }

    /**
     * Calls test_last with two null arguments; the tests use its result to see what a void
     * callback left behind.
     */
    private static String last() {
        return new GenericSSSCallback(app, "test_last", FUNCTION).invoke(cc, null, null);
    }

    @Test
    public void eachCallbackTypeCallsItsFunction() {
        new GenericCallback(app, "test_void", FUNCTION).invoke(cc);
        assertEquals("void", last());
        assertEquals(42, new GenericICallback(app, "test_int", FUNCTION).invoke(cc));
        assertEquals(3, new GenericISCallback(app, "test_s", FUNCTION).invoke(cc, "abc"));
        assertEquals(207, new GenericISICallback(app, "test_si", FUNCTION).invoke(cc, "ab", 7));
        // Only the sign is checked, so any negative result from test_ss for "a" before "b" passes.
        assertTrue(new GenericISSCallback(app, "test_ss", FUNCTION).invoke(cc, "a", "b") < 0);
        GenericSSSCallback sss = new GenericSSSCallback(app, "test_sss", FUNCTION);
        assertEquals("a+b", sss.invoke(cc, "a", "b"));
        new TimerCallback(app, app.findFunction("test_timer"), false).invoke(cc, "tick", 5);
        assertEquals("tick:5", last());
        // The null first argument is not part of the record; the null fourth argument arrives in C
        // as NULL and is recorded as "(null)".
        assertEquals(5, new ObjectListCallback(app, "test_objectlist", FUNCTION)
                     .invoke(cc, null, 2, "k", null, 3));
        assertEquals("2 k (null) 3", last());
        // a null String reaches C as NULL, and a NULL result comes back as null
        assertEquals(6, new GenericISCallback(app, "test_s", FUNCTION).invoke(cc, null));
        assertNull(sss.invoke(cc, null, "b"));
    }

    @Test
    public void anUnknownFunctionDoesNothing() {
        // A name found in no loaded library makes the int form return -1 and the string form
        // return null rather than throw.
        assertEquals(-1, new GenericICallback(app, "no_such_function", FUNCTION).invoke(cc));
        assertNull(new GenericSSSCallback(app, "no_such_function", FUNCTION).invoke(cc, "a", "b"));
    }

    @Test
    public void aCommandGivesItsExitStatus() {
        CallbackType command = CallbackType.CALLBACK_COMMAND;
        // The test gives 3 only if the quoted value with two spaces reaches the shell intact and
        // the comparison holds.
        assertEquals(3, new GenericICallback(app, "x='a  b'; [ \"$x\" = 'a  b' ] && exit 3", command)
                     .invoke(cc));
        // For the same exit status that GenericICallback reports as 3, TaskDialogOKCallback
        // returns -1.
        assertEquals(-1, new TaskDialogOKCallback(app, "exit 3", command).invoke(cc));
        // A shell killed by a signal has no exit status, and that case comes back as -1.
        assertEquals(-1, new GenericICallback(app, "kill -9 $$", command).invoke(cc));
    }

    /**
     * Builds a level with one string attribute, "name", filtered by the given operator and
     * pattern.
     */
    private static LevelInfo level(FilterOpType op, String pattern) {
        return new LevelInfo("file", new AttributeInfo[] {
            new AttributeInfo("name", true, -1, op, pattern, AttributeDataType.ATTR_STRING, 1, true) });
    }

    @Test
    public void filterMatchesShellPatterns() throws Exception {
        ObjectList ol = new ObjectList(app, new Info(3, "files", 50, 1, 1, new CallbackInfo[0],
            new Info[0], new ProxyInfo(new ObjectListInfo(-1, "b", new LevelInfo[] {
                level(FilterOpType.F_ANY, null) }))));
        // Nodes take indices 0, 1 and 2 in the order they are added, and filterAndSort returns
        // these indices.
        ol.addObjectNode(new String[] { "a.c" }, null, null);
        ol.addObjectNode(new String[] { "b.h" }, null, null);
        ol.addObjectNode(new String[] { "c.c" }, null, null);
        // "*.c" matches a.c and c.c, which are indices 0 and 2.
        assertArrayEquals(new int[] { 0, 2 }, ol.filterAndSort(level(FilterOpType.F_MATCHES, "*.c")));
        // F_NOT inverts the match: "[a-c].c" matches a.c and c.c, which leaves only b.h at index
        // 1.
        assertArrayEquals(new int[] { 1 }, ol.filterAndSort(level(FilterOpType.F_NOT, "[a-c].c")));
    }
}

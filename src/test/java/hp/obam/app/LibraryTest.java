/*
 * Checks native symbol lookup: Library.findFunction finds test_int only when the test library's
 * handle is among those passed, and gives -1 for an empty handle array or an unknown name;
 * Library.load throws UnsatisfiedLinkError for a missing file.
 */
package hp.obam.app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Library's native lookup, with the tests' C callbacks in target/test-lib.
 */
public class LibraryTest {

    static {
        System.loadLibrary("obam");
    }

    @Test
    public void findsFunctionsOnlyInTheGivenLibraries() {
        Library lib = Library.load("target/test-lib/libobamtest.so");
        assertTrue(Library.findFunction("test_int", new int[] { lib.getHandle() }) >= 0);
        assertEquals(-1, Library.findFunction("test_int", new int[0]));
        int[] both = { Library.load(null).getHandle(), lib.getHandle() };
        assertEquals(-1, Library.findFunction("no_such_function", both));
    }

    @Test(expected = UnsatisfiedLinkError.class)
    public void aMissingLibraryIsALinkError() {
        Library.load("target/test-lib/missing.so");
    }
}

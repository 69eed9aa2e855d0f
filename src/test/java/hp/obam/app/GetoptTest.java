/*
 * Checks Getopt with AppContext's option string: options with arguments, an unknown option
 * reported as '?', and a missing argument reported as ':'.
 */
package hp.obam.app;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Getopt with the option string AppContext.parseArgs passes it.
 */
public class GetoptTest {

    /**
     * The leading colon is what makes a missing argument yield ':' instead of '?'.
     */
    private static final String OPTS = ":s:w:hcI:D:U:HP";

    @Test
    public void scansOptionsUpToTheDescriptionFile() {
        Getopt g = new Getopt(new String[] { "app", "-DX=1", "-w", "main", "-x", "app.df" }, OPTS);
        assertTrue(g.getopt());
        assertEquals('D', g.optchar);
        assertEquals("X=1", g.optarg);
        assertTrue(g.getopt());
        assertEquals('w', g.optchar);
        assertEquals("main", g.optarg);
        assertTrue(g.getopt());
        assertEquals('?', g.optchar);
        assertEquals('x', g.optopt);
        assertFalse(g.getopt());
        // Scanning stops at app.df, index 5, the first argument that is not an option.
        assertEquals(5, g.optind);
    }

    @Test
    public void missingArgumentGivesColon() {
        Getopt g = new Getopt(new String[] { "app", "-s" }, OPTS);
        assertTrue(g.getopt());
        assertEquals(':', g.optchar);
        assertEquals('s', g.optopt);
    }
}

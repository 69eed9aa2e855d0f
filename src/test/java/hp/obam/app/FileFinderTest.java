package hp.obam.app;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileFinder over the help_directory and icon_path entries of a description file.
 */
public class FileFinderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String make(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f.getPath();
    }

    @Test
    public void findsHelpByLanguageAndTheCFileAsFallback() throws Exception {
        String de = make("help/de/a.html");
        make("help/C/a.html");
        String c = make("help/C/b");
        FileFinder help = new FileFinder(tmp.getRoot() + "/help/%L", null);

        assertEquals(de, help.findFile("a.html", "de"));
        // AppContext.findHelpFile asks again with "C" when the language has no such file.
        assertNull(help.findFile("b", "de"));
        assertEquals(c, help.findFile("b", "C"));
    }

    @Test
    public void findsScaledIconsThroughFileEntriesOnly() throws Exception {
        make("help/C/x");
        String small = make("icons/folder.s");
        String gif = make("pixmaps/doc.gif");
        String root = tmp.getRoot().getPath();
        FileFinder icons = new FileFinder(root + "/help/%L:" + root + "/icons/%B%M:" + root + "/pixmaps", null);

        assertEquals(small, icons.findScaledIcon("folder", FileFinder.SCALE_SML, "C"));
        // No large icon: the small one serves; the directory help/C is never taken for a file.
        assertEquals(small, icons.findScaledIcon("folder", FileFinder.SCALE_LRG, "C"));
        assertEquals(gif, icons.findScaledIcon("doc.gif", FileFinder.SCALE_SML, "C"));
        // A name with a dot has its large scale searched first too.
        String large = make("icons/doc.gif.l");
        assertEquals(large, icons.findScaledIcon("doc.gif", FileFinder.SCALE_LRG, "C"));
        assertNull(icons.findScaledIcon("none", FileFinder.SCALE_SML, "C"));
        // The last pass adds the plain name to each entry, with no basename or scale left over.
        String readme = make("icons/readme");
        assertEquals(readme, icons.findFile("readme", "C"));
    }
}

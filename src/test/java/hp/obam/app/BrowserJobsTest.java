/*
 * Drives the browser example through ConsoleRun: each test types console commands into a separate
 * JVM running Main and checks the printed lines. Commands such as subarea, pick, menu and down act
 * on the browser named files or tree. Each list row prints as number, name and size, and an
 * asterisk marks a picked row.
 */
package hp.obam.app;

import static hp.obam.app.ConsoleRun.assertHas;
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The browser jobs as a user does them (ConsoleRun) on src/test/resources/browser.df, whose list
 * holds the files of examples/ (example.c, example.df), sorted by name.
 */
public class BrowserJobsTest {

    /**
     * Every test except the levels ones uses this application name and description file.
     */
    private static String run(String... lines) throws Exception {
        return ConsoleRun.run("browser", "src/test/resources/browser.df", lines);
    }

    @Test
    public void theInitCallbackFillsTheListAndMenuItemsChangeIt() throws Exception {
        String out = run("subarea files examples", "pick files 1", "menu files edit", "quit");
        assertHas(out, "1  example.c | ", "2  example.df | ", "1* example.c | ", "files: closed");
        // After edit, the list holds example.df and a new file new.txt of size 12. The expected
        // size is taken from the real file, so the check follows the examples directory.
        assertTrue(out, out.endsWith("  1  example.df | " + new File("examples/example.df").length() + "\n"
                                     + "  2  new.txt | 12\nfiles: closed\nfiles closed\nstatus 0"));
    }

    @Test
    public void changesMadeBeforeTheyAreSentArriveInTheirOrder() throws Exception {
        // x and y added, x's size set, y deleted, a inserted first: then sent together.
        assertHas(run("menu files grow", "quit"), "  1  a | a\n  2  example.c | ", "  4  x | 5\nfiles: closed");
    }

    @Test
    public void firstAndNextObjectWalkWhatWasPicked() throws Exception {
        // Rows are picked as 2 then 1, yet they are reported in list order, example.c first.
        assertHas(run("pick files 2 1", "menu files picked", "quit"), "info: Picked: example.c example.df");
    }

    @Test
    public void aFilterNarrowsTheList() throws Exception {
        assertHas(run("menu files sources", "quit"), "ObjectList examples\n  #  Name | Size\n  1  example.c | "
                  + new File("examples/example.c").length() + "\nfiles: closed");
    }

    @Test
    public void statusItemAndHelp() throws Exception {
        // show is retyped until the status item reads one tick, which waits for that update
        // instead of sleeping for a fixed time.
        assertHas(run("show until Status ticks: 1 ticks", "menu files help", "quit"), "help| ObAM example", "Status ticks: 1 ticks");
    }

    @Test
    public void unknownBrowserSubareaAndMenuItem() throws Exception {
        assertHas(run("menu files errors", "menu files nosuch", "subarea other examples", "quit"),
                  "ui_set_status_item: error -17", "ui_set_subarea: error -22", "ui_enable_menuitem: error -2",
                  "no menu item nosuch in files", "no browser other");
    }

    @Test
    public void dimAndUndimAMenuItem() throws Exception {
        String out = run("menu files dim", "show", "menu files undim", "show", "quit");
        // The regex requires the date item to print with (dim) after dim and without it after
        // undim, in that order.
        assertTrue(out, out.matches("(?s).*MenuItem date \"Date\" \\(dim\\)\n.*MenuItem date \"Date\"\n.*"));
    }

    @Test
    public void theEntrySetsTheDefaultViewOfTheBrowserNotYetOpen() throws Exception {
        String out = ConsoleRun.run("levels", "src/test/resources/levels.df", "menu tree view", "quit");
        // The tree browser must be shown opening with view 1, and no error may be printed before
        // that line; the ui_set_default_view error comes only afterwards.
        int open = out.indexOf("Browser tree \"\" open view 1\n");
        assertTrue(out, open >= 0 && out.indexOf("error") > open);
        assertHas(out, "ui_set_default_view: error -1");
    }

    @Test
    public void downShowsTheChildrenOfTheObjectPickedUntilUp() throws Exception {
        String out = ConsoleRun.run("levels", "src/test/resources/levels.df", "down tree 2", "menu tree refresh", "up tree", "quit");
        // The second init file b block shows that refresh runs the init callback again for the
        // same level. After up, the list is rebuilt from the top level, with the argument printed
        // as (null).
        assertHas(out, "init file b\nObjectList objects\n  #  name\n  1  b.1\n  2  b.2\ninit file b\nObjectList objects\n  #  name\n  1  b.1\n",
                  "init dir (null)\nObjectList objects\n  #  name\n  1  a\n  2  b\ntree closed");
    }

    @Test
    public void subareaImageAndPrintedList() throws Exception {
        new File("target/test-icons").mkdirs();
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File("target/test-icons/dot.png"));
        String out = run("menu files image", "menu files print", "quit");
        assertHas(out, "image target/test-icons/dot.png");
        // The printed page's path is cut from the text between print: and the next .png.
        String printed = out.substring(out.indexOf("print: ") + 7, out.indexOf(".png", out.indexOf("print: ")) + 4);
        BufferedImage page = ImageIO.read(new File(printed));
        assertEquals(792, page.getHeight());
        assertNotEquals(-1, page.getRGB(40, 40));   // the header's frame, not blank paper
        new File(printed).delete();
    }
}

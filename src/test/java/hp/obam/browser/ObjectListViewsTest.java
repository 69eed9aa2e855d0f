/*
 * Exercises the browser's grid views against a three-object list whose level gives name and size
 * columns 1 and 2 and gives owner column 0. Each test shows its view in a Frame that @After
 * disposes, and waits for the event queue to drain. It then drives the grid with synthetic
 * presses, placed by scanning the grid for a row's cells. The checks cover DetailsView rows,
 * selection shared with SelectedList, listener coordinates, updating after being hidden, printing
 * while the list shrinks, HierarchyView1 opening a container, FilterDialogGrid matching, and Icon
 * choosing an image by regular expression.
 */
package hp.obam.browser;

import static org.junit.Assert.*;

import COM.neurondata.ui.grids.NdGrid;

import java.awt.Choice;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Test;

/** The object-list views over the browser model (run under Xvfb). */
public class ObjectListViewsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with a fresh frame, nodes and
     * list.
     */
    private Frame frame = new Frame();
    private ObjectNode a = new ObjectNode("a", new Object[] {"alpha", "1"});
    private ObjectNode b = new ObjectNode("b", new Object[] {"beta", "2"});
    private ObjectNode c = new ObjectNode("c", new Object[] {"gamma", "3"});
    /**
     * Name reads data index 0, while size and owner both read index 1; the details test counts
     * only two attribute columns.
     */
    private ObjectListBase list = new ObjectListBase("list", new Object[0], new Level("file", new Attribute[] {
        attribute("name", 0, 1), attribute("size", 1, 2), attribute("owner", 1, 0)}));

    private static Attribute attribute(String name, int dataIndex, int column) {
        Attribute attribute = new Attribute(name, name, column, 0, 0);
        attribute.setDataIndex(dataIndex);
        return attribute;
    }

    @After
    public void close() {
        frame.dispose();
    }

    private void show(NdGrid grid) throws Exception {
        frame.add(grid);
        frame.setSize(400, 300);
        frame.setVisible(true);
        // invokeAndWait returns only after the empty task has run, and so only after the events
        // queued before it, such as those from making the frame visible.
        EventQueue.invokeAndWait(new Runnable() { public void run() {} });
    }

    /** Presses button 1 on the middle of a body row, as the user would. */
    private static void press(NdGrid grid, int row, int x) {
        // Scans down from the top for the first pixel row inside the wanted body row at this x,
        // and fails once it passes the grid's height; the press then lands 4 pixels below that
        // pixel row.
        int y = 0;
        while (grid.cellAtXY(x, y) == null || grid.cellAtXY(x, y).getRowType() != 1
               || grid.cellAtXY(x, y).getRowIndex() != row) {
            assertTrue("row " + row + " shown", ++y < grid.getSize().height);
        }
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK,
                                          x, y + 4, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * The view reads both lists and is registered as their listener, so later changes reach it;
     * updateView then fills the grid.
     */
    private DetailsView details(DisplayList displayList, SelectedList selectedList) throws Exception {
        DetailsView view = new DetailsView();
        show(view);
        view.setDisplayList(displayList);
        displayList.addDisplayListListener(view);
        view.setSelectedList(selectedList);
        selectedList.addSelectedListListener(view);
        view.updateView();
        return view;
    }

    @Test(timeout = 20000)
    public void detailsViewShowsTheListAndSharesTheSelection() throws Exception {
        list.setObjects(new ObjectNode[] {a, b, c});
        DisplayList displayList = new DisplayList(list, new Subarea("files", false));
        SelectedList selectedList = new SelectedList();
        DetailsView view = details(displayList, selectedList);

        // Two visible attributes and the filler column; one row per object.
        assertEquals(3, view.callGetGridDimension().getBodyRows());
        assertEquals(3, view.getGridDimension().getBodyCols());
        // Pressing body row 1 in the view puts b, and only b, into selectedList.
        press(view, 1, 20);
        assertArrayEquals(new ObjectNode[] {b}, selectedList.getSelectedObjects());

        // In the other direction, a selection made on the list moves the view's selected row to
        // c's index, 2.
        selectedList.clear();
        selectedList.add(c);
        assertEquals(2, view.getSelectedRow());

        // Removing a from the underlying list moves c to index 1 in the display list.
        list.removeObject(a);
        assertEquals(1, displayList.getNodeIndex(c));
    }


    @Test(timeout = 20000)
    public void detailsViewTellsListenersThePointInItsOwnCoordinates() throws Exception {
        list.setObjects(new ObjectNode[] {a, b, c});
        DetailsView view = details(new DisplayList(list, new Subarea("files", false)), new SelectedList());
        // The anonymous listener can only write into a final array, so it keeps the node and the
        // reported point there.
        final Object[] told = new Object[2];
        view.addObjectListViewListener(new ObjectListViewListener() {
            public void objectListViewUserEvent(ObjectListViewEvent event) {
                if (event.getEvent().getID() == MouseEvent.MOUSE_PRESSED) {
                    told[0] = event.getObjectNode();
                    told[1] = event.getScreenLocation();
                }
            }
        });
        press(view, 1, 20);
        Point where = (Point) told[1];
        assertSame(b, told[0]);
        // Passing the reported point back to getObjectAt finds b again, so the point is in the
        // view's own coordinates.
        assertSame(b, view.getObjectAt(where.x, where.y));
    }

    @Test(timeout = 20000)
    public void detailsViewShownAgainShowsWhatChangedWhileHidden() throws Exception {
        list.setObjects(new ObjectNode[] {a, b, c});
        DetailsView view = details(new DisplayList(list, new Subarea("files", false)), new SelectedList());
        // All three rows fit, so the last visible body row is index 2.
        assertEquals(2, view.getVisibleRange().getLastRow());
        view.setVisible(false);
        // The list shrinks while the view is hidden; once the view is shown again, the loop waits
        // up to 10 s for the last visible row to drop to 1.
        list.removeObject(a);
        view.setVisible(true);
        for (long end = System.currentTimeMillis() + 10000; view.getVisibleRange().getLastRow() != 1
                 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(1, view.getVisibleRange().getLastRow());
    }

    @Test(timeout = 20000)
    public void detailsViewPrintsAListThatShrinksWhilePrinting() throws Exception {
        list.setObjects(new ObjectNode[] {a, b, c});
        // The view is never added to a container, so it has no parent to inherit a font from; the
        // font is set here instead.
        DetailsView view = new DetailsView();
        view.setFont(new Font("SansSerif", Font.PLAIN, 12));
        view.setDisplayList(new DisplayList(list, new Subarea("files", false)));
        final BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        view.print(new PrintJob() {
            public Graphics getGraphics() {
                // Removing c at the moment the page graphics is requested makes the print run over
                // a list one row shorter than the one it measured; the test passes if print does
                // not throw.
                list.removeObject(c);  // the last row's node is now null
                return page.getGraphics();
            }
            public Dimension getPageDimension() { return new Dimension(612, 792); }
            public int getPageResolution() { return 72; }
            public boolean lastPageFirst() { return false; }
            public void end() {}
        }, "files");
    }

    @Test(timeout = 20000)
    public void hierarchyViewOpensAContainerAndReportsTheSelectedPath() throws Exception {
        final ObjectListBase inner = new ObjectListBase("inner", new Object[0], null);
        // outer adds inner only in initialize, so inner appears only once outer has been opened.
        ObjectListBase outer = new ObjectListBase("outer", new Object[0], null) {
            protected void initialize() {
                setObjects(new ObjectNode[] {inner});
            }
        };
        ObjectListBase root = new ObjectListBase("root", new Object[0], null);
        root.setObjects(new ObjectNode[] {outer, new ObjectListBase("other", new Object[0], null)});
        final ObjectNodePath[] reported = new ObjectNodePath[1];
        HierarchyView1 view = new HierarchyView1();
        view.addHierarchyViewListener(new HierarchyViewListener() {
            public void hierarchyViewSelectionChanged(HierarchyViewEvent event) {
                reported[0] = event.getPath();
            }
            public void hierarchyViewContainerOpened(HierarchyViewEvent event) {}
            public void hierarchyViewContainerClosed(HierarchyViewEvent event) {}
        });
        show(view);
        view.setRootObjectList(root);
        // The three body rows are root and its two children, outer and other.
        assertEquals(3, view.callGetGridDimension().getBodyRows());

        press(view, 1, 20);  // the +/- box of "outer", one level in
        assertTrue(outer.isInitialized());
        // Opening outer inserts inner directly below it, at row 2.
        assertSame(inner, view.getNodeAtRow(2));
        // x = 120 is away from the +/- box, so this press selects inner rather than opening or
        // closing it.
        press(view, 2, 120);
        // The event carries inner's own path object, and root.getNode resolves that path back to
        // inner.
        assertSame(inner.getPath(), reported[0]);
        assertSame(inner, root.getNode(reported[0]));
    }

    @Test(timeout = 20000)
    public void filterDialogGridAppliesAMatchesFilter() throws Exception {
        list.setObjects(new ObjectNode[] {a, b, c});
        DisplayList displayList = new DisplayList(list, new Subarea("files", true));
        FilterDialogGrid filter = new FilterDialogGrid(displayList, frame, new GridBagConstraints(),
                                                       ResourceBundle.getBundle("hp.obam.browser.ExternalizedStrings"));
        // The first component holds the filter row: its second child is the operator choice and
        // its third the pattern field.
        Panel rows = (Panel) filter.getComponent(0);
        Choice operator = (Choice) rows.getComponent(1);
        operator.select("matches");
        // Choice.select fires no ItemEvent, so the test delivers one itself to let the dialog
        // react to the new operator.
        filter.itemStateChanged(new ItemEvent(operator, ItemEvent.ITEM_STATE_CHANGED, "matches", ItemEvent.SELECTED));
        ((TextField) rows.getComponent(2)).setText("*a*a");
        filter.apply();
        assertEquals(2, displayList.getSize());
        assertSame(c, displayList.getNode(1));
    }

    @Test
    public void iconPicksItsImageByARegularExpression() {
        list.setObjects(new ObjectNode[] {a, b});
        Image image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // The icon's single rule tests attribute name against "^b": b matches it and a does not,
        // so only b gets the image.
        Icon icon = new Icon("b-icon", new ActionType[] {
            new ActionType(new ActionValue[] {new ActionValue("^b", true)}, false, "name")}, new Image[] {image}, null);
        assertSame(image, icon.getImageMatch(b));
        assertNull(icon.getImageMatch(a));
    }
}

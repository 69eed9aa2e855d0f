package hp.obam;

import hp.obam.browser.DetailsView;
import hp.obam.browser.DisplayList;
import hp.obam.browser.HierarchyView1;
import hp.obam.browser.HierarchyViewEvent;
import hp.obam.browser.HierarchyViewListener;
import hp.obam.browser.ObjectListBase;
import hp.obam.browser.SelectedList;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Stand-in for the UI client program: a browser's window, when there is a display. The tree
 * (HierarchyView1) holds the browser's subareas, the table (DetailsView) the objects of the one
 * shown and the label below it the status line. A subarea chosen in the tree opens as the
 * console's subarea command opens it; the rows picked in the table are the browser's selection.
 * Closing the window quits, as the console's quit does.
 */
class BrowserFrame extends Frame implements HierarchyViewListener {

    BrowserFrame(UIComponent browser, ObjectListBase root, SelectedList selection)
    {
        super(browser.getString("title"));
        this.browser = browser;
        this.root = root;
        this.selection = selection;
        add(tree, BorderLayout.WEST);
        add(details, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        tree.addHierarchyViewListener(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                act(null);
            }
        });
        setSize(700, 400);
        setVisible(true);
        tree.setRootObjectList(root);
    }

    /** The table shows this list and the browser's selection. */
    void show(DisplayList display)
    {
        if (display == this.display)
            return;
        if (this.display != null)
            this.display.removeDisplayListListener(details);
        this.display = display;
        details.setDisplayList(display);
        display.addDisplayListListener(details);
        if (details.getSelectedList() == null) {
            details.setSelectedList(selection);
            selection.addSelectedListListener(details);
        }
        details.updateView();
    }

    void setStatus(String text)
    {
        status.setText(text);
    }

    void setHierarchyVisible(boolean visible)
    {
        tree.setVisible(visible);
        validate();
    }

    public void hierarchyViewSelectionChanged(HierarchyViewEvent event)
    {
        Vector subareas = BrowserUIImpl.parts(browser, 3);
        try {
            Object node = root.getNode(event.getPath());
            for (int i = 0; i < subareas.size(); i++) {
                if (UIObjectList.of((UIComponent)subareas.elementAt(i)).getList() == node)
                    act((UIComponent)subareas.elementAt(i));
            }
        } catch (Exception e) {
            browser.getAppContext().print("error: " + e);
        }
    }

    public void hierarchyViewContainerOpened(HierarchyViewEvent event)
    {
    }

    public void hierarchyViewContainerClosed(HierarchyViewEvent event)
    {
    }

    /** Opens the subarea, or quits for null, on a thread of its own, as a console command does. */
    private void act(final UIComponent subarea)
    {
        new Thread("BrowserFrame") {
            public void run() {
                try {
                    if (subarea == null)
                        browser.getAppContext().quit();
                    else if (BrowserUIImpl.openSubarea(browser, subarea))
                        subarea.print("", null);
                } catch (Exception e) {
                    browser.getAppContext().print("error: " + e);
                }
            }
        }.start();
    }

    private UIComponent browser;
    private ObjectListBase root;
    private SelectedList selection;
    private DisplayList display;
    private HierarchyView1 tree = new HierarchyView1();
    private DetailsView details = new DetailsView();
    private Label status = new Label();
}

package hp.obam;

import hp.obam.browser.DetailsView;
import hp.obam.browser.DisplayList;
import hp.obam.browser.FilterDialogGrid;
import hp.obam.browser.HierarchyView1;
import hp.obam.browser.HierarchyViewEvent;
import hp.obam.browser.HierarchyViewListener;
import hp.obam.browser.ObjectListBase;
import hp.obam.browser.ObjectListViewEvent;
import hp.obam.browser.ObjectListViewListener;
import hp.obam.browser.SelectedList;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Stand-in for the UI client program: a browser's window, when there is a display. The tree
 * (HierarchyView1) holds the browser's subareas, the table (DetailsView) the objects of the one
 * shown, the panel beside it the extension views and the label below it the status line. A
 * subarea chosen in the tree opens as the console's subarea command opens it, a row double
 * clicked goes down as its down command does; the rows picked in the table are the browser's
 * selection. Closing the window quits, as the console's quit does.
 */
class BrowserFrame extends Frame implements HierarchyViewListener, ObjectListViewListener {

    BrowserFrame(UIComponent browser, ObjectListBase root, SelectedList selection)
    {
        super(browser.getString("title"));
        this.browser = browser;
        this.root = root;
        this.selection = selection;
        // the list and beside it, as wide, each extension view
        Panel views = new Panel(new GridLayout(1, 0));
        views.add(details);
        Vector extensions = BrowserUIImpl.parts(browser, 20);
        for (int i = 0; i < extensions.size(); i++) {
            try {
                Object bean = ((UIComponent)extensions.elementAt(i)).getBean();
                if (bean instanceof Component)
                    views.add((Component)bean);
            } catch (Exception e) {
                // reported when the browser was created
            }
        }
        add(tree, BorderLayout.WEST);
        add(views, BorderLayout.CENTER);
        add(status, BorderLayout.SOUTH);
        tree.addHierarchyViewListener(this);
        details.addObjectListViewListener(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                act(null, -1);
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
                    act((UIComponent)subareas.elementAt(i), -1);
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

    public void objectListViewUserEvent(ObjectListViewEvent event)
    {
        if (event.getEvent().getID() == MouseEvent.MOUSE_CLICKED && ((MouseEvent)event.getEvent()).getClickCount() == 2
            && event.getObjectNode() != null)
            act(null, display.getNodeIndex(event.getObjectNode()));
    }

    /** The filter dialog of the subarea's list: its OK applies the filters edited there to the list and prints it. */
    void filter(final UIComponent subarea)
    {
        final Dialog dialog = new Dialog(this, "Filter");
        final FilterDialogGrid grid = new FilterDialogGrid(UIObjectList.of(subarea).getDisplay(), this, new GridBagConstraints(),
                                                           ResourceBundle.getBundle("hp.obam.browser.ExternalizedStrings"));
        Button ok = new Button("OK");
        Button cancel = new Button("Cancel");
        ActionListener close = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
                if (e.getActionCommand().equals("OK")) {
                    grid.apply();
                    try {
                        subarea.print("", null);
                    } catch (Exception error) {
                        browser.getAppContext().print("error: " + error);
                    }
                }
            }
        };
        ok.addActionListener(close);
        cancel.addActionListener(close);
        Panel buttons = new Panel();
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(grid, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setVisible(true);
        browser.getAppContext().print(browser.getName() + ": filter dialog of " + subarea.getName());
    }

    /**
     * Goes down from the row (0 or more), else opens the subarea, or quits for null, on a thread
     * of its own, as a console command does.
     */
    private void act(final UIComponent subarea, final int row)
    {
        new Thread("BrowserFrame") {
            public void run() {
                try {
                    if (row >= 0)
                        BrowserUIImpl.down(browser, row);
                    else if (subarea == null)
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

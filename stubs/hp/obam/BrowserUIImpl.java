package hp.obam;

import hp.obam.app.ComponentDef;
import hp.obam.browser.MenuItemNotFoundException;
import hp.obam.browser.ObjectNode;
import hp.obam.browser.SelectedList;
import hp.obam.browser.StatusLineItemNotFoundException;
import hp.obam.browser.SubareaList;
import hp.obam.browser.SubareaNotFoundException;
import hp.obam.network.AppContextCB;
import hp.obam.network.BrowserCB;
import hp.obam.network.BrowserUI;
import hp.obam.network.BrowserUIPackage.Location;
import hp.obam.network.CBServerPackage.CallbackInfo;
import hp.obam.network.ExceptionContainer;

import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the UI client program: the UI server of browsers. A browser's parts are its
 * children: menu items (type 0), subareas (type 3, each the definition of its object list, see
 * UIObjectList) with their levels and attributes, and extension views; its status items are named
 * in its definition. Every call acts on the browser of the handle, in memory, and an unknown name
 * answers with the engine's exception. The static part opens and closes browsers, subareas and
 * menu items as the console and the browser's window ask.
 */
public class BrowserUIImpl implements BrowserUI {

    private static ImageManager images = new ImageManager();

    /** The child of this type and name, ignoring case; null if none. */
    static UIComponent part(UIComponent parent, String name, int type)
    {
        for (int i = 0; i < parent.getChildren().size(); i++) {
            UIComponent child = (UIComponent)parent.getChildren().elementAt(i);
            if (child.getType() == type && child.getName().equalsIgnoreCase(name))
                return child;
        }
        return null;
    }

    /** The children of this type. */
    static Vector parts(UIComponent parent, int type)
    {
        Vector parts = new Vector();
        for (int i = 0; i < parent.getChildren().size(); i++) {
            if (((UIComponent)parent.getChildren().elementAt(i)).getType() == type)
                parts.addElement(parent.getChildren().elementAt(i));
        }
        return parts;
    }

    /** The handle of a component's callback in this slot, -1 if none. */
    static int callback(UIComponent c, int id)
    {
        CallbackInfo[] callbacks = c.getDef().callbacks;
        for (int i = 0; callbacks != null && i < callbacks.length; i++) {
            if (callbacks[i].id == id)
                return callbacks[i].handle;
        }
        return -1;
    }

    /** A menu item; the UI's own items (named "__...", e.g. "__FilePrint") are made on first use. */
    static UIComponent menuItem(UIComponent browser, String name) throws ExceptionContainer
    {
        UIComponent item = part(browser, name, 0);
        if (item == null && name.startsWith("__")) {
            item = new UIComponent(browser.getAppContext(), browser,
                                   new ComponentDef(0, name, new CallbackInfo[0], null, new Hashtable(), new ComponentDef[0]));
            browser.getChildren().addElement(item);
        }
        if (item == null)
            throw AppContext.error(new MenuItemNotFoundException(name));
        return item;
    }

    private static UIComponent subarea(UIComponent browser, String name) throws ExceptionContainer
    {
        UIComponent subarea = part(browser, name, 3);
        if (subarea == null)
            throw AppContext.error(new SubareaNotFoundException(name));
        return subarea;
    }

    /** The state key of a status item. */
    private static String status(UIComponent browser, String item) throws ExceptionContainer
    {
        String[] items = (String[])browser.getDef().properties.get("status_items");
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].equals(item))
                return "status " + item;
        }
        throw AppContext.error(new StatusLineItemNotFoundException(item));
    }

    /** The subarea shown, null before one is. */
    static UIComponent current(UIComponent browser)
    {
        Object name = browser.get("subarea");
        return (name == null) ? null : part(browser, (String)name, 3);
    }

    /** The list of the subarea shown, IllegalStateException before one is. */
    private static UIObjectList list(UIComponent browser)
    {
        UIComponent shown = current(browser);
        if (shown == null)
            throw new IllegalStateException(browser.getName() + " shows no subarea");
        return UIObjectList.of(shown);
    }

    /** The objects selected in the browser, shared by its views. */
    static synchronized SelectedList selection(UIComponent browser)
    {
        if (browser.get("selection") == null)
            browser.set("selection", new SelectedList());
        return (SelectedList)browser.get("selection");
    }

    private static synchronized SubareaList root(UIComponent browser)
    {
        if (browser.get("root") == null)
            browser.set("root", new SubareaList(browser.getString("title")));
        return (SubareaList)browser.get("root");
    }

    /** The file of an image name on the application's icon path (a small icon), null if none. */
    static String findIcon(AppContext ctx, String name) throws Exception
    {
        return ((AppContextCB)ctx.getCBServer(1)).findIconFile(0, name, ImageManager.getScaleWidth(1), null);
    }

    static Image image(String path)
    {
        return (path == null) ? null : images.getImage(path, 0);
    }

    /**
     * Shows a browser that has opened: its window when there is a display, then its initial
     * subarea (else its first); prints it.
     */
    static void show(UIComponent browser, String initialSubarea) throws Exception
    {
        if (!GraphicsEnvironment.isHeadless())
            browser.set("frame", new BrowserFrame(browser, root(browser), selection(browser)));
        update(browser);
        UIComponent first = (initialSubarea == null) ? null : part(browser, initialSubarea, 3);
        Vector subareas = parts(browser, 3);
        if (first == null && subareas.size() > 0)
            first = (UIComponent)subareas.elementAt(0);
        if (first != null)
            openSubarea(browser, first);
        browser.print("", null);
    }

    /** The tree holds the lists of the subareas, the window shows the subarea's list and the status line. */
    static void update(UIComponent browser)
    {
        Vector subareas = parts(browser, 3);
        ObjectNode[] lists = new ObjectNode[subareas.size()];
        for (int i = 0; i < lists.length; i++)
            lists[i] = UIObjectList.of((UIComponent)subareas.elementAt(i)).getList();
        root(browser).setObjects(lists);
        BrowserFrame frame = (BrowserFrame)browser.get("frame");
        UIComponent shown = current(browser);
        if (frame != null && shown != null)
            frame.show(UIObjectList.of(shown).getDisplay());
        showStatus(browser, "");
    }

    /** The window's status line: the message, then each status item. */
    private static void showStatus(UIComponent browser, String message)
    {
        BrowserFrame frame = (BrowserFrame)browser.get("frame");
        StringBuffer line = new StringBuffer(message);
        String[] items = (String[])browser.getDef().properties.get("status_items");
        for (int i = 0; items != null && i < items.length; i++)
            line.append(line.length() > 0 ? "  " : "").append(items[i] + ": " + browser.getString("status " + items[i]));
        if (frame != null)
            frame.setStatus(line.toString());
    }

    /** Closes an open browser after its exit callback, unless that declines and the close is not forced. */
    static void close(UIComponent browser, int code, boolean force) throws Exception
    {
        AppContext ctx = browser.getAppContext();
        if (!browser.flag("open"))
            return;
        if (!((BrowserCB)ctx.getCBServer(19)).exitCallback(browser.getHandle(), code) && callback(browser, 1) != -1 && !force) {
            ctx.print(browser.getName() + ": exit callback declined");
            return;
        }
        browser.set("open", null);
        BrowserFrame frame = (BrowserFrame)browser.get("frame");
        browser.set("frame", null);
        if (frame != null)
            frame.dispose();
        ctx.print(browser.getName() + " closed");
    }

    /**
     * Opens a subarea unless its entry callback declines: its select callback, then its list is
     * shown (initialized if it is not kept). False if it did not open.
     */
    static boolean openSubarea(UIComponent browser, UIComponent subarea) throws Exception
    {
        BrowserCB cb = (BrowserCB)browser.getAppContext().getCBServer(19);
        int index = index(browser, subarea);
        if (!cb.subareaEntryCallback(browser.getHandle(), index) && callback(subarea, 0) != -1) {
            browser.getAppContext().print(browser.getName() + "." + subarea.getName() + ": entry callback declined");
            return false;
        }
        cb.subareaSelectCallback(browser.getHandle(), index);
        if (current(browser) != subarea)
            selection(browser).clear();
        browser.set("subarea", subarea.getName());
        UIObjectList.of(subarea).open();
        update(browser);
        return true;
    }

    /** The subarea's position among the browser's subareas in its definition, as the engine counts them. */
    private static int index(UIComponent browser, UIComponent subarea)
    {
        ComponentDef[] parts = browser.getDef().children;
        int index = 0;
        for (int i = 0; parts[i] != subarea.getDef(); i++) {
            if (parts[i].type == 3)
                index++;
        }
        return index;
    }

    /** The subarea's help callback; the text it gives, unless empty, is printed. */
    static void help(UIComponent browser, UIComponent subarea) throws Exception
    {
        String text = ((BrowserCB)browser.getAppContext().getCBServer(19)).subareaHelpSelectCallback(browser.getHandle(), index(browser, subarea), "");
        if (text != null && text.length() > 0)
            browser.getAppContext().print("help: " + text);
    }

    /**
     * Chooses a menu item: its callback (a dialog it opens gets the item's name), then, unless
     * that vetoes it, the list shown is refreshed and printed. The UI's own __ViewFilter opens the
     * filter dialog of the list shown instead.
     */
    static void menu(UIComponent browser, UIComponent item) throws Exception
    {
        if (item.getName().equals("__ViewFilter")) {
            BrowserFrame frame = (BrowserFrame)browser.get("frame");
            if (frame == null || current(browser) == null)
                browser.getAppContext().print(browser.getName() + ": the filter dialog needs a display and a list");
            else
                frame.filter(current(browser));
            return;
        }
        boolean refresh;
        browser.set("menu_item", item.getName());
        try {
            refresh = ((BrowserCB)browser.getAppContext().getCBServer(19)).menuItemCallback(browser.getHandle(), callback(item, 0));
        } finally {
            browser.set("menu_item", null);
        }
        UIComponent shown = current(browser);
        if (refresh && shown != null && browser.flag("open")) {
            UIObjectList.of(shown).open();
            shown.print("", null);
        }
    }

    /**
     * Shows the level below for the object shown at this row (counted from 0), or with row -1
     * the level above, and prints the list.
     */
    static void down(UIComponent browser, int row) throws Exception
    {
        UIComponent shown = current(browser);
        if (shown != null && UIObjectList.of(shown).down(row))
            shown.print("", null);
        else
            browser.getAppContext().print(browser.getName() + ": no level " + (row < 0 ? "above" : "below that row"));
    }

    /** Selects the objects shown at these rows (counted from 0) and prints the list. */
    static void pick(UIComponent browser, int[] rows) throws Exception
    {
        UIComponent shown = current(browser);
        if (shown == null || !UIObjectList.of(shown).pick(selection(browser), rows))
            browser.getAppContext().print(browser.getName() + ": no such object");
        else
            shown.print("", null);
    }

    /** What a browser or subarea shows below its line in UIComponent.print: menu items and status line, or its objects. */
    static void printParts(UIComponent c, String indent)
    {
        AppContext ctx = c.getAppContext();
        if (c.getType() == 3) {
            if (c.get("image") != null)
                ctx.print(indent + "image " + c.get("image"));
            if (c == current(c.getParent()) && UIObjectList.of(c).isCreated())
                UIObjectList.of(c).printRows(indent, selection(c.getParent()));
            return;
        }
        Vector items = parts(c, 0);
        for (int i = 0; i < items.size(); i++) {
            UIComponent item = (UIComponent)items.elementAt(i);
            ctx.print(indent + "MenuItem " + item.getName() + " \"" + item.getString("label") + "\""
                      + item.getFlags()
                      + (item.get("radio") == Boolean.TRUE || item.get("toggle") == Boolean.TRUE ? " (checked)" : ""));
        }
        String[] status = (String[])c.getDef().properties.get("status_items");
        for (int i = 0; status != null && i < status.length; i++)
            ctx.print(indent + "Status " + status[i] + ": " + c.getString("status " + status[i]));
    }

    private static UIComponent browser(int handle) throws ExceptionContainer
    {
        return UIComponent.lookup(handle);
    }

    public String resolveFieldVariables(int handle, String path) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        UIComponent shown = current(browser);
        return (shown == null) ? path : UIObjectList.of(shown).resolveFieldVariables(path, selection(browser));
    }

    public void invoke(int handle, boolean withHeader) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        try {
            browser.getAppContext().invokeBrowser(browser);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void exit(int handle, int code, boolean force) throws ExceptionContainer
    {
        try {
            close(browser(handle), code, force);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void raise(int handle) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        browser.getAppContext().print(browser.getName() + " raised");
        BrowserFrame frame = (BrowserFrame)browser.get("frame");
        if (frame != null)
            frame.toFront();
    }

    public String getMenuItemLabel(int handle, String name) throws ExceptionContainer
    {
        return menuItem(browser(handle), name).getString("label");
    }

    public void setMenuItemLabel(int handle, String name, String label) throws ExceptionContainer
    {
        menuItem(browser(handle), name).set("label", label);
    }

    /** Normal is visible and enabled. */
    public void normalMenuItem(int handle, String name) throws ExceptionContainer
    {
        UIComponent item = menuItem(browser(handle), name);
        item.set("visible", null);
        item.set("dim", null);
    }

    public void visibleMenuItem(int handle, String name, boolean visible) throws ExceptionContainer
    {
        menuItem(browser(handle), name).set("visible", Boolean.valueOf(visible));
    }

    public void enableMenuItem(int handle, String name, boolean enabled) throws ExceptionContainer
    {
        menuItem(browser(handle), name).set("dim", Boolean.valueOf(!enabled));
    }

    public boolean getMenuItemRadioState(int handle, String name) throws ExceptionContainer
    {
        return menuItem(browser(handle), name).flag("radio");
    }

    public void setMenuItemRadioState(int handle, String name, boolean checked) throws ExceptionContainer
    {
        menuItem(browser(handle), name).set("radio", Boolean.valueOf(checked));
    }

    public boolean getMenuItemToggleState(int handle, String name) throws ExceptionContainer
    {
        return menuItem(browser(handle), name).flag("toggle");
    }

    public void setMenuItemToggleState(int handle, String name, boolean checked) throws ExceptionContainer
    {
        menuItem(browser(handle), name).set("toggle", Boolean.valueOf(checked));
    }

    public String getMenuItemState(int handle, String name) throws ExceptionContainer
    {
        return menuItem(browser(handle), name).getString("state");
    }

    public void setMenuItemState(int handle, String name, String state) throws ExceptionContainer
    {
        menuItem(browser(handle), name).set("state", state);
    }

    public void setStatusItem(int handle, String itemTag, String value) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        browser.set(status(browser, itemTag), value);
        showStatus(browser, "");
    }

    public String getStatusItem(int handle, String itemTag) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        return browser.getString(status(browser, itemTag));
    }

    public void setSubarea(int handle, String subarea) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        UIComponent shown = subarea(browser, subarea);
        try {
            if (openSubarea(browser, shown))
                shown.print("", null);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    /** The image is the file the application's icon path finds for the name. */
    public void setSubareaImage(int handle, String subarea, String imageURL) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        UIComponent shown = subarea(browser, subarea);
        try {
            shown.set("image", findIcon(browser.getAppContext(), imageURL));
        } catch (Exception e) {
            throw AppContext.error(e);
        }
        UIObjectList.of(shown).getList().setSmallImage(image((String)shown.get("image")));
        update(browser);
    }

    /** The subarea's handle is its list's; -1 before a subarea is shown. */
    public int getCurrentObjectList(int handle) throws ExceptionContainer
    {
        UIComponent shown = current(browser(handle));
        return (shown == null) ? -1 : shown.getHandle();
    }

    public Location getCurrentLocation(int handle) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        if (current(browser) == null)
            return new Location("", "", "", false);
        return list(browser).getLocation(selection(browser));
    }

    /**
     * The list shown is initialized again on the level stopName, below the last object of the
     * path, and the object named by the title, if any, is selected.
     */
    public void refreshHierarchy(int handle, String stopName, String[] hierarchyPath, String hierarchyTitle) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        try {
            UIObjectList list = list(browser);
            list.init(stopName, (hierarchyPath == null || hierarchyPath.length == 0) ? null : hierarchyPath[hierarchyPath.length - 1]);
            list.sort();
            selection(browser).clear();
            for (int i = 0; i < list.getDisplay().getSize(); i++) {
                if (list.getDisplay().getNode(i).getLabel().equals(hierarchyTitle))
                    selection(browser).add(list.getDisplay().getNode(i));
            }
            current(browser).print("", null);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    /** With fresh data the list shown is initialized again; either way it is filtered and sorted again. */
    public void refreshObjectList(int handle, boolean freshData, boolean preserveSubarea, boolean preserveCurrentLevel, boolean preserveScrollPosition) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        try {
            UIObjectList list = list(browser);
            if (freshData)
                list.refresh();
            list.sort();
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public int[] getSelectedIndices(int handle) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        return (current(browser) == null) ? new int[0] : list(browser).getSelectedIndices(selection(browser));
    }

    public void selectObject(int handle, int index) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        try {
            list(browser).select(selection(browser), index);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    /** The stand-in knows two views, 0 and 1; it shows the list as rows in either. */
    public void setView(int handle, int viewMode) throws ExceptionContainer
    {
        if (viewMode != 0 && viewMode != 1)
            throw AppContext.error(new IllegalArgumentException("view " + viewMode));
        browser(handle).set("view", Integer.valueOf(viewMode));
    }

    public void filter(int handle, String subareaName, String levelName, String attributeName, int condition, String value) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        try {
            UIObjectList.of(subarea(browser, subareaName)).filter(levelName, attributeName, condition, value);
        } catch (Exception e) {
            throw AppContext.error(e);
        }
    }

    public void visibleAttribute(int handle, String subarea, String level, String attributeName, boolean visible) throws ExceptionContainer
    {
        UIObjectList.of(subarea(browser(handle), subarea)).setVisible(level, attributeName, visible);
    }

    public void setTitle(int handle, String title) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        browser.set("title", title);
        BrowserFrame frame = (BrowserFrame)browser.get("frame");
        if (frame != null)
            frame.setTitle(title);
    }

    public void setExitLabel(int handle, String label) throws ExceptionContainer
    {
        browser(handle).set("exit_label", label);
    }

    public void setAnimationInterval(int handle, int millis) throws ExceptionContainer
    {
        browser(handle).set("animation", Integer.valueOf(millis));
    }

    public void setTransientMessage(int handle, String message) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        browser.getAppContext().print(browser.getName() + ": " + message);
        showStatus(browser, message);
    }

    public boolean isVisible(int handle) throws ExceptionContainer
    {
        return browser(handle).flag("open");
    }

    public void setBrowseHierarchyEnabled(int handle, boolean enabled) throws ExceptionContainer
    {
        UIComponent browser = browser(handle);
        browser.set("hierarchy", Boolean.valueOf(enabled));
        BrowserFrame frame = (BrowserFrame)browser.get("frame");
        if (frame != null)
            frame.setHierarchyVisible(enabled);
    }
}

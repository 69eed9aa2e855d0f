package hp.obam;

import hp.obam.app.ComponentDef;
import hp.obam.network.BrowserCB;
import hp.obam.network.CBServer;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.GroupCB;
import hp.obam.network.TaskDialogCB;
import hp.obam.network.UIException;

import java.rmi.Remote;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Stand-in for the UI client program: the UI side of one application. The static part knows the
 * component types with their UI servers. An instance holds the application's callback servers
 * by type string and its components once newApp has read the description, and does what the
 * user's clicks do: it opens and closes windows and calls the engine's callback servers.
 */
public class AppContext {

    public static synchronized void init(boolean busConnect)
    {
        if (componentInfo != null) {
            return;
        }
        componentInfo = new Hashtable(20);
        typeStrings = new Hashtable(20);
        // One server answers for all the fields.
        ComponentUIImpl fields = new ComponentUIImpl();
        addComponentInfo("AppContext", 1, new AppContextUIImpl());
        addComponentInfo("TaskDialog", 2, fields);
        addComponentInfo("ObjectList", 3, new ObjectListUIImpl());
        addComponentInfo("PushButton", 4, fields);
        addComponentInfo("ExtensionSel", 5, fields);
        addComponentInfo("StaticText", 6, fields);
        addComponentInfo("Toggle", 7, fields);
        addComponentInfo("TextEdit", 8, fields);
        addComponentInfo("Group", 9, fields);
        addComponentInfo("SelectionList", 13, fields);
        addComponentInfo("AddonList", 14, fields);
        addComponentInfo("LogfileMonitor", 16, fields);
        addComponentInfo("TransferList", 17, fields);
        addComponentInfo("Switchable", 18, fields);
        addComponentInfo("Browser", 19, new BrowserUIImpl());
        addComponentInfo("ExtensionView", 20, fields);
        addComponentInfo("RemoteDisplay", 21, new RemoteDisplayUIImpl());
    }

    private static void addComponentInfo(String typeString, int type, Object uiServerImpl)
    {
        componentInfo.put(typeString, new ComponentInfo(typeString, type, uiServerImpl));
        typeStrings.put(Integer.valueOf(type), typeString);
    }

    public static ComponentInfo getComponentInfo(String typeString) throws ComponentInfoNotFoundException
    {
        ComponentInfo ci = (ComponentInfo)componentInfo.get(typeString);
        if (ci == null)
            throw new ComponentInfoNotFoundException(typeString);
        return ci;
    }

    public static Enumeration getComponentInfos()
    {
        return componentInfo.elements();
    }

    public static String typeString(int type)
    {
        String s = (String)typeStrings.get(Integer.valueOf(type));
        return (s == null) ? "Part" : s;
    }

    /** An exception as the engine expects it from its UI: inside an ExceptionContainer. */
    public static ExceptionContainer error(Exception e)
    {
        if (e instanceof ExceptionContainer)
            return (ExceptionContainer)e;
        return new ExceptionContainer(ObamDataHelper.getBytes(e));
    }

    public AppContext(String appName, Properties props)
    {
        this.appName = appName;
        this.props = props;
    }

    /** Builds the components the description (a serialized ComponentDef tree) defines. */
    public int newApp(byte[] uidef, UserPreferences prefs)
    {
        this.prefs = prefs;
        root = new UIComponent(this, null, (ComponentDef)ObamDataHelper.getObject(uidef));
        return root.getHandle();
    }

    public void addCBServer(String typeString, Remote cbServer)
    {
        cbServers.put(typeString, cbServer);
        try {
            if (root != null && hasCBServers(root))
                createComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The one lookup of the application's callback servers.
    public Remote getCBServer(String typeString)
    {
        return (Remote)cbServers.get(typeString);
    }

    public Remote getCBServer(int type)
    {
        return getCBServer(typeString(type));
    }

    private boolean hasCBServers(UIComponent c)
    {
        if (c.getType() != 0 && getCBServer(c.getType()) == null)
            return false;
        for (int i = 0; i < c.getChildren().size(); i++) {
            if (!hasCBServers((UIComponent)c.getChildren().elementAt(i)))
                return false;
        }
        return true;
    }

    /**
     * Has the engine build its proxies, once it has handed over the callback servers of every
     * type the description uses: create(Info) for each task dialog (its factory makes its
     * fields). A browser is created when it is first invoked (createBrowser).
     */
    public synchronized void createComponents() throws Exception
    {
        if (created)
            return;
        created = true;
        Vector windows = root.getChildren();
        for (int i = 0; i < windows.size(); i++) {
            UIComponent window = (UIComponent)windows.elementAt(i);
            if (window.getType() != 19)
                ((CBServer)getCBServer(window.getType())).create(window.getInfo(1, root.getHandle()));
        }
    }

    /**
     * create(Info) for a browser, once, and for its extension views, whose beans are made from
     * their classes; until then the engine has no proxy of it, so ui_set_default_view can precede it.
     */
    private synchronized void createBrowser(UIComponent browser) throws Exception
    {
        if (browser.flag("created"))
            return;
        browser.set("created", Boolean.TRUE);
        ((CBServer)getCBServer(19)).create(browser.getInfo(1, root.getHandle()));
        Vector views = BrowserUIImpl.parts(browser, 20);
        for (int i = 0; i < views.size(); i++) {
            UIComponent view = (UIComponent)views.elementAt(i);
            ((CBServer)getCBServer(20)).create(view.getInfo(19, browser.getHandle()));
            try {
                view.getBean();
            } catch (Exception e) {
                print("error: " + browser.getName() + "." + view.getName() + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    public String getAppName()
    {
        return appName;
    }

    public String getProperty(String name)
    {
        return props.getProperty(name);
    }

    public UserPreferences getUserPreferences()
    {
        return prefs;
    }

    /** The task dialog (type 2) or browser (19) of this name, null if none. */
    public UIComponent findWindow(String name, int type)
    {
        for (int i = 0; i < root.getChildren().size(); i++) {
            UIComponent window = (UIComponent)root.getChildren().elementAt(i);
            if (window.getType() == type && window.getName().equals(name))
                return window;
        }
        return null;
    }

    /** The components of this type in c and below, into found. */
    public static void collect(UIComponent c, int type, Vector found)
    {
        for (int i = 0; i < c.getChildren().size(); i++) {
            UIComponent child = (UIComponent)c.getChildren().elementAt(i);
            if (child.getType() == type)
                found.addElement(child);
            collect(child, type, found);
        }
    }

    /**
     * The console, after the initial window (else the first browser) is shown; returns on quit,
     * at the end of input or on stop.
     */
    public void run() throws Exception
    {
        createComponents();
        String initial = (String)root.get("initial_window");
        if (initial != null && findWindow(initial, 2) != null) {
            invokeTaskDialog(findWindow(initial, 2), -1, -1, false);
        } else {
            Vector browsers = new Vector();
            collect(root, 19, browsers);
            UIComponent browser = (initial != null) ? findWindow(initial, 19) : null;
            if (browser == null && browsers.size() > 0)
                browser = (UIComponent)browsers.elementAt(0);
            if (browser != null)
                invokeBrowser(browser);
        }
        follow();
        Console.run(this, null);
    }

    /**
     * Opens a browser, created first if it is not yet, unless its entry callback declines (false
     * while it has one): its window and its initial subarea are shown (BrowserUIImpl).
     */
    public void invokeBrowser(UIComponent browser) throws Exception
    {
        if (browser.flag("open")) {
            print(browser.getName() + " raised");
            return;
        }
        createBrowser(browser);
        if (!((BrowserCB)getCBServer(19)).entryCallback(browser.getHandle(), 0) && BrowserUIImpl.callback(browser, 0) != -1) {
            print(browser.getName() + ": entry callback declined");
            return;
        }
        browser.set("open", Boolean.TRUE);
        BrowserUIImpl.show(browser, (String)root.get("initial_subarea"));
    }

    /** Closes the open windows, with their exit callbacks, and ends the console. */
    public void quit() throws Exception
    {
        Vector dialogs = new Vector();
        collect(root, 2, dialogs);
        for (int i = 0; i < dialogs.size(); i++)
            close((UIComponent)dialogs.elementAt(i), 0x10);
        Vector browsers = new Vector();
        collect(root, 19, browsers);
        for (int i = 0; i < browsers.size(); i++)
            BrowserUIImpl.close((UIComponent)browsers.elementAt(i), 0, true);
        stop();
    }

    public void stop()
    {
        stopped = true;
        Console.wake();
    }

    public boolean isStopped()
    {
        return stopped;
    }

    /**
     * Opens a task dialog unless its entry callback declines (non-zero); the fields set to reset
     * are reset first. Opened while a browser's menu item runs, it gets that item's name. Opened
     * from a task dialog (modal unless obam.alwaysNonModal is true) or with wait, the console runs
     * until it is closed. The result is the bit mask Uilib reads: 0x01 shown (0x02 already), or
     * when modal how it was closed: 0x08 OK, 0x20 cancel, 0x10 otherwise; 0 if it did not open.
     */
    public int invokeTaskDialog(UIComponent dialog, int callerHandle, int callerType, boolean wait) throws Exception
    {
        if (dialog.flag("open")) {
            print(dialog.getName() + " raised");
            return 0x03;
        }
        dialog.resetMarked();
        String menuItem = (callerType == 19) ? UIComponent.lookup(callerHandle).getString("menu_item") : "";
        int rc = ((TaskDialogCB)getCBServer(2)).entryCallback(dialog.getHandle(), menuItem, callerHandle, callerType);
        if (rc != 0) {
            print(dialog.getName() + ": entry callback declined (" + rc + ")");
            return 0;
        }
        dialog.set("open", Boolean.TRUE);
        dialog.set("closed_by", null);
        dialog.print("", null);
        if (!wait && (callerType != 2 || Boolean.valueOf(getProperty("obam.alwaysNonModal")).booleanValue()))
            return 0x01;
        Console.run(this, dialog);
        Object how = dialog.get("closed_by");
        return (how == null) ? 0 : ((Integer)how).intValue();
    }

    /** OK: the ok callback, then, unless it declines (non-zero), the dialog closes. */
    public void ok(UIComponent dialog) throws Exception
    {
        int rc = ((TaskDialogCB)getCBServer(2)).okCallback(dialog.getHandle());
        if (rc != 0)
            print(dialog.getName() + ": ok declined (" + rc + ")");
        else
            close(dialog, 0x08);
    }

    public void cancel(UIComponent dialog) throws Exception
    {
        ((TaskDialogCB)getCBServer(2)).cancelCallback(dialog.getHandle());
        close(dialog, 0x20);
    }

    /** Closes an open dialog; its exit callback runs after it is marked closed. */
    public void close(UIComponent dialog, int how) throws Exception
    {
        if (!dialog.flag("open"))
            return;
        dialog.set("open", null);
        dialog.set("closed_by", Integer.valueOf(how));
        ((TaskDialogCB)getCBServer(2)).exitCallback(dialog.getHandle());
        print(dialog.getName() + " closed");
        Console.wake();
    }

    /**
     * Shows another group of a switchable: the group shown before gets its next callback (or its
     * back callback if the new one comes before it), the new one its entry callback. A page that
     * the next or back callback asks for (ComponentUIImpl.setNextPage) is shown instead.
     */
    public void switchGroup(UIComponent switchable, String name) throws Exception
    {
        Vector groups = switchable.getChildren();
        UIComponent to = null;
        UIComponent from = null;
        for (int i = 0; i < groups.size(); i++) {
            UIComponent group = (UIComponent)groups.elementAt(i);
            if (group.getName().equals(name))
                to = group;
            if (group.getName().equals(switchable.get("group")))
                from = group;
        }
        if (to == null)
            throw new UIException(switchable.getName() + ": no group " + name);
        GroupCB cb = (GroupCB)getCBServer(9);
        if (from != null && from != to) {
            switchable.set("next_page", to);
            try {
                if (groups.indexOf(to) > groups.indexOf(from))
                    cb.nextCallback(from.getHandle());
                else
                    cb.backCallback(from.getHandle());
                if (switchable.get("next_page") != null)
                    to = (UIComponent)switchable.get("next_page");
            } finally {
                switchable.set("next_page", null);
            }
        }
        switchable.set("group", to.getName());
        cb.entryCallback(to.getHandle());
        print(switchable.getWindow().getName() + "." + switchable.getName() + " shows " + to.getName());
    }

    /** Prints the open windows with their fields. */
    public void show() throws Exception
    {
        for (int i = 0; i < root.getChildren().size(); i++) {
            UIComponent window = (UIComponent)root.getChildren().elementAt(i);
            if (window.flag("open"))
                window.print("", null);
        }
    }

    /** Every second, the log-file monitors of open dialogs read their files as their intervals say. */
    private void follow()
    {
        Thread follower = new Thread("LogfileMonitor follower") {
            public void run() {
                for (int seconds = 1; !stopped; seconds++) {
                    try {
                        Thread.sleep(1000);
                        Vector monitors = new Vector();
                        collect(root, 16, monitors);
                        for (int i = 0; i < monitors.size(); i++) {
                            UIComponent monitor = (UIComponent)monitors.elementAt(i);
                            Object interval = monitor.get("interval");
                            if (monitor.getWindow().flag("open") && interval != null
                                && ((Integer)interval).intValue() > 0
                                && seconds % ((Integer)interval).intValue() == 0)
                                monitor.readLog(true);
                        }
                    } catch (Exception e) {
                        print("error: " + e);
                    }
                }
            }
        };
        follower.setDaemon(true);
        follower.start();
    }

    /** What the UI shows, one plain line. */
    public void print(String line)
    {
        synchronized (System.out) {
            System.out.println(line);
            System.out.flush();
        }
    }

    private static Hashtable componentInfo;
    private static Hashtable typeStrings;

    private String appName;
    private Properties props;
    private UserPreferences prefs;
    private Hashtable cbServers = new Hashtable();
    private UIComponent root;
    private boolean created = false;
    private volatile boolean stopped = false;
}

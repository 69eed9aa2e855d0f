package hp.obam;

import hp.obam.app.ComponentDef;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.LogfileMonitorCB;
import hp.obam.network.LogfileMonitorCBPackage.FileStats;
import hp.obam.network.SelectionListCBPackage.SLInfo;
import hp.obam.network.UIException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the UI client program: one component as the UI holds it, in memory. It keeps its
 * definition from the description file, the handle the UI gave it, and its state (label, title,
 * contents, flags, list items), which the servers read and set and the console prints.
 */
public class UIComponent {

    /** A row of a list: its cells and flags. A log-file monitor keeps its lines as rows too. */
    static class Item {
        String[] cells;
        boolean selected;
        boolean dim;
        boolean visible = true;

        Item(String[] cells)
        {
            this.cells = cells;
        }
    }

    /** The Selector calls of UISendData that set or read a flag: setter, getter, state key. */
    private static final String[][] FLAGS = {
        { "setVisible", "isVisible", "visible" },
        { "setDim", "isDim", "dim" },
        { "setModified", "isModified", "modified" },
        { "setReset", "getReset", "reset" },
        { "setOptional", "isOptional", "optional" },
        { "setValid", "isValidated", "valid" },
    };

    /** The state a reset keeps: whether a window is open, whether a field resets. */
    private static final String[] KEPT = { "open", "reset" };

    /** Every component and application of this UI, by handle. */
    private static ComponentRegistry components = new ComponentRegistry();

    public static UIComponent lookup(int handle) throws ExceptionContainer
    {
        UIComponent c = (UIComponent)components.lookup(handle);
        if (c == null)
            throw AppContext.error(new IllegalArgumentException("no component with handle " + handle));
        return c;
    }

    public UIComponent(AppContext ctx, UIComponent parent, ComponentDef def)
    {
        this.ctx = ctx;
        this.parent = parent;
        this.def = def;
        handle = components.register(this);
        for (int i = 0; i < def.children.length; i++) {
            children.addElement(new UIComponent(ctx, this, def.children[i]));
        }
        if (def.type == 2) {
            // the dialog's own buttons, its subselectors
            children.addElement(new UIComponent(ctx, this, new ComponentDef(0, "ok", null, null, label("OK"), new ComponentDef[0])));
            children.addElement(new UIComponent(ctx, this, new ComponentDef(0, "cancel", null, null, label("Cancel"), new ComponentDef[0])));
        }
        reset();
    }

    private static Hashtable label(String label)
    {
        Hashtable properties = new Hashtable();
        properties.put("label", label);
        return properties;
    }

    /** Back to the state the description file gives, this component and its children. */
    public synchronized void reset()
    {
        Hashtable kept = new Hashtable();
        for (int i = 0; state != null && i < KEPT.length; i++) {
            if (state.get(KEPT[i]) != null)
                kept.put(KEPT[i], state.get(KEPT[i]));
        }
        state = new Hashtable(def.properties);
        state.putAll(kept);
        state.remove("items");
        items.removeAllElements();
        String[][] rows = (String[][])def.properties.get("items");
        for (int i = 0; rows != null && i < rows.length; i++) {
            items.addElement(new Item((String[])rows[i].clone()));
        }
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = (UIComponent)children.elementAt(i);
            child.reset();
            if (def.type == 18 && i == 0) {
                state.put("group", child.getName());
            }
        }
    }

    /** Resets the fields below this one whose reset flag (Selector.setReset) is set. */
    public void resetMarked()
    {
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = (UIComponent)children.elementAt(i);
            if (child.flag("reset"))
                child.reset();
            else
                child.resetMarked();
        }
    }

    public AppContext getAppContext()
    {
        return ctx;
    }

    public ComponentDef getDef()
    {
        return def;
    }

    public int getHandle()
    {
        return handle;
    }

    public int getType()
    {
        return def.type;
    }

    public String getName()
    {
        return def.name;
    }

    public UIComponent getParent()
    {
        return parent;
    }

    public Vector getChildren()
    {
        return children;
    }

    public Vector getItems()
    {
        return items;
    }

    /** The Info the engine's CB servers build this component's proxy from. */
    public Info getInfo(int parentType, int parentHandle)
    {
        Vector infos = new Vector();
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = (UIComponent)children.elementAt(i);
            if (child.getType() != 0)
                infos.addElement(child.getInfo(def.type, handle));
        }
        Info[] array = new Info[infos.size()];
        infos.copyInto(array);
        return new Info(def.type, def.name, handle, parentType, parentHandle, def.callbacks, array, def.proxyInfo);
    }

    public Object get(String key)
    {
        return state.get(key);
    }

    public String getString(String key)
    {
        Object value = state.get(key);
        return (value == null) ? "" : value.toString();
    }

    public void set(String key, Object value)
    {
        if (value == null)
            state.remove(key);
        else
            state.put(key, value);
    }

    public boolean flag(String key)
    {
        Object value = state.get(key);
        if (value == null)
            return key.equals("visible") || key.equals("valid");
        return ((Boolean)value).booleanValue();
    }

    /** A child, grandchild, ... with this name, ignoring case; null if none. */
    public UIComponent find(String name)
    {
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = (UIComponent)children.elementAt(i);
            if (child.getName().equalsIgnoreCase(name))
                return child;
            child = child.find(name);
            if (child != null)
                return child;
        }
        return null;
    }

    /** The dialog's own button of this name (ok, cancel), null if none. */
    public UIComponent subselector(String name)
    {
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = (UIComponent)children.elementAt(i);
            if (child.getType() == 0 && child.getName().equalsIgnoreCase(name))
                return child;
        }
        return null;
    }

    /** The user cannot work a dim or hidden component. */
    public boolean isDimOrHidden()
    {
        return flag("dim") || !flag("visible");
    }

    /** " (dim)", " (hidden)" as print shows them. */
    String getFlags()
    {
        return (flag("dim") ? " (dim)" : "") + (flag("visible") ? "" : " (hidden)");
    }

    /** The enclosing task dialog or browser, this component for a window. */
    public UIComponent getWindow()
    {
        return (parent == null || parent.parent == null) ? this : parent.getWindow();
    }

    public boolean isModified()
    {
        if (flag("modified"))
            return true;
        for (int i = 0; i < children.size(); i++) {
            if (((UIComponent)children.elementAt(i)).isModified())
                return true;
        }
        return false;
    }

    /** What the field holds: what ${field} stands for in a command and what show prints. */
    public String getValue()
    {
        switch (def.type) {
        case 7:
            return flag("on") ? "ON" : "OFF";
        case 8:
            return getString("text");
        case 13:
        case 14:
            StringBuffer selection = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                Item item = (Item)items.elementAt(i);
                if (item.selected)
                    selection.append(selection.length() > 0 ? " " : "").append(item.cells[0]);
            }
            return selection.toString();
        case 16:
            return getString("path");
        case 18:
            return getString("group");
        default:
            return getString("label");
        }
    }

    public Item getItem(int index) throws ExceptionContainer
    {
        if (index < 0 || index >= items.size())
            throw AppContext.error(new IndexOutOfBoundsException(def.name + ": no item " + index));
        return (Item)items.elementAt(index);
    }

    public String getCell(int index, int column) throws ExceptionContainer
    {
        String[] cells = getItem(index).cells;
        return (column < cells.length) ? cells[column] : "";
    }

    public void setCell(int index, int column, String contents) throws ExceptionContainer
    {
        Item item = getItem(index);
        if (column >= item.cells.length) {
            String[] cells = new String[column + 1];
            for (int i = 0; i < cells.length; i++)
                cells[i] = (i < item.cells.length) ? item.cells[i] : "";
            item.cells = cells;
        }
        item.cells[column] = contents;
    }

    /** The index of the first item whose column holds contents. */
    public int indexOf(String contents, int column) throws ExceptionContainer
    {
        for (int i = 0; i < items.size(); i++) {
            if (getCell(i, column).equals(contents))
                return i;
        }
        throw AppContext.error(new IndexOutOfBoundsException(def.name + ": no item " + contents));
    }

    /** Selects or deselects an item; selecting in a single-selection list deselects the others. */
    public synchronized void select(int index, boolean state) throws ExceptionContainer
    {
        Item item = getItem(index);
        SLInfo info = (def.proxyInfo == null) ? null : (SLInfo)def.proxyInfo.dataValue();
        if (state && (info == null || !info.multisel)) {
            for (int i = 0; i < items.size(); i++)
                ((Item)items.elementAt(i)).selected = false;
        }
        item.selected = state;
    }

    /**
     * The generic call of the Selector proxies, for the properties no *UI interface carries; an
     * extension field's bean answers the methods that are not the UI's own.
     */
    public Object send(String method, Object[] args) throws UIException
    {
        for (int i = 0; i < FLAGS.length; i++) {
            if (method.equals(FLAGS[i][0])) {
                set(FLAGS[i][2], args[0]);
                return null;
            }
            if (method.equals(FLAGS[i][1]))
                return Boolean.valueOf(flag(FLAGS[i][2]));
        }
        if (method.equals("setFocus")) {
            getWindow().set("focus", def.name);
        } else if (method.equals("getHeight")) {
            Object height = get("height");
            return (height != null) ? height : Integer.valueOf(Math.max(1, items.size()));
        } else if (method.equals("setHeight")) {
            set("height", args[0]);
        } else if (method.equals("getLabel")) {
            return getString("label");
        } else if (method.equals("setLabel")) {
            set("label", args[0]);
        } else if (method.equals("setImage")) {
            try {
                set("image", BrowserUIImpl.findIcon(ctx, (String)args[0]));
            } catch (Exception e) {
                throw new UIException(def.name + ": setImage: " + e);
            }
        } else if (method.equals("setGroup")) {
            try {
                ctx.switchGroup(this, (String)args[0]);
            } catch (UIException e) {
                throw e;
            } catch (Exception e) {
                throw new UIException(def.name + ": setGroup: " + e);
            }
        } else if (method.equals("getScrollLine")) {
            Object line = get("scroll_line");
            return (line != null) ? line : Integer.valueOf(0);
        } else if (method.equals("setScrollLine")) {
            set("scroll_line", args[0]);
        } else if (method.equals("setUpdateInterval")) {
            set("interval", args[0]);
        } else if (method.equals("updateFromFile")) {
            dropLog();
        } else if (def.type == 5) {
            return invokeBean(method, args);
        } else {
            throw new UIException(def.name + ": no method " + method);
        }
        return null;
    }

    /** An extension field's or extension view's bean, made from its class on first use. */
    public synchronized Object getBean() throws Exception
    {
        if (bean == null)
            bean = Class.forName(getString("class")).getDeclaredConstructor().newInstance();
        return bean;
    }

    /** Runs a public method of the extension field's bean. */
    private synchronized Object invokeBean(String method, Object[] args) throws UIException
    {
        try {
            Method[] methods = getBean().getClass().getMethods();
            for (int i = 0; i < methods.length; i++) {
                Class[] types = methods[i].getParameterTypes();
                if (!methods[i].getName().equals(method) || types.length != args.length)
                    continue;
                boolean fits = true;
                for (int j = 0; j < types.length; j++)
                    fits = fits && (args[j] == null || wrap(types[j]).isInstance(args[j]));
                if (fits)
                    return methods[i].invoke(bean, args);
            }
        } catch (InvocationTargetException e) {
            throw new UIException(def.name + ": " + method + ": " + e.getCause());
        } catch (Exception e) {
            throw new UIException(def.name + ": " + method + ": " + e);
        }
        throw new UIException(def.name + ": no method " + method);
    }

    /** The bean's text if it has one, else its description; "" before it is made. */
    private synchronized String getBeanText()
    {
        try {
            return (bean == null) ? "" : String.valueOf(bean.getClass().getMethod("getText").invoke(bean));
        } catch (Exception e) {
            return bean.toString();
        }
    }

    private static Class wrap(Class type)
    {
        if (!type.isPrimitive())
            return type;
        String[] names = { "int", "boolean", "long", "double", "float", "char", "short", "byte" };
        Class[] wrappers = { Integer.class, Boolean.class, Long.class, Double.class, Float.class,
                             Character.class, Short.class, Byte.class };
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(type.getName()))
                return wrappers[i];
        }
        return type;
    }

    /**
     * A log-file monitor reads what its file gained since the last time through the engine's
     * LogfileMonitorCB; the new lines are printed if echo is set.
     */
    public synchronized void readLog(boolean echo) throws Exception
    {
        LogfileMonitorCB cb = (LogfileMonitorCB)ctx.getCBServer(16);
        FileStats stats = cb.getFileStats(handle);
        if (!stats.path.equals(get("path")) || stats.numLines < items.size()) {
            items.removeAllElements();
            set("path", stats.path);
        }
        int have = items.size();
        if (stats.numLines <= have)
            return;
        String[] lines = cb.getLines(handle, have, stats.numLines - have);
        for (int i = 0; i < lines.length && lines[i] != null; i++) {
            items.addElement(new Item(new String[] { lines[i] }));
            if (echo)
                ctx.print(getWindow().getName() + "." + def.name + "| " + lines[i]);
        }
    }

    /** A log-file monitor's file changed: its lines are read again at the next read. */
    private synchronized void dropLog()
    {
        items.removeAllElements();
    }

    /** A list's column headings, " (headings a | b)", once the application has set one; else "". */
    private String getHeadings()
    {
        SLInfo info = (SLInfo)def.proxyInfo.dataValue();
        StringBuffer headings = new StringBuffer();
        boolean set = false;
        for (int i = 0; i < info.attributes.length; i++) {
            Object heading = get("heading" + i);
            set = set || heading != null;
            headings.append(i > 0 ? " | " : "").append(heading != null ? heading : info.attributes[i].name);
        }
        return set ? " (headings " + headings + ")" : "";
    }

    /** Prints this component and, for a window or group, its fields, one a line. */
    public void print(String indent, String[] ignore) throws Exception
    {
        for (int i = 0; ignore != null && i < ignore.length; i++) {
            if (def.name.equalsIgnoreCase(ignore[i]))
                return;
        }
        String line = indent + AppContext.typeString(def.type) + " " + def.name;
        if (def.type == 2 || def.type == 19) {
            line += " \"" + getString("title") + "\"" + (flag("open") ? " open" : " closed");
            for (int i = 0; def.type == 2 && i < children.size(); i++) {
                UIComponent button = (UIComponent)children.elementAt(i);
                if (button.getType() == 0)
                    line += " [" + button.getString("label") + button.getFlags() + "]";
            }
            if (get("exit_label") != null)
                line += " exit label \"" + getString("exit_label") + "\"";
            if (get("view") != null)
                line += " view " + get("view");
            if (get("animation") != null)
                line += " animation " + get("animation") + " ms";
        } else if (def.type == 20) {
            line += " (" + getString("class") + ")";
        } else {
            if (state.get("label") != null && def.type != 4 && def.type != 6)
                line += " \"" + getString("label") + "\"";
            if (def.type == 16)
                readLog(false);
            if (def.type == 5)
                line += ": " + getBeanText();
            else if (" 4 6 7 8 13 14 16 18 ".indexOf(" " + def.type + " ") >= 0)
                line += ": " + getValue();
            if (def.type == 13 || def.type == 14)
                line += getHeadings();
            line += (get("image") != null ? " (image " + get("image") + ")" : "")
                + (def.name.equals(getWindow().get("focus")) ? " (focus)" : "");
        }
        ctx.print(line + getFlags());
        if (def.type == 19 || def.type == 3)
            BrowserUIImpl.printParts(this, indent + "  ");
        for (int i = 0; (def.type == 13 || def.type == 14 || def.type == 16) && i < items.size(); i++) {
            Item item = (Item)items.elementAt(i);
            StringBuffer cells = new StringBuffer();
            for (int j = 0; j < item.cells.length; j++)
                cells.append(j > 0 ? " | " : "").append(item.cells[j]);
            ctx.print(indent + "  " + (i + 1) + (item.selected ? "*" : " ") + " " + cells
                      + (item.dim ? " (dim)" : "") + (item.visible ? "" : " (hidden)")
                      + (Integer.valueOf(i).equals(get("focus_item")) ? " (focus)" : ""));
        }
        for (int i = 0; i < children.size(); i++) {
            UIComponent child = (UIComponent)children.elementAt(i);
            if (child.getType() != 0 && (def.type != 18 || child.getName().equals(get("group"))))
                child.print(indent + "  ", ignore);
        }
    }

    private AppContext ctx;
    private UIComponent parent;
    private ComponentDef def;
    private int handle;
    private Hashtable state;
    private Vector children = new Vector();
    private Vector items = new Vector();
    private Object bean;
}

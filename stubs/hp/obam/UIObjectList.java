package hp.obam;

import hp.obam.browser.Attribute;
import hp.obam.browser.AttributeNotFoundException;
import hp.obam.browser.DetailsView;
import hp.obam.browser.DisplayList;
import hp.obam.browser.Level;
import hp.obam.browser.LevelNotFoundException;
import hp.obam.browser.ObjectListBase;
import hp.obam.browser.ObjectNode;
import hp.obam.browser.SelectedList;
import hp.obam.browser.Subarea;
import hp.obam.network.AppContextCB;
import hp.obam.network.BrowserUIPackage.Location;
import hp.obam.network.CBServerPackage.AttributeDataType;
import hp.obam.network.CBServerPackage.AttributeInfo;
import hp.obam.network.CBServerPackage.FilterOpType;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.CBServerPackage.ObjectListInfo;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ObjectListCB;
import hp.obam.network.ObjectListCBPackage.ObjectListData;
import hp.obam.network.ObjectNodeAction;

import java.awt.Font;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the UI client program: the object list of a browser's subarea as the UI holds it.
 * The subarea's handle is its ObjectList's. The engine fills the list (init), sends its changes
 * (objectListSynchronize) and orders and filters it (objectListFilterAndSort); the UI keeps the
 * objects in the engine's order (raw, as the engine's positions count them) and shows them in
 * the order of the last sort, as an hp.obam.browser ObjectListBase that the views and the console
 * read through a DisplayList.
 */
class UIObjectList {

    /** The list of a subarea, made on first use. */
    static synchronized UIObjectList of(UIComponent subarea)
    {
        UIObjectList list = (UIObjectList)subarea.get("list");
        if (list == null) {
            list = new UIObjectList(subarea);
            subarea.set("list", list);
        }
        return list;
    }

    private UIObjectList(UIComponent subarea)
    {
        this.subarea = subarea;
        browser = subarea.getParent();
        ctx = subarea.getAppContext();
        // the UI's own copy, which its filters change
        ObjectListInfo info = (ObjectListInfo)ObamDataHelper.getObject(ObamDataHelper.getBytes(subarea.getDef().proxyInfo.dataValue()));
        levels = info.levels;
        setLevel(levels[0]);
        keys.addElement(null);
    }

    ObjectListBase getList()
    {
        return list;
    }

    DisplayList getDisplay()
    {
        return display;
    }

    boolean isCreated()
    {
        return created;
    }

    /**
     * Shows the list: initialized through the engine unless it keeps the objects it has, then
     * filtered and sorted.
     */
    void open() throws Exception
    {
        if (!created || !kept)
            refresh();
        sort();
    }

    /** Initializes the list again on the level shown, below the same object. */
    void refresh() throws Exception
    {
        init(level.levelId, (String)keys.elementAt(depth()));
    }

    /**
     * Initializes the list on the level below, for the object shown at this row (counted from
     * 0), with that object's key, or with row -1 on the level above, below the object it was
     * shown for; then filters and sorts it. False if there is no such level or row.
     */
    boolean down(int row) throws Exception
    {
        int depth = depth() + ((row < 0) ? -1 : 1);
        ObjectNode node = display.getNode(row);
        if (depth < 0 || depth >= levels.length || (row >= 0 && node == null))
            return false;
        init(levels[depth].levelId, (row < 0) ? (String)keys.elementAt(depth) : cell(node, key()));
        sort();
        return true;
    }

    /** Where the level shown stands among the levels, 0 for the first. */
    private int depth()
    {
        int depth = 0;
        while (levels[depth] != level)
            depth++;
        return depth;
    }

    /**
     * The engine's ObjectList, made by the first call, runs its init callback on a level. The
     * objects it returns replace those of the list (flags 0) or change them (flags 1, the list is
     * kept). The parent key is kept for the level, for a refresh and a way back up.
     */
    void init(String levelName, String parentKey) throws Exception
    {
        ObjectListCB cb = (ObjectListCB)ctx.getCBServer(3);
        ObjectListData data;
        if (created)
            data = cb.objectListInit(subarea.getHandle(), 0, levelName, parentKey, 0);
        else
            data = cb.objectListCreateProxyInit(subarea.getInfo(19, browser.getHandle()), 0, levelName, parentKey, 0);
        created = true;
        if (data.levelName != null && !data.levelName.equals(level.levelId)) {
            setLevel(level(data.levelName));
            BrowserUIImpl.update(browser);
        } else if (data.flags == 0) {
            synchronized (this) {
                raw.removeAllElements();
                shown.removeAllElements();
                secondaries.removeAllElements();
            }
        }
        kept = (data.flags == 1);
        keys.setSize(depth() + 1);
        keys.setElementAt(parentKey, depth());
        apply(data.nodes);
    }

    /** Orders the objects as the engine's objectListFilterAndSort does on the level's filters and sort keys. */
    void sort() throws Exception
    {
        int[] map = ((ObjectListCB)ctx.getCBServer(3)).objectListFilterAndSort(subarea.getHandle(), level);
        synchronized (this) {
            shown = new Vector();
            for (int i = 0; i < map.length; i++) {
                if (map[i] < raw.size())
                    shown.addElement(raw.elementAt(map[i]));
            }
            show();
        }
    }

    /**
     * Makes a level the one shown, in a new list of its objects, empty until it is filled. The
     * list's subarea lets several objects be selected.
     */
    private synchronized void setLevel(LevelInfo level)
    {
        this.level = level;
        String label = (subarea.get("label") == null) ? subarea.getName() : subarea.getString("label");
        list = new ObjectListBase(label, new Object[0], view(level));
        list.setSmallImage(BrowserUIImpl.image((String)subarea.get("image")));
        display = new DisplayList(list, new Subarea(subarea.getName(), true)) {
            public void setAttributesWidths(Attribute[] all, int index) {
                super.setAttributesWidths(all, index);
                saveWidth(index);
            }
        };
        raw = new Vector();
        shown = new Vector();
        secondaries = new Vector();
    }

    /**
     * The attributes of a level as the views show them: a column each, numbered for the visible
     * ones, label and width from the description, then the user's preferences.
     */
    private Level view(LevelInfo level)
    {
        Level view = (Level)views.get(level.levelId);
        if (view != null)
            return view;
        UIComponent definition = BrowserUIImpl.part(subarea, level.levelId, 0);
        Attribute[] attributes = new Attribute[level.attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            String name = level.attributes[i].name;
            // an attribute deleted before the browser was shown gets no column
            UIComponent a = (definition == null) ? null : BrowserUIImpl.part(definition, name, 0);
            Integer width = (a == null) ? null : (Integer)a.get("width");
            attributes[i] = new Attribute(name, (a == null || a.get("label") == null) ? name : a.getString("label"),
                                          (a == null) ? 0 : i + 1, (width == null) ? 0 : width.intValue(), Attribute.JUSTIFY_LEFT);
            attributes[i].setDataIndex(i);
            attributes[i].setPriority(level.attributes[i].sortPriority);
            attributes[i].setSortAscending(level.attributes[i].sortAscending);
            attributes[i].setPreferencePrefix(browser.getName() + "." + subarea.getName() + "." + level.levelId + ".");
            if (ctx.getUserPreferences() != null)
                attributes[i].apply(ctx.getUserPreferences());
            // the user's sort goes to the engine's objectListFilterAndSort
            level.attributes[i].sortPriority = attributes[i].getPriority();
            level.attributes[i].sortAscending = attributes[i].getSortAscending();
        }
        view = new Level(level.levelId, attributes);
        views.put(level.levelId, view);
        return view;
    }

    /** Keeps a column width the user set, in the level's attributes and through the application in its preferences. */
    private void saveWidth(int index)
    {
        Attribute[] attributes = display.getAttributes();
        UserPreferences prefs = ctx.getUserPreferences();
        if (index >= attributes.length || prefs == null)
            return;
        view(level).getAttributes()[index].setWidth(attributes[index].getWidth());
        attributes[index].extract(prefs, true);
        try {
            ((AppContextCB)ctx.getCBServer(1)).saveUserPreferences(1, ObamDataHelper.getBytes(prefs));
        } catch (Exception e) {
            ctx.print("error: " + e);
        }
    }

    /** The level of this name; "__Table" is the one shown. */
    private LevelInfo level(String name) throws ExceptionContainer
    {
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].levelId.equals(name))
                return levels[i];
        }
        if (name.equals("__Table"))
            return level;
        throw AppContext.error(new LevelNotFoundException(name));
    }

    private static int attribute(LevelInfo level, String name) throws ExceptionContainer
    {
        for (int i = 0; i < level.attributes.length; i++) {
            if (level.attributes[i].name.equals(name))
                return i;
        }
        throw AppContext.error(new AttributeNotFoundException(name));
    }

    /**
     * Takes the engine's changes in the order they were made. An object added goes last, one
     * inserted before the object it moves on; an index past the list appends. Secondary objects
     * and their links are shown after the others, as lists of their own.
     */
    synchronized void apply(hp.obam.network.ObjectNode[] changes)
    {
        for (int i = 0; changes != null && i < changes.length; i++) {
            hp.obam.network.ObjectNode change = changes[i];
            int at = Math.max(0, Math.min(change.rawIndex, raw.size()));
            if (change.secondary || (change.link && change.secondaryName != null)) {
                String[] data = new String[level.attributes.length];
                for (int j = 0; j < data.length; j++)
                    data[j] = (j == 0) ? change.name : "";
                if (change.action == ObjectNodeAction.ADD)
                    secondaries.addElement(new ObjectListBase(change.name, data, null));
            } else if (change.action == ObjectNodeAction.ADD || change.action == ObjectNodeAction.INSERT) {
                ObjectNode node = node(change);
                if (change.action == ObjectNodeAction.ADD)
                    at = raw.size();
                int before = (at < raw.size()) ? shown.indexOf(raw.elementAt(at)) : -1;
                raw.insertElementAt(node, at);
                shown.insertElementAt(node, (before < 0) ? shown.size() : before);
            } else if (at < raw.size()) {
                ObjectNode node = (ObjectNode)raw.elementAt(at);
                if (change.action == ObjectNodeAction.REMOVE) {
                    raw.removeElementAt(at);
                    shown.removeElement(node);
                } else {
                    Object[] data = node.getData();
                    for (int j = 0; j < data.length && j < change.nodeData.length; j++)
                        data[j] = change.nodeData[j];
                    node.setSmallImage(icon(change.iconName));
                }
            }
        }
        // objects removed are no longer selected
        SelectedList selection = BrowserUIImpl.selection(browser);
        ObjectNode[] selected = selection.getSelectedObjects();
        selection.setQueuingEvents(true);
        selection.clear();
        for (int i = 0; i < selected.length; i++) {
            if (raw.contains(selected[i]))
                selection.add(selected[i]);
        }
        selection.setQueuingEvents(false);
        show();
    }

    private ObjectNode node(hp.obam.network.ObjectNode change)
    {
        String[] data = (change.nodeData == null) ? new String[0] : (String[])change.nodeData.clone();
        String label = (change.name != null && change.name.length() > 0) ? change.name : (data.length > 0) ? data[0] : "";
        ObjectNode node = new ObjectNode(label, data);
        node.setSmallImage(icon(change.iconName));
        return node;
    }

    private java.awt.Image icon(String name)
    {
        try {
            return (name == null || name.length() == 0) ? null : BrowserUIImpl.image(BrowserUIImpl.findIcon(ctx, name));
        } catch (Exception e) {
            return null;
        }
    }

    private void show()
    {
        ObjectNode[] nodes = new ObjectNode[shown.size() + secondaries.size()];
        shown.copyInto(nodes);
        for (int i = 0; i < secondaries.size(); i++)
            nodes[shown.size() + i] = (ObjectNode)secondaries.elementAt(i);
        list.setObjects(nodes);
    }

    /** Sets an attribute's filter on a level; the list is filtered again if that level is shown. */
    void filter(String levelName, String attributeName, int condition, String value) throws Exception
    {
        LevelInfo filtered = level(levelName);
        AttributeInfo attribute = filtered.attributes[attribute(filtered, attributeName)];
        attribute.filterOp = FilterOpType.from_int(condition);
        attribute.filterFNMatchValue = value;
        if (created && filtered == level)
            sort();
    }

    /** Shows or hides an attribute's column; the visible columns are numbered in the attributes' order. */
    void setVisible(String levelName, String attributeName, boolean visible) throws ExceptionContainer
    {
        LevelInfo changed = level(levelName);
        Attribute[] attributes = view(changed).getAttributes();
        attributes[attribute(changed, attributeName)].setColumn(visible ? 1 : 0);
        for (int i = 0, column = 0; i < attributes.length; i++) {
            if (attributes[i].getColumn() != 0)
                attributes[i].setColumn(++column);
        }
        if (changed == level)
            display.setAttributes(DisplayList.cloneAttributes(attributes));
    }

    /** The engine's positions of the selected objects, in the order shown. */
    synchronized int[] getSelectedIndices(SelectedList selection)
    {
        Vector selected = new Vector();
        Vector picked = selected(selection);
        for (int i = 0; i < shown.size(); i++) {
            if (picked.contains(shown.elementAt(i)))
                selected.addElement(Integer.valueOf(raw.indexOf(shown.elementAt(i))));
        }
        int[] indices = new int[selected.size()];
        for (int i = 0; i < indices.length; i++)
            indices[i] = ((Integer)selected.elementAt(i)).intValue();
        return indices;
    }

    private static Vector selected(SelectedList selection)
    {
        ObjectNode[] nodes = selection.getSelectedObjects();
        Vector selected = new Vector();
        for (int i = 0; i < nodes.length; i++)
            selected.addElement(nodes[i]);
        return selected;
    }

    /** Selects the object at the engine's position index as well. */
    synchronized void select(SelectedList selection, int index)
    {
        selection.add((ObjectNode)raw.elementAt(index));
    }

    /** Selects the objects shown at these rows, counted from 0, instead of those selected; false if a row is not shown. */
    synchronized boolean pick(SelectedList selection, int[] rows)
    {
        for (int i = 0; i < rows.length; i++) {
            if (display.getNode(rows[i]) == null)
                return false;
        }
        selection.setQueuingEvents(true);
        selection.clear();
        for (int i = 0; i < rows.length; i++)
            selection.add(display.getNode(rows[i]));
        selection.setQueuingEvents(false);
        return true;
    }

    /** An attribute's value in the first selected object shown, "" if none is selected. */
    private synchronized String selectedValue(SelectedList selection, int attribute)
    {
        int[] selected = getSelectedIndices(selection);
        if (selected.length == 0)
            return "";
        return cell((ObjectNode)raw.elementAt(selected[0]), attribute);
    }

    private static String cell(ObjectNode node, int index)
    {
        return (index < node.getData().length) ? String.valueOf(node.getData(index)) : "";
    }

    /** The key attribute of the level shown: the first marked key, else the last. */
    private int key()
    {
        int key = 0;
        while (key < level.attributes.length - 1 && !level.attributes[key].key)
            key++;
        return key;
    }

    /** Where the browser stands: this subarea, its level, and the key of the first object selected. */
    Location getLocation(SelectedList selection)
    {
        int key = key();
        return new Location(subarea.getName(), level.levelId, selectedValue(selection, key),
                            level.attributes[key].dataType == AttributeDataType.ATTR_POINTER);
    }

    /** Replaces each ${attribute} of the level shown by its value in the first object selected. */
    String resolveFieldVariables(String str, SelectedList selection)
    {
        for (int i = 0; i < level.attributes.length; i++)
            str = str.replace("${" + level.attributes[i].name + "}", selectedValue(selection, i));
        return str;
    }

    /** Prints the objects shown, one a line: the row, * if selected, the visible columns. */
    synchronized void printRows(String indent, SelectedList selection)
    {
        Attribute[] columns = Attribute.getVisibleAttributes(display.getAttributes());
        Vector picked = selected(selection);
        StringBuffer line = new StringBuffer();
        for (int j = 0; j < columns.length; j++)
            line.append(j > 0 ? " | " : "").append(columns[j].getLabel());
        ctx.print(indent + "#  " + line);
        for (int i = 0; i < display.getSize(); i++) {
            ObjectNode node = display.getNode(i);
            line = new StringBuffer();
            for (int j = 0; j < columns.length; j++)
                line.append(j > 0 ? " | " : "").append(cell(node, columns[j].getDataIndex()));
            ctx.print(indent + (i + 1) + (picked.contains(node) ? "*" : " ") + " " + line);
        }
    }

    /**
     * Prints the list as its DetailsView shows it on the printer stand-in, into the file of the
     * obam.printFile setting or else a file of the temp directory; returns the file's path.
     */
    String printPages()
    {
        String path = ctx.getProperty("obam.printFile");
        File file = (path != null) ? new File(path)
            : new File(System.getProperty("java.io.tmpdir"), ctx.getAppName() + "-" + subarea.getName() + ".png");
        DetailsView view = new DetailsView();
        view.setFont(new Font("SansSerif", Font.PLAIN, 12));
        view.setDisplayList(display);
        ImagePrintJob job = new ImagePrintJob(file);
        view.print(job, browser.getString("title"));
        job.end();
        return file.getPath();
    }

    private UIComponent subarea;
    private UIComponent browser;
    private AppContext ctx;
    private LevelInfo[] levels;
    private LevelInfo level;
    /** The parent key each level down to the one shown was initialized with. */
    private Vector keys = new Vector();
    /** The attributes as the views show them, a Level by level name. */
    private Hashtable views = new Hashtable();
    private Vector raw;
    private Vector shown;
    private Vector secondaries;
    private ObjectListBase list;
    private DisplayList display;
    private boolean created = false;
    private boolean kept = false;
}

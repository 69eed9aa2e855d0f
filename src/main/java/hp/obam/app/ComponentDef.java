package hp.obam.app;

import hp.obam.network.CBServerPackage.CallbackInfo;
import hp.obam.network.CBServerPackage.ProxyInfo;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * One block of the description file as the UI receives it: DescriptionFile.uidef is the
 * serialized tree, whose root is the application (type 1) with the task dialogs and browsers as
 * children, in file order. The UI builds the Info of each component from it.
 *
 * type is the component type id, or 0 for a part of its parent: a browser's menu item, a
 * subarea's level, a level's attribute. callbacks hold the registered callback handles by slot
 * id; proxyInfo is what the component's proxy factory reads (SLInfo, LMInfo, ObjectListInfo, or
 * for a browser int[][] { subareaEntryIDs, subareaSelectIDs, subareaHelpSelectIDs }), null for
 * the others. properties are keyed by the statements that set them: label, title, text,
 * exit_label, class, file, type (String); on, multiple, key (Boolean); interval, width (Integer);
 * items (String[][], one row per item statement); status_items (String[]); icon_path,
 * help_directory, preferences_directory, area, initial_window, initial_subarea on the root.
 */
public class ComponentDef implements Serializable {
    public int type;
    public String name;
    public CallbackInfo[] callbacks;
    public ProxyInfo proxyInfo;
    public Hashtable properties;
    public ComponentDef[] children;

    public ComponentDef(int type, String name, CallbackInfo[] callbacks, ProxyInfo proxyInfo,
                        Hashtable properties, ComponentDef[] children)
    {
        this.type = type;
        this.name = name;
        this.callbacks = callbacks;
        this.proxyInfo = proxyInfo;
        this.properties = properties;
        this.children = children;
    }
}

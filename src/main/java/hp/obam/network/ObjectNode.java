/*
 * Serializable record of one object-list change: the action, the raw index it targets, its level
 * and names, the secondary, selected and link flags, an icon name and a string array of node data.
 * It travels in ObjectListData.nodes and in ObjectListUI.objectListSynchronize.
 */
package hp.obam.network;

/**
 * The wire form of an object-list change (built by ObjectList).
 */
public final class ObjectNode implements java.io.Serializable
{
    public ObjectNodeAction action;
    public int rawIndex;
    public String level;
    public String name;
    public boolean secondary;
    public boolean selected;
    public boolean link;
    public String secondaryName;
    public String iconName;
    public String[] nodeData;

    public ObjectNode()
    {
    }

    public ObjectNode(ObjectNodeAction action, int rawIndex, String level, String name, boolean secondary, boolean selected, boolean link, String secondaryName, String iconName, String[] nodeData)
    {
        this.action = action;
        this.rawIndex = rawIndex;
        this.level = level;
        this.name = name;
        this.secondary = secondary;
        this.selected = selected;
        this.link = link;
        this.secondaryName = secondaryName;
        this.iconName = iconName;
        this.nodeData = nodeData;
    }
}

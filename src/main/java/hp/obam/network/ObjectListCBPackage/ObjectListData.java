package hp.obam.network.ObjectListCBPackage;

import hp.obam.network.ObjectNode;

/**
 * The objects of a level, as the app returns them.
 */
public final class ObjectListData implements java.io.Serializable
{
    public ObjectNode[] nodes;   // the app sends [] instead of null
    public int flags;
    public String levelName;
    public int objectsReturned;
    public int totalObjects;

    public ObjectListData()
    {
    }

    public ObjectListData(ObjectNode[] nodes, int flags, String levelName, int objectsReturned, int totalObjects)
    {
        this.nodes = nodes;
        this.flags = flags;
        this.levelName = levelName;
        this.objectsReturned = objectsReturned;
        this.totalObjects = totalObjects;
    }
}

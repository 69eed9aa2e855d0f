package hp.obam.network.CBServerPackage;

/**
 * The proxy data of an object list.
 */
public final class ObjectListInfo implements java.io.Serializable
{
    public int initCbHandle;
    public String browserId;
    public LevelInfo[] levels;   // at least one entry; levels[0] is the initial level

    public ObjectListInfo()
    {
    }

    public ObjectListInfo(int initCbHandle, String browserId, LevelInfo[] levels)
    {
        this.initCbHandle = initCbHandle;
        this.browserId = browserId;
        this.levels = levels;
    }
}

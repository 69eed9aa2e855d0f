/*
 * Serializable settings for one attribute, held in LevelInfo.attributes: name and key flag, a
 * comparator callback handle, a filter operation with its match string, the data type, and the
 * sort priority and direction.
 */
package hp.obam.network.CBServerPackage;

/**
 * How an object-list attribute is filtered and sorted.
 */
public final class AttributeInfo implements java.io.Serializable
{
    public String name;
    public boolean key;
    public int compareCbHandle;   // -1 = no comparator callback
    public FilterOpType filterOp;
    public String filterFNMatchValue;
    public AttributeDataType dataType;
    public int sortPriority;   // 1-based
    public boolean sortAscending;

    /**
     * Leaves compareCbHandle at 0, not the -1 that means no comparator, and leaves filterOp and
     * dataType null.
     */
    public AttributeInfo()
    {
    }

    public AttributeInfo(String name, boolean key, int compareCbHandle, FilterOpType filterOp, String filterFNMatchValue, AttributeDataType dataType, int sortPriority, boolean sortAscending)
    {
        this.name = name;
        this.key = key;
        this.compareCbHandle = compareCbHandle;
        this.filterOp = filterOp;
        this.filterFNMatchValue = filterFNMatchValue;
        this.dataType = dataType;
        this.sortPriority = sortPriority;
        this.sortAscending = sortAscending;
    }
}

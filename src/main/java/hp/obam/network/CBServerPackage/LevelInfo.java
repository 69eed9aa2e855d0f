package hp.obam.network.CBServerPackage;

/**
 * A level of an object list with its attributes.
 */
public final class LevelInfo implements java.io.Serializable
{
    public String levelId;
    public AttributeInfo[] attributes;

    public LevelInfo()
    {
    }

    public LevelInfo(String levelId, AttributeInfo[] attributes)
    {
        this.levelId = levelId;
        this.attributes = attributes;
    }
}

package hp.obam.network.CBServerPackage;

/**
 * The data type of an attribute: a pointer, a number or text.
 * Deserialized values resolve to the constants, so they compare with ==.
 */
public final class AttributeDataType implements java.io.Serializable
{
    public static final AttributeDataType ATTR_POINTER = new AttributeDataType(0);
    public static final AttributeDataType ATTR_INTEGER = new AttributeDataType(1);
    public static final AttributeDataType ATTR_STRING = new AttributeDataType(2);

    private static final AttributeDataType[] ALL = { ATTR_POINTER, ATTR_INTEGER, ATTR_STRING };

    private final int value;

    private AttributeDataType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    public static AttributeDataType from_int(int value)
    {
        for (int i = 0; i < ALL.length; i++)
            if (ALL[i].value == value)
                return ALL[i];
        throw new IllegalArgumentException("AttributeDataType " + value);
    }

    private Object readResolve()
    {
        return from_int(value);
    }
}

package hp.obam.network.CBServerPackage;

/**
 * The filter condition of an attribute; the values are those of browser/Attribute.
 * Deserialized values resolve to the constants, so they compare with ==.
 */
public final class FilterOpType implements java.io.Serializable
{
    public static final FilterOpType F_ANY = new FilterOpType(0);
    public static final FilterOpType F_MATCHES = new FilterOpType(1);
    public static final FilterOpType F_NOT = new FilterOpType(2);
    public static final FilterOpType F_LESS_THAN = new FilterOpType(3);
    public static final FilterOpType F_GREATER_THAN = new FilterOpType(4);

    private static final FilterOpType[] ALL = { F_ANY, F_MATCHES, F_NOT, F_LESS_THAN, F_GREATER_THAN };

    private final int value;

    private FilterOpType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    public static FilterOpType from_int(int value)
    {
        for (int i = 0; i < ALL.length; i++)
            if (ALL[i].value == value)
                return ALL[i];
        throw new IllegalArgumentException("FilterOpType " + value);
    }

    private Object readResolve()
    {
        return from_int(value);
    }
}

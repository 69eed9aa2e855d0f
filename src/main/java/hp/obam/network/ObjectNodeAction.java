/*
 * Type-safe enumeration of object-list change kinds, made of four singleton instances with codes 0
 * to 3. from_int maps a code back to its instance, and readResolve sends deserialization through
 * from_int.
 */
package hp.obam.network;

/**
 * What an ObjectNode does to the object list.
 * Deserialized values resolve to the constants, so they compare with ==.
 */
public final class ObjectNodeAction implements java.io.Serializable
{
    public static final ObjectNodeAction ADD = new ObjectNodeAction(0);
    public static final ObjectNodeAction INSERT = new ObjectNodeAction(1);
    public static final ObjectNodeAction REMOVE = new ObjectNodeAction(2);
    public static final ObjectNodeAction MODIFY = new ObjectNodeAction(3);

    /**
     * from_int only finds codes listed here, so a new constant left out of this array is rejected
     * both by from_int and on deserialization.
     */
    private static final ObjectNodeAction[] ALL = { ADD, INSERT, REMOVE, MODIFY };

    private final int value;

    private ObjectNodeAction(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    public static ObjectNodeAction from_int(int value)
    {
        // Linear scan over ALL; for example, from_int(2) returns REMOVE, while 7 matches nothing
        // and reaches the throw.
        for (int i = 0; i < ALL.length; i++)
            if (ALL[i].value == value)
                return ALL[i];
        throw new IllegalArgumentException("ObjectNodeAction " + value);
    }

    private Object readResolve()
    {
        return from_int(value);
    }
}

package hp.obam.network.AppContextUIPackage;

/**
 * The kind of a callback: a C function, a shell command or a window.
 * Deserialized values resolve to the constants, so they compare with ==.
 */
public final class CallbackType implements java.io.Serializable
{
    public static final CallbackType CALLBACK_NONE = new CallbackType(0);
    public static final CallbackType CALLBACK_FUNCTION = new CallbackType(1);
    public static final CallbackType CALLBACK_COMMAND = new CallbackType(2);
    public static final CallbackType CALLBACK_WINDOW = new CallbackType(3);

    private static final CallbackType[] ALL = { CALLBACK_NONE, CALLBACK_FUNCTION, CALLBACK_COMMAND, CALLBACK_WINDOW };

    private final int value;

    private CallbackType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    public static CallbackType from_int(int value)
    {
        for (int i = 0; i < ALL.length; i++)
            if (ALL[i].value == value)
                return ALL[i];
        throw new IllegalArgumentException("CallbackType " + value);
    }

    private Object readResolve()
    {
        return from_int(value);
    }
}

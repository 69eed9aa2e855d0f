package hp.obam.network.CBServerPackage;

/**
 * A callback slot of a component.
 */
public final class CallbackInfo implements java.io.Serializable
{
    public int id;   // slot
    public int handle;   // callback registry handle, -1 = none

    public CallbackInfo()
    {
    }

    public CallbackInfo(int id, int handle)
    {
        this.id = id;
        this.handle = handle;
    }
}

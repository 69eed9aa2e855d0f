/*
 * Serializable reply carrying an app handle, a codebase string and an array of type-to-server
 * bindings; the no-arg constructor leaves them at 0 and null.
 */
package hp.obam.network.AppContextUIPackage;

/**
 * What the UI answers to newApp.
 */
public final class UIServerInfo implements java.io.Serializable
{
    public int appHandle;
    public String codebase;   // never null; "" = none
    public NetworkServerBinding[] uiservers;

    public UIServerInfo()
    {
    }

    public UIServerInfo(int appHandle, String codebase, NetworkServerBinding[] uiservers)
    {
        this.appHandle = appHandle;
        this.codebase = codebase;
        this.uiservers = uiservers;
    }
}

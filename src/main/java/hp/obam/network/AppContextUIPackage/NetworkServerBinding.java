package hp.obam.network.AppContextUIPackage;

/**
 * A component type with its server.
 */
public final class NetworkServerBinding implements java.io.Serializable
{
    public int type;   // component type id
    public java.rmi.Remote server;   // an exported stub, or null

    public NetworkServerBinding()
    {
    }

    public NetworkServerBinding(int type, java.rmi.Remote server)
    {
        this.type = type;
        this.server = server;
    }
}

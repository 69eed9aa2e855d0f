/*
 * Serializable address and port that RemoteDisplayUI.createDisplay returns; the address is kept as
 * a String.
 */
package hp.obam.network.RemoteDisplayUIPackage;

/**
 * Where a remote display listens.
 */
public final class RemoteDisplayInfo implements java.io.Serializable
{
    public String ipAddress;
    public int port;

    public RemoteDisplayInfo()
    {
    }

    public RemoteDisplayInfo(String ipAddress, int port)
    {
        this.ipAddress = ipAddress;
        this.port = port;
    }
}

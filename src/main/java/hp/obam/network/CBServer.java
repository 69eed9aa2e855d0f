package hp.obam.network;

import hp.obam.network.CBServerPackage.Info;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The calls every callback server answers. The UI calls them, the app serves them.
 */
public interface CBServer extends Remote
{
    byte[][] CBSendData(int handle, int eventType, byte[][] data) throws CBException, RemoteException;

    void create(Info info) throws CBException, RemoteException;

    void destroyProxy(int handle) throws CBException, RemoteException;
}

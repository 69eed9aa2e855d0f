package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of a toggle.
 */
public interface ToggleCB extends CBServer
{
    int callback(int handle, boolean state) throws CBException, RemoteException;
}

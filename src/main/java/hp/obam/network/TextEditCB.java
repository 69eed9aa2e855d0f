package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of a text edit.
 */
public interface TextEditCB extends CBServer
{
    int callback(int handle, String text) throws ExceptionContainer, RemoteException;
}

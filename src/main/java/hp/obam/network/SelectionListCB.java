package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of a selection list.
 */
public interface SelectionListCB extends CBServer
{
    /** Callback id 0: an item was selected. */
    int callback(int handle, String name) throws ExceptionContainer, RemoteException;

    /** Callback id 1: an item was double-clicked. */
    int dbclickCB(int handle, String name) throws ExceptionContainer, RemoteException;
}

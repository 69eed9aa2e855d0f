package hp.obam.network;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of an object list.
 */
public interface ObjectListUI extends Remote
{
    void objectListSynchronize(int handle, ObjectNode[] changes) throws ExceptionContainer, RemoteException;
}

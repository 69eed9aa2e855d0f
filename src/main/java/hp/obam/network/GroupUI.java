package hp.obam.network;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of a group.
 */
public interface GroupUI extends Remote
{
    void setLabel(int handle, String label) throws ExceptionContainer, RemoteException;
    String getLabel(int handle) throws ExceptionContainer, RemoteException;
}

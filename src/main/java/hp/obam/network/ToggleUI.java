/*
 * Remote interface for reading and setting a toggle's label and boolean state, with every call
 * naming the toggle by its integer handle.
 */
package hp.obam.network;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of a toggle.
 */
public interface ToggleUI extends Remote
{
    void setLabel(int handle, String label) throws ExceptionContainer, RemoteException;
    String getLabel(int handle) throws ExceptionContainer, RemoteException;
    void setState(int handle, boolean state) throws ExceptionContainer, RemoteException;
    boolean getState(int handle) throws ExceptionContainer, RemoteException;
}

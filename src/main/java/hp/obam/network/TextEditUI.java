/*
 * Remote interface for reading and writing a text edit's label and contents, with every call
 * naming the widget by its integer handle.
 */
package hp.obam.network;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of a text edit.
 */
public interface TextEditUI extends Remote
{
    void setLabel(int handle, String label) throws ExceptionContainer, RemoteException;
    String getLabel(int handle) throws ExceptionContainer, RemoteException;
    void setContents(int handle, String contents) throws ExceptionContainer, RemoteException;
    String getContents(int handle) throws ExceptionContainer, RemoteException;
}

/*
 * Remote calls the app makes on a task dialog's UI server, keyed by the dialog handle. They
 * invoke, dismiss, reset and raise it; query visibility and modification; and set a message and
 * title. They also set label, visibility and dim state per subselector name, and handle page
 * navigation and field-variable resolution.
 */
package hp.obam.network;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of a task dialog.
 */
public interface TaskDialogUI extends Remote
{
    /**
     * Unlike the browser's invoke, this one takes a dispatcher handle and a wait flag and returns
     * an int.
     */
    int invoke(int handle, int dispatcherHandle, boolean wait) throws ExceptionContainer, RemoteException;
    void dismiss(int handle) throws ExceptionContainer, RemoteException;
    void reset(int handle) throws ExceptionContainer, RemoteException;
    void raise(int handle) throws ExceptionContainer, RemoteException;
    boolean isVisible(int handle) throws ExceptionContainer, RemoteException;
    boolean isModified(int handle) throws ExceptionContainer, RemoteException;
    void transientMessage(int handle, String message) throws ExceptionContainer, RemoteException;
    void setTitle(int handle, String title) throws ExceptionContainer, RemoteException;
    String getTitle(int handle) throws ExceptionContainer, RemoteException;
    void setSubselectorLabel(int handle, String subselector, String label) throws ExceptionContainer, RemoteException;
    String getSubselectorLabel(int handle, String subselector) throws ExceptionContainer, RemoteException;
    void setSubselectorVisible(int handle, String subselector, boolean visible) throws ExceptionContainer, RemoteException;
    boolean isSubselectorVisible(int handle, String subselector) throws ExceptionContainer, RemoteException;
    void setSubselectorDim(int handle, String subselector, boolean dim) throws ExceptionContainer, RemoteException;
    boolean isSubselectorDim(int handle, String subselector) throws ExceptionContainer, RemoteException;
    String getCurrentPage(int handle) throws ExceptionContainer, RemoteException;
    /**
     * Names the next page by its label, while getCurrentPage returns the current page as a string.
     */
    void setNextPage(int handle, String pageLabel) throws ExceptionContainer, RemoteException;
    String resolveFieldVariables(int handle, String str) throws ExceptionContainer, RemoteException;
}

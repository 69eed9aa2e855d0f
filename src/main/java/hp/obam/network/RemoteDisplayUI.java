/*
 * Remote display calls. createDisplay returns the address and port a display listens on. Later
 * calls address the display by displayHandle alone, and creation and reparenting also carry the
 * app handle and the parent's type and handle.
 */
package hp.obam.network;

import hp.obam.network.RemoteDisplayUIPackage.RemoteDisplayInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of remote displays, looked up by the type string "RemoteDisplay".
 */
public interface RemoteDisplayUI extends Remote
{
    RemoteDisplayInfo createDisplay(int appHandle, int displayHandle, int parentType, int parentHandle, boolean modal) throws ExceptionContainer, RemoteException;
    void waitForConnect(int displayHandle) throws ExceptionContainer, RemoteException;
    void setVisible(int displayHandle, boolean visible) throws ExceptionContainer, RemoteException;
    void changeParentage(int appHandle, int displayHandle, int parentType, int parentHandle) throws ExceptionContainer, RemoteException;
}

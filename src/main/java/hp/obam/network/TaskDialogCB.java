/*
 * Task dialog callback server: entry, exit, ok and cancel hooks take the dialog handle and return
 * an int, and exit also takes a window handle with an exit code.
 */
package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of a task dialog.
 */
public interface TaskDialogCB extends CBServer
{
    /**
     * Besides the dialog handle, entry receives a menu item name, a dispatcher handle and a
     * dispatch component type.
     */
    int entryCallback(int taskDialogHandle, String menuItemName, int dispatcherHandle, int dispatchComponentType) throws CBException, RemoteException;

    int exitCallback(int taskDialogHandle) throws CBException, RemoteException;

    int okCallback(int taskDialogHandle) throws CBException, RemoteException;

    int cancelCallback(int taskDialogHandle) throws CBException, RemoteException;

    void exit(int windowHandle, int exitCode) throws CBException, RemoteException;
}

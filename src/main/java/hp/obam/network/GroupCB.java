/*
 * Group callback server adding entry, back and next hooks, each taking the group handle and
 * returning an int.
 */
package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of a group.
 */
public interface GroupCB extends CBServer
{
    int entryCallback(int handle) throws CBException, RemoteException;

    int backCallback(int handle) throws CBException, RemoteException;

    int nextCallback(int handle) throws CBException, RemoteException;
}

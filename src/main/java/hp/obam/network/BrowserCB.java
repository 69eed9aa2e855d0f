/*
 * Callbacks a browser's callback server answers on top of the CBServer calls, each keyed by the
 * browser handle; four of the six return a boolean.
 */
package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of a browser.
 */
public interface BrowserCB extends CBServer
{
    boolean entryCallback(int handle, int entryCode) throws CBException, RemoteException;

    boolean exitCallback(int handle, int exitCode) throws CBException, RemoteException;

    boolean subareaEntryCallback(int handle, int subareaIndex) throws CBException, RemoteException;

    void subareaSelectCallback(int handle, int subareaIndex) throws CBException, RemoteException;

    /**
     * The only callback here that returns text, and the only one that also takes a help mode
     * string.
     */
    String subareaHelpSelectCallback(int handle, int subareaIndex, String helpMode) throws CBException, RemoteException;

    boolean menuItemCallback(int handle, int callbackID) throws CBException, RemoteException;
}

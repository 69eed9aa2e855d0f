/*
 * Declares the RMI calls of the application's callback server: a liveness ping, stopping a handle
 * with a timeout, saving preferences, locating help, icon and other files, and setting the trace
 * file and debug mask.
 */
package hp.obam.network;

import java.rmi.RemoteException;

/**
 * The callback server of the application.
 */
public interface AppContextCB extends CBServer
{
    boolean ping() throws RemoteException;

    /**
     * Alone of these calls, stop can throw CBException; the others besides ping wrap their
     * failures in ExceptionContainer.
     */
    void stop(int handle, int timeout) throws CBException, RemoteException;

    void saveUserPreferences(int nCount, byte[] bytePrefs) throws ExceptionContainer, RemoteException;

    String findHelpFile(int filetype, String name) throws ExceptionContainer, RemoteException;

    String findIconFile(int filetype, String name, int width, String textcolor) throws ExceptionContainer, RemoteException;

    String findFile(String directory, String filename) throws ExceptionContainer, RemoteException;

    void setTraceFile(String fileName) throws ExceptionContainer, RemoteException;

    long getDebugMask() throws ExceptionContainer, RemoteException;

    void setDebugMask(long mask) throws ExceptionContainer, RemoteException;
}

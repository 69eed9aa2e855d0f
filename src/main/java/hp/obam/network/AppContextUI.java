/*
 * Declares the RMI calls of the UI server. newApp takes the application's name, host, UI
 * definition, user preferences and properties as byte arrays, and its callback server bindings,
 * and returns a UIServerInfo. Every other call except ping names the application by an int handle,
 * and many of them also name the calling component by a handle and type pair.
 */
package hp.obam.network;

import hp.obam.network.AppContextUIPackage.NetworkServerBinding;
import hp.obam.network.AppContextUIPackage.UIServerInfo;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of the application. The ExceptionContainer may wrap MalformedURLException
 * (showURL), hp.obam.TaskDialogNotFoundException (invokeTaskDialog),
 * hp.obam.BrowserNotFoundException (invokeBrowser, preDeleteBrowserItem) and
 * hp.obam.browser.{MenuItem,Subarea,Attribute}NotFoundException (preDeleteBrowserItem).
 */
public interface AppContextUI extends Remote
{
    /**
     * Unlike the callback server's ping, this one can also fail with an ExceptionContainer.
     */
    boolean ping() throws ExceptionContainer, RemoteException;
    UIServerInfo newApp(String appName, String hostname, byte[] uidef, byte[] userPrefs, byte[] props, NetworkServerBinding[] cbservers) throws ExceptionContainer, RemoteException;
    void run(int appHandle) throws ExceptionContainer, RemoteException;
    /**
     * Takes only the app handle, while the callback server's stop also takes a timeout.
     */
    void stop(int appHandle) throws ExceptionContainer, RemoteException;
    void showHelp(int appHandle, int callerHandle, int callerType, String uiToken) throws ExceptionContainer, RemoteException;
    void showURL(int appHandle, int callerHandle, int callerType, String url, String target) throws ExceptionContainer, RemoteException;
    int invokeTaskDialog(int appHandle, String uiToken, int callerHandle, int callerType, boolean wait) throws ExceptionContainer, RemoteException;
    void invokePrintDialog(int appHandle, int callerHandle, int callerType, String[] ignoreWidgets) throws ExceptionContainer, RemoteException;
    void printComponent(int appHandle, int callerHandle, int callerType, int compHandle, int compType) throws ExceptionContainer, RemoteException;
    void invokeBrowser(int appHandle, String browserId, boolean dialogBrowser) throws ExceptionContainer, RemoteException;
    void invokeErrorDialog(int appHandle, int callerHandle, int callerType, String title, String message) throws ExceptionContainer, RemoteException;
    void invokeInfoDialog(int appHandle, int callerHandle, int callerType, String title, String message) throws ExceptionContainer, RemoteException;
    /**
     * Returns a boolean answer and takes a default one, unlike the error and info dialogs, which
     * return nothing.
     */
    boolean invokeConfirmDialog(int appHandle, int callerHandle, int callerType, boolean defaultAnswer, String title, String message) throws ExceptionContainer, RemoteException;
    /**
     * These calls, like invokeBrowser, address a browser by its string id rather than by a handle.
     */
    void setDefaultView(int appHandle, String browserId, int viewType) throws ExceptionContainer, RemoteException;
    void setExitLabel(int appHandle, String browserId, String exitLabel) throws ExceptionContainer, RemoteException;
    void preDeleteBrowserItem(int appHandle, String browserId, String uiToken) throws ExceptionContainer, RemoteException;
}

/*
 * Remote calls the app makes on a browser's UI server. Each takes the browser handle first and
 * reports failure as an ExceptionContainer or a RemoteException. The calls cover invoking, raising
 * and exiting the browser; reading and setting menu items by name; status items and subareas;
 * reading the current object list, location and selection; refreshing; view, filter and attribute
 * visibility; and title, exit label, animation interval and transient message.
 */
package hp.obam.network;

import hp.obam.network.BrowserUIPackage.Location;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of a browser.
 */
public interface BrowserUI extends Remote
{
    /**
     * Takes a path string and returns the text the server makes of it, the same shape as
     * TaskDialogUI.resolveFieldVariables.
     */
    String resolveFieldVariables(int handle, String path) throws ExceptionContainer, RemoteException;
    void invoke(int handle, boolean withHeader) throws ExceptionContainer, RemoteException;
    void exit(int handle, int code, boolean force) throws ExceptionContainer, RemoteException;
    void raise(int handle) throws ExceptionContainer, RemoteException;
    String getMenuItemLabel(int handle, String name) throws ExceptionContainer, RemoteException;
    void setMenuItemLabel(int handle, String name, String label) throws ExceptionContainer, RemoteException;
    void normalMenuItem(int handle, String name) throws ExceptionContainer, RemoteException;
    void visibleMenuItem(int handle, String name, boolean visible) throws ExceptionContainer, RemoteException;
    void enableMenuItem(int handle, String name, boolean enabled) throws ExceptionContainer, RemoteException;
    /**
     * Radio and toggle states travel as booleans, while getMenuItemState and setMenuItemState
     * carry the state as a string.
     */
    boolean getMenuItemRadioState(int handle, String name) throws ExceptionContainer, RemoteException;
    void setMenuItemRadioState(int handle, String name, boolean checked) throws ExceptionContainer, RemoteException;
    boolean getMenuItemToggleState(int handle, String name) throws ExceptionContainer, RemoteException;
    void setMenuItemToggleState(int handle, String name, boolean checked) throws ExceptionContainer, RemoteException;
    String getMenuItemState(int handle, String name) throws ExceptionContainer, RemoteException;
    void setMenuItemState(int handle, String name, String state) throws ExceptionContainer, RemoteException;
    void setStatusItem(int handle, String itemTag, String value) throws ExceptionContainer, RemoteException;
    String getStatusItem(int handle, String itemTag) throws ExceptionContainer, RemoteException;
    void setSubarea(int handle, String subarea) throws ExceptionContainer, RemoteException;
    void setSubareaImage(int handle, String subarea, String imageURL) throws ExceptionContainer, RemoteException;
    int getCurrentObjectList(int handle) throws ExceptionContainer, RemoteException;   // ObjectList handle
    /**
     * Returns a Location whose subarea, level, attribute value and pointer flag describe where the
     * browser stands.
     */
    Location getCurrentLocation(int handle) throws ExceptionContainer, RemoteException;
    void refreshHierarchy(int handle, String stopName, String[] hierarchyPath, String hierarchyTitle) throws ExceptionContainer, RemoteException;
    /**
     * Takes four separate boolean flags, so callers must give them in this order: freshData, then
     * subarea, current level and scroll position.
     */
    void refreshObjectList(int handle, boolean freshData, boolean preserveSubarea, boolean preserveCurrentLevel, boolean preserveScrollPosition) throws ExceptionContainer, RemoteException;
    /**
     * Returns the selection as int indices; selectObject takes one such index.
     */
    int[] getSelectedIndices(int handle) throws ExceptionContainer, RemoteException;
    void selectObject(int handle, int index) throws ExceptionContainer, RemoteException;
    void setView(int handle, int viewMode) throws ExceptionContainer, RemoteException;
    /**
     * condition goes over the wire as a plain int, not as a FilterOpType object, so the type does
     * not restrict which ints reach the server.
     */
    void filter(int handle, String subareaName, String levelName, String attributeName, int condition, String value) throws ExceptionContainer, RemoteException;
    void visibleAttribute(int handle, String subarea, String level, String attributeName, boolean visible) throws ExceptionContainer, RemoteException;
    void setTitle(int handle, String title) throws ExceptionContainer, RemoteException;
    void setExitLabel(int handle, String label) throws ExceptionContainer, RemoteException;
    void setAnimationInterval(int handle, int millis) throws ExceptionContainer, RemoteException;
    void setTransientMessage(int handle, String message) throws ExceptionContainer, RemoteException;
    boolean isVisible(int handle) throws ExceptionContainer, RemoteException;
    void setBrowseHierarchyEnabled(int handle, boolean enabled) throws ExceptionContainer, RemoteException;
}

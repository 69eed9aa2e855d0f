/*
 * Remote calls the app makes on a selection list's UI server, each taking the list handle first.
 * Rows are addressed by index and cells by index plus attribute index. Selection can be read as
 * indices, as one item or as a count, and set per index, per matching contents or for all rows at
 * once. Rows can be inserted, deleted, dimmed, hidden or focused, and setContents replaces the
 * table with a two-dimensional string array.
 */
package hp.obam.network;

import hp.obam.network.SelectionListUIPackage.SelectedItem;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The UI server of a selection list, also of the types built on it.
 */
public interface SelectionListUI extends Remote
{
    void setLabel(int handle, String label) throws ExceptionContainer, RemoteException;
    String getLabel(int handle) throws ExceptionContainer, RemoteException;
    /**
     * Returns every selected position as an int index, while getSelectedItem returns one item with
     * its index.
     */
    int[] getSelectedItems(int handle) throws ExceptionContainer, RemoteException;
    SelectedItem getSelectedItem(int handle) throws ExceptionContainer, RemoteException;
    String getItem(int handle, int index) throws ExceptionContainer, RemoteException;
    void setItem(int handle, int index, String contents) throws ExceptionContainer, RemoteException;
    String getCell(int handle, int index, int attrIndex) throws ExceptionContainer, RemoteException;
    void setCell(int handle, int index, int attrIndex, String contents) throws ExceptionContainer, RemoteException;
    void setItemSelected(int handle, int index, boolean state) throws ExceptionContainer, RemoteException;
    /**
     * Finds the row by its cell contents in the column given by attrIndex rather than by row
     * index; setItemSelectedByName uses the same lookup.
     */
    boolean isItemSelectedByName(int handle, String contents, int attrIndex) throws ExceptionContainer, RemoteException;
    void setItemSelectedByName(int handle, String contents, int attrIndex, boolean state) throws ExceptionContainer, RemoteException;
    void setAllSelected(int handle, boolean state) throws ExceptionContainer, RemoteException;
    int getNumSelections(int handle) throws ExceptionContainer, RemoteException;
    int getNumItems(int handle) throws ExceptionContainer, RemoteException;
    /**
     * Takes a string array for the new row, whereas setItem takes a single string for an existing
     * row.
     */
    void insertItem(int handle, int index, String[] data) throws ExceptionContainer, RemoteException;
    void deleteItem(int handle, int index) throws ExceptionContainer, RemoteException;
    void deleteAll(int handle) throws ExceptionContainer, RemoteException;
    void setItemDim(int handle, int index, boolean state) throws ExceptionContainer, RemoteException;
    boolean isItemDim(int handle, int index) throws ExceptionContainer, RemoteException;
    void setItemNormal(int handle, int index, boolean state) throws ExceptionContainer, RemoteException;
    boolean isItemNormal(int handle, int index) throws ExceptionContainer, RemoteException;
    void setItemVisible(int handle, int index, boolean state) throws ExceptionContainer, RemoteException;
    boolean isItemVisible(int handle, int index) throws ExceptionContainer, RemoteException;
    void setFocusItem(int handle, int index) throws ExceptionContainer, RemoteException;
    /**
     * Headings are addressed by attribute index alone, with no row index.
     */
    String getHeading(int handle, int attrIndex) throws ExceptionContainer, RemoteException;
    void setHeading(int handle, int attrIndex, String heading) throws ExceptionContainer, RemoteException;
    void setContents(int handle, String[][] contents) throws ExceptionContainer, RemoteException;
}

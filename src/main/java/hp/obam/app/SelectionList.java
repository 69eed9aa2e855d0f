package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.SelectionListCBPackage.SLInfo;
import hp.obam.network.SelectionListUI;
import hp.obam.network.SelectionListUIPackage.SelectedItem;

import java.awt.IllegalComponentStateException;

/**************************************************************************
 * Proxy for a selection list component of the user interface.
 **************************************************************************
 */

public class SelectionList extends Selector
{
	/**
	 * May be null. In that case the list is treated as single-selection, getAttributeIndex
	 * resolves only a null name (to 0), and isAttributePointer throws for every name.
	 */
	private SLInfo              info;
	private GenericISSCallback  callback, dbclickCB;
	private SelectionListUI     uiServer;
	/**
	 * Snapshot of selected indices taken by getFirstSelection. getNextSelection and the
	 * multiselection branch of getSelectionContents walk it without refreshing, so later changes
	 * on the UI side are not seen until getFirstSelection runs again.
	 */
	private int[]               currentSelections;
	/**
	 * Position in currentSelections. It stays within 0..length-1 whenever currentSelections is
	 * non-empty.
	 */
	private int                 currentSelectionsIndex;

	/**
	 * creates a list proxy with a double-click callback.
	 * @param app parent
	 * @param name name of object
	 * @param handle handle of the object
     * @param info Attribute information in case this list is really a table.
     * @param callbackID id of the selection callback
     * @param dbclickCallbackID id of the double-click callback
     */
	public SelectionList(AppContext app, String name, int handle, SLInfo info,
							int callbackID, int dbclickCallbackID)
	{
		// This constructor always passes type 13. That value also selects the UI server in the
		// delegated constructor.
		this (app, name, 13, handle, info, callbackID);
		// Assigned after the delegated constructor, so the selection callback and uiServer are
		// already set. createProxy passes -1 here when no callback with id 1 was sent.
		this.dbclickCB = (GenericISSCallback)app.lookupCallback(dbclickCallbackID);
	}

	/**
	 * creates a list proxy of the given type.
	 * @param app parent
	 * @param name name of object
     * @param type object type.
	 * @param handle handle of the object
     * @param info Attribute information in case this list is really a table.
     * @param callbackID id of the selection callback
     */
	public SelectionList(AppContext app, String name, int type, int handle,
						 SLInfo info, int callbackID)
	{
		super(app, name, type, handle);
		this.info = info;
		this.callback = (GenericISSCallback)app.lookupCallback(callbackID);
		// The UI server is looked up by the same type passed to super. A server for that type that
		// is not a SelectionListUI fails this cast during construction.
		this.uiServer = (SelectionListUI)app.getUIServer(type);
	}

	/**
	 * set the callback function for this List.
     * 
     * @param i Index of the callback function in the local specification.
     */

	public void setCallback(int i)
	{
		// Replaces only the selection callback. The double-click callback keeps the one set at
		// construction.
		callback = (GenericISSCallback)app.lookupCallback(i);
	}

	/**
	 * Invocation of the callback function.
     * 
     * @param name function name
     * @return callback return value, 0 if no callback is set
	     */
	public int callback(String name)

	{
                // With no callback bound, the call is a no-op that reports 0 to the caller.
                int retval = 0;
		if (callback != null) {
                    retval = callback.invoke(new CallbackContext(this), getName(), 
name);
                }
                return retval;
			
	}

    //=======================================================================

	/**
	 * dbclick callback function.
     * 
     * @param name function name
     * @return dbclick callback return value, 0 if no callback is set
	     */
	public int dbclickCB(String name)
    
        {
                // Same contract as callback(String), but dispatched through the double-click
                // callback.
                int retval = 0;
                if (dbclickCB != null) {
                    retval = dbclickCB.invoke(new CallbackContext(this), getName(), 
name);
                }
                return retval;

        }

    //=======================================================================


    //=======================================================================

	/**
	 * set the label text of the List.
     * 
     * @param label Label text.
     */

	public void setLabel(String label)

	{
        		// Error mapping used by every UI call below: an ExceptionContainer from the server
        		// is decoded, and only the exception types each method names are rethrown as
        		// themselves. Anything else becomes an IllegalStateException carrying the remote
        		// stack trace text. Local failures become IllegalStateException with their
        		// toString.
        		try{
                    uiServer.setLabel(getHandle(), label);
                }
                catch (hp.obam.network.ExceptionContainer ex) {
                        ObamDataHelper.getException(ex.bytes);
                        throw new IllegalStateException(ObamDataHelper.getStackTrace
(ex.bytes));
                }
                catch (Throwable ex) {
                        throw new IllegalStateException(ex.toString());
                }
	}

	/**
	 * get the label text of the List.
     * 
     * @return Label text.
     */

	public String getLabel()
	{
        		try{
                    return uiServer.getLabel(getHandle());
                }
                catch (hp.obam.network.ExceptionContainer ex) {
                        ObamDataHelper.getException(ex.bytes);
                        throw new IllegalStateException(ObamDataHelper.getStackTrace
(ex.bytes));
                }
                catch (Throwable ex) {
                        throw new IllegalStateException(ex.toString());
                }
	}

    //=======================================================================



	/**
	 * Returns the index of the first selected list item.
	 * @return -1 if no item selected, index otherwise.
	 */
	public int getFirstSelection()
	{
            // The cursor is cleared before the remote call. If the call throws, getNextSelection
            // then returns -1 instead of continuing an older snapshot.
            currentSelections = null;
            currentSelectionsIndex = 0;

            try {
                currentSelections = uiServer.getSelectedItems(getHandle());
            }
            catch (hp.obam.network.ExceptionContainer ex) {
                ObamDataHelper.getException(ex.bytes);
                throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
            }
            catch (Throwable ex) {
                throw new IllegalStateException(ex.toString());
            }
            // An empty or null result yields -1. Example: server returns {2, 5, 7}; this returns
            // 2, then getNextSelection returns 5, 7, then -1.
            if(currentSelections != null && currentSelectionsIndex < currentSelections.length)
            {
                return(currentSelections[currentSelectionsIndex]);
            }
            return -1;
	}

	/**
	 * Returns the next selected list item.
	 * @return -1 if no selections left, index otherwise.
	 */
	public int getNextSelection()
	{
            // Compared against length - 1 because of the pre-increment below. With length 3 and
            // index 2 the test fails, -1 is returned and the index stays at 2.
            if(currentSelections != null && currentSelectionsIndex < currentSelections.length - 1)
            {
                return(currentSelections[++currentSelectionsIndex]);
            }
            return -1;
	}

	/**
	 * Get the data of the currently selected item. For multiselection lists
	 * the item at the current position of the selection iteration is used.
     * 
     * @param att Name of attribute (for tables)
     * @param index retreive index of item
     * @return contents of the currently selected item, empty string if nothing is
     *                  selected.
	     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */

	public String getSelectionContents(String att, int[] index)
			throws AttributeNotFoundException 
	{
		String   ret;
        		int      idx;

                // Stays -1 on every path that finds nothing selected. That value is what ends up
                // in index[0].
                idx = -1;

        		try{
		// Single-selection lists ask the server for the current selection. Multiselection lists
		// use the cursor, so getFirstSelection must have been called first; otherwise this returns
		// "" with index -1.
		if(!isMultiselection())
			{
			if(att == null)
				{
                // Without an attribute, the server supplies both text and index in one call.
                SelectedItem selected = uiServer.getSelectedItem(getHandle());
                ret = selected.item;
                idx = selected.index;
				}
			else
				{
                // With an attribute, only the first selected index is used, and the text is read
                // from that row's cell.
                int[] sIdxs = uiServer.getSelectedItems(getHandle());
                if(sIdxs != null && sIdxs.length > 0)
                    idx = sIdxs[0];
                else
                    idx = -1;
				if (idx >= 0)
					ret = uiServer.getCell(getHandle(), idx,
											getAttributeIndex(att));
				else
					ret = "";
				}
			}
		else
			{
            // The cursor is read but not advanced. Repeated calls return the same item until
            // getNextSelection moves it.
            if(currentSelections != null && currentSelectionsIndex < currentSelections.length)
            {
	            idx = currentSelections[currentSelectionsIndex];
				if(att != null)
				{
					int attIdx = getAttributeIndex(att);
					ret = uiServer.getCell(getHandle(), idx, attIdx);
				}
				else
				{
					ret = uiServer.getItem(getHandle(), idx);
				}
            }
            else
                {
				ret = "";
                }
			}
        }

        catch (hp.obam.network.ExceptionContainer ex) {
                        // ClassCastException is passed through unchanged; other server errors are
                        // wrapped.
                        Exception ret2 = ObamDataHelper.getException(ex.bytes);
                        if (ret2 instanceof ClassCastException)
                                throw (ClassCastException)ret2;
                        throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
                }
                catch (AttributeNotFoundException ex) {
                        throw ex;
                }
                catch (Throwable ex) {
                        throw new IllegalStateException(ex.toString());
                }


		// The out-parameter is written only after the server calls succeed. A null or empty array
		// is ignored.
		if (index != null && index.length > 0)
			index[0] = idx;

        return (ret);
	}


	/**
	 * is the item with the given index selected?
     * 
     * @param index index of the item
     * @return true, if selected
	     */
	public boolean isItemSelected(int index)

	{
		int[] selection;
            
               		try{
        // Reads the selection fresh from the server and leaves the
        // getFirstSelection/getNextSelection cursor untouched.
        selection = uiServer.getSelectedItems(getHandle());
		for (int i = 0; i < selection.length; i++)
			if (selection[i] == index) 
			{
				return true;
			}
		
		return false;
               		 }
                 
                catch (hp.obam.network.ExceptionContainer ex) {
                        ObamDataHelper.getException(ex.bytes);
                        throw new IllegalStateException(ObamDataHelper.getStackTrace
(ex.bytes));
                }
                catch (Throwable ex) {
                        throw new IllegalStateException(ex.toString());
                }
    	}

	/**
	 * select an item
     * 
     * @param index index of item
     * @param state if true, select, else deselect item.
	     */
	public void setItemSelected(int index, boolean state)

	{
            	try {
                        uiServer.setItemSelected(getHandle(), index, state);
                }
                catch (hp.obam.network.ExceptionContainer ex) {
                        Exception ret = ObamDataHelper.getException(ex.bytes);
                        if (ret instanceof IndexOutOfBoundsException)
                                throw (IndexOutOfBoundsException)ret;
                        throw new IllegalStateException(ObamDataHelper.getStackTrace
(ex.bytes));
                } catch (Throwable ex) {
                        throw new IllegalStateException(ex.toString());
                }
	}
	/**
	 * is the item with the given contents selected?
     * 
     * @param contents Content of item item
     * @param attribute Name of attribute (table)
     * @return true, if selected
	     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */
	public boolean isItemSelected(String contents, String attribute)
			throws AttributeNotFoundException

	{
                 			try {
			// getAttributeIndex maps a null attribute to 0, so a plain list matches contents in
			// column 0.
			return (uiServer.isItemSelectedByName(getHandle(), contents,
					getAttributeIndex(attribute)));
                        }catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));                               
                }catch (AttributeNotFoundException ex) {
                        throw ex;
                }catch (Throwable ex) {
                    
			throw new IllegalStateException(ex.toString());
			}

	}


	/**
	 * select an item
     * 
     * @param contents Name of item to be selected
     * @param attribute Name of attribute (table)
     * @param state if true, select, else deselect item.
     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */
	public void setItemSelected(String contents, String attribute,boolean state)
			throws AttributeNotFoundException, IndexOutOfBoundsException 

	{
		int attIdx = 0;

		try {
			// Left at 0 for a null attribute, which is the same index getAttributeIndex returns
			// for null.
			if (attribute != null)
					attIdx = getAttributeIndex(attribute);

			uiServer.setItemSelectedByName(getHandle(), contents, attIdx,
					state);
			}catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }catch (AttributeNotFoundException ex) {
                                throw ex;
                        }catch (Throwable ex) {
			throw new IllegalStateException(ex.toString());
			}
	}

	/**
	 * select / deselect all items
     * 
     * @param state if true, select, else deselect all items.
	     */
	public void setAllSelected(boolean state)

	{
		try {
			uiServer.setAllSelected(getHandle(), state);
			}catch (hp.obam.network.ExceptionContainer ex) {
                                ObamDataHelper.getException(ex.bytes);
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }catch (Throwable ex) {
			throw new IllegalStateException(ex.toString());
			}
	}
	/**
	 * count  the number of  selected list items.
     * 
     * @return Number of selected items in the List.
	     */


	public int getNumSelections()

	{
                 			try {
			return uiServer.getNumSelections(getHandle());
                
        
                }catch (hp.obam.network.ExceptionContainer ex) {
                                ObamDataHelper.getException(ex.bytes);
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }catch (Throwable ex) {
			throw new IllegalStateException(ex.toString());
			}

	}

    //=======================================================================

	public int getNumItems()

	{
                 			try {
			return uiServer.getNumItems(getHandle());
                
        
                }catch (hp.obam.network.ExceptionContainer ex) {
                                ObamDataHelper.getException(ex.bytes);
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }catch (Throwable ex) {
			throw new IllegalStateException(ex.toString());
			}

	}



	/**
	 * Retrieve the contents of an item.
     * 
     * @param index Index of the item
     * @param attribute Name of the attribute for tables.
     * @return contents of item
	     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */

	public String getItem(int index, String attribute)
			throws AttributeNotFoundException 
	{
		String   ret;
		int      attIdx = 0;

		try {
			// A named attribute reads a table cell; null reads the whole item.
			if (attribute != null) {
				attIdx = getAttributeIndex(attribute);
				ret = uiServer.getCell(getHandle(), index, attIdx);
				}
			else 
				{
				ret = uiServer.getItem(getHandle(), index);
				}
			}
		catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret2 = ObamDataHelper.getException(ex.bytes);
                                if (ret2 instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret2;
                                if (ret2 instanceof ClassCastException)
                                        throw (ClassCastException)ret2;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                catch (AttributeNotFoundException ex) {
                        throw ex;
                }
                catch (Throwable ex) {
                        throw new IllegalStateException(ex.toString());
                }

		return (ret);
	}


	/**
	 * set data of a cell.
     * 
     * @param index  index of the item
     * @param attribute Name of the attribute (tables only, else set to null)
     * @param contents contents of the item
	     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */
	public void setItem(int index, String attribute, String contents)
			throws AttributeNotFoundException 

	{
		int attIdx = 0;

		try 
			{
			// A named attribute writes one table cell; null replaces the item.
			if (attribute != null) {
				attIdx = getAttributeIndex(attribute);
				uiServer.setCell(getHandle(), index, attIdx, contents);
				}
			else
				uiServer.setItem(getHandle(), index, contents);
			}
		catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                if (ret instanceof ClassCastException)
                                        throw (ClassCastException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (AttributeNotFoundException ex) {
                                throw ex;
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
	}

	/**
	 * insert an item into the List
     * 
     * @param item  index of the item.
	 * @param data data to set
	     */


	public void insertItem(int item, String[] data)
	{
		try {
			uiServer.insertItem(getHandle(), item, data);
			}
		catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                if (ret instanceof ClassCastException)
                                        throw (ClassCastException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
	}


	/**
	 * delete an item from the list
     * 
     * @param index index of item to delete
	     */
	public void deleteItem(int index)

	{
		try {
			uiServer.deleteItem(getHandle(), index);
			}
			catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                if (ret instanceof ClassCastException)
                                        throw (ClassCastException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
	}

	/**
	 * delete all items from the list
	     */
	public void deleteAll()

	{
		try {
			uiServer.deleteAll(getHandle());
			}
			catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof ClassCastException)
                                        throw (ClassCastException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
	}


	   
	/**
	 * set the item's state to the dim look
     * 
     * @param index index of item
     * @param state if true, set to dim, else remove the dim look.
	     */

        public void setDim(int index, boolean state)

        {
		                try {
                    uiServer.setItemDim(getHandle(), index, state);
					}
                    catch (hp.obam.network.ExceptionContainer ex)
					{
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                if (ret instanceof IllegalComponentStateException)
                                        throw (IllegalComponentStateException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
        }



	/**
	 * is the item at given index dimmed?
     * 
     * @param index index of item
     * @return true, if item is dimmed
	     */

        public boolean isDim(int index)
        {
        		try {
		return (uiServer.isItemDim(getHandle(), index));
                                }
                    catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                        	throw new IllegalStateException(ex.toString());
                        	}
        }


	/**
	 * set the item's state to the normal look
     * 
     * @param index index of item
	     */

        public void setNormal(int index)

        {

			                try {
                    // Always sends true; there is no way to clear the normal look through this
                    // method.
                    uiServer.setItemNormal(getHandle(), index, true);
					}
                    catch (hp.obam.network.ExceptionContainer ex)
					{
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
        }



       /**
         * is the item at given index in the normal look mode?
     * 
     * @param index index of item
     * @return true if normal (not dimmed)
	     */

        public boolean isNormal(int index)
        {
			        		try {
		return (uiServer.isItemNormal(getHandle(), index));
                                }
                    catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                        	throw new IllegalStateException(ex.toString());
                        	}


        }

	/**
	 * set the item to be visible
     * 
     * @param index index of item
     * @param state if true, set item to be visible, else hide item.
	     */


        public void setVisible(int index, boolean state)

        {
		                try {
                    uiServer.setItemVisible(getHandle(), index, state);
					}
                    catch (hp.obam.network.ExceptionContainer ex) {

                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());

        }
    }


	/**
	 * is the item at given index visible
     * 
     * @param index index of item
     * @return true, if item is visible
	     */

        public boolean isVisible(int index)
        {
		        		try {
		return(uiServer.isItemVisible(getHandle(), index));
    				 }
                    catch (hp.obam.network.ExceptionContainer ex) {

                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());

        		}

        }


	/**
	 * set the focus to the given item.
     * 
     * @param item index of item
	     */

        public void setFocus(int item)
        {
						                try {
                    uiServer.setFocusItem(getHandle(), item);
					}

                    catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof IndexOutOfBoundsException)
                                        throw (IndexOutOfBoundsException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
        }

	/**
	 * get the heading of an attribute
     * 
     * @param attribute name of attribute.
     * @return heading (user-defined name)
	     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */
	public String getHeading(String attribute)
			throws AttributeNotFoundException 
	{
		String ret = "";
		// Resolved before the try, so an unknown attribute propagates as
		// AttributeNotFoundException instead of being wrapped by the catch-all. A null attribute
		// resolves to index 0.
		int    attIdx = getAttributeIndex(attribute);

		try 
		{
                        ret = uiServer.getHeading(getHandle(), attIdx);
		}
                catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret2 = ObamDataHelper.getException(ex.bytes);
                                if (ret2 instanceof ClassCastException)
                                        throw (ClassCastException)ret2;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }

		return (ret);
	}


	/**
	 * set the heading of an attribute
     * 
     * @param attribute name of the attribute
     * @param heading new name of the attribute.
	     
     * @exception AttributeNotFoundException if the attribute is unknown.
	     */
        public void setHeading(String attribute, String heading)
                        throws AttributeNotFoundException
        {
		// Resolved outside the try for the same reason as in getHeading.
		int    attIdx = getAttributeIndex(attribute);

				                try {
                         uiServer.setHeading(getHandle(), attIdx, heading);
				}
		catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                if (ret instanceof ClassCastException)
                                        throw (ClassCastException)ret;
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }
        }

        /**
         * set the contents of the Table
     * 
     * @param contents the new contents
     
     * @exception UilibException delivered in case of invalid data.
     */

        public void setContents(String[][] contents) throws UilibException{
			                        try {
                uiServer.setContents(getHandle(), contents);
		}
		catch (hp.obam.network.ExceptionContainer ex) {
                                Exception ret = ObamDataHelper.getException(ex.bytes);
                                // A ClassCastException from the server is reported as
                                // UilibException(WRONG_SELECTOR). Every other failure becomes
                                // IllegalStateException.
                                if (ret instanceof ClassCastException)
                                        throw new UilibException(Uilib.WRONG_SELECTOR);
                                throw new IllegalStateException
(ObamDataHelper.getStackTrace(ex.bytes));
                        }
                        catch (Throwable ex) {
                                throw new IllegalStateException(ex.toString());
                        }


                }

	/**
	 * Returns true if multiple items may be selected.
	 * @return true if the multiselection attribute is set.
	 */
	public boolean isMultiselection()
	{
		// Without attribute info the list never reports multiselection.
		return (info != null ? info.multisel : false);
	}

	/**
	 * Returns status of pointer attribute.
	 * @return true if pointer attribute is set.
	 */
	public boolean isAttributePointer(String attribute)
				throws AttributeNotFoundException
	{
		// The first attribute whose name matches decides. A null name matches none and throws, as
		// does any name when info is null.
		if (info != null) {
			for (int i = 0; i < info.attributes.length; i++) {
				if (info.attributes[i].name.equals(attribute)) {
					return info.attributes[i].pointer;
				}
			}
		}
		throw new AttributeNotFoundException(attribute);
	}

	public String[][] create2DStringArray(int size)
	{
		// Only the outer array is created; every row is null until the caller fills it. A negative
		// size throws NegativeArraySizeException.
		return (new String[size][]);
	}

	//=======================================================================

	private int getAttributeIndex(String attribute)
						throws AttributeNotFoundException
	{
		// Null maps to column 0 even when info is null, which lets plain lists use the cell calls
		// with no attribute.
		if (attribute == null)
			return 0;

		if (info != null) {
			// The position in info.attributes is the column index. Example: attributes [a, b, c]
			// and name "b" give 1. The first match wins when names repeat.
			for (int i = 0; i < info.attributes.length; i++) {
				if (info.attributes[i].name.equals(attribute)) {
					return (i);
				}
			}
		}

		throw new AttributeNotFoundException(attribute);
	}
}

/*
 * Wraps a remote browser window, addressed by the handle held in Proxy, and forwards each UI
 * operation to a BrowserUI server taken from the application context. Each remote call unpacks
 * failures carried in an ExceptionContainer. Declared not-found exceptions come back as
 * themselves, and any other failure becomes an IllegalStateException. In the other direction,
 * entry, exit, subarea and menu callbacks are found by ID, invoked with a fresh CallbackContext,
 * and have their int results turned into booleans. Object-list edits fetch the current list on
 * every call, and a selection cursor must be reset by getFirstSelectedObjectIndex before
 * getNextSelectedObjectIndex walks it.
 */
package hp.obam.app;

import hp.obam.ObamDataHelper;
import hp.obam.browser.MenuItemNotFoundException;
import hp.obam.browser.StatusLineItemNotFoundException;
import hp.obam.browser.SubareaNotFoundException;
import hp.obam.network.BrowserUI;
import hp.obam.network.BrowserUIPackage.Location;
import hp.obam.network.ExceptionContainer;

public class Browser extends Proxy {
    /**
     * Looks up the entry, exit and per-subarea callbacks once, so later dispatch is a plain field
     * or array access. subareaSelectIDs and subareaHelpSelectIDs must each hold at least as many
     * entries as subareaEntryIDs, or the loop throws ArrayIndexOutOfBoundsException; any extra
     * entries are ignored. A lookup may yield null, and every dispatch method checks for that
     * before invoking.
     */
    public Browser(AppContext appContext, String name, int theirHandle, int entryID, int exitID, int[] subareaEntryIDs, int[] subareaSelectIDs, int[] subareaHelpSelectIDs) {
        super(appContext, 19, theirHandle);
        itsName = name;
        itsUIServer = (BrowserUI) appContext.getUIServer(19);
        
        // The length of the subarea entry ID array fixes the subarea count, so index i in all
        // three callback arrays refers to the same subarea.
        int count = subareaEntryIDs.length;
        
        entryCallback = (GenericISICallback) appContext.lookupCallback(entryID);
        exitCallback = (GenericISICallback) appContext.lookupCallback(exitID);
        subareaEntryCallbacks = new GenericICallback[count];
        subareaSelectCallbacks = new GenericISSCallback[count];
        subareaHelpSelectCallbacks = new GenericSSSCallback[count];
        
        for (int i = 0; i < count; i++) {
            subareaEntryCallbacks[i] = 
                (GenericICallback) appContext.lookupCallback(subareaEntryIDs[i]);
            subareaSelectCallbacks[i] = 
                (GenericISSCallback) appContext.lookupCallback(subareaSelectIDs[i]);
            subareaHelpSelectCallbacks[i] = 
                (GenericSSSCallback)appContext.lookupCallback(subareaHelpSelectIDs[i]);
        }               
    }
    
    /**
     * Returns true only when an entry callback is registered and it returns 0. With no callback
     * the result stays -1, so a missing callback reports false. A callback returning 1 also gives
     * false.
     */
    boolean entryCallback(int entryCode) {
        int result = -1;
        if (entryCallback != null)
            result = entryCallback.invoke(new CallbackContext(this), itsName, entryCode);
        return (result == 0 ? true : false);
    }
    
    /**
     * Same rule as the entry callback: only a registered exit callback returning 0 yields true,
     * and an absent one yields false.
     */
    boolean exitCallback(int exitCode) {
        int result = -1;
        if (exitCallback != null)
            result = exitCallback.invoke(new CallbackContext(this), itsName, exitCode);
        return (result == 0 ? true : false);
    }
    
    /**
     * subareaIndex must lie within the arrays built in the constructor. An index outside them
     * throws ArrayIndexOutOfBoundsException before the null check is reached.
     */
    boolean subareaEntryCallback(int subareaIndex) {
        int result = -1;
        if (subareaEntryCallbacks[subareaIndex] != null)
            result = subareaEntryCallbacks[subareaIndex].invoke(new CallbackContext(this));
        return (result == 0 ? true : false);
    }
    
    /**
     * The callback's result is discarded, and null is passed as its third argument, where the
     * other callbacks receive a code or mode.
     */
    void subareaSelectCallback(int subareaIndex) {
        if (subareaSelectCallbacks[subareaIndex] != null)
            subareaSelectCallbacks[subareaIndex].invoke(new CallbackContext(this), itsName, null);
    }
    
    /**
     * Gives the callback's string, or the empty string when no help callback is registered for
     * this subarea.
     */
    String subareaHelpSelectCallback(int subareaIndex, String helpMode) {
        String result = "";
        if (subareaHelpSelectCallbacks[subareaIndex] != null)
            result = subareaHelpSelectCallbacks[subareaIndex].invoke(new CallbackContext(this), itsName, helpMode);
        return result;
    }
    
    /**
     * Returns true when the browser may refresh after the menu action. The callback is looked up
     * on every call through the inherited app reference rather than cached at construction. A
     * missing callback leaves vetoRefresh false, so the result is true. A callback returning 0
     * whose context reports no veto also gives true. A return of 2, or a context whose
     * getVetoRefresh is true, gives false.
     */
    boolean menuItemCallback(int callbackID) {
        boolean vetoRefresh = false;
        
        GenericICallback cb = (GenericICallback) app.lookupCallback(callbackID);
        if (cb != null) {
            // The context is kept in a local so its veto flag can still be read after invoke
            // returns.
            CallbackContext context = new CallbackContext(this);
            int result = cb.invoke(context);
            vetoRefresh = ((result != 0) || context.getVetoRefresh());
        }
            
        return !vetoRefresh;
    }

    public String getName() {
        return itsName;
    }
    
    public String resolveFieldVariables(String path) {
        String result = null;
		// A remote ExceptionContainer becomes an IllegalStateException holding the stack trace
		// decoded from its bytes. Any other Throwable from the call, runtime errors included, is
		// wrapped with only its toString text.
		try {
            result = itsUIServer.resolveFieldVariables(getHandle(), path);
		} catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume resolveFieldVariables cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return result;
    }
    
	public void invoke(boolean withHeader) {
		try {
			itsUIServer.invoke(getHandle(), withHeader);
		} catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume invoke cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
	
	public void exit(int code, boolean force) {
        try {
            itsUIServer.exit(getHandle(), code, force);
        } catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume exit cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
	
	public void raise() {
        try {
            itsUIServer.raise(getHandle());
        } catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume raise cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
        }
    }
	
	/**
	 * Returns whatever label the remote browser reports for the named menu item; a missing item
	 * surfaces as MenuItemNotFoundException.
	 */
	public String getMenuItemLabel(String name) throws MenuItemNotFoundException {
        String result = null;
        try {
            result = itsUIServer.getMenuItemLabel(getHandle(), name);
		} catch (ExceptionContainer ex) {
            // The exception decoded from the container is rethrown unchanged when it has the
            // declared type. Otherwise the full remote stack trace is wrapped in
            // IllegalStateException. The other menu-item methods below repeat this pattern.
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return result;
    }
	
	public void setMenuItemLabel(String name, String label) throws MenuItemNotFoundException {
        try {
            itsUIServer.setMenuItemLabel(getHandle(), name, label);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
	
    public void normalMenuItem(String name) throws MenuItemNotFoundException {
        try {
            itsUIServer.normalMenuItem(getHandle(), name);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    public void visibleMenuItem(String name, boolean visible) throws MenuItemNotFoundException {
        try {
            itsUIServer.visibleMenuItem(getHandle(), name, visible);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    public void enableMenuItem(String name, boolean enabled) throws MenuItemNotFoundException {
        try {
            itsUIServer.enableMenuItem(getHandle(), name, enabled);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    public boolean getMenuItemRadioState(String name) throws MenuItemNotFoundException {
        boolean result = false;
        try {
            result = itsUIServer.getMenuItemRadioState(getHandle(), name);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return result;
    }
    
    public void setMenuItemRadioState(String name, boolean isChecked) throws MenuItemNotFoundException {
        try {
            itsUIServer.setMenuItemRadioState(getHandle(), name, isChecked);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }

    public boolean getMenuItemToggleState(String name) throws MenuItemNotFoundException {
        boolean result = false;
        try {
            result = itsUIServer.getMenuItemToggleState(getHandle(), name);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return result;
    }
    
    public void setMenuItemToggleState(String name, boolean checked) throws MenuItemNotFoundException {
        try {
            itsUIServer.setMenuItemToggleState(getHandle(), name, checked);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
	public String getMenuItemState(String name) throws MenuItemNotFoundException {
        String result = null;
        try {
            result = itsUIServer.getMenuItemState(getHandle(), name);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return result;
    }

    public void setMenuItemState(String name, String state) throws MenuItemNotFoundException {
        try {
            itsUIServer.setMenuItemState(getHandle(), name, state);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof MenuItemNotFoundException)
                throw (MenuItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
	/**
	 * Status-line access uses the same unpacking, but only StatusLineItemNotFoundException passes
	 * through as itself.
	 */
	public void setStatusItem(String itemTag, String value) throws StatusLineItemNotFoundException {
        try {
            itsUIServer.setStatusItem(getHandle(), itemTag, value);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof StatusLineItemNotFoundException)
                throw (StatusLineItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }

	public String getStatusItem(String itemTag) throws StatusLineItemNotFoundException {
        String result = null;
        try {
            result = itsUIServer.getStatusItem(getHandle(), itemTag);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof StatusLineItemNotFoundException)
                throw (StatusLineItemNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return result;
    }
    
    /**
     * Subarea calls let only SubareaNotFoundException through unwrapped; every other remote
     * failure becomes IllegalStateException.
     */
    public void setSubarea(String subarea) throws SubareaNotFoundException {
        try {
            itsUIServer.setSubarea(getHandle(), subarea);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof SubareaNotFoundException)
                throw (SubareaNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }

    public void setSubareaImage(String subarea, String imageURL) throws SubareaNotFoundException {
        try {
            itsUIServer.setSubareaImage(getHandle(), subarea, imageURL);
		} catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof SubareaNotFoundException)
                throw (SubareaNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
		} catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }

    /**
     * Resolves the list in two steps. The remote browser returns an integer handle, and the
     * CBServerImpl fetched from the context maps that handle to the local ObjectList object, which
     * is then cast.
     */
    public ObjectList getCurrentObjectList() {
        CBServerImpl cbServerImpl = getAppContext().getCBServerImpl(3);
        // The initial 0 is never used for the lookup, because both catch clauses throw.
        int handle = 0;
        try {
            handle = itsUIServer.getCurrentObjectList(getHandle());
        } catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        // The lookup and cast sit outside the try, so a failure here propagates as is instead of
        // being wrapped in IllegalStateException.
        return (ObjectList)cbServerImpl.lookup(handle);
    }
    
    /**
     * retValues needs at least three elements. They receive the subarea name, level name and
     * attribute value in that order, and the return value is the location's isPointer flag. With a
     * two-element array, elements 0 and 1 are written, then element 2 throws
     * ArrayIndexOutOfBoundsException inside the try, which the Throwable clause turns into
     * IllegalStateException.
     */
    public boolean getCurrentLocation(String[] retValues) {
        boolean isPointer = false;
        try {
            Location location = itsUIServer.getCurrentLocation(getHandle());
            retValues[0] = location.subareaName;
            retValues[1] = location.levelName;
            retValues[2] = location.attributeValue;
            isPointer = location.isPointer;
        } catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        }  catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return isPointer;
    }
    
	/**
	 * A null title is replaced by the empty string before the remote call. stopName and
	 * hierarchyPath are forwarded exactly as given.
	 */
	public void refreshHierarchy(String stopName, String[] hierarchyPath, String hierarchyTitle) {
        String localHierarchyTitle;
        if (hierarchyTitle == null)
            localHierarchyTitle = "";
        else
            localHierarchyTitle = hierarchyTitle;
        try {
            itsUIServer.refreshHierarchy(getHandle(), stopName, hierarchyPath, localHierarchyTitle);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume refreshHierarchy cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
	public void refreshObjectList(boolean freshData, boolean preserveSubarea, boolean preserveCurrentLevel, boolean preserveScrollPosition) {
        try {
            itsUIServer.refreshObjectList(getHandle(), freshData, preserveSubarea, preserveCurrentLevel, preserveScrollPosition);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume refreshObjectList cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    /**
     * Each object-list method fetches the current list anew. Every call therefore costs a remote
     * round trip and acts on whichever list the browser holds at that moment. Inserts, deletes and
     * attribute changes are made on the ObjectList, and flushObjectList calls its synchronizeList.
     */
    public void insertObject(int index, String[] attributeNames, String imageURL, String imageText)  throws ArrayIndexOutOfBoundsException {
        ObjectList ol = getCurrentObjectList();
        ol.insertObject(index, attributeNames, imageURL, imageText);
    }
    
    public void deleteObject(int index) throws ArrayIndexOutOfBoundsException {
        ObjectList ol = getCurrentObjectList();
        ol.deleteObject(index);
    }

    public int getObjectCount() {
        ObjectList ol = getCurrentObjectList();
        return ol.getObjectCount();
    }

    public void flushObjectList() {
        ObjectList ol = getCurrentObjectList();
        ol.synchronizeList();
    }
    
    /**
     * This unqualified AttributeNotFoundException is not imported, so it resolves to the type in
     * this package, not the hp.obam.browser one thrown by filter and visibleAttribute.
     */
    public String getObjectAttribute(int index, String attributeName) throws AttributeNotFoundException, ArrayIndexOutOfBoundsException {
        ObjectList ol = getCurrentObjectList();
        return ol.getObjectAttribute(index, attributeName);
    }

    public void setObjectAttribute(int index, String attribute, String value) throws AttributeNotFoundException, ArrayIndexOutOfBoundsException {
        ObjectList ol = getCurrentObjectList();
        ol.setObjectAttribute(index, attribute, value);
    }
    
    public void setObjectIcon(String iconUrl, int index) throws ArrayIndexOutOfBoundsException {
        ObjectList ol = getCurrentObjectList();
        ol.setObjectIcon(iconUrl, index);
    }    

    /**
     * getSelectedObjectCount and the cursor methods all call this. Each one therefore reflects the
     * selection at the time of its own call.
     */
    public int[] getSelectedIndices() {
        int[] selectedIndices = null;
        try {
            selectedIndices = itsUIServer.getSelectedIndices(getHandle());
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume getSelectedIndices cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return selectedIndices;
    }
    
    /**
     * Only an IndexOutOfBoundsException decoded from the remote side is rethrown as itself.
     */
    public void selectObject(int index) throws IndexOutOfBoundsException {
        try {
            itsUIServer.selectObject(getHandle(), index);
        }  catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof IndexOutOfBoundsException)
                throw (IndexOutOfBoundsException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    /**
     * Asks the browser for the full index array on every call and leaves the selection cursor
     * untouched.
     */
    public int getSelectedObjectCount() {
        return getSelectedIndices().length;
    }
    
    /**
     * Starts a walk over the selection by refreshing selectedIndices from the remote browser and
     * resetting the cursor to 0. With an empty selection, reading element 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getFirstSelectedObjectIndex() throws ArrayIndexOutOfBoundsException {
        selectedIndices = getSelectedIndices();
        currentSelectedIndex = 0;
        return selectedIndices[currentSelectedIndex];
    }
    
    /**
     * Advances the cursor before reading. It uses the array stored by the last
     * getFirstSelectedObjectIndex or getSelectedObjectAttribute call, without asking the browser
     * again. For a selection of {4, 7}: first returns 4, next returns 7, and a further next moves
     * the cursor to 2 and throws, leaving the cursor at 2.
     */
    public int getNextSelectedObjectIndex() throws ArrayIndexOutOfBoundsException {
        return selectedIndices[++currentSelectedIndex];
    }
    
    /**
     * Refetches the selection but keeps the cursor, then reads attributeName of the object found
     * at the cursor's position in the fresh array. When realIndex is non-null and non-empty, its
     * first element receives that list index. Before any walk the cursor is 0, so the first
     * selected object is used. If the cursor lies beyond the fresh array,
     * ArrayIndexOutOfBoundsException is thrown before the list is read.
     */
    public String getSelectedObjectAttribute(String attributeName, int[] realIndex) throws AttributeNotFoundException, ArrayIndexOutOfBoundsException {
        selectedIndices = getSelectedIndices();
        if ((realIndex != null) && (realIndex.length > 0))
            realIndex[0] = selectedIndices[currentSelectedIndex];
        int index = selectedIndices[currentSelectedIndex];
        ObjectList ol = getCurrentObjectList();
        return ol.getObjectAttribute(index, attributeName);
    }
    
    /**
     * An IllegalArgumentException decoded from the remote side is rethrown as itself; other remote
     * failures become IllegalStateException.
     */
    public void setView(int viewMode) {
        try {
            itsUIServer.setView(getHandle(), viewMode);
        }  catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof IllegalArgumentException)
                throw (IllegalArgumentException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    /**
     * The decoded exception is tested in the order subarea, level, attribute, and the first match
     * is rethrown. Anything else falls through to IllegalStateException.
     */
    public void filter(String subareaName, String levelName, String attributeName, int condition, String value) throws SubareaNotFoundException, hp.obam.browser.LevelNotFoundException, hp.obam.browser.AttributeNotFoundException {
        try {
            itsUIServer.filter(getHandle(), subareaName, levelName, attributeName, condition, value);
        }  catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof SubareaNotFoundException)
                throw (SubareaNotFoundException)ex2;
            if (ex2 instanceof hp.obam.browser.LevelNotFoundException)
                throw (hp.obam.browser.LevelNotFoundException)ex2;
            if (ex2 instanceof hp.obam.browser.AttributeNotFoundException)
                throw (hp.obam.browser.AttributeNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }

    /**
     * Uses the same three-way unpacking as filter, for the same subarea, level and attribute
     * lookups.
     */
    public void visibleAttribute(String subarea, String level, String attributeName, boolean visible) throws SubareaNotFoundException, hp.obam.browser.LevelNotFoundException, hp.obam.browser.AttributeNotFoundException {
        try {
            itsUIServer.visibleAttribute(getHandle(), subarea, level, attributeName, visible);
        }  catch (ExceptionContainer ex) {
            Exception ex2 = ObamDataHelper.getException(ex.bytes);
            if (ex2 instanceof SubareaNotFoundException)
                throw (SubareaNotFoundException)ex2;
            if (ex2 instanceof hp.obam.browser.LevelNotFoundException)
                throw (hp.obam.browser.LevelNotFoundException)ex2;
            if (ex2 instanceof hp.obam.browser.AttributeNotFoundException)
                throw (hp.obam.browser.AttributeNotFoundException)ex2;
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }    

    public void setTitle(String titleLabel) {
        try {
            itsUIServer.setTitle(getHandle(), titleLabel);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume setTitle cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    public void setExitLabel(String label) {
        try {
            itsUIServer.setExitLabel(getHandle(), label);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume setExitLabel cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    /**
     * millis is forwarded unchanged, with no range check on this side.
     */
    public void setAnimationInterval(int millis) {
        try {
            itsUIServer.setAnimationInterval(getHandle(), millis);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume setAnimationInterval cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    public void setTransientMessage(String transientMessage) {
        try {
            itsUIServer.setTransientMessage(getHandle(), transientMessage);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume setTransientMessage cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }
    
    /**
     * Queries the remote browser on every call; no visibility state is kept locally.
     */
    public boolean isVisible() {
        boolean visible = false;
        try {
            visible = itsUIServer.isVisible(getHandle());
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume isVisible cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
        return visible;
    }
    
    public void setBrowseHierarchyEnabled(boolean enabled) {
        try {
            itsUIServer.setBrowseHierarchyEnabled(getHandle(), enabled);
        }  catch (ExceptionContainer ex) {
            ObamDataHelper.getException(ex.bytes);
            // Assume setBrowseHierarchyEnabled cannot throw an exception.
            throw new IllegalStateException(ObamDataHelper.getStackTrace(ex.bytes));
        } catch (Throwable ex) {
            throw new IllegalStateException(ex.toString());
		}
    }

    /**
     * Set once in the constructor. Every remote call goes through it, paired with the handle from
     * getHandle().
     */
    private BrowserUI itsUIServer;
    private String itsName;
    /**
     * Starts empty, so calling getNextSelectedObjectIndex before any walk throws
     * ArrayIndexOutOfBoundsException rather than NullPointerException.
     */
    private int[] selectedIndices = new int[0];
    /**
     * Cursor into selectedIndices. It starts at 0, is reset by getFirstSelectedObjectIndex and
     * advanced only by getNextSelectedObjectIndex.
     */
    int currentSelectedIndex;
    /**
     * Either of these may be null when its ID had no registered callback; the dispatch methods
     * then report false.
     */
    private GenericISICallback entryCallback;
    private GenericISICallback exitCallback;
    /**
     * Parallel arrays indexed by subarea position. Any element may be null, which the matching
     * dispatch method treats as no callback.
     */
    private GenericICallback[] subareaEntryCallbacks;
    private GenericISSCallback[] subareaSelectCallbacks;
    private GenericSSSCallback[] subareaHelpSelectCallbacks;
}

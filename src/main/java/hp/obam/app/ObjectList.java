package hp.obam.app;

import hp.obam.ComponentInfoNotFoundException;
import hp.obam.Debug;
import hp.obam.NSVector;
import hp.obam.ObamDataHelper;
import hp.obam.Util;
import hp.obam.network.CBServerPackage.AttributeDataType;
import hp.obam.network.CBServerPackage.AttributeInfo;
import hp.obam.network.CBServerPackage.FilterOpType;
import hp.obam.network.CBServerPackage.Info;
import hp.obam.network.CBServerPackage.LevelInfo;
import hp.obam.network.CBServerPackage.ObjectListInfo;
import hp.obam.network.ExceptionContainer;
import hp.obam.network.ObjectListCBPackage.ObjectListData;
import hp.obam.network.ObjectListUI;
import hp.obam.network.ObjectNodeAction;
import hp.obam.network.UIException;

import java.text.Collator;
import java.util.Enumeration;

/**
 * <p>ObjectList is a dynamic list of program defined objects. Each object possesses
 * attributes as well as icon information and is rendered by the browser window.
 * The registered ObjectListCallback is invoked with a handle to the ObjectList and
 * may make any number of modifications to the list. Changes to the list are collected
 * and sent over the network; ONLY changes to the list are sent.
 * <br><br>
 * See also:{@link ObjectListCallback}
 *
 */
public class ObjectList extends Proxy
{
	private static final int OBJECT_LIST_INITIAL_CAPACITY = 500;
	private boolean clearObjectListWasCalled = false;
	private ObjectListUI uiServer;
	private ObjectListCallback initCb;
	private LevelInfo[] levels;
	private LevelInfo currentLevel;
	private NSVector objectNodeList;
	private NSVector changeList;
	private NSVector secondaryList;
	private String name;
	private Browser browser;
	private int[] currAttrDataTypes;
	private String currAttrLevelName;
	private Proxy parent;
	private boolean valid;
	private boolean updateInProgress;
	private ObjectNode lastAdded;
	private int keyAttributeIndex;
	private Collator collator;
	
	public ObjectList(AppContext ac, Info info)
	{
		// levels must hold at least one entry, and levels[0] becomes the current level.
		super(ac, 3, info.handle);
		collator = Collator.getInstance();
		// With SECONDARY strength, accent differences count but case differences alone do not. So
		// "abc" and "ABC" compare equal in filters and sorts that have no comparator. The default
		// locale's rules apply.
		collator.setStrength(Collator.SECONDARY);
		
		// Get reference to the parent
		try
		{
			setParent(AppContext.getComponentInfo(
			    info.parentType).getCBServerImpl().lookup(info.parentHandle));
		}
		catch(ComponentInfoNotFoundException cifne)
		{
			throw new IllegalStateException(
			    "ObjectList:constructor(), ComponentInfo not found for: "
			    + info.parentType);
		}

		// Retrieve object list info from the union
		ObjectListInfo oli = (ObjectListInfo) info.proxyInfo.dataValue();

		// Set the initial callback from the handle
		initCb = (ObjectListCallback) ac.lookupCallback(oli.initCbHandle);

		// Get the ui server for this class
		uiServer = (ObjectListUI) ac.getUIServer(3);

		// Set up levels
		levels = oli.levels;
		setLevel(levels[0]);

		objectNodeList = new NSVector(OBJECT_LIST_INITIAL_CAPACITY);
		secondaryList = new NSVector();
		changeList = new NSVector(OBJECT_LIST_INITIAL_CAPACITY);

		name = info.name;
		browser = ac.findBrowser(oli.browserId);

		// Initialize the cache of data types
		currAttrDataTypes = null;
		currAttrLevelName = null;

		// Initialize the cached value of the key attribute's index
		// so that a call to getKeyAttributeIndex() rebuilds it for real.
		keyAttributeIndex = -1;
	}

	/**
	 * Retrieves the current object list.
	 * @return the object list based on the current application callback instance being executing
	 */
	public final static ObjectList getObjectList()
	{
		// Works only on a thread that is running a callback; elsewhere it throws
		// IllegalStateException.
		CallbackInstance ci = CallbackInstance.getCurrentInstance();

		if(ci == null)
		{
			throw new IllegalStateException(
			    "ObjectList:getObjectList(), Couldn't find current "
			    + "CallbackInstance");
		}
		
		CallbackContext cc = ci.getContext();
		
		if(cc == null)
		{
			throw new IllegalStateException(
			    "ObjectList:getObjectList(), Callback Instance"
			    + " didn't have a CallbackContext");
		}
		
		return cc.getObjectList();
	}

	/**
	 * Retrieves a reference to the object list of the specified browser.
	 * @return A reference to the object list installed in the browser
	 * or null if the browser can't be found.
	 */
	public final static ObjectList getObjectList(String oleName) throws UIException
	{
		// The ObjectList to be found
		ObjectList objectList = null;
		
		// Browser that houses the ObjectList
		Browser browser = null;
		
		CallbackInstance ci = CallbackInstance.getCurrentInstance();

		if(ci == null)
		{
			throw new IllegalStateException(
			    "ObjectList:getCurrentObjectList(oleName), Couldn't "
			    + "find current CallbackInstance");
		}
		
		CallbackContext cc = ci.getContext();
		
		if(cc == null)
		{
			throw new IllegalStateException(
			    "ObjectList:getCurrentObjectList(oleName), Callback Instance"
			    + " didn't have a CallbackContext");
		}

		// A null name means the browser of the running callback. An unknown name returns null
		// rather than throwing.
		if(oleName == null)
		{
			// User wants the current browser
			browser = cc.getBrowser();
		}
		else
		{
			AppContext ac = cc.getAppContext();
			
			if(ac == null)
			{
				throw new IllegalStateException(
				    "ObjectList:getCurrentObjectList(oleName), Couldn't find"
				    + " current AppContext");
			}
			
			browser = ac.findBrowser(oleName);
		}
	
		if(browser != null)
		{
			objectList = browser.getCurrentObjectList();
		}
		
		return objectList;
	}

	/**
	 * Initializes the object list with the particular level and flags and invokes the
	 * <code>ObjectListCallback</code> associated with this object list. The changes the
	 * callback made to the list are returned together with the flags it returned.
	 * @param levelName A logical name for object list's active level or null to use the current level
	 * @param parentKey An optional text reference that will identify the
	 * object that will "seed" or "initialize" the object list or null if not applicable
	 * @param flags Flags passed to the <code>ObjectListCallback</code> associated with this object list 
	 * @return An initialized <code>ObjectListData</code> instance object
	 * @throws LevelNotFoundException
	 * @see ObjectListData
	 */
	public ObjectListData init(String levelName, String parentKey, int flags) throws LevelNotFoundException
	{
		// A null or empty level name or parent key means none was given. An unknown level name
		// throws before the callback runs. The returned levelName is whatever level is current
		// after the callback, which may have changed it. The returned nodes are exactly the
		// changes collected since the last init or synchronizeList, and the change list is
		// emptied.
		ObjectListData objectList = new ObjectListData();
		String localLevelName = null;
		String localParentKey = null;
		objectList.nodes = null;
		objectList.flags = flags;
		objectList.levelName = levelName;
		objectList.objectsReturned = 0;
		objectList.totalObjects = 0;

		// Check the name of the level
		if(levelName != null && levelName.length() > 0)
		{
			localLevelName = levelName;
			setLevelName(levelName);
		}
		
		// Check the parent key name
		if(parentKey != null && parentKey.length() > 0)
		{
			localParentKey = parentKey;
		}
		
		if(initCb != null)
		{
			int parentKeyIndex;
			
			if(localParentKey != null)
			{
				// Passed to the callback; 0 when no parent key is given.
				parentKeyIndex = getParentKeyAttributeIndex();
			}
			else
			{
				parentKeyIndex = 0;
			}
			
			// Should we keep the current object list
			// in the browser's memory?
			int keepList = initCb.invoke(new CallbackContext(this, browser),
			    this, flags, localParentKey, localLevelName, parentKeyIndex);
			
			objectList.levelName = getLevel().levelId;
			
			// Flag 1 keeps the list in the browser, 0 doesn't.
			// A cleared list is never kept.
			if(clearObjectListWasCalled)
			{
				if(keepList == 1)
				{
					keepList = 0;
				}
			}
			else
			{
				// If any objects were changed and the callback
				// returned 0, keep the list so the changes are merged.
				if(changeList.size() > 0 && keepList == 0)
				{
					keepList = 1;
				}
			}
			
			// Immediately reset for the next consecutive call
			clearObjectListWasCalled = false;
			
			// Set the flags in the object list
			objectList.flags = keepList;
			
			// Any other value is reset to 0
			if(keepList != 0
					&& keepList != 1)
			{
				// A callback result of 2 is sent as 0 even when changes exist, because only a 0 is
				// raised to 1 above.
				objectList.flags = 0;
			}

			getUpdateLock();
			try
			{
				// After this, selectLastObjectNodeAdded only marks a node added after this init.
				setLastObjectNodeAdded(null);
				
				objectList.objectsReturned = changeList.size();

				if(objectList.objectsReturned > 0)
				{					 
					objectList.nodes = generateNetworkObjectNodeList(changeList);
				}

				objectList.totalObjects = objectList.objectsReturned;
				
				changeList.removeAllElements();
			}
			finally
			{
				releaseUpdateLock();
			}
		}
		return objectList;
	}
	
	/**
	 * Filters and Sorts an object list 
	 * @param level The level from which the list was filtered
	 * @return An array index sort map in cases where the user
	 * wants to sync their data with another object's data
	 */
	public int[] filterAndSort(LevelInfo level)
	{
		AppContext ac = getAppContext();
		int sortMap[] = null;

		// The lock is held for the whole filter and sort, including the comparator callbacks. A
		// comparator that calls a locking method of this list would block.
		getUpdateLock();
		try
		{
			if(level != null && level.attributes != null)
			{
				// Get reference to the attributes.
				// This helps readability
				AttributeInfo ai[] = level.attributes;
	
				// Use the same attributes to filter and
				// sort against
				CallbackContext localCc =
				    new CallbackContext(this);
					
				// Get compare callbacks
				GenericISSCallback comparators[] = new GenericISSCallback[
				    ai.length];
				
				for(int i = 0; i < ai.length; i++)
				{
					if(ai[i].compareCbHandle != -1)
					{
						comparators[i] = (GenericISSCallback)
						    ac.lookupCallback(
						        ai[i].compareCbHandle);
					}
					else
					{
						// Without a comparator the collator is used
						// during the filter and sort
						comparators[i] = null;
					}
				}
				
				// Copy our current list of elements to the filter.
				ObjectNode tempNodeList[] =
				    new ObjectNode[objectNodeList.size()];

				objectNodeList.copyInto(tempNodeList);
				NSVector filteredNodes = filterObjectNodes(tempNodeList,
				    ai, comparators,
				    localCc);

				// Can be nulled for gc
				tempNodeList = null;

				// Ok let's sort this hog
				sortMap = sortObjectNodes(filteredNodes, ai,
				    comparators,
	 			    localCc);
	
				// Can be nulled for gc
				filteredNodes = null;
				comparators = null;
				localCc = null;
			}
			else
			{
				// No sort orders or filter criteria was passed in
				// so the original order should be maintained but we need
				// to construct a sort map that will be consistent with the one
				// generated above. This means that the sort map a one dimensional
				// integer array whose indexes represent the position in the array
				// where an index is the row being renumbered and the integer value 
				// at that row is the old row of the object that was reordered.
				// For example value sortMap[0] = 1 means that "old" node 1 would
				// be reordered to 0 in the "new" node list.
				sortMap = new int[objectNodeList.size()];
				for(int i = 0; i < sortMap.length; i++)
				{
					sortMap[i] = i;
				}
			}
		}
		finally
		{
			releaseUpdateLock();
		}
		return sortMap;
	}
	
	/**
	 * Adds an object with the given data, icon and level to the list.
	 */
	private void addObjectNode(String nodeData[], String iconName,
	    String levelName, boolean doLock)
	throws LevelNotFoundException
	{
		if(doLock)
		{
			getUpdateLock();
		}
	
		try
		{
			// Throws if the level doesn't exist
			if(levelName != null)
			{
				getLevel(levelName);
			}
	
			ObjectNode on = new ObjectNode(ObjectNodeAction.ADD,
			    getNextRawIndex(), levelName,
			    "", /* name */
			    false, /* secondary */
			    false, /* selected */
			    iconName,
			    nodeData);
			
			objectNodeList.addElement(on);
			// The entry queued, so that selectLastObjectNodeAdded marks the ADD that is sent.
			setLastObjectNodeAdded(updateChangeList(on));
		}
		finally
		{
			if(doLock)
			{
				releaseUpdateLock();
			}
		}
	}

	public void addObjectNode(String nodeData[], String iconName,
	    String levelName)
	throws LevelNotFoundException
	{
		addObjectNode(nodeData, iconName, levelName, true);
	}

	public void addObjectLink(String nodeData[], String secondaryName,
	    String name)
	throws LevelNotFoundException
	{
		// A link with a secondary name is stored in the secondary list, with a raw index there;
		// otherwise it goes in the primary list. An unknown secondary name throws
		// LevelNotFoundException from getLevel. Links are never filtered and sort after all
		// non-link nodes.
		ObjectNode on = new ObjectNode(nodeData);
		on.action = ObjectNodeAction.ADD;

		// The raw index is taken under the lock, so that two nodes added at once get two.
		getUpdateLock();
		try
		{
			if(secondaryName != null && getLevel(secondaryName) != null)
			{
				on.secondaryName = secondaryName;
				on.rawIndex = getNextSecondaryRawIndex();
			}
			else
			{
				if(secondaryName != null)
				{
					Debug.devError(
					    "Invalid secondary name: " + secondaryName
					    + " unable to locate in UI description file");
				}
	
				on.rawIndex = getNextRawIndex();
			}
		
			on.link = true;
		
			if(name != null)
			{
				on.name = name;
			}
	
			if(secondaryName != null)
			{
				secondaryList.addElement(on);
			}
			else
			{
				objectNodeList.addElement(on);
			}
	
			setLastObjectNodeAdded(updateChangeList(on));
		}
		finally
		{
			releaseUpdateLock();
		}
	}

	public void addObjectNodeSecondary(String secondaryName,
	    String name)
	throws LevelNotFoundException
	{
		// Secondary nodes carry a single empty attribute.
		String dummyNodeData[] = { "" };
	
		if(name == null)
		{
			name = "";
		}
		
		getLevel(secondaryName);
	
		getUpdateLock();
		try
		{
			ObjectNode on = new ObjectNode(ObjectNodeAction.ADD,
			    getNextSecondaryRawIndex(), secondaryName,
			    name,
			    true, /* secondary */
			    false, /* selected */
			    "", /* iconName */
			    dummyNodeData);
			
			secondaryList.addElement(on);
			updateChangeList(on);
		}
		finally
		{
			releaseUpdateLock();
		}
	}

	public boolean isKeyPointer()
	throws LevelNotFoundException, AttributeNotFoundException 
	{
		return isPointer(getLevel().levelId, getKeyAttributeIndex());
	}
	
	/**
	 * attrIndex must be within the level's attribute count. One level's data types are cached in
	 * currAttrDataTypes, keyed by currAttrLevelName. They are reloaded only when a different level
	 * name is asked for.
	 */
	public boolean isPointer(String levelName, int attrIndex)
	throws LevelNotFoundException, AttributeNotFoundException
	{
		boolean attrTypeIsPointer = false;

		// If the name of the current levelInfo hasn't been set yet.
		// this may end up just being a null value, however this
		// method should never be called before setting
		// the current level info for the first time.

		if(currAttrLevelName == null)
		{
			currAttrLevelName = getLevel().levelId;
			currAttrDataTypes = getAttributeDataTypes(currAttrLevelName);
		}

		// If we passed in a null just set the levelName to the current levelName
		if(levelName == null)
		{
			levelName = getLevel().levelId;
		}

		// If the levelInfo index for this attribute doesn't equal to the
		// current levelInfo name we have to reset the cache
		if(currAttrLevelName.compareTo(levelName) != 0)
		{
			// Reset the attribute data type array
			currAttrDataTypes = getAttributeDataTypes(levelName);
			// Reset the current levelInfo name
			currAttrLevelName = levelName;
		}
	
		// Ok now we can check the attribute type; data type 0 marks a pointer.
		if(currAttrDataTypes[attrIndex] == AttributeDataType.ATTR_POINTER.value())
		{
			attrTypeIsPointer = true;
		}

		return attrTypeIsPointer;
	}

	/**
	 * The attribute name is looked up in the current level, even when levelName names another. An
	 * unknown name throws AttributeNotFoundException from getAttributeIndex.
	 */
	public boolean isPointer(String levelName, String attrName)
	throws AttributeNotFoundException, LevelNotFoundException
	{
		boolean attrTypeIsPointer = false;
		
		// If the name of the current levelInfo hasn't been set yet.
		// this may end up just being a null value, however this
		// method should never be called before setting
		// the current level info for the first time.
		if(currAttrLevelName == null)
		{
			currAttrLevelName = getLevel().levelId;
			currAttrDataTypes = getAttributeDataTypes(currAttrLevelName);
		}
		
		// If we passed in a null just set the levelName to the current levelName
		if(levelName == null)
		{
			levelName = getLevel().levelId;
		}
		
		// If the levelInfo index for this attribute doesn't equal to the
		// current levelInfo name we have to reset the cache
		if(currAttrLevelName.compareTo(levelName) != 0)
		{
			// Reset the attribute data type array
			currAttrDataTypes = getAttributeDataTypes(levelName);
			
			// Reset the current levelInfo name
			currAttrLevelName = levelName;
		}
		
		// Ok now we can check the attribute type; data type 0 marks a pointer.
		int attrIndex = getAttributeIndex(attrName);
		
		if(attrIndex >= 0 && currAttrDataTypes[attrIndex] == AttributeDataType.ATTR_POINTER.value())
		{
			attrTypeIsPointer = true;
		}
		
		return attrTypeIsPointer;
	}
		
	public int getNumAttributes()
	{
		return getLevel().attributes.length;
	}

	/**
	 * Determines the key attribute index of the current level.
 	 * This value is cached in the instance variable and is reset 
 	 * each time the current level is changed.
	 * @return the key attribute index
	 */
	public synchronized int getKeyAttributeIndex()
	{
		// -1 marks the cache as empty, and setLevel resets it. The first attribute flagged key
		// wins. -1 is returned only when there is no current level.
		if(keyAttributeIndex == -1)
		{
			LevelInfo level = getLevel();
			
			if(level != null)
			{
				AttributeInfo attrs[] = level.attributes;
		
				for(int i = 0; i < attrs.length; i++)
				{
					if(attrs[i].key)
					{
						keyAttributeIndex = i;
						break;
					}
				}
				
				// Sanity check: a level must have at least one key attribute
				if(keyAttributeIndex == -1)
				{
					throw new IllegalStateException();
				}
			}				
		}
		return keyAttributeIndex;
	}

	/**
	 * Returns the index of the key attribute of the parent object list.
	 * @return the key attribute index, or 0 if the parent isn't an object list
	 */
	public int getParentKeyAttributeIndex()
	{
		// A parent of another Proxy type yields 0, the same value as a parent whose key is its
		// first attribute.
		int index = 0;

		try
		{
			ObjectList parentObjectList = (ObjectList) parent;
			index = parentObjectList.getKeyAttributeIndex();
		}
		catch(ClassCastException cce)
		{
			// The parent is not an object list
			return 0;
		}		
		return index;
	}
	
	public int[] getAttributeDataTypes(String levelName)
	throws LevelNotFoundException
	{
		int dataTypes [] = null;
		LevelInfo level = null;

		if(levelName == null)
		{
			level = getLevel();
		}
		else
		{
			level = getLevel(levelName);
		}

		if(level != null)
		{
			AttributeInfo attributes[] = level.attributes;
			dataTypes = new int[attributes.length];
			
			for(int i = 0; i < attributes.length; i++)
			{
				dataTypes[i] = attributes[i].dataType.value();
			}
		}
		return dataTypes;	
	}

	public int[] getParentAttributeDataTypes()
	throws LevelNotFoundException
	{
		ObjectList parentObjectList = null;
		int dataTypes [] = null;		

		try
		{
			// Returns the data types of the parent's current level, or null when the parent is not
			// an ObjectList.
			parentObjectList = (ObjectList) parent;
			dataTypes = parentObjectList.getAttributeDataTypes(null);
		}
		catch(ClassCastException cce)
		{
			// The parent is not an object list
			return null;
		}
		return dataTypes;
	}

	/**
	 * Also sets the flag so that the next init returns flags 0, even if the callback asks to keep
	 * the list.
	 */
	public void clearObjectList()
	{
		getUpdateLock();
		try 
		{
			clearObjectListWasCalled = true;
			objectNodeList.removeAllElements();
			secondaryList.removeAllElements();
			changeList.removeAllElements();
		} 
		finally
		{
			releaseUpdateLock();
		}
	}
		
	public String getName() { return name; }

	/*
	 * Sets the current level based on the level name passed in.
	 * A LevelNotFoundException is thrown if the level name isn't present
	 */
	public void setLevelName(String levelName)
	throws LevelNotFoundException
	{
		int i;
		
		for(i = 0; i < levels.length; i++)
		{
			if(levels[i].levelId.compareTo(levelName) == 0)
			{
				setLevel(levels[i]);
				break;
			}
		}
		
		// i reaches levels.length only when no level matched.
		if(i == levels.length)
		{
			throw new LevelNotFoundException(levelName + " does not exist");
		}
	}

	public LevelInfo getLevel(String levelName)
	throws LevelNotFoundException
	{
		LevelInfo level = null;

		for(int i = 0; i < levels.length; i++)
		{
			if(levels[i].levelId.compareTo(levelName) == 0)
			{
				level = levels[i];
				break;
			}
		}
		if(level == null)
		{
			throw new LevelNotFoundException(levelName + "does not exist");
		}
		return level;
	}

	public Proxy getParent() { return parent; }
	public void setParent(Proxy parent) { this.parent = parent; }

	public void insertObject(int rawPosition, String[] nodeData, String levelName,
	    String iconName)
	throws ArrayIndexOutOfBoundsException
	{
		getUpdateLock();
		try
		{
			// Null icon and level names are sent as empty strings.
			if(iconName == null)
			{
				iconName = "";
			}

			if(levelName == null)
			{
				levelName = "";
			}

			ObjectNode on = new ObjectNode(ObjectNodeAction.INSERT,
			    rawPosition, levelName, "", false, false, iconName,
			    nodeData);
			
			objectNodeList.insertElementAt(on, rawPosition);
			updateChangeList(on);

			setRawIndices(rawPosition);
		} 
		finally
		{
			releaseUpdateLock();
		}
	}

	public void deleteObject(int rawPosition)
	throws ArrayIndexOutOfBoundsException
	{
		getUpdateLock();
		try
		{
			// The removed node keeps its old rawIndex, which is the position its REMOVE change
			// reports.
			ObjectNode on = (ObjectNode) objectNodeList.elementAt(rawPosition);
	
			objectNodeList.removeElementAt(rawPosition);
	
			on.action = ObjectNodeAction.REMOVE;
			updateChangeList(on);

			setRawIndices(rawPosition);
		}
		finally
		{
			releaseUpdateLock();
		}
	}

	public int getObjectCount() 
	{
		int count = 0;
		getUpdateLock();
		try
		{
			count = objectNodeList.size();
		}
		finally
		{
			releaseUpdateLock();
		}
		return count;
	}
	
	public void flush()
	{
	}
	
	public String getObjectAttribute(int rawPosition, String attrName) 
	throws AttributeNotFoundException, ArrayIndexOutOfBoundsException
	{
		String value;
		int attrIndex = 0;
		
		// A null attrName reads attribute 0.
		if(attrName != null)
		{
			attrIndex = getAttributeIndex(attrName);
			
			if(attrIndex < 0)
			{
				throw new AttributeNotFoundException();
			}
		}
		getUpdateLock();
		try
		{
			value = ((ObjectNode) objectNodeList.elementAt(rawPosition))
			    .nodeData[attrIndex];
		}
		finally
		{
			releaseUpdateLock();
		}
		return value;
	}
	
	public void setObjectAttribute(int rawPosition, String attrName,
	    String value)
	throws AttributeNotFoundException, ArrayIndexOutOfBoundsException
	{
		int attrIndex = getAttributeIndex(attrName);
		
		if(attrIndex < 0)
		{
			throw new AttributeNotFoundException();
		}
		
		getUpdateLock();
		try
		{
			ObjectNode on = (ObjectNode) objectNodeList.elementAt(rawPosition);
			on.nodeData[attrIndex] = value;
			// Every modification appends another change entry, so a node modified twice is sent
			// twice.
			on.action = ObjectNodeAction.MODIFY;
	
			updateChangeList(on);
		}
		catch(ArrayIndexOutOfBoundsException aioobe)
		{
			// For a position past the end of the list a new node
			// holding only this value is appended instead
			if(rawPosition > 0)
			{
				String nodeData[] = new String[getNumAttributes()];
				
				for(int i = 0; i < nodeData.length; i++)
				{
					nodeData[i] = "";
				}
				
				nodeData[attrIndex] = value;
				
				try
				{
					// The lock is already held here, so doLock must be false.
					addObjectNode(nodeData, null, null, false);
				}
				catch(LevelNotFoundException lnfe)
				{
					// We can expect this exception so we swallow it
				}
				
				// Help gc
				nodeData = null;
			}
			else
			{
				throw aioobe;
			}
		}
		finally
		{
			releaseUpdateLock();
		}
	}

	public void setObjectIcon(String iconName, int rawPosition)
	throws ArrayIndexOutOfBoundsException
	{
		getUpdateLock();
		try
		{
			ObjectNode on = (ObjectNode) objectNodeList.elementAt(rawPosition);
	
			on.iconName = iconName;
			on.action = ObjectNodeAction.MODIFY;
	
			updateChangeList(on);
		}
		finally
		{
			releaseUpdateLock();
		}
	}

	public void synchronizeList()
	{
		getUpdateLock();
		try
		{
			// The change list is emptied only after objectListSynchronize returns. On failure the
			// pending changes stay and go out with the next synchronize or init.
			hp.obam.network.ObjectNode networkNode[] = generateNetworkObjectNodeList(changeList);

			// Transmit the list changes over the wire
			uiServer.objectListSynchronize(getHandle(), networkNode);

			// We reset the delta for synchronizing between the browser and list
			changeList.removeAllElements();
	
		}
		catch(ExceptionContainer e)
		{
			ObamDataHelper.getException(e.bytes);
			// Convert the remote exception to a local one
			throw new IllegalStateException(ObamDataHelper.getStackTrace(e.bytes));
		}
		catch(Throwable t)
		{
			throw new IllegalStateException(t.toString());
		}
		finally
		{
			releaseUpdateLock();
		}
	}

	public void selectLastObjectNodeAdded()
	{
		// Only the selected flag on the node is set; no change entry is added here.
		ObjectNode on = getLastObjectNodeAdded();
		if(on != null)
		{
			on.selected = true;
		}
	}
		
	/**
	 * Add a copy of node into the changedList, so that the entry keeps the action and raw index
	 * the change was made with; later changes to the node add entries of their own. Returns the
	 * copy.
	 */
	private ObjectNode updateChangeList(ObjectNode node)
	{
		ObjectNode change = node.copy();
        changeList.addElement(change);
		return change;
	}
	
	/**
	 * Returns the next raw index of the primary list
	 */
	private int getNextRawIndex()
	{
		// Equal to the current size, so an appended node's rawIndex matches its position.
		int rawIndex = objectNodeList.size();
		return rawIndex;
	}
	
	private int getNextSecondaryRawIndex()
	{
		int rawIndex = secondaryList.size();
		return rawIndex;
	}
	
	private synchronized void setValid(boolean valid) { this.valid = valid; }
	private synchronized boolean getValid() { return valid; }
	
	/**
	 * A hand-rolled update lock that guards objectNodeList, secondaryList and changeList. It is
	 * not reentrant. A thread that already holds it and calls another locking method waits
	 * forever. This is why addObjectNode takes a doLock flag, and why the overflow path in
	 * setObjectAttribute passes false. Interrupts are swallowed and the flag is checked again, so
	 * a waiter leaves only once updateInProgress is false.
	 */
	private synchronized void getUpdateLock()
	{
		while(updateInProgress) {
			try {
				wait();
			}
			catch(InterruptedException e) {
			}
		}
		updateInProgress = true;
	}
	
	private synchronized void releaseUpdateLock()
	{
		updateInProgress = false;
		notify();
	}
	
	/**
	 * Names match exactly and case-sensitively against the current level's attributes. A null name
	 * means attribute 0. An unknown name throws instead of returning -1.
	 */
	private int getAttributeIndex(String attrName)
	throws AttributeNotFoundException
	{
		int index = -1;
		LevelInfo level = getLevel();
		
		if(level != null)
		{
			AttributeInfo ai[] = level.attributes;
			
			if(attrName != null)
			{
				for(int i = 0; i < ai.length; i++)
				{
					if(ai[i].name.compareTo(attrName) == 0)
					{
						index = i;
						break;
					}
				}
			}
			else
			{
				// by convention
				index = 0;
			}
		}
		
		if(index == -1)
		{
			throw new AttributeNotFoundException(
		    	"Attribute name: " + attrName
		    	+ " does not exist");
		}
		
		return index;
	}
	
	/**
	 * Renumbers every node from startingPosition to the end so that rawIndex equals its position
	 * in objectNodeList. The caller holds the update lock. After an insert at 2 into 5 nodes, the
	 * nodes at positions 2..5 get raw indices 2..5.
	 */
	private void setRawIndices(int startingPosition)
	{
		// already locked
		int i = 0;
		Enumeration e = objectNodeList.elements();
		
		while(e.hasMoreElements() && i != startingPosition)
		{
			e.nextElement();
			i++;
		}
		
		while(e.hasMoreElements())
		{
			ObjectNode node = (ObjectNode) e.nextElement();
			node.rawIndex = i++;
		}
	}
	
	private void setLastObjectNodeAdded(ObjectNode node)
	{
		lastAdded = node;
	}

	private ObjectNode getLastObjectNodeAdded()
	{
		return lastAdded;
	}

	/**
	 * Link and secondary nodes always pass. The other nodes are checked attribute by attribute
	 * against ai, so a node's nodeData must not be longer than ai. Kept nodes stay in their
	 * current order after the placeholder.
	 */
	private NSVector filterObjectNodes(ObjectNode nodes[],
	    AttributeInfo ai[],
	    GenericISSCallback comparators[],
	    CallbackContext cc)
	{
		NSVector filtered = new NSVector(nodes.length);
		ObjectNode placeholder = null;
		String nodeData[] = null;

		int i;
		int j;

		boolean nodeFiltered = true;
		String filterCriteria[] = new String[ai.length];
		
		// Initialize the filter criteria array
		for(i = 0; i < ai.length; i++)
		{
			String filterFNMatchValue = ai[i].filterFNMatchValue;
			// An empty filterFNMatchValue counts as no filter for that attribute.
			if(filterFNMatchValue != null && filterFNMatchValue.length() > 0)
			{
				filterCriteria[i] = filterFNMatchValue;
			}
			else
			{
				filterCriteria[i] = null;
			}
		}
		
		// Placeholder node without data at index 0;
		// the sort works on indices 1..N and leaves it out of the map.
		placeholder = new ObjectNode();
		placeholder.nodeData = null;
		filtered.addElement(placeholder);
		
		// null reference this since its no longer needed
		placeholder = null;
		for(i = 0; i < nodes.length; i++)
		{
			nodeFiltered = true;
			
			if(nodes[i].link || nodes[i].secondary)
			{
				// Just add the node
				filtered.addElement(nodes[i]);
			}
			else
			{
				nodeData = nodes[i].nodeData;
				
				// The node is kept only if every attribute
				// matches its filter
				for(j = 0; j < nodeData.length; j++)
				{
					if(!filterMatches(nodeData[j], ai[j], filterCriteria[j],
					    comparators[j],
						cc)) {
						nodeFiltered = false;
						break;
					}	
				}
				
				if(nodeFiltered == true)
				{
					filtered.addElement(nodes[i]);
				}
			}
		}	
		return filtered;
	}
	
	/**
	 * Returns true to keep the value. F_ANY, a missing or empty pattern, or any other operator
	 * keeps every value. F_MATCHES keeps values fnmatch accepts; F_NOT keeps the ones it rejects.
	 * F_GREATER_THAN and F_LESS_THAN compare integer attributes numerically. Other types go
	 * through the comparator when present, else the collator, reading the result like compareTo.
	 */
	private boolean filterMatches(String targetData,
	    AttributeInfo attributeInfo,
		String filterPattern, GenericISSCallback comparator,
		CallbackContext cc)
	{
		return attributeInfo.filterOp != FilterOpType.F_ANY
			? filterPattern != null
			    ? attributeInfo.filterOp == FilterOpType.F_MATCHES
			        ? fnmatch(filterPattern, targetData) == true
			            ? true
			            : false
			        : attributeInfo.filterOp == FilterOpType.F_NOT
			            ? fnmatch(filterPattern, targetData) == true
			                ? false
			                : true
			            : attributeInfo.filterOp == FilterOpType.F_GREATER_THAN
			                ? attributeInfo.dataType == AttributeDataType.ATTR_INTEGER
			                    ? (parseIntOrZero(targetData) >
			                        parseIntOrZero(filterPattern))
				                        ? true
				                        : false
				                    : comparator != null
				                        ? (comparator.invoke(cc,
				                             targetData,
				                             filterPattern) > 0)
							        ? true
								    : false
							    : collator.compare(targetData, filterPattern) > 0
							        ? true
							        : false
		                        : attributeInfo.filterOp == FilterOpType.F_LESS_THAN
                                    ? attributeInfo.dataType == AttributeDataType.ATTR_INTEGER
                                        ? (parseIntOrZero(targetData) <
			                        parseIntOrZero(filterPattern))
              						        ? true
               						        : false
            				        : comparator != null
				                        ? (comparator.invoke(cc,
				                             targetData,
						             filterPattern) < 0)
								? true
								: false
							: collator.compare(targetData, filterPattern) < 0
							    ? true
							    : false
					            : true
		        : true
		    : true;
	}
	
	/**
	 * Parses an integer, treating unparsable text as 0.
	 */
	private int parseIntOrZero(String str)
	{
		// Under F_GREATER_THAN with pattern "5", an integer value "abc" parses to 0 and is
		// dropped; under F_LESS_THAN it is kept.
		try
		{
			return Integer.parseInt(str);
		}
		catch(NumberFormatException nfe)
		{
			return 0;
		}
	}
	
	/**
	 * Shell sort over indices 1..N of a copy of the filtered vector; index 0 is the placeholder.
	 * The result holds, at each new row k, the old raw index of the node placed there. If nodes
	 * with raw indices 0, 1, 2 end up ordered 2, 0, 1, the map is {2, 0, 1}. The map is as long as
	 * the filtered list, so filtered-out nodes have no entry.
	 */
	private int[] sortObjectNodes(NSVector filtered,
	    AttributeInfo attributeInfos[],
	    GenericISSCallback comparators[],
	    CallbackContext cc)
	{
		// Shell sort with 3h+1 gaps over indices 1..N;
		// index 0 holds the placeholder node
		int i, j, h, N;
		ObjectNode v;
		ObjectNode nodes[] = new ObjectNode[filtered.size()];

		filtered.copyInto(nodes);
		
		N = nodes.length - 1;

		// The empty loop body is intended. It picks the largest gap of 1, 4, 13, 40 ... that is
		// not above N/9. For N = 100 it stops at 13, so the passes use gaps 13, 4 and 1. The last
		// pass, with gap 1, is a plain insertion sort that leaves the result fully ordered.
		for (h = 1; h <= N/9; h = 3*h+1);

		for ( ; h > 0; h /= 3)
			for (i = h+1; i <= N; i++)
			{
				j = i;
				v = nodes[i];
			
				// j > h keeps j-h at 1 or more, so the placeholder at index 0 is never compared or
				// moved.
				while (j > h && compare(nodes[j-h], v,
					attributeInfos, comparators, cc))
				{
					nodes[j] = nodes[j-h];
					j -= h;
				}
				nodes[j] = v;
			}
			
		int[] map = new int[nodes.length - 1];

		for(int k = 1; k < nodes.length; k++)
		{
			map[k-1] = nodes[k].rawIndex;
		}

		return map;
	}

        /**
         * Tries Util.parseInt first and falls back to Util.parseDouble. Text that neither accepts
         * sorts as 0, so "abc" ties with "0".
         */
        private double parseDouble(String str)
        {
                double rc = 0;

                try
                {
                        rc = Util.parseInt(str);
                }
                catch(NumberFormatException nfe)
                {
                        try
                        {
                                rc = Util.parseDouble(str);
                        }
                        catch(NumberFormatException nfe2)
                        {
                                rc = 0;
                        }
                }
                return rc;
        }

        /**
         * Returns true when v must come after w, so the earlier element is shifted right. Link
         * nodes sort after all non-link nodes. Attributes are compared in sortPriority order 1, 2,
         * 3 ... The first priority that no attribute holds ends the comparison. With priorities 1
         * and 3 only, priority 3 is never used. Nodes equal on every sorted attribute, or without
         * node data, are not shifted past each other.
         */
        private boolean compare(ObjectNode v, ObjectNode w,
	    AttributeInfo attributeInfos[],
	    GenericISSCallback comparators[],
	    CallbackContext cc)
	{
		int r = 0;
		int index = 0;
		
		if(v.link)
		{
			return true;
		}
		
		if(w.link)
		{
			return false;
		}
		
		if(v.nodeData != null && w.nodeData != null)
		{
			for(int i = 1; i <= attributeInfos.length; i++)
			{
				index = 0;
				
				for(; index < attributeInfos.length; index++)
				{
					if(attributeInfos[index].sortPriority == i)
					{
						break;
					}
				}
				
				// No attribute has this sort priority
				if(index == attributeInfos.length)
				{
					break;
				}
				
				String vString = v.nodeData[index];
				String wString = w.nodeData[index];
				
				// Data type value 1 compares numerically. Value 2 compares as text through the
				// attribute's comparator, or the collator when there is none. Any other type
				// compares equal.
				switch(attributeInfos[index].dataType.value())
				{
					case 1:
						// numeric comparison
						double vDouble = parseDouble(vString);
						double wDouble = parseDouble(wString);
						r = vDouble == wDouble
					                ? 0
					                : vDouble < wDouble
					                    ? -1
					                    : 1;
						break;
					case 2:
						// text comparison
						r = (comparators[index] != null)
					                ? comparators[index].invoke(cc, vString, wString)
					                : collator.compare(vString, wString);
						break;
					default:
						r = 0;
						break;
				}
				if(r != 0)
				{
					// r > 0 means v is greater. Ascending shifts it right; descending shifts it
					// when r < 0 instead.
					if(attributeInfos[index].sortAscending)
					{
						return r > 0 ? true : false;
					}
					else
					{
						return r > 0 ? false : true;
					}
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Converts the given nodes to their network form.
	 */
	private hp.obam.network.ObjectNode[] generateNetworkObjectNodeList(NSVector nodes)
	{
		// One network node per change entry, in the order the changes were made.
		int sz = nodes.size();
		hp.obam.network.ObjectNode networkNodes[] = new hp.obam.network.ObjectNode[sz];
		// for all nodes in the current object list
		for(int k = 0; k < sz; k++)
		{
			// get the current frame object node
			ObjectNode node = (ObjectNode) nodes.elementAt(k);
			// get a reference 
			networkNodes[k] = new hp.obam.network.ObjectNode(node.action, node.rawIndex,
			    node.level, node.name,
				node.secondary, node.selected, node.link,
				node.secondaryName, node.iconName,
				node.nodeData);
		}
		return networkNodes;
	}

	/**
	 * Changing the level drops the cached key attribute index.
	 */
	private synchronized void setLevel(LevelInfo level)
	{
		currentLevel = level;
		keyAttributeIndex = -1;
	}
	
	private synchronized LevelInfo getLevel() { return currentLevel; }

	private static native boolean fnmatch(String pattern, String str);
}

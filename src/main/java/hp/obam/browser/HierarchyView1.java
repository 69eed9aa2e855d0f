package hp.obam.browser;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdCellRange;
import COM.neurondata.ui.grids.NdTree;
import COM.neurondata.ui.grids.NdTreeContentProvider;
import COM.neurondata.ui.grids.NdTreeEvent;
import COM.neurondata.ui.grids.NdTreeListener;
import COM.neurondata.ui.grids.NdTreeNodeInfo;
import COM.neurondata.ui.util.NdImageMaker;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Defines a tree view for the object database.
 * 
 */
public class HierarchyView1 extends NdTree implements NdTreeContentProvider,
    NdTreeListener, HierarchyView {

	/**
	 * Object lists that are currently changing; bind() waits until this is
	 * empty.
	 */
	private static class ObjectListsChanging extends java.util.Vector {

		/**
		 * Tree view over ObjectListBase nodes. bind() is held off while any expanded list is
		 * marked as changing.
		 */
		private HierarchyView1 view;

		ObjectListsChanging(HierarchyView1 view) {
			super();
			this.view = view;
		}
	}

	public HierarchyView1() {
		
		// These images are static fields but are reassigned by every new instance.
		folderImage = NdImageMaker.createImage(2,
		    this);
		openFolderImage = NdImageMaker.createImage(3,
		    this);
		label = new NdLabel();
		label.setInternalGap(2);
		setShowColHeaders(false);
		setType(4);
		setTreeContentProvider(this);
		addNdTreeListener(this);
		setBlankColor(SystemColor.window);
	}

	/**
	 * Never returns null; falls back to the default cursor.
	 */
	public Cursor getCursor() {

		Cursor cursor = super.getCursor();
		if (cursor == null)
			cursor = Cursor.getDefaultCursor();
		return cursor;
	}

	/**
	 * Returns the prefered size of the hierarchy view.
	 */
	public Dimension getPreferredSize() {

		return new Dimension(250, 400);
	}

	/**
	 * Adds an object to listen for hierarchy view events.
	 * 
	 * @param listener
	 *          the listener to add
	 */
	public void addHierarchyViewListener(HierarchyViewListener listener) {

		listeners.addElement(listener);
	}

	/**
	 * Removes an object from the hierarchy view event list.
	 * 
	 * @param listener
	 *          the listener to remove
	 */
	public void removeHierarchyViewListener(
	    HierarchyViewListener listener) {

		listeners.removeElement(listener);
	}

	// ***********************************************************************
	// Tree Content Provider Implementation
	// ***********************************************************************

	/**
	 * Gets the first root node in the tree.
	 * 
	 * @return the first root
	 */
	public Object getFirstRootNode() {

		return rootObjectList;
	}

	/**
	 * Gets the first node below the specified parent node.
	 * 
	 * @param node
	 *          the parent node
	 * @return the first child node
	 */
	public Object getFirstChildOfNode(Object node) {

		ObjectListBase objectList = (ObjectListBase) node;
		// Passing null asks the list for its first sorted child.
		return objectList.getNextSortedList(null);
	}

	/**
	 * Gets the next sibling of the specified node.
	 * 
	 * @param node
	 *          the node
	 * @return the next sibling node
	 */
	public Object getNextSiblingOfNode(Object node) {

		ObjectListBase objectList = (ObjectListBase) node;
		// The root has no siblings. Any other node's siblings follow its parent's sorted order.
		if (node == rootObjectList)
			return null;
		return ((ObjectListBase) objectList.getParent())
		    .getNextSortedList(objectList);
	}

	/**
	 * Tells whether the node is a leaf node (can't have children).
	 * 
	 * @param node
	 *          the node
	 * @return whether the node is a leaf
	 */
	public boolean isNodeLeaf(Object node) {

		ObjectListBase objectList = (ObjectListBase) node;
		if (objectList == null)
			return false;
		// A list that is not yet initialized is never a leaf, so it stays expandable until loading
		// shows it to be empty.
		if (objectList.isInitialized() && (objectList.getPrimarySize() == 0))
			return true;
		return false;
	}

	/**
	 * Tells whether the node is expanded.
	 * 
	 * @param node
	 *          the node
	 * @return whether the node is expanded
	 */
	public boolean isNodeExpanded(Object node) {

		if (node != null)
			return expandedNodes.containsKey(node);
		return false;
	}

	/**
	 * Expands/collapses the node.
	 * 
	 * @param node
	 *          the node to expand/collapse
	 * @param expanded
	 *          the expand/collapse state
	 */
	public void setNodeExpanded(Object node, boolean expanded) {
		
		ObjectListBase objectList = (ObjectListBase) node;
		if (expanded == true) {
			// The listener is registered before initializeIfNeeded so the change events it
			// triggers are not missed. isInitializing is checked again under the lock because it
			// may finish in between.
			objectList.addObjectListConsumerListener(this);
			if (objectList.isInitializing())
			
			{
				synchronized (objectListsChanging) {
					
					if (objectList.isInitializing()) {
						
						addObjectListChanging(objectList);
					}
				}
			}
			objectList.initializeIfNeeded();
			expandedNodes.put(node, node);
			makeExpandedNodeVisible(node);
			bind();
		} else {
			// Collapsing also drops the list from the changing set, so bind() does not wait on a
			// list that is no longer observed.
			expandedNodes.remove(node);
			objectList.removeObjectListConsumerListener(this);
			removeObjectListChanging(objectList);
			bind();
		}
	}

	/**
	 * Gets the component for a node.
	 * 
	 * @param node
	 *          the node
	 * @param nodePaintInfo
	 *          the NdTreeNodeInfo about which the component is being painted
	 */
	public Component getNodeComponent(Object node, NdTreeNodeInfo nodePaintInfo) {
		// One shared label is returned for every node, so the caller must use it before asking for
		// the next node.
		ObjectListBase objectList = (ObjectListBase) node;
		label.setText(objectList.getLabel());
		Image image = objectList.getSmallImage();
		if (image == null) {
			if (nodePaintInfo.isSelected)
				image = openFolderImage;
			else
				image = folderImage;
		}
		label.setImage(image);
		return label;
	}

	// ***********************************************************************
	// Tree Listener Implementation
	// ***********************************************************************

	/**
	 * Handles tree events: a selection change notifies the listeners, a click
	 * on a node icon toggles the expansion of a non-leaf node.
	 * 
	 * @param event
	 *          tree view events
	 */
	public void onTreeEvent(NdTreeEvent event) {
		if (expansion_flag) {
			expansion_flag = false;
			return;
		}

		switch (event.getID()) {
			case 2017 :
				ObjectListBase objectList =
				    (ObjectListBase) getSelectedNode();
				ObjectNodePath path = objectList.getPath();
				// This is a reference comparison: listeners hear about a change only when a
				// different path object is selected.
				if (path != currentPath) {
					currentPath = path;
					onHierarchyViewSelectionChanged(path);
				}
				break;
			case 2018 :
				Object node = event.getNode();
				if (!callIsNodeLeaf(node))
					callSetNodeExpanded(node, !callIsNodeExpanded(node));
				break;
		}

		return;
	}

	protected void onHierarchyViewSelectionChanged(
	    ObjectNodePath path) {
		// Listeners are copied under the lock so a callback can add or remove listeners while the
		// loop runs.
		HierarchyViewListener listenersCopy[] =
		    null;
		synchronized (listeners) {
			listenersCopy =
			    new HierarchyViewListener[listeners
			        .size()];
			listeners.copyInto(listenersCopy);
		}
		HierarchyViewEvent event =
		    new HierarchyViewEvent(this);
		event.setPath(path);

		for (int i = 0; i < listenersCopy.length; i++)
			listenersCopy[i]
			    .hierarchyViewSelectionChanged(event);
	}

	public void setCurrentPath(final ObjectNodePath path) {
		// Paths are compared by reference. The first path set after construction forces a bind
		// before the selection is made.
		if(currentPath == path)
			return;
		if (currentPath == null) {

			bind();
		}
		currentPath = path;
		ObjectNode objectNode = getCurrentObjectList();
		if(objectNode == null)
		   return;
		// Ancestors are expanded before selectNode so the selected node has a row in the tree.
		ObjectListBase objectList = objectNode.getParent();
		if (objectList != null) {
			 expandPath(objectList);
		}
		selectNode(objectNode);
		makeSelectedNodeVisible();
		Object obj = getSelectedNode();
		if (obj != null) {
			redrawNode(obj);
		}
	}

	/**
	 * Expands the path of the ObjectNode, including up the tree.
	 */
	private void expandPath(ObjectListBase objectList) {
		// Recursion reaches the top first, so expansion proceeds from the outermost list down.
		ObjectListBase parent = objectList.getParent();
		if (parent != null)
			expandPath(parent);
		if (!callIsNodeExpanded(objectList))
			callSetNodeExpanded(objectList, true);
	}

	/**
	 * Set the root of the system data view.
	 * 
	 * @param objectList
	 *          the root object list
	 * @semantics If already initialized, expand the node. If not, add a listener
	 *            to do this when it is initialized.
	 * 
	 */
	public void setRootObjectList(ObjectListBase objectList) {

		rootObjectList = objectList;
		if (rootObjectList.isInitialized())

			callSetNodeExpanded(rootObjectList, true);
		else
			rootObjectList
			    .addObjectListConsumerListener(new ObjectListConsumerListener() {

				    public void objectListChanging(ObjectListConsumerEvent event) {
				    }

				    // One-shot listener: expands the root on its first change, then unregisters
				    // itself.
				    public void objectListChanged(ObjectListConsumerEvent event) {

					    callSetNodeExpanded(rootObjectList, true);
					    rootObjectList
					        .removeObjectListConsumerListener(this);
				    }
			    });
	}
	
	public void callSetNodeExpanded(Object node, boolean expanded) {
		super.callSetNodeExpanded(node, expanded);
	}

	// ***********************************************************************
	// ObjectListConsumerListener Interface Implementation
	// ***********************************************************************

	/**
	 * Notifies this consumer that an object list is about to change.
	 * 
	 * @param event
	 *          gives details of the change
	 */
	public void objectListChanging(ObjectListConsumerEvent event) {
		addObjectListChanging(event.getObjectList());
	}

	/**
	 * Notifies this consumer that an object list has changed.
	 * 
	 * 
	 * @param event
	 *          gives details of the change
	 */
	public void objectListChanged(ObjectListConsumerEvent event) {

		ObjectListBase objectList = event.getObjectList();
		removeObjectListChanging(objectList);

		// Only a visible tree showing the changed list as expanded is rebound.
		if (isShowing() && (callIsNodeExpanded(objectList))) {
			bind();
		}

	}
	/**
	 * Linear scan by identity over the body rows; returns -1 if the node has no row.
	 */
	public int getRowNumber(Object node) {
		int rowCount= callGetGridDimension().getBodyRows();
		for (int i=0;i< rowCount; i++) {
			if(node == getNodeAtRow(i)){
				return i;
			}
		}
		return -1;

	}

	private void makeExpandedNodeVisible(Object node) {
		if (!isShowing())
			return;
		NdCellRange range = getVisibleRange();
		int firstRow = range.getFirstRow();
		int lastRow = range.getLastRow();
		if (lastRow < 0 || firstRow < 0)
			return;
		int row = getRowNumber(node);
		int childCount = ((ObjectListBase)
		    node).getPrimarySize();
		// Example: first visible row firstRow=10, node row=15. With childCount=8, 8 > 5, so the
		// node scrolls to the top row. With childCount=3, the scroll row becomes
		// firstRow+childCount = 13.
		if (childCount > row - firstRow) {
			setScrollRow(row);
		} else {
			if (childCount > 0)
				setScrollRow(firstRow + childCount);
		}
	}

	private void makeSelectedNodeVisible() {
		if (!isShowing())
			return;
		NdCellRange range = getVisibleRange();
		int firstRow = range.getFirstRow();
		int lastRow = range.getLastRow();
		int selectedRow = getSelectedRow();
		if (lastRow < 0 || firstRow < 0)
			return;
		if (selectedRow < firstRow) {
			setScrollRow(selectedRow);
		} else if (selectedRow > lastRow) {
			// Example: visible rows firstRow=10 to lastRow=19 and selectedRow=25 give scroll row
			// 25-9+1 = 17, so the window ends at row 26 and includes selectedRow.
			setScrollRow(selectedRow - (lastRow - firstRow) + 1);
		}
	}

	/**
	 * Gets the current ObjectNode.
	 * 
	 * 
	 * @return the object list or null if none could be found.
	 */
	private ObjectListBase getCurrentObjectList() {
		try {
			return (ObjectListBase) rootObjectList.getNode(currentPath);

		} catch (BadPathException e) {
			// A path that cannot be resolved yields null; setCurrentPath then returns with
			// currentPath already updated.
			return null;
		}
	}

	public void addNotify() {
		super.addNotify();

	}
	protected void processMouseEvent(MouseEvent e) {
		// Only the AWT events accepted by isButton1Event reach the tree; other buttons, moves and
		// enter/exit events are dropped.
		if (isButton1Event(e))
			super.processMouseEvent(e);
	}

	protected void processMouseMotionEvent(MouseEvent e) {
		if (isButton1Event(e))
			super.processMouseMotionEvent(e);
	}

	private boolean isButton1Event(MouseEvent e) {
		int id = e.getID();
		if (id == MouseEvent.MOUSE_CLICKED || id == MouseEvent.MOUSE_PRESSED
		    || id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_DRAGGED)
			if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				return true;
		return false;
	}

	/**
	 * Binds the data view to its model
	 */
	public void bind() {
		

		// wait() releases the monitor, so add and remove can run meanwhile. An interrupt is
		// swallowed and the loop re-checks. super.bind runs under the lock, so no list can be
		// marked changing during it.
		synchronized (objectListsChanging) {
			while  (!objectListsChanging.isEmpty()) {
				try {
					objectListsChanging.wait();
				} catch (InterruptedException e) {
				}
			}
		super.bind();
		

		
		}

	}

	private void addObjectListChanging(ObjectListBase objectList) {
		synchronized (objectListsChanging) {
			// A list is held at most once; notifyAll wakes waiting binds so they re-check.
			if (!(objectListsChanging.contains(objectList))) {
				objectListsChanging.addElement(objectList);
				objectListsChanging.notifyAll();
			}
		}
	}

	private void removeObjectListChanging(ObjectListBase objectList) {
		synchronized (objectListsChanging) {

			objectListsChanging.removeElement(objectList);

			// Waiters are notified even if the list was not present.
			objectListsChanging.notifyAll();

		}
	}

	//  ****************************************************************************
	private ObjectListsChanging objectListsChanging = new ObjectListsChanging(this);

	private Vector listeners =
	    new Vector();

	/**
	 * Hashtable used to keep track of all expanded nodes; key and value are
	 * identical.
	 */
	private Hashtable expandedNodes = new Hashtable(20);

	/**
	 * Root of the hierachy view
	 */
	private ObjectListBase rootObjectList;



	/**
	 * Path into the Object hierarchy at which the current data view resides.
	 */
	private ObjectNodePath currentPath;

	private NdLabel label;

	private static Image folderImage;

	private static Image openFolderImage;

	/**
	 * When set, the next tree event is ignored.
	 */
	private boolean expansion_flag = false;


}

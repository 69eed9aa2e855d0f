package hp.obam.browser;

import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdCellRange;
import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridCellInfo;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridColResizeHandler;
import COM.neurondata.ui.grids.NdGridContentProvider;
import COM.neurondata.ui.grids.NdGridDimension;
import COM.neurondata.ui.grids.NdGridEvent;
import COM.neurondata.ui.grids.NdGridListener;
import COM.neurondata.ui.grids.NdGridRowPos;

import hp.obam.ImageManager;
import hp.obam.Printable;
import hp.obam.Util;
import hp.obam.dialog.ColumnHeader;
import hp.obam.dialog.Table;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Displays a DisplayList as a table with one column per visible attribute.
 * The view repopulates its cells when updateView is called.
 */
public class DetailsView extends Table implements ObjectListView, DisplayListListener, SelectedListListener, 
                                                  NdGridListener, NdGridContentProvider, NdGridColResizeHandler,
                                                  ComponentListener, Printable {
	/**
	 * Left 3 plus right 12 gives the 15 in MARGINS_SIZE; change both together.
	 */
	private static final Insets MARGINS = new Insets(0,3,0,12);
	private static final int MARGINS_SIZE = 15;

    /**
     * Vector methods are synchronized, and sendUserEvent also locks this vector while it notifies
     * listeners.
     */
    private Vector objectViewListeners;
    
    private NdLabel label;
    private static final int COLUMN_INSETS = 10;
    private ColumnHeader colheader;
    
    private DisplayList displayList;
    private SelectedList selectedList;
    /**
     * True while this view writes into the selected list itself, so selectedListChanged ignores
     * those changes instead of reselecting rows.
     */
    private boolean selection_flag;
    private Attribute[] visibleAttributes;
    private Attribute[] main_AttrList;
    private boolean hasHeaderSecondLine = false;
    private int rowHeight;
    private int headerHeight;
    private int bindNum;
    /**
     * Set while the filler column's width is computed; a nested request for that column meanwhile
     * gets 0 instead of computing again.
     */
    private boolean widthLock = false;
    /**
     * Set when the list changes while the view is not showing; addNotify or componentShown then
     * runs the update.
     */
    private boolean update_delayed = false;
    private boolean rightClick = false;

	/**
	 * One event object is reused for every notification, so its fields are overwritten by the next
	 * send.
	 */
	private ObjectListViewEvent objectListViewEvent = new ObjectListViewEvent(this);

	// Lock held while updateView() runs, for classes that can't synchronize on the view directly.
    private Object busySemaphore = new Object();
                           
/**
 * Constructs an empty details view.
 */
public DetailsView() {
    super();

    label = new NdLabel();
    label.setText(" ");
    label.setInternalGap(5);

    SystemColor window = SystemColor.window;
    SystemColor windowText = SystemColor.windowText;
    
    label.setBackground(window);
    label.setForeground(windowText);
    setBlankColor(window);

    colheader = new ColumnHeader();
    
    label.setMargins(MARGINS);
    colheader.setMargins(MARGINS);

    this.addComponentListener(this);
       
    setAllowColResize(true);
    this.setGridColResizeHandler(this);
    
    objectViewListeners = new Vector();

    // Listen to our own events.
    this.addNdGridListener(this);
    
    // We are the content provider.
	this.setGridContentProvider(this);
}

/**
 * Returns true if the ObjectListView supports the specified interaction.
 */
public boolean supportsInteraction(int interactionType) {
	if (interactionType == 0 ||
		interactionType == 1 ||
		interactionType == 2) {
		return true;
	} else {
		return false;
	}
}

/**
 * Adds a ObjectListViewListener to this ObjectListView.
 */
public void addObjectListViewListener(ObjectListViewListener listener) {
    objectViewListeners.addElement(listener);
}

/**
 * Removes an ObjectListViewListener from this ObjectListView.
 */
public void removeObjectListViewListener(ObjectListViewListener listener) {
    objectViewListeners.removeElement(listener);
}

/**
 * Sets the DisplayList to be associated with this DetailsView.
 */
public void setDisplayList(DisplayList displayList) {
    this.displayList = displayList;
    
    if (this.displayList != null) {
    	// A null list leaves the previous attribute arrays in place.
    	main_AttrList = displayList.getAttributes();

    	// Keep the full attribute list for width updates; only the visible ones are shown.
    	visibleAttributes = Attribute.getVisibleAttributes(main_AttrList);
    }
}

/**
 * Gets the DisplayList associated with this DetailsView.
 */
public DisplayList getDisplayList() {
    return displayList;
}

/**
 * Sets the SelectedList to be associated with this DetailsView.
 */
public void setSelectedList(SelectedList selectedList) {
    this.selectedList = selectedList;

    // Select the selected objects.
    updateSelections();
}

/**
 * Gets the SelectedList associated with this DetailsView.
 */
public SelectedList getSelectedList() {
    return selectedList;
}

public void updateView() {
    // Locks are taken tree lock first, then busySemaphore; code that takes both should use the
    // same order.
    synchronized(getTreeLock()) {
	    synchronized(busySemaphore) {
	    	if (getDisplayList() != null) {
			    // getVisibleColumns must run before the header height is chosen, since it sets
			    // hasHeaderSecondLine. A label height of 18 gives a 36 pixel header for two-line
			    // labels.
			    rowHeight = label.preferredSize().height; 
			    getVisibleColumns();
			    
			    if (hasHeaderSecondLine) {
			        headerHeight = rowHeight * 2;
			    } else {
			        headerHeight = rowHeight;
			    }
		        bind();
		        
		    	if (displayList.getSubarea().isMultiSelection()) {
		    		// onGridEvent reads type 5 back to decide between several selected rows and
		    		// one.
		    		setType(5);
		    	} else {
		    		setType(4);
		    	}
		        
		        updateSelections();
	    	}
	    }
    }
}

public void updateSelections() {
  	// An absent or empty selected list returns before deselectAll, so rows already selected in the
  	// grid stay selected. Otherwise a display list must already be set.
  	if (selectedList == null || selectedList.isEmpty()) {
  	    return;
  	}
  	
	    deselectAll();
	    ObjectNode[] objs = selectedList.getSelectedObjects();
	    
	    for (int i=0; i<objs.length; i++) {
	        int row = displayList.getNodeIndex(objs[i]);

	        // Objects not in the display list give -1 and are skipped.
	        if (row != -1) {
	            selectRow(row);
	            redrawRow(1, row);
	        }
	    }
}

public ObjectNode[] getObjectsBetween(ObjectNode start, ObjectNode end) {
	return null;
}

/**
 * Does nothing in this view.
 */
public void scroll(int x, int y) {
}

/**
 * Called when the display list has been modified.
 */
public void displayListChanged(DisplayListEvent e) {
	Attribute[] attrs = e.getAttributes();
	
	if (attrs != null) {
		main_AttrList = DisplayList.cloneAttributes(attrs);
		
		// Keep the full attribute list for width updates; only the visible ones are shown.
		visibleAttributes = Attribute.getVisibleAttributes(main_AttrList);
	}
    
    // The attribute arrays above are updated even when the redraw is deferred.
    if (! isShowing()) {
        update_delayed = true;
        
        return;
    }

	updateView();
}

/*
 * Called when the selected list has been modified.
 */
public void selectedListChanged(SelectedListEvent e) {
    if (selection_flag) {
        return;
    }
    
    ObjectNode[] objs_removed = e.getRemovedObjects();
    ObjectNode[] objs_added = e.getAddedObjects();
    
    // Keeps the index of the last object looked up; with exactly one added object that is the
    // added one's row.
    int row = 0;
    
    for (int j=0; j<objs_removed.length; j++) {
        row = displayList.getNodeIndex(objs_removed[j]);

        if (row != -1) {
            this.deselectRow(row);
            redrawRow(1, row);
        }
    }

    for (int j=0; j<objs_added.length; j++) {
        row = displayList.getNodeIndex(objs_added[j]);
        
        if (row != -1) {
            selectRow(row);
            redrawRow(1, row);
        }
    }
    
    // If the only object selected is in the object list, display it.
    if (objs_added.length == 1 && row != -1) {
		makeSelectedNodeVisible(row);
    }
}

public void selectedListObjectChanged(SelectedListEvent event) {
	// Do nothing.
}

/**
 * With rows 10 to 19 visible and row 25 selected, the scroll row becomes 25 - 9 + 1 = 17, so row
 * 25 is shown near the bottom. Rows already visible do not scroll.
 */
private void makeSelectedNodeVisible(int row) {
	NdCellRange cellRange = getVisibleRange();
	int firstRow = cellRange.getFirstRow();
	int lastRow = cellRange.getLastRow();
	
	if (row < firstRow) {
    	setScrollRow(row);
	} else if (row > lastRow) {
    	setScrollRow(row-(lastRow-firstRow)+1);
	}
}

public void onGridEvent(NdGridEvent event) {
	NdGrid eventGrid = (NdGrid)event.getSource();
	
	switch (event.getID()) {
	case 2011:
	    // Copy the grid's selection into the selected list.
	    synchronized(selectedList) {
	    	selectedList.setQueuingEvents(true);
	    	selection_flag = true;
	        selectedList.clear();
	        
	    	if (getType() == 5) {
	    		int[] selectedRows = getSelectedRows();
	    		
	    		if (selectedRows != null) {
		    		for (int i=0; i<selectedRows.length; i++) {
			        	selectedList.add(displayList.getNode(selectedRows[i]));
			    	}
	    		}
	    	} else {
	    		int selectedRow = getSelectedRow();
	    		
	    		if (selectedRow != -1) {
	    			selectedList.add(displayList.getNode(selectedRow));
	    		}
	    	}
	    	
	    	// The flag is cleared only after queuing is turned off, so anything delivered at that
	    	// point is still ignored by selectedListChanged.
	    	selectedList.setQueuingEvents(false);
	    	selection_flag = false;
	    }
	    
	    break;
	}
}

/**
 * The same label and colheader are returned for every cell, so image, alignment and text are set
 * on each call. Row type 1 is data and 0 is the header.
 */
public Component getCellComponent(NdGridCellPos cellPos, NdGridCellInfo cellInfo) {
    int rowType = cellPos.getRowType();
	int row = cellPos.getRowIndex();
	int col = cellPos.getColIndex();

	// Stays empty when the column has no attribute, as for the filler column, whose lookup throws
	// and is caught below.
	String item = "";
	ObjectNode node = null;
	int justify = 0;
	
	if (visibleAttributes.length == 0) {
		// Put out a blank cell instead of no components at all.
		label.setText("");
	    return label;
	}
	
	// The last column is the filler column and has no attribute.
	if (col < visibleAttributes.length) {
		justify = visibleAttributes[col].getJustify();
	}

    if (rowType == 1) {
    	node = this.displayList.getNode(row);
    	
        if (node == null) {
            return null;
        }
    	
	    try {
		    item = (String)node.getData(this.visibleAttributes[col].getDataIndex());
	    } catch (ArrayIndexOutOfBoundsException e) {
	    }

	    // Replace newlines with spaces.
	    item = Util.replaceChars(item, "\n", " ");
	    
	    if (col == 0) {
	    	Image img = node.getSmallImage();
	    	label.setImage(img);
	    } else {
	        label.setImage(null);
	    }
	    
	    if (justify == Attribute.JUSTIFY_LEFT) {
	    	this.label.setAlignment(1);
	    } else {
	    	this.label.setAlignment(3);
	    }
	    
	    label.setText(item);
	    return this.label;
	} else if (rowType == 0) {
		if (col == this.visibleAttributes.length) {
			colheader.setText("");
	    	return colheader;
		}
		
	    if (justify == Attribute.JUSTIFY_LEFT) {
		    this.colheader.setAlignment(1);
	    } else {
		    this.colheader.setAlignment(3);
	    }
	    
	    String[] parsedLabel = this.visibleAttributes[col].getParsedLabel();
	    
	    if (!hasHeaderSecondLine) {
	    	colheader.setText(parsedLabel[0]);
	    } else {
	    	if (parsedLabel.length == 1) {
		    	// A one-line label goes on the second line so all headers align at the bottom.
		    	colheader.setText("\n" + parsedLabel[0]);
	    	} else {
		    	colheader.setText(parsedLabel[0] + "\n" + parsedLabel[1]);
	    	}
	    }
	    
	    return colheader;
	} else {
		return label;
	}
}

/**
 * Gets the boundaries of the grid.
 */
public NdGridDimension getGridDimension() {
	getVisibleColumns();
    // One column more than the visible attributes, for the filler column.
    return new NdGridDimension(1, 0, displayList.getSize(), visibleAttributes.length + 1, 0, 0);
}

/**
 * Gets the row height of a row.
 */
public int getRowHeight(NdGridRowPos rowPos) {
    int rowType = rowPos.getRowType();

    if (rowType == 0) {
        return headerHeight;
    } else {
    	return rowHeight;
    }
}

/**
 * Gets the column width of a column.
 */
public int getColWidth(NdGridColPos colPos) {
    int col = colPos.getColIndex();
    int w= 0, tw = 0;
    boolean customWidth = false;

    // With no font yet the width is just COLUMN_INSETS.
    Font fnt = getFont();
    if (fnt == null) {
    	return COLUMN_INSETS;
    }
    FontMetrics fm = this.getFontMetrics(fnt);
        
    if (col == visibleAttributes.length) {
        if (widthLock) {
            return 0;
        } else {
			widthLock = true;
			int ret = getBufferColumnWidth();
			widthLock = false;
			
			return ret;
		}
	}
    
	try {
	    String parsedLabel[] = this.visibleAttributes[col].getParsedLabel();
		// Width is the attribute's width in characters times the width of 'W'; 10 characters at 11
		// pixels gives 110, plus 15 of margins is 125. A width of 0 means fit to the header lines
		// and the widest data value.
		w = ((visibleAttributes[col].getWidth()) * fm.charWidth('W'));
	    if (w == 0) {
	        customWidth = true;
	        w = fm.stringWidth(parsedLabel[0]);

	        if (parsedLabel.length > 1) {
	            w = Math.max(w, fm.stringWidth(parsedLabel[1]));
	        }
	        
	        tw = getWidestColumnLength(col, fm);
	        w = Math.max(w, tw);
	    }
	} catch (ArrayIndexOutOfBoundsException e) {
	}

	// Final check
	if (w != 0) {
	    w += MARGINS_SIZE;
	    
	    // Only auto-fitted widths in column 0 add room for the row image.
	    if (col == 0 && customWidth) {	    	
	        // Add width of image and gap.
	    	w += ImageManager.getScaleWidth(1) + label.getInternalGap();
	    }
	    
	    return w;
	}
	
	return 0;
}

/**
 * Sets the column width of a column.
 */
public void setColWidth(NdGridColPos colPos, int newColumnWidth) {
	// Inverse of getColWidth: 125 pixels with 11 pixel 'W' gives (125 - 15) / 11 = 10 characters.
	// The result is at least 1 character.
	int w;
	int colType = colPos.getColType();
	int col = colPos.getColIndex();

	FontMetrics fm = this.getFontMetrics(getFont());
	
	// Ignore columns of other types.
	if (colType != 1) {
		return;
	}
	
	// Check for minmum.
	if (newColumnWidth < 3) {
		newColumnWidth = 3;
	}
	
	// Check of column expander.
	if (col == visibleAttributes.length) {
	    return;
	}
	
	try {
	    w = ((newColumnWidth - MARGINS_SIZE) / fm.charWidth('W'));
	    
	    if (w <= 0) {
	    	w = 1;
	    }
	    visibleAttributes[col].setWidth(w);
	} catch (ArrayIndexOutOfBoundsException e) {
	}

    int index;
    
    // Find the attribute shown in this column.
    for (index = 0; index < main_AttrList.length && main_AttrList[index].getColumn() != (col+1); index++) {
    }

	displayList.setAttributesWidths(main_AttrList, index);
}

// Set the information about the visible columns of the table.
private void getVisibleColumns() {
// Only the first two lines of a parsed label are shown on screen.
hasHeaderSecondLine = false;

	if (visibleAttributes != null) {
	    try {
	        for (int i=0; i<visibleAttributes.length; i++) {
	            String[] parsedLabel = this.visibleAttributes[i].getParsedLabel();
	            
	            if (parsedLabel.length > 1) {
	                hasHeaderSecondLine = true;
	            }
	        }
	    } catch (ArrayIndexOutOfBoundsException e) {
	    }
	}
}

public ObjectNode getObjectAt(int x, int y) {
    NdGridCellPos cellPos = this.cellAtXY(x, y);
    int r;
    
    if (cellPos == null || cellPos.getRowType() == 0) {
        return null;
    }
    
    r = cellPos.getRowPos().getRowIndex();
    
    return displayList.getNode(r);
}

/**
 * Like the x/y overload, header cells give null.
 */
public ObjectNode getObjectAt(NdGridCellPos cellPos) {
    int r;
    
    if (cellPos == null || cellPos.getRowType() == 0) {
        return null;
    }
    
    r = cellPos.getRowPos().getRowIndex();
    
    return displayList.getNode(r);
}


public void sendUserEvent(AWTEvent event, ObjectNode objectNode, Point screenLocation, boolean isSelectable) {
    objectListViewEvent.event = event;
    objectListViewEvent.objectNode = objectNode;
    objectListViewEvent.screenLocation = screenLocation;
    objectListViewEvent.isSelectable = isSelectable;

	ObjectListViewListener objectListViewListener;

	synchronized(objectViewListeners) {
		int size = objectViewListeners.size();
		for (int i=0; i<size; i++) {
			objectListViewListener = (ObjectListViewListener)objectViewListeners.elementAt(i);
			objectListViewListener.objectListViewUserEvent(objectListViewEvent);
		}
	}
}

/**
 * Listeners see focus and key events before the grid handles them.
 */
protected void processFocusEvent(FocusEvent e) {
	processMyEvent(e, null);
	super.processFocusEvent(e);
}

protected void processMouseEvent(MouseEvent e) {
    NdGridCellPos cellPos;
    Point point = e.getPoint();
    
    cellPos = cellAtXY(point.x, point.y);
    
    int modifiers = e.getModifiers();
    // A press outside all cells clears both the grid and the selected list; selection_flag keeps
    // selectedListChanged from reacting.
    if (cellPos == null && e.getID() == MouseEvent.MOUSE_PRESSED) {
        synchronized(selectedList) {
    		deselectAll();
	     	selectedList.setQueuingEvents(true);
	     	selection_flag = true;
	        selectedList.clear();
	        selectedList.setQueuingEvents(false);
	     	selection_flag = false;
        }
    }
    
    // selection_flag stays false here, so selectedListChanged is not suppressed for these changes.
    if (e.getID() == MouseEvent.MOUSE_PRESSED && cellPos != null && (modifiers & InputEvent.BUTTON3_MASK) != 0) {
        // Select the object pressed on even if it was unselected when right click pressed.
        ObjectNode objectNode = getObjectAt(cellPos);
        
        if (objectNode != null) {
        	selectedList.setQueuingEvents(true);
	        selectedList.clear();
	        selectedList.add(objectNode);
        	selectedList.setQueuingEvents(false);
        }
    }
    
    // A middle or right press on a selected cell or outside the cells is not passed to the grid,
    // but the event is still sent to the listeners.
    if (e.getID() != MouseEvent.MOUSE_PRESSED || (cellPos != null && !cellIsSelected(cellPos))
            || ((modifiers & InputEvent.BUTTON2_MASK) == 0 && (modifiers & InputEvent.BUTTON3_MASK) == 0)) {
    	super.processMouseEvent(e);
    }
    
	processMyEvent(e, point);
}

/**
 * Processes key events.
 */
protected void processKeyEvent(KeyEvent e) {
	processMyEvent(e, null);
	super.processKeyEvent(e);
}

private void processMyEvent(AWTEvent event, Point point) {
	ObjectNode objectNode = null;
	
	if (point != null) {
		objectNode = getObjectAt(point.x, point.y);
	}
	
	// Only a point over a data row yields a node and marks the event selectable; key and focus
	// events carry no point.
	sendUserEvent(event, objectNode, point, objectNode != null);
}

/**
 * Reads every row of the list, so auto-fitted widths cost time in proportion to the list size.
 * Null nodes are skipped.
 */
int getWidestColumnLength(int col, FontMetrics fm) {
	String item = null;
	int w = 0;
	
	for (int r=0; r<displayList.getSize(); r++) {
	    ObjectNode node = this.displayList.getNode(r);
	    if (node == null) {
	        continue;
	    }

	    item = (String)node.getData(this.visibleAttributes[col].getDataIndex());
	    item = Util.replaceChars(item, "\n", " ");
	    
	    if (fm.stringWidth(item) > w) {
	        w = fm.stringWidth(item);
	    }
	}
	
	return w;
}

private int getBufferColumnWidth() {
Dimension gridSize = getFullSize();
int vw = 0;
int width = gridSize.width;
int currentControlWidth = getSize().width;

	// Fill the remaining width, less the vertical scrollbar.
	if (currentControlWidth > 50) {
		// Control 600 wide, full grid 450, scrollbar 16 gives 600 - 450 - 16 + 4 = 138. Controls
		// 50 pixels wide or less get no filler.
		vw = (currentControlWidth - width) - getVerticalScrollbar().getSize().width + 4;
	}
	
	if (vw < 0) {
		vw = 0;
	}
	
	// Return the actual buffer width.
	return vw;
}


// *********************
// ComponentListener implementation.
// *********************
public void componentResized(ComponentEvent e) {
	// Rebinding on resize lets the filler column take the new width.
	bind();
}

public void componentHidden(ComponentEvent e) {
}

public void componentMoved(ComponentEvent e) {
}

public void componentShown(ComponentEvent e) {
    // Shown again without a new addNotify.
    if (update_delayed) {
        updateView();
        update_delayed = false;
    }
}

public synchronized void bind() {
	super.bind();
}

public Cursor getCursor() {
	Cursor cursor = super.getCursor();
	// Never returns null.
	if (cursor == null) {
		cursor = Cursor.getDefaultCursor();
	}
	
	return cursor;
}

public void addNotify() {
    // The deferred update runs before super.addNotify, and the flag is cleared only after it.
    if (update_delayed) {
        updateView();
        update_delayed = false;
    }

	super.addNotify();
}

public void print(PrintJob job, String title) {
	Graphics pg;

    int resolution = job.getPageResolution();
	// Page resolution is in pixels per inch, so the margin is half an inch: 36 pixels at 72.
	int margin = resolution / 2;
	Dimension pageSize = job.getPageDimension();
	int numRows = displayList.getSize();
	int currentYPosition;
	String footerText;
	PrintColumns columns = new PrintColumns();
    
    // Clip rectangle for the printed page.
    Rectangle pageClip = new Rectangle(0, 0, pageSize.width - margin * 2, pageSize.height - margin * 2);
    
    // Create a font for drawing the rows.
    Font font = new Font("SansSerif", Font.PLAIN, 12);
    FontMetrics defaultFM = getFontMetrics(font);
    
    // defaultFM.getHeight() is size of a single line for this font.
    int defaultFontHeight = defaultFM.getHeight();
    
    int rowsPerPage = (pageClip.height - columns.headerHeight) / defaultFontHeight;
    
    // Number of pages to print.
    int numPages = (int) Math.ceil((double) numRows / rowsPerPage);
    
    for (int pageNum = 0; pageNum < numPages; pageNum++) {
        // Obtain a new graphics object for each page.
        footerText = "Page " + (pageNum + 1);
        pg = newPrintPage(job, margin, title, footerText);

        // Translate origin for margins.
        pg.translate(margin, margin);
        
        // Clip all drawing.
        pg.setClip(pageClip);
        
        // Layout columns.
        columns.drawHeaders(pg);
        
        // Restore the row font since drawHeaders changed the font.
        pg.setFont(font);
        pg.setColor(Color.black);
        
        // Start drawing rows below header.
        currentYPosition = columns.headerHeight;
        
        int firstRow = pageNum * rowsPerPage;
        int lastRow = Math.min((pageNum + 1) * rowsPerPage, numRows);
        
        // Draw the rows on the page.
        for (int i = 0; firstRow + i < lastRow; i++) {
            ObjectNode node = displayList.getNode(firstRow + i);
            if (node == null) {
                continue;
            }
            
            // Clip cells one at a time.
            Rectangle clip = new Rectangle();
            
            clip.height = defaultFontHeight;
            int offsetX = 0;
            
          	// Each cell is clipped to its column width, while the next column starts after the
          	// wider header box, which includes both pads.
          	for (int col = 0; col < visibleAttributes.length; col++) {
        	    String item = (String)node.getData(visibleAttributes[col].getDataIndex());
        	    item = Util.replaceChars(item, "\n", " ");

        	    int startingX = offsetX + columns.pad;
                clip.x = startingX;
                clip.y = currentYPosition;
                clip.width = columns.colWidths[col];
        	    
        		pg.setClip(clip);
        		
        		if (col == 0 && node.containsImage()) {
        			Image img = node.getSmallImage();
        			pg.drawImage(img, startingX, currentYPosition, null);
        			// Column 0 text follows the image with a 2 pixel gap; right justification
        			// applies only when no image is drawn.
        			startingX += img.getWidth(null) + 2;
        		} else {
        		    // Check if rows is right justified.
        		    if (visibleAttributes[col].getJustify() == Attribute.JUSTIFY_RIGHT) {
        		        int width = defaultFM.stringWidth(item);
        		        startingX += columns.colWidths[col] - width;
          		    }
        		}
        		
        		pg.drawString(item, startingX, currentYPosition + defaultFM.getAscent());
        		offsetX += columns.headerRects[col].width;
        	}
            
            currentYPosition += defaultFontHeight;
        }
        // Each page's graphics is disposed once its rows are drawn.
        pg.dispose();
    }
}

// Create a new Graphics object for each page.
private Graphics newPrintPage(PrintJob job, int margin, String title, String footerText) {
    // The title goes bottom left and the page number bottom right, both in the lower margin. The
    // caller disposes the returned graphics.
    Graphics myGraphics = job.getGraphics();
    myGraphics.setColor(Color.black);

    // Footer font.
    Font font = new Font("Serif", Font.PLAIN, 8);
    myGraphics.setFont(font);
    FontMetrics fm = myGraphics.getFontMetrics();

    // Draw title and page number.
    Dimension pageSize = job.getPageDimension();
    int fontHeight = fm.getAscent() + fm.getDescent();
    myGraphics.drawString(title, margin, pageSize.height - margin / 2 - fontHeight + fm.getAscent());
    int fontWidth = fm.stringWidth(footerText);
    myGraphics.drawString(footerText, pageSize.width - margin - fontWidth, pageSize.height - margin / 2 - fontHeight + fm.getAscent());

    return myGraphics;
}

/**
 * Printed column widths come from getColWidth, so they follow the on-screen font and sizes.
 */
class PrintColumns {
    int[] colWidths;
    String[][] headerLabels;
    Rectangle[] headerRects;
    int pad = 4;
    Font font;
    FontMetrics fm;
    int headerHeight;
    
    public PrintColumns() {
        colWidths = new int[visibleAttributes.length];
        
        // Get the widths of the grid columns.
        for (int i = 0; i < visibleAttributes.length; i++) {
            colWidths[i] = getColWidth(new NdGridColPos(i));
        }
        
        // Create a font for drawing the header.
        font = new Font("SansSerif", Font.BOLD, 12);
        
        // Find the height of the header which is one line on one attribute with the max number of lines.
        fm = getFontMetrics(font);
        int fontHeight = fm.getAscent() + fm.getDescent();
        
        // Find max number of lines in all of the headers.
        int numLines = 0;
        headerLabels = new String[visibleAttributes.length][];
        
        for (int i = 0; i < visibleAttributes.length; i++) {
            headerLabels[i] = visibleAttributes[i].getParsedLabel();
            numLines = Math.max(headerLabels[i].length, numLines);
        }
        
        // Two lines of height 15 with leading 2 and pad 4 give 30 + 2 + 8 = 40.
        headerHeight = 
            // Each line is displayed on...
            numLines * fontHeight +
            // Space between lines...
            (numLines > 0 ? numLines - 1 : 0) * fm.getLeading() + 
            // Top and bottom margins.
            pad * 2;
        
        headerRects = new Rectangle[visibleAttributes.length];
        
        int accumulatedWidth = 0;
        
        for (int i = 0; i < headerRects.length; accumulatedWidth += headerRects[i].width, i++) {
            // Boxes sit side by side, each its column width plus both pads.
            headerRects[i] = new Rectangle(accumulatedWidth, 0, colWidths[i] + pad * 2, headerHeight);
        }
	}
	
	void drawHeaders(Graphics g) {
	    int i;
	    
	    // Draw boxes for header rows.
	    for (i = 0; i < headerRects.length; i++) {
            g.setColor(Color.black);
            g.drawRect(headerRects[i].x, headerRects[i].y, headerRects[i].width, headerRects[i].height);
            g.setColor(Color.lightGray);
            g.fillRect(headerRects[i].x + 1, headerRects[i].y + 1, headerRects[i].width - 2, headerRects[i].height - 2);
	    }
	    
	    g.setColor(Color.black);
        g.setFont(font);

	    Rectangle box = new Rectangle();
	    
        // Iterate through each column.
        for (i = 0; i < headerRects.length; i++) {
            // Set up rectangular area with proper margins.
            box.x = headerRects[i].x + pad;
            box.y = headerRects[i].y + pad;
            box.width = headerRects[i].width - 2 * pad;
            box.height = headerRects[i].height - 2 * pad;
            g.setClip(box);
            
		    // Render each line of the parsedLabel.
            int y = box.y + box.height - fm.getDescent();
		    int startingX;
		    
            for (int lineNum = headerLabels[i].length - 1; lineNum >= 0; y -= (fm.getAscent() + fm.getDescent() + fm.getLeading()), lineNum--) {
			    String line = headerLabels[i][lineNum];
				// Check if header is right justified.
				if (visibleAttributes[i].getJustify() == Attribute.JUSTIFY_RIGHT) {
					int width = fm.stringWidth(line);
					startingX = box.x + box.width - width;
				} else {
					startingX = box.x;
				}
			
				// Draw a line of text.
                g.drawString(line, startingX, y);
            }
        }
    }
}

protected void addImpl(Component comp, Object constraints, int index) {
    super.addImpl(comp, constraints, index);
    
    // Matches Panel itself only, not its subclasses.
    if (comp.getClass() == Panel.class) {
        validate();
    }
}

// Lock held while updateView() runs.
public Object getBusySemaphore() {
    return busySemaphore;
}

}

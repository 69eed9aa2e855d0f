// Replacement for the third-party grid toolkit, written from its callers (hp.obam.browser).

package COM.neurondata.ui.grids;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.BitSet;
import java.util.Vector;

/**
 * A grid painted cell by cell from its content provider: header rows (row type 0) fixed at the
 * top, body rows (row type 1) of one height, scrolled by lightweight scrollbars. Type 4 selects
 * one row, type 5 several (ctrl toggles, shift selects a range). The provider is read only by
 * bind(); user selections are reported as NdGridEvent 2011, programmatic ones are not reported.
 */
public class NdGrid extends Panel {
    private static final int BAR_SIZE = 16;
    /**
     * Columns that overrun the width by no more than this are clipped rather than scrolled.
     */
    private static final int SLACK = 4;

    private NdGridContentProvider provider;
    private NdGridColResizeHandler resizeHandler;
    private Vector listeners = new Vector();
    Color blankColor = SystemColor.window;
    private boolean allowColResize;
    private boolean showColHeaders = true;
    private int type = 4;

    private int[] headerHeights = new int[0];
    private int rowHeight = 1;
    private int bodyRows;
    private int bodyCols;
    private int[] colWidths = new int[0];

    private int scrollRow;
    int scrollX;
    private BitSet selection = new BitSet();
    private int anchorRow = -1;
    private int resizeCol = -1;
    private NdGridCellInfo cellInfo = new NdGridCellInfo();
    private Bar verticalBar = new Bar(true);
    private Bar horizontalBar = new Bar(false);
    private Runnable barPlacer = new Runnable() {
        public void run() {
            placeBars();
        }
    };
    private Runnable binder = new Runnable() {
        public void run() {
            bind();
        }
    };

    public NdGrid() {
        setLayout(null);
        verticalBar.setVisible(false);
        horizontalBar.setVisible(false);
        add(verticalBar);
        add(horizontalBar);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK
                     | AWTEvent.MOUSE_WHEEL_EVENT_MASK | AWTEvent.KEY_EVENT_MASK
                     | AWTEvent.FOCUS_EVENT_MASK);
        setFocusable(true);
    }

    public void setBlankColor(Color color) {
        blankColor = color;
    }

    public void setAllowColResize(boolean allow) {
        allowColResize = allow;
    }

    public void setGridColResizeHandler(NdGridColResizeHandler handler) {
        resizeHandler = handler;
    }

    public void addNdGridListener(NdGridListener listener) {
        listeners.addElement(listener);
    }

    public void setGridContentProvider(NdGridContentProvider provider) {
        this.provider = provider;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setShowColHeaders(boolean show) {
        showColHeaders = show;
    }

    public NdGridDimension callGetGridDimension() {
        return provider.getGridDimension();
    }

    /**
     * Reads the dimension, the row heights and the column widths again and repaints; the
     * scrollbars are placed later on the event thread. A provider that throws leaves an empty
     * grid. Takes no lock: callers may hold the tree lock or their own.
     */
    public void bind() {
        try {
            NdGridDimension dimension = provider.getGridDimension();
            int[] heights = new int[showColHeaders ? dimension.getHeaderRows() : 0];
            for (int i = 0; i < heights.length; i++) {
                heights[i] = provider.getRowHeight(new NdGridRowPos(0, i));
            }
            headerHeights = heights;
            rowHeight = Math.max(1, provider.getRowHeight(new NdGridRowPos(1, 0)));
            bodyRows = dimension.getBodyRows();
            bodyCols = dimension.getBodyCols();
            int[] widths = new int[bodyCols];
            for (int i = 0; i < widths.length; i++) {
                widths[i] = provider.getColWidth(new NdGridColPos(i));
            }
            colWidths = widths;
        } catch (RuntimeException e) {
            headerHeights = new int[0];
            bodyRows = 0;
            bodyCols = 0;
            colWidths = new int[0];
        }
        selection.clear(bodyRows, Math.max(bodyRows, selection.length()));
        setScrollRow(scrollRow);
        EventQueue.invokeLater(barPlacer);
    }

    public void deselectAll() {
        selection.clear();
        repaint();
    }

    public void selectRow(int row) {
        if (type != 5 && !selection.isEmpty()) {
            deselectAll();
        }
        selection.set(row);
    }

    public void deselectRow(int row) {
        selection.clear(row);
    }

    public int[] getSelectedRows() {
        if (selection.isEmpty()) {
            return null;
        }
        int[] rows = new int[selection.cardinality()];
        for (int i = 0, row = selection.nextSetBit(0); row >= 0; row = selection.nextSetBit(row + 1)) {
            rows[i++] = row;
        }
        return rows;
    }

    public int getSelectedRow() {
        return selection.nextSetBit(0);
    }

    public boolean cellIsSelected(NdGridCellPos cellPos) {
        return cellPos.getRowType() == 1 && selection.get(cellPos.getRowIndex());
    }

    public void redrawRow(int rowType, int row) {
        int y = rowType == 0 ? 0 : headersHeight() + (row - scrollRow) * rowHeight;
        repaint(0, y, getSize().width, rowType == 0 ? headersHeight() : rowHeight);
    }

    public void setScrollRow(int row) {
        scrollRow = Math.max(0, Math.min(row, bodyRows - Math.max(1, fullRows())));
        verticalBar.setValues(scrollRow, fullRows(), bodyRows);
        repaint();
    }

    public NdCellRange getVisibleRange() {
        int height = bodyHeight();
        if (bodyRows == 0 || height <= 0) {
            return new NdCellRange(-1, -1);
        }
        int shown = (height + rowHeight - 1) / rowHeight;
        return new NdCellRange(scrollRow, Math.min(bodyRows, scrollRow + shown) - 1);
    }

    /**
     * The header or body cell at x, y (component coordinates), or null outside the cells.
     */
    public NdGridCellPos cellAtXY(int x, int y) {
        if (x < 0 || y < 0 || x >= areaWidth() || y >= areaHeight()) {
            return null;
        }
        int col = -1;
        for (int i = 0, right = -scrollX; i < colWidths.length && col < 0; i++) {
            right += colWidths[i];
            col = x < right ? i : -1;
        }
        if (col < 0) {
            return null;
        }
        for (int row = 0, top = 0; row < headerHeights.length; top += headerHeights[row++]) {
            if (y < top + headerHeights[row]) {
                return new NdGridCellPos(new NdGridRowPos(0, row), col);
            }
        }
        int row = scrollRow + (y - headersHeight()) / rowHeight;
        return row < bodyRows ? new NdGridCellPos(new NdGridRowPos(1, row), col) : null;
    }

    /**
     * The size the cells would need to show in full; the widths are asked of the provider now.
     */
    public Dimension getFullSize() {
        int width = 0;
        try {
            for (int i = 0; i < bodyCols; i++) {
                width += provider.getColWidth(new NdGridColPos(i));
            }
        } catch (RuntimeException e) {
        }
        return new Dimension(width, headersHeight() + bodyRows * rowHeight);
    }

    public Component getVerticalScrollbar() {
        return verticalBar;
    }

    public void doLayout() {
        placeBars();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        int width = areaWidth();
        int height = areaHeight();
        g.setColor(blankColor);
        g.fillRect(0, 0, width, height);
        try {
            int y = 0;
            for (int row = 0; row < headerHeights.length; y += headerHeights[row++]) {
                paintRow(g, 0, row, y, headerHeights[row], width);
            }
            Graphics body = g.create(0, y, width, Math.max(0, height - y));
            for (int row = scrollRow, top = 0; row < bodyRows && top < height - y; row++, top += rowHeight) {
                paintRow(body, 1, row, top, rowHeight, width);
            }
            body.dispose();
        } catch (RuntimeException e) {
            // A list that changes before the next bind() leaves the rest blank.
        }
        super.paint(g);
    }

    /**
     * Each cell component is given a font, its bounds and, on selected rows, the highlight colours,
     * which are put back after it has painted.
     */
    private void paintRow(Graphics g, int rowType, int row, int y, int height, int width) {
        boolean selected = rowType == 1 && selection.get(row);
        int x = -scrollX;
        for (int col = 0; col < colWidths.length && x < width; x += colWidths[col++]) {
            if (x + colWidths[col] <= 0) {
                continue;
            }
            Component cell = provider.getCellComponent(new NdGridCellPos(new NdGridRowPos(rowType, row), col), cellInfo);
            if (cell == null) {
                continue;
            }
            if (!cell.isFontSet()) {
                cell.setFont(getFont());
            }
            cell.setBounds(0, 0, colWidths[col], height);
            Color background = cell.getBackground();
            Color foreground = cell.getForeground();
            if (selected) {
                cell.setBackground(SystemColor.textHighlight);
                cell.setForeground(SystemColor.textHighlightText);
            }
            Graphics cellGraphics = g.create(x, y, colWidths[col], height);
            cell.paint(cellGraphics);
            cellGraphics.dispose();
            if (selected) {
                cell.setBackground(background);
                cell.setForeground(foreground);
            }
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            resizeCol = columnBorderAt(e.getX(), e.getY());
            if (resizeCol < 0 && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                requestFocus();
                NdGridCellPos cellPos = cellAtXY(e.getX(), e.getY());
                if (cellPos != null && cellPos.getRowType() == 1) {
                    userSelect(cellPos.getRowIndex(), e.getModifiers());
                }
            }
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && resizeCol >= 0) {
            int col = resizeCol;
            resizeCol = -1;
            if (resizeHandler != null) {
                resizeHandler.setColWidth(new NdGridColPos(col), colWidths[col]);
            }
            bind();
        }
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED && resizeCol >= 0) {
            int left = -scrollX;
            for (int col = 0; col < resizeCol; col++) {
                left += colWidths[col];
            }
            colWidths[resizeCol] = Math.max(3, e.getX() - left);
            placeBars();
            repaint();
        } else if (e.getID() == MouseEvent.MOUSE_MOVED && allowColResize) {
            setCursor(Cursor.getPredefinedCursor(columnBorderAt(e.getX(), e.getY()) >= 0
                                                 ? Cursor.E_RESIZE_CURSOR : Cursor.DEFAULT_CURSOR));
        }
        super.processMouseMotionEvent(e);
    }

    protected void processMouseWheelEvent(MouseWheelEvent e) {
        setScrollRow(scrollRow + 3 * e.getWheelRotation());
        super.processMouseWheelEvent(e);
    }

    /**
     * Arrows, Page Up/Down and Home/End move the selection and keep it in view.
     */
    protected void processKeyEvent(KeyEvent e) {
        int lead = anchorRow >= 0 && anchorRow < bodyRows ? anchorRow : getSelectedRow();
        int row = -1;
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            switch (e.getKeyCode()) {
            case KeyEvent.VK_UP: row = lead - 1; break;
            case KeyEvent.VK_DOWN: row = lead + 1; break;
            case KeyEvent.VK_PAGE_UP: row = lead - Math.max(1, fullRows()); break;
            case KeyEvent.VK_PAGE_DOWN: row = lead + Math.max(1, fullRows()); break;
            case KeyEvent.VK_HOME: row = 0; break;
            case KeyEvent.VK_END: row = bodyRows - 1; break;
            }
        }
        if (row != -1 && bodyRows > 0) {
            row = Math.max(0, Math.min(row, bodyRows - 1));
            userSelect(row, e.getModifiers() & ~InputEvent.CTRL_MASK);
            if (row < scrollRow) {
                setScrollRow(row);
            } else if (row >= scrollRow + fullRows()) {
                setScrollRow(row - fullRows() + 1);
            }
        }
        super.processKeyEvent(e);
    }

    /**
     * Called after the user has changed the selection; the grid tells its listeners.
     */
    void selectionChangedByUser() {
        NdGridEvent event = new NdGridEvent(this, 2011);
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((NdGridListener) copy.elementAt(i)).onGridEvent(event);
        }
    }

    private void userSelect(int row, int modifiers) {
        if (type == 5 && (modifiers & InputEvent.CTRL_MASK) != 0) {
            selection.flip(row);
            anchorRow = row;
        } else if (type == 5 && (modifiers & InputEvent.SHIFT_MASK) != 0 && anchorRow >= 0) {
            selection.clear();
            selection.set(Math.min(anchorRow, row), Math.max(anchorRow, row) + 1);
        } else {
            selection.clear();
            selection.set(row);
            anchorRow = row;
        }
        repaint();
        selectionChangedByUser();
    }

    /**
     * The column whose right border in the header is within 3 pixels of x, or -1.
     */
    private int columnBorderAt(int x, int y) {
        if (!allowColResize || y >= headersHeight()) {
            return -1;
        }
        int right = -scrollX;
        for (int col = 0; col < colWidths.length; col++) {
            right += colWidths[col];
            if (Math.abs(x - right) <= 3) {
                return col;
            }
        }
        return -1;
    }

    /**
     * Shows each scrollbar only when the cells overrun that way; a hidden one has no size. When
     * the vertical one comes or goes, the grid binds again, since a filler column may measure the
     * room it leaves. Runs on the event thread.
     */
    private void placeBars() {
        Dimension size = getSize();
        int width = 0;
        for (int i = 0; i < colWidths.length; i++) {
            width += colWidths[i];
        }
        int bodyHeight = size.height - headersHeight();
        boolean vertical = bodyRows * rowHeight > bodyHeight;
        boolean horizontal = width > size.width - (vertical ? BAR_SIZE : 0) + SLACK;
        vertical = vertical || (horizontal && bodyRows * rowHeight > bodyHeight - BAR_SIZE);
        if (vertical != verticalBar.isVisible()) {
            EventQueue.invokeLater(binder);
        }
        int barWidth = vertical ? BAR_SIZE : 0;
        int barHeight = horizontal ? BAR_SIZE : 0;
        verticalBar.setBounds(size.width - barWidth, 0, barWidth, size.height - barHeight);
        horizontalBar.setBounds(0, size.height - barHeight, size.width - barWidth, barHeight);
        verticalBar.setVisible(vertical);
        horizontalBar.setVisible(horizontal);
        scrollX = Math.max(0, Math.min(scrollX, width - areaWidth()));
        horizontalBar.setValues(scrollX, areaWidth(), width);
        setScrollRow(scrollRow);
    }

    private int headersHeight() {
        int height = 0;
        for (int i = 0; i < headerHeights.length; i++) {
            height += headerHeights[i];
        }
        return height;
    }

    private int areaWidth() {
        return getSize().width - verticalBar.getSize().width;
    }

    private int areaHeight() {
        return getSize().height - horizontalBar.getSize().height;
    }

    private int bodyHeight() {
        return areaHeight() - headersHeight();
    }

    /**
     * The number of body rows that fit whole.
     */
    private int fullRows() {
        return Math.max(0, bodyHeight() / rowHeight);
    }

    private void scrollTo(boolean vertical, int value) {
        if (vertical) {
            setScrollRow(value);
        } else {
            scrollX = value;
            placeBars();
            repaint();
        }
    }

    /**
     * A lightweight scrollbar: a press on the track moves a page, the thumb can be dragged.
     */
    private class Bar extends Component {
        private boolean vertical;
        private int value;
        private int extent;
        private int maximum;
        private int dragOffset = -1;

        Bar(boolean vertical) {
            this.vertical = vertical;
            enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
        }

        void setValues(int value, int extent, int maximum) {
            this.value = value;
            this.extent = extent;
            this.maximum = maximum;
            repaint();
        }

        private int track() {
            return vertical ? getSize().height : getSize().width;
        }

        private int thumbLength() {
            return maximum <= 0 ? track() : Math.max(8, Math.min(track(), track() * extent / maximum));
        }

        private int thumbStart() {
            int room = maximum - extent;
            return room <= 0 ? 0 : (track() - thumbLength()) * value / room;
        }

        public void paint(Graphics g) {
            Dimension size = getSize();
            g.setColor(SystemColor.scrollbar);
            g.fillRect(0, 0, size.width, size.height);
            g.setColor(SystemColor.control);
            if (vertical) {
                g.fill3DRect(0, thumbStart(), size.width, thumbLength(), true);
            } else {
                g.fill3DRect(thumbStart(), 0, thumbLength(), size.height, true);
            }
        }

        protected void processMouseEvent(MouseEvent e) {
            int position = vertical ? e.getY() : e.getX();
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                if (position < thumbStart()) {
                    scrollTo(vertical, value - Math.max(1, extent));
                } else if (position >= thumbStart() + thumbLength()) {
                    scrollTo(vertical, value + Math.max(1, extent));
                } else {
                    dragOffset = position - thumbStart();
                }
            } else if (e.getID() == MouseEvent.MOUSE_RELEASED) {
                dragOffset = -1;
            }
            super.processMouseEvent(e);
        }

        protected void processMouseMotionEvent(MouseEvent e) {
            int room = track() - thumbLength();
            if (e.getID() == MouseEvent.MOUSE_DRAGGED && dragOffset >= 0 && room > 0) {
                int position = (vertical ? e.getY() : e.getX()) - dragOffset;
                scrollTo(vertical, position * (maximum - extent) / room);
            }
            super.processMouseMotionEvent(e);
        }
    }
}

package hp.obam.dialog;

import COM.neurondata.ui.controls.NdLabel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * The label a Table paints its column headers with: raised, on the control colour. A "\n" in the
 * text gives a second line.
 */
public class ColumnHeader extends NdLabel {

public ColumnHeader() {
    super();
    setBackground(SystemColor.control);
    setForeground(SystemColor.controlText);
}

public void paint(Graphics g) {
    super.paint(g);

    Dimension size = getSize();
    g.setColor(getBackground());
    g.draw3DRect(0, 0, size.width - 1, size.height - 1, true);
}

}

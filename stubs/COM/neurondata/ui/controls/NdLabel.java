// Replacement for the third-party grid toolkit's label, written from its callers (hp.obam.browser).

package COM.neurondata.ui.controls;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

/**
 * A lightweight label: an optional image at the left, a gap, then the text, one line per "\n".
 * Grids use one label, without a parent, to paint many cells.
 */
public class NdLabel extends Component {
    private static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    private String text = "";
    private Image image;
    private int internalGap;
    private Insets margins = new Insets(0, 0, 0, 0);
    /**
     * 1 left, 2 centre, 3 right.
     */
    private int alignment = 1;

    public NdLabel() {
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setInternalGap(int internalGap) {
        this.internalGap = internalGap;
    }

    public int getInternalGap() {
        return internalGap;
    }

    public void setMargins(Insets margins) {
        this.margins = margins;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public Font getFont() {
        Font font = super.getFont();
        return font == null ? DEFAULT_FONT : font;
    }

    /**
     * Two pixels of leading above and below the tallest of the text and the image.
     */
    public Dimension preferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        String[] lines = lines();
        int width = 0;
        for (int i = 0; i < lines.length; i++) {
            width = Math.max(width, fm.stringWidth(lines[i]));
        }
        int height = Math.max(lines.length * fm.getHeight(), imageHeight()) + 4;
        return new Dimension(margins.left + imageWidth() + internalGap + width + margins.right,
                             margins.top + height + margins.bottom);
    }

    public void paint(Graphics g) {
        // Without colours of its own the label draws black text on what is behind it.
        Dimension size = getSize();
        if (getBackground() != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size.width, size.height);
        }
        int x = margins.left;
        int height = size.height - margins.top - margins.bottom;
        if (image != null) {
            g.drawImage(image, x, margins.top + (height - imageHeight()) / 2, null);
            x += imageWidth() + internalGap;
        }
        g.setFont(getFont());
        g.setColor(getForeground() == null ? Color.black : getForeground());
        FontMetrics fm = g.getFontMetrics();
        String[] lines = lines();
        int room = size.width - margins.right - x;
        // The lines are centred as a block; a short header line is given as "\n" + text so that it
        // sits at the bottom.
        int y = margins.top + (height - lines.length * fm.getHeight()) / 2 + fm.getAscent();
        for (int i = 0; i < lines.length; i++, y += fm.getHeight()) {
            int w = fm.stringWidth(lines[i]);
            int lx = alignment == 3 ? x + room - w : alignment == 2 ? x + (room - w) / 2 : x;
            g.drawString(lines[i], lx, y);
        }
    }

    private String[] lines() {
        return text.split("\n", -1);
    }

    private int imageWidth() {
        return image == null ? 0 : Math.max(image.getWidth(null), 0);
    }

    private int imageHeight() {
        return image == null ? 0 : Math.max(image.getHeight(null), 0);
    }
}

// Replacement for the third-party grid toolkit's image maker, written from its callers
// (hp.obam.browser.HierarchyView1).

package COM.neurondata.ui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Draws the toolkit's stock 16x16 images: kind 2 a closed folder, kind 3 an open one; any other
 * kind is blank.
 */
public class NdImageMaker {
    public static Image createImage(int kind, Component component) {
        // A BufferedImage, since the component may have no peer yet.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        if (kind == 2 || kind == 3) {
            Color folder = new Color(230, 200, 90);
            g.setColor(folder);
            g.fillRect(1, 2, 6, 2);
            g.fillRect(1, 4, 14, 10);
            g.setColor(Color.darkGray);
            g.drawRect(1, 4, 14, 10);
            if (kind == 3) {
                // The open folder's front flap, tilted.
                int[] xs = {1, 4, 15, 12};
                int[] ys = {14, 8, 8, 14};
                g.setColor(folder.brighter());
                g.fillPolygon(xs, ys, 4);
                g.setColor(Color.darkGray);
                g.drawPolygon(xs, ys, 4);
            }
        }
        g.dispose();
        return image;
    }
}

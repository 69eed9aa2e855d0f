package hp.obam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Stand-in for the UI client program: its printer. The pages of a job are drawn into images, and
 * the end of the job writes them, one below the other, to a PNG file.
 */
class ImagePrintJob extends PrintJob {

    /** A letter page at 72 pixels an inch. */
    private static final Dimension PAGE = new Dimension(612, 792);

    private File file;
    private Vector pages = new Vector();

    ImagePrintJob(File file)
    {
        this.file = file;
    }

    public Graphics getGraphics()
    {
        BufferedImage page = blank(1);
        pages.addElement(page);
        return page.getGraphics();
    }

    private static BufferedImage blank(int pages)
    {
        BufferedImage image = new BufferedImage(PAGE.width, PAGE.height * pages, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return image;
    }

    public Dimension getPageDimension()
    {
        return PAGE;
    }

    public int getPageResolution()
    {
        return 72;
    }

    public boolean lastPageFirst()
    {
        return false;
    }

    /** Writes the pages (a blank one if none was printed). */
    public void end()
    {
        BufferedImage all = blank(Math.max(1, pages.size()));
        Graphics g = all.getGraphics();
        for (int i = 0; i < pages.size(); i++)
            g.drawImage((BufferedImage)pages.elementAt(i), 0, i * PAGE.height, null);
        g.dispose();
        try {
            ImageIO.write(all, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException("cannot print to " + file + ": " + e);
        }
    }
}

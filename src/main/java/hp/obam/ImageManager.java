package hp.obam;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Hashtable;

/**
 * Icon sizes, color names, and images loaded once per name.
 */
public class ImageManager {
	/** Icon widths in pixels by scale: 0 large, 1 small. */
	private static final int[] SCALE_WIDTHS = { 32, 16 };

	private Hashtable images = new Hashtable();

	public static int getScaleWidth(int scale) {
		return SCALE_WIDTHS[scale];
	}

	/**
	 * Returns the color named by a java.awt.Color constant ("red", "lightGray", "LIGHT_GRAY") or
	 * written as a number ("#RRGGBB", "0xRRGGBB"); null for any other name.
	 */
	public static Color constructColor(String name) {
		try {
			return Color.decode(name);
		} catch (NumberFormatException e) {
		}
		try {
			return (Color) Color.class.getField(name).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the image of the named file. The toolkit plays a multi-frame image by itself, so
	 * every frame gets the same Image.
	 */
	public synchronized Image getImage(String name, int frame) {
		Image image = (Image) images.get(name);
		if (image == null) {
			image = Toolkit.getDefaultToolkit().getImage(name);
			images.put(name, image);
		}
		return image;
	}
}

package hp.obam;

import java.awt.PrintJob;

/**
 * A view that can print itself.
 */
public interface Printable {
	void print(PrintJob job, String title);
}

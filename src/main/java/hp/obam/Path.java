package hp.obam;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * One entry of a search path. A search path is a ':'-separated list of entries; an entry may hold
 * variables, written '%' and the variable's name (e.g. "icons/%L/%B%M"). An entry that holds the
 * basename variable %B names a file itself; other entries name a directory.
 */
public class Path {
	private static final char VARIABLE_MARKER = '%';
	private static final String BASENAME_REFERENCE = "%B";
	private static final String SEPARATOR = ":";

	private String path;

	protected Path() {
		this("");
	}

	protected Path(String path) {
		this.path = path;
	}

	/**
	 * Returns the entries of a search path, as Paths. Empty entries are dropped.
	 */
	public static Vector parsePath(String pathString) {
		Vector paths = new Vector();
		StringTokenizer entries = new StringTokenizer(pathString, SEPARATOR);
		while (entries.hasMoreTokens()) {
			paths.addElement(new Path(entries.nextToken()));
		}
		return paths;
	}

	/**
	 * Whether the entry, once expanded, names the file itself: it holds the basename variable.
	 */
	public boolean isExpandable() {
		return path.indexOf(BASENAME_REFERENCE) != -1;
	}

	/**
	 * Returns the entry with each variable replaced by its value; a null value counts as "".
	 * A '%' that names none of the variables stays as written.
	 */
	public String expandPath(PathVariable[] vars) {
		StringBuffer buf = new StringBuffer(path.length());
		for (int i = 0; i < path.length(); i++) {
			char c = path.charAt(i);
			PathVariable var = null;
			if (c == VARIABLE_MARKER && i + 1 < path.length()) {
				for (int v = 0; v < vars.length; v++) {
					if (vars[v].name == path.charAt(i + 1)) {
						var = vars[v];
					}
				}
			}
			if (var == null) {
				buf.append(c);
			} else {
				if (var.value != null) {
					buf.append(var.value);
				}
				i++;
			}
		}
		return buf.toString();
	}

	/**
	 * Returns file in directory dir; an empty dir gives file.
	 */
	public static String combinePaths(String dir, String file) {
		if (dir.length() == 0 || dir.endsWith("/")) {
			return dir + file;
		}
		return dir + "/" + file;
	}
}

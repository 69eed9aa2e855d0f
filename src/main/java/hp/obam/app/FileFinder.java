package hp.obam.app;

import hp.obam.Path;
import hp.obam.PathVariable;

import java.io.File;
import java.util.Vector;

/**
 *  <b>FileFinder</b> finds files using a path
 */
public class FileFinder extends Path {
	public static final String DEFAULT_LANGDIR = "C";

	public static final int NUMBER_OF_VARS = 3;
    
    public static final char LANGUAGE_VAR = 'L';        
    public static final int LANGUAGE_VAR_POS = 0;
    
	public static final char SCALE_VAR = 'M';
	public static final int SCALE_VAR_POS = 1;
    
	public static final char BASENAME_VAR = 'B';
	public static final int BASENAME_VAR_POS = 2;

	public static final int SCALE_NOT_ICON = -2;
	public static final int SCALE_NOSCALE = -1;
	public static final int SCALE_LRG = 0;
	public static final int SCALE_SML = 1;
	public static final int SCALE_NUM_CODES = 2;
        
	public static final String SCALE_SML_CODE = ".s";
	public static final String SCALE_LRG_CODE = ".l";
    
	public static final String[] SCALE_CODES = {SCALE_LRG_CODE, SCALE_SML_CODE };
    
	private static final int FULL_PATH_SIZE = 128;

	private String webRoot;
	private Vector paths;
	private PathVariable[] pathVars;
	
	/**
	 * Constructor.
	 * @param pathString  search path
	 * @param webRoot  prefix prepended to every checked file path (may be null)
	 */
	public FileFinder(String pathString, String webRoot) {
		this.webRoot = webRoot;
        if (pathString != null && pathString.length() > 0) {
			paths = Path.parsePath(pathString);
        }
		pathVars = new PathVariable[NUMBER_OF_VARS];
		pathVars[SCALE_VAR_POS] = new PathVariable(SCALE_VAR,SCALE_LRG_CODE);
		pathVars[BASENAME_VAR_POS] = new PathVariable(BASENAME_VAR,"");
		pathVars[LANGUAGE_VAR_POS] = new PathVariable(LANGUAGE_VAR,DEFAULT_LANGDIR);
		
	}

	/**
	 * 	Searches the path for file.
	 *
	 *	@param fileName	The file name to be searched for.
	 *	@param languageDirectory	The language directory used when expanding the search path.
	 *
	 *	@return		The complete file path, or null if the file was not found in the search
	 *				path.
	 */
	public synchronized String findFile(String fileName,String languageDirectory) {
		return findScaledIcon(fileName,SCALE_NOT_ICON,languageDirectory);
	}

	public synchronized String findFile(String fileName) {
		return findScaledIcon(fileName,SCALE_NOT_ICON,DEFAULT_LANGDIR);
	}

	/**
	 * 	Searches the path for file.
	 *	This method differentiates between the searching for a plain file, and the
	 * 	searching for an icon. When searching for an icon, the scaling and
	 *	language directories are searched as well as the search path.
	 * 
	 *	@param iconName	The icon file name to be searched for.
	 *	@param scale	Either LARGE or SMALL icon size.
	 *	@param languageDirectory	The language directory used when expanding the search path.
	 *
	 *	@return		The complete file path, or null if the file was not found in the search
	 *				path.
	 */
	public synchronized String findScaledIcon(String iconName,int scale,String languageDirectory) {
		boolean found = false;
		String fullPath = null;
		String altPath = iconName;
        int iScale = 0;
        int iPath = 0;

		if (iconName == null) {
			return null;
		} else if (iconName.charAt(0) == '/' || paths == null) {
			fullPath = altPath;
			found = locateFile(fullPath);
		} else {
			pathVars[LANGUAGE_VAR_POS].setValue(languageDirectory);
			
			if (scale >= SCALE_LRG) {
				pathVars[SCALE_VAR_POS].setValue(SCALE_CODES[scale]);
				pathVars[BASENAME_VAR_POS].setValue(iconName);
				for (iPath = 0; iPath < paths.size() ; iPath++) {
					Path hpp = (Path)paths.elementAt(iPath);
					if (hpp.isExpandable()) { 
						fullPath = hpp.expandPath(pathVars);
                    
						if ((found = locateFile(fullPath)) == true) {
							break;
						}
					}
				}
			}

			if (!found) {
				if (iconName.indexOf('.') != -1) {
					pathVars[BASENAME_VAR_POS].setValue("");
					pathVars[SCALE_VAR_POS].setValue("");
					for (iPath = 0; iPath < paths.size(); iPath++) {
						Path pp = (Path)paths.elementAt(iPath);
						fullPath = Path.combinePaths(pp.expandPath(pathVars),iconName);
						if ((found = locateFile(fullPath)) == true) {
							break;
						}
					} 
				} else if (scale != SCALE_NOT_ICON) {
					pathVars[BASENAME_VAR_POS].setValue(iconName);
					for (iScale = 0; iScale < SCALE_NUM_CODES && !found; iScale++) {
						pathVars[SCALE_VAR_POS].setValue(SCALE_CODES[iScale]);
						for (iPath = 0; iPath < paths.size() ; iPath++) {
							Path hpp = (Path)paths.elementAt(iPath);
							if (hpp.isExpandable()) {
								fullPath = hpp.expandPath(pathVars);
                            
								if ((found = locateFile(fullPath)) == true) {
									break;
								}
							}
						}
					}
				}
			}

			if (!found) {
				pathVars[BASENAME_VAR_POS].setValue("");
				pathVars[SCALE_VAR_POS].setValue("");
				for (iPath = 0; iPath < paths.size() ; iPath++) {
					Path pp = (Path)paths.elementAt(iPath);
					
					fullPath = Path.combinePaths(pp.expandPath(pathVars),iconName);
					if ((found = locateFile(fullPath)) == true) {
						break;
					}
				}
			}
		}

		if (found) {
			return fullPath;
		} else {
			return null;
        }
	}

	/**
	 *	Determines if there is a file in the file system corresponding to "path".
	 *
	 *	@param	path	File path.
	 */
	private boolean locateFile(String path) {
		if (webRoot != null) {
			StringBuffer buf=new StringBuffer(webRoot);
			path=buf.append(path).toString();
		}
		File file =new File(path);
		if (file.canRead()) {
			return true;
		}
		return false;
	}
}

/*
 * Serves host calls about the application: stopping it, saving preferences, finding help and icon
 * files, and tracing. Failures become either CBException text or an ExceptionContainer holding the
 * serialized throwable, which ObamDataHelper can read back.
 */
package hp.obam.app;

import hp.obam.ImageManager;
import hp.obam.ObamDataHelper;
import hp.obam.UserPreferences;
import hp.obam.network.CBException;
import hp.obam.network.ExceptionContainer;

/**
 * Carries out the AppContextCB calls. The calls without an application handle go to the
 * AppContext registered last.
 */
public class AppContextCBImpl extends CBServerImpl {

	/**
	 * Set by each register call and null until the first one. Calls that use it before then fail
	 * with a NullPointerException, which their catch wraps in an ExceptionContainer.
	 */
	private AppContext current;

	private long debugMask;

	public void register(Proxy proxy, int handle) {
		super.register(proxy, handle);
		current = (AppContext) proxy;
	}

	public boolean ping() {
		return true;
	}

	/**
	 * The host asks the application to stop.
	 */
	public void stop(int handle, int timeout) throws CBException {
		try {
			((AppContext) lookup(handle)).stop(0);
		} catch (Exception e) {
			throw new CBException("AppContextCB.stop(): " + e.toString());
		}
	}

	public void saveUserPreferences(int nCount, byte[] bytePrefs)
			throws ExceptionContainer {
		try {
			// Bytes that hold some other object make this cast throw, and the catch wraps that
			// failure like any other.
			current.saveUserPreferences((UserPreferences) ObamDataHelper
					.getObject(bytePrefs));
		} catch (Throwable e) {
			throw new ExceptionContainer(ObamDataHelper.getBytes(e));
		}
	}

	public String findHelpFile(int filetype, String name)
			throws ExceptionContainer {
		try {
			return current.findHelpFile(name);
		} catch (Throwable e) {
			throw new ExceptionContainer(ObamDataHelper.getBytes(e));
		}
	}

	/**
	 * width is the icon's width in pixels, 0 or less for an image shown as it is.
	 */
	public String findIconFile(int filetype, String name, int width,
			String textcolor) throws ExceptionContainer {
		// Maps a pixel width to a scale: above the small icon width gives large, from 1 up to that
		// width gives small, and 0 or less gives none. With a small width of 16, a width of 20
		// gives large and a width of 16 gives small.
		int scale = FileFinder.SCALE_NOSCALE;
		if (width > ImageManager.getScaleWidth(FileFinder.SCALE_SML))
			scale = FileFinder.SCALE_LRG;
		else if (width > 0)
			scale = FileFinder.SCALE_SML;
		try {
			return current.findIconFile(name, scale, AppContext
					.getProperty("obam.langDirectory"));
		} catch (Throwable e) {
			throw new ExceptionContainer(ObamDataHelper.getBytes(e));
		}
	}

	public String findFile(String directory, String filename) {
		// The arguments go to AppContext.findFile in the other order, filename first.
		return AppContext.findFile(filename, directory);
	}

	public void setTraceFile(String fileName) {
		AppContext.setTraceFile(fileName);
	}

	public long getDebugMask() {
		return debugMask;
	}

	public void setDebugMask(long mask) {
		debugMask = mask;
	}
}

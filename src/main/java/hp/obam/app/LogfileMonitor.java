package hp.obam.app;

import java.io.IOException;

/**
 * Proxy for a log file monitor. The engine reads the file; the UI asks for its size and lines
 * through LogfileMonitorCB, and each such request picks up what was appended since.
 */
public class LogfileMonitor extends Selector {

	private IndexedFile file;

	private int updateInterval;

	private int fileDescriptor = -1;

	public LogfileMonitor(AppContext app, String name, int handle,
			String path, int updateInterval) {
		super(app, name, 16, handle);
		setFile(path, updateInterval);
	}

	/**
	 * Monitors the file path (null for none), updated every updateInterval seconds.
	 */
	public synchronized void setFile(String path, int updateInterval) {
		close();
		file = (path == null) ? null : new IndexedFile(path);
		this.updateInterval = updateInterval;
		fileDescriptor = -1;
	}

	public synchronized void close() {
		if (file != null)
			file.close();
	}

	public synchronized String getFilename() {
		return (file == null) ? null : file.getName();
	}

	public void setFilename(String path) {
		setFile(path, updateInterval);
	}

	public synchronized void setFileDescriptor(int fd) {
		setFile("/proc/self/fd/" + fd, updateInterval);
		fileDescriptor = fd;
	}

	public int getFileDescriptor() {
		return fileDescriptor;
	}

	public void setUpdateInterval(int updateInterval) {
		this.updateInterval = updateInterval;
		sendToUI("setUpdateInterval", new Object[] { Integer.valueOf(updateInterval) });
	}

	public int getUpdateInterval() {
		return updateInterval;
	}

	public synchronized String[] getLines(int first, int num) throws IOException {
		return file.getLines(first, num);
	}

	public synchronized int getNumLines() throws IOException {
		if (file == null)
			return 0;
		file.update();
		return file.getNumLines();
	}

	public synchronized int getLengthOfLongestLine() throws IOException {
		return (file == null) ? 0 : file.getLengthOfLongestLine();
	}

	/**
	 * Indexes the file anew; the UI drops the lines it holds and reads them again.
	 */
	public void updateFromFile() {
		synchronized (this) {
			try {
				file.indexFile();
			} catch (IOException e) {
				throw new IllegalStateException(e.toString());
			}
		}
		sendToUI("updateFromFile", NO_ARGS);
	}

	public void setScrollLine(int line) {
		sendToUI("setScrollLine", new Object[] { Integer.valueOf(line) });
	}

	public int getScrollLine() {
		return ((Integer) sendToUI("getScrollLine", NO_ARGS)).intValue();
	}

	public String getLabel() {
		return (String) sendToUI("getLabel", NO_ARGS);
	}

	public void setLabel(String label) {
		sendToUI("setLabel", new Object[] { label });
	}
}

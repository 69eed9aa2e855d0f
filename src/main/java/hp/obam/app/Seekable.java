package hp.obam.app;

import java.io.IOException;

/**
 * A file read line by line from any position, as IndexedFile needs it.
 */
interface Seekable {
	String getName();

	void close() throws IOException;

	void seek(long pos) throws IOException;

	/**
	 * The next line without its terminator, or null at the end. A last line without a terminator
	 * is left unread until it is complete.
	 */
	String readLine() throws IOException;

	/**
	 * The position after the last line read.
	 */
	long getOffset() throws IOException;

	long length() throws IOException;
}

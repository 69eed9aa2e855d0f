package hp.obam.app;

import java.io.IOException;
import java.io.PrintStream;

/**
 * An object of this class represents an indexed file.
 */
public class IndexedFile {
	/**
	 * Status codes for update().
	 */
	public final static int NO_CHANGE=0, NEW_CONTENTS=1, GREW=2;

	/**
	 * Construct an IndexedFile object for the file named <tt>name</tt>.
	 * If a file by that name does not exist the call will succeed
	 * but most subsequent calls will throw an exception until a file with
	 * that name is created.
	 */
	public IndexedFile(String name) {
		fileName = name;
	}

	/**
	 * Construct an IndexedFile object for the file <tt>file</tt>.
	 */	
	public IndexedFile(Seekable file) {
		this.file = file;
	}

	/**
	 * Returns the filename.
	 */	
	public String getName() {
		if( file != null )
			return file.getName();

		return fileName;
	}

	/**
	 * Set the underlying file represented by this IndexedFile object to the
	 * new seekable file <tt>newFile</tt>. 
	 */
	public synchronized void setSeekable(Seekable newFile) {
		// Close old file
		if( file != null ) {
			try {
				file.close();
			} catch( IOException e ) {
			} // not much we can do
		}

		// Reset state for new file
		index.clear();

		fileName = null;
		lastSize = 0;
		lastOffset = 0;
		lengthOfLongestLine = 0;

		file = newFile;

		indexed = false;
	}

	/**
	 * Close this IndexedFile object.
	 */
	public void close() {
		setSeekable(null);
	}	

	/**
	 * Index this file.
	 */	
	public synchronized void indexFile() throws IOException {
		int lineNum = 0;
		long offset = 0;

		// Reset index state
		index.clear();
		lengthOfLongestLine = 0;

		Seekable fIn = getFile();
		fIn.seek(0);

		for( String currentLine = null; (currentLine = fIn.readLine()) != null;
		lineNum++ ) {
			index.setEntry(lineNum, offset);

			offset = fIn.getOffset();

			lengthOfLongestLine =
				Math.max(currentLine.length(), lengthOfLongestLine);
		}

		lastOffset = offset;
		lastSize = fIn.length();

		indexed = true;
	}

	/**
	 * Update the index for this file.
	 */	
	public synchronized int update() throws IOException {
		Seekable fIn = getFile();
		long size = fIn.length();
		int retval = NO_CHANGE;

		if (size < lastSize) {
			// File is new
			indexFile();
			retval = NEW_CONTENTS;
		} else if (size > lastSize) {
			long offset = lastOffset;
			fIn.seek(offset);

			int numIndexEntries = index.getNumEntries();

			for (String currentLine = null;
			(currentLine = fIn.readLine()) != null;
			numIndexEntries++) {
				index.setEntry(numIndexEntries, offset);

				offset = fIn.getOffset();

				lengthOfLongestLine =
					Math.max(currentLine.length(), lengthOfLongestLine);
			}

			lastOffset = offset;
			lastSize = size;

			retval = GREW;	
		}


		return retval;
	}

	/**
	 * Fetch lines <tt>firstLineNumber</tt> through 
	 * <tt>(firstLineNumber + linesToFetch - 1)</tt>
	 * from this file and return them as an array of Strings.
	 */
	public synchronized String[] getLines(int firstLineNumber,
	int linesToFetch)
	throws IOException {
		Seekable fIn = getFile();

		String[] lines = new String[linesToFetch];
		long offset = index.getEntry(firstLineNumber);
		fIn.seek(offset);

		for(int l=0; l<linesToFetch; l++) {			
			lines[l] = fIn.readLine();

			if (lines[l] == null )
				break;
		}

		return lines;
	}

	/**
	 * Returns the number of lines in this file.
	 */
	public int getNumLines() throws IOException {
		if( !indexed ) {
			indexFile();
		}

		return index.getNumEntries();
	}

	/**
	 * Returns the length of the longest line in this file.
	 */
	public int getLengthOfLongestLine() throws IOException {
		if( !indexed ) {
			indexFile();
		}

		return lengthOfLongestLine;
	}

	/**
	 *
	 * Dump the state of this IndexedFile object.
	 */
	public void dump() {
		dump(System.out);
	}

	/**
	 *
	 * Dump the state of this IndexedFile object.
	 */
	public void dump(PrintStream out) {
		out.print( new StringBuffer(String.valueOf(fileName))
		.append(" lastSize=")
		.append(lastSize)
		.append(" ")
		.toString() );

		index.dump(out);
     	}

	/**
	 *  If a file object has not been allocated and if we have a filename
	 *  (not null), allocate a file object for <tt>fileName</tt>.  Throw an
	 *  exception if it's not possible to obtain a file object.
	 */
	private Seekable getFile( ) throws IOException {
		if (file == null && fileName != null) {
			file = new SeekableFile(fileName);
		}

		return file;
	}

	private final static int BUFSIZE = 256;

	private String fileName;
	private Index index = new Index();
	private Seekable file;
	private long lastSize, lastOffset;
	private int lengthOfLongestLine;
	private boolean indexed = false;
}

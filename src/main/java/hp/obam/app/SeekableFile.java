/*
 * Reads lines through an 8192-byte window: bufferStart is the window's file position and bufferPos
 * the next byte in it; seek only moves the window and leaves disk access to readLine.
 */
package hp.obam.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A Seekable over a file on disk, read through a buffer.
 */
class SeekableFile implements Seekable {

	private String name;

	private RandomAccessFile file;

	private byte[] buffer = new byte[8192];

	private long bufferStart;

	private int bufferLength, bufferPos;

	SeekableFile(String name) throws IOException {
		this.name = name;
		file = new RandomAccessFile(name, "r");
	}

	public String getName() {
		return name;
	}

	public void close() throws IOException {
		file.close();
	}

	public void seek(long pos) {
		bufferStart = pos;
		bufferLength = 0;
		bufferPos = 0;
	}

	public String readLine() throws IOException {
		long start = getOffset();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		while (true) {
			// Refills after the bytes just used; Math.max turns the end-of-file -1 into 0. For
			// "ab\ncd", a second call reads c and d, hits the end, rewinds to 3 and returns null.
			if (bufferPos == bufferLength) {
				bufferStart += bufferLength;
				bufferPos = 0;
				file.seek(bufferStart);
				bufferLength = Math.max(file.read(buffer), 0);
				if (bufferLength == 0) {
					// no terminator: leave the tail for a later read
					seek(start);
					return null;
				}
			}
			byte b = buffer[bufferPos++];
			if (b == '\n')
				break;
			line.write(b);
		}
		// Decodes with the platform default charset and drops a trailing \r, so CRLF lines match
		// LF lines.
		String s = line.toString();
		if (s.endsWith("\r"))
			s = s.substring(0, s.length() - 1);
		return s;
	}

	public long getOffset() {
		return bufferStart + bufferPos;
	}

	public long length() throws IOException {
		return file.length();
	}
}

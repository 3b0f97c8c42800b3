// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for JAI's com.sun.media.jai.codec.SeekableStream (JAI is served by no registry): an
 * input stream that can seek, on a RandomAccessFile. Only the members the project calls.
 */
public abstract class SeekableStream extends InputStream {

	public abstract void seek(long pos) throws IOException;

	public abstract long getFilePointer() throws IOException;

	/**
	 * @return the path of the file behind the stream, for the ImageIO readers
	 */
	abstract java.io.File getFile();

	public byte readByte() throws IOException {
		int b = read();
		if (b < 0) {
			throw new java.io.EOFException();
		}
		return (byte) b;
	}
}

// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stand-in for JAI's FileSeekableStream: a SeekableStream over a file.
 */
public class FileSeekableStream extends SeekableStream {
	private final File file;
	private final RandomAccessFile raf;

	public FileSeekableStream(String path) throws IOException {
		this(new File(path));
	}

	public FileSeekableStream(File file) throws IOException {
		this.file = file;
		this.raf = new RandomAccessFile(file, "r");
	}

	File getFile() {
		return file;
	}

	public void seek(long pos) throws IOException {
		raf.seek(pos);
	}

	public long getFilePointer() throws IOException {
		return raf.getFilePointer();
	}

	@Override
	public int read() throws IOException {
		return raf.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return raf.read(b, off, len);
	}

	@Override
	public void close() throws IOException {
		raf.close();
	}
}

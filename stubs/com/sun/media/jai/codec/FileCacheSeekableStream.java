// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for JAI's FileCacheSeekableStream: copies a plain input stream into a temporary file
 * (deleted on close) so that it can seek.
 */
public class FileCacheSeekableStream extends FileSeekableStream {
	private final File cache;

	public FileCacheSeekableStream(InputStream in) throws IOException {
		this(copy(in));
	}

	private FileCacheSeekableStream(File cache) throws IOException {
		super(cache);
		this.cache = cache;
	}

	private static File copy(InputStream in) throws IOException {
		File f = File.createTempFile("jai-cache", ".tmp");
		f.deleteOnExit();
		Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return f;
	}

	@Override
	public void close() throws IOException {
		super.close();
		cache.delete();
	}
}

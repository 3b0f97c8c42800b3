/*
 * Wraps a stream so that closing the wrapper only flushes it, leaving the underlying stream, which
 * original() returns, open for its owner.
 */
package ralleza.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 关闭时只刷新、不关闭下层流的输出流; 下层流由调用方关闭.
 */
public class UnclosedOutputStream extends FilterOutputStream {

	public UnclosedOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		out.write(b, off, len);
	}

	@Override
	public void close() throws IOException {
		out.flush();
	}

	/**
	 * @return 下层输出流
	 */
	public OutputStream original() {
		return out;
	}
}

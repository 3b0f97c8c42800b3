package archive.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * 条目数据区的输入流：从构造时的位置起，最多读取size个字节。
 * 每次读之前定位到自己的位置，所以同一档案的多个条目流可以交替读。
 */
public class EntryInputStream extends InputStream {

	private final DataStream io;

	private final long start;

	private final int size;

	private long pos = 0;

	public EntryInputStream(DataStream io, int size) throws IOException {
		this.io = io;
		this.start = io.getFilePointer();
		this.size = size;
	}

	@Override
	public int read() throws IOException {
		byte[] b = new byte[1];
		int n = read(b, 0, 1);
		return n <= 0 ? -1 : (b[0] & 0xFF);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (pos >= size) {
			return -1;
		}
		if (len == 0) {
			return 0;
		}
		int n = (int) Math.min(len, size - pos);
		io.seek(start + pos);
		n = io.read(b, off, n);
		if (n > 0) {
			pos += n;
		}
		return n;
	}

	@Override
	public int available() {
		return (int) (size - pos);
	}
}

package ralleza.opentype.io;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;

/**
 * TrueType/OpenType 字体数据的随机读写流，数值均为大端序（Big-Endian）。
 * 子类只需提供按字节的读写、定位与长度。
 */
public abstract class DataStream {

	/** 读一个字节（0~255），到末尾返回 -1 */
	protected abstract int readRaw() throws IOException;

	protected abstract int readRaw(byte[] b, int off, int len) throws IOException;

	/** 写一个字节，写入出错时抛出 UncheckedIOException */
	protected abstract void writeRaw(byte[] b, int off, int len);

	public abstract long getPosition() throws IOException;

	public abstract void seek(long pos) throws IOException;

	public abstract long length() throws IOException;

	public abstract void close() throws IOException;

	protected static UncheckedIOException unchecked(IOException e) {
		return new UncheckedIOException(e);
	}

	private int next() throws IOException {
		int b = readRaw();
		if (b < 0) {
			throw new java.io.EOFException();
		}
		return b;
	}

	// ---------------------------------------------------------------- 读

	public int read(byte[] b, int off, int len) throws IOException {
		return readRaw(b, off, len);
	}

	public byte[] readBytes(int n) throws IOException {
		byte[] b = new byte[n];
		int done = 0;
		while (done < n) {
			int r = readRaw(b, done, n - done);
			if (r < 0) {
				throw new java.io.EOFException();
			}
			done += r;
		}
		return b;
	}

	public byte readByte() throws IOException {
		return (byte) next();
	}

	public int readUnsignedByte() throws IOException {
		return next();
	}

	public int readUByte() throws IOException {
		return next();
	}

	public short readShort() throws IOException {
		return (short) ((next() << 8) | next());
	}

	public int readUnsignedShort() throws IOException {
		return (next() << 8) | next();
	}

	public int readUShort() throws IOException {
		return readUnsignedShort();
	}

	public long readUnsignedInt() throws IOException {
		return ((long) next() << 24) | (next() << 16) | (next() << 8) | next();
	}

	public long readULong() throws IOException {
		return readUnsignedInt();
	}

	/** 16.16 定点数 */
	public float readFixed() throws IOException {
		return ((int) readUnsignedInt()) / 65536.0f;
	}

	/** 2.14 定点数 */
	public float readF2Dot14() throws IOException {
		return readShort() / 16384.0f;
	}

	public short[] readShortArray(int n) throws IOException {
		short[] a = new short[n];
		for (int i = 0; i < n; i++) {
			a[i] = readShort();
		}
		return a;
	}

	public int[] readUnsignedShorts(int n) throws IOException {
		int[] a = new int[n];
		for (int i = 0; i < n; i++) {
			a[i] = readUnsignedShort();
		}
		return a;
	}

	public int[] readUShortArray(int n) throws IOException {
		return readUnsignedShorts(n);
	}

	/** 读 n 个字节的 ISO-8859-1 文本，如表名 */
	public String readString(int n) throws IOException {
		return new String(readBytes(n), "ISO-8859-1");
	}

	// 另一套名称
	public byte readInt8() throws IOException {
		return readByte();
	}

	public int readUInt8() throws IOException {
		return readUnsignedByte();
	}

	public short readInt16() throws IOException {
		return readShort();
	}

	public int readUInt16() throws IOException {
		return readUnsignedShort();
	}

	public long readUInt32() throws IOException {
		return readUnsignedInt();
	}

	// ---------------------------------------------------------------- 写

	public void write(byte[] b) {
		writeRaw(b, 0, b.length);
	}

	public void writeBytes(byte[] b) {
		writeRaw(b, 0, b.length);
	}

	public void writeBytes(byte[] b, int off, int len) {
		writeRaw(b, off, len);
	}

	public void writeByte(int v) {
		writeRaw(new byte[] { (byte) v }, 0, 1);
	}

	public void writeUnsignedShort(int v) {
		writeRaw(new byte[] { (byte) (v >> 8), (byte) v }, 0, 2);
	}

	public void writeUShort(int v) {
		writeUnsignedShort(v);
	}

	public void writeShort(short v) {
		writeUnsignedShort(v);
	}

	public void writeWord(int v) {
		writeUnsignedShort(v);
	}

	public void writeUnsignedInt(long v) {
		writeRaw(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v }, 0, 4);
	}

	public void writeULong(long v) {
		writeUnsignedInt(v);
	}

	public void writeFixed(float v) {
		writeUnsignedInt((int) (v * 65536.0f));
	}

	public void writeShortArray(short[] a) {
		for (int i = 0; i < a.length; i++) {
			writeShort(a[i]);
		}
	}

	public void writeUnsignedShorts(int[] a) {
		for (int i = 0; i < a.length; i++) {
			writeUnsignedShort(a[i]);
		}
	}

	public void writeUShortArray(int[] a) {
		writeUnsignedShorts(a);
	}

	/** 以 ISO-8859-1 写文本，如表名 */
	public void writeString(String s) throws UnsupportedEncodingException {
		write(s.getBytes("ISO-8859-1"));
	}

	public void writeInt16(short v) {
		writeShort(v);
	}

	public void writeUInt16(int v) {
		writeUnsignedShort(v);
	}

	public void writeUInt32(long v) {
		writeUnsignedInt(v);
	}

	// ---------------------------------------------------------------- 校验和

	/**
	 * [start, end) 区间按大端 32 位字相加的校验和（末尾不足 4 字节补零），不改变当前位置
	 */
	public long calculateCheckSum(long start, long end) throws IOException {
		long now = getPosition();
		long sum = 0;
		try {
			seek(start);
			long n = end - start;
			byte[] buf = new byte[(int) Math.max(0, n)];
			int done = 0;
			while (done < buf.length) {
				int r = readRaw(buf, done, buf.length - done);
				if (r < 0) {
					break;
				}
				done += r;
			}
			for (int i = 0; i < buf.length; i += 4) {
				long word = 0;
				for (int k = 0; k < 4; k++) {
					word <<= 8;
					if (i + k < buf.length) {
						word |= buf[i + k] & 0xff;
					}
				}
				sum = (sum + word) & 0xffffffffL;
			}
		} finally {
			seek(now);
		}
		return sum;
	}

	public long calcCheckSum(long start, long end) throws IOException {
		return calculateCheckSum(start, end);
	}

	/**
	 * 从 start 到流末尾的校验和
	 */
	public long getChecksum(int start) throws IOException {
		return calculateCheckSum(start, length());
	}
}

/*
 * Provides little-endian integer and zero-terminated UTF-8 string conversions on top of the
 * DataInput/DataOutput contract, in two forms. Instance methods read and write through the
 * subclass's own readFully, readByte and write, while static methods work on any InputStream or
 * OutputStream. Both forms share the same private byte-array converters, so they produce and
 * expect the same byte layout. Subclasses supply positioning, length, close and bulk read.
 */
package archive.stream;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Simple little-endian and C string conversions for reading and writing data.
 */
public abstract class DataStream implements DataInput, DataOutput
{

	/**
	 * Read a little-endian 4 byte signed integer.
	 */
	public int readIntLE() throws IOException
	{
		// readFully blocks until all four bytes arrive; bytesToInt puts b[0] in the lowest byte,
		// so bytes 01 00 00 80 give 0x80000001, a negative int.
		byte b[] = new byte[4];
		readFully(b);
		return bytesToInt(b);
	}

	/**
	 * Read a little-endian 2 byte unsigned integer.
	 */
	public int readShortLE() throws IOException
	{
		// The result is always 0..65535 because bytesToShort builds it from unsigned bytes; bytes
		// FF FF give 65535, not -1.
		byte b[] = new byte[2];
		readFully(b);
		return bytesToShort(b);
	}

	/**
	 * Read a little-endian 8 byte signed integer.
	 */
	public long readLongLE() throws IOException
	{
		byte b[] = new byte[8];
		readFully(b);
		return bytesToLong(b);
	}

	/**
	 * Read a null terminated C style string.
	 */
	public String readCString() throws IOException
	{
		// The 10240-byte buffer caps the string length; a longer string fails with an IOException
		// instead of growing the buffer.
		byte t, tmp[] = new byte[1024 * 10];
		int n = 0;
		// readByte ends the loop by throwing at end of data; the terminating zero is consumed but
		// not stored.
		while ((t = readByte()) != 0)
		{
			if (n >= tmp.length)
				throw new IOException("C string exceeds " + tmp.length + " bytes");
			tmp[n++] = t;
		}
		// Only the n collected bytes are decoded, so an immediate zero terminator yields an empty
		// string.
		return fromUtf8(tmp, 0, n);
	}

	/**
	 * Write a little-endian 4 byte signed integer.
	 */
	public void writeIntLE(int l) throws IOException
	{
		write(intToBytes(l));
	}

	/**
	 * Write a little-endian 2 byte signed integer.
	 */
	public void writeShortLE(int s) throws IOException
	{
		// Only the low 16 bits are written, so 70000 (0x11170) becomes the bytes 70 11.
		write(shortToBytes(s));
	}

	/**
	 * Write a little-endian 8 byte signed integer.
	 */
	public void writeLongLE(long l) throws IOException
	{
		write(longToBytes(l));
	}

	/**
	 * Write a null terminated C style string.
	 */
	public void writeCString(String str) throws IOException
	{
		write(toUtf8Bytes(str));
        // readCString stops at the first zero byte, so a string must not contain U+0000 if it is
        // to read back whole.
        write(0);
	}

    private static byte[] toUtf8Bytes(String str) throws UnsupportedEncodingException{
		return str.getBytes("UTF-8");
	}
	
	private static String fromUtf8(byte[] tmp, int from, int to) throws UnsupportedEncodingException{
		// The third argument of this String constructor is a length, which matches the byte count
		// only because callers pass from as 0.
		return new String(tmp, from, to, "UTF-8");
	}
	
	/**
	 * Read an unsigned byte.
	 * @throws IOException
	 */
	public int readUnsignedByteValue() throws IOException
	{
		int i = readByte();
		if(i<0) 
		{
			// Maps negative bytes into 128..255, so 0xFF read as -1 becomes 255.
			i = i+256;
		}
		return i;  
	}

	private static int toUnsigned(byte b)
	{
		return b < 0 ? b+256 : (int) b;  
	}

	public static void writeIntLE(int l, OutputStream out)
			throws IOException {
		out.write(intToBytes(l));
	}

	public static void writeShortLE(int s, OutputStream out)
			throws IOException 
	{
		out.write(shortToBytes(s));
	}

	public static void writeLongLE(long l, OutputStream out)
			throws IOException 
	{
		out.write(longToBytes(l));
	}

	public static void writeCString(String str, OutputStream out)
			throws IOException 
	{
		out.write(toUtf8Bytes(str));
        out.write(0);
	}

	public static int readIntLE(InputStream in) throws IOException
	{
		byte b[] = new byte[4];
		readFully2(in, b);
		return bytesToInt(b);
	}

	private static void readFully2(InputStream in, byte[] b)
			throws IOException 
	{
		readFullyRange(in, b, 0, b.length);
	}
	
	private static void readFullyRange(InputStream in, byte[] b, int start, int size) 
			throws IOException 
	{
		// in.read may return fewer bytes than asked, so the loop keeps reading into the remaining
		// slice; a size of 0 stops after one read of length 0.
		int n = 0;
		while(true)
		{
			int cnt = in.read(b, start + n, size - n);
            // A negative count means the stream ended before the range was filled.
            if (cnt < 0)
                throw new EOFException();
            n += cnt;
            if (n == size)
                break;
        }
	}

	public static int readShortLE(InputStream in) throws IOException
	{
		byte b[] = new byte[2];
		readFully2(in, b);
		return bytesToShort(b);
	}

	public static long readLongLE(InputStream in) throws IOException 
	{
		byte b[] = new byte[8];
		readFully2(in, b);
		return bytesToLong(b);
	}

	public static String readCString(InputStream in) throws IOException
	{
		byte tmp[] = new byte[1024 * 10];
		int n = 0, t;
		// in.read returns -1 at end of stream, which must be caught separately because only 0 ends
		// the loop.
		while ((t = in.read()) != 0)
		{
			if (t < 0)
				throw new EOFException();
			if (n >= tmp.length)
				throw new IOException("C string exceeds " + tmp.length + " bytes");
			tmp[n++] = (byte) t;
		}
		return fromUtf8(tmp, 0, n);
	}

	private static long bytesToLong(byte b[])
	{
		// Builds the value from the top byte down, shifting left eight bits per step; the first
		// expression is computed as an int, which is safe because it is at most 0xFFFF.
		long l = (toUnsigned(b[7]) << 8) + toUnsigned(b[6]);
		l = (l << 8) + toUnsigned(b[5]);
		l = (l << 8) + toUnsigned(b[4]);
		l = (l << 8) + toUnsigned(b[3]);
		l = (l << 8) + toUnsigned(b[2]);
		l = (l << 8) + toUnsigned(b[1]);
		l = (l << 8) + toUnsigned(b[0]);
		return l;
	}

	private static int bytesToInt(byte b[])
	{
		// The top byte lands in bits 24 to 31 and may set the sign bit, so the result can be
		// negative.
		int i = (toUnsigned(b[3]) << 8) + toUnsigned(b[2]);
		i = (i << 8) + toUnsigned(b[1]);
		i = (i << 8) + toUnsigned(b[0]);
		return i;
	}

	private static int bytesToShort(byte b[])
	{
		return (toUnsigned(b[1]) << 8) + toUnsigned(b[0]);
	}

	private static byte[] longToBytes(long l)
	{
		byte b[] = new byte[8];
		// Unsigned shifts and the 0xFF mask isolate each byte with b[0] lowest, so 0x0102 gives 02
		// 01 00 00 00 00 00 00.
		b[0] = (byte)(int)((l >>> 0) & 0xFF);
		b[1] = (byte)(int)((l >>> 8) & 0xFF);
		b[2] = (byte)(int)((l >>> 16) & 0xFF);
		b[3] = (byte)(int)((l >>> 24) & 0xFF);
		b[4] = (byte)(int)((l >>> 32) & 0xFF);
		b[5] = (byte)(int)((l >>> 40) & 0xFF);
		b[6] = (byte)(int)((l >>> 48) & 0xFF);
		b[7] = (byte)(int)((l >>> 56) & 0xFF);
		return b;
	}

	private static byte[] intToBytes(int i)
	{
		byte b[] = new byte[4];
		b[0] = (byte)((i >>> 0) & 0xFF);
		b[1] = (byte)((i >>> 8) & 0xFF);
		b[2] = (byte)((i >>> 16) & 0xFF);
		b[3] = (byte)((i >>> 24) & 0xFF);
		return b;
	}

	private static byte[] shortToBytes(int s)
	{
		byte b[] = new byte[2];
		b[0] = (byte)((s >>> 0) & 0xFF);
		b[1] = (byte)((s >>> 8) & 0xFF);
		return b;
	}
	
	/**
	 * 设置记录指针
	 * 
	 * @throws IOException
	 */
	public abstract void seek(long offset) throws IOException;

	/**
	 * 返回记录指针
	 * 
	 * @throws IOException
	 */
	public abstract long getFilePointer() throws IOException;
	/**
	 * 返回文件长度
	 * 
	 * @throws IOException
	 */
	public abstract long length() throws IOException;
	
	/**
	 * 关闭流
	 */
	public abstract void close();

	/**
	 * Read up to <i>len</i> bytes.
	 * 
	 * @throws IOException
	 */
	public abstract int read(byte[] b, int off, int len) throws IOException;

}

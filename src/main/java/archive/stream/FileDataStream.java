/*
 * Implements DataStream by forwarding each read, write, seek and length call to a single
 * RandomAccessFile, which is either supplied or opened here from a name or File and an access
 * mode. The DataInput/DataOutput methods keep RandomAccessFile's big-endian encoding, while the
 * little-endian helpers inherited from DataStream build on readFully, readByte and write. The file
 * pointer is shared state: each read, write or skip advances it, so callers position it with seek
 * before working on a region.
 */
package archive.stream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 使用RandomAccessFile作为数据流可供读写的实现
 */
public class FileDataStream extends DataStream 
{
	/**
	 * Package-private and the only state; every method works through it.
	 */
	RandomAccessFile file;
	
	public FileDataStream(RandomAccessFile raf) 
	{
		this.file = raf;
	}
	
	/**
	 * mode is passed to RandomAccessFile as is, for example "r" or "rw"; a missing file opened in
	 * read mode raises FileNotFoundException.
	 */
	public FileDataStream(String name, String mode) throws FileNotFoundException {
		this.file = new RandomAccessFile(name, mode);
	}
	
	public FileDataStream(File file, String mode) throws FileNotFoundException {
		this.file = new RandomAccessFile(file, mode);
	}

	public void write(int b) throws IOException {
		this.file.write(b);
	}

	public void write(byte[] b) throws IOException {
		// Routes through the three-argument write, which the inherited little-endian writers reach
		// through write(byte[]).
		write(b, 0, b.length);
	}

	public void write(byte[] b, int off, int len) throws IOException 
	{
		this.file.write(b, off, len);
	}

	public void writeBoolean(boolean v) throws IOException {
		this.file.writeBoolean(v);
	}

	public void writeByte(int v) throws IOException {
		this.file.writeByte(v);
	}

	public void writeBytes(String s) throws IOException {
		this.file.writeBytes(s);
	}

	public void writeChar(int v) throws IOException {
		this.file.writeChar(v);
	}

	public void writeChars(String s) throws IOException {
		this.file.writeChars(s);
	}

	public void writeDouble(double v) throws IOException {
		this.file.writeDouble(v);
	}

	public void writeFloat(float v) throws IOException {
		this.file.writeFloat(v);
	}

	public void writeInt(int v) throws IOException {
		this.file.writeInt(v);
	}

	public void writeLong(long v) throws IOException {
		this.file.writeLong(v);
	}

	public void writeShort(int v) throws IOException {
		this.file.writeShort(v);
	}

	public void writeUTF(String str) throws IOException {
		this.file.writeUTF(str);
	}

	public boolean readBoolean() throws IOException {
		return this.file.readBoolean();
	}

	public int readUnsignedByteValue() throws IOException {
		// Overrides the inherited version: RandomAccessFile.read() already returns 0..255, and
		// returns -1 at end of file instead of throwing EOFException.
		return this.file.read();
	}

	public byte readByte() throws IOException {
		return this.file.readByte();
	}

	public char readChar() throws IOException {
		return this.file.readChar();
	}

	public double readDouble() throws IOException {
		return this.file.readDouble();
	}

	public float readFloat() throws IOException {
		return this.file.readFloat();
	}

	public void readFully(byte[] b) throws IOException {
		this.file.readFully(b);
	}

	public void readFully(byte[] b, int off, int len) throws IOException {
		this.file.readFully(b, off, len);
	}

	public int readInt() throws IOException {
		return this.file.readInt();
	}

	public String readLine() throws IOException {
		return this.file.readLine();
	}

	public long readLong() throws IOException {
		return this.file.readLong();
	}

	public short readShort() throws IOException {
		return this.file.readShort();
	}

	public String readUTF() throws IOException {
		return this.file.readUTF();
	}

	public int readUnsignedByte() throws IOException {
		return this.file.readUnsignedByte();
	}

	public int readUnsignedShort() throws IOException {
		return this.file.readUnsignedShort();
	}

	public int skipBytes(int n) throws IOException {
		return this.file.skipBytes(n);
	}

	public void seek(long offset) throws IOException {
		this.file.seek(offset);
	}

	public long length() throws IOException {
		return this.file.length();
	}

	public void close()  {
		// DataStream declares close without IOException, so a failure from RandomAccessFile.close
		// is rethrown through sneakyThrow without being wrapped.
		try {
			this.file.close();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	public int read(byte[] b, int offset, int len) throws IOException {
		// May return fewer bytes than len, or -1 at end of file; unlike readFully it does not
		// loop.
		return this.file.read(b, offset, len);
	}

	public long getFilePointer() throws IOException {
		return this.file.getFilePointer();
	}

	/**
	 * Rethrows the given throwable unchanged, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates unchanged
		// whether checked or not; the RuntimeException return type only lets callers write throw.
		throw (T) t;
	}

}

package ralleza.opentype.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 基于 RandomAccessFile 的字体文件流，mode 同 RandomAccessFile（"r" 或 "rw"）
 */
public class OpenTypeFileAccess extends DataStream {
	private final RandomAccessFile file;

	public OpenTypeFileAccess(String path, String mode) throws FileNotFoundException {
		this.file = new RandomAccessFile(path, mode);
	}

	public OpenTypeFileAccess(File path, String mode) throws FileNotFoundException {
		this.file = new RandomAccessFile(path, mode);
	}

	@Override
	protected int readRaw() throws IOException {
		return file.read();
	}

	@Override
	protected int readRaw(byte[] b, int off, int len) throws IOException {
		return file.read(b, off, len);
	}

	@Override
	protected void writeRaw(byte[] b, int off, int len) {
		try {
			file.write(b, off, len);
		} catch (IOException e) {
			throw unchecked(e);
		}
	}

	@Override
	public long getPosition() throws IOException {
		return file.getFilePointer();
	}

	@Override
	public void seek(long pos) throws IOException {
		file.seek(pos);
	}

	@Override
	public long length() throws IOException {
		return file.length();
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}

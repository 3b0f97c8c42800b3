/*
 * Buffers written bytes in memory until the running total would pass the threshold, then moves
 * them to a temp file and writes the rest there. toInputStream reads everything back from
 * whichever store holds it. deleteOnClose decides whether closing this stream or the reader
 * removes the file.
 */
package ralleza.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 先写入内存, 超过阈值后转存到临时文件的输出流; 写完后可用 toInputStream 读回.
 */
public class WisdomOutputStream extends OutputStream {
	private long threshold;
	private boolean deleteOnClose;
	private ByteArrayOutputStream memory = new ByteArrayOutputStream();
	private File file;
	private OutputStream fileOut;
	private long size;

	/**
	 * @param threshold 内存中最多保存的字节数
	 * @param deleteOnClose 关闭时(或读回的流关闭时)删除临时文件
	 */
	public WisdomOutputStream(long threshold, boolean deleteOnClose) {
		this.threshold = threshold;
		this.deleteOnClose = deleteOnClose;
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// The spill happens before the write that would cross the limit: with threshold 10, size 8
		// and len 3, all 11 bytes end up in the file. Memory is dropped after the copy, so size
		// stays the total across both stores.
		if (fileOut == null && size + len > threshold) {
			file = File.createTempFile("wisdom_", ".tmp");
			fileOut = new FileOutputStream(file);
			memory.writeTo(fileOut);
			memory = null;
		}
		if (fileOut != null) {
			fileOut.write(b, off, len);
		} else {
			memory.write(b, off, len);
		}
		size += len;
	}

	@Override
	public void flush() throws IOException {
		if (fileOut != null) {
			fileOut.flush();
		}
	}

	/**
	 * @return 已写入的字节数
	 */
	public long getSize() {
		return size;
	}

	/**
	 * 读回已写入的全部内容
	 */
	public InputStream toInputStream() throws IOException {
		if (fileOut == null) {
			return new ByteArrayInputStream(memory.toByteArray());
		}
		// Flushing first lets the file reader see every byte written so far.
		fileOut.flush();
		return new FilterInputStream(new FileInputStream(file)) {
			@Override
			public void close() throws IOException {
				super.close();
				if (deleteOnClose) {
					file.delete();
				}
			}
		};
	}

	@Override
	public void close() throws IOException {
		if (fileOut != null) {
			fileOut.close();
			if (deleteOnClose) {
				file.delete();
			}
		}
	}
}

/*
 * Copies everything left in an input stream into a file, creating or truncating it. Only the
 * output stream is closed, and any read or write error is rethrown as UncheckedIOException.
 */
package ralleza.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * 流工具
 */
public class StreamUtils {
	/**
	 * 把流的全部内容存为文件，不关闭输入流；读写出错时抛出 UncheckedIOException
	 */
	public static void store(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				in.transferTo(out);
			} finally {
				// Closing in finally releases the file handle even when the transfer fails; the
				// input stays open for the caller.
				out.close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

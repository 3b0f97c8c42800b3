/*
 * Destination for a document's parts, such as a zip package: entries are created by path and
 * written as bytes or characters. The default methods are alternative names that forward to
 * hasEntry and createEntry, so implementations only supply the abstract methods.
 */
package ralleza.office.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * 部件输出的容器(如zip包)：按路径建立条目并写入内容。
 */
public interface PackageOutput {

	/** 是否已有该条目 */
	boolean hasEntry(String fileName);

	/** 新建压缩的条目，返回写入它的流 */
	OutputStream createEntry(String fileName) throws IOException;

	/**
	 * The compressed flag chooses whether the entry is compressed; the one-argument form is
	 * documented as compressed.
	 */
	OutputStream createEntry(String fileName, boolean compressed) throws IOException;

	/** 新建条目，以UTF-8字符写入 */
	Writer openWriter(String entryName) throws IOException;

	Writer openWriter(String entryName, String encoding) throws IOException;

	void flush() throws IOException;

	void close() throws IOException;

	/** hasEntry的其他写法 */
	default boolean contains(String fileName) {
		// Forwards to hasEntry, so an override of hasEntry also changes this.
		return hasEntry(fileName);
	}

	/** createEntry的其他写法 */
	default OutputStream openOutputStream(String fileName) throws IOException {
		return createEntry(fileName);
	}
}

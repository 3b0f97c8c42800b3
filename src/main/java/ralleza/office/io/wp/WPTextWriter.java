/*
 * Saves a TextDocument as plain text: saveToFile opens a stream through the base class helpers,
 * and writeTo lets DocumentIO write the text as UTF-8 characters.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.plaintext.DocumentIO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 保存记事本、ASCII码类的文档.
 */
public class WPTextWriter extends WPWriterBase {
	/** 要写入的文档 */
	private TextDocument document;

	/**
	 * 文本格式文档写入器.
	 * 
	 * @param document
	 *            文字处理文档
	 */
	public WPTextWriter(TextDocument document) {
		this.document = document;
	}

	/**
	 * 另存为指定的文件路径.
	 * 
	 * @param filePath
	 *            文件路径
	 */
	@Override
	public void saveToPath(String filePath) {
		this.saveToFile(new File(filePath));
	}

	/**
	 * 另存为指定的文件.
	 * 
	 * @param file
	 *            文件
	 */
	@Override
	public void saveToFile(File file) {
		FileOutputStream stream = this.createFileStream(file);
		if (stream == null) {
			return;
		}
		this.writeTo(stream);
		this.closeStream(stream);
	}

	/**
	 * 写入指定的输出流.
	 * 
	 * @param outputStream
	 *            输出流
	 */
	@Override
	public void writeTo(OutputStream outputStream) {
		try {
			// OutputStreamWriter adds no byte-order mark, so the output starts with the text
			// itself. The writer is flushed, not closed, because saveToFile closes the underlying
			// stream.
			OutputStreamWriter streamWriter = new OutputStreamWriter(outputStream, "utf-8");
			DocumentIO io = new DocumentIO(document);
			io.writeTo(streamWriter);
			streamWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * Reads plain text into a TextDocument. read detects the charset of the bytes (GBK when none is
 * found), skips a UTF-8 byte-order mark, and lets DocumentIO turn the characters into document
 * content. The document is cleared and the input closed at the end of read, so each reader reads
 * once.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.plaintext.DocumentIO;
import office.util.DebugFlags;
import ralleza.util.CharsetDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 处理【记事本、ASCII码】类的文档.
 */
public class WPTextReader extends WPReaderBase {
	/** 要读取的文件输入流 */
	private InputStream input = null;
	/** 要读取的文件 */
	private File file = null;

	/**
	 * 创建文本文档读取器.
	 * 
	 * @param fileName
	 *            完整文件名
	 */
	public WPTextReader(String fileName, TextDocument document) {
		this(new File(fileName), document);
	}

	/**
	 * 创建文本文档读取器.
	 * 
	 * @param file
	 *            文档文件
	 */
	public WPTextReader(File file, TextDocument document) {
		this.file = file;
		try {
			// A failure to open the file is ignored and input stays null, so read later fails
			// inside its try block and the document gets no content.
			this.input = new FileInputStream(file);
		} catch (Exception e1) {
		}
		setDocument(document);
	}

	/**
	 * 创建文本文档读取器.
	 * 
	 * @param input
	 *            输入流
	 */
	public WPTextReader(InputStream input, TextDocument document) {
		this.input = input;
		setDocument(document);
	}

	@Override
	public int read() {
		getDocument().setLoading(true);
		long t1 = System.currentTimeMillis();
		InputStreamReader reader = null;

		try {
			// 检测文件字符集，检测不到时使用GBK
			BufferedInputStream bufferInput = new BufferedInputStream(input);
			// The mark lets reset go back to the first byte after the detector has consumed bytes.
			// The limit of available()+1 covers what the stream reports as readable, and a reset
			// beyond that limit throws and is caught below.
			bufferInput.mark(bufferInput.available() + 1);
			String charset = new CharsetDetector().detect(bufferInput);
			if (charset == null) {
				charset = "GBK";// 设置默认编码
			}
			bufferInput.reset();
			// a UTF-8 byte-order mark only names the charset; it is no text of the document
			if ("UTF-8".equals(charset)) {
				bufferInput.mark(3);
				// Each read consumes one byte, and the test stops at the first mismatch. For a
				// stream starting EF BB BF, the reader starts at the fourth byte; otherwise reset
				// returns to the mark, so no text is lost.
				if (bufferInput.read() != 0xEF || bufferInput.read() != 0xBB || bufferInput.read() != 0xBF) {
					bufferInput.reset();
				}
			}
			// 把字节流转换为字符流
			reader = new InputStreamReader(bufferInput, charset);

			// 文档输入输出
			DocumentIO io = new DocumentIO(getDocument());
			io.readFrom(reader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 将文档转换为可编辑状态
		getDocument().setLoading(false);// 加载完成
		this.firePartEndWithNode("加载完成", getDocument());// 加载完了文档
		this.close();// 关闭连接，释放资源

		if (DebugFlags.DEBUG_TIME) {
			System.out.println("      " + getClass().getSimpleName() + "读取文件【"
					+ ((this.file != null) ? file.getName() : getDocument().getFilePath()) + "】耗时：【" + (System.currentTimeMillis() - t1)
					+ "】毫秒");
		}
		// 0 is returned even when reading threw, because exceptions are only printed.
		return 0;
	}

	@Override
	public void close() {
		this.setDocument((TextDocument) null);
		try {
			if (this.input != null) {
				this.input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}

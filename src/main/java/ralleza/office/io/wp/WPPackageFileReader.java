/*
 * Reads a package-format document into a TextDocument. The constructor keeps a file or opens a
 * stream. read parses the package with RtfParser into a Document2 and lets WpDocumentBuilder fill
 * the target document, then converts pending images and closes the reader. A reader serves a
 * single read, because close clears the document and closes the input.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.convert.WpDocumentBuilder;
import ralleza.office.rtf.Document2;
import ralleza.office.rtf.PackageFile;
import ralleza.office.rtf.RtfParser;
import office.util.DebugFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 包文件格式的文档读取器：解析后构建为文字处理文档.
 */
public class WPPackageFileReader extends WPReaderBase {
	/** 要读取的文件输入流 */
	private InputStream input = null;
	/** 要读取的文件 */
	private File file = null;

	/**
	 * 创建文档读取器.
	 * 
	 * @param fileName
	 *            完整文件名
	 */
	public WPPackageFileReader(String fileName, TextDocument document) {
		this(new File(fileName), document);
	}

	/**
	 * 创建文档读取器.
	 * 
	 * @param input
	 *            输入流
	 */
	public WPPackageFileReader(InputStream input, TextDocument document) {
		this.input = input;
		setDocument(document);
	}

	/**
	 * 创建文档读取器.
	 * 
	 * @param file
	 *            文档文件
	 */
	public WPPackageFileReader(File file, TextDocument document) {
		this.file = file;
		try {
			// If opening fails, the stack trace is printed and input stays null; read still works
			// from the file path, because it prefers the file over the stream.
			this.input = new FileInputStream(file);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		setDocument(document);
	}

	@Override
	public int read() {
		// The loading flag covers the whole parse and is cleared even when parsing fails, because
		// the reset comes after the catch.
		getDocument().setLoading(true);
		long t1 = System.currentTimeMillis();
		Document2 doc2;
		int result = 0;
		try {
			// Reads from this.file's path, or from the stream when the reader was built from one.
			PackageFile pkgFile = (this.file != null) ? new PackageFile(this.file.getPath()) : new PackageFile(this.input.readAllBytes());
			RtfParser parser = new RtfParser(pkgFile);
			doc2 = parser.parse();
			pkgFile.close();
			WpDocumentBuilder builder = new WpDocumentBuilder(getDocument());
			builder.build(doc2);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		getDocument().setLoading(false);

		if (DebugFlags.DEBUG_TIME) {
			System.out.println("      " + getClass().getSimpleName() + "读取文件【"
					+ ((this.file != null) ? file.getName() : getDocument().getFilePath()) + "】耗时：【" + (System.currentTimeMillis() - t1)
					+ "】毫秒");
		}
		// This must run before close: close clears the document, and postProcessResources returns
		// at once when the document is null.
		this.postProcessResources();
		this.close();// 关闭连接，释放资源
		// Returns 0 on success and -1 when parsing failed.
		return result;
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

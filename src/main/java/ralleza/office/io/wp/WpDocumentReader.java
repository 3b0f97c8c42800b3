/*
 * Parses a whole XML word-processing document into a DOM and hands its root element to
 * DocumentReader, which fills the TextDocument. The constructors only prepare the input stream,
 * inflating it when the format is the compressed one. read parses while the document is marked
 * loading and returns 0, or -1 with the reason in getMessage. close closes the stream.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.reader.DocumentReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * “xml_wp”文字处理文档(根元素doc)的读取器；格式为“xml_wp_c”时内容是zlib压缩的。
 * DOM解析后交给wp/reader的DocumentReader填充文档。
 */
public class WpDocumentReader extends WPReaderBase {

	private InputStream input;

	private String message = "success";

	public WpDocumentReader(InputStream input, String formatType, TextDocument document) {
		// Only the exact format "xml_wp_c" is inflated; any other format, including null, reads
		// the bytes as they are.
		this.input = "xml_wp_c".equals(formatType) ? new InflaterInputStream(input) : input;
		setFormatType(formatType);
		setDocument(document);
	}

	public WpDocumentReader(File file, String formatType, TextDocument document) {
		try {
			InputStream in = new FileInputStream(file);
			this.input = "xml_wp_c".equals(formatType) ? new InflaterInputStream(in) : in;
		} catch (IOException e) {
			// If the file cannot be opened, input stays null and read returns -1 with this
			// message.
			message = e.getMessage();
		}
		setFormatType(formatType);
		setDocument(document);
	}

	public WpDocumentReader(String path, String formatType, TextDocument document) {
		this(new File(path), formatType, document);
	}

	@Override
	public int read() {
		if (input == null) {
			return -1;
		}
		TextDocument document = getDocument();
		document.setLoading(true);
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off before the DOM is built.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document dom = factory.newDocumentBuilder().parse(input);
			new DocumentReader(document).writeTo(dom.getDocumentElement(), document);
		} catch (Exception e) {
			message = "不是有效的XML文档：" + e.getMessage();
			return -1;
		} finally {
			document.setLoading(false);
		}
		// Runs only when parsing and filling succeeded.
		postProcessResources();
		return 0;
	}

	@Override
	public void close() {
		if (input != null) {
			try {
				input.close();
			} catch (IOException ignore) {
			}
		}
	}

	public String getMessage() {
		return message;
	}
}

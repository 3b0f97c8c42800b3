/*
 * Reads a UOF 2.0 word-processing zip into a TextDocument. A stream is first copied into a
 * temporary zip file, so read always works from a file on disk. read opens that file as a
 * ZipDataSourse and feeds each named XML part through its own handler with one SAX parser while
 * the document is flagged as loading. It returns 0 on success and -1 on failure, with getMessage
 * holding the reason. close then releases the data source and deletes any temporary copy.
 */
package ralleza.office.io.wp;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.ZipDataSourse;
import ralleza.office.io.border.Bookmarks;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.MetadataWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.StylesWriter;
import ralleza.office.io.wp.content.WordDocument;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * UOF 2.0文字处理文档(.uot压缩包)的读取器：依次读对象数据、图形、书签、超链接、样式、
 * 元数据、规则和正文各部件，与WPUOF2Writer写出的部件一一对应。
 */
public class WPUOF2Reader extends WPReaderBase {

	private File file = null;

	/** 从流读取时保存的临时文件，关闭时删除 */
	private boolean temporary = false;

	private DataSource dataSource = null;

	/**
	 * Keeps "success" unless copying the stream, opening the zip or parsing fails.
	 */
	private String message = "success";

	public WPUOF2Reader(String filePath, TextDocument document) {
		this(new File(filePath), document);
	}

	public WPUOF2Reader(File file, TextDocument document) {
		this.file = file;
		setFormatType("uof2_wp");
		setDocument(document);
	}

	public WPUOF2Reader(InputStream in, TextDocument document) {
		try {
			// If creating or filling the temporary file fails, file becomes null so read returns
			// -1, and message holds the error text.
			file = File.createTempFile("uot", ".zip");
			java.nio.file.Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			temporary = true;
		} catch (IOException e) {
			message = e.getMessage();
			file = null;
		}
		setFormatType("uof2_wp");
		setDocument(document);
	}

	@Override
	public int read() {
		// A missing file returns -1 without changing message.
		if (file == null || !file.exists()) {
			return -1;
		}
		try {
			dataSource = new ZipDataSourse(file.getAbsolutePath());
		} catch (Exception e) {
			message = "无法打开压缩包:" + e.getMessage();
			return -1;
		}
		TextDocument document = getDocument();
		// The loading flag is set for all parts together and cleared in finally on every outcome.
		document.setLoading(true);
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// External entities and external DTD loading are turned off, so each part is parsed
			// from its own text alone.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();

			// Parts are parsed in this fixed order with the one parser, and content.xml comes
			// last.
			parsePart(parser, "objectdata.xml", new ObjectSetIO(document, dataSource));
			parsePart(parser, "graphics.xml", new GraphicsSetWriter(document, dataSource));
			parsePart(parser, "bookmarks.xml", new Bookmarks(document, dataSource));
			parsePart(parser, "hyperlinks.xml", new HyperlinkSetWriter(document, dataSource));
			parsePart(parser, "styles.xml", new StylesWriter(document, dataSource));
			parsePart(parser, "_meta/meta.xml", new MetadataWriter(document));
			parsePart(parser, "rules.xml", new RulesElement(document, dataSource));
			WordDocument content = new WordDocument(document);
			content.setDataSource(dataSource);
			parsePart(parser, "content.xml", content);
		} catch (Exception e) {
			e.printStackTrace();
			message = "该文档的主入口文件不是一个有效的XML：" + e.getMessage();
			return -1;
		} finally {
			document.setLoading(false);
		}
		// Runs only after every part parsed without an exception.
		postProcessResources();
		return 0;
	}

	private void parsePart(SAXParser parser, String part, XmlNodeHandler root) throws Exception {
		InputStream in = dataSource.open(part);
		// A part that is absent from the zip is skipped silently rather than failing the read.
		if (in == null) {
			return;
		}
		try {
			OfdSaxHandler handler = new OfdSaxHandler(root);
			handler.setRootNode(this);
			InputSource source = new InputSource(in);
			// The encoding is fixed to UTF-8 whatever the XML declaration says.
			source.setEncoding("UTF-8");
			parser.parse(source, handler);
		} finally {
			// The part's stream is closed whether parsing succeeds or throws.
			in.close();
		}
	}

	@Override
	public void close() {
		if (dataSource != null) {
			try {
				dataSource.cleanup();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only the temporary copy made by the stream constructor is deleted; a caller's own file
		// is kept.
		if (temporary && file != null) {
			file.delete();
		}
	}

	public String getMessage() {
		return message;
	}
}

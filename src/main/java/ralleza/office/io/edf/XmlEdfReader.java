/*
 * Reads the XML form of a document into a Document2. The constructors wrap the input in
 * InflaterInputStream when the type matches "xml_edf_c", ignoring case. read() DOM-parses the
 * input with external entities off and lets a DocReader, given this reader, walk the root element
 * into the document. It then fires a completion event carrying the document, runs postProcess and
 * closes; any failure prints the trace, closes and returns -1.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.reader.DocReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class XmlEdfReader extends EdfReaderBase {

	/** 输入流 */
	private InputStream input = null;

	/**
	 * 基于一个文件构建
	 * @param path 路径
	 */
	public XmlEdfReader(String path, String type, Document2 document2) {
		this(new File(path), type, document2);
	}

	/**
	 * 基于一个文件构建
	 * @param file 文件
	 */
	public XmlEdfReader(File file, String type, Document2 document2) {
		try {
			if ("xml_edf_c".equalsIgnoreCase(type)) {
				FileInputStream fis = new FileInputStream(file);
				this.input = new InflaterInputStream(fis);
			} else {
				this.input = new FileInputStream(file);
			}
		} catch (FileNotFoundException e) {

		}

		setDocument(document2);
	}

	/**
	 * 基于一个输入流构建
	 * @param input 输入流
	 */
	public XmlEdfReader(InputStream input, String type, Document2 document2) {

		if ("xml_edf_c".equalsIgnoreCase(type)) {
			this.input = new InflaterInputStream(input);
		} else {
			this.input = input;
		}

		setDocument(document2);
	}

	@Override
	public void close() {

		// Because read ends in close either way, a reader parses once and getDocument returns null
		// afterwards; the caller keeps its own Document2 reference.
		this.setDocument(null);
		try {
			if (this.input != null) {
				this.input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public int read() {

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doms = builder.parse(input);
			DocReader seParser = new DocReader(this.getDocument());
			seParser.setDocInfoReader(this);
			seParser.writeTo(doms.getDocumentElement(), null);
			// Listeners are told the read is done before postProcess adjusts image paths and
			// formats.
			this.firePartEndWithNode("读取文档完成。", this.getDocument());
			
		} catch (Exception e) {

			e.printStackTrace();
			close();
			return -1;
		}
		// Runs only after a successful parse; a failed parse, or a file that could not be opened,
		// closes the reader and returns -1.
		postProcess();
		close();
		return 0;

	}

}

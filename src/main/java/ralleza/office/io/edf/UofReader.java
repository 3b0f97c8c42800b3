/*
 * Parses a UOF XML main entry into a Document2. The constructors pick the input: a plain stream,
 * or one wrapped in InflaterInputStream when the type is "uof_edf_c". read() SAX-parses it as
 * UTF-8 with external entities off, through an OfdSaxHandler wrapping a RootHandler bound to the
 * document, then runs postProcess. On failure it keeps the message for getStatus and returns -1;
 * close() drops the document and closes the input.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.uof.RootHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class UofReader extends EdfReaderBase {

	/** 输入流 */
	private InputStream input = null;

	/** 转换状态 */
	private String status = "success";

	/**
	 * 基于一个文件构建
	 * @param path 路径
	 */
	public UofReader(String path, String type, Document2 document2) {
		this(new File(path), type, document2);
	}

	/**
	 * 基于一个文件构建
	 * @param file 文件
	 */
	public UofReader(File file, String type, Document2 document2) {
		// The path and File constructors record the type as output name; the stream constructor
		// does not.
		setOutputName(type);
		// This match ignores case, while the stream constructor's is case-sensitive, so
		// "UOF_EDF_C" is inflated from a file but read as is from a stream.
		if ("uof_edf_c".equalsIgnoreCase(type)) {
			// An open failure is swallowed, leaving input null.
			try {
				FileInputStream fis = new FileInputStream(file);
				this.input = new InflaterInputStream(fis);
			} catch (Exception e) {

			}
		} else {
			try {
				this.input = new FileInputStream(file);
			} catch (FileNotFoundException e) {

			}
		}

		setDocument(document2);
	}

	/**
	 * 基于一个输入流构建
	 * @param input 输入流
	 */
	public UofReader(InputStream input, String type, Document2 document2) {

		if ("uof_edf_c".equals(type)) {
			input = new InflaterInputStream(input);
		}

		this.input = input;

		setDocument(document2);
	}

	/**
	 * 释放相关资源
	 */
	@Override
	public void close() {

		// getDocument returns null after this, so the caller must keep its own reference to the
		// parsed document.
		setDocument(null);

		try {
			if (this.input != null) {
				this.input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析文档
	 * @return 0成功
	 */
	@Override
	public int read() {

		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 不解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			RootHandler h = new RootHandler(getDocument());
			OfdSaxHandler ofdHandler = new OfdSaxHandler(h);
			ofdHandler.setRootNode(this);
			InputSource is = new InputSource(this.input);
			is.setEncoding("UTF-8");
			saxParser.parse(is, ofdHandler);
		} catch (Exception e) {
			e.printStackTrace();
			status = "该文档的主入口文件不是一个有效的XML：" + e.getMessage();
			System.err.println(this.status);
			return -1;
		}
		postProcess();
		return 0;

	}

	/**
	 * 获取转换状态
	 * @return 返回转换状态
	 */
	public String getStatus() {
		return status;
	}

}

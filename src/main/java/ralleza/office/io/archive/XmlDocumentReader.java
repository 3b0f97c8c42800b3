package ralleza.office.io.archive;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.uof.RootHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Xml文档加载辅助类.
 */
public class XmlDocumentReader extends AbstractSaver {
	
	/** dom文档. */
	private Workbook document = null;
	
	/** 输入流. */
	private InputStream inputStream = null;
	
	/**
	 * 构造函数.
	 *
	 * @param fileName xml文件位置完整路径
	 */
	public XmlDocumentReader(String fileName) {
		this(new File(fileName));
	}
	
	/**
	 * 构造函数，通过流获取xml内容.
	 *
	 * @param inputStream the input stream
	 */
	public XmlDocumentReader(InputStream inputStream) {
		this.inputStream = inputStream;
	}
	
	/**
	 * 构造函数.
	 *
	 * @param file the file
	 */
	public XmlDocumentReader(File file) {
		try {
			if (null != file) {
				
				// Only the first entry with a known positive size is read; entries whose size is
				// unknown (-1) are skipped as well as empty ones.
				if (file.getName().toLowerCase().endsWith(".zip")) {
					// 读取zip包中第一个非空条目
					ZipFile zipFile = new ZipFile(file);
					Enumeration entries = zipFile.entries();
					ZipEntry entry = null;
					while (entries.hasMoreElements()) {
						entry = (ZipEntry) entries.nextElement();
						if (entry != null && entry.getSize() > 0) {
							inputStream = zipFile.getInputStream(entry);
							break;
						}
					}
					
				} else {
					inputStream = new FileInputStream(file);
				}
			} else {
				// With a null file, inputStream stays null and parse() fails inside the try and
				// returns -1.
				System.out.println(this.getClass().getSimpleName() + "文件不存在");
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * 解析xml内容到dom文档.
	 *
	 * @param document the document
	 * @return the int
	 */
	public int parse(Workbook document) {
		this.document = document;
		
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 不解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxparser = spf.newSAXParser();
			OfdSaxHandler uodh = new OfdSaxHandler(new RootHandler(document));
			InputSource source = new InputSource(inputStream);
			source.setEncoding("UTF-8");
			saxparser.parse(source, uodh);
		} catch (Exception e) {
			e.printStackTrace();
			// Failure returns -1; success returns 0.
			return -1;
		} finally {
			// The input is closed after every parse, so one reader parses only once.
			closeInput();
		}
		return 0;
	}
	
	/**
	 * 关闭流.
	 */
	public void closeInput() {
		try {
			if (inputStream != null)
				inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得dom文档.
	 *
	 * @return the document
	 */
	@Override
	public Workbook getDocument() {
		return document;
	}
	
	/**
	 * 设置dom文档.
	 *
	 * @param document the new document
	 */
	@Override
	public void setDocument(Workbook document) {
		this.document = document;
	}
	
}

/*
 * Reads a UOF word-processing document whose main XML may be zipped. The constructors pick an
 * input stream, and read parses it with SAX through RootHandler into the target document. read
 * then resolves the IDs held by paragraph tabs and post-processes images. read does not close the
 * input, so call close afterwards; when read returns -1, getStatusMessage gives the reason.
 */
package ralleza.office.io.wp;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.uof.RootHandler;
import office.util.DebugFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;

/**
 * UOF格式文字处理文档的读取器（xml主入口文件，可为压缩格式）.
 */
public class WPUOFReader extends WPReaderBase {
	/** 要读取的文件输入流 */
	private InputStream input = null;
	/** 读取状态说明 */
	private String statusMessage = "success";
	private static final Log LOG = LogFactory.getLog(WPUOFReader.class);
	private File file = null;

	/**
	 * 设置读取的UOF文件.
	 * 
	 * @param fileName
	 *            完整文件名
	 * @param formatType
	 *            格式类型为"uof_wp_c"时代表压缩文件，否则为直接的uot文件
	 */
	public WPUOFReader(String fileName, String formatType, TextDocument document) {
		this(new File(fileName), formatType, document);
	}

	/**
	 * 设置读取的UOF文件
	 * 
	 * @param file
	 *            文档文件
	 * @param formatType
	 *            格式类型为"uof_wp_c"时代表压缩文件，否则为直接的uot文件
	 */
	public WPUOFReader(File file, String formatType, TextDocument document) {
		this.file = file;

		// UOF检查是否为压缩格式
		if ("uof_wp_c".equalsIgnoreCase(formatType)) {
			try {
				ZipFile zip = new ZipFile(file);
				Enumeration e = zip.entries();
				ZipEntry entry = null;

				// 抽取第一个不为空的内容
				while (e.hasMoreElements()) {
					entry = (ZipEntry) e.nextElement();
					// The first entry with a known positive size becomes the input;
					// ZipEntry.getSize returns -1 when the size is unknown, so such entries are
					// passed over. Any failure, as with a missing file below, leaves input null.
					if (entry != null && entry.getSize() > 0) {
						this.input = zip.getInputStream(entry);
						break;
					}
				}
			} catch (Exception e) {
			}
		} else {
			try {
				this.input = new FileInputStream(file);
			} catch (FileNotFoundException e) {
			}
		}
		setDocument(document);
	}

	/**
	 * 创建一个新的UOF文档读取输入流
	 * 
	 * @param input
	 *            输入流
	 * @param formatType
	 *            格式类型为"uof_wp_c"时代表压缩文件，否则为直接的uot文件
	 */
	public WPUOFReader(InputStream input, String formatType, TextDocument document) {
		// 压缩格式时用解压流包装
		if ("uof_wp_c".equals(formatType)) {
			// From a stream, compressed data is read as a zlib deflate stream, not as a zip
			// archive as in the file constructor.
			input = new InflaterInputStream(input);
		}
		this.input = input;
		// Only this constructor records the format type.
		setFormatType(formatType);
		setDocument(document);
	}

	@Override
	public int read() {
		getDocument().setLoading(true);
		try {
			long t1 = System.currentTimeMillis();// 开始时间
			SAXParserFactory factory = SAXParserFactory.newInstance();// 用于创建这个类的新实例
			// 不解析外部实体
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();// 创建SAX分析器的一个新的实例
			OfdSaxHandler handler = new OfdSaxHandler(new RootHandler(getDocument()));
			// 设置一个回调的处理程序和文档对象
			handler.setRootNode(this);

			InputSource isource = new InputSource(this.input);
			// The encoding is forced to UTF-8, which takes precedence over the declaration in the
			// XML prolog.
			isource.setEncoding("UTF-8");

			if (DebugFlags.DEBUG_XML) {
				DebugFlags.print("开始解析xml:");
			}
			parser.parse(isource, handler);
			if (DebugFlags.DEBUG_XML) {
				DebugFlags.print("完成xml解析:");
			}

			if (DebugFlags.DEBUG_TIME) {
				System.out.println(
						"    " + getClass().getSimpleName() + "读取文件【" + ((this.file != null) ? file.getName() : getDocument().getFilePath())
								+ "】耗时：【" + (System.currentTimeMillis() - t1) + "】毫秒");
			}

			// 解析时只存放了ID，此处按ID找到对应的对象
			List<ElementNode> shapeChild = this.getDocument().getShapeElements();
			// getShapeElements must not return null. Tab positions 1 to 9 are checked on each
			// paragraph property node; each ID found is replaced by the EmbeddedImage with that
			// ID, or reported on standard error when there is none.
			for (int i = 0; i < shapeChild.size(); i++) {
				ElementNode node = shapeChild.get(i);
				if (node instanceof ParagraphProperties) {
					ParagraphProperties paragraphProps = (ParagraphProperties) node;
					// 序号从1开始
					for (int j = 1; j < 10; j++) {
						String id = paragraphProps.getTab(j) == null ? null : paragraphProps.getTab(j).getId();
						if (id != null) {
							// 根据Element的唯一ID，找到对应的对象
							EmbeddedImage image = this.getDocument().findElementById(id);
							if (image != null) {
								paragraphProps.getTab(j).setPaper(image);
							} else {
								System.err.println(this.getClass().getSimpleName() + " 怎么没有跟ID[" + id + "]对应对象呢?!");
							}
						}
					}
				}
			}

			// 将文档转换为可编辑状态
			getDocument().setLoading(false);// 加载完成
			this.firePartEndWithNode("加载完成", getDocument());
		} catch (Exception e) {
			e.printStackTrace();
			this.statusMessage = "该文档的主入口文件不是一个有效的XML：" + e.getMessage();
			LOG.error(this.statusMessage);
			// On failure, read returns before post-processing, and statusMessage records the
			// parser's message for getStatusMessage.
			return -1;
		}
		this.postProcessResources();// 其它项优化处理
		return 0;
	}

	public static void main(String[] args) {
		// Parses a fixed local XML file with ElementNamePrinter, printing every element name, then
		// writes a fixed message to another file; all exceptions are swallowed.
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ElementNamePrinter handler = new ElementNamePrinter();

			InputSource isource = new InputSource(new FileInputStream("D:\\1.xml"));
			isource.setEncoding("UTF-8");

			parser.parse(isource, handler);

			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream("D:\\2.xml"), "utf-8");
			StringBuilder buffer = new StringBuilder();
			buffer.append("读取完成---耗时--结束时间---by dev");
			writer.write(buffer.toString());
			writer.close();
		} catch (Exception e) {

		}
	}

	@Override
	public void close() {
		// Clearing the document first also stops getDocument from updating its file path.
		this.setDocument((TextDocument) null);
		try {
			if (this.input != null) {
				this.input.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public TextDocument getDocument() {
		// 每次获取文档时，同步文档的文件路径
		TextDocument document = super.getDocument();
		// Every call, including the many inside read, rewrites the document's file path from the
		// file this reader was built with. Readers built from a stream leave the path as it is,
		// and after close this returns null.
		if (this.file != null && document != null) {
			document.setFilePath(this.file.getPath());
		}
		return document;
	}

}

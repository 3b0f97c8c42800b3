/*
 * Reads a zip package into a Workbook. A constructor opens the archive as a ZipDataSourse, either
 * from a given file or from a copy of a given stream saved under the document directory. parse()
 * then runs one SAX parser over the package's XML entries in a fixed order: objects, charts,
 * graphics, styles, hyperlinks and rules first, and content.xml last. Each entry gets its own
 * handler, and every handler fills the same workbook that getDocument() returns. Entries whose
 * stream comes back null are skipped, and any exception stops the sequence and yields -1.
 */
package ralleza.office.io.archive;

import ralleza.office.dom.cell.Workbook;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.ZipDataSourse;
import ralleza.office.io.spreadsheet.WorkbookHandler;
import ralleza.office.io.chart.ChartSetSerializer;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.StylesWriter;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 加载ZIP包.
 */
public class ZipPackageLoader extends AbstractSaver
{
	
	/** dom文档. */
	private Workbook document2 = null;
	
	/** 输入流. */
	private InputStream inputStream = null;
	
	/** 解析状态. */
	private String status = "success";
	
	/** zip包文件. */
	private File file = null;
	
	/** 数据源. */
	private DataSource dataSource = null;
	
	/**
	 * 创建加载zip包的辅助类.
	 *
	 * @param file2 the file2
	 * @param document2 the document2
	 */
	public ZipPackageLoader(File file2, Workbook document2)
	{
		this.file = file2;
		this.document2 = document2;
		
		try
		{
			// If the package cannot be opened, dataSource stays null and parse() returns -1 at
			// once.
			dataSource = new ZipDataSourse(file.getAbsolutePath());
		}
		catch (Exception e)
		{
			System.err.println("can not open zip package file" + e.getMessage());
		}
	}
	
	/**
	 * 创建加载zip包的辅助类.
	 *
	 * @param stream the stream
	 * @param document the document
	 */
	public ZipPackageLoader(InputStream stream, Workbook document)
	{
		try
		{
			// The stream is saved to a file named with a random UUID, appended directly to the
			// document directory string, so the zip can then be opened by path as in the file
			// constructor.
			File zipFile = new File(document.getDocDirectory() + UUID.randomUUID() + ".zip");
			
			FileTool.mkFileDirs(zipFile.getAbsolutePath());
			FileTool.saveTo(stream, zipFile);
			
			// setDocument is overridden in this class, so the workbook goes into document2, which
			// is what parse() hands to every handler.
			this.setDocument(document);
			
			file = zipFile;
			dataSource = new ZipDataSourse(file.getAbsolutePath());
			
		}
		catch (Exception e)
		{
			System.err.println("can not open zip package file" + e.getMessage());
		}
		
	}
	
	/**
	 * 解析. 0 表示有效文件格式，-1表示无效文件
	 *
	 * @return the int
	 */
	public int parse()
	{
		if (dataSource == null)
			return -1;
		
		try
		{
			// External general and parameter entities are switched off, so entity references are
			// not resolved against outside resources.
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 不解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = spf.newSAXParser();
			
			// 加载对象部件
			OfdSaxHandler objectHandler = new OfdSaxHandler(new ObjectSetIO(getDocument(), dataSource));
			InputStream stream = dataSource.open("objectdata.xml");
			
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				// The same parser is reused for each entry, and the parses run strictly one after
				// another.
				parser.parse(source, objectHandler);
			}
			
			// 加载图表部件
			OfdSaxHandler chartHandler = new OfdSaxHandler(new ChartSetSerializer(getDocument(), dataSource));
			stream = dataSource.open("chart.xml");
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				parser.parse(source, chartHandler);
			}
			
			// 加载graphics
			OfdSaxHandler graphicsHandler = new OfdSaxHandler(new GraphicsSetWriter(getDocument(), dataSource));
			stream = dataSource.open("graphics.xml");
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				parser.parse(source, graphicsHandler);
			}
			
			// 加载styles
			OfdSaxHandler stylesHandler = new OfdSaxHandler(new StylesWriter(getDocument(), dataSource));
			stream = dataSource.open("styles.xml");
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				parser.parse(source, stylesHandler);
			}
			
			// 加载hyperlinks
			OfdSaxHandler hyperlinkHandler = new OfdSaxHandler(new HyperlinkSetWriter(getDocument(), dataSource));
			stream = dataSource.open("hyperlinks.xml");
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				parser.parse(source, hyperlinkHandler);
			}
			
			// 加载rules
			OfdSaxHandler rulesHandler = new OfdSaxHandler(new RulesElement(getDocument(), dataSource));
			stream = dataSource.open("rules.xml");
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				parser.parse(source, rulesHandler);
			}
			
			// 加载电子表格
			OfdSaxHandler contentHandler = new OfdSaxHandler(new WorkbookHandler(getDocument()));
			// content.xml is parsed after every other part, when objects, styles, hyperlinks and
			// rules are already in the workbook.
			stream = dataSource.open("content.xml");
			if (null != stream)
			{
				InputSource source = new InputSource(stream);
				source.setEncoding("UTF-8");
				parser.parse(source, contentHandler);
			}
			
			// 0 is returned even when every entry was missing and nothing was parsed.
			return 0;
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Parts parsed before the failure stay in the workbook; status keeps the message.
			status = "该文档的主入口文件不是一个有效的XML：" + e.getMessage();
			System.err.println(status);
			
			return -1;
		}
		
	}
	
	/**
	 * 关闭文件.
	 */
	public void closeInput()
	{
		try
		{
			if (inputStream != null)
				inputStream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得dom文档.
	 *
	 * @return the document
	 */
	@Override
	public Workbook getDocument()
	{
		return document2;
	}
	
	/**
	 * 设置dom文档.
	 *
	 * @param document2 the new document
	 */
	@Override
	public void setDocument(Workbook document2)
	{
		this.document2 = document2;
	}
	
}

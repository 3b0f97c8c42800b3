/*
 * Reads a UOF 2.0 zip package into a Document2. read opens the file as a ZipDataSourse and parses
 * each known entry with its own handler, in a fixed order: objectdata, graphics, styles,
 * _meta/meta, hyperlinks, rules, then content. An entry the data source cannot open is skipped.
 * Any exception stops the sequence, records a message and returns -1; success runs postProcess and
 * returns 0. The stream constructor first copies its input to a temporary zip in the application's
 * edf directory.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.PartNames;
import ralleza.office.io.ZipDataSourse;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.MetadataWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.StylesWriter;
import ralleza.office.io.edf.layout.ContentPart;
import office.util.AppPaths;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * 打开一个UOF2.0的文件，转换成ofd格式内存对象
 * 
 */

public class EDFUOF2Reader extends EdfReaderBase implements PartNames
{  
	private boolean embedded = false; //uof2 是否包含embedded属性 
	
	/**
	 * Starts as "success" and is overwritten only by a failed read, so after a failure it keeps
	 * that text even if a later read succeeds.
	 */
	private String message = "success"; //错误消息信息
	
	private File file = null;
	private DataSource dataSource = null;
	
	/**
	 * reading file using local file path. 
	 * @param filePath edf file path
	 * @param document the document the reader read into
	 */
	public EDFUOF2Reader(String filePath, Document2 document)
	{
		this(new File(filePath), document);
	}

	/**
	 * reading file using file name. 
	 * @param file EDF file
	 * @param document the document the reader read into
	 */
	public EDFUOF2Reader(File file, Document2 document)
	{
		this.file = file;
		
		this.setDocument(document);
	}

	/**
	 * reading from inputstream 
	 * @param in edf file stream
	 * @param document the document the reader read into
	 */
	public EDFUOF2Reader(InputStream in, Document2 document)
	{
		// If the temporary copy fails, file stays null. read then hits a NullPointerException
		// while opening the zip, catches it and returns -1.
		try 
		{
			if(!new File(AppPaths.edfDir).exists() ) 
				new File(AppPaths.edfDir).mkdir();
			File tmpfile = File.createTempFile("istoedf",".zip",new File(AppPaths.edfDir));
			
			FileTool.saveTo(in, tmpfile);
			
			file = tmpfile;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		this.setDocument(document);
	}
	
	/**
	 * do reading operation.
	 */
	@Override
	public int read()
	{
		try 
		{
			// Every call opens a fresh data source over the file and replaces the field.
			dataSource = new ZipDataSourse(file.getAbsolutePath());
		} 
		catch (Exception e) 
		{
			System.err.println("can not open zip package file" + e.getMessage());
		} 

		// Reached when opening the zip threw, for example for a missing file or a null file. No
		// parsing happens and close has nothing to clean up.
		if(dataSource == null) return -1; //return the error code -1

		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			//external entities and DTDs are not loaded from documents
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = null;
			// One parser is reused for every entry in turn, so the entries are parsed one after
			// another and never concurrently.
			parser = factory.newSAXParser();
	    
			// Each entry gets a new handler wrapping a part object that fills the same document;
			// the data source is passed so parts can open related entries.
			OfdSaxHandler handler = new OfdSaxHandler(new ObjectSetIO(getDocument(), dataSource));
			handler.setRootNode(this);
			InputStream in = dataSource.open("objectdata.xml");
			// A null stream means the entry is absent, so that part is skipped and reading
			// continues.
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}
			
			
			//graphics.xml
			handler = new OfdSaxHandler(new GraphicsSetWriter(getDocument(),dataSource));
			handler.setRootNode(this);
			in = dataSource.open("graphics.xml");
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}

			
			//styles.xml
			handler = new OfdSaxHandler(new StylesWriter(getDocument(), dataSource));
			handler.setRootNode(this);
			in = dataSource.open("styles.xml");
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}

			
			//_meta/meta.xml
			handler = new OfdSaxHandler(new MetadataWriter(getDocument()));
			handler.setRootNode(this);
			in = dataSource.open("_meta/meta.xml");
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}
			
			
			//hyperlinks.xml
			handler = new OfdSaxHandler(new HyperlinkSetWriter(getDocument(), dataSource));
			handler.setRootNode(this);
			in = dataSource.open("hyperlinks.xml");
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}
			if(embedded)
			{
				List links = getDocument().getLinks();
				for (int i=0;i<links.size();i++)
				{
				}
			}
			
			//rules.xml 在Content之前装入。
			handler = new OfdSaxHandler(new RulesElement(getDocument(), dataSource));
			handler.setRootNode(this);
			in = dataSource.open("rules.xml");
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}

			// Progress is reported once all the supporting parts are loaded and before the content
			// is parsed.
			reportProgress("基础数据加载完成",getDocument());
			
			//do reading operation, and use handler to handle the events
			handler = new OfdSaxHandler(new ContentPart(getDocument(), dataSource));
			handler.setRootNode(this);
			in = dataSource.open("content.xml");
			if(in != null)
			{
				InputSource source = new InputSource(in);
				source.setEncoding("UTF-8");
				parser.parse(source, handler);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			message = "该文档的主入口文件不是一个有效的XML：" + e.getMessage();
			System.err.println(message);
			return -1; //failed to read, return -1
		}
		
		super.postProcess();
		
		return 0; //successfully read, return 0
	}

	@Override
	public void close()
	{
		// Nothing to release if read never opened the zip.
		if(dataSource == null) return;
		
		try
		{
			dataSource.cleanup();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a fixed local file and writes it back through EDFUOF2Writer to another fixed path.
	 */
	public static void main(String[] args)
	{
		String file = "c:\\edfuof2temp.uof";
		Document2 doc = new Document2();
		EDFUOF2Reader reader = new EDFUOF2Reader(file, doc);
		reader.read();
		
		
		EDFUOF2Writer writer = new EDFUOF2Writer(doc);
		
		String outFile = "c:\\UOFTmp\\444.uoa";
		writer.writeToPath(outFile);
	}

	public String getMessage() 
	{
		return this.message;
	}
}

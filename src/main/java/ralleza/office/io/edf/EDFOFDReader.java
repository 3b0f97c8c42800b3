package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.WebDataSource;
import ralleza.office.io.ZipDataSourse;
import office.util.AppPaths;
import ralleza.util.FileTool;
import office.io.edf.ofd.OfdDocumentReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * EDF全文格式的reader，支持OFD，通用entry id access reader
 * 
 */

public class EDFOFDReader extends EdfReaderBase  
{  
	private static final String OFD_ENTRY_NAME = "OFD.xml";
	
	/**
	 * Either file or dataSource is set by the constructors. read() builds a zip data source from
	 * file when no dataSource was given.
	 */
	private File file = null;
	private DataSource dataSource = null;
	private List documents = null;
	
	/**
	 * reading file using local file path. 
	 * @param filePath edf file path
	 * @param document the document the reader read into
	 */
	public EDFOFDReader(String filePath, Document2 document)
	{
		this(new File(filePath), document);
	}

	/**
	 * reading file using file name. 
	 * @param file EDF file
	 * @param document the document the reader read into
	 */
	public EDFOFDReader(File file, Document2 document)
	{
		this.setOutputName("ofd_edf");
		this.file = file;
		// Only the file constructors record the file's absolute path in the document.
		document.setFilePath(file.getAbsolutePath());
		this.setDocument(document);
	}
	
	/**
	 * read the edf file using input stream
	 * @param inputstream
	 * @param document
	 */
	public EDFOFDReader(InputStream inputstream,Document2 document)
	{
		try 
		{
			if(!new File(AppPaths.edfDir).exists()  )
				new File(AppPaths.edfDir).mkdir();
			
			// The stream is copied to a temporary zip under edfDir because ZipDataSourse opens a
			// path. If copying fails, file stays null and only the message is logged.
			File tmp = File.createTempFile("streamtoedf", ".zip",new File(AppPaths.edfDir));
			FileTool.saveTo(inputstream, tmp);
			this.file = tmp;
		} 
		catch (IOException e) 
		{
			log.error(e.getMessage());
		}
		this.setDocument(document);
	}
	
	/**
	 * reading the document from web server.
	 * 
	 * @param sourceUri a web http source url.
	 * @param entryName a ZIP file entry name.
	 */
	public EDFOFDReader(String sourceUri, String entryName, Document2 document)
	{
		dataSource = new WebDataSource(sourceUri, entryName);
		this.setDocument(document);
	}

	/**
	 * reading the document using the specified data source, the type of the 
	 * data source may be zip file, web source, etc.
	 * 
	 * @param dataSource the data source to read from
	 * @param document the document the reader read into
	 */
	public EDFOFDReader(DataSource dataSource, Document2 document)
	{
		this.dataSource = dataSource;
		this.setDocument(document);
	}
	
	/**
	 * do reading operation.
	 */
	@Override
	public int read()
	{
		if(dataSource == null)
		{
			try 
			{
				dataSource = new ZipDataSourse(file.getAbsolutePath());
			} 
			catch (Exception e) 
			{
				log.error(e.getMessage(), e);
			} 
		}

		// -1 signals that no package could be opened; 0 means success.
		if(dataSource == null) return -1; //return the error code -1

		try
		{
			InputStream in = dataSource.open(OFD_ENTRY_NAME);
			if(in == null)
			{
				dataSource.cleanup();
				log.error("Can not found the inputStream of entry file '"
						+ OFD_ENTRY_NAME + "'.");
				return -1;
			}
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			//external entities and DTDs are not loaded from documents
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
	    
			OfdDocumentReader reader = new OfdDocumentReader(dataSource);
			// The list is taken before parsing and is filled as the parse adds documents.
			documents = reader.getDocuments();
			
			// The caller's document is registered so that the parse fills it.
			if(getDocument() != null) reader.addDocument(getDocument());
			OfdSaxHandler handler=new OfdSaxHandler(reader);
			handler.setRootNode(this);
			InputSource source=new InputSource(in);
			source.setEncoding("UTF-8");
			parser.parse(source, handler);
			
			// Entries are renamed for every level except 3.
			if(getLevel()!=3)
			{
				for (int j = 0; j < documents.size(); j++) 
				{
					renameEntries((Document2)documents.get(j));
				}
			}
			
			return 0; //successfully read, return 0
		}
		catch (Exception e)
		{
			// Cleanup runs only on failure. On success the data source stays open for later entry
			// access, and close() only drops the reference.
			try{dataSource.cleanup();}catch(IOException ioe){}
			log.error(e.getMessage(), e);
		}
		return -1; //failed to read, return -1
	}
	
	public List getDocuments()
	{
		return documents;
	}
	
	/**
	 * releases the reference to the data source.
	 */
	@Override
	public void close()
	{
		if(dataSource != null)
		{
			dataSource = null;
		}
	}
	
	public static void main(String[] args)
	{
		String file = "C:/Users/devuser/Local Settings/Application Data/ralleza/edf/htmlparse/b6fd1afe08fb42fba2d2b351e09e13fc.ofd";
		Document2 doc = new Document2();
		EDFOFDReader reader = new EDFOFDReader(file, doc);
		reader.read();
		
		doc.print();
		
		EDFOFDWriter writer = new EDFOFDWriter(doc);
		writer.writeToPath("C:/Users/devuser/Local Settings/Application Data/ralleza/edf/htmlparse/2222222222222222.ofd");
	}
}

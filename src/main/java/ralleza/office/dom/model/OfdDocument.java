/*
 * Reads page IDs and per-page extension properties from an OFD zip package. getPageCount parses
 * OFD.xml and then every DocRoot file it lists, collecting page IDs and extension file paths
 * through OfdContentHandler. getProperty then parses the first extension file and looks a key up
 * in the property list of the page's ID. Each parse runs once, on first call, and the handler
 * writes its results straight into the fields below.
 */
package ralleza.office.dom.model;

import ralleza.defs.NameValue;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.ZipDataSourse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class OfdDocument {
	private final static String DOC_XML_NAME = "OFD.xml";
	private final static String DOC_ROOT_TAG = "ofd:DocRoot";
	private final static String PAGE_TAG = "ofd:Page";
	private final static String EXTENSIONS_TAG = "ofd:Extensions";
	private final static String EXTENSION_TAG = "ofd:Extension";
	private final static String PROPERTY_TAG = "ofd:Property";
	
	private DataSource dataSource = null;

	/**
	 * OfdContentHandler fills these during parsing. A null pageIds means getPageCount has not
	 * parsed yet, and a null extensionMap means getProperty has not.
	 */
	List docRoots = null;
	List extensionFiles = null;
	List pageIds = null;
	Map extensionMap = null;
	
	String currentRefId = null;
	String currentPropertyName = null;

    /**
     * Only a name ending in .ofd, in any case, gets a data source. For any other file dataSource
     * stays null, the first open in getPageCount throws, the error is printed and the page count
     * is 0.
     */
    public OfdDocument(File file) {
        String fileName = file.getName();
        if (fileName.toLowerCase().endsWith(".ofd")) {
            dataSource = new ZipDataSourse(file.getAbsolutePath());
        }
    }

	public int getPageCount() {
		if(pageIds==null)
		{
			pageIds = new ArrayList(2);		
			try 
			{
				docRoots = new ArrayList(1);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// package content is untrusted: never resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream iStream = dataSource.open(DOC_XML_NAME);
				OfdContentHandler handler = new OfdContentHandler(this);
				OfdSaxHandler encoder = new OfdSaxHandler(handler);
				InputSource is = new InputSource(iStream);
				is.setEncoding("UTF-8");
				parser.parse(is, encoder);
				if(docRoots.size()>0)
				{
					// The list exists only when at least one DocRoot was found, so the DocRoot
					// parses below have somewhere to add Extensions paths.
					extensionFiles = new ArrayList(1);
				}
				for(Iterator iterator = docRoots.iterator(); iterator.hasNext(); )
				{
					String path = (String)iterator.next();
					InputStream stream = dataSource.open(path);
					handler = new OfdContentHandler(this);
					encoder = new OfdSaxHandler(handler);
					is = new InputSource(stream);
					is.setEncoding("UTF-8");
					parser.parse(is, encoder);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}		
		return pageIds.size();
	}
	
	public Object getProperty(int pageIndex, String key)
	{
		if(extensionMap==null)
		{
			int docIndex = 0;
			// Calling getPageCount here ensures pageIds and extensionFiles are parsed before the
			// extension file is opened. The map is created before parsing, so a failed parse is
			// not retried and every later lookup returns null.
			extensionMap = new HashMap(this.getPageCount());
			try
			{
				SAXParserFactory factory = SAXParserFactory.newInstance();
				// package content is untrusted: never resolve external entities
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream iStream = dataSource.open("Doc_"+docIndex+"/"+(String)extensionFiles.get(0));
				OfdContentHandler handler = new OfdContentHandler(this);
				OfdSaxHandler encoder = new OfdSaxHandler(handler);
				InputSource is = new InputSource(iStream);
				is.setEncoding("UTF-8");
				parser.parse(is, encoder);			
			} catch (Exception e) {
			}
		} 		
		// The page index picks a page ID in document order. An index outside 0 to page count minus
		// 1 throws from the list.
		String pageId = (String)this.pageIds.get(pageIndex);
		List propertyList = (List)extensionMap.get(pageId);
		if(propertyList!=null)
		{
			for(Iterator iter = propertyList.iterator(); iter.hasNext(); )
			{
				NameValue nm = (NameValue)iter.next();
				// Key comparison ignores case, and the first matching property wins.
				if(nm.getName().equalsIgnoreCase(key))
					return nm.getValue();
			}
		}
		return null;
	}
	
	public void close()
	{
        if (dataSource != null) {
            try {
                dataSource.cleanup();
            } catch (IOException e) {
            }
        }
	}
	
}

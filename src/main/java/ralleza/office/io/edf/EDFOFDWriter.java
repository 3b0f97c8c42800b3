/*
 * Serialises one or more Document2 objects into an OFD zip package. Documents are collected
 * without duplicates and handed to an OfdDocumentReader, which writes the document parts and then
 * OFD.xml. Extra named entries added through addPart or addBytesPart follow as raw copies. Before
 * writing, the first document's settings set a static scale on AbstractPart, which is reset to 1
 * after success or failure. Because that scale is static, every writer in the process shares it
 * while a write is running.
 */
package ralleza.office.io.edf;

import ralleza.office.color.Units;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfdSettings;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.ZipPackageWriter;
import org.apache.commons.io.IOUtils;
import office.io.edf.ofd.OfdConstants;
import office.io.edf.ofd.OfdDocumentReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 新建的EDF文件类
 */

public class EDFOFDWriter extends EdfWriterBase implements OfdConstants
{
	public static String OFD_XML_NAME = "OFD.xml"; //ofd描述文件名
	
	/**
	 * Null until the first non-null document is added; writeTo needs at least one, since it reads
	 * element 0 for settings and for the progress report.
	 */
	private List documents;
	/**
	 * Stored but not consulted in the shown writeTo.
	 */
	private TextDocument listener = null;
	/**
	 * Maps zip entry name to data, either a File, byte[], InputStream or path string; putting the
	 * same name again replaces the earlier data.
	 */
	private Map parts;
	
	/**
	 * constructs a EDFOFDWriter with the specified document.
	 * 
	 * @param doc the document to save in EDF format
	 */
	public EDFOFDWriter(Document2 doc)
	{
		addDocument(doc);
	}
	
	/**
	 * 添加一个文档
	 * @param doc
	 */
	public void addDocument(Document2 doc)
	{
		if(doc == null) return;
		
		if(documents == null)
		{
			documents = new ArrayList();
		}
		
		if(!documents.contains(doc))
		{
			documents.add(doc);
		}
	}
	
	/**
	 * @param listener The listener to set.
	 */
	public void setListener(TextDocument listener)
	{
		this.listener = listener;
	}

	/**
	 * add a part of data to write.
	 * 
	 * @param name the entry name the data to write
	 * @param part the object of data the data to write
	 */
	public void addPart(String name, Serializable part)
	{
		if(parts == null)
		{
			parts = new HashMap();
		}
		parts.put(name, part);
	}
	
	@Override
	public void writeTo(OutputStream os)
	{
		Map prefixMap = new HashMap(1);
		prefixMap.put("http://www.ofdspec.org", "ofd");
		OfdDocumentReader.registerNamespaces(prefixMap);
		
		Document2 doc = (Document2)documents.get(0);
		OfdSettings settings_=doc.getSettings();
		// The scale is the converted fill-mode value multiplied by the settings' own scale;
		// AbstractPart reads it while the parts are written.
		float scalee=Units.convertUnit(settings_.getFillMode(), 5);
    	AbstractPart.setScale(scalee*settings_.getScale());
		  
		try
		{
			//start ZIP file operations
			AbstractPart.setReportEnabled(false);
			// Part reporting is switched off for the packaging phase; only the final progress
			// message is reported.
			ZipPackageWriter zipOut = new ZipPackageWriter(os);
			
			// The reader is built with a null data source because here it serves as the writer of
			// the collected documents, not as a parser.
			OfdDocumentReader reader= new OfdDocumentReader(null);
			reader.addDocuments(documents);
			
			// Only a disabled state is passed on, so an enabled writer leaves the reader's default
			// untouched.
			if(!isEnabled())
			{
				reader.setEnabled(isEnabled());
			}

			//write the document parts into the package
			reader.writePackage(zipOut);
			
			// OFD.xml is written after the document parts through the same package writer.
			Writer outp = zipOut.openWriter(OFD_XML_NAME);
			reader.writeIndent(outp, 0);
			outp.flush();
			
			if(listener != null)
			{
			}
			
			//add assorted parts with specified data
			if(parts != null)
			{
				// HashMap iteration order is unspecified, so the order of extra entries in the zip
				// is not fixed.
				Set partSet = parts.entrySet();
				Iterator it = partSet.iterator();
				while(it.hasNext())
				{
					Map.Entry pairs = (Map.Entry) it.next();
					String entryName = (String) pairs.getKey();
					Serializable part = (Serializable) pairs.getValue();
					
					InputStream in = null;
					if(part instanceof File)
					{
						FileInputStream fin = new FileInputStream((File)part);
						in = fin;
					}
					else if(part instanceof byte[])
					{
						in = new ByteArrayInputStream((byte[]) part);
					}
					else if(part instanceof InputStream)
					{
						in = (InputStream)part;
					}
					else //local path file
					{
						// Any part that is not a File, byte[] or InputStream is cast to String and
						// opened as a local path; another type raises a ClassCastException, which
						// is handled by the catch below.
						String filePath = (String)part;
						FileInputStream fin = new FileInputStream(filePath);
						in = fin;
					}
					
					if(in != null)
					{
						OutputStream pos = zipOut.createEntry(entryName);
						try
						{
							IOUtils.copy(in, pos);
						}
						finally
						{
							// The input is closed even when it came from the caller as an
							// InputStream, so such a part can be written only once.
							IOUtils.closeQuietly(in);
						}
					}
				}
			}
			
			zipOut.finish();
			// Closes the caller's stream, so EDFEnvelopWriter gets a finished buffer from this
			// call.
			os.close();
		}
		catch(Exception e)
		{
			// Errors are logged and rethrown unchecked, so a caller can tell a failed write from a complete one.
			log.error(e.getMessage());
			// The static scale is reset before rethrowing, so a failed write does not change the
			// scale for later writes.
			AbstractPart.setScale(1f);
			throw new RuntimeException(e);
		}
		
		AbstractPart.setScale(1f); 
		reportProgress("完成序列化文件....", (Document2)documents.get(0));	
	}
	
	public static void main(String[] args) throws IOException
	{
		String file = "E:/123.ofd";
		
		FileOutputStream stream = new FileOutputStream(new File(file));
		ZipOutputStream zo = new ZipOutputStream(stream);
		ZipEntry zoEntry = new ZipEntry("Doc_0/Document.xml");
		zo.putNextEntry(zoEntry);
		
		OutputStreamWriter out = new OutputStreamWriter(zo, "UTF-8");
		out.write("hellohellohellohellohellohellohellohellohellohellohellohellohellohellohello");
		out.flush();
		
		zo.closeEntry();
		ZipEntry zoEntry2 = new ZipEntry("OFD.xml");
		zo.putNextEntry(zoEntry2);
		
		OutputStreamWriter out2 = new OutputStreamWriter(zo, "UTF-8");
		out2.write("filefilefilefilefilefilefilefilefilefilefilefilefilefilefilefilefilefilefile");
		out2.flush();
		
		zo.closeEntry();
		zo.close();

		stream.flush();
		stream.close();
		
	}

	/**
	 * Uses the same map as addPart, so a byte part and any other part under the same key replace
	 * each other.
	 */
	public void addBytesPart(String documentKey, byte[] bs) {
		if(parts == null)
		{
			parts = new HashMap();
		}
		parts.put(documentKey, bs);
	}
}

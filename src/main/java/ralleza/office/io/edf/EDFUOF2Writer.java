/*
 * Writes a Document2 as a UOF 2.0 zip holding the same entries that EDFUOF2Reader reads. writeTo
 * assigns ids, then writes the entries in this order: _meta/meta.xml, objectdata.xml, binary data/
 * entries for images, media and non-chart OLE objects, styles.xml, graphics.xml, hyperlinks.xml
 * only when links exist, rules.xml, and content.xml. Each XML entry comes from a part object built
 * over the document with a null data source, given the base dir "root", and written through a new
 * UTF-8 writer over the shared zip stream. Any Throwable is rethrown unchanged through
 * sneakyThrow, so writeTo declares no checked exceptions.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.document.AudioAttribute;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.PartNames;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.MetadataWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.StylesWriter;
import ralleza.office.io.edf.layout.ContentPart;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 将文档对象装载入 UOF2.0 文件
 * 
 */

public class EDFUOF2Writer extends EdfWriterBase implements PartNames
{
	private Document2 document;

	/**
	 * Public static switches shared by every writer instance in the process.
	 */
	public static boolean includeEmbedded=true;
	public static boolean includeData=true;
	public static boolean includeStyles=true;
	
	/**
	 * constructs a EDFUOF2Writer with the specified document.
	 * 
	 * @param document the document to save in UOF format
	 */
	public EDFUOF2Writer(Document2 document)
	{
		this.document = document;
	}

	/**
	 * write the document to the specified output stream in UOF format.
	 */
	@Override
	public void writeTo(OutputStream outputStream)
	{
		try
		{ 
			String baseDir = "root";
			
			// The zip wraps the caller's stream, and closing it at the end closes that stream too.
			ZipOutputStream zipOut = new ZipOutputStream(outputStream);
			
			// Only when the settings contain this key is the static scale changed; otherwise
			// AbstractPart keeps whatever scale it already had.
			if(document.getSettings().hasSetting(Integer.valueOf(1073807365)))
			{
				//设置写入时的放大比例
				AbstractPart.setScale(document.getSettings().getScale());
			}
			// Ids are assigned once before any entry is written, so every part below sees the same
			// ids for the same objects.
			document.assignIds();
			
			//write _meta/meta.xml
			MetadataWriter meta = new MetadataWriter(document);
			meta.setLocId("元:元数据_5200");
			zipOut.putNextEntry(new ZipEntry("_meta/meta.xml"));
			// The writer is flushed but not closed, because closing an OutputStreamWriter would
			// close the zip stream under it. The flush pushes buffered characters into the entry
			// before closeEntry.
			OutputStreamWriter writer = new OutputStreamWriter(zipOut, "UTF-8");
			
			String baseDir2 = baseDir.replace(File.separatorChar, '/');
			meta.setBaseDir(baseDir2);
			meta.writeIndent(writer, 0);
			writer.flush();
			closeEntryQuietly(zipOut);
			
			//write objectdata.xml
			ObjectSetIO objectdata = new ObjectSetIO(document, null);
			objectdata.setLocId("对象:对象数据集_D700");
			zipOut.putNextEntry(new ZipEntry("objectdata.xml"));
			writer = new OutputStreamWriter(zipOut, "UTF-8");
					
			baseDir2 = baseDir.replace(File.separatorChar, '/');
			objectdata.setBaseDir(baseDir2);
			objectdata.writeIndent(writer, 0);
			writer.flush();
			closeEntryQuietly(zipOut);
			
			//write entries in data/: images
			List container = document.getImages();
	        // A null list means nothing of that kind is written; the same applies to media and OLE
	        // objects.
	        if(container != null)
	        {
	        	for(Iterator iter2 = container.iterator(); iter2.hasNext();)
	        	{
	        		EmbeddedImage image = (EmbeddedImage) iter2.next();
	        		// The entry is the file the object data set names, e.g. data/OBJ00001.png.
	        		String zipEntryName = "data/" + image.getFileName();

	        		zipOut.putNextEntry(new ZipEntry(zipEntryName));
	        		File file =new File(image.getFilePath());
	        		// When the path is not a local file, the bytes come from the document's
	        		// resource loader instead.
	        		if(!file.exists())
	        			FileTool.saveTo(document.getResourceLoader().load(image.getFilePath()), zipOut);
	        		else
	        			FileTool.saveTo(file, zipOut);
	        		zipOut.flush();
	    			closeEntryQuietly(zipOut);
	        	}
	        }
	        //audios
	        container = document.getMediaList();
	        if(container != null)
	        {
	        	for(Iterator iter = container.iterator(); iter.hasNext();)
	        	{
	        		AudioAttribute audio = (AudioAttribute) iter.next();
	        		// The name is built from the id and the description, e.g. id "a1" with
	        		// description "mp3" gives data/a1.mp3.
	        		String zipEntryName = "data/" + audio.getId() + "." + audio.getDescription();
	        		
	        		zipOut.putNextEntry(new ZipEntry(zipEntryName));
	        		FileTool.saveTo(audio.getSource(), zipOut);
	    			closeEntryQuietly(zipOut);
	        	}
	        }
	        //ole objects----bin
	        container = document.getOleObjects();
	        if(container != null)
	        {
	        	for(Iterator iter = container.iterator(); iter.hasNext();)
	        	{
	        		OleObject ole = (OleObject) iter.next();
	        		//不存储chart数据
	        		if(ole.isChartObject())
	        			continue;
	        		
	        		// OLE data is stored as data/<id>.dat, using the raw bytes from the object's
	        		// renderer.
	        		String zipEntryName = "data/" + ole.getId() + ".dat";
	        		
	        		zipOut.putNextEntry(new ZipEntry(zipEntryName));
	        		zipOut.write(ole.getRenderer().getData());
	    			closeEntryQuietly(zipOut);
	        	}
	        }
	        
			//write styles.xml
			StylesWriter styles = new StylesWriter(document, null);
			styles.setLocId("式样:式样集_990B");
			zipOut.putNextEntry(new ZipEntry("styles.xml"));
			writer = new OutputStreamWriter(zipOut, "UTF-8");
					
			baseDir2 = baseDir.replace(File.separatorChar, '/');
			styles.setBaseDir(baseDir2);
			styles.writeIndent(writer, 0);
			writer.flush();
			closeEntryQuietly(zipOut);
			
			//write graphics.xml
			GraphicsSetWriter graphics = new GraphicsSetWriter(document, null);
			graphics.setLocId("图形:图形集_7C00");
			zipOut.putNextEntry(new ZipEntry("graphics.xml"));
			writer = new OutputStreamWriter(zipOut, "UTF-8");
					
			baseDir2 = baseDir.replace(File.separatorChar, '/');
			graphics.setBaseDir(baseDir2);
			graphics.writeIndent(writer, 0);
			writer.flush();
			closeEntryQuietly(zipOut);
			
			//write hyperlinks.xml: the links the outline refers to, as WPUOF2Writer writes them
			List links = document.getLinks();
			// hyperlinks.xml is omitted entirely when the document has no links; the reader skips
			// absent entries.
			if(links != null && links.size() > 0)
			{
				HyperlinkSetWriter hyperlinks = new HyperlinkSetWriter(document, null);
				hyperlinks.setElementName(HyperlinkSetWriter.HYPERLINK_SET_ELEMENT);
				zipOut.putNextEntry(new ZipEntry("hyperlinks.xml"));
				writer = new OutputStreamWriter(zipOut, "UTF-8");
				
				baseDir2 = baseDir.replace(File.separatorChar, '/');
				hyperlinks.setBaseDir(baseDir2);
				hyperlinks.writeIndent(writer, 0);
				writer.flush();
				closeEntryQuietly(zipOut);
			}
			
			//write rules.xml
			RulesElement rule = new RulesElement(document, null);
			rule.setLocId("规则:公用处理规则_B665");
			zipOut.putNextEntry(new ZipEntry("rules.xml"));
			writer = new OutputStreamWriter(zipOut, "UTF-8");
					
			baseDir2 = baseDir.replace(File.separatorChar, '/');
			rule.setBaseDir(baseDir2);
			rule.writeIndent(writer, 0);
			writer.flush();
			closeEntryQuietly(zipOut);
			
			//write content.xml
			ContentPart contentPart = new ContentPart(document, null);
			zipOut.putNextEntry(new ZipEntry("content.xml"));
			writer = new OutputStreamWriter(zipOut, "UTF-8");
					
			baseDir2 = baseDir.replace(File.separatorChar, '/');
			contentPart.setBaseDir(baseDir2);
			contentPart.writeIndent(writer, 0);
			writer.flush();
			closeEntryQuietly(zipOut);
			
			// Closing the last writer also closes zipOut and the caller's stream beneath it.
			writer.close();
			zipOut.close();
			
			// Progress is reported only after the whole package was written.
			reportProgress("完成序列化文件....", document);
		}
		catch (Throwable t)
		{
			//rethrows checked exceptions unchanged without declaring them
			throw EDFUOF2Writer.<RuntimeException>sneakyThrow(t);
		}
	}
	
	/**
	 * Closing an entry ignores IOException, so a failed close does not stop the remaining entries.
	 */
	private void closeEntryQuietly(ZipOutputStream out)
	{
		try
		{
			out.closeEntry();
		}
		catch (IOException e)
		{
			
		}
	}

	/**
	 * Reads a fixed local file through EDFUOF2Reader and writes it to another fixed path, printing
	 * any failure.
	 */
	public static void main(String[] args)
	{
		Document2 doc = new Document2();
		new EDFUOF2Reader("c:\\大家好.ofd", doc).read();
		
		EDFUOF2Writer uofWriter = new EDFUOF2Writer(doc);

		File uoaFile = new File("e:/test5.uoa");
			
		try
		{
		   	uofWriter.writeToFile(uoaFile);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The cast to T is erased at runtime, so the original Throwable propagates unchanged. The
	 * RuntimeException return type only lets callers write throw sneakyThrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		throw (T) t;
	}
}

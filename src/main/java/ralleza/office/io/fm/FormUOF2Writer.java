/*
 * Saves a FormDocument as a zip package. write adds uof.xml and metadata first, then object data
 * with the image files, graphics, bookmarks, hyperlinks, styles, rules and finally content.xml,
 * each as its own zip entry written by a handler's writeIndent. Optional parts are written only
 * when the document holds matching items. Each entry gets a new UTF-8 writer that is flushed, not
 * closed, before closeEntry, because closing it would close the zip stream itself. All handlers
 * share one root prefix.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.PartNames;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.Bookmarks;
import ralleza.office.io.border.GraphicsSetWriter;
import ralleza.office.io.border.HyperlinkSetWriter;
import ralleza.office.io.border.MetadataWriter;
import ralleza.office.io.border.ObjectSetIO;
import ralleza.office.io.border.RulesElement;
import ralleza.office.io.border.StylesWriter;
import ralleza.office.io.border.UofRootSerializer;
import ralleza.office.io.fm.form2.FormDocumentHandler;
import ralleza.util.FileTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FormUOF2Writer extends FileSaveBase implements PartNames{
	private FormDocument document=null;
	public FormUOF2Writer(FormDocument doc){
		this.document=doc;
	}
	
	public void write(OutputStream out){
		try{
			String rootPrefix="root";
			// The caller's stream is wrapped here and is closed when the archive is closed at the
			// end.
			ZipOutputStream zout=new ZipOutputStream(out);
			
			
			XmlNodeHandler writer=null;
			Writer w=null;
			UofRootSerializer x=new UofRootSerializer(null);
			x.setElementName("元:元数据_5200");
			zout.putNextEntry(new ZipEntry("uof.xml"));
			w = new OutputStreamWriter(zout, "UTF-8");
			x.setRootPrefix(rootPrefix);
			x.writeIndent(w,0);
			// The flush must come before closeEntry, or characters still buffered in the writer
			// would end up in the next entry or be lost.
			w.flush();
			zout.closeEntry();
			
			writer=new MetadataWriter(document);
			writer.setElementName("元:元数据_5200");
			zout.putNextEntry(new ZipEntry("_meta/meta.xml"));
			w = new OutputStreamWriter(zout, "UTF-8");
			((MetadataWriter)writer).setRootPrefix(rootPrefix);
			writer.writeIndent(w,0);
			w.flush();
			zout.closeEntry();
			
			
			
			List images=document.getImages();
			List graphics=document.getImages();
			List charts=document.getImages();
			
			// In effect this block runs only when the document's image list is not empty.
			if(!(images==null||images.size()==0)||
					!(graphics==null||graphics.size()==0)||
					!(charts==null||charts.size()==0)){
				writer=new ObjectSetIO(document,null);
				writer.setElementName("对象:对象数据集_D700");
				zout.putNextEntry(new ZipEntry("objectdata.xml"));
				w = new OutputStreamWriter(zout, "UTF-8");
				((ObjectSetIO)writer).setRootPrefix(rootPrefix);
				writer.writeIndent(w,0);
				w.flush();
				zout.closeEntry();
				
				images = document.getImages();
				if (images != null) {
					for (Iterator itr = images.iterator(); itr.hasNext();) {

						EmbeddedImage img = (EmbeddedImage) itr.next();
						// Each image is stored under data/ by its file name; the bytes come from
						// the local file when it exists, otherwise from the document's resource
						// loader using the same path.
						String name="data/"+img.getFileName();
						zout.putNextEntry(new ZipEntry(name));
						String path=img.getFilePath();
						File f=new File(path);
						if (!f.exists()) {
							InputStream in = document.getResourceLoader()
									.loadStream(img.getFilePath());
							FileTool.saveTo(in, zout);
						} else {
							FileTool.saveTo(f, zout);
						}
						zout.flush();
						zout.closeEntry();
					}
				}
			}
			
			
			graphics=document.getGraphics();
			if(graphics!=null&&graphics.size()>0){
				writer=new GraphicsSetWriter(document,null);
				writer.setElementName("图形:图形集_7C00");
				zout.putNextEntry(new ZipEntry("graphics.xml"));
				w = new OutputStreamWriter(zout, "UTF-8");
				((GraphicsSetWriter)writer).setRootPrefix(rootPrefix);
				writer.writeIndent(w,0);
				w.flush();
				zout.closeEntry();
			}
			
			
			// Bookmarks get an entry only when there is at least one.
			if(!document.getBookmarks().isEmpty()){
				writer=new Bookmarks(document,null);
				writer.setElementName("书签:书签集_9104");
				zout.putNextEntry(new ZipEntry("bookmarks.xml"));
				w = new OutputStreamWriter(zout, "UTF-8");
				((Bookmarks)writer).setRootPrefix(rootPrefix);
				writer.writeIndent(w,0);
				w.flush();
				zout.closeEntry();
			}
			
			
			List links=document.getLinks();
			if(links!=null&&links.size()>0){
				writer=new HyperlinkSetWriter(document,null);
				writer.setElementName(HyperlinkSetWriter.HYPERLINK_SET_ELEMENT);
				zout.putNextEntry(new ZipEntry("hyperlinks.xml"));
				w = new OutputStreamWriter(zout, "UTF-8");
				((HyperlinkSetWriter)writer).setRootPrefix(rootPrefix);
				writer.writeIndent(w,0);
				w.flush();
				zout.closeEntry();
			}
			
			
			// Styles and rules are written every time, with or without content.
			writer=new StylesWriter(document);
			zout.putNextEntry(new ZipEntry("styles.xml"));
			w = new OutputStreamWriter(zout, "UTF-8");
			((StylesWriter)writer).setRootPrefix(rootPrefix);
			writer.writeIndent(w,0);
			w.flush();
			zout.closeEntry();
			
			
			writer=new RulesElement(document,null);
			writer.setElementName("规则:公用处理规则_B665");
			zout.putNextEntry(new ZipEntry("rules.xml"));
			w = new OutputStreamWriter(zout, "UTF-8");
			((RulesElement)writer).setRootPrefix(rootPrefix);
			writer.writeIndent(w,0);
			w.flush();
			zout.closeEntry();
			
			
			
			// content.xml is written last, after every other entry has been closed.
			writer=new FormDocumentHandler(document);
		
			zout.putNextEntry(new ZipEntry("content.xml"));
			w = new OutputStreamWriter(zout, "UTF-8");
			((FormDocumentHandler)writer).setRootPrefix(rootPrefix);
			writer.writeIndent(w,0);
			w.flush();
			zout.closeEntry();
		
			// Closing the writer also closes zout, which finishes the archive's directory and
			// closes the caller's stream.
			w.close();
			zout.close();
		}catch(Throwable t){
			// Any failure, checked or unchecked, is rethrown as the same throwable, so callers can
			// receive an IOException even though write declares none.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Converts a single-file XML form into the zip package by reading it with FormUOFReader and
	 * writing it with this class.
	 */
	public static void main(String[] args) {
		FormDocument doc=new FormDocument();
		FormUOFReader reader=new FormUOFReader("C:/Users/demo/Desktop/form34.xml",doc);
		reader.read();
		
		FormUOF2Writer u2=new FormUOF2Writer(doc);
		try {
			u2.write(new FileOutputStream("C:/Users/demo/Desktop/form34_2.zip"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as it is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) thrown;
	}
}

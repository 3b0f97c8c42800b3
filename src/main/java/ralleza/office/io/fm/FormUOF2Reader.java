/*
 * Loads a form document from a zip package. read opens the archive, then uses one SAX parser to
 * read object data, graphics, styles, metadata, links, rules and finally content.xml, each through
 * its own handler that fills the shared FormDocument. Parts that are not in the archive are
 * skipped. Afterwards, every image that has no loaded picture or has a negative width is given BMP
 * as its format, and unsupported ones are converted to a BMP file. close releases the data source
 * after read.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.document.EmbeddedImage;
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
import ralleza.office.io.fm.form2.FormDocumentHandler;
import ralleza.office.jni.JEMFConverter;
import office.util.AppPaths;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class FormUOF2Reader extends ImageConvertBase implements PartNames {
	
	/**
	 * status stays "success" unless a parse error replaces it with a message.
	 */
	private String status="success";//状态
    private File file=null;
	private DataSource dataSource=null;
	
	public FormUOF2Reader(String uri, FormDocument doc) {
		this(new File(uri), doc);
	}

	public FormUOF2Reader(File f, FormDocument doc) {	
		this.file=f;
		setDocument(doc);
	}
	
	public FormUOF2Reader(InputStream in,FormDocument doc){
		try{
			// The stream is copied to a temporary zip file in the form directory because read
			// opens the package by path. If copying fails, file stays null, opening fails in read,
			// and read returns -1.
			File temp=File.createTempFile("istofm", ".zip", new File(AppPaths.formDir));
			FileTool.saveTo(in, temp);
			this.file=temp;
		}catch(Exception e){
			
		}
		setDocument(doc);
	}
	
	public int read(){
		try {
			dataSource = new ZipDataSourse(file.getAbsolutePath());
		} catch (Exception e) {
			System.err.println("can not open zip package file"
					+ e.getMessage());
		}
		// A return of -1 means the package could not be opened or parsed; 0 means every present
		// part was read.
		if (dataSource == null) {
			return -1;
		}
		
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// External entities and external DTD loading are turned off, so parsing reads nothing
			// outside each part's own XML.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			OfdSaxHandler saxHandler = null;
			
			// Every part is parsed into the same document in this fixed order, and the handler is
			// replaced before each part.
			saxHandler = new OfdSaxHandler(new ObjectSetIO(getDocument(),
					dataSource));
			InputStream in = null;
			in = dataSource.open("objectdata.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				// Setting the encoding makes the parser decode each part's bytes as UTF-8.
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}
			saxHandler = new OfdSaxHandler(new GraphicsSetWriter(getDocument(),
					dataSource));
			in = dataSource.open("graphics.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}
			saxHandler = new OfdSaxHandler(new StylesWriter(getDocument(),
					dataSource));
			in = dataSource.open("styles.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}

			saxHandler = new OfdSaxHandler(new MetadataWriter(getDocument()));
			in = dataSource.open("_meta/meta.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}
			
			saxHandler = new OfdSaxHandler(new HyperlinkSetWriter(
					getDocument(), dataSource));
			in = dataSource.open("links.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}
			
			saxHandler = new OfdSaxHandler(new RulesElement(getDocument(),
					dataSource));
			in = dataSource.open("rules.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}

			saxHandler = new OfdSaxHandler(new FormDocumentHandler(
					getDocument(), dataSource));
			in = dataSource.open("content.xml");
			if (in != null) {
				InputSource is = new InputSource(in);
				is.setEncoding("UTF-8");
				sp.parse(is, saxHandler);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// An error in any part stops the parts after it; the message is kept in status and
			// read returns -1 without converting images.
			status = "该文档的主入口文件不是一个有效的XML：" + e.getMessage();
			System.err.println(status);
			return -1;
		}
		
		
		List list=getDocument().getImages();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				EmbeddedImage img=(EmbeddedImage)list.get(i);
				// When an unsupported image converts, the BMP is written beside it (for example
				// a.emf gives a.emf.bmp) and the original is deleted; a failed conversion leaves
				// the path null.
				if(img.getImage()==null||img.getWidth()<0){
					String path=img.getFilePath();
					if(!img.isSupported()){
						String newFile=path+".bmp";
						boolean ok=JEMFConverter.getInstance().convert2BMP(path, newFile);
						if(ok){
							new File(path).delete();
							path=newFile;
						}else{
							path=null;
						}
					}
					
					// The format becomes bmp for every image in this branch, including supported
					// ones that were not converted.
					img.setFormat("bmp");
					img.setSourceFormat(null);
					img.setFilePath(path);	
				}
			}
		}
		return 0;
	}
	
	public void close() {
		// Calling close before read, or after a failed open, does nothing.
		if(dataSource==null){
			return;
		}
		try{
			dataSource.cleanup();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		FormDocument doc=new FormDocument();
		FormUOF2Reader reader=new FormUOF2Reader("C:/Users/demo/Desktop/form34_2.zip",doc);
		reader.read();
	}
}

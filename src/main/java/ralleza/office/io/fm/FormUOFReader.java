/*
 * Loads a form document from a single XML stream. Depending on the constructor, the input comes
 * from a file path, a stream or the first non-empty entry of a zip file, and read parses it with
 * RootHandler into the FormDocument. Images with no picture or a negative width then get BMP as
 * their format, and unsupported ones are converted to a BMP file. read closes the input and clears
 * the document reference, so callers must keep their own reference to the document.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.uof.RootHandler;
import ralleza.office.jni.JEMFConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class FormUOFReader extends ImageConvertBase {
	
	private FormDocument document=null;
	private InputStream input=null;
	
	public FormUOFReader(String uri, FormDocument doc) {
		try {
			// A missing file leaves input null, and read then reports the parse failure.
			this.input = new FileInputStream(uri);
		} catch (FileNotFoundException e) {}
		setDocument(doc);
	}

	public FormUOFReader(InputStream in,FormDocument doc){
		this.input=in;
		setDocument(doc);
	}
	
	public FormUOFReader(File file,FormDocument doc){
	    try{
	        ZipFile zip=new ZipFile(file);
	        Enumeration en=zip.entries();
	        ZipEntry entry=null;
	        while(en.hasMoreElements()){
	            entry=(ZipEntry)en.nextElement();
	            // Entries of unknown size (-1) or zero size are skipped, and only the first
	            // remaining entry is read.
	            if(entry==null||entry.getSize()<=0){
	                continue;
	            }
	            input=zip.getInputStream(entry);
	            break;
	        }
	    }catch(Exception e){
	        
	    }
	    setDocument(doc);
	}
	
	public int read(){
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser sp = spf.newSAXParser();
			OfdSaxHandler saxHandler = null;
			saxHandler = new OfdSaxHandler(new RootHandler(getDocument()));
			InputSource is = new InputSource(this.input);
			is.setEncoding("UTF-8");
			sp.parse(is, saxHandler);
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("读取失败");
		}
		List list=getDocument().getImages();
		if(list!=null){
			for(int i=0;i<list.size();i++){
				EmbeddedImage img=(EmbeddedImage)list.get(i);
				// Same image handling as the zip reader: unsupported images become a path + ".bmp"
				// file, the original is deleted on success, and the path is set to null on
				// failure.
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
					
					img.setFormat("bmp");
					img.setSourceFormat(null);
					img.setFilePath(path);	
				}
			}
		}
		// close runs inside read, so getDocument returns null once read has finished.
		close();
		return 0;
	}
	
	public void close(){
		document=null;
		try{
			if(input!=null){
				input.close();
			}
		}catch(IOException e){
			e.printStackTrace();
		}
		
	}

	/**
	 * getDocument and setDocument use this class's own field, which close sets back to null.
	 */
	@Override
	public FormDocument getDocument() {
		return document;
	}

	@Override
	public void setDocument(FormDocument doc) {
		this.document = doc;
	}

	public static void main(String[] args) {
	}
}

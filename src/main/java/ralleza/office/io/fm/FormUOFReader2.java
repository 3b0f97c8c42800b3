/*
 * Reads form XML into a FormDocument with a SAX parser. The input can be a file path, a stream, or
 * a File, which is either a zip archive or plain XML. Each constructor only picks the input stream
 * and stores the target document. parse feeds that stream to an OfdSaxHandler wrapping a
 * DocumentsHandler for the document, then calls close, which drops the document reference and
 * closes the stream. After parse, getDocument returns null, so callers keep their own reference to
 * the document they passed in.
 */
package ralleza.office.io.fm;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.fm.element.DocumentsHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class FormUOFReader2 extends ImageConvertBase{

    //要读取的内容
    private FormDocument document = null;

    //打开的流
	private InputStream input = null;

	/**
	 *用于读取文件。
	 */
	public FormUOFReader2(String filename, FormDocument document){
		try {
			input = new FileInputStream(filename);

		} catch (java.io.FileNotFoundException ex) {
		}
		setDocument(document);
	}

	
	/**
	 * 从输入流读取。
	 */
	public FormUOFReader2(InputStream inputStream, FormDocument document){
		input = inputStream;
		setDocument(document);
	}

	/**
	 * 文件为zip包时读取其中第一个非空条目，否则直接读取文件。
	 */
	public FormUOFReader2(File file, FormDocument document){
		try {
			// ZipFile throws for a file that is not a zip archive, which sends control to the
			// catch block that opens the file directly.
			ZipFile zipFile  = new ZipFile(file);
			Enumeration entries = zipFile.entries();
			ZipEntry entry = null;

			while(entries.hasMoreElements())
			{
				entry = (ZipEntry) entries.nextElement();
				// Entries of size 0, and those whose size is unknown (getSize returns -1), are
				// passed over. If no entry qualifies, input stays null.
				if((entry != null) && (entry.getSize() > 0))
				{
					input = zipFile.getInputStream(entry);
					break;
				}
			}
		}catch(Exception e)
		{
			try {
				// This is the fallback for files that are not zip archives: the whole file is read
				// as XML.
				input = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
		}
		setDocument(document);
	}
	
	public int parse() {
			try {
				   //创建一个SAX解析器工厂的实例
				   SAXParserFactory spf = SAXParserFactory.newInstance();
				   //禁止解析外部实体
				   spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				   spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				   //获得一个SAX解析器的实例
				   SAXParser sp = spf.newSAXParser();
				   //新建处理器
				   OfdSaxHandler dh = new OfdSaxHandler(new DocumentsHandler(getDocument()));
				   //以输入流作为解析源
				   InputSource source = new InputSource(input);
				   // Tells the parser to decode the byte stream as UTF-8.
				   source.setEncoding("UTF-8");
				   sp.parse(source,dh);//开始解析
				
		    } catch (Exception ex1) {
                // Errors are printed, and parsing still moves on to close and returns normally.
                ex1.printStackTrace();
				System.out.println("\u8bfb\u53d6\u5931\u8d25");
		    }

		    //读取完成，解除资源的引用。
			close();

			// The result is 0 whether parsing succeeded or failed.
			return 0;
	}
 
	/**
	 * 释放文档引用并关闭输入流。
	 */
	public void close(){
		//释放资源
	    document = null;
		try{
		   // The null check covers a constructor that ended up with no stream.
		   if(input != null)input.close();
		}catch(IOException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * This override makes the inherited convertImages() work on this class's own document field,
	 * not the private one in ImageConvertBase.
	 */
	@Override
	public FormDocument getDocument() {
		return document;
	}

	@Override
	public void setDocument(FormDocument document) {
		this.document = document;
	}
	
}

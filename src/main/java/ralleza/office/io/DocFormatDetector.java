/*
 * Detects a document's format from one mark-capable stream. detectStream reads up to 4048 bytes
 * and matches fixed binary headers. Otherwise it rewinds and hands the root XML to parseRootXml,
 * taking that XML from a zip entry, from the inflated stream, or from the stream itself with the
 * encoding named in its prolog. parseRootXml SAX-parses with an XMLDetectorHandler loaded with
 * element-name groups and stores the handler's result in format. The fields format, zipDetected,
 * zlibDetected and errorMessage carry the outcome, so getFormat and getFormatDescription are read
 * after a detect call.
 */
package ralleza.office.io;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.InflaterInputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;

/**
 * Works out a document's format from its first bytes and, for XML-based formats, from the root
 * XML. Each detect call starts afresh, so one instance may detect one document after another.
 */
public class DocFormatDetector {
	private final static Log log = LogFactory.getLog(DocFormatDetector.class);
	/**
	 * Key of the last detected format: either a FORMAT_ constant set directly or the handler's
	 * getResult value, which getFormat may extend with a suffix.
	 */
	private String format = "";
	/**
	 * Set when the stream starts with the zip signature; getFormat then appends _c except for the
	 * UOF2, OFD and Envelope keys.
	 */
	private boolean zipDetected = false;
	private String errorMessage = null;
	/**
	 * Mark-capable once detectStream has set it, so resetStream can rewind to the mark taken
	 * before the header read.
	 */
	private InputStream input = null;
	/**
	 * Set for streams starting with bytes 0x78 0x9C; such a stream is then parsed through an
	 * InflaterInputStream.
	 */
	private boolean zlibDetected = false;
	/**
	 * Returns false instead of throwing when there is no stream or reset fails, as on a closed
	 * stream; only the first rewind in detectStream checks the result.
	 */
	private boolean resetStream(){
		if(this.input==null) return false;
		try{
		    this.input.reset();
		    return true;
		}catch(Exception e){
		 
		}
		return false;
	}
	/**
	 * Scans entries in order and stops at the first whose lower-cased name is content.xml,
	 * ofd.xml, __main.xml or envelope.xml; reads then come from the entry the zip stream last
	 * returned.
	 */
	private InputStream openRootEntry(){
		 ZipArchiveInputStream input = null;
		 InputStream rootFileStream = null;
		 try {
			 input = new ZipArchiveInputStream(this.input);
			 ArchiveEntry entry = input.getNextEntry();
			 ArchiveEntry rootFileEntry = entry;
             while(entry!=null){
            	 String name = entry.getName().toLowerCase();
            	 if(name.equals("content.xml")){
            		 rootFileEntry = entry;
            		 break;
            	 }else if(name.equals("ofd.xml")){
            		 rootFileEntry = entry;
            		 break;
            	 }else if(name.equals("__main.xml")){
            		 rootFileEntry = entry;
            		 break;
            	 }else if(name.equals("envelope.xml")){
            		 rootFileEntry = entry;
            		 break;
            	 }
            	 entry = input.getNextEntry();
             }
             // Copies the entry body into memory in 2048-byte chunks, so the parser gets a stream
             // holding just that entry.
             if(rootFileEntry != null){
            	 log.debug("get root file from zip package:"+rootFileEntry.getName());
            	 ByteArrayOutputStream bstream = new ByteArrayOutputStream();
            	 byte[] buf = new  byte[2048];
                 int len = 0;
                 while((len = input.read(buf))>0){
                	bstream.write(buf, 0, len);
                 }        
     	         bstream.flush();
                 bstream.close();
                 rootFileStream = new ByteArrayInputStream(bstream.toByteArray());
             }
             // Only a package with no entries leaves rootFileStream null here, and then the zip
             // stream itself is returned.
             if(rootFileStream == null){
            	 rootFileStream = input;
             }
         } catch (IOException e) {
        	 e.printStackTrace();
         }
         return rootFileStream;
     }
	/**
	 * Treats any "<?xml" as XML; otherwise more than 10 characters before the first "<" rule XML
	 * out, and a match needs a tag name that also appears after a "/". For "<doc><p>x</p></doc>"
	 * the part "doc>" gives doc and "/doc" is found, so the result is true, while "Hello world
	 * <b>" fails on its 12-character lead.
	 */
	private boolean containsRootTag(String content){
		 if(content.startsWith("<?xml")||(content.indexOf("<?xml")!=-1)){
			 return true;
		 }else{
			 String[] parts = content.split("<");
			String rootElement = "";
	        for(int i=0;i<parts.length;i++){
		      String part = parts[i];
		      if(i==0 && part.length() > 10){
		          return false;
		      }
		      int p = part.indexOf('>');
			  if(p!=-1){
				  String tagName = part.substring(0,p);
				  if(content.contains("/"+tagName)) return true;
			  }
	        }
	        return false;
		  }
	}
	public boolean detectPath(String path){
		return this.detectFile(new File(path));
	}
	/**
	 * Any exception, including a missing file, yields false.
	 */
	public boolean detectFile(File f){
		 FileInputStream fin;
		try {
			fin = new FileInputStream(f);
			boolean ok = this.detectStream(fin);
		    fin.close();
		    return ok;
		} catch (Exception e) {
		}
	    return false;
	}
	/**
	 * Every false return leaves a message in errorMessage.
	 */
	public boolean detectStream(InputStream inputStream){
		// The package flags of a document detected before are cleared, as getFormat reads them.
		zipDetected = false;
		zlibDetected = false;
		// A stream without mark support is wrapped in a BufferedInputStream, so the header bytes
		// can be read and then rewound.
		if(!inputStream.markSupported()){
			this.input = new BufferedInputStream(inputStream);
		}else{
			this.input = inputStream;
		}
	    if(this.input==null){
	    	errorMessage = "文件在给定位置不存在，请检查";
	    	log.error("stream is null");
	    	return false;
	    }
	    // The read limit of 4049 is one more than the 4048-byte buffer, so reading a full buffer
	    // keeps the mark valid for the reset below.
	    input.mark(4049);
	   
		byte[] bytes = new byte[4048];
		int  length = -1;
		try {
			//测试是否为可识别的二进制package
			length = input.read(bytes);
			// A negative count means the stream ended before its first byte, as with an empty
			// file.
			if(length<0){
				log.error("can not read any byte from stream");
				errorMessage = "文件无法打开";
				return false;
			}
			//PDF:文件头是%PDF, Hex: 25 50 44 46
			if(bytes[0] ==(byte)37 && bytes[1] == (byte)80 && bytes[2] == (byte)68 && bytes[3] == (byte)70){
				// On this and the following header matches, the stream is closed and the format
				// comes from the bytes alone; the package flags stay false, so getFormat returns
				// the key as is.
				input.close();
				format = DocFormatDetector.FORMAT_PDF;
				return true;
			}
			//Hex: FF FE 开头的按XML版式文档处理
			if(bytes[0] == (byte)0xFF && bytes[1] == (byte)0xFE){
				input.close();
				format = DocFormatDetector.FORMAT_XML_EDF;
				return true;
			}
			//CEB 文件头
			if(bytes[0] ==(byte)70 && bytes[1] == (byte)111 && bytes[2] == (byte)117 && bytes[3] == (byte)110 && 
					bytes[4] == (byte)100 && bytes[5] == (byte)101 && bytes[6] == (byte)114 && bytes[7] ==(byte)32 &&
					bytes[8] == (byte)67 && bytes[9] == (byte)69 && bytes[10] == (byte)66){
				input.close();
				format = DocFormatDetector.FORMAT_CEB;
				return true;
			}
			
			//dia 是 edf文件的联格式
			if(bytes[0]==(byte)64 && bytes[1] == (byte)88 && bytes[2] == (byte)68 && bytes[3] == (byte)65){
				input.close();
				format = DocFormatDetector.FORMAT_DIA_EDF;
				return true;
			}
			
			//PK 打头的二进制包是zip的包， Hex: 50 4B
			if(bytes[0]==(byte)80 && bytes[1] == (byte)75){
				// These flags only choose the branch below and the suffix in getFormat; the format
				// itself still comes from the XML inside.
				zipDetected = true;
			}else if(bytes[0]==(byte)0x78 && bytes[1] == (byte)0x9C){
				zlibDetected =true;
			}
			//将流重置
			if(!resetStream()){
				errorMessage = "文件流不可被重置!";
				log.error("stream not support reset!"+input.getClass().getName());
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
        // For a zip package, the chosen entry is parsed with UTF-8 set as the source encoding, and
        // the stream is rewound afterwards.
        if(zipDetected){
        	InputStream rootEntryinput = openRootEntry();
        	boolean detected = parseRootXml(rootEntryinput,"UTF-8");
        	resetStream();
        	return detected;
        }else if(zlibDetected){
        	// The inflated rest of the whole stream is treated as the root XML.
        	InputStream rootEntryinput = new InflaterInputStream(input);
        	boolean detected = parseRootXml(rootEntryinput,"UTF-8");
        	resetStream();
        	return detected;
        }else{
        	//非ZIP压缩包
        	String textPart = null;
        	try {
				// Only the bytes of the first read, decoded as UTF-8, feed the text checks and the
				// prolog scan below.
				textPart = new String(bytes,0,length,"utf-8");
			} catch (UnsupportedEncodingException e) {
				log.error("can not wrapp "+length+" bytes into utf8 string");
			}
        	// RTF or plain text ends detection with true, and only XML-looking text goes on to the
        	// parser.
        	if(!detectRtfOrText(textPart)){
        		int version_name = 0;
        		int version_value = 0;
        		  //test version
           		 int p = textPart.indexOf("version");
           		 if(p>0){
           			 version_name = p;
           			 int a1 = textPart.indexOf("\"",version_name + 7);
           			 int a2 = textPart.indexOf("'",version_name + 7);
           			 if(a1<0 ||(a2>0 &&a2<a1)) a1 = a2;
           			 a2 = textPart.indexOf("\"", a1+1);
           			 int a3 = textPart.indexOf("'", a1+1); 
           			 if(a2<0 ||(a3>0 &&a3<a2)) a2 = a3;
           			 if(a1>0 &&a2>0){
           				version_value = a1;
           			 }else{
           				version_value = a2;
           			 }
           		 }
	           	//test encoding
    			int p2 = textPart.indexOf("encoding");
    			 String encoding = "UTF-8";
	          	 if(p2>0){
	          		 int  p21 = textPart.indexOf("\"",p2 + 7 );
	          		 int  p22 = textPart.indexOf("'", p2+ 7);
	          		 int  p3  = p21;
	          		 if(p21<0 || (p22>0 && p22 < p21)) p3 = p22;
	          		 p21 = textPart.indexOf("\"", p3+1 );
	          		 p22 = textPart.indexOf("'", p3+1);
	          		 int p5  = p21;
	          		 if(p21<0 || (p22>0 && p22 < p21)) p5 = p22;
	          		 if(p3>=0 && p5>=0) encoding = textPart.substring(p3+1,p5);
	          	 }
	          	 // The parser rereads the original stream from its mark and decodes it with the
	          	 // encoding found above.
	          	 resetStream();
	          	 boolean detected = parseRootXml(input,encoding);
	          	  resetStream();
		          return detected;
        	}else{
        		 return true;
        	}
        }
	}
    /**
     * "{\rtf" anywhere in the sampled text means RTF, text that containsRootTag rejects means
     * plain text, and false leaves XML to the caller.
     */
    private boolean detectRtfOrText(String text){
    	if(text.indexOf("{\\rtf")>-1 ){
    		 format = DocFormatDetector.FORMAT_RTF;
    		 return true;
    	}else if(!containsRootTag(text)){
    		 format = DocFormatDetector.FORMAT_TXT;
    		 return true;
    	}else return false;
    }
	//用SAX解析主入口XML并识别格式
		 private boolean parseRootXml(InputStream input,String encoding ) {
			  boolean detected = false;
			  try {
				 // External general and parameter entities and external DTD loading are switched
				 // off, so nothing the document refers to outside itself is fetched during the
				 // parse.
				 SAXParserFactory factory = SAXParserFactory.newInstance();
				 factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				 factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				 factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				 SAXParser parser = factory.newSAXParser();
				  XMLDetectorHandler handler = new XMLDetectorHandler();
				  // Each group pairs a format key with element names; XMLDetectorHandler decides
				  // the result, and its getResult value becomes format.
				  handler.addGroup(FORMAT_UOF_EDF,  new String[]{ROOT_UOF,EDF_DOCUMENT_LABEL});
				  handler.addGroup(FORMAT_UOF_WP,   new String[]{ROOT_UOF,WP_LABEL});
				  handler.addGroup(FORMAT_UOF_SS,   new String[]{ROOT_UOF,SS_LABEL});
				  handler.addGroup(FORMAT_UOF_PG,   new String[]{ROOT_UOF,PG_LABEL});
				  handler.addGroup(FORMAT_UOF_FORM, new String[]{ROOT_UOF,FORM_LABEL});
				  
				  handler.addGroup(FORMAT_UOF2_EDF, new String[]{this.EDF_DOCUMENT_LABEL_FD01});
				  handler.addGroup(FORMAT_UOF2_WP, new String[]{this.WP_DOCUMENT_LABEL});
				  handler.addGroup(FORMAT_UOF2_SS, new String[]{this.SS_DOCUMENT_LABEL});
				  handler.addGroup(FORMAT_UOF2_PG, new String[]{this.PG_DOCUMENT_LABEL});
				  handler.addGroup(FORMAT_UOF2_FM, new String[]{this.FORM_DOCUMENT_LABEL});
				  
				  handler.addGroup(FORMAT_OFD_EDF, new String[]{ROOT_OFD});
				  handler.addGroup(FORMAT_ENV_EDF, new String[]{ROOT_ENVELOPE});
				  
				  handler.addGroup(FORMAT_XML_EDF,new String[]{ROOT_DOC,ROOT_PAGES,ROOT_LAYERS});
				  handler.addGroup(FORMAT_XML_WP,new String[]{this.ROOT_DOC_LOWER,ROOT_BODY,ROOT_DCBDY});
				  handler.addGroup(FORMAT_XML_FORM,new String[]{this.ROOT_DOCUMENTS,ROOT_DOCUMENT,ROOT_FORMMODEL});
				  InputSource source =  new InputSource(input);
				  source.setEncoding(encoding);
				  // detected becomes true once parse returns without an exception, whatever key
				  // getResult gives.
				  parser.parse(source, handler);
				  this.format = handler.getResult();
				  log.trace("parse root xml get the file format = "+this.format);
				  detected = true;
			  } catch (Exception e) {
				  e.printStackTrace();
				  errorMessage = "该文档的主入口文件不是一个有效的XML："+e.getMessage();
		          log.error("can not parse root xml with sax. "+ e.getMessage());
		    }finally{
			    // input is closed in every case, whether the parse succeeded or not.
			    try {
					if(input != null) input.close();
				} catch (IOException e) {
				}
		    }
			return detected;
        }
	public static final String FORMAT_PDF = "pdf";
	public static final String FORMAT_CEB = "ceb";
    public static final String FORMAT_TXT = "txt";
    public static final String FORMAT_RTF = "rtf";
    
	/**
	 * 版式文件格式
	 */
	public static final String ROOT_UOF = "UOF";//根节点
	public static final String FORMAT_UOF_EDF = "uof_edf";
	/**
	 * Each _ZIP key is its base key plus the _c suffix that getFormat adds for packaged input; for
	 * example, uof_edf becomes uof_edf_c.
	 */
	public static final String FORMAT_UOF_EDF_ZIP = "uof_edf_c";
	/**
	 * The label and ROOT_ constants are element names handed to the handler's groups in
	 * parseRootXml, not format keys.
	 */
	public static final String EDF_DOCUMENT_LABEL = "版式文档";
	public static final String FORMAT_UOF2_EDF  = "uof2_edf";
	public static final String EDF_DOCUMENT_LABEL_FD01 = "版式文档_FD01";
	
	public static final String FORMAT_XML_EDF ="xml_edf";
	public static final String FORMAT_XML_EDF_ZIP ="xml_edf_c";
	public static final String ROOT_DOC = "Doc";
	public static final String ROOT_PAGES = "Pages";
	public static final String ROOT_LAYERS = "Layers";
    public static final String FORMAT_DIA_EDF = "dia_edf";
    
    public static final String FORMAT_OFD_EDF = "ofd_edf";
    public static final String ROOT_OFD ="OFD";
    
    public static final String FORMAT_ENV_EDF = "env_edf";
    public static final String ROOT_ENVELOPE ="Envelope";
    
	/**
	 * 文字处理格式
	 */
	public static final String FORMAT_UOF_WP = "uof_wp";
	public static final String FORMAT_UOF_WP_ZIP = "uof_wp_c";
	public static final String WP_LABEL = "文字处理";
	
	public static final String FORMAT_UOF2_WP = "uof2_wp";
	public static final String WP_DOCUMENT_LABEL = "文字处理文档_4225";
	
	public static final String FORMAT_XML_WP ="xml_wp";
	public static final String FORMAT_XML_WP_ZIP ="xml_wp_c";
	public static final String ROOT_DOC_LOWER = "doc";
	public static final String ROOT_BODY = "body";
	public static final String ROOT_DCBDY = "dcbdy";

	/**
	 * 电子表格
	 */
	public static final String FORMAT_UOF_SS = "uof_ss";
	public static final String FORMAT_UOF_SS_ZIP = "uof_ss_c";
	public static final String SS_LABEL = "电子表格";
	
	public static final String FORMAT_UOF2_SS = "uof2_ss";
	public static final String SS_DOCUMENT_LABEL = "电子表格文档_E826";
	/**
	 * 演示文稿
	 */
	public static final String FORMAT_UOF_PG = "uof_pg";
	public static final String FORMAT_UOF_PG_ZIP = "uof_pg_c";
	public static final String PG_LABEL = "演示文稿";
	
	public static final String FORMAT_UOF2_PG = "uof2_pg";
	public static final String PG_DOCUMENT_LABEL = "演示文稿文档_6C10";

	/**
	 * 电子表单
	 */
	public static final String FORMAT_UOF_FORM = "uof_form";
	public static final String FORMAT_UOF_FORM_ZIP = "uof_form_c";
	public static final String FORM_LABEL = "电子表单";
	
	public static final String FORMAT_UOF2_FM = "uof2_fm";
	public static final String FORM_DOCUMENT_LABEL = "电子表单文档";
	
	public static final String FORMAT_XML_FORM ="xml_form";
	public static final String FORMAT_XML_FORM_ZIP ="xml_form_c";
	public static final String ROOT_DOCUMENTS = "documents";
	public static final String ROOT_DOCUMENT = "document";
	public static final String ROOT_FORMMODEL = "formmodel";
	
	/**
	 * A zipped root giving uof_wp reports uof_wp_c, while one giving ofd_edf reports ofd_edf
	 * unchanged; input without a package flag always returns format as stored.
	 */
	public String getFormat(){
		if(this.zipDetected||this.zlibDetected){
			if(FORMAT_UOF2_EDF.equals(this.format)||
			   FORMAT_UOF2_WP.equals(this.format)||
			   FORMAT_UOF2_SS.equals(this.format)||
			   FORMAT_UOF2_PG.equals(this.format)||
			   FORMAT_UOF2_FM.equals(this.format)||
			   FORMAT_OFD_EDF.equals(this.format)||
			   FORMAT_ENV_EDF.equals(this.format)){
			  return this.format;//uof2.0 不区分压缩与否
			}else{
			   return this.format +"_c";
			}
		}
		return this.format;
	}
	/**
	 * Maps getFormat's result to a display name; keys without a branch, such as env_edf, give
	 * null.
	 */
	public String getFormatDescription(){
		if(FORMAT_PDF.equals(this.getFormat())){
			return "PDF 格式";
		}else if(FORMAT_CEB.equals(this.getFormat())){
			return "CEB 格式";
		}else if(FORMAT_RTF.equals(this.getFormat())){
			return "富文本格式";
		}else if(FORMAT_TXT.equals(this.getFormat())){
			return "纯文本格式"; 
		}else if(FORMAT_UOF_EDF.equals(this.getFormat())){
			return "UOF1.0扩展版式格式";
		}else if(FORMAT_UOF_EDF_ZIP.equals(this.getFormat())){
			return "UOF1.0扩展版式格式_ZIP";
		}else if(FORMAT_XML_EDF.equals(this.getFormat())){
			return "XML版式文档";
		}else if(FORMAT_XML_EDF_ZIP.equals(this.getFormat())){
			return "XML版式文档_ZIP";
		}else if(FORMAT_DIA_EDF.equals(this.getFormat())){
			return "DIA版联格式";
		}else if(FORMAT_OFD_EDF.equals(this.getFormat())){
			return "ODF版式格式";
		}else if(FORMAT_UOF2_EDF.equals(this.getFormat())){
			return "UOF2.0扩展版式格式(UOA)";
		}else if(FORMAT_UOF_WP.equals(this.getFormat())){
			return "UOF1.0文字处理";
		}else if(FORMAT_UOF_WP_ZIP.equals(this.getFormat())){
			return "UOF1.0文字处理_ZIP";
		}else if(FORMAT_UOF2_WP.equals(this.getFormat())){
			return "UOF2.0文字处理(UOT)";
		}else if(FORMAT_XML_WP.equals(this.getFormat())){
			return "XML文字处理";
		}else if(FORMAT_XML_WP_ZIP.equals(this.getFormat())){
			return "XML文字处理_ZIP";
		}else if(FORMAT_UOF_SS.equals(this.getFormat())){
			return "UOF1.0电子表格";
		}else if(FORMAT_UOF_SS_ZIP.equals(this.getFormat())){
			return "UOF1.0电子表格_ZIP";
		}else if(FORMAT_UOF2_SS.equals(this.getFormat())){
			return "UOF2.0电子表格(UOS)";
		}else if(FORMAT_UOF_PG.equals(this.getFormat())){
			return "UOF1.0演示文稿";
		}else if(FORMAT_UOF_PG_ZIP.equals(this.getFormat())){
			return "UOF1.0演示文稿_ZIP";
		}else if(FORMAT_UOF2_PG.equals(this.getFormat())){
			return "UOF2.0演示文稿(UOP)";
		}else if(FORMAT_XML_FORM.equals(this.getFormat())){
			return "XML表单格式";
		}else if(FORMAT_XML_FORM_ZIP.equals(this.getFormat())){
			return "XML表单格式_ZIP";
		}else if(FORMAT_UOF_FORM.equals(this.getFormat())){
			return "UOF1.0扩展表单格式";
		}else if(FORMAT_UOF_FORM_ZIP.equals(this.getFormat())){
			return "UOF1.0扩展表单格式_ZIP";
		}else if(FORMAT_UOF2_FM.equals(this.getFormat())){
			return "UOF2.0扩展表单格式(UOM)";
		}else{
			return null;
		}
	}
	
	public String getErrorMessage(){
		return this.errorMessage;
	}
	
	public static void main(String[] args) {
	}
}

/*
 * Pulls plain text out of the OFD files listed in a package's DocBody and writes it to the output
 * as UTF-8. Both parse overloads store the ticket, source and output and then run convert. convert
 * reads Main.xml and passes each component to appendBody, which extracts each OFD and reads it
 * with extractText page by page, layer by layer. The settings txt.file.warp and txt.page.warp add
 * line breaks between files and between pages. The source and output are closed after each call.
 */
package ralleza.office.parser.impl;

import ralleza.convert.ParseCode;
import ralleza.io.UnclosedOutputStream;
import ralleza.office.dom.model.DocElement;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.parser.AbstractParser;
import ralleza.office.parser.ParseException;
import ralleza.office.parser.ParserException;
import ralleza.office.parser.XMLHelper;
import ralleza.office.parser.model.CBase;
import ralleza.office.parser.model.CFile;
import ralleza.office.parser.model.DocBody;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * OFD-->TXT转换器
 *
 */
public class TXTParser extends AbstractParser{
	private static Log logger = LogFactory.getLog(TXTParser.class);
	/**
	 * The same CRLF separator is used for breaks between files and between pages.
	 */
	private static final String LINE_BREAK="\r\n";
	private String ticket;
	private OutputStream output;
	private ZipFile source;

	@Override
	public boolean parse(String ticket, ZipFile source, OutputStream output) {
		this.ticket = ticket;
		this.output = new UnclosedOutputStream(output);
		this.source = source;
		return convert();
	}

	@Override
	public File parse(String ticket, ZipFile source, File output) {
		this.ticket = ticket;
		try {
			// A null output gets a temp .txt file. The method returns null instead of the file
			// when no text was produced.
			if(output==null){
				output = newTempFile(this.ticket, ".txt", false);
			}
			this.output = FileUtils.openOutputStream(output);
		} catch (IOException e) {
			throw new ParserException(ParserException.Mask.CREAT_TARGET_FAILED,e);
		}
		this.source = source;
		return convert()?output:null;
	}
	
	private boolean convert(){
		int result = 0;
		try {
			logger.info("开始处理,Ticket:"+this.ticket);
			if(this.source==null){
				logger.error("datasource zip file is null");
				throw new ParseException(ParseCode.PACKAGE_ERROR);
			}
			//打开 Main.xml
			InputStream in = openEntry(this.source, "Main.xml");
			if(in==null){
				throw new ParseException(ParseCode.PACKAGE_ERROR);
			}
			XMLHelper helper = new XMLHelper(in);
			//处理正文
			DocBody docBody = processDocBody(this.source, helper);
			//输出内容缓存
			StringBuilder content = new StringBuilder();
			//解析OFD文件
			if(docBody!=null){
				logger.debug("处理DocBody");
				appendBody(docBody, content);
			}
			//写入输出流
			result = content.length();
			logger.info("转换结果长度 -> "+result);
			// Nothing is written and false is returned when the buffer is empty. With
			// txt.file.warp on, a file with no text still adds "\r\n", so the length is 2 and the
			// result is true.
			if(result>0){
				IOUtils.write(content.toString(),this.output,"UTF-8");
			}
			return result>0;
		}catch(Exception e){
			if(e instanceof ParseException){
				throw (ParseException)e;
			}else{
				throw new ParserException(ParserException.Mask.OTHER_CAUSE,e);
			}
		}finally{
			ZipFile.closeQuietly(this.source);
			IOUtils.closeQuietly(this.output);
			windup();
		}
	}
	
	/**
	 * 解析body中的文档节点
	 */
	private void appendBody(DocBody body,StringBuilder output){
		List<CBase> bases = body.getComponents();
		if(bases==null || bases.isEmpty())return;
		//是否OFD文件之间换行
		boolean fw = isON("txt.file.warp", false);
		//提取OFD组件
		for(CBase base : bases){
			// Only CFile components whose Format is "ofd" (case ignored) are read; all others are
			// logged and skipped.
			if(base instanceof CFile){
				String format = ((CFile)base).getFormat();
				if(format==null || !format.equalsIgnoreCase("ofd")){
					logger.warn("只支持Format为OFD的File节点");
					continue;
				}
				String fileLoc = base.getFileLoc();
				File file = extractFile(this.source, fileLoc, "ofd");
				String s = extractText(file);
				if(s!=null){
					output.append(s);
				}
				//文件之间换行
				if(fw)output.append(LINE_BREAK);
				// The extracted OFD is deleted after its text is read. The file break above is
				// added even when extractText returned null.
				file.delete();
			}else{
				logger.warn("只支持File节点类型");
			}
		}
	}
	
	private String extractText(File ofd){
		// A missing or unreadable file gives null, so it adds no text.
		if(!ofd.exists() || !ofd.isFile() || !ofd.canRead()){
			logger.error("无法读取文件:"+ofd);
			return null;
		}
		Document2 doc2 = new Document2();
		EDFOFDReader reader = new EDFOFDReader(ofd,doc2);
		reader.read();
		reader.close();
		//页面是否换行
		boolean pw = isON("txt.page.warp", false);
		StringBuffer output = new StringBuffer();
		//按顺序提取文本输出
		for(int i=0;i<doc2.getChildCount();i++){
			// Children are cast directly, so the document's children must be Page objects and each
			// page's children must be Layer objects.
			Page page = (Page)doc2.getChild(i);
			for(int j=0;j<page.getChildCount();j++){
				Layer layer = (Layer)page.getChild(j);
				for(int k=0;k<layer.getChildCount();k++){
					DocElement element = (DocElement)layer.getChild(k);
					if(element instanceof TextObject){
						TextObject text = (TextObject)element;
						output.append(text.getText());
					}
				}
			}
			
			// A page break is added only once some text has been collected. For example, pages
			// [empty, "A", empty] give "A\r\n\r\n", while leading empty pages add nothing.
			if(output.length()>0 && pw){
				output.append(LINE_BREAK);
			}
		}
		// The document model is cleared once all text has been collected into the buffer.
		doc2.clearAll();
		return output.toString();
	}
}

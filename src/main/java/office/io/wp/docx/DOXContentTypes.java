/*
 * Reads a package content-types listing and uses it to drive the loading of a word-processing
 * document, and also writes a fixed listing back out. While parsing, startElement collects the
 * PartName of every Override element into partNames. When the Types element closes, endElement
 * reads the document relationships part, then the listed styles, numbering and main document
 * parts. Each of these parts gets its own handler, which shares this part's data source and root
 * directory. All loaded content goes into the TextDocument given to the constructor, while writing
 * ignores that document and emits the same entries every time.
 */
package office.io.wp.docx;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DOXContentTypes extends AbstractPart{
	public static final String	TYPES = "Types";//常量,对应元素的名字
	private static final String DEFAULT="Default";//常量
	private static final String EXTENSION="Extension";//常量
	private static final String CONTENT_TYPE="ContentType";//常量
	private static final String OVERRIDE="Override";//常量
	private static final String PART_NAME="PartName";//常量
	private static final String XMLNS="xmlns";//常量
	private static final String XMLNS_URI="http://schemas.openxmlformats.org/package/2006/content-types";
	/**
	 * Filled in source order by startElement. Duplicates are kept, so a part listed twice is read
	 * twice when Types closes.
	 */
	private List<String>partNames=new ArrayList<>();//各个局部件的名字
	
	/**
	 * Shared target of every part handler created in endElement; the constructor stores it as
	 * given.
	 */
	private TextDocument document=null;
	/**
	 * 构造函数
	 * @param context
	 * @param document
	 */
	public DOXContentTypes(DataSource context,TextDocument document) {	
		this.document=document;
		setDataSource(context);
		// A root of "/" makes absolute part names from the listing, such as "/word/styles.xml",
		// resolve from the package root.
		resolvePrefix("/");//设置修饰符
		setElementName(TYPES);
	}
	/**
	 * 解析一个元素节点,此方法在AbstactPart类中已经实现,此处重写是为了解析不同的元素节点
	 * @param uri 
	 * @param localName 
	 * @param qName 
	 * @param attributes 
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if(TYPES.equalsIgnoreCase(qName)){
			if(isDebugEnabled())System.out.println(getClass().getSimpleName()+"开始解析'"+getTagName()+"'");
		}
		else if(DEFAULT.equalsIgnoreCase(qName)){//元素为Defualt
			String extension=attributes.getValue(EXTENSION);
			if(extension!=null){
				
			}
			String contentType=attributes.getValue(CONTENT_TYPE);
			if(contentType!=null);
		}
		else if(OVERRIDE.equalsIgnoreCase(qName)){//元素为Override
			// Only PartName is kept, so an Override without one adds nothing and its part is never
			// read.
			String partName=attributes.getValue(PART_NAME);
			if(partName!=null){
				partNames.add(partName);
			}
			String contentType=attributes.getValue(CONTENT_TYPE);
		}

	}
	/**
	 * 结束一个元素
	 * @param uri
	 * @param localName
	 * @param qName
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		if(matchesName(TYPES,qName)){
			// The relationships part is read from a fixed path whether or not the listing mentions
			// it, and before any listed part.
			RelationshipsParser relationsPart=new RelationshipsParser(document);
			relationsPart.setDataSource(getDataSource());
			relationsPart.resolvePrefix(getRootDir());
			String rels="/word/_rels/document.xml.rels";
			readPart(rels,relationsPart);
			
			// Three separate passes fix the read order as styles, then numbering, then the main
			// document, whatever order the listing uses. For a listing of document.xml followed by
			// styles.xml, styles.xml is still read first.
			for(int i=0;i<partNames.size();i++){//样式必须在其他文件之前读取
				String name=partNames.get(i);
				if(name.equals("/word/styles.xml")){
					// Names are compared exactly, case included. Other listed parts, such as
					// footnotes or settings, are collected here but never read.
					StylesRootHandler stylesRootParser=new StylesRootHandler(document);
					stylesRootParser.setDataSource(getDataSource());
					stylesRootParser.resolvePrefix(getRootDir());
					readPart(name,stylesRootParser);
				}
			}
			for(int i=0;i<partNames.size();i++){
				String name=partNames.get(i);
				if(name.equals("/word/numbering.xml")){
					NumberingParser numberingParser=new NumberingParser(document);
					numberingParser.setDataSource(getDataSource());
					numberingParser.resolvePrefix(getRootDir());
					readPart(name,numberingParser);
				}
			}
			for(int i=0;i<partNames.size();i++){
				String name=partNames.get(i);
				if(name.equals("/word/document.xml")){
					DocumentPart documentPart=new DocumentPart(document);
					documentPart.setDataSource(getDataSource());
					documentPart.resolvePrefix(getRootDir());
					readPart(name,documentPart);
				}
			}
			// Runs after all three passes, so the message marks the whole document as loaded; it
			// needs a parent handler that has a logger.
			getParentHandler().getLogger().logMessage("读写完成一个文件....",document);//打印完成消息
		}
		// Every end tag, not only Types, is passed on to the base class, after any part reading.
		super.endElement(uri, localName, qName);
	}
	/**
	 * 写出内容类型元素及其各个子元素
	 * @param writer
	 * @param indent
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		// The output is constant: one Types element carrying the content-types namespace, holding
		// two Default entries (rels and xml) and ten Override entries, whichever parts the
		// document actually uses.
		writeText(writer,indent,TYPES);//元素标签
		writeStringAttr(writer,XMLNS,XMLNS_URI);//属性
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/footnotes.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,DEFAULT);
		writeStringAttr(writer,EXTENSION,"rels");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-package.relationships+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,DEFAULT);
		writeStringAttr(writer,EXTENSION,"xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/document.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/styles.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/endnotes.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/docProps/app.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.extended-properties+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/settings.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.settings+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/theme/theme1.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.theme+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/fontTable.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.fontTable+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/word/webSettings.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-officedocument.wordprocessingml.webSettings+xml");
		closeEndTag(writer,indent+1);//结束标签
		writeText(writer,indent+1,OVERRIDE);
		writeStringAttr(writer,PART_NAME,"/docProps/core.xml");
		writeStringAttr(writer,CONTENT_TYPE,"application/vnd.openxmlformats-package.core-properties+xml");
		closeEndTag(writer,indent+1);//结束标签
		closeEndTag(writer, indent);//结束标签
	}

	
	/**
	 * 测试方法
	 * @param args
	 */
	public static void main(String[] args) {
	}


}

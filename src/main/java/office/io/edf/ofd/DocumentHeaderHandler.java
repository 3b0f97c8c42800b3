/*
 * Reads and writes the 版头 section of an official document. During parsing, startElement turns each
 * recognised header field into a DocElement with value 版头 and a new Sentence. It registers a
 * ParagraphHandler for that Sentence and forwards the start event to it, so the field's content is
 * collected there. writeIndent later fetches the elements by the same keys from the document and
 * writes them in a fixed order, placing authority names and mark suffixes inside one 发文机关标识
 * wrapper. Apart from the document and context given to the constructor, the class keeps no state
 * between calls.
 */
package office.io.edf.ofd;

import ralleza.office.clipboard.DocElement;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfficeDocNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.content.ParagraphHandler;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 版头节点解析
 * <br>标记名:版头
 * <br>包含:
 * <br>份号
 * <br>密级
 * <br>保密期限
 * <br>紧急程度
 * <br>发文机关标识
 * <br>发文字号
 * <br>签发人
 */
public class DocumentHeaderHandler extends AbstractPart implements OfdConstants {
	/** 版头节点名称 */
	protected static final String headerTag = "版头";
	/** 份号节点名称 */
	private String copyNumberTag = "份号";
	/** 密级节点名称 */
	private String secretLevelTag = "密级";
	/** 保密期限节点名称 */
	private String secrecyPeriodTag = "保密期限";
	/** 紧急程度节点名称 */
	private String urgencyLevelTag = "紧急程度";
	/** 发文机关标识节点名称 */
	private String issuingAuthorityMarkTag = "发文机关标识";
	/** 发文机关节点名称 */
	private String issuingAuthorityTag = "发文机关";
	/** 标识后缀节点名称 */
	private String markSuffixTag = "标识后缀";
	/** 发文字号节点名称 */
	private String documentNumberTag = "发文字号";
	/** 签发人节点名称 */
	private String issuerTag = "签发人";
	/** 文档读写对象  */
	private Document2 document = null;
	/** 上下文 */
	private OfficeDocNode context = null;

	/**
	 * 构造函数
	 * @param document 文档模型
	 * @param context 上下文
	 */
	public DocumentHeaderHandler(Document2 document, OfficeDocNode context) {
		// The handler answers to 版头; startElement matches the same name to log the section start,
		// and writeIndent writes it as the outer tag.
		setNamespace("http://www.officedocument.org");
		setElementName(headerTag);
		this.document = document;
		this.context = context;
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		 // The section start only logs. Each field branch creates a DocElement, adds it to
		 // context, creates a Sentence and its ParagraphHandler, registers the handler and
		 // forwards this start event to it. Tags matching no branch add nothing, including the
		 // 发文机关标识 wrapper itself; only its 发文机关 and 标识后缀 children are recorded.
		 if (matchesElement(headerTag, qName)) {
			 if(isDebugEnabled())
					System.out.println(
						getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
		 }
		 else if (matchesElement(copyNumberTag, qName)) {       
			 // 设置当前节点              
			DocElement docElement = new DocElement(
				"fenshuxuhao");            
			// Every element from this class gets the value 版头, marking the section it came from.
			docElement.setValue("版头");            
			// The element is stored before any content arrives, so a field with no text still
			// yields an entry holding the new Sentence, and writeIndent writes it.
			context.addElement(docElement);              
			// 创建一个段落对象            
			Sentence paragraph = new Sentence();
			// 将段落对象添加到当前节点中            
			docElement.addParagraph(paragraph);              
			// 创建段落对象的Handler            
			ParagraphHandler handler = 
					new ParagraphHandler(paragraph, document);                  
			// 设置Handler的参数            
			handler.setParent(this);
			// The child handler takes the incoming qName as its name, the same tag that is
			// forwarded to it just below.
			handler.setElementName(qName);            
			// 将段落Handler放入当前类的子集中            
			getContext().addHandler(handler);            
			// 将解析事件传至给段落Handler 
			handler.startElement(namespaceURI, localName, qName, atts);        
		 }          
		 else if (matchesElement(secretLevelTag, qName)) {              
			 // 设置当前节点              
			 DocElement docElement = new DocElement(              
				 "miji");            
			 // 密级 follows the same single-paragraph pattern under its own key.
			 docElement.setValue("版头");            
			 context.addElement(docElement);              
			 // 创建一个段落对象            
			 Sentence paragraph = new Sentence();  
			 // 将段落对象添加到当前节点中            
			 docElement.addParagraph(paragraph);              
			 // 创建段落对象的Handler            
			 ParagraphHandler handler = new ParagraphHandler(paragraph, document);                
			 // 设置Handler的参数            
			 handler.setParent(this);
			 handler.setElementName(qName);            
			 // 将段落Handler放入当前类的子集中            
			 getContext().addHandler(handler);            
			 // 将解析事件传至给段落Handler 
			 handler.startElement(namespaceURI, localName, qName, atts);  
		 } 
	     else if (matchesElement(secrecyPeriodTag, qName)) {
        // 设置当前节点
        DocElement docElement = new DocElement(
        	"baomiqixian");
        // 保密期限 is stored under its own key; writeIndent writes it between 密级 and 紧急程度 whatever the
        // input order.
        docElement.setValue("版头");
        context.addElement(docElement);  
         // 创建一个段落对象
        Sentence paragraph = new Sentence();
         // 将段落对象添加到当前节点中
        docElement.addParagraph(paragraph);  
         // 创建段落对象的Handler
        ParagraphHandler handler = new ParagraphHandler(paragraph, document);
         // 设置Handler的参数
        handler.setParent(this);
        handler.setElementName(qName);
        // 将段落Handler放入当前类的子集中
        getContext().addHandler(handler);
        // 将解析事件传至给段落Handler 
        handler.startElement(namespaceURI, localName, qName, atts);  
     } 
	 else if (matchesElement(urgencyLevelTag, qName)) {              
		 // 设置当前节点              
		 DocElement docElement = new DocElement(              
				 "jinjichengdu");            
		 // 紧急程度 is recorded as one DocElement per occurrence, so repeated tags produce repeated
		 // output blocks.
		 docElement.setValue("版头");            
		 context.addElement(docElement);              
		 // 创建一个段落对象            
		 Sentence paragraph = new Sentence();            
		 // 将段落对象添加到当前节点中            
		 docElement.addParagraph(paragraph);              
		 // 创建段落对象的Handler            
		 ParagraphHandler handler = new ParagraphHandler(paragraph, document);                
		 // 设置Handler的参数            
		 handler.setParent(this);
		 handler.setElementName(qName);            
		 // 将段落Handler放入当前类的子集中            
		 getContext().addHandler(handler);            
		 // 将解析事件传至给段落Handler 
		 handler.startElement(namespaceURI, localName, qName, atts);        
	 } 
	 else if (matchesElement(issuingAuthorityTag, qName)) {              
		 // 设置当前节点              
		 DocElement docElement = new DocElement(              
				 "fawenjiguan");            
		 // Authority names go under key fawenjiguan and are written inside the 发文机关标识 wrapper, not
		 // at header level.
		 docElement.setValue("版头");            
		 context.addElement(docElement);              
		 // 创建一个段落对象            
		 Sentence paragraph = new Sentence();            
		 // 将段落对象添加到当前节点中            
		 docElement.addParagraph(paragraph);              
		 // 创建段落对象的Handler            
		 ParagraphHandler handler = new ParagraphHandler(paragraph, document);                
		 // 设置Handler的参数            
		 handler.setParent(this);
		 handler.setElementName(qName);            
		 // 将段落Handler放入当前类的子集中            
		 getContext().addHandler(handler);            
		 // 将解析事件传至给段落Handler 
		 handler.startElement(namespaceURI, localName, qName, atts);        
	 }     
	 else if (matchesElement(markSuffixTag, qName)) {
         // 设置当前节点
         DocElement docElement = new DocElement(
         	"fawenbiaoji");
         // Mark suffixes use their own key and are written after all authority names, inside the
         // same wrapper.
         docElement.setValue("版头");
         context.addElement(docElement);  
         // 创建一个段落对象
         Sentence paragraph = new Sentence();  
         // 将段落对象添加到当前节点中
         docElement.addParagraph(paragraph);  
         // 创建段落对象的Handler
         ParagraphHandler handler = new ParagraphHandler(paragraph, document);   
         // 设置Handler的参数
         handler.setParent(this);
         handler.setElementName(qName);
         // 将段落Handler放入当前类的子集中
         getContext().addHandler(handler);  
         // 将解析事件传至给段落Handler 
         handler.startElement(namespaceURI, localName, qName, atts);  
      }   
	 else if (matchesElement(issuingAuthorityTag, qName)) {
         // 设置当前节点
		 DocElement docElement = new DocElement(
         	"fawenjiguan");
		 docElement.setValue("版头");
		 context.addElement(docElement);  
         // 创建一个段落对象
         Sentence paragraph = new Sentence();            
         // 将段落对象添加到当前节点中            
         docElement.addParagraph(paragraph);              
         // 创建段落对象的Handler
         ParagraphHandler handler = new ParagraphHandler(paragraph, document);
         // 设置Handler的参数            
         handler.setParent(this);
         handler.setElementName(qName);            
         // 将段落Handler放入当前类的子集中            
         getContext().addHandler(handler);            
         // 将解析事件传至给段落Handler 
         handler.startElement(namespaceURI, localName, qName, atts);        
      }		
	  else if (matchesElement(documentNumberTag, qName)) {       
         // 设置当前节点              
         DocElement docElement = new DocElement(
         	"fawenzihao");           
         // 发文字号 is written after the wrapper group closes.
         docElement.setValue("版头");            
         context.addElement(docElement);              
         // 创建一个段落对象            
         Sentence paragraph = new Sentence();                  
         // 将段落对象添加到当前节点中            
         docElement.addParagraph(paragraph);              
         // 创建段落对象的Handler            
         ParagraphHandler handler = new ParagraphHandler(paragraph, document);              
         // 设置Handler的参数            
         handler.setParent(this);
         handler.setElementName(qName);            
         // 将段落Handler放入当前类的子集中            
         getContext().addHandler(handler);           
         // 将解析事件传至给段落Handler 
         handler.startElement(namespaceURI, localName, qName, atts);        
     } 	 
	  else if (matchesElement(issuerTag, qName)) {              
         // 设置当前节点              
		  DocElement docElement = new DocElement(              
		     "qianfaren");            
		  // 签发人 entries are written last in the header.
		  docElement.setValue("版头");            
		  context.addElement(docElement);              
         // 创建一个段落对象            
         Sentence paragraph = new Sentence();            
         // 将段落对象添加到当前节点中              
         docElement.addParagraph(paragraph);              
         // 创建段落对象的Handler            
         ParagraphHandler handler = new ParagraphHandler(paragraph, document);              
         // 设置Handler的参数            
         handler.setParent(this);
         handler.setElementName(qName);            
         // 将段落Handler放入当前类的子集中            
         getContext().addHandler(handler);          
         // 将解析事件传至给段落Handler 
         handler.startElement(namespaceURI, localName, qName, atts);        
     } 	
	}
	
	/**
	 * 重写父类方法
	 * @see ralleza.office.io.AbstractPart#writeContent(java.io.Writer, int)
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		// Fields are written in a fixed order regardless of input order: 份号, 密级, 保密期限, 紧急程度, the
		// 发文机关标识 group, 发文字号, 签发人. A null lookup skips a field, and each element found gets its
		// own tag block.
		writeText(writer, indent, qualifyName(getElementName()));
		// 写入份号节点及内容
		List<DocElement> fenshuxuhao = document.findElementsByName("fenshuxuhao");
		if(fenshuxuhao!=null){
			for(DocElement element : fenshuxuhao){
				writeText(writer, indent+1, qualifyName(copyNumberTag));
				// When the static OfficialDocumentHandler.writing flag is set, writeEmptyTag is
				// called in place of writeStartTag; writeEndTag follows in either case.
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				// 写入份号内容
				Sentence paragraph = (Sentence) element.getItem(0);
				// The cast just above requires item 0 to be the Sentence added during parsing. A
				// new ParagraphHandler is built over it with writing disabled before writeContent,
				// and this method supplies the surrounding tags.
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入密级节点及内容
		List<DocElement> miji = document.findElementsByName("miji");
		if(miji!=null){
			for(DocElement element : miji){
				writeText(writer, indent+1, qualifyName(secretLevelTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				// 写入密级内容
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入保密期限节点及内容
				List<DocElement> baomiqixian = document.findElementsByName("baomiqixian");
				// Same pattern as the other single-paragraph fields: name, start or empty tag,
				// content at indent+1, end tag.
				if(baomiqixian!=null){
					for(DocElement element : baomiqixian){
						writeText(writer, indent+1, qualifyName(secrecyPeriodTag));
						if(!OfficialDocumentHandler.writing)
							writeStartTag(writer, indent+1);
						else
							writeEmptyTag(writer, indent+1);
						// 写入保密期限内容
						Sentence paragraph = (Sentence) element.getItem(0);
						ParagraphHandler handler = new ParagraphHandler(paragraph, document);
						handler.setParent(this);
						handler.setWriteEnabled(false);
						handler.writeContent(writer, indent+1);
						writeEndTag(writer, indent+1);
					}
				}
		// 写入紧急程度节点及内容
		List<DocElement> jinjicd = document.findElementsByName("jinjichengdu");
		if(jinjicd!=null){
			for(DocElement element : jinjicd){
				writeText(writer, indent+1, qualifyName(urgencyLevelTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				// 写入紧急程度内容
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入发文机关标识节点及内容
		writeText(writer, indent+1, qualifyName(issuingAuthorityMarkTag));
		writeStartTag(writer, indent+1);
		List<DocElement> fawenjiguan = document.findElementsByName("fawenjiguan");
		if(fawenjiguan!=null){
			for(DocElement element : fawenjiguan){
				// Wrapper children sit one level deeper, at indent+2, and their content is written
				// at that level too.
				writeText(writer, indent+2, qualifyName(issuingAuthorityTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+2);
				else
					writeEmptyTag(writer, indent+2);
				// 写入发文机关内容
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+2);
				writeEndTag(writer, indent+2);
			}
			// Suffixes are fetched only inside the authority branch, so parsed suffixes are
			// dropped when the fawenjiguan lookup returns null. Example: one 标识后缀 and no 发文机关
			// gives an empty wrapper.
			List<DocElement> faWenBiaoJi = document.findElementsByName("fawenbiaoji");
			if(faWenBiaoJi!=null){
				for(DocElement element : faWenBiaoJi){
					writeText(writer, indent+2, qualifyName(markSuffixTag));
					if(!OfficialDocumentHandler.writing)
						writeStartTag(writer, indent+2);
					else
						writeEmptyTag(writer, indent+2);
					// 写入标识后缀内容
					Sentence paragraph = (Sentence) element.getItem(0);
					ParagraphHandler handler = new ParagraphHandler(paragraph, document);
					handler.setParent(this);
					handler.setWriteEnabled(false);
					handler.writeContent(writer, indent+2);
					writeEndTag(writer, indent+2);
				}
			}
		}
		// Closes the wrapper at indent+1 whether or not anything was written inside it.
		writeEndTag(writer, indent+1);
		// 写入发文字号节点及内容
		List<DocElement> fawenzihao = document.findElementsByName("fawenzihao");
		if(fawenzihao!=null){
			for(DocElement element : fawenzihao){
				writeText(writer, indent+1, qualifyName(documentNumberTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				// 写入发文字号内容
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入签发人节点及内容
		List<DocElement> qianfaren = document.findElementsByName("qianfaren");
		// A null lookup here leaves the header without 签发人; the closing 版头 tag follows either way.
		if(qianfaren!=null){
			for(DocElement element : qianfaren){
				writeText(writer, indent+1, qualifyName(issuerTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				// 写入签发人内容
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// Closes 版头 opened at the top; unlike the body writer, this method does not flush the
		// writer.
		writeEndTag(writer, indent);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public void finishElement(XmlNodeHandler nodeHandler) {
		// Only delegates to the base class; nothing header-specific happens when a child handler
		// finishes.
		super.finishElement(nodeHandler);
	}

}

/*
 * Reads and writes the 主体 section of an official document. During parsing, startElement turns each
 * recognised child tag into a DocElement under a fixed key and hands its content to a child
 * handler: a ParagraphHandler over a new Sentence, or a WpContainerHandler for 正文. It registers
 * that handler and forwards the same start event to it. The inAttachment flag is set by a 附件 start
 * and cleared by its end, and it decides whether 标题 and 正文 are stored as main or attachment
 * entries. writeIndent later fetches elements from the document by the same keys and writes them
 * in a fixed order, building a fresh handler for each element's content.
 */
package office.io.edf.ofd;

import ralleza.office.clipboard.DocElement;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfficeDocNode;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.content.ParagraphHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 主体结点解析    <br/>
 * 标记：主体  <br/>
 * 包含：  <br/>
 * 标题  <br/>
 * 主送机关  <br/>
 * 正文 <br/>
 * 附注 <br/>
 * 发文机关署名 <br/>
 * 成文日期 <br/>
 *
 */
public class DocumentBodyHandler extends AbstractPart 
		implements OfdConstants {
	/** 主体节点名称 */
	protected static final String mainBodyTag = "主体";
	/** 标题节点名称 */
	private String titleTag = "标题";
	/** 主送机关节点名称 */
	private String mainRecipientTag = "主送机关";
	/** 正文节点名称 */
	private String textTag = "正文";
	/** 附件节点名称 */
	private String attachmentTag = "附件";
	/** 附件标题节点名称 */
	private String titleNameTag = "标题";
	/** 附件正文节点名称 */
	private String textNameTag = "正文";
	/** 发文机关署名节点名称 */
	private String issuingAuthoritySignatureTag = "发文机关署名";
	/** 签发人署名节点名称 */
	private String issuerSignatureTag = "签发人署名";
	/** 成文日期节点名称 */
	private String dateTag = "成文日期";
	/** 印章节点名称 */
	private String sealTag = "印章";
	/** 附注节点名称 */
	private String noteTag = "附注";
	/**文档读写对象*/
	private Document2 document = null;
	/**上下文*/
	private OfficeDocNode context = null;
	/** 附件标记 */
	private boolean inAttachment = false;
	
	/**
	 * 构造函数
	 * @param document 文档模型
	 * @param context 上下文
	 */
	public DocumentBodyHandler(Document2 document, OfficeDocNode context) {
		// The handler answers to 主体; startElement matches the same name to log the section start,
		// and writeIndent writes it as the outer tag.
		setElementName(mainBodyTag);
		setNamespace("http://www.officedocument.org");
		this.document = document;
		this.context = context;
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName,
			Attributes atts) {
		 // The section's own start only logs. Every recognised child follows one pattern: create a
		 // DocElement, add it to context, attach a child handler, register it, then forward this
		 // start event to it. Tags matching no branch are ignored here.
		 if (matchesElement(mainBodyTag, qName)) {
			 if(isDebugEnabled())
					System.out.println(
						getClass().getSimpleName() + "开始解析'" + getElementName() + "'");			
		} 
		 // 标题标记
		 else if (matchesElement(titleTag, qName)) {
			 // titleTag and titleNameTag are both 标题, so inAttachment alone tells a main title
			 // from an attachment title. Example: 附件 then 标题 stores key fujianbiaoti, while a 标题
			 // outside any 附件 stores biaoti.
			 if(!inAttachment){
				 // 设置当前节点
				 DocElement docElement = new DocElement(
				    "biaoti");
				 // Every element added by this class gets the value 主体, marking the section it
				 // came from.
				 docElement.setValue("主体");
				 // The element is stored before any content arrives, so even a tag with no text
				 // yields an entry whose first item is the Sentence created here.
				 context.addElement(docElement);  
				 // 创建一个段落对象
				 Sentence paragraph = new Sentence();
				 // 将段落对象添加到当前节点中
				 docElement.addParagraph(paragraph);  
				 // 创建段落对象的Handler
				 ParagraphHandler handler = new ParagraphHandler(paragraph, document);     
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
			 else{
				 // 设置当前节点
				 DocElement docElement = new DocElement(
				    "fujianbiaoti");
				 docElement.setValue("主体");
				 // Attachment titles use a separate key so that writeIndent can pair each one, by
				 // position, with the attachment body of the same index.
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
		 // 主送机关标记
		  else if (matchesElement(mainRecipientTag, qName)) {
	        // 设置当前节点
        DocElement docElement = new DocElement(
        	"zhusongjiguan");
        // 主送机关 is stored under one key whatever the value of inAttachment.
        docElement.setValue("主体");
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
	  // 正文标记
	  else if (matchesElement(textTag, qName)) {
		  // 正文 gets a WpContainerHandler that fills the DocElement directly, with no Sentence, so
		  // writeIndent reads these entries back through WpContainerHandler instead of getItem(0).
		  if(!inAttachment){
			  // 设置当前节点
				 DocElement docElement = new DocElement(
				    "zhengwen");
				 docElement.setValue("主体");
				 context.addElement(docElement); 
				 // 创建正文容器的Handler
				 WpContainerHandler handler = new WpContainerHandler(document, docElement);
				 // 设置Handler的参数
				 handler.setParent(this);
				 handler.setElementName(qName);
				 // 将Handler放入当前类的子集中
				 getContext().addHandler(handler);  
				 // 将解析事件传至给Handler 
				 handler.startElement(namespaceURI, localName, qName, atts);		
		  }
		  else{
			  // 设置当前节点
				 DocElement docElement = new DocElement(
				    "fujian");
				 docElement.setValue("主体");
				 // Attachment bodies go under key fujian in parse order, and that order is what
				 // writeIndent uses to match them to attachment titles.
				 context.addElement(docElement);
				 // 创建正文容器的Handler
				 WpContainerHandler handler = new WpContainerHandler(document, docElement);
				 // 设置Handler的参数
				 handler.setParent(this);
				 handler.setElementName(qName);
				 // 将Handler放入当前类的子集中
				 getContext().addHandler(handler);  
				 // 将解析事件传至给Handler 
				 handler.startElement(namespaceURI, localName, qName, atts);		
		  }
	} 
	  // 附件标记
	  else if (matchesElement(attachmentTag, qName)) {
			// Only the flag changes, and 附件 itself creates no DocElement. Because the flag is a
			// boolean and not a count, the end of a nested 附件 also clears it for the enclosing
			// one.
			inAttachment = true;			
	} 
	 // 发文机关署名标记
	 else if (matchesElement(issuingAuthoritySignatureTag, qName)) {
        // 设置当前节点
		  DocElement docElement = new DocElement(
		     "fawenjiguanshuming");
		  // Issuing-authority and issuer signatures use different keys; writeIndent writes the
		  // issuer entries only when the issuing-authority lookup returns null.
		  docElement.setValue("主体");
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
	 // 签发人署名标记
	 else if (matchesElement(issuerSignatureTag, qName)) {
		 // 设置当前节点
		  DocElement docElement = new DocElement(
		     "qianfarenshuming");
		  docElement.setValue("主体");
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
	 // 成文日期标记
	 else if (matchesElement(dateTag, qName)) {
        // 设置当前节点
		 DocElement docElement = new DocElement(
		     "chengwenriqi");
		  // The date is parsed like the other single-paragraph fields: one DocElement holding one
		  // Sentence.
		  docElement.setValue("主体");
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
	 // 印章标记
	  else if (matchesElement(sealTag, qName)) {
        // 设置当前节点
		  DocElement docElement = new DocElement(
		     "yinzhang");
		  // Seals are parsed into a Sentence like the text fields. writeIndent can also write
		  // entries under key qianmingzhang in their place, although this class never creates that
		  // key.
		  docElement.setValue("主体");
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
	 // 附注标记
	 else if (matchesElement(noteTag, qName)) {
			// 设置当前节点
		  DocElement docElement = new DocElement(
		     "fuzhu");
		  // The note is the last recognised child; any tag after it that matches no branch adds
		  // nothing.
		  docElement.setValue("主体");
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
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// Only the 附件 end resets the flag. Every end tag, including this one, is still passed to
		// the base class.
		if(matchesElement(attachmentTag, qName)){
			inAttachment = false;
		}
		super.endElement(namespaceURI, localName, qName);
	}
	
	/**
	 * 重写父类方法
	 * @see ralleza.office.io.AbstractPart#writeContent(java.io.Writer, int)
	 */
	@Override @lombok.SneakyThrows
	public void writeIndent(Writer writer, int indent) {
		// Sections are written in a fixed order, independent of parse order: title, recipient,
		// text, attachments, signature, date, seal, note. Each Sentence-based entry writes its
		// name, then a start or empty tag, then its content, then an end tag.
		writeText(writer, indent, qualifyName(getElementName()));
		// 写入标题节点
		List<DocElement> biaotis = document.findElementsByName("biaoti");
		// A null list skips the section, and each element found produces its own 标题 block.
		if(biaotis!=null){
			for(DocElement element : biaotis){
				writeText(writer, indent+1, qualifyName(titleTag));
				// OfficialDocumentHandler.writing is a static flag shared with other handlers.
				// When it is set, writeEmptyTag is called in place of writeStartTag, and
				// writeEndTag is still called afterwards in both cases.
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				// The cast assumes item 0 is the Sentence added during parsing; an element whose
				// first item is anything else throws ClassCastException here.
				Sentence paragraph = (Sentence) element.getItem(0);
				// A new ParagraphHandler is built over the stored Sentence for output and has
				// writing disabled before writeContent. The tags around the content come from this
				// method.
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入主送机关节点
		List<DocElement> zhusongjiguan = document.findElementsByName("zhusongjiguan");
		// Recipients are left out entirely when the document settings report hidden, even if
		// elements were parsed.
		if(zhusongjiguan!=null && !document.getSettings().isHidden()){
			for(DocElement element : zhusongjiguan){
				writeText(writer, indent+1, qualifyName(mainRecipientTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入正文节点
		List<DocElement> zhengwens = document.findElementsByName("zhengwen");
		if(zhengwens!=null){
			// Each body always gets a start tag, whatever the writing flag, and a
			// WpContainerHandler wrapped around the stored element writes its content.
			for(int i=0; i<zhengwens.size(); i++){
				writeText(writer, indent+1, qualifyName(textTag));
				writeStartTag(writer, indent+1);
				WpContainerHandler handler = new WpContainerHandler(document, zhengwens.get(i));
				handler.setParent(this);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入附件节点
		List<DocElement> fujianbiaotis = document.findElementsByName("fujianbiaoti");
		if(fujianbiaotis!=null){
			// The title list drives the attachments, pairing the i-th title with the i-th fujian
			// body. Example: 3 titles and 2 bodies give three 附件 blocks, and the third has only
			// 标题. A body without a matching title is never written.
			for(int i=0; i<fujianbiaotis.size(); i++){
				DocElement docElement = fujianbiaotis.get(i);
				writeText(writer, indent+1, qualifyName(attachmentTag));
				writeStartTag(writer, indent+1);
				writeText(writer, indent+2, qualifyName(titleNameTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+2);
				else
					writeEmptyTag(writer, indent+2);
				Sentence paragraph = (Sentence) docElement.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+2);
				writeEndTag(writer, indent+2);
				// The body list is fetched again on every pass. A null result, or a list shorter
				// than i+1, leaves that attachment without 正文.
				List<DocElement> fujians = document.findElementsByName("fujian");
				if(fujians!=null && i<fujians.size()){
					writeText(writer, indent+2, qualifyName(textNameTag));
					writeStartTag(writer, indent+2);
					WpContainerHandler handler2 = new WpContainerHandler(document, fujians.get(i));
					handler2.setParent(this);
					handler2.writeContent(writer, indent+2);
					writeEndTag(writer, indent+2);
				}
				// Closes the 附件 wrapper at indent+1, after the title and optional body written at
				// indent+2.
				writeEndTag(writer, indent+1);
			}
		}
		// 写入发文机关署名
		List<DocElement> fawenjiguanshuming = document.findElementsByName("fawenjiguanshuming");
		if(fawenjiguanshuming!=null){
			for(DocElement element : fawenjiguanshuming){
				writeText(writer, indent+1, qualifyName(issuingAuthoritySignatureTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		else{
			// When no "fawenjiguanshuming" list is returned, the elements parsed under
			// "qianfarenshuming" are written as 签发人署名 instead.
			List<DocElement> qianfarens = document.findElementsByName("qianfarenshuming");
			if(qianfarens!=null){
				for(DocElement element : qianfarens){
					writeText(writer, indent+1, qualifyName(issuerSignatureTag));
					if(!OfficialDocumentHandler.writing)
						writeStartTag(writer, indent+1);
					else
						writeEmptyTag(writer, indent+1);
					Sentence paragraph = (Sentence) element.getItem(0);
					ParagraphHandler handler = new ParagraphHandler(paragraph, document);
					handler.setParent(this);
					handler.setWriteEnabled(false);
					handler.writeContent(writer, indent+1);
					writeEndTag(writer, indent+1);
				}
			}
		}
		// 写入成文日期
		List<DocElement> chengwenriqi = document.findElementsByName("chengwenriqi");
		if(chengwenriqi!=null){
			for(DocElement element : chengwenriqi){
				writeText(writer, indent+1, qualifyName(dateTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// 写入印章
		List<DocElement> yinzhang = document.findElementsByName("yinzhang");
		if(yinzhang!=null){
			for(DocElement element : yinzhang){
				writeText(writer, indent+1, qualifyName(sealTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}else{
			// qianmingzhang entries are written only when the yinzhang lookup returns null, still
			// under the 印章 tag and still cast to Sentence. An empty but non-null yinzhang list
			// suppresses this fallback.
			List<DocElement> qianmingzhang = document.findElementsByName("qianmingzhang");
			if(qianmingzhang!=null){
				for(DocElement element : qianmingzhang){
					writeText(writer, indent+1, qualifyName(sealTag));
					if(!OfficialDocumentHandler.writing)
						writeStartTag(writer, indent+1);
					else
						writeEmptyTag(writer, indent+1);
					Sentence paragraph = (Sentence) element.getItem(0);
					ParagraphHandler handler = new ParagraphHandler(paragraph, document);
					handler.setParent(this);
					handler.setWriteEnabled(false);
					handler.writeContent(writer, indent+1);
					writeEndTag(writer, indent+1);
				}
			}
		}
		// 写入附注
		List<DocElement> fuzhu = document.findElementsByName("fuzhu");
		// Notes are written last inside the section, after the seal.
		if(fuzhu!=null){
			for(DocElement element : fuzhu){
				writeText(writer, indent+1, qualifyName(noteTag));
				if(!OfficialDocumentHandler.writing)
					writeStartTag(writer, indent+1);
				else
					writeEmptyTag(writer, indent+1);
				Sentence paragraph = (Sentence) element.getItem(0);
				ParagraphHandler handler = new ParagraphHandler(paragraph, document);
				handler.setParent(this);
				handler.setWriteEnabled(false);
				handler.writeContent(writer, indent+1);
				writeEndTag(writer, indent+1);
			}
		}
		// Closes the 主体 tag opened at the top of the method.
		writeEndTag(writer, indent);
		// @lombok.SneakyThrows lets an IOException from this flush escape without a throws clause.
		writer.flush();
	}
}

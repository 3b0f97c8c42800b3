/*
 * Reads and writes the hyperlink-set element. Parsing delegates each hyperlink child to a new
 * io-package Hyperlink that is bound to the document and pushed onto the context, and this handler
 * pops itself when its own closing tag arrives. Writing closes the start tag, wraps each link from
 * the document's list in a writer Hyperlink, and emits it one level deeper.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.Iterator;

import org.xml.sax.Attributes;

/**
 * UOF标准的HyperlinkSet类
 * @function UOF的超级链接集
 */
public class HyperlinkSet extends XmlNodeHandler implements UofNameConstants{
	public static String linkSetTag = "uof:链接集";
	public static String locId = "u0031";

	private UofDocument document;
	public HyperlinkSet(UofDocument document){
		this.document = document;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		// Only the set's own closing tag pops the handler; other closing tags that reach this
		// handler are only logged, and only when indenting is on.
		if (linkSetTag.equalsIgnoreCase(qName)) {
			this.getContext().popHandler();
			if(this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "结束链接集解析" + qName);
		} else if(this.isIndent()){
			System.out.println(this.getClass().getSimpleName() + "结束一个节点" + qName);
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (this.getElementName().equalsIgnoreCase(qName)) {
			if(this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析");
		} else if ("uof:超级链接".equalsIgnoreCase(qName)) {
			Hyperlink sub = new Hyperlink(document);
			sub.setParent(this);
			sub.setElementName(qName);
			this.getContext().pushHandler(sub);
			// The start event is forwarded so the new child also sees its own opening element.
			sub.startElement(uri, localName, qName, attributes);
		} 
	}
	
	@Override
	public void writeIndent(Writer out, int indent) {
		this.writeText(out, indent, linkSetTag);
		this.writeStringAttr(out, "uof:locID", locId);
		this.closeStartTag(out, indent);
		
		Iterator it = document.getLinks().listIterator();
		while(it.hasNext()){
			// The model class has the same simple name as the io-package handler, so it is fully
			// qualified here.
			ralleza.office.dom.document.Hyperlink link = (ralleza.office.dom.document.Hyperlink)it.next();
			new Hyperlink(link).writeIndent(out, indent+1);
		}
		this.writeEndTag(out, indent);
	}
}

/*
 * Handles the hyperlink set. While parsing, it ignores the set element itself and hands each
 * hyperlink element to a new HyperlinkWriter, which it pushes onto the handler stack and passes
 * the same start event. While writing, it emits the set element and lets a HyperlinkWriter write
 * each of the document's links in list order.
 */
package ralleza.office.io.border;

import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.Hyperlink;

/**
 * 解析UOF2中超链接集元素
 */

public class HyperlinkSetWriter extends  AbstractPart {
	private AbstractUofDocument document;
	/**
	 * Links to write. They are fetched from the document on the first writeIndent call and reused
	 * on later calls.
	 */
	private List hyperlinks;
	
	/**超链接集*/
	public static String HYPERLINK_SET_ELEMENT        = "超链:链接集_AA0B";
	public static String SCHEMA_LOCATION_ATTR         = "xsi:schemalocation";
	public static String HYPERLINK_SCHEMA_LOCATION    = "http://schemas.uof.org/cn/2009/hyperlinks D:\\uof\\uof2_schema\\链接集.xsd";
		
	public HyperlinkSetWriter(AbstractUofDocument doc){
		document = doc;
	}

	public HyperlinkSetWriter(AbstractUofDocument doc, DataSource ds){
		document = doc;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// Text collection is switched off on every start event this handler receives, because the
		// set element carries no text of its own.
		super.setCollectText(false);
		if (HYPERLINK_SET_ELEMENT.equalsIgnoreCase(qName)) {	//超链接集，不处理
			if(isDebug()) System.out.println(getClass().getSimpleName() + "开始解析");
		} else if("超链:超级链接_AA0C".equalsIgnoreCase(qName)) {
			HyperlinkWriter parser = new HyperlinkWriter(document);//超链接	
			parser.setParent(this);
			parser.setElementName(qName);					
			getHandlerStack().push(parser);
			parser.startElement(uri, localName, qName, atts);
		}
	}
	
	@Override
	public void writeIndent(Writer out, int indent) {
		// The tag name comes from getElementName(), not from HYPERLINK_SET_ELEMENT, so it is
		// whatever name this part was given.
		writeStartTag(out, indent, getElementName());
		closeStartTag(out, indent);
		if (hyperlinks == null) {
			hyperlinks = document.getLinks();
		}
		for(int i=0;i<hyperlinks.size();i++){
			Hyperlink link = (Hyperlink)hyperlinks.get(i);
			HyperlinkWriter lw = new HyperlinkWriter(document,link);
			lw.writeIndent(out,indent+1);
		}	
		writeEndTag(out,indent);
	}
}

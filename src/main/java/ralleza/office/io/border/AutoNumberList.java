/*
 * Parses the auto numbering collection by handing each numbering child element to a new
 * AbstractNumbering handler pushed onto the dispatcher. It writes the collection back by building
 * one AbstractNumbering for each ParagraphProperties found among the document's elements. The
 * wrapping collection tag is opened only when the document's paragraph element list is non-empty,
 * and the same test decides whether the end tag is written, so the open and close stay paired.
 */
package ralleza.office.io.border;

import app.office.dom.ElementNode;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.UofNameConstants;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Reads and writes the auto numbering collection of a document.
 */
public class AutoNumberList extends XmlNodeHandler implements UofNameConstants {
	public static final String AUTO_NUMBER_LIST_TAG =      "式样:自动编号集_990E";
	private UofDocument context = null;

	public AutoNumberList(UofDocument context) {
		this.context = context;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if ("字:自动编号_4124".equalsIgnoreCase(qName)) {
			AbstractNumbering anum = new AbstractNumbering(context);
			anum.setParent(this) ;
			anum.setElementName(qName) ;
			// The child is pushed first so later events inside it are routed to it, then given its
			// own start tag directly, because that event has already reached this handler.
			getDispatcher().pushHandler( anum ) ;
			anum.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		List lstAutoNumber = context.getParagraphElements();
		if(!lstAutoNumber.isEmpty()){
			writeText(writer, indent,AUTO_NUMBER_LIST_TAG);
			closeStartTag(writer, indent);
		}
		// auto numbering held by paragraph properties
		ElementNode element = null;
		for(int j = 0;j<context.getAllElements().size();j++){
			element = (ElementNode)context.getAllElements().get(j);
			if ( element instanceof ParagraphProperties){
				ParagraphProperties paper = (ParagraphProperties) element ;
				// Each ParagraphProperties gets its own AbstractNumbering, built from that
				// properties object rather than from the document.
				AbstractNumbering anum = new AbstractNumbering(paper);
				anum.setParent(this) ;				
				anum.writeIndent(writer,indent);
			}
		}

		if(!lstAutoNumber.isEmpty()){
			writeEndTag(writer, indent);	
        }
	}
}

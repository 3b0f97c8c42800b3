/*
 * Reads and writes the document's set of page-setup definitions. On read, each child definition
 * element gets a PageDefinitionParser with no holder, so that parser creates and registers a new
 * PageSetupHolder. On write, each PageSetupHolder in the document's element list is written
 * through a PageDefinitionParser, and other elements are passed over.
 */
package ralleza.office.io.edf.drawing;

import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetupHolder;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageSetListParser extends XmlNodeHandler  implements ElementAttrs{
	public static final String PAGE_SET_LIST_TAG = "版:页面设置集";
	public static final String PAGE_SET_LIST_LOC_ID = "f0007";
	
	private Document2 document;
	public PageSetListParser(Document2 document){
		this.document =document;
	}
	
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if(this.getElementName().equals(qName)) {
			if(isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);
			}
			
		}else if(PageDefinitionParser.PAGE_SETTING_TAG.equals(qName)) {
			// A null holder makes the definition parser create its own holder and add it to the
			// document.
			PageDefinitionParser pageParser = new  PageDefinitionParser(null, document);
			pageParser.setParent(this);
			pageParser.setElementName(qName);
			this.getContext().finishElement(pageParser);
			pageParser.startElement(uri, localName, qName, attributes);
		}
	}
	
	@Override
	public void writeIndent(Writer writer, int indet) {
		// The wrapper is written whenever the element list is non-empty. If the list holds no
		// PageSetupHolder, the result is an empty set element.
		if(document.getElementList().size() > 0){
			writeText(writer, indet, PAGE_SET_LIST_TAG);
			writeStringAttr(writer, "uof:locID", PAGE_SET_LIST_LOC_ID);
			closeStartTag(writer, indet);
			
			for(int i = 0; i < document.getElementList().size(); i++){
				ElementNode element = (ElementNode)document.getElementList().get(i);
				if(element instanceof PageSetupHolder){
					PageSetupHolder holder = (PageSetupHolder)element;
					
					PageDefinitionParser pageParser = new  PageDefinitionParser(holder, document);
					pageParser.setParent(this);
					pageParser.writeIndent(writer, indet + 1);
					
				}
			}
			
			writeEnd(writer, indet);
		}
	}
}

/*
 * Reads and writes the document's Forms element. When it meets a Page tag while reading, it looks
 * up the page by its PageID and passes parsing to a new PageHandler, registered as a child of the
 * current context. Writing emits Forms with any namespace declarations and then delegates each
 * page that has form content to a PageHandler.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.XmlNodeHandler;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reads and writes the Forms root across all pages, handing each Page element to a PageHandler (the form page handler, as SinglePageFormsHandler does).
 */
public class FormsHandler extends BaseOfdHandler {
	private static final String FORMS_TAG="Forms";
	private static final String PAGE_TAG="Page";
	private static final String PAGE_ID_ATTR="PageID";

	/**
	 * When this is null, writeIndent writes nothing.
	 */
	private Document2 document;

	public FormsHandler(Document2 document2){

		// The prefix is set before anything else, so the tags written below carry it.
		super.setCurrentPrefix("http://www.ofdspec.org");
		document=document2;
	}

	 @Override
	    public void startElement(String nsURI, String localName, String qName,
	            Attributes attributes)  {
		 super.setRecording(false);
	        if(this.matchesName(FORMS_TAG, qName)){
	        	// The Forms tag does nothing but print a debug line, and only when isIndent is
	        	// true.
	        	if (this.isIndent())
					System.out.println(this.getClass().getSimpleName() + "开始解析"
							+ qName);
	        }else if(this.matchesName(PAGE_TAG, qName)){
	        	//创建PageHandle进入下一层分析
				String pageId = this.getAttributeValue(attributes, PAGE_ID_ATTR);
				// findPageByName may not find the page; that result goes to PageHandler
				// unchecked.
				Page page=document.findPageByName(pageId);
	    		PageHandler pageHandle = new PageHandler(document,page);
	    		pageHandle.setParent(this);
	    		pageHandle.setElementName(qName);
	    		this.getContext().addChild(pageHandle);
	    		// The Page start tag is passed on, so that the new handler sees its own opening
	    		// tag.
	    		pageHandle.startElement(nsURI, localName, qName, attributes);
	        }
	    }

	    @Override
	    public void finishElement(XmlNodeHandler child){
	            super.finishElement(child);
	     }

	 @Override
	 public void writeIndent(Writer writer,int tabs) throws IOException {
		 if(document==null) return;
        writeText(writer, tabs, prefixWithCurrent(FORMS_TAG));
        String nsXml=buildNamespaceDeclarations();
        // Declarations are written only when there are some, so an empty string adds nothing to
        // the tag.
        if (nsXml.length()>0) {
            writeRaw(writer,nsXml);
        };
        this.closeStartTag(writer, tabs);
		int size=document.getChildCount();
		for(int i=0;i<size;i++){
			// Every child of the document is cast to Page.
			Page page=(Page)document.getChild(i);
			 // This is the last type-4 layer, the one that PageHandler.finishElement fills with
			 // form shapes.
			 Layer layer=page.findLastChildOfType((byte) 4);
			 // A page is skipped when it has no such layer or the layer is empty, so Forms can
			 // come out with no Page children.
			 if(layer!=null&& layer.getChildCount()>0){//有Form图层
		    		PageHandler pageHandle = new PageHandler(document,page);
		    		pageHandle.setParent(this);
		    		pageHandle.setElementName(PAGE_TAG);
		    		pageHandle.writeIndent(writer, tabs + 1);
			 }
		}
        writeEndTag(writer, tabs);
	 }
}

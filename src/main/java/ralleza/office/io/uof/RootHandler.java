/*
 * Handles a UofDocument's root element in both directions. writeIndent writes the XML declaration
 * and the root tag with all namespace declarations, language, version and a mimetype chosen from
 * the document's runtime type. It then writes each top-level section in a fixed order, each
 * through its own handler parented to this one, and finally flushes and clears revisions.
 * startElement maps each top-level tag to a new child handler bound to the same document,
 * registers it with the context and forwards the start event. endElement clears font aliases when
 * a body section closes and, for Document2 documents, binds indexed bookmarks when the root
 * closes.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.edf.drawing.LayoutDocument;
import ralleza.office.io.fm.form.ElectronicFormElement;
import ralleza.office.io.pg.elements.PresentationDocument;
import ralleza.office.io.table.Spreadsheet;
import ralleza.office.io.wp.body.TextProcessing;
import office.util.DebugFlags;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

public class RootHandler 
extends XmlNodeHandler
implements UofNameConstants
{
	public static final String ROOT_TAG="uof:UOF";
	public static final String ROOT_LOC_ID="u0000";
	
	public static final String XMLNS_UOF="xmlns:uof";
	public static final String XMLNS_WORDPROC="xmlns:字";
	public static final String XMLNS_GRAPH="xmlns:图";
	public static final String XMLNS_SPREADSHEET="xmlns:表";
	public static final String XMLNS_SLIDESHOW="xmlns:演";
	public static final String XMLNS_EDF="xmlns:版";
	public static final String XMLNS_FORMS="xmlns:表单";
	public static final String XMLNS_DS="xmlns:ds";
	
	/**
	 * Namespace URIs paired with the xmlns prefixes above; writeIndent declares every one of them
	 * on each root element, whatever the document type.
	 */
	public static final String UOF_NS="http://schemas.uof.org/cn/2003/uof";
	public static final String WORDPROC_NS=
		"http://schemas.uof.org/cn/2003/uof-wordproc";
	public static final String GRAPH_NS=
		"http://schemas.uof.org/cn/2003/graph";
	public static final String DSIG_NS=
		"http://www.w3.org/2000/09/xmldsig#";
	public static final String SPREADSHEET_NS=
		"http://schemas.uof.org/cn/2003/uof-spreadsheet";
	public static final String SLIDESHOW_NS=
		"http://schemas.uof.org/cn/2003/uof-slideshow";
	public static final String EDF_NS="http://schemas.uof.org/cn/2009/edf";
	public static final String FORMS_NS=
		"http://schemas.uof.org/cn/2003/uof-forms";
	
	
	
	public static final String LANGUAGE_ATTR="uof:language";
	public static final String VERSION_ATTR="uof:version";
	public static final String LANGUAGE_CN="cn";
	public static final String VERSION_VALUE="1.1";
	
	public static final String XMLNS_XSI="xmlns:xsi";
	public static final String SCHEMA_LOCATION_ATTR="xsi:schemaLocation";
	public static final String UOF_NAMESPACE=UOF_NS;
	
	
	public static final String MIMETYPE_ATTR="uof:mimetype";
	public static final String EXTENSION_TAG="uof:扩展区";
	
	
	/**
	 * The model being written or filled. Every child handler created here gets this same instance,
	 * so sections read separately all land in one document.
	 */
	private UofDocument document=null;
	
	
	public RootHandler(UofDocument document) 
	{
		this.document=document;
		setElementName(ROOT_TAG);
	}//end constructor
	
	
	
	
	@Override
	public void writeIndent(Writer writer,int indent) throws IOException 
	{
		// The XML declaration comes first, at the same indent as the root element.
		writeText(writer,indent,"?xml version=\"1.0\" encoding=\"UTF-8\"?");
		
		writeText(writer,indent,ROOT_TAG);
		writeNamedAttr(writer,"uof:locID",ROOT_LOC_ID);
		writeNamedAttr(writer,XMLNS_UOF,UOF_NS);
		writeNamedAttr(writer,XMLNS_WORDPROC,WORDPROC_NS);
		writeNamedAttr(writer,XMLNS_GRAPH,GRAPH_NS);
		writeNamedAttr(writer,XMLNS_DS,DSIG_NS);
		writeNamedAttr(writer,XMLNS_SPREADSHEET,SPREADSHEET_NS);
		writeNamedAttr(writer,XMLNS_SLIDESHOW,SLIDESHOW_NS);
		writeNamedAttr(writer,XMLNS_EDF,EDF_NS);
		writeNamedAttr(writer,XMLNS_FORMS,FORMS_NS);
		writeNamedAttr(writer,LANGUAGE_ATTR,LANGUAGE_CN);
		writeNamedAttr(writer,VERSION_ATTR,VERSION_VALUE);
		// The first matching type wins, so a document that is both a Workbook and a Presentation
		// is labelled spreadsheet. Any type not listed here falls back to vnd.uof.text.
		if(document instanceof Workbook)
		{
			writeNamedAttr(writer,MIMETYPE_ATTR,"vnd.uof.spreadsheet");
		}
		else if(document instanceof Presentation)
		{
			writeNamedAttr(writer,MIMETYPE_ATTR,"vnd.uof.presentation");
		}
		else if(document instanceof Document2)
		{
			writeNamedAttr(writer,MIMETYPE_ATTR,"vnd.uof.fixedlayout");
		}
		else
		{
			writeNamedAttr(writer,MIMETYPE_ATTR,"vnd.uof.text");
		}
		
		closeStartTag(writer,indent);
		
		// Sections follow in this order: metadata, styles, bookmarks, hyperlinks, objects, user
		// data, body, attachments, signatures. Each is skipped when its source is null.
		if(document.getDocProperties()!=null)
		{
			DocumentPropertiesHandler handler=
				new DocumentPropertiesHandler(document.getDocProperties());
			handler.setParent(this);
			handler.writeIndent(writer,indent+1);
		}//end if
		
		// Styles are written when either the element list or the font list exists, so a document
		// with fonts but no styled elements still gets a style set.
		if((document.getAllElements() != null)||(document.getFontList() != null))
		{
		    StyleSet handler=new StyleSet(document);
		    handler.setParent(this);
		    handler.writeIndent(writer,indent+1);
		}
		
		if(document.getBookmarks()!=null)
		{
		    BookmarkSetHandler handler=new BookmarkSetHandler(document);
		    handler.setParent(this);
		    handler.writeIndent(writer,indent+1);
		}//end if
		
		if(document.getLinks()!=null)
		{
		    HyperlinkSet handler=new HyperlinkSet(document);
		    handler.setParent(this);
		    handler.writeIndent(writer,indent+1);
		}//end if
		
        // One object set covers graphics, images, media, OLE objects and formulas; a single
        // non-null collection is enough to write it.
        if(document.getGraphics()!=null||
        		document.getImages()!=null||
        		document.getMediaList()!=null||
        		document.getOleObjects()!=null||
        		document.getFormulas()!=null)
        {
            ObjectSetHandler handler=new ObjectSetHandler(document);
            handler.setParent(this);
            handler.writeIndent(writer,indent+1);
        }//end if
        
        // Only null is checked here; UserDataSetHandler itself writes nothing for an empty list.
        if(document.getBindings()!=null)
        {
            UserDataSetHandler handler=new UserDataSetHandler(document);
            handler.setParent(this);
            handler.writeIndent(writer,indent+1);
        }
        
		
		// The body checks are separate ifs rather than else-ifs, so a document that implements
		// several of these types gets one body section per type, in this order.
		if(document instanceof TextDocument)
		{
			TextProcessing body=new TextProcessing((TextDocument)document);
			body.setParent(this);
			body.writeIndent(writer,indent+1);
		}//end if
		
		if(document instanceof Workbook)
		{
			Spreadsheet body=new Spreadsheet((Workbook)document);
			body.setParent(this);
			body.writeIndent(writer,indent+1);
		}//end if
		
		if(document instanceof Presentation)
		{
			PresentationDocument body=new PresentationDocument((Presentation)document);
			body.setParent(this);
			body.writeIndent(writer,indent+1);
		}//end if
		
		if(document instanceof Document2)
		{
			LayoutDocument body=new LayoutDocument((Document2)document);
			body.setParent(this);
			body.writeIndent(writer,indent+1);
		}//end if
		
		if(document instanceof FormDocument)
		{
			ElectronicFormElement body=new ElectronicFormElement((FormDocument)document);
			body.setParent(this);
			body.writeIndent(writer,indent+1);
		}//end if

		// Attachments and signatures also need a non-empty collection, unlike the sections above.
		if((document.getAttachments() != null)&&(!document.getAttachments().isEmpty()))
		{
			AttachmentsElement body=new AttachmentsElement(document);
			body.setParent(this);
			body.writeIndent(writer,indent+1);
		}//end if
		
		if((document.getSignatures()!=null)&&(!document.getSignatures().isEmpty()))
		{
			// Signatures are left out entirely in compact mode.
			if(!XmlNodeHandler.isCompact())
			{
				SignatureSet handler=new SignatureSet(document);
				handler.setParent(this);
				handler.writeIndent(writer,indent+1);
			}
		}
		
		writeEndTag(writer,indent);
		
		// Revisions are cleared only after every section has been written and the writer flushed;
		// an IOException thrown above leaves them in place.
		writer.flush();
		document.clearRevisions();
		
	}//end writeIndent()
	
	@Override
	public void startElement(String namespaceURI, 
							String localName, String qName, 
						Attributes attributes) 
	{
		// The root tag itself only logs. Each recognised child tag below gets a new handler that
		// is parented here, named after the tag, registered with the context and given the same
		// start event, so it sees its own opening tag. Unrecognised tags are ignored.
		if(ROOT_TAG.equalsIgnoreCase(qName))
		{
			if(isIndent())
			{
				System.out.println(getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
			}//end if
		}
		else if("uof:元数据".equalsIgnoreCase(qName))
		{
			// The metadata handler is given the document's current properties object, not a new
			// one.
			DocumentPropertiesHandler handler=
				new DocumentPropertiesHandler(document.getDocProperties());
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(namespaceURI,localName,qName,attributes);
		}//end if
		else if("uof:书签集".equalsIgnoreCase(qName))
		{
		    BookmarkSetHandler handler=
		    	new BookmarkSetHandler(document);
		    handler.setParent(this);
		    handler.setElementName(qName);
		    getContext().addChild(handler);
		    handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if(HyperlinkSet.linkSetTag.equalsIgnoreCase(qName))
		{
		    HyperlinkSet handler=new HyperlinkSet(document);
		    handler.setParent(this);
		    handler.setElementName(qName);
		    getContext().addChild(handler);
		    handler.startElement(namespaceURI,localName,qName,attributes);
		}
        else if(ObjectSetHandler.objectSetTag.equalsIgnoreCase(qName))
        {
            ObjectSetHandler handler=
                new ObjectSetHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(namespaceURI,localName,qName,attributes);
        }
        else if("uof:用户数据集".equalsIgnoreCase(qName))
        {
            UserDataSetHandler handler=
                new UserDataSetHandler(document);
            handler.setParent(this);
            handler.setElementName(qName);
            getContext().addChild(handler);
            handler.startElement(namespaceURI,localName,qName,attributes);
        }
		else if("uof:式样集".equalsIgnoreCase(qName))
		{
		    StyleSet handler=
		    	new StyleSet(document);
		    handler.setParent(this);
		    handler.setElementName(qName);
		    getContext().addChild(handler);
		    handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if("uof:签名集".equalsIgnoreCase(qName))
		{
			SignatureSet handler = new SignatureSet(document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(namespaceURI,localName,qName,attributes);
			// The log entry is only made for a TextDocument.
			if(document instanceof TextDocument)
				getContext().getLog().log("处理规则读取完成",(TextDocument)document);
		}
		else if("uof:文字处理".equalsIgnoreCase(qName))
		{
			if(DebugFlags.TRACE) DebugFlags.log("开始文字处理主体内容：");

			// The casts in the body branches assume the document's type matches the body tag. A
			// text body arriving for a Workbook, for example, throws ClassCastException here.
			TextProcessing handler=new TextProcessing((TextDocument)document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
			
			if(DebugFlags.TRACE) DebugFlags.log("完成读取文字处理主体内容：");
		}
		else if("uof:电子表格".equalsIgnoreCase(qName))
		{
			Spreadsheet handler=new Spreadsheet((Workbook)document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if("uof:演示文稿".equalsIgnoreCase(qName))
		{
			PresentationDocument handler=
				new PresentationDocument((Presentation)document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if("uof:版式文档".equalsIgnoreCase(qName))
		{
			LayoutDocument handler=new LayoutDocument((Document2)document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if("uof:电子表单".equalsIgnoreCase(qName))
		{
			ElectronicFormElement handler=new ElectronicFormElement((FormDocument)document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
		}	
		else if(EXTENSION_TAG.equalsIgnoreCase(qName))
		{
			ExtensionHandler handler=new ExtensionHandler(document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if("uof:附件集".equalsIgnoreCase(qName))
		{
			AttachmentsElement handler=new AttachmentsElement(document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
		}
		else if("uof:签名集".equalsIgnoreCase(qName))
		{
			SignatureSet handler=new SignatureSet(document);
			handler.setParent(this);
			handler.setElementName(qName);
			getContext().addChild(handler);
			
			handler.startElement(namespaceURI,localName,qName,attributes);
		}
		
	}//end startElement()
	
	@Override
	public void endElement(String namespaceURI, String localName, String qName) 
	{
	    // Font aliases are cleared when each body section closes; only the text body also clears
	    // revisions at this point.
	    if("uof:文字处理".equalsIgnoreCase(qName))
	    {
	        document.clearFontAliases();
	        document.clearRevisions();
	    }
	    else if("uof:电子表格".equalsIgnoreCase(qName))
	    {
	        document.clearFontAliases();
	    }
	    else if("uof:版式文档".equalsIgnoreCase(qName))
	    {
	        document.clearFontAliases();
	    }
	    else if(ROOT_TAG.equalsIgnoreCase(qName) && document instanceof Document2)
	    {
	        // a bookmark's page, read by its index before the pages, is bound to that page now, so
	        // it follows the page when the pages are appended to another document
	        for(Object entry : document.getBookmarks())
	        {
	            // Only ShapeRef entries with a non-negative index are bound; other entries, and
	            // references with a negative index, are left as they are. This branch runs only
	            // when the root closes on a Document2; for other types the root's close goes
	            // straight to the superclass.
	            if(entry instanceof ShapeRef && ((ShapeRef)entry).getRefIndex() > -1)
	                ((ShapeRef)entry).bind((Document2)document);
	        }
	    }
	    else if("uof:演示文稿".equalsIgnoreCase(qName))
	    {
	        document.clearFontAliases();
	    }
	    
		// Runs for every closing tag, whether handled above or not.
		super.endElement(namespaceURI,localName,qName);
	}//end endElement()
	
}//end class RootHandler

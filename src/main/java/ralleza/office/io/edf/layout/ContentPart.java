/*
 * Root handler for the layout document element. On read, each known child set (drawing parameters,
 * templates, pages, outline) goes to a new handler. That handler gets this part as its parent and
 * the tag as its element name, is passed to the context's finishElement, and then receives the
 * same startElement call so it sees its own opening tag. When the root closes, a load-complete
 * event carrying the model goes to the document. On write, the namespace declarations come first,
 * followed by each child set in order.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 解析版式文档元素
 * <版:版式文档_FD01>
 */
public class ContentPart extends AbstractPart {

	private Document2 model;

	public static final String	FORMAT_DOCUMENT_ELEMENT		= "版:版式文档_FD01";

	public static final String	PAGE_SET_ELEMENT			= "版:页面集_FE70";

	public static final String	TEMPLATE_SET_ELEMENT		= "版:模板集_FE72";
	
	public static final String	DRAWING_PARAMS_SET_ELEMENT	= "版:绘制参数集_FE73";

	public static final String	OUTLINE_ELEMENT			    = "版:大纲_FE76";

	public ContentPart(Document2 model, DataSource data) {
		this.model = model;
		setDataSource(data);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// The root and its direct children carry no text of their own, so recording stays off.
		super.setRecording(false);
		if (FORMAT_DOCUMENT_ELEMENT.equals(qName)) {
			if (isDebugEnabled()) {
				System.out.println(getClass().getSimpleName() + "开始解析" + qName);
			}
		}
		else if (DRAWING_PARAMS_SET_ELEMENT.equals(qName)) {
			PaintParamsSetHandler paramsSet = new PaintParamsSetHandler(model);
			paramsSet.setParent(this);
			paramsSet.setElementName(qName);
			getContext().finishElement(paramsSet);
			paramsSet.startElement(uri, localName, qName, attributes);
		}
		else if (TEMPLATE_SET_ELEMENT.equals(qName)) {
			TemplateSetHandler templatesSet = new TemplateSetHandler(model);
			templatesSet.setParent(this);
			templatesSet.setElementName(qName);
			getContext().finishElement(templatesSet);
			templatesSet.startElement(uri, localName, qName, attributes);
		}
		else if (PAGE_SET_ELEMENT.equals(qName)) {
			// The page set handler is given no second argument here, both when reading and when
			// writing.
			PageSetHandler pages = new PageSetHandler(model, null);
			pages.setParent(this);
			pages.setElementName(qName);
			getContext().finishElement(pages);
			pages.startElement(uri, localName, qName, attributes);
		}
		else if (OUTLINE_ELEMENT.equals(qName)) {
			OutlineHandler sheets = new OutlineHandler(model);
			sheets.setParent(this);
			sheets.setElementName(qName);
			getContext().finishElement(sheets);
			sheets.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (FORMAT_DOCUMENT_ELEMENT.equals(qName)) {
			// The event fires before the superclass handles the closing tag, so listeners receive
			// the model once the whole element has been read.
			getContext().getDocument().fireEvent ("加载完成", model);
		}
		super.endElement(uri, localName, qName);
	}

	@Override
	public void writeIndent (Writer buff, int dent) {
		// 版式文档
		writeText (buff, dent, FORMAT_DOCUMENT_ELEMENT);
		writeAttribute (buff, "xmlns:图", "http://schemas.uof.org/cn/2009/graph");
		writeAttribute (buff, "xmlns:uof", "http://schemas.uof.org/cn/2009/uof");
		writeAttribute (buff, "xmlns:版", "http://schemas.uof.org/cn/2009/graph");
		writeAttribute (buff, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		writeAttribute (buff, "xsi:schemaLocation", "http://schemas.uof.org/cn/2009/wordproc D:/uof/uof2_schema/版.xsd");
		// Ends the start tag so the child sets can be written inside the element.
		closeStartTag (buff, dent);

		// Drawing parameters are always written; the other sets follow only when the model has
		// templates, pages or outline sheets. An empty model therefore produces the root element
		// and its parameter set only.
		PaintParamsSetHandler paramsSet = new PaintParamsSetHandler(model);
		paramsSet.setParent(this);
		paramsSet.write(buff, dent + 1);
		
		if (model.getTemplateCount() > 0) {
			TemplateSetHandler templatesSet = new TemplateSetHandler(model);
			templatesSet.write(buff, dent + 2);			
		}

		if (model.getChildCount() > 0) {
			PageSetHandler pages = new PageSetHandler(model, null);
			pages.write(buff, dent + 1);
		}

		if (model.getSheetCount2() > 0) {
			OutlineHandler sheets = new OutlineHandler(model);
			sheets.write(buff, dent + 1);
		}

		// 闭合
		writeEndBlock(buff, dent);
	}
}

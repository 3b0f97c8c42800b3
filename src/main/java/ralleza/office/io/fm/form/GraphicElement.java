/*
 * Parses and writes the graphic control element of a form, linking a GraphShape to a named graph
 * object held by the page's FormDocument. Parsing creates and attaches a new GraphShape when none
 * was supplied, resolves the image reference by name through the document, registers the result
 * there, and converts the type text with ValueCodec. It then hands the event on to ControlElement.
 * Writing wraps the inherited output in the element markers and emits the reference by display
 * name, followed by the type.
 */
package ralleza.office.io.fm.form;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

public class GraphicElement extends ControlElement {
	public static final String ELEMENT_NAME = "表单:图形";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST_NAME = "属性";
	public static final String IMAGE_REF = "表单:图形引用";
	public static final String IMAGE_TYPE = "表单:图形类型";
	private GraphShape graphic;
	private PanelControl parentContainer;

	public GraphicElement(PanelControl parentContainer, GraphShape graphic) {
		super(graphic);
		this.graphic = graphic;
		this.parentContainer = parentContainer;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// A missing shape is created, added to parentContainer and queued as nextLayoutTask
			// before any attribute is applied to it.
			if (graphic == null) {
				graphic = new GraphShape();
				parentContainer.addElement(graphic);
				nextLayoutTask = graphic;
			}
			String imageRef = attributes.getValue(IMAGE_REF);
			if (imageRef != null) {
				// The page is taken from parentContainer, so that field must be set whenever an
				// image reference is present, even if a shape was passed in.
				FormDocument formDocument = parentContainer.getPage();
				graphic.setGraphObject(formDocument.findGraphicByName(imageRef));
				formDocument.registerGraphObject(graphic.getGraphObject());
			}
			String imageType = attributes.getValue(IMAGE_TYPE);
			if (imageType != null) {
				// An absent type attribute leaves the shape's graph type as it was.
				graphic.setGraphType(ValueCodec.parseSpanCode(imageType));
            }
		}
		// Forwarded for every element, so the shared control attributes are handled by the base
		// class.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer,int indent) {
		writeText(writer, indent, ELEMENT_NAME);
		writeAttribute(writer, "uof:locID", LOC_ID);
        writeAttribute(writer, "uof:attrList", ATTR_LIST_NAME);
        super.writeIndent(writer, indent);
        writeEnd(writer, indent);
	}

	@Override
	public void writeAttributes(Writer writer) {
	
		// The reference is written only when a graph object is attached; the type is always
		// written.
		if (graphic.getGraphObject() != null)
			writeAttribute(writer, IMAGE_REF, graphic.getGraphObject().getDisplayName());
		writeAttribute(writer, IMAGE_TYPE, ValueCodec.formatSpanName(graphic.getGraphType()));
	}
}

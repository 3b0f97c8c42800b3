/*
 * Reads and writes a graphic shape control that refers to a graphic object on the page and carries
 * a shape type. A matching start element creates and attaches a GraphShape if none was supplied,
 * resolves the reference by name through the panel's page, links the found object to that page,
 * and converts the type text with ValueCodec. The superclass then sees every element.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 图形控件
 */
public class ShapeHandler extends FormControlXml {


	/** 图形 */
	public static final String SHAPE = "表单:图形_FF77";

	public static final String SHAPE_REF = "表单:图形引用_FF78";

	public static final String SHAPE_TYPE = "表单:图形类型_FF79";

	private GraphShape shapeModel;
	private PanelControl domModel;

	public ShapeHandler(PanelControl domModel,GraphShape shapeModel) {
		super(shapeModel);
		this.shapeModel=shapeModel;
		this.domModel=domModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			if(shapeModel==null) {
				shapeModel=new GraphShape();
				domModel.addElement(shapeModel);
				formNode=shapeModel;
			}
			String shapeRef = attributes.getValue(SHAPE_REF);
			if (shapeRef != null) {

				// Without a page the reference is dropped, and the shape's graphic object stays as
				// it was.
				FormDocument page=domModel.getPage();
				if(page!=null) {
					shapeModel.setGraphObject(page.findGraphicByName(shapeRef));
					// The object found by the lookup is linked to the page right away, using the
					// value just stored on the shape.
					page.linkObject(shapeModel.getGraphObject());
				}
			}

			String shapeType = attributes.getValue(SHAPE_TYPE);
			if (shapeType != null) {
				// The type text is turned into a code by parseSpanCode, and writeEnd turns it back
				// with formatSpanName.
				shapeModel.setGraphType(ValueCodec.parseSpanCode(shapeType));
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int pos) {
		writeStartTag(writer, pos,SHAPE);
		super.writeIndent(writer, pos);
		writeEndTag(writer, pos);
	}

	@Override
	public void writeEnd(Writer writer) {
		// The reference is written only when a graphic object is present; the type is always
		// written.
		if (shapeModel.getGraphObject() != null) {
			writeAttribute(writer, SHAPE_REF,shapeModel.getGraphObject().getObjectId());
		}
		writeAttribute(writer, SHAPE_TYPE,ValueCodec.formatSpanName(shapeModel.getGraphType()));
	}
}

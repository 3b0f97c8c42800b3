/*
 * Handles a drawing anchor. Writing emits the type attribute, then the anchor properties through
 * AnchorProperties, then a graphic element that names the frame's content by display name, but
 * only when the frame has content. Parsing creates the FrameElement on the opening tag if none was
 * given. It hands anchor-properties elements to an AnchorProperties handler over the frame's
 * properties and resolves the graphic reference through the document's findShape.
 */
package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class DrawingObject extends XmlNodeHandler implements XmlTagNames
{
	public static final String	GRAPHIC_NAME			= "字:锚点";

	public static final String	GRAPHIC_LOC_ID		= "t0110";

	public static final String	IDENTIFIER_TYPE_ATTR_LIST		= "标识符 类型";

	public static final String	GRAPHIC_ELEMENT_NAME		= "字:图形";

	public static final String	GRAPHIC_LOC_ID_2	= "t0120";

	public static final String	GRAPHIC_REF_ATTR_NAME	= "字:图形引用";

	private FrameElement		drawingObject = null;

	/**
	 * Set only once a frame exists, either in the constructor or on the opening tag; the
	 * opening-tag branch writes the type and identifier into it.
	 */
	private FrameProperties			drawingInfo			= null;

	private UofDocument		parentElement			= null;

	public DrawingObject(FrameElement dwo, UofDocument document)
	{
		this.drawingObject = dwo;
		this.parentElement = document;

		if (this.drawingObject != null)
		{
			this.drawingInfo = dwo.createProperties();
		}
	}

	@Override
	public void writeIndent(Writer out, int indent)
	{
		writeText(out, indent, GRAPHIC_NAME);
		writeNamedAttr(out, "uof:locID", GRAPHIC_LOC_ID);
		writeNamedAttr(out, "uof:attrList", IDENTIFIER_TYPE_ATTR_LIST);

		writeNamedAttr(out, "字:类型", ValueMapper.formatWrapType(drawingObject.createProperties().getAnchorMode()));

		closeStartTag(out, indent);

		AnchorProperties anchorAttr = new AnchorProperties(drawingObject.createProperties(), null);

		anchorAttr.writeIndent(out, indent + 1);

		if (drawingObject.getContent() != null)
		{
			writeText(out, indent + 1, GRAPHIC_ELEMENT_NAME);
			writeNamedAttr(out, "uof:locID", GRAPHIC_LOC_ID_2);
			writeNamedAttr(out, "uof:attrList", "图片引用");
			writeNamedAttr(out, GRAPHIC_REF_ATTR_NAME, drawingObject.getContent().getDisplayName());
			writeEndTag(out, indent + 1);
		}

		writeEndTag(out, indent);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
	{
		super.setRecording(false);

		if (getElementName().equalsIgnoreCase(qName))
		{
			if (isIndent())
			{
				System.out.println(this.getClass().getSimpleName() + "开始解析" + "'" + getElementName() + "'");
			}

			if (drawingObject == null)
			{
				// With no frame passed in, one is created on the opening tag so the later branches
				// have a frame to fill.
				drawingObject = new FrameElement();
				
				drawingInfo = drawingObject.createProperties();
			}

			String identType = atts.getValue("字:类型");

			// The 字:类型 value is converted with ValueMapper.parseShapeName; the identifier is kept
			// as alternative text only when present.
			drawingInfo.setAnchorMode(ValueMapper.parseShapeName(identType));

			String identifier = atts.getValue("字:标识符");

			if (identifier != null)
			{
				drawingInfo.setAltText(identifier);
			}
		}
		else if (AnchorProperties.ANCHOR_POINT_ATTR_NAME.equalsIgnoreCase(qName))
		{
			AnchorProperties anchor = new AnchorProperties(drawingObject.createProperties(), parentElement);

			anchor.setParent(this);
			anchor.setElementName(qName);

			this.getContext().addChild(anchor);

			anchor.startElement(namespaceURI, localName, qName, atts);
		}
		else if (GRAPHIC_ELEMENT_NAME.equalsIgnoreCase(qName))
		{
			String rID = atts.getValue(GRAPHIC_REF_ATTR_NAME);

			// Whatever the document's findShape returns for the reference ID becomes the frame's
			// content.
			drawingObject.setContent(parentElement.findShape(rID));
		}
	}

	/**
	 * Returns the frame given to the constructor or, if none was given, the one created when
	 * parsing met the opening tag.
	 */
	public FrameElement getDrawingObject()
	{
		return this.drawingObject;
	}
}

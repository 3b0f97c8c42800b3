/*
 * Reads and writes the frame control element of a form. startElement fills an IFrame model taken
 * from an ItemControl, and the write path emits the same seven attributes back from it. If the
 * handler was built without a frame, parsing creates one, appends it to the parent panel and
 * records it as nextLayoutTask; with an existing frame the parent is not touched. After its own
 * attributes, startElement always forwards to ControlElement. writeIndent wraps the inherited
 * output in the element markers, and writeAttributes supplies the frame-specific attributes, each
 * guarded by hasAttribute.
 */
package ralleza.office.io.fm.form;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.shape.IFrame;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

public class FrameElement extends ControlElement {
	public static final String ELEMENT_NAME = "表单:框架";
	public static final String LOC_ID = "m0001";
	public static final String ATTR_LIST_NAME = "属性";
	public static final String ALIGN = "表单:对齐";
	public static final String TRANSPARENT = "表单:透明";
	public static final String FRAME_URL = "表单:描述框架页面URL";
	public static final String MARGIN_HORIZONTAL = "表单:左右边距";
	public static final String MARGIN_VERTICAL = "表单:上下边距";
	public static final String SHOW_SCROLLBAR = "表单:显示滚动条";
	public static final String SHOW_DOC_URL = "表单:显示文档URL";

	private ItemControl frame;
	/**
	 * Used only when frame is null at parse time, when it receives the newly created control, so
	 * it must be non-null in that case.
	 */
	private PanelControl parent10;

	public FrameElement(PanelControl parent10, ItemControl frame) {
		super(frame);
		this.frame = frame;
		this.parent10 = parent10;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			// Creating and adding the frame here, before newItemModel is called, keeps the model
			// call below from running on null.
			if (frame == null) {
				frame = new ItemControl();
				parent10.addElement(frame);
				this.nextLayoutTask = frame;
			}

			IFrame model = frame.newItemModel();
			String align = attributes.getValue(ALIGN);
			if (align != null) {
				model.setAlign(ValueCodec.parseLayoutCode(align));
			}
			String transparent = attributes.getValue(TRANSPARENT);
			if (transparent != null) {
				// Boolean.valueOf gives true only for "true" in any letter case; any other text,
				// such as "1" or "yes", sets false.
				model.setTransparent(Boolean.valueOf(transparent).booleanValue());
			}
			String frameUrl = attributes.getValue(FRAME_URL);
			if (frameUrl != null) {
				model.setLongDesc(frameUrl);
			}
			String marginWidth = attributes.getValue(MARGIN_HORIZONTAL);
			if (marginWidth != null) {
				// Float.valueOf throws NumberFormatException on text like "5px", and that
				// exception propagates out of startElement.
				model.setMarginWidth(Float.valueOf(marginWidth).floatValue());
			}
			String marginHeight = attributes.getValue(MARGIN_VERTICAL);
			if (marginHeight != null) {
				model.setMarginHeight(Float.valueOf(marginHeight).floatValue());
			}
			String scrolling = attributes.getValue(SHOW_SCROLLBAR);
			if (scrolling != null) {
				model.setScrolling(ValueCodec.parseRenderCode(scrolling));
			}
			String showDocUrl = attributes.getValue(SHOW_DOC_URL);
			if (showDocUrl != null) {
				model.setSrc(showDocUrl);
			}
		}
		// Reached for every element, matching or not, so the base class sees each event as well.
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
		// The model is fetched again from frame, so frame must be set before writing, either by
		// the constructor or by an earlier parse.
		IFrame model = frame.newItemModel();
		if (model.hasAttribute(807403674)) {
			writeAttribute(writer, ALIGN, ValueCodec.formatTargetTypeName(model.getFillMode()));
        }
		if (model.hasAttribute(807403675)) {
			writeAttribute(writer, TRANSPARENT, model.isTransparent());
        }
		if (model.hasAttribute(807403676)) {
			writeAttribute(writer, FRAME_URL, model.getLongDesc());
        }
		if (model.hasAttribute(807403677)) {
			writeAttribute(writer, MARGIN_HORIZONTAL, model.getMarginWidth());
        }
		if (model.hasAttribute(807403678)) {
			writeAttribute(writer, MARGIN_VERTICAL, model.getMarginHeight());
        }
		if (model.hasAttribute(807403679)) {
			writeAttribute(writer, SHOW_SCROLLBAR, ValueCodec.formatRenderName(model.getScrolling()));
        }
		if (model.hasAttribute(807403680)) {
			writeAttribute(writer, SHOW_DOC_URL, model.getSrc());
        }
	}
}

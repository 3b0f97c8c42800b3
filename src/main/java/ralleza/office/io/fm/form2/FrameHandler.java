/*
 * Reads and writes the frame part of a form control: alignment, transparency, description URL,
 * margins, scroll-bar mode and document URL. startElement creates an ItemControl and attaches it
 * to the panel when none was supplied, fills its IFrame model from the element's attributes, then
 * always hands the event on to the superclass. writeIndent wraps the superclass output in the
 * frame tags, and writeEnd emits each frame attribute that the model reports as present.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.IFrame;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FrameHandler extends FormControlXml {
	/** 框架 */
	public static final String FRAME = "表单:框架";

	/** 对齐 */
	public static final String ALIGN = "表单:对齐";

	/** 透明 */
	public static final String TRANSPARENT = "表单:透明";

	/** 描述框架页面URL */
	public static final String DESCRIPTION_URL = "表单:描述框架页面URL";

	/** 左右边距 */
	public static final String PADDING_LEFT_RIGHT = "表单:左右边距";

	/** 上下边距 */
	public static final String PADDING_TOP_BOTTOM = "表单:上下边距";

	/** 显示滚动条 */
	public static final String SHOW_SCROLLBAR = "表单:显示滚动条";

	/** 显示文档URL */
	public static final String SHOW_DOCUMENT_URL = "表单:显示文档URL";

	/**
	 * May start null, in which case a matching startElement creates it; writeEnd dereferences it,
	 * so it must be set before writing.
	 */
	private ItemControl frameModel;
	/**
	 * Panel that receives a newly created frame control; used only when frameModel is null.
	 */
	private PanelControl domModel;

	public FrameHandler(PanelControl domModel,ItemControl frameModel) {
		super(frameModel);
		this.frameModel=frameModel;
		this.domModel=domModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			// Pointing the inherited formNode at the new control matters because the constructor
			// passed null to the superclass in this case.
			if(frameModel==null) {
				frameModel=new ItemControl();
				domModel.addElement(frameModel);
				formNode=frameModel;
			}

			// 数据模型
			IFrame fm=frameModel.newItemModel();

			String align = attributes.getValue(ALIGN);
			if (align != null) {
				// Alignment text is turned into a layout code; writeEnd turns the model's fill
				// mode back into the same layout text.
				fm.setAlign(ValueCodec.parseLayoutCode(align));
			}
			String transparent = attributes.getValue(TRANSPARENT);
			if (transparent != null) {
				// Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1"
				// become false.
				fm.setTransparent(Boolean.valueOf(transparent));
			}
			String longDesc = attributes.getValue(DESCRIPTION_URL);
			if (longDesc != null) {
				fm.setLongDesc(longDesc);
			}

			String marginWidth = attributes.getValue(PADDING_LEFT_RIGHT);
			if (marginWidth != null) {
				// Margins are parsed as floats, so "4" and "4.5" are both accepted, but
				// non-numeric text throws NumberFormatException and stops processing of the
				// element.
				fm.setMarginWidth(Float.valueOf(marginWidth));
			}
			String marginHeight = attributes.getValue(PADDING_TOP_BOTTOM);
			if (marginHeight != null) {
				fm.setMarginHeight(Float.valueOf(marginHeight));
			}
			String scrolling = attributes.getValue(SHOW_SCROLLBAR);
			if (scrolling != null) {
				fm.setScrolling(ValueCodec.parseRenderCode(scrolling));
			}
			String src = attributes.getValue(SHOW_DOCUMENT_URL);
			if (src != null) {
				fm.setSrc(src);
			}
		}
		// Runs for every element, matching or not, so the superclass handles the shared control
		// attributes and any other elements.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int pos) {
		// The tags are written around the superclass output, so whatever the superclass writes
		// ends up inside the frame element.
		writeStartTag(writer, pos,FRAME);
		super.writeIndent(writer, pos);
		writeEndTag(writer, pos);
	}

	@Override
	public void writeEnd(Writer writer) {
		IFrame fm=frameModel.newItemModel();

		// Each attribute is written only when hasAttribute reports its fixed key. Transparency and
		// margins are passed as typed values, while the codes are turned back into text through
		// ValueCodec.
		if(fm.hasAttribute(Integer.valueOf(807403674))) {
			writeAttribute(writer, ALIGN,ValueCodec.formatTargetTypeName(fm.getFillMode()));
		}
		if(fm.hasAttribute(Integer.valueOf(807403675))) {
			writeAttribute(writer, TRANSPARENT,fm.isTransparent());
		}
		if(fm.hasAttribute(Integer.valueOf(807403676))) {
			writeAttribute(writer, DESCRIPTION_URL,fm.getLongDesc());
		}
		if(fm.hasAttribute(Integer.valueOf(807403677))) {
			writeAttribute(writer, PADDING_LEFT_RIGHT,fm.getMarginWidth());
		}
		if(fm.hasAttribute(Integer.valueOf(807403678))) {				
			writeAttribute(writer, PADDING_TOP_BOTTOM,fm.getMarginHeight());

		}
		if(fm.hasAttribute(Integer.valueOf(807403679))) {
			writeAttribute(writer, SHOW_SCROLLBAR,ValueCodec.formatRenderName(fm.getScrolling()));
		}
		if(fm.hasAttribute(Integer.valueOf(807403680))) {
			writeAttribute(writer, SHOW_DOCUMENT_URL,fm.getSrc());
		}
	}
}

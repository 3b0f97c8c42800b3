/*
 * Reads and writes a form panel: a group of form controls with its own positioning, margins and
 * alignment. On read, the panel's own start tag fills the group's LayoutProperties from
 * attributes, first creating and attaching the group if none was supplied. Each recognised child
 * tag gets a fresh model object and a matching handler that reads it, after which the model is
 * appended to the group. On write, writeIndent walks the group's children and picks a handler for
 * each by model type, while writeEnd emits the layout attributes. The group held in container is
 * the state shared by both directions and by every child handler.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LayoutProperties;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;
import ralleza.office.dom.shape.CellElement;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * uof xml handler for the 【表单:面板】 element
 */
public class FormPanel extends FormControlHandler {
	public static final String PANEL_TAG = "表单:面板";
	/**
	 * Fixed values written as uof:locID and uof:attrList on every panel start tag.
	 */
	public static final String LOC_ID_VALUE = "m0001";
	public static final String ATTR_LIST_VALUE = "属性";

	// 属性
	public static final String POSITION_TYPE = "表单:定位方式";
	/**
	 * These attribute names, together with the positioning name above, are read by startElement
	 * into the group's LayoutProperties and written back by writeEnd.
	 */
	public static final String LEFT_MARGIN = "表单:左边距";
	public static final String TOP_MARGIN = "表单:上边距";
	public static final String RIGHT_MARGIN = "表单:右边距";
	public static final String BOTTOM_MARGIN = "表单:下边距";
	public static final String HORIZONTAL_ALIGN = "表单:水平对齐";
	public static final String VERTICAL_ALIGN = "表单:垂直对齐";

	/**
	 * Group that receives every child model; it stays null until the panel's own start tag creates
	 * one, unless the constructor was given one.
	 */
	private GroupElement container = null;
	/**
	 * Used only when container is null, to attach the newly created group.
	 */
	private PanelControl parent;

	/**
	 * A null container makes startElement create the group and add it to parent; a non-null one is
	 * filled in place and is not added to parent by this class.
	 */
	public FormPanel(PanelControl parent, GroupElement container) {
		super(container);
		this.container = container;
		this.parent = parent;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// The group is created only on the panel's own tag. Every child branch below
			// dereferences container, so that tag must arrive first or those branches throw
			// NullPointerException.
			if (container == null) {
				container = new GroupElement();
				parent.addElement(container);
				// nextLayoutTask is inherited from FormControlHandler and is pointed at the group
				// only when the group was created here.
				this.nextLayoutTask = container;
			}
			// Each attribute below is applied only when present, so a missing attribute leaves the
			// current layout value unchanged.
			LayoutProperties layout = container.getPadding();
			// 属性
			String positioning = attributes.getValue(POSITION_TYPE);
			if (positioning != null) {
				// Positioning and both alignments are converted through ValueCodec, and writeEnd
				// turns them back into text with ValueCodec format methods.
				layout.setPositioning(ValueCodec.parseTargetTypeCode(positioning));
			}
			String marginLeft = attributes.getValue(LEFT_MARGIN);
			if (marginLeft != null) {
				// Float.valueOf turns text such as "12.5" into 12.5f; non-numeric text throws
				// NumberFormatException out of this callback.
				layout.setMarginLeft(Float.valueOf(marginLeft));
			}
			String marginTop = attributes.getValue(TOP_MARGIN);
			if (marginTop != null) {
				layout.setMarginTop(Float.valueOf(marginTop));
			}
			String marginRight = attributes.getValue(RIGHT_MARGIN);
			if (marginRight != null) {
				layout.setMarginRight(Float.valueOf(marginRight));
			}
			String marginBottom = attributes.getValue(BOTTOM_MARGIN);
			if (marginBottom != null) {
				layout.setMarginBottom(Float.valueOf(marginBottom));
			}
			String ha = attributes.getValue(HORIZONTAL_ALIGN);
			if (ha != null) {
				layout.setHorizontalAlign(ValueCodec.parseDisplayMode(ha));
			}
			String va = attributes.getValue(VERTICAL_ALIGN);
			if (va != null) {
				layout.setVerticalAlign(ValueCodec.parseStyleCode(va));
			}
		} else if ("表单:标签".equals(qName)) {
			// Every child branch follows the same order: build the model, wrap it in its handler
			// with container as parent, name the handler, register it with the context, forward
			// this start tag so the handler reads its own attributes, then add the model to
			// container. As UploadButton shows, a handler given a non-null model skips its own
			// create-and-add step, so the add at the end of each branch is what attaches the model
			// here.
			TextBox l = new TextBox();
			LabelElement label = new LabelElement(container, l);
			label.setParent(this);
			label.setElementName(qName);
			this.getContext().finishElement(label);
			// Forwarded only after setElementName, so the child's own-tag check matches this
			// qName.
			label.startElement(uri, localName, qName, attributes);
			this.container.addElement(l);
		} else if ("表单:文本框".equals(qName)) {
			LabelCell l = new LabelCell();
			FormTextBox text = new FormTextBox(container, l);
			text.setParent(this);
			text.setElementName(qName);
			this.getContext().finishElement(text);
			text.startElement(uri, localName, qName, attributes);
			container.addElement(l);
		} else if ("表单:多行文本框".equals(qName)) {
			SymbolCell m = new SymbolCell();
			MultiLineTextField multixt = new MultiLineTextField(container, m);
			multixt.setParent(this);
			multixt.setElementName(qName);
			getContext().finishElement(multixt);
			multixt.startElement(uri, localName, qName, attributes);
			container.addElement(m);
		} else if ("表单:按钮".equals(qName)) {
			// The model class is fully qualified because this package has its own ButtonElement
			// handler class; the same applies to the check box, label and component models below.
			ralleza.office.dom.shape.ButtonElement b = new ralleza.office.dom.shape.ButtonElement();
			ButtonElement bu = new ButtonElement(container, b);
			bu.setParent(this);
			bu.setElementName(qName);
			getContext().finishElement(bu);
			bu.startElement(uri, localName, qName, attributes);
			container.addElement(b);
		} else if ("表单:单选框".equals(qName)) {
			RadioGroup r = new RadioGroup();
			SingleChoiceElement o = new SingleChoiceElement(container, r);
			o.setParent(this);
			o.setElementName(qName);
			getContext().finishElement(o);
			o.startElement(uri, localName, qName, attributes);
			container.addElement(r);
		} else if ("表单:多选框".equals(qName)) {
			ralleza.office.dom.shape.CheckBoxElement c = new ralleza.office.dom.shape.CheckBoxElement();
			CheckBoxElement ch = new CheckBoxElement(container, c);
			ch.setParent(this);
			ch.setElementName(qName);
			getContext().finishElement(ch);
			ch.startElement(uri, localName, qName, attributes);
			container.addElement(c);
		} else if ("表单:图像".equals(qName)) {
			ImageShape i = new ImageShape();
			ImageElement ima = new ImageElement(container, i);
			ima.setParent(this);
			ima.setElementName(qName);
			getContext().finishElement(ima);
			ima.startElement(uri, localName, qName, attributes);
			container.addElement(i);
		} else if ("表单:上传按钮".equals(qName)) {
			// The upload button's model is a FileBrowseControl; UploadButton stores its file
			// settings on the upload control that this model creates.
			FileBrowseControl u = new FileBrowseControl();
			UploadButton upload = new UploadButton(container, u);
			upload.setParent(this);
			upload.setElementName(qName);
			getContext().finishElement(upload);
			upload.startElement(uri, localName, qName, attributes);
			container.addElement(u);
		} else if ("表单:下拉列表".equals(qName)) {
			ComboBox c = new ComboBox();
			DropDownElement drop = new DropDownElement(container, c);
			drop.setParent(this);
			drop.setElementName(qName);
			getContext().finishElement(drop);
			drop.startElement(uri, localName, qName, attributes);
			container.addElement(c);
		} else if ("表单:直线".equals(qName)) {
			LineShape l = new LineShape();
			LineElement line = new LineElement(container, l);
			line.setParent(this);
			line.setElementName(qName);
			getContext().finishElement(line);
			line.startElement(uri, localName, qName, attributes);
			container.addElement(l);
		} else if ("表单:列表".equals(qName)) {
			ListBox l = new ListBox();
			ListControl lx = new ListControl(container, l);
			lx.setParent(this);
			lx.setElementName(qName);
			getContext().finishElement(lx);
			lx.startElement(uri, localName, qName, attributes);
			container.addElement(l);
		} else if ("表单:超链接".equals(qName)) {
			HyperlinkTextBox h = new HyperlinkTextBox();
			HyperlinkElement hy = new HyperlinkElement(container, h);
			hy.setParent(this);
			hy.setElementName(qName);
			getContext().finishElement(hy);
			hy.startElement(uri, localName, qName, attributes);
			container.addElement(h);
		} else if ("表单:日期".equals(qName)) {
			CalendarCell d = new CalendarCell();
			DateElement date = new DateElement(container, d);
			date.setParent(this);
			date.setElementName(qName);
			getContext().finishElement(date);
			date.startElement(uri, localName, qName, attributes);
			container.addElement(d);
		} else if ("表单:时间".equals(qName)) {
			StyledTextCell sc = new StyledTextCell();
			TimeField time = new TimeField(container, sc);
			time.setParent(this);
			time.setElementName(qName);
			getContext().finishElement(time);
			time.startElement(uri, localName, qName, attributes);
			container.addElement(sc);
		} else if ("表单:重复表".equals(qName)) {
			ListElement l = new ListElement();
			RepeatTableHandler r = new RepeatTableHandler(container, l);
			r.setParent(this);
			r.setElementName(qName);
			getContext().finishElement(r);
			r.startElement(uri, localName, qName, attributes);
			container.addElement(l);
		} else if ("表单:条形码".equals(qName)) {
			WidgetModel wi = new WidgetModel();
			BarcodeField bar = new BarcodeField(container, wi);
			bar.setParent(this);
			bar.setElementName(qName);
			getContext().finishElement(bar);
			bar.startElement(uri, localName, qName, attributes);
			container.addElement(wi);
		} else if ("表单:字处理".equals(qName)) {
			LabelNode n = new LabelNode();
			AppletElement appe = new AppletElement(container, n);
			appe.setParent(this);
			appe.setElementName(qName);
			getContext().finishElement(appe);
			appe.startElement(uri, localName, qName, attributes);
			container.addElement(n);
		} else if ("表单:版式".equals(qName)) {
			CellElement e= new CellElement();
			FormPluginElement fep = new FormPluginElement(container, e);
			fep.setParent(this);
			fep.setElementName(qName);
			getContext().finishElement(fep);
			fep.startElement(uri, localName, qName, attributes);
			container.addElement(e);
		} else if ("表单:电子表格".equals(qName)) {
			ralleza.office.dom.shape.LabelElement e = new ralleza.office.dom.shape.LabelElement();
			ElectronicTableHandler t = new ElectronicTableHandler(container, e);
			t.setParent(this);
			t.setElementName(qName);
			getContext().finishElement(t);
			t.startElement(uri, localName, qName, attributes);
			container.addElement(e);
		} else if ("表单:表格".equals(qName)) {
			Table t=new Table();
			TableHandler table = new TableHandler(container, t);
			table.setParent(this);
			table.setElementName(qName);
			getContext().finishElement(table);
			table.startElement(uri, localName, qName, attributes);
			container.addElement(t);
		} else if ("表单:图形".equals(qName)) {
			GraphShape s = new GraphShape();
			GraphicElement g = new GraphicElement(container, s);
			g.setParent(this);
			g.setElementName(qName);
			getContext().finishElement(g);
			g.startElement(uri, localName, qName, attributes);
			container.addElement(s);
		} else if ("表单:业务组件".equals(qName)) {
			ralleza.office.dom.shape.ComponentElement co = new ralleza.office.dom.shape.ComponentElement();
			ComponentElement com = new ComponentElement(container, co);
			com.setParent(this);
			com.setElementName(qName);
			getContext().finishElement(com);
			com.startElement(uri, localName, qName, attributes);
			container.addElement(co);
		} else if ("表单:框架".equals(qName)) {
			ItemControl i = new ItemControl();
			FrameElement frame = new FrameElement(container, i);
			frame.setParent(this);
			frame.setElementName(qName);
			getContext().finishElement(frame);
			frame.startElement(uri, localName, qName, attributes);
			container.addElement(i);
		}
		// Every start event, whether the panel's own or a child's, is also passed to
		// FormControlHandler, after any child handler has been set up and has read it.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		this.writeText(writer, indent, PANEL_TAG);
		this.writeStringAttr(writer, "uof:locID", LOC_ID_VALUE);
		this.writeStringAttr(writer, "uof:attrList", ATTR_LIST_VALUE);
		// Runs after the two fixed attributes and before the child loop, so anything it writes
		// comes between them.
		super.writeIndent(writer, indent);
		// Each child is dispatched by runtime type, and the first matching instanceof check picks
		// the handler. If one model type extends another, the earlier check wins. A child that
		// matches no branch produces no output.
		for (int i = 0; i < container.getChildCount(); i++) {
			// The type-to-handler pairs mirror the read dispatch in startElement, and each child
			// is wrapped in a fresh handler and written at one deeper indent.
			if (container.getChild(i) instanceof TextBox) {
				LabelElement label = new LabelElement(container, (TextBox) container.getChild(i));
				label.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof LabelCell) {
				FormTextBox text = new FormTextBox(container, (LabelCell) container.getChild(i));
				text.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof SymbolCell) {
				MultiLineTextField multi = new MultiLineTextField(container, (SymbolCell) container.getChild(i));
				multi.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof ralleza.office.dom.shape.ButtonElement) {
				ButtonElement bu = new ButtonElement(container, (ralleza.office.dom.shape.ButtonElement) container.getChild(i));
				bu.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof RadioGroup) {
				SingleChoiceElement single = new SingleChoiceElement(container, (RadioGroup) container.getChild(i));
				single.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof ralleza.office.dom.shape.CheckBoxElement) {
				CheckBoxElement ch = new CheckBoxElement(container, (ralleza.office.dom.shape.CheckBoxElement) container.getChild(i));
				ch.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof ImageShape) {
				ImageElement im = new ImageElement(container, (ImageShape) container.getChild(i));
				im.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof FileBrowseControl) {
				UploadButton upload = new UploadButton(container, (FileBrowseControl) container.getChild(i));
				upload.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof ComboBox) {
				DropDownElement dr = new DropDownElement(container, (ComboBox) container.getChild(i));
				dr.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof LineShape) {
				LineElement li = new LineElement(container, (LineShape) container.getChild(i));
				li.writeIndent(writer, indent + 1);
			} else if (container.getChild(i) instanceof ListBox) {
				ListControl con = new ListControl(container, (ListBox) container.getChild(i));
				con.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof HyperlinkTextBox) {
				HyperlinkElement h = new HyperlinkElement(container, (HyperlinkTextBox) container.getChild(i));
				h.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof CalendarCell) {
				DateElement d = new DateElement(container, (CalendarCell) container.getChild(i));
				d.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof StyledTextCell) {
				TimeField time = new TimeField(container, (StyledTextCell) container.getChild(i));
				time.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof ListElement) {
				RepeatTableHandler r = new RepeatTableHandler(container, (ListElement) container.getChild(i));
				r.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof WidgetModel) {
				BarcodeField bar = new BarcodeField(container, (WidgetModel) container.getChild(i));
				bar.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof LabelNode) {
				AppletElement ap = new AppletElement(container, (LabelNode) container.getChild(i));
				ap.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof CellElement) {
				FormPluginElement fo = new FormPluginElement(container, (CellElement) container.getChild(i));
				fo.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof ralleza.office.dom.shape.LabelElement) {
				ElectronicTableHandler e = new ElectronicTableHandler(container, (ralleza.office.dom.shape.LabelElement) container.getChild(i));
				e.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof Table) {
				TableHandler t = new TableHandler(container, (Table) container.getChild(i));
				t.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof GraphShape) {
				GraphicElement graph = new GraphicElement(container, (GraphShape) container.getChild(i));
				graph.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof ralleza.office.dom.shape.ComponentElement) {
				ComponentElement com = new ComponentElement(container, (ralleza.office.dom.shape.ComponentElement) container.getChild(i));
				com.writeIndent(writer, indent + 1);
			} else if(container.getChild(i) instanceof ItemControl) {
				FrameElement frame = new FrameElement(container, (ItemControl) container.getChild(i));
				frame.writeIndent(writer, indent + 1);
			}
		}
		// The closing tag comes after the loop, so every child element is nested inside the panel.
		this.writeClose(writer, indent);
	}

	@Override
	public void writeEnd(Writer writer) {
		// Each layout attribute is written only when layout holds its key; a layout with none of
		// these keys writes no attributes here.
		LayoutProperties layout = container.getPadding();
		if (layout.containsKey(1342201857)) {
			// Positioning is read back through getFillMode and converted to text with
			// formatTargetTypeName.
			this.writeStringAttr(writer, POSITION_TYPE, ValueCodec.formatTargetTypeName(layout.getFillMode()));
		}
		if (layout.containsKey(1342201858)) {
			// writeFloatAttr writes the stored float margin under the same attribute name that
			// startElement reads.
			this.writeFloatAttr(writer, LEFT_MARGIN, layout.getMarginLeft());
		}
		if (layout.containsKey(1342201860)) {
			this.writeFloatAttr(writer, TOP_MARGIN, layout.getMarginTop());
		}
		if (layout.containsKey(1342201859)) {
			this.writeFloatAttr(writer, RIGHT_MARGIN, layout.getMarginRight());
		}
		if (layout.containsKey(1342201861)) {
			this.writeFloatAttr(writer, BOTTOM_MARGIN, layout.getMarginBottom());
		}
		if (layout.containsKey(1342201862)) {
			// The alignments are formatted with the ValueCodec counterparts of the parse methods
			// used in startElement.
			this.writeStringAttr(writer, HORIZONTAL_ALIGN, ValueCodec.formatDisplayMode(layout.getHorizontalAlign()));
		}
		if (layout.containsKey(1342201863)) {
			this.writeStringAttr(writer, VERTICAL_ALIGN, ValueCodec.formatStyleValue(layout.getVerticalAlign()));
		}
	}
}

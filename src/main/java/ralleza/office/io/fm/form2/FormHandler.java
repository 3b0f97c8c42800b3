/*
 * Reads a form's content element from SAX start events into a DocumentControl and writes that
 * control back out as XML. On read, the container tag sets layout values on the form's padding
 * properties. Each known child tag builds a model object and a matching handler, registers the
 * handler, lets it read the tag's attributes, and then attaches the object to the form. On write,
 * the content tag is opened, the inherited part is written, and each child is dispatched by
 * runtime type to a freshly built handler of the same kind. writeEnd supplies the layout
 * attributes, emitting only those whose key is present in the padding map.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LayoutProperties;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RepeatBlock;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单容器
 */
public class FormHandler extends FormControlXml {
	/**
	 * The same strings are matched on read and emitted on write, so changing one changes the file
	 * format in both directions.
	 */
	public static final String FORM_CONTENT_TAG = "表单:表单内容_FF00";
	public static final String POSITION_MODE_ATTR = "表单:定位方式_FF54";
	public static final String LEFT_MARGIN_ATTR = "表单:左边距_FF55";
	public static final String TOP_MARGIN_ATTR = "表单:上边距_FF56";
	public static final String RIGHT_MARGIN_ATTR = "表单:右边距_FF57";
	public static final String BOTTOM_MARGIN_ATTR = "表单:下边距_FF58";
	public static final String HORIZONTAL_ALIGN_ATTR = "表单:水平对齐";
	public static final String VERTICAL_ALIGN_ATTR = "表单:垂直对齐";

	/**
	 * Used only to register a form that this handler creates itself.
	 */
	private FormDocument document;
	/**
	 * The form being filled or written. It may be null at construction, in which case the
	 * container tag creates it. Child tags dereference it, so the container tag or a passed-in
	 * form must come before any child tag.
	 */
	private DocumentControl form;

	public FormHandler(FormDocument document, DocumentControl form) {
		super(form);
		this.document = document;
		this.form = form;
	}

	@Override
	public void startElement(String uri, String localName, String tag,
			Attributes attr) {
		// Only the tag name set on this handler matches here. An absent attribute leaves the
		// earlier layout value as it is.
		if (getTagName().equals(tag)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ tag);
			}
			if (form == null) {
				form = new DocumentControl();
				document.addChild(form, null); // 添加到集合中
				// formNode is an inherited field; it is set here because super(form) ran while
				// form was still null.
				formNode = form; // 表单节点
			}
			// Layout values go into the object returned by getPadding, which writeEnd later reads
			// back when writing.
			LayoutProperties style = form.getPadding(); // 布局属性
			String value = attr.getValue(POSITION_MODE_ATTR); // 定位方式
			if (value != null) {
				style.setPositioning(ValueCodec.parseTargetTypeCode(value));
			}
			value = attr.getValue(LEFT_MARGIN_ATTR); // 左边距
			if (value != null) {
				// Float.valueOf accepts text such as "12.5" or "-3". On non-numeric text it throws
				// NumberFormatException, which propagates out of startElement, so the remaining
				// attributes and super.startElement are skipped.
				style.setMarginLeft(Float.valueOf(value));
			}
			value = attr.getValue(TOP_MARGIN_ATTR); // 上边距
			if (value != null) {
				style.setMarginTop(Float.valueOf(value));
			}
			value = attr.getValue(RIGHT_MARGIN_ATTR); // 右边距
			if (value != null) {
				style.setMarginRight(Float.valueOf(value));
			}
			value = attr.getValue(BOTTOM_MARGIN_ATTR); // 下边距
			if (value != null) {
				style.setMarginBottom(Float.valueOf(value));
			}
			value = attr.getValue(HORIZONTAL_ALIGN_ATTR); // 水平对齐
			if (value != null) {
				// The two alignments go through different ValueCodec parsers; writeEnd uses
				// formatDisplayMode and formatStyleName for them.
				style.setHorizontalAlign(ValueCodec.parseDisplayMode(value));
			}
			value = attr.getValue(VERTICAL_ALIGN_ATTR); // 垂直对齐
			if (value != null) {
				style.setVerticalAlign(ValueCodec.parseStyleCode(value)); // 垂直对齐
			}
		} else if ("表单:标签_FF30".equals(tag)) { // 标签
			TextBox object = new TextBox(); // 标签控件
			// Each branch pairs one tag with one model class and one handler class, and
			// writeIndent uses the same pairs in reverse. A new control type therefore needs a
			// branch in both methods.
			LabelHandler base = new LabelHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:文本框_FF36".equals(tag)) { // 文本框
			LabelCell object = new LabelCell(); // 文本框控件
			TextFieldHandler base = new TextFieldHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:多行文本框_FF40".equals(tag)) { // 多行文本框
			SymbolCell object = new SymbolCell(); // 多行文本框控件
			TextAreaControl base = new TextAreaControl(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:按钮_FF59".equals(tag)) { // 按钮
			ButtonElement object = new ButtonElement(); // 按钮控件
			ButtonHandler base = new ButtonHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:单选框_FF6A".equals(tag)) { // 单选框
			RadioGroup object = new RadioGroup(); // 单选框控件
			RadioElement base = new RadioElement(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:多选框_FF62".equals(tag)) { // 多选框
			CheckBoxElement object = new CheckBoxElement(); // 多选框控件
			CheckBoxHandler base = new CheckBoxHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:图像_FF72".equals(tag)) { // 图像
			ImageShape object = new ImageShape(); // 图像控件
			ImageHandler base = new ImageHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:上传按钮_FF7A".equals(tag)) { // 上传按钮
			FileBrowseControl object = new FileBrowseControl(); // 上传按钮控件
			UploadButtonReader base = new UploadButtonReader(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:下拉列表_FF80".equals(tag)) { // 下拉列表
			ComboBox object = new ComboBox(); // 下拉列表控件
			DropDownHandler base = new DropDownHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:直线".equals(tag)) { // 直线
			LineShape object = new LineShape(); // 直线控件
			LineHandler base = new LineHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:列表_FF92".equals(tag)) { // 列表
			ListBox object = new ListBox(); // 列表控件
			// The handler class here shares its simple name with the imported model class
			// ListElement used by the repeat table branch, so the handler is named with its full
			// package.
			ralleza.office.io.fm.form2.ListElement base = new ralleza.office.io.fm.form2.ListElement(
					form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:超链接_FF9A".equals(tag)) { // 超链接
			HyperlinkTextBox object = new HyperlinkTextBox(); // 超链接控件
			HyperlinkElement base = new HyperlinkElement(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:日期_FF9D".equals(tag)) { // 日期
			CalendarCell object = new CalendarCell(); // 日期控件
			DateElement base = new DateElement(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:时间_FFA4".equals(tag)) { // 时间
			StyledTextCell object = new StyledTextCell(); // 时间控件
			DateTimeControl base = new DateTimeControl(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:重复表_FFAE".equals(tag)) { // 重复表
			// ListElement here is the imported model class, not the handler of the same name in
			// this package.
			ListElement object = new ListElement(); // 重复表控件
			RepeatTable base = new RepeatTable(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:条形码_FFBA".equals(tag)) { // 条形码
			WidgetModel object = new WidgetModel(); // 条形码控件
			BarcodeControl base = new BarcodeControl(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:字处理类型".equals(tag)) { // 字处理类型
			LabelNode object = new LabelNode(); // 字处理类型控件
			AppletControl base = new AppletControl(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:版式类型".equals(tag)) { // 版式类型
			CellElement object = new CellElement(); // 版式类型控件
			VersionElement base = new VersionElement(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:电子表格类型".equals(tag)) { // 电子表格类型
			LabelElement object = new LabelElement(); // 电子表格类型控件
			ElectronicTableType base = new ElectronicTableType(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:表格_FF46".equals(tag)) { // 表格
			Table object = new Table(); // 表格控件
			// Table is both an imported model class and a handler class in this package, so the
			// handler is written with its full package name.
			ralleza.office.io.fm.form2.Table base = new ralleza.office.io.fm.form2.Table(
					form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:图形_FF77".equals(tag)) { // 图形
			GraphShape object = new GraphShape(); // 图形控件
			ShapeHandler base = new ShapeHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:业务组件_FFC1".equals(tag)) { // 业务组件
			ComponentElement object = new ComponentElement(); // 业务组件控件
			ComponentHandler base = new ComponentHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:框架".equals(tag)) { // 框架
			ItemControl object = new ItemControl(); // 框架控件
			FrameHandler base = new FrameHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:重复块".equals(tag)) { // 重复块
			RepeatBlock object = new RepeatBlock(); // 重复块控件
			FormBlockHandler base = new FormBlockHandler(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		} else if ("表单:面板".equals(tag)) { // 面板
			GroupElement object = new GroupElement(); // 面板控件
			FormPanelReader base = new FormPanelReader(form, object);
			base.setParent(this); // 父对象成员
			base.setTagName(tag); // 节点名称
			getHandlers().add(base); // 添加到集合中
			base.startElement(uri, localName, tag, attr);
			form.addElement(object); // 添加部件
		}
		// This runs for every tag, including the container and each child tag, after the branch
		// above has done its part.
		super.startElement(uri, localName, tag, attr);
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		writeStartTag(writer, level, FORM_CONTENT_TAG);
		// The inherited part is written after the start tag opens and before any child, and the
		// content element closes only after all children.
		super.writeIndent(writer, level); // 写出公共部分
		// Each child goes to the first branch whose instanceof test it passes, so where one model
		// type extends another, the earlier branch wins. A child matching no branch is skipped
		// with no output. A new handler is built for each child instead of reusing the ones
		// registered while reading, and every child is written one level deeper than the content
		// element.
		for (int i = 0; i < form.getChildCount(); i++) {
			if (form.getChild(i) instanceof TextBox) {
				LabelHandler form2_label = new LabelHandler(form,
						(TextBox) form.getChild(i));
				form2_label.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof LabelCell) {
				TextFieldHandler form2_text_field = new TextFieldHandler(form,
						(LabelCell) form.getChild(i));
				form2_text_field.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof SymbolCell) {
				TextAreaControl form2_text_area = new TextAreaControl(form,
						(SymbolCell) form.getChild(i));
				form2_text_area.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ButtonElement) {
				ButtonHandler form2_button = new ButtonHandler(form,
						(ButtonElement) form.getChild(i));
				form2_button.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof RadioGroup) {
				RadioElement form2_radio_button = new RadioElement(form,
						(RadioGroup) form.getChild(i));
				form2_radio_button.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof CheckBoxElement) {
				CheckBoxHandler form2_check_box = new CheckBoxHandler(form,
						(CheckBoxElement) form.getChild(i));
				form2_check_box.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ImageShape) {
				ImageHandler form2_image = new ImageHandler(form,
						(ImageShape) form.getChild(i));
				form2_image.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof FileBrowseControl) {
				UploadButtonReader form2_upload_button = new UploadButtonReader(
						form, (FileBrowseControl) form.getChild(i));
				form2_upload_button.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ComboBox) {
				DropDownHandler form2_drop_down = new DropDownHandler(form,
						(ComboBox) form.getChild(i));
				form2_drop_down.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof LineShape) {
				LineHandler form2_line = new LineHandler(form,
						(LineShape) form.getChild(i));
				form2_line.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ListBox) {
				// As in startElement, the handler is named in full to keep it apart from the
				// imported ListElement model class tested on the repeat table branch.
				ralleza.office.io.fm.form2.ListElement form2_list = new ralleza.office.io.fm.form2.ListElement(
						form, (ListBox) form.getChild(i));
				form2_list.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof HyperlinkTextBox) {
				HyperlinkElement form2_hyperlink = new HyperlinkElement(form,
						(HyperlinkTextBox) form.getChild(i));
				form2_hyperlink.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof CalendarCell) {
				DateElement form2_date = new DateElement(form,
						(CalendarCell) form.getChild(i));
				form2_date.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof StyledTextCell) {
				DateTimeControl form2_time = new DateTimeControl(form,
						(StyledTextCell) form.getChild(i));
				form2_time.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ListElement) {
				RepeatTable form2_repeat_table = new RepeatTable(form,
						(ListElement) form.getChild(i));
				form2_repeat_table.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof WidgetModel) {
				BarcodeControl form2_barcode = new BarcodeControl(form,
						(WidgetModel) form.getChild(i));
				form2_barcode.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof LabelNode) {
				AppletControl form2_applet = new AppletControl(form,
						(LabelNode) form.getChild(i));
				form2_applet.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof CellElement) {
				VersionElement form2_version = new VersionElement(form,
						(CellElement) form.getChild(i));
				form2_version.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof LabelElement) {
				ElectronicTableType form2_electronic_table = new ElectronicTableType(
						form, (LabelElement) form.getChild(i));
				form2_electronic_table.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof Table) {
				ralleza.office.io.fm.form2.Table form2_table = new ralleza.office.io.fm.form2.Table(
						form, (Table) form.getChild(i));
				form2_table.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof GraphShape) {
				ShapeHandler form2_shape = new ShapeHandler(form,
						(GraphShape) form.getChild(i));
				form2_shape.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ComponentElement) {
				ComponentHandler form2_component = new ComponentHandler(form,
						(ComponentElement) form.getChild(i));
				form2_component.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof ItemControl) {
				FrameHandler form2_frame = new FrameHandler(form,
						(ItemControl) form.getChild(i));
				form2_frame.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof RepeatBlock) {
				FormBlockHandler form2_form_block = new FormBlockHandler(form,
						(RepeatBlock) form.getChild(i));
				form2_form_block.writeIndent(writer, level + 1);
			} else if (form.getChild(i) instanceof GroupElement) {
				FormPanelReader form2_panel = new FormPanelReader(form,
						(GroupElement) form.getChild(i));
				form2_panel.writeIndent(writer, level + 1);
			}
		}
		writeEndTag(writer, level);
	}

	@Override
	public void writeEnd(Writer writer) {
		// This emits attributes only and opens no tag, so it relies on a start tag already being
		// open on the writer. Each attribute is written only when the padding map holds an entry
		// for its key, so values never set stay out of the output instead of being written as
		// defaults.
		LayoutProperties style = form.getPadding(); // 布局属性
		if (style.containsKey(Integer.valueOf(1342201857))) { // 定位方式
			writeAttribute(
					writer,
					POSITION_MODE_ATTR,
					ValueCodec.formatTargetTypeName(style
							.getFillMode()));
		}
		// The margins are passed to writeAttribute as the layout object returns them, with no
		// formatting step in this method.
		if (style.containsKey(Integer.valueOf(1342201858))) { // 左边距
			writeAttribute(writer, LEFT_MARGIN_ATTR,
					style.getMarginLeft());
		}
		if (style.containsKey(Integer.valueOf(1342201860))) { // 上边距
			writeAttribute(writer, TOP_MARGIN_ATTR,
					style.getMarginTop());
		}
		if (style.containsKey(Integer.valueOf(1342201859))) { // 右边距
			writeAttribute(writer, RIGHT_MARGIN_ATTR,
					style.getMarginRight());
		}
		if (style.containsKey(Integer.valueOf(1342201861))) { // 下边距
			writeAttribute(writer, BOTTOM_MARGIN_ATTR,
					style.getMarginBottom());
		}
		// The alignments are turned back into text with the ValueCodec format methods that pair
		// the parsers used in startElement.
		if (style.containsKey(Integer.valueOf(1342201862))) { // 水平对齐
			writeAttribute(writer, HORIZONTAL_ALIGN_ATTR,
					ValueCodec.formatDisplayMode(style.getHorizontalAlign()));
		}
		if (style.containsKey(Integer.valueOf(1342201863))) { // 垂直对齐
			writeAttribute(writer, VERTICAL_ALIGN_ATTR,
					ValueCodec.formatStyleName(style.getVerticalAlign()));
		}
	}

	/**
	 * Expects the form to have at least one child. The cast throws ClassCastException when that
	 * first child is not a ControlBase. Child order is the order writeIndent writes them in.
	 */
	public ControlBase getFirstControl() {
		return (ControlBase) form.getChild(0);
	}
}

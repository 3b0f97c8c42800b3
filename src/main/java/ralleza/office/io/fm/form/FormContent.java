/*
 * Parses and writes the form content element, the container that holds a form's controls, backed
 * by a DocumentControl. On its own start tag, startElement reads layout attributes into the
 * container's padding properties. On each recognised control tag it builds a model object and a
 * matching handler registered with the parsing context, then adds the model to the container.
 * writeIndent reverses this by choosing a handler for each child from its model type, while
 * writeEnd emits only the layout attributes marked as set. Parsing and writing therefore depend on
 * the same pairing of control tag, model class and handler class.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.dom.shape.DocumentControl;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LayoutProperties;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RepeatBlock;
import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 
 * 表单：表单内容
 * 
 * 表单应用文档中的控件容器。<br>
 */
public class FormContent extends ContainerHandler {
	/**
	 * Element name written by writeIndent; the name matched while parsing comes from
	 * getElementName().
	 */
	public static final String CONTENT_ELEMENT = "表单:表单内容";
	
	/**
	 * Fixed values emitted as uof:locID and uof:attrList on the start tag.
	 */
	public static final String LOC_ID14 = "m0001";
	public static final String ATTR_LIST = "属性";
	
	/**
	 * Layout attribute names, each read in startElement and written in writeEnd only when set.
	 */
	public static final String POSITION_ATTR = "表单:定位方式";
	
	public static final String LEFT_INDENT_ATTR = "表单:左边距";
	
	public static final String TOP_INDENT_ATTR = "表单:上边距";
	
	public static final String RIGHT_INDENT_ATTR = "表单:右边距";
	
	public static final String BOTTOM_INDENT_ATTR = "表单:下边距";
	
	public static final String HORIZONTAL_ALIGN_ATTR = "表单:水平对齐";
	
	public static final String VERTICAL_ALIGN_ATTR = "表单:垂直对齐";
		
	/**
	 * Model that receives every parsed child control and whose children are walked on output; it
	 * may be null until this handler's own start tag creates it.
	 */
	private DocumentControl container;
	
	private FormDocument builder;
	
	//******************构造器*******************
	
	/**
	 * 构造器
	 * 
	 * @param builder 表单文档
	 * @param container 控件容器
	 */
	public FormContent(FormDocument builder, DocumentControl container) {
		super(container);
		this.builder = builder;
		this.container = container;
	}

	/**
	 * 
	 * 解析表单内容节点及其子控件节点
	 * 
	 *
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Only this handler's own element carries layout attributes; every other recognised tag
		// below is a child control.
		if (this.getElementName().equals(qName)) {
			// Prints a trace line when isIndent() is true.
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点" + qName);
			}
			// When no container was supplied, one is created, added to the builder with a null
			// second argument and stored in nextLayoutTask; a supplied container is used as is.
			if (container == null) {
				container = new DocumentControl();
				builder.addChild(container, null);
				nextLayoutTask = container;
			}
			//解析属性列表
			LayoutProperties layoutProperties = container.getPadding();
			// Each layout attribute overwrites only when present. Margins go through
			// Float.valueOf, so "12.5" yields 12.5f, while a non-numeric value such as "12pt"
			// throws NumberFormatException and stops parsing of this element.
			String value;
			value = attributes.getValue(POSITION_ATTR);
			if (null != value)
			layoutProperties.setPositioning(
					ValueCodec.parseTargetTypeCode(value));

			value = attributes.getValue(LEFT_INDENT_ATTR);
			if (null != value)
			layoutProperties.setMarginLeft(Float.valueOf(value).floatValue());

			value = attributes.getValue(TOP_INDENT_ATTR);
			if (null != value)
			layoutProperties.setMarginTop(Float.valueOf(value).floatValue());

			value = attributes.getValue(RIGHT_INDENT_ATTR);
			if (null != value)
			layoutProperties.setMarginRight(Float.valueOf(value).floatValue());

			value = attributes.getValue(BOTTOM_INDENT_ATTR);
			if (null != value)
			layoutProperties.setMarginBottom(Float.valueOf(value).floatValue());
			
			// Horizontal and vertical alignment use different decoders, parseDisplayMode and
			// parseAlignCode, and writeEnd pairs them with formatDisplayMode and formatStyleValue
			// respectively.
			value = attributes.getValue(HORIZONTAL_ALIGN_ATTR);
			if (null != value)
			layoutProperties.setHorizontalAlign(ValueCodec.parseDisplayMode(value));
			
			value = attributes.getValue(VERTICAL_ALIGN_ATTR);
			if (null != value)
			layoutProperties.setVerticalAlign(ValueCodec.parseAlignCode(value));
		}
		// 子控件处理器
		else if ("表单:标签".equals(qName)) {
			// Every control branch follows the same steps: build the model, wrap it in a handler
			// bound to this container, make this handler its parent, give it the tag as its
			// element name, register it with the context, forward the current start event, and add
			// the model to the container. The handler is created after this event was dispatched,
			// so the direct startElement call is how it reads this tag's own attributes.
			TextBox textBox = new TextBox();
			LabelElement textBoxElement = new LabelElement(container, textBox);
			textBoxElement.setParent(this);
			textBoxElement.setElementName(qName);
			getContext().addHandler(textBoxElement);
			textBoxElement.startElement(uri, localName, qName, attributes);
			container.addElement(textBox);
		}
		else if ("表单:文本框".equals(qName)) {
			// A text box tag maps to a LabelCell model, and the write loop turns each LabelCell
			// back into a FormTextBox handler.
			LabelCell cell = new LabelCell();
			FormTextBox textBoxElement = new FormTextBox(container, cell);
			textBoxElement.setParent(this);
			textBoxElement.setElementName(qName);
			getContext().addHandler(textBoxElement);
			textBoxElement.startElement(uri, localName, qName, attributes);
			container.addElement(cell);
		}
		else if ("表单:多行文本框".equals(qName)) {
			// A multi-line text box maps to SymbolCell; this pairing has to stay in step with the
			// SymbolCell test in writeIndent.
			SymbolCell symbolCell = new SymbolCell();
			MultiLineTextField multiLineTextField = new MultiLineTextField(
					container, symbolCell);
			multiLineTextField.setParent(this);
			multiLineTextField.setElementName(qName);
			getContext().addHandler(multiLineTextField);
			multiLineTextField.startElement(uri, localName, qName, attributes);
			container.addElement(symbolCell);
		}
		else if ("表单:按钮".equals(qName)) {
			// The model class is fully qualified because this package's ButtonElement handler has
			// the same simple name; the unqualified name here refers to the handler.
			ralleza.office.dom.shape.ButtonElement button = new ralleza.office.dom.shape.ButtonElement();
			ButtonElement buttonElement = new ButtonElement(container, button);
			buttonElement.setParent(this);
			buttonElement.setElementName(qName);
			getContext().addHandler(buttonElement);
			buttonElement.startElement(uri, localName, qName, attributes);
			container.addElement(button);
		}
		else if ("表单:单选框".equals(qName)) {
			// Radio choice tags map to RadioGroup models.
			RadioGroup radioGroup = new RadioGroup();
			SingleChoiceElement singleChoiceElement = new SingleChoiceElement(
					container, radioGroup);
			singleChoiceElement.setParent(this);
			singleChoiceElement.setElementName(qName);
			getContext().addHandler(singleChoiceElement);
			singleChoiceElement.startElement(uri, localName, qName, attributes);
			container.addElement(radioGroup);
		}
		else if ("表单:多选框".equals(qName)) {
			// The same name clash as the button: the qualified CheckBoxElement is the model, and
			// the local CheckBoxElement is the handler.
			ralleza.office.dom.shape.CheckBoxElement checkBox = new ralleza.office.dom.shape.CheckBoxElement();
			CheckBoxElement checkBoxElement = new CheckBoxElement(container, checkBox);
			checkBoxElement.setParent(this);
			checkBoxElement.setElementName(qName);
			getContext().addHandler(checkBoxElement);
			checkBoxElement.startElement(uri, localName, qName, attributes);
			container.addElement(checkBox);
		}
		else if ("表单:图像".equals(qName)) {
			ImageShape shape = new ImageShape();
			ImageElement imageElement = new ImageElement(container, shape);
			imageElement.setParent(this);
			imageElement.setElementName(qName);
			getContext().addHandler(imageElement);
			imageElement.startElement(uri, localName, qName, attributes);
			container.addElement(shape);
		}
		else if ("表单:上传按钮".equals(qName)) {
			// Upload button tags map to FileBrowseControl models.
			FileBrowseControl control = new FileBrowseControl();
			UploadButton upload = new UploadButton(container, control);
			upload.setParent(this);
			upload.setElementName(qName);
			getContext().addHandler(upload);
			upload.startElement(uri, localName, qName, attributes);
			container.addElement(control);
		}
		else if ("表单:下拉列表".equals(qName)) {
			// Drop-down list tags map to ComboBox, while the list tag further down maps to
			// ListBox.
			ComboBox comboBox = new ComboBox();
			DropDownElement element = new DropDownElement(container, comboBox);
			element.setParent(this);
			element.setElementName(qName);
			getContext().addHandler(element);
			element.startElement(uri, localName, qName, attributes);
			container.addElement(comboBox);
		}
		else if ("表单:直线".equals(qName)) {
			LineShape line = new LineShape();

			LineElement lineElement = new LineElement(container, line);
			lineElement.setParent(this);
			lineElement.setElementName(qName);
			getContext().addHandler(lineElement);
			lineElement.startElement(uri, localName, qName, attributes);

			// Adding after the forwarded call means the child's attributes are already applied
			// when it joins the container; if the handler throws, the model is never added.
			container.addElement(line);
		}
		else if ("表单:列表".equals(qName)) {
			ListBox listBox = new ListBox();
			ListControl listControl = new ListControl(container, listBox);
			listControl.setParent(this);
			listControl.setElementName(qName);
			getContext().addHandler(listControl);
			listControl.startElement(uri, localName, qName, attributes);
			container.addElement(listBox);
		}
		else if ("表单:超链接".equals(qName)) {
			HyperlinkTextBox hyperlinkTextBox = new HyperlinkTextBox();
			HyperlinkElement hyperlink = new HyperlinkElement(container, hyperlinkTextBox);
			hyperlink.setParent(this);
			hyperlink.setElementName(qName);
			getContext().addHandler(hyperlink);
			hyperlink.startElement(uri, localName, qName, attributes);
			container.addElement(hyperlinkTextBox);
		}
		else if ("表单:日期".equals(qName)) {
			// Date tags map to CalendarCell and time tags to StyledTextCell, each with its own
			// handler.
			CalendarCell calendarCell = new CalendarCell();

			DateElement dateElement = new DateElement(container, calendarCell);
			dateElement.setParent(this);
			dateElement.setElementName(qName);
			getContext().addHandler(dateElement);
			dateElement.startElement(uri, localName, qName, attributes);

			container.addElement(calendarCell);
		}
		else if ("表单:时间".equals(qName)){
			StyledTextCell styledTextCell = new StyledTextCell();
			TimeField timeField = new TimeField(container,styledTextCell);
			timeField.setParent(this);
			timeField.setElementName(qName);
			getContext().addHandler(timeField);
			timeField.startElement(uri, localName, qName, attributes);
			container.addElement(styledTextCell);
		}
		else if ("表单:重复表".equals(qName)) {
			// A repeat table maps to ListElement, not to Table; the table tag further down uses
			// Table.
			ListElement listElement = new ListElement();

			RepeatTableHandler repeatTableHandler = new RepeatTableHandler(container, listElement);
			repeatTableHandler.setParent(this);
			repeatTableHandler.setElementName(qName);
			getContext().addHandler(repeatTableHandler);
			repeatTableHandler.startElement(uri, localName, qName, attributes);

			container.addElement(listElement);
		}
		else if ("表单:条形码".equals(qName)) {
			WidgetModel widgetModel = new WidgetModel();

			BarcodeField barcodeField = new BarcodeField(container, widgetModel);
			barcodeField.setParent(this);
			barcodeField.setElementName(qName);
			getContext().addHandler(barcodeField);
			barcodeField.startElement(uri, localName, qName, attributes);

			container.addElement(widgetModel);
		} 
		else if ("表单:字处理".equals(qName)) {
			// The word-processing tag maps to a LabelNode model with AppletElement as its handler,
			// and the write loop relies on LabelNode for the reverse.
			LabelNode labelNode = new LabelNode();

			AppletElement appletElement = new AppletElement(container, labelNode);
			appletElement.setParent(this);
			appletElement.setElementName(qName);
			getContext().addHandler(appletElement);
			appletElement.startElement(uri, localName, qName, attributes);

			container.addElement(labelNode);
		}
		else if ("表单:版式".equals(qName)) {
			CellElement cell = new CellElement();

			FormPluginElement formPluginElement = new FormPluginElement(container, cell);
			formPluginElement.setParent(this);
			formPluginElement.setElementName(qName);
			getContext().addHandler(formPluginElement);
			formPluginElement.startElement(uri, localName, qName, attributes);

			container.addElement(cell);
		}
		else if ("表单:电子表格".equals(qName)) {
			// Spreadsheet tags use the qualified LabelElement model, which is a different class
			// from this package's LabelElement handler used for the label tag above.
			ralleza.office.dom.shape.LabelElement label = new ralleza.office.dom.shape.LabelElement();

			ElectronicTableHandler electronicTableHandler = new ElectronicTableHandler(
					container, label);
			electronicTableHandler.setParent(this);
			electronicTableHandler.setElementName(qName);
			getContext().addHandler(electronicTableHandler);
			electronicTableHandler.startElement(uri, localName, qName, attributes);

			container.addElement(label);
		}
		else if ("表单:表格".equals(qName)) {
			Table table = new Table();

			TableHandler tableHandler = new TableHandler(container, table);
			tableHandler.setParent(this);
			tableHandler.setElementName(qName);
			getContext().addHandler(tableHandler);
			tableHandler.startElement(uri, localName, qName, attributes);

			container.addElement(table);
		}
		else if ("表单:图形".equals(qName)) {
			GraphShape graphShape = new GraphShape();

			GraphicElement graphicElement = new GraphicElement(container, graphShape);
			graphicElement.setParent(this);
			graphicElement.setElementName(qName);
			getContext().addHandler(graphicElement);
			graphicElement.startElement(uri, localName, qName, attributes);

			container.addElement(graphShape);
		} 
		else if ("表单:业务组件".equals(qName)) {
			// The qualified ComponentElement is the model, and the unqualified one is this
			// package's handler.
			ralleza.office.dom.shape.ComponentElement component = new ralleza.office.dom.shape.ComponentElement();

			ComponentElement componentElement = new ComponentElement(container, component);
			componentElement.setParent(this);
			componentElement.setElementName(qName);
			getContext().addHandler(componentElement);
			componentElement.startElement(uri, localName, qName, attributes);

			container.addElement(component);
		}
		else if ("表单:框架".equals(qName)) {
			// Frame tags map to ItemControl, repeat blocks to RepeatBlock and panels to
			// GroupElement.
			ItemControl item = new ItemControl();

			FrameElement frameElement = new FrameElement(container, item);
			frameElement.setParent(this);
			frameElement.setElementName(qName);
			getContext().addHandler(frameElement);
			frameElement.startElement(uri, localName, qName, attributes);

			container.addElement(item);
		}
		else if ("表单:重复块".equals(qName)) {
			RepeatBlock repeatBlock = new RepeatBlock();

			RepeatBlockElement repeatBlockElement = new RepeatBlockElement(container,
					repeatBlock);
			repeatBlockElement.setParent(this);
			repeatBlockElement.setElementName(qName);
			getContext().addHandler(repeatBlockElement);
			repeatBlockElement.startElement(uri, localName, qName, attributes);

			container.addElement(repeatBlock);
		}
		else if ("表单:面板".equals(qName)) {
			GroupElement group = new GroupElement();

			FormPanel panel = new FormPanel(container, group);
			panel.setParent(this);
			panel.setElementName(qName);
			getContext().addHandler(panel);
			panel.startElement(uri, localName, qName, attributes);

			container.addElement(group);
		}

		// Every start tag, including this element's own and each control's, is also passed to
		// ContainerHandler after the branch above has run.
		super.startElement(uri, localName, qName, attributes);
	}
	
	/**
	 * 
	 * 输出表单内容节点及其子控件节点
	 * 
	 *
	 */
	@Override
	public void writeIndent(Writer writer, int level) {
		// Writes the start tag and its fixed locID and attrList attributes before the superclass
		// adds its own output at the same level.
		writeText(writer, level, CONTENT_ELEMENT);
		// 数据属性
		writeAttr(writer, "uof:locID",
				LOC_ID14);
		writeAttr(writer, "uof:attrList", ATTR_LIST);
		super.writeIndent(writer, level);
		// Each child is tested against the model types in roughly the order of the parse branches.
		// The first matching instanceof wins, so a model class extending one tested earlier would
		// be written by the earlier handler, and a child matching none of these types is skipped
		// with no output. A fresh handler is built for each child, so no handler state carries
		// over between children.
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChild(i) instanceof TextBox) {
				new LabelElement(container, (TextBox) container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof LabelCell) {
				new FormTextBox(container, (LabelCell) container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof SymbolCell) {
				new MultiLineTextField(container, (SymbolCell) container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof ralleza.office.dom.shape.ButtonElement) {
				new ButtonElement(container,
						(ralleza.office.dom.shape.ButtonElement) container.getChild(i)).writeIndent(
						writer, level + 1);
			}else if (container.getChild(i) instanceof RadioGroup) {
				new SingleChoiceElement(container,
						(RadioGroup) container.getChild(i)).writeIndent(
						writer, level + 1);
			}else if (container.getChild(i) instanceof ralleza.office.dom.shape.CheckBoxElement) {
				new CheckBoxElement(container,
						(ralleza.office.dom.shape.CheckBoxElement) container.getChild(i)).writeIndent(
						writer, level + 1);
			}else if (container.getChild(i) instanceof ImageShape) {
				new ImageElement(container, (ImageShape) container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof FileBrowseControl) {
				new UploadButton(container, (FileBrowseControl)container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof ComboBox) {
				new DropDownElement(container, (ComboBox)container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof LineShape) {
				new LineElement(container, (LineShape)container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof ListBox) {
				new ListControl(container, (ListBox)container.getChild(i))
						.writeIndent(writer, level + 1);
			}else if (container.getChild(i) instanceof HyperlinkTextBox) {
				new HyperlinkElement(container, (HyperlinkTextBox)container.getChild(i))
						.writeIndent(writer, level + 1); 
			}
			else if (container.getChild(i) instanceof CalendarCell) {
				new DateElement(container, (CalendarCell)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof StyledTextCell) {
				new TimeField(container, (StyledTextCell)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof ListElement) {
				new RepeatTableHandler(container, (ListElement)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof WidgetModel) {
				new BarcodeField(container, (WidgetModel)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof LabelNode) {
				new AppletElement(container, (LabelNode)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof CellElement) {
				new FormPluginElement(container, (CellElement)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof ralleza.office.dom.shape.LabelElement) {
				new ElectronicTableHandler(container, (ralleza.office.dom.shape.LabelElement)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof Table) {
				new TableHandler(container, (Table)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof GraphShape) {
				new GraphicElement(container, (GraphShape)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof ralleza.office.dom.shape.ComponentElement) {
				new ComponentElement(container, (ralleza.office.dom.shape.ComponentElement)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof ItemControl) {
				new FrameElement(container, (ItemControl)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof RepeatBlock) {
				new RepeatBlockElement(container, (RepeatBlock)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
			else if (container.getChild(i) instanceof GroupElement) {
				new FormPanel(container, (GroupElement)container.getChild(i))
						.writeIndent(writer, level + 1);
			}
		}
		// Closes the content element after every child has been written at level + 1.
		writeEndTag(writer, level);
	}
	
	/**
	 * 
	 * 输出已设置的布局属性
	 * 
	 *
	 */
	@Override
	public void writeEnd(Writer writer) {
		// Each attribute below is written only if hasAttribute reports its key as set on the
		// padding properties, so layout values that were never parsed or assigned produce no
		// output.
		LayoutProperties layoutProperties = container.getPadding();
		// 定位方式
		if (layoutProperties.hasAttribute(1342201857)) {
			writeAttr(writer, POSITION_ATTR, ValueCodec.formatTargetTypeName(layoutProperties.getFillMode()));
		}
		// 左边距
		if (layoutProperties.hasAttribute(1342201858)) {
			// The four margins are passed to writeAttr as the float values their getters return.
			writeAttr(writer, LEFT_INDENT_ATTR, (layoutProperties.getMarginLeft()));
		}
		// 上边距
		if (layoutProperties.hasAttribute(1342201860)) {
			writeAttr(writer, TOP_INDENT_ATTR, (layoutProperties.getMarginTop()));
		}
		// 右边距
		if (layoutProperties.hasAttribute(1342201859)) {
			writeAttr(writer, RIGHT_INDENT_ATTR, (layoutProperties.getMarginRight()));
		}
		// 下边距
		if (layoutProperties.hasAttribute(1342201861)) {
			writeAttr(writer, BOTTOM_INDENT_ATTR, (layoutProperties.getMarginBottom()));
		}
		// 水平对齐
		if (layoutProperties.hasAttribute(1342201862)) {
			writeAttr(writer, HORIZONTAL_ALIGN_ATTR, ValueCodec.formatDisplayMode(layoutProperties.getHorizontalAlign()));
		}
		// 垂直对齐
		if (layoutProperties.hasAttribute(1342201863)) {
			writeAttr(writer, VERTICAL_ALIGN_ATTR, ValueCodec.formatStyleValue(layoutProperties.getVerticalAlign()));
		}
	}

	/**
	 * 
	 * 返回第一个子控件
	 * 
	 * @return 第一个子控件
	 */
	public ControlBase getRoot2() {
		// Returns the child at index 0 cast to ControlBase. A first child of any other type causes
		// a ClassCastException, and the result for an empty container depends on getChild.
		return (ControlBase) container.getChild(0);
	}

}

/*
 * Reads and writes one form table cell in an XML form layout, mapping between a TableCell model
 * and its element. During a SAX parse, startElement either copies the cell's own positioning,
 * margin, alignment and span attributes into the cell's CellProperties, or, for a recognised child
 * control tag, creates that control's model, hands the event to a new child handler registered
 * with the dispatcher, and attaches the model to the cell. On output, writeIndent emits the cell
 * tag and delegates each child model to a matching handler one level deeper, while writeAttributes
 * emits only the properties flagged as present.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.CellProperties;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RepeatBlock;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.TableCell;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

public class TableCellHandler extends FormControlXml {
	/**
	 * Tag name that writeIndent always emits; TableRowHandler compares incoming names against it
	 * to decide when to create a cell handler, while reading here matches getElementName(), which
	 * the creator sets.
	 */
	public final static String ELEMENT_NAME = "表单:单元格_FF4B";
	/**
	 * The attribute names below are shared by startElement and writeAttributes, so renaming one
	 * changes both reading and writing.
	 */
	public final static String ATTR_POSITION_MODE = "表单:定位方式_FF54";
	public final static String ATTR_LEFT_MARGIN = "表单:左边距_FF55";
	public final static String ATTR_TOP_MARGIN = "表单:上边距_FF56";
	public final static String ATTR_RIGHT_MARGIN = "表单:右边距_FF57";
	public final static String ATTR_BOTTOM_MARGIN = "表单:下边距_FF58";
	public final static String ATTR_HORIZONTAL_ALIGN = "表单:水平对齐";
	public final static String ATTR_VERTICAL_ALIGN = "表单:垂直对齐";
	public final static String ATTR_ROW_SPAN = "表单:跨行_FF4C";
	public final static String ATTR_COLUMN_SPAN = "表单:跨列_FF4D";
	/**
	 * Model being filled or written; startElement replaces a null value with a new cell, and every
	 * child control is attached to whatever this holds at that moment.
	 */
	private TableCell cell;
	/**
	 * Used only when the cell is null at the opening tag, as the container the new cell is added
	 * to.
	 */
	private TableRow row;

	/**
	 * A non-null cell is expected to be attached by the caller, as TableRowHandler does after
	 * forwarding the opening event; passing null makes this handler create and attach one itself.
	 */
	public TableCellHandler(TableRow row, TableCell cell) {
		super(cell);
		this.cell = cell;
		this.row = row;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The cell's own tag; every other branch in this chain handles a child control nested
		// inside the cell.
		if (getElementName().equals(qName)) {
			// Debug tracing goes straight to standard output.
			if (this.isDebugEnabled()) {
				System.out
						.println((new StringBuilder()).append(this.getClass().getSimpleName()).append("开始节点").append(qName).toString());
			}

			// 遍历元素属性并保存
			if (cell == null) {
				// Created lazily so a handler built without a model still ends with a cell that is
				// in the row; formNode is set as well, since the base class was constructed with
				// null.
				cell = new TableCell();
				row.addCell(cell);
				this.formNode = cell;
			}
			CellProperties prop = cell.getCellProperties();
			// Each attribute is optional: when it is absent the property keeps whatever value it
			// already had.
			String _value = attributes.getValue(ATTR_POSITION_MODE);
			if (_value != null)
				prop.setPositioning(ValueCodec.parseTargetTypeCode(_value));
			// Margins are parsed as floats, e.g. "2.5" gives 2.5f; text that is not a number makes
			// Float.valueOf throw NumberFormatException, which leaves startElement with the
			// remaining attributes unread.
			_value = attributes.getValue(ATTR_LEFT_MARGIN);
			if (_value != null)
				prop.setMarginLeft(Float.valueOf(_value).floatValue());
			_value = attributes.getValue(ATTR_TOP_MARGIN);
			if (_value != null)
				prop.setMarginTop(Float.valueOf(_value).floatValue());
			_value = attributes.getValue(ATTR_RIGHT_MARGIN);
			if (_value != null)
				prop.setMarginRight(Float.valueOf(_value).floatValue());
			_value = attributes.getValue(ATTR_BOTTOM_MARGIN);
			if (_value != null)
				prop.setMarginBottom(Float.valueOf(_value).floatValue());
			_value = attributes.getValue(ATTR_HORIZONTAL_ALIGN);
			if (_value != null)
				prop.setHorizontalAlign(ValueCodec.parseDisplayMode(_value));
			_value = attributes.getValue(ATTR_VERTICAL_ALIGN);
			if (_value != null)
				prop.setVerticalAlign(ValueCodec.parseStyleCode(_value));
			// Spans are whole numbers: "3" gives 3, while "3.0" or an empty value makes
			// Integer.valueOf throw NumberFormatException.
			_value = attributes.getValue(ATTR_ROW_SPAN);
			if (_value != null)
				prop.setRowSpan(Integer.valueOf(_value).intValue());
			_value = attributes.getValue(ATTR_COLUMN_SPAN);
			if (_value != null)
				prop.setColSpan(Integer.valueOf(_value).intValue());

		} else if ("表单:标签_FF30".equals(qName)) {
			// Every branch from here on follows one order: build an empty model, wrap it in the
			// control's handler with this cell as parent, then feed the handler the opening event
			// and attach the model.
			TextBox textBox = new TextBox();
			// The cell is passed as the parent here, so a child handler that creates its own model
			// when given null has a container to add it to. Here the model is always non-null, so
			// the cell gets the model only through addElement below.
			LabelHandler labelReader = new LabelHandler(cell, textBox);
			// The parent and the element name must be set before the forwarded call, since the
			// child recognises its own opening tag by comparing qName with getElementName().
			labelReader.setParentHandler(this);
			labelReader.setElementName(qName);
			// The child is registered with the dispatcher first and then given this opening event
			// directly, because the event was delivered to this handler rather than to the child.
			getDispatcher().pushHandler(labelReader);
			labelReader.startElement(uri, localName, qName, attributes);
			// The model is attached after its attributes have been read; since the child was given
			// a non-null model it does not add one itself, so the cell receives each control once.
			cell.addElement(textBox);
		} else if ("表单:文本框_FF36".equals(qName)) {
			// The model class chosen in each branch must match the instanceof test in writeIndent
			// that picks the same handler, or a control read here would be written by a different
			// handler or not at all.
			LabelCell textField = new LabelCell();
			TextFieldHandler reader = new TextFieldHandler(cell, textField);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(textField);
		} else if ("表单:多行文本框_FF40".equals(qName)) {
			SymbolCell model = new SymbolCell();
			TextAreaControl reader = new TextAreaControl(cell, model);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(model);
		} else if ("表单:按钮_FF59".equals(qName)) {
			ButtonElement button = new ButtonElement();
			ButtonHandler reader = new ButtonHandler(cell, button);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(button);
		} else if ("表单:单选框_FF6A".equals(qName)) {
			RadioGroup box = new RadioGroup();
			RadioElement reader = new RadioElement(cell, box);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(box);
		} else if ("表单:多选框_FF62".equals(qName)) {
			CheckBoxElement box = new CheckBoxElement();
			CheckBoxHandler reader = new CheckBoxHandler(cell, box);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(box);
		} else if ("表单:图像_FF72".equals(qName)) {
			ImageShape model = new ImageShape();
			ImageHandler reader = new ImageHandler(cell, model);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(model);
		} else if ("表单:上传按钮_FF7A".equals(qName)) {
			FileBrowseControl button = new FileBrowseControl();
			UploadButtonReader reader = new UploadButtonReader(cell, button);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(button);
		} else if ("表单:下拉列表_FF80".equals(qName)) {
			ComboBox box = new ComboBox();
			DropDownHandler reader = new DropDownHandler(cell, box);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(box);
		} else if ("表单:直线".equals(qName)) {
			LineShape line = new LineShape();
			LineHandler reader = new LineHandler(cell, line);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(line);
		} else if ("表单:列表_FF92".equals(qName)) {
			ListBox box = new ListBox();
			ListElement reader = new ListElement(cell, box);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(box);
		} else if ("表单:超链接_FF9A".equals(qName)) {
			HyperlinkTextBox box = new HyperlinkTextBox();
			HyperlinkElement reader = new HyperlinkElement(cell, box);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(box);
		} else if ("表单:日期_FF9D".equals(qName)) {
			CalendarCell date = new CalendarCell();
			DateElement reader = new DateElement(cell, date);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(date);
		} else if ("表单:时间_FFA4".equals(qName)) {
			StyledTextCell time = new StyledTextCell();
			DateTimeControl reader = new DateTimeControl(cell, time);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(time);
		} else if ("表单:重复表_FFAE".equals(qName)) {
			// Fully qualified because ListElement in this package is the list-control handler used
			// above, which would otherwise be taken for this model class.
			ralleza.office.dom.shape.ListElement list = new ralleza.office.dom.shape.ListElement();
			RepeatTable reader = new RepeatTable(cell, list);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(list);
		} else if ("表单:条形码_FFBA".equals(qName)) {
			WidgetModel code = new WidgetModel();
			BarcodeControl reader = new BarcodeControl(cell, code);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(code);
		} else if ("表单:字处理类型".equals(qName)) {
			LabelNode label = new LabelNode();
			AppletControl reader = new AppletControl(cell, label);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			cell.addElement(label);
		} else if ("表单:版式类型".equals(qName)) {
			// The local named cell hides the field for this branch, so the container is reached as
			// this.cell.
			CellElement cell = new CellElement();
			VersionElement reader = new VersionElement(this.cell, cell);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(cell);
		} else if ("表单:电子表格类型".equals(qName)) {
			LabelElement table = new LabelElement();
			ElectronicTableType reader = new ElectronicTableType(this.cell,
					table);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(table);

		} else if ("表单:版式类型".equals(qName)) {
			CellElement cell = new CellElement();
			VersionElement reader = new VersionElement(this.cell, cell);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(cell);
		} else if ("表单:表格_FF46".equals(qName)) {
			// Same clash as ListElement: Table here is the handler class in this package, so the
			// model type is written out in full.
			ralleza.office.dom.shape.Table tableNode = new ralleza.office.dom.shape.Table();
			Table reader = new Table(this.cell, tableNode);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(tableNode);
		} else if ("表单:图形_FF77".equals(qName)) {
			GraphShape shape = new GraphShape();
			ShapeHandler reader = new ShapeHandler(cell, shape);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(shape);
		} else if ("表单:业务组件_FFC1".equals(qName)) {
			ComponentElement component = new ComponentElement();
			ComponentHandler reader = new ComponentHandler(cell, component);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(component);
		} else if ("表单:框架".equals(qName)) {
			ItemControl component = new ItemControl();
			FrameHandler reader = new FrameHandler(cell, component);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(component);
		} else if ("表单:重复块".equals(qName)) {
			RepeatBlock model = new RepeatBlock();
			FormBlockHandler reader = new FormBlockHandler(cell, model);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(model);
		} else if ("表单:面板".equals(qName)) {
			GroupElement group = new GroupElement();
			FormPanelReader reader = new FormPanelReader(cell, group);
			reader.setParentHandler(this);
			reader.setElementName(qName);
			getDispatcher().pushHandler(reader);
			reader.startElement(uri, localName, qName, attributes);
			this.cell.addElement(group);
		}
		// The base class sees every start event, whether it was this cell's tag, a delegated child
		// tag, or a name none of the branches matched.
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// Output order is start tag, then the base class's part, then the children one level
		// deeper, then the end tag.
		this.writeStartTag(writer, level, ELEMENT_NAME);
		super.writeIndent(writer, level);
		// Children are written in their stored order; the instanceof chain takes the first type
		// that matches, so if one model class extends another the subclass has to be tested
		// earlier, and a child matching none of the types is skipped without output.
		for (int i = 0; i < this.cell.getChildCount(); i++) {
			// Each handler built here gets a non-null model and this cell as parent, so it only
			// writes and never creates or attaches anything.
			if (cell.getChild(i) instanceof TextBox)
				new LabelHandler(cell, (TextBox) cell.getChild(i)).writeElement(writer, level + 1);
			else if (cell.getChild(i) instanceof LabelCell) {
				new TextFieldHandler(cell, (LabelCell) cell.getChild(i)).writeElement(writer, level + 1);
			} else if (cell.getChild(i) instanceof SymbolCell) {
				new TextAreaControl(cell, (SymbolCell) cell.getChild(i)).writeElement(writer, level + 1);
			} else if (cell.getChild(i) instanceof ButtonElement) { 
				new ButtonHandler(cell, (ButtonElement) cell.getChild(i)).writeElement(writer,
							level + 1);
			}
			else if (cell.getChild(i) instanceof RadioGroup) {
				new RadioElement(cell, (RadioGroup) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof CheckBoxElement) {
				new CheckBoxHandler(cell, (CheckBoxElement) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof ImageShape) {
				new ImageHandler(cell, (ImageShape) cell.getChild(i)).writeElement(writer, level + 1);
			}
			else if (cell.getChild(i) instanceof FileBrowseControl) {
				new UploadButtonReader(cell, (FileBrowseControl) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof ComboBox) {
				new DropDownHandler(cell, (ComboBox) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof LineShape) {
				new LineHandler(cell, (LineShape) cell.getChild(i)).writeElement(writer, level + 1);
			}
			else if (cell.getChild(i) instanceof ListBox) {
				new ListElement(cell, (ListBox) cell.getChild(i)).writeElement(writer, level + 1);
			}
			else if (cell.getChild(i) instanceof HyperlinkTextBox) {
				new HyperlinkElement(cell, (HyperlinkTextBox) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof CalendarCell) {
				new DateElement(cell, (CalendarCell) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof StyledTextCell) {
				new DateTimeControl(cell, (StyledTextCell) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof ralleza.office.dom.shape.ListElement) {
				new RepeatTable(cell, (ralleza.office.dom.shape.ListElement) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof WidgetModel) {
				new BarcodeControl(cell, (WidgetModel) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof LabelNode) {
				new AppletControl(cell, (LabelNode) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof CellElement) {
				new VersionElement(cell, (CellElement) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			
			else if (cell.getChild(i) instanceof LabelElement) {
				new ElectronicTableType(cell, (LabelElement) cell.getChild(i)).writeElement(writer, level + 1);
			}
			else if(cell.getChild(i) instanceof ralleza.office.dom.shape.Table)
			{
				new Table(cell, (ralleza.office.dom.shape.Table)cell.getChild(i)).writeElement(writer, level + 1);
			}
			else if (cell.getChild(i) instanceof ralleza.office.dom.shape.GraphShape) {
				new ShapeHandler(cell, (ralleza.office.dom.shape.GraphShape) cell.getChild(i))
						.writeElement(writer, level + 1);
			}
			else if (cell.getChild(i) instanceof ComponentElement) {
				new ComponentHandler(cell, (ComponentElement) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			
			else if (cell.getChild(i) instanceof ItemControl) {
				new FrameHandler(cell, (ItemControl) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof RepeatBlock) {
				new FormBlockHandler(cell, (RepeatBlock) cell.getChild(i)).writeElement(writer,
						level + 1);
			}
			else if (cell.getChild(i) instanceof GroupElement) {
				new FormPanelReader(cell, (GroupElement) cell.getChild(i)).writeElement(writer,
						level + 1);
			}

		}
		// Closes the tag opened above at the same level, after all children have been written.
		writeEndTag(writer, level);
	}

	@Override
	public void writeAttributes(Writer writer) {
		// Reads from the same properties object that startElement filled.
		CellProperties prop = cell.getCellProperties();
		// Each attribute is written only when hasAttribute reports it set under its numeric key,
		// so unset properties produce no attribute rather than a default value.
		if (prop.hasAttribute(1342201857))
			writeAttribute(writer, ATTR_POSITION_MODE, ValueCodec.formatTargetTypeName(prop.getFillMode()));
		if (prop.hasAttribute(1342201858))
			writeAttribute(writer, ATTR_LEFT_MARGIN, prop.getMarginLeft());
		if (prop.hasAttribute(1342201860))
			writeAttribute(writer, ATTR_TOP_MARGIN, prop.getMarginTop());
		if (prop.hasAttribute(1342201859))
			writeAttribute(writer, ATTR_RIGHT_MARGIN, prop.getMarginRight());
		if (prop.hasAttribute(1342201861))
			writeAttribute(writer, ATTR_BOTTOM_MARGIN, prop.getMarginBottom());
		if (prop.hasAttribute(1342201862))
			writeAttribute(writer, ATTR_HORIZONTAL_ALIGN, ValueCodec.formatDisplayMode(prop.getHorizontalAlign()));
		if (prop.hasAttribute(1342201863))
			writeAttribute(writer, ATTR_VERTICAL_ALIGN, ValueCodec.formatStyleValue(prop.getVerticalAlign()));
		if (prop.hasAttribute(807403566))
			writeAttribute(writer, ATTR_ROW_SPAN, prop.getRowSpan());
		if (prop.hasAttribute(807403567))
			writeAttribute(writer, ATTR_COLUMN_SPAN, prop.getColSpan());
	}

}

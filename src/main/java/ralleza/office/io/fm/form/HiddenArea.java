/*
 * Reads and writes a hidden-area form element. While parsing, each recognised child tag gets a
 * fresh model object and a matching handler, and the model is appended to the shared FormDocument.
 * When writing, the document's elements are walked in list order, and each one is handed to a new
 * handler chosen by its runtime type. The FormDocument passed to the constructor is the only
 * state: startElement fills it and writeIndent reads it, so the output reflects whatever was
 * placed in it, whether by parsing or by other code.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.WidgetModel;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.GraphShape;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.io.XmlNodeHandler;

/**
 * @表单隐藏域 <表单:隐藏域 uof:locID="m0001">
 * 
 */
public class HiddenArea extends XmlNodeHandler implements FieldAttributes {
	/**
	 * 标记
	 */
	public static final String TAG = "表单:隐藏域";
	/**
	 * 序号
	 */
	public static final String LOC_ID = "m0001";

	/**
	 * Receives every child model created in startElement, in the order the tags arrive, and is the
	 * only source of children when writing. Both startElement and writeIndent dereference it
	 * directly, so it must be non-null once a child tag or a write reaches this handler.
	 */
	private FormDocument container;// 文档的内容元素

	/**
	 * 构造函数
	 * 
	 * @param container
	 *            文档的内容元素
	 */
	public HiddenArea(FormDocument container) {
		// The document is kept by reference, so models added here appear in the caller's
		// FormDocument.
		this.container = container;
	}

	/**
	 * 开始元素
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// The element's own start tag creates nothing; it only produces optional tracing, and all
		// model creation happens in the child branches below.
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				// Prints the class name and tag to standard output, and only when isIndent() is
				// true.
				System.out.println(this.getClass().getSimpleName() + "开始节点" + qName);
			}
		} else if (LabelElement.TAG.equals(qName)) {
			// Every child branch follows the same order. It builds an empty model and wraps it in
			// a handler with a null panel parent. It links the handler back to this one, names it
			// after the exact qName and registers it with the context. It replays this start event
			// so the handler reads the tag's attributes, and finally it appends the model. The
			// null parent does no harm: LabelElement, ImageElement, LineElement and
			// HyperlinkElement use parent only when their model is null, and a model is always
			// supplied here.
			TextBox label = new TextBox();

			LabelElement labelElement = new LabelElement(null, label);
			labelElement.setParentHandler(this);
			labelElement.setElementName(qName);
			getContext().addChild(labelElement);
			// Forwarding the same event makes the handler's own-tag branch run, because its
			// element name was just set to this qName.
			labelElement.startElement(uri, localName, qName, atts);
			// The model is appended only after the handler has read the attributes, so it enters
			// the document already populated, and the container's order follows the tag order of
			// the source.
			this.container.addElement(label);
		} else if ("表单:文本框".equals(qName)) {
			// Text-box tags map to a LabelCell model, and writeIndent maps LabelCell back to
			// FormTextBox. The two dispatch tables must stay in step whenever a control type is
			// added or changed.
			LabelCell column = new LabelCell();
			FormTextBox field = new FormTextBox(null, column);
			field.setParentHandler(this);
			field.setElementName(qName);
			getContext().addChild(field);
			field.startElement(uri, localName, qName, atts);
			this.container.addElement(column);

		} else if ("表单:多行文本框".equals(qName)) {
			// Multi-line text tags use a SymbolCell model, which writeIndent recognises by that
			// class alone.
			SymbolCell fieldCell = new SymbolCell();
			MultiLineTextField field = new MultiLineTextField(null, fieldCell);
			field.setParentHandler(this);
			field.setElementName(qName);
			getContext().addChild(field);
			field.startElement(uri, localName, qName, atts);
			this.container.addElement(fieldCell);

		} else if ("表单:按钮".equals(qName)) {
			// The fully qualified name keeps the DOM button model apart from the ButtonElement
			// handler in this package. The same split applies to check boxes, spreadsheets and
			// business components.
			ralleza.office.dom.shape.ButtonElement buttonControl = new ralleza.office.dom.shape.ButtonElement();
			ButtonElement button = new ButtonElement(null, buttonControl);
			button.setParentHandler(this);
			button.setElementName(qName);
			getContext().addChild(button);
			button.startElement(uri, localName, qName, atts);
			this.container.addElement(buttonControl);

		} else if ("表单:单选框".equals(qName)) {
			// Single-choice tags produce a RadioGroup model, which is written back by
			// SingleChoiceElement.
			RadioGroup radioGroup = new RadioGroup();

			SingleChoiceElement singeleChoicefield = new SingleChoiceElement(null, radioGroup);
			singeleChoicefield.setParentHandler(this);
			singeleChoicefield.setElementName(qName);
			getContext().addChild(singeleChoicefield);
			singeleChoicefield.startElement(uri, localName, qName, atts);
			this.container.addElement(radioGroup);
		} else if ("表单:多选框".equals(qName)) {
			ralleza.office.dom.shape.CheckBoxElement checkBoxControl = new ralleza.office.dom.shape.CheckBoxElement();
			CheckBoxElement multipleChoiceField = new CheckBoxElement(null, checkBoxControl);
			multipleChoiceField.setParentHandler(this);
			multipleChoiceField.setElementName(qName);
			getContext().addChild(multipleChoiceField);
			multipleChoiceField.startElement(uri, localName, qName, atts);
			this.container.addElement(checkBoxControl);

		} else if (ImageElement.TAG.equals(qName)) {
			ImageShape image = new ImageShape();

			ImageElement imageElement = new ImageElement(null, image);
			imageElement.setParentHandler(this);
			imageElement.setElementName(qName);
			getContext().addChild(imageElement);
			imageElement.startElement(uri, localName, qName, atts);
			this.container.addElement(image);

		} else if ("表单:上传按钮".equals(qName)) {
			// Upload-button tags use a FileBrowseControl model wrapped by UploadButton.
			FileBrowseControl fileBrowseControl = new FileBrowseControl();

			UploadButton fileButton = new UploadButton(null, fileBrowseControl);
			fileButton.setParentHandler(this);
			fileButton.setElementName(qName);
			getContext().addChild(fileButton);
			fileButton.startElement(uri, localName, qName, atts);
			this.container.addElement(fileBrowseControl);

		} else if ("表单:下拉列表".equals(qName)) {
			ComboBox comboBox = new ComboBox();

			DropDownElement comboboxField = new DropDownElement(null, comboBox);
			comboboxField.setParentHandler(this);
			comboboxField.setElementName(qName);
			getContext().addChild(comboboxField);
			comboboxField.startElement(uri, localName, qName, atts);
			this.container.addElement(comboBox);

		} else if (LineElement.TAG.equals(qName)) {
			LineShape line = new LineShape();

			LineElement lineElement = new LineElement(null, line);
			lineElement.setParentHandler(this);
			lineElement.setElementName(qName);
			getContext().addChild(lineElement);
			lineElement.startElement(uri, localName, qName, atts);
			this.container.addElement(line);

		} else if ("表单:列表".equals(qName)) {
			// List tags use a ListBox model, which is distinct from the ListElement model used for
			// repeat tables.
			ListBox listBox = new ListBox();

			ListControl listControl = new ListControl(null, listBox);
			listControl.setParentHandler(this);
			listControl.setElementName(qName);
			getContext().addChild(listControl);
			listControl.startElement(uri, localName, qName, atts);
			this.container.addElement(listBox);

		} else if (HyperlinkElement.TAG.equals(qName)) {
			HyperlinkTextBox hyperlinkTextBox = new HyperlinkTextBox();

			HyperlinkElement hyperlink = new HyperlinkElement(null, hyperlinkTextBox);
			hyperlink.setParentHandler(this);
			hyperlink.setElementName(qName);
			getContext().addChild(hyperlink);
			hyperlink.startElement(uri, localName, qName, atts);
			this.container.addElement(hyperlinkTextBox);

		} else if ("表单:日期".equals(qName)) {
			// Date tags use a CalendarCell and time tags use a StyledTextCell. When writing, the
			// two are told apart purely by these classes.
			CalendarCell lineTextEditControl = new CalendarCell();

			DateElement dateElement = new DateElement(null, lineTextEditControl);
			dateElement.setParentHandler(this);
			dateElement.setElementName(qName);
			getContext().addChild(dateElement);
			dateElement.startElement(uri, localName, qName, atts);
			this.container.addElement(lineTextEditControl);

		} else if ("表单:时间".equals(qName)) {
			StyledTextCell timeColumn = new StyledTextCell();

			TimeField timeField = new TimeField(null, timeColumn);
			timeField.setParentHandler(this);
			timeField.setElementName(qName);
			getContext().addChild(timeField);
			timeField.startElement(uri, localName, qName, atts);
			this.container.addElement(timeColumn);

		} else if ("表单:重复表".equals(qName)) {
			// Repeat tables are modelled as a ListElement and handled by RepeatTableHandler in
			// both directions.
			ListElement listElement = new ListElement();

			RepeatTableHandler repeatTable = new RepeatTableHandler(null, listElement);
			repeatTable.setParentHandler(this);
			repeatTable.setElementName(qName);
			getContext().addChild(repeatTable);
			repeatTable.startElement(uri, localName, qName, atts);
			this.container.addElement(listElement);

		} else if ("表单:条形码".equals(qName)) {
			// Barcode tags are backed by a plain WidgetModel. Because writeIndent dispatches on
			// this class, any WidgetModel in the document is written through BarcodeField.
			WidgetModel widgetModel = new WidgetModel();

			BarcodeField barcodeField = new BarcodeField(null, widgetModel);
			barcodeField.setParentHandler(this);
			barcodeField.setElementName(qName);
			getContext().addChild(barcodeField);
			barcodeField.startElement(uri, localName, qName, atts);
			this.container.addElement(widgetModel);

		} else if ("表单:字处理".equals(qName)) {
			// Word-processing tags are backed by a LabelNode handled by AppletElement.
			LabelNode labelText = new LabelNode();

			AppletElement appletElement = new AppletElement(null, labelText);
			appletElement.setParentHandler(this);
			appletElement.setElementName(qName);
			getContext().addChild(appletElement);
			appletElement.startElement(uri, localName, qName, atts);
			this.container.addElement(labelText);

		} else if ("表单:版式".equals(qName)) {
			// Layout tags use a CellElement model handled by FormPluginElement.
			CellElement formPlugin = new CellElement();

			FormPluginElement formPluginElement = new FormPluginElement(null, formPlugin);
			formPluginElement.setParentHandler(this);
			formPluginElement.setElementName(qName);
			getContext().addChild(formPluginElement);
			formPluginElement.startElement(uri, localName, qName, atts);
			this.container.addElement(formPlugin);

		} else if ("表单:电子表格".equals(qName)) {
			// Spreadsheet tags use the DOM LabelElement. This model is unrelated to the TextBox
			// used for label tags, which this package's LabelElement handles.
			ralleza.office.dom.shape.LabelElement labeledText = new ralleza.office.dom.shape.LabelElement();

			ElectronicTableHandler electronicTable = new ElectronicTableHandler(null, labeledText);
			electronicTable.setParentHandler(this);
			electronicTable.setElementName(qName);
			getContext().addChild(electronicTable);
			electronicTable.startElement(uri, localName, qName, atts);
			this.container.addElement(labeledText);

		} else if ("表单:图形".equals(qName)) {
			GraphShape figure = new GraphShape();

			GraphicElement graphicElement = new GraphicElement(null, figure);
			graphicElement.setParentHandler(this);
			graphicElement.setElementName(qName);
			getContext().addChild(graphicElement);
			graphicElement.startElement(uri, localName, qName, atts);
			this.container.addElement(figure);

		} else if ("表单:业务组件".equals(qName)) {
			// Business components are the last case. A tag that matches no branch, including one
			// with a different prefix, is ignored by this method and adds nothing to the document.
			ralleza.office.dom.shape.ComponentElement formControlElement = new ralleza.office.dom.shape.ComponentElement();

			ComponentElement component = new ComponentElement(null,
					formControlElement);
			component.setParentHandler(this);
			component.setElementName(qName);
			getContext().addChild(component);
			component.startElement(uri, localName, qName, atts);
			this.container.addElement(formControlElement);

		}
	}

	/**
	 * 写出元素
	 */
	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		// Writes the opening tag with its fixed locID, then each child one level deeper, then the
		// close tag. If getElements() returns null, only the empty wrapper is written.
		writeText(writer, indentLevel, TAG);
		writeAttr(writer, "uof:locID", LOC_ID);
		closeStartTag(writer, indentLevel);

		if (container.getElements() != null) {
			// Elements are written in list order, so the output order matches the order in which
			// they were appended during parsing.
			for (int i = 0; i < container.getElements().size(); i++) {
				// The first instanceof test that matches decides the handler, so a model whose
				// class extends a type tested earlier is written by that earlier handler. An
				// element matching no test is skipped without output.
				if (container.getElements().get(i) instanceof TextBox) {
					// Each handler is built fresh around the existing model with a null parent.
					// Writing needs no parse state, and the null parent is never touched because a
					// passing instanceof test proves the model is non-null.
					LabelElement labelElement = new LabelElement(null,
							(TextBox) container.getElements().get(i));
					// Children are indented one level below this wrapper.
					labelElement.writeIndent(writer, indentLevel + 1);
				} else if (container.getElements().get(i) instanceof LabelCell) {
					FormTextBox field = new FormTextBox(null, (LabelCell) container
							.getElements().get(i));
					field.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof SymbolCell) {
					MultiLineTextField field = new MultiLineTextField(null,
							(SymbolCell) container.getElements().get(i));
					field.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ralleza.office.dom.shape.ButtonElement) {

					ButtonElement button = new ButtonElement(null,
							(ralleza.office.dom.shape.ButtonElement) container.getElements().get(i));
					button.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof RadioGroup) {
					SingleChoiceElement singeleChoicefield = new SingleChoiceElement(null,
							(RadioGroup) container.getElements().get(i));
					singeleChoicefield.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ralleza.office.dom.shape.CheckBoxElement) {
					CheckBoxElement multipleChoiceField = new CheckBoxElement(null,
							(ralleza.office.dom.shape.CheckBoxElement) container.getElements().get(i));
					multipleChoiceField.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ImageShape) {

					ImageElement imageField = new ImageElement(null,
							(ImageShape) container.getElements().get(i));
					imageField.writeIndent(writer, indentLevel + 1);

				} else if (this.container.getElements().get(i) instanceof FileBrowseControl) {
					UploadButton fileButton = new UploadButton(null,
							(FileBrowseControl) container.getElements().get(i));
					fileButton.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ComboBox) {
					DropDownElement comboboxField = new DropDownElement(null,
							(ComboBox) container.getElements().get(i));
					comboboxField.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof LineShape) {
					LineElement lineElement = new LineElement(null,
							(LineShape) container.getElements().get(i));
					lineElement.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ListBox) {
					ListControl listControl = new ListControl(null,
							(ListBox) container.getElements().get(i));
					listControl.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof HyperlinkTextBox) {
					HyperlinkElement hyperlink = new HyperlinkElement(null,
							(HyperlinkTextBox) container.getElements().get(i));
					hyperlink.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof CalendarCell) {
					DateElement dateElement = new DateElement(null,
							(CalendarCell) container.getElements().get(i));
					dateElement.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof StyledTextCell) {
					TimeField timeField = new TimeField(null,
							(StyledTextCell) container.getElements().get(i));
					timeField.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ListElement) {
					RepeatTableHandler repeatTable = new RepeatTableHandler(null,
							(ListElement) container.getElements().get(i));
					repeatTable.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof WidgetModel) {
					BarcodeField barcodeField = new BarcodeField(null,
							(WidgetModel) container.getElements().get(i));
					barcodeField.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof LabelNode) {
					// LabelNode models are written by AppletElement, matching the word-processing
					// branch of startElement.
					AppletElement append = new AppletElement(null,
							(LabelNode) container.getElements().get(i));
					append.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof CellElement) {
					FormPluginElement formPluginElement = new FormPluginElement(null,
							(CellElement) container.getElements().get(i));
					formPluginElement.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ralleza.office.dom.shape.LabelElement) {
					ElectronicTableHandler electronicTable = new ElectronicTableHandler(null,
							(ralleza.office.dom.shape.LabelElement) container.getElements().get(i));
					electronicTable.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof GraphShape) {
					GraphicElement graphicElement = new GraphicElement(null,
							(GraphShape) container.getElements().get(i));
					graphicElement.writeIndent(writer, indentLevel + 1);

				} else if (container.getElements().get(i) instanceof ralleza.office.dom.shape.ComponentElement) {
					ComponentElement formControlElementimpl = new ComponentElement(null,
							(ralleza.office.dom.shape.ComponentElement) container.getElements().get(i));
					formControlElementimpl.writeIndent(writer, indentLevel + 1);

				}
			}
		}

		// The close tag is written even when the element list is null or empty, so the output is
		// always a balanced element.
		writeCloseTag(writer, indentLevel);
	}
}

/*
 * Maps one repeat-block form control between SAX start events and a RepeatBlock model with its
 * RBlockProperties. During parsing, startElement copies block properties from the block's own tag.
 * For each recognised child control tag it builds a fresh model and a matching handler bound to
 * the block, registers and feeds that handler, then appends the model to the block. On output,
 * writeIndent opens the block tag and walks the block's children in stored order, wrapping each in
 * the handler for its model type. writeEnd emits only the block properties that are marked set, so
 * the attributes written mirror those read.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.RBlockProperties;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RepeatBlock;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Reading and writing share the same tag and attribute constants, so renaming one changes both
 * directions at once and keeps parsed and written documents consistent.
 */
public class RepeatBlockElement extends FormControlElement {
    /**
     * Tag name written by writeIndent when opening the block; parsing instead compares against
     * getElementName(), so the two must hold the same text for a document to read back.
     */
    public static final String TAG_REPEAT_BLOCK = "表单:重复块";

    /**
     * Written as the uof:locID attribute value of the block tag; startElement never reads it back.
     */
    public static final String LOC_ID3 = "m0001";

    /**
     * Written as the uof:attrList attribute value of the block tag; startElement never reads it
     * back.
     */
    public static final String ATTR_LIST = "属性";

    /**
     * Read in startElement through ValueCodec.parseTargetTypeCode and written in writeEnd through
     * ValueCodec.formatTargetTypeName, so those two conversions must stay inverse to each other.
     */
    public static final String TAG_POSITIONING = "表单:定位方式";

    /**
     * The four margin attribute names are parsed with Float.valueOf on input and written back with
     * writeDoubleAttr on output.
     */
    public static final String TAG_LEFT_MARGIN = "表单:左边距";

    public static final String TAG_TOP_MARGIN = "表单:上边距";

    public static final String TAG_RIGHT_MARGIN = "表单:右边距";

    public static final String TAG_BOTTOM_MARGIN = "表单:下边距";

    /**
     * Converted with ValueCodec.parseDisplayMode on input and ValueCodec.formatDisplayMode on
     * output.
     */
    public static final String TAG_HORIZONTAL_ALIGN = "表单:水平对齐";

    /**
     * Converted with ValueCodec.parseStyleCode on input and ValueCodec.formatStyleValue on output.
     */
    public static final String TAG_VERTICAL_ALIGN = "表单:垂直对齐";

    /**
     * Copied as plain text in both directions, with no conversion.
     */
    public static final String TAG_ADD_ITEM_LABEL = "表单:添加项标签";


    /**
     * Model being filled or written; when it is null, startElement creates a new block on the
     * block's own tag and adds it to parent6.
     */
    private RepeatBlock block = null;

    /**
     * Container that receives a block created inside startElement; it is not used when a non-null
     * block is passed to the constructor.
     */
    private PanelControl parent6;

    /**
     * A non-null block makes startElement fill that block instead of creating one. writeIndent and
     * writeEnd dereference block directly, so it must be non-null by the time either runs.
     */
    public RepeatBlockElement(PanelControl parent4, RepeatBlock block) {
        super(block);
        this.block = block;
        this.parent6 = parent4;
    }

    /**
     * Handles every start event routed here. The block's own tag sets block properties, and a
     * recognised control tag spawns a child handler. Any other tag only reaches the superclass
     * call at the end.
     */
    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) {
        // Only the tag equal to this handler's element name carries block attributes; every other
        // tag is tested against the child control tags below.
        if (getElementName().equals(qName)) {
            // Debug trace that prints the handler class name and the tag to standard output when
            // indenting is on.
            if (isIndent()) {
                System.out.println(getClass().getSimpleName() + "开始节点"
                                   + qName);
            }
            // Without a supplied block, the new one is added to parent6 and also stored in
            // nextLayoutTask before any property is set on it.
            if (block == null) {
                block = new RepeatBlock();
                this.parent6.addElement(block);
                // 设置下一任务
                nextLayoutTask = block;
            }
            // Each attribute below is applied only when present, so an absent attribute leaves the
            // value the properties already hold untouched.
            RBlockProperties blockProperties = this.block
                .getBlockProperties();
            String positioning = attributes.getValue(TAG_POSITIONING);
            if (positioning != null) {
                blockProperties.setPositioning(ValueCodec.parseTargetTypeCode(positioning));
            }
            // Margins are parsed as floats, so "12.5" becomes 12.5f. A non-numeric value throws
            // NumberFormatException out of this method, and the attributes after it are then never
            // applied.
            String leftMargin = attributes.getValue(TAG_LEFT_MARGIN);
            if (leftMargin != null) {
                blockProperties.setLeftMargin(Float.valueOf(leftMargin)
                    .floatValue());
            }
            String topMargin = attributes.getValue(TAG_TOP_MARGIN);
            if (topMargin != null) {
                blockProperties.setTopMargin(Float.valueOf(topMargin)
                    .floatValue());
            }
            String rightMargin = attributes.getValue(TAG_RIGHT_MARGIN);
            if (rightMargin != null) {
                blockProperties.setRightMargin(Float.valueOf(rightMargin)
                    .floatValue());
            }
            String bottomMargin = attributes.getValue(TAG_BOTTOM_MARGIN);
            if (bottomMargin != null) {
                blockProperties.setBottomMargin(Float.valueOf(bottomMargin)
                    .floatValue());
            }
            // The alignment texts pass through ValueCodec and are stored in converted form;
            // writeEnd converts them back with the matching format methods.
            String horizontalAlign = attributes.getValue(TAG_HORIZONTAL_ALIGN);
            if (horizontalAlign != null) {
                blockProperties.setHorizontalAlign(ValueCodec
                    .parseDisplayMode(horizontalAlign));
            }
            String verticalAlign = attributes.getValue(TAG_VERTICAL_ALIGN);
            if (verticalAlign != null) {
                blockProperties.setVerticalAlign(ValueCodec
                    .parseStyleCode(verticalAlign));
            }
            // The add-item label is stored verbatim, with no parsing, so an empty attribute value
            // is kept as an empty label.
            String addItemLabel = attributes.getValue(TAG_ADD_ITEM_LABEL);
            if (addItemLabel != null) {
                blockProperties.setAddItemLabel(addItemLabel);
            }
        } else if ("表单:标签".equals(qName)) {
            TextBox textBox = new TextBox();
            LabelElement labelElement = new LabelElement(block, textBox);
            labelElement.setParent(this);
            labelElement.setElementName(qName);
            this.getParentContainer().addElement(labelElement);
            // Because the handler's element name was just set to qName, replaying the same event
            // lets it match its own tag and read the control's attributes at once, as
            // SingleChoiceElement does.
            labelElement.startElement(uri, localName, qName, attributes);
            // The handler received a non-null model, so like SingleChoiceElement it fills that
            // model rather than creating one; the model joins the block only here.
            block.addElement(textBox);
        } else if ("表单:文本框".equals(qName)) {
            LabelCell cell = new LabelCell();
            FormTextBox textBox = new FormTextBox(block, cell);
            textBox.setParent(this);
            textBox.setElementName(qName);
            this.getParentContainer().addElement(textBox);
            textBox.startElement(uri, localName, qName, attributes);
            block.addElement(cell);
        } else if ("表单:多行文本框".equals(qName)) {
            SymbolCell cell = new SymbolCell();
            MultiLineTextField field = new MultiLineTextField(block, cell);
            field.setParent(this);
            field.setElementName(qName);
            this.getParentContainer().addElement(field);
            field.startElement(uri, localName, qName, attributes);
            block.addElement(cell);
        } else if ("表单:按钮".equals(qName)) {
            // The handler and the model share the simple name ButtonElement, so the model class is
            // written fully qualified. The check box, component and dom label element types below
            // are handled the same way.
            ralleza.office.dom.shape.ButtonElement component = new ralleza.office.dom.shape.ButtonElement();
            ButtonElement button = new ButtonElement(block, component);
            button.setParent(this);
            button.setElementName(qName);
            this.getParentContainer().addElement(button);
            button.startElement(uri, localName, qName, attributes);
            block.addElement(component);
        } else if (SingleChoiceElement.TAG_SINGLE_CHOICE.equals(qName)) {
            RadioGroup data = new RadioGroup();
            SingleChoiceElement twoState = new SingleChoiceElement(this.block,
                data);
            twoState.setParent(this);
            twoState.setElementName(qName);
            this.getParentContainer().addElement(twoState);
            twoState.startElement(uri, localName, qName, attributes);
            block.addElement(data);
        } else if ("表单:多选框".equals(qName)) {
            ralleza.office.dom.shape.CheckBoxElement component = new ralleza.office.dom.shape.CheckBoxElement();
            CheckBoxElement checkBoxElement = new CheckBoxElement(this.block,
                component);
            checkBoxElement.setParent(this);
            checkBoxElement.setElementName(qName);
            this.getParentContainer().addElement(checkBoxElement);
            checkBoxElement.startElement(uri, localName, qName, attributes);
            block.addElement(component);
        } else if ("表单:图像".equals(qName)) {
            ImageShape shape = new ImageShape();
            ImageElement imageElement = new ImageElement(block,shape);
            imageElement.setParent(this);
            imageElement.setElementName(qName);
            this.getParentContainer().addElement(imageElement);
            imageElement.startElement(uri, localName, qName, attributes);
            block.addElement(shape);
        } else if ("表单:上传按钮".equals(qName)) {
            ralleza.office.dom.shape.FileBrowseControl control = new ralleza.office.dom.shape.FileBrowseControl();
            UploadButton button = new UploadButton(block,control);
            button.setParent(this);
            button.setElementName(qName);
            this.getParentContainer().addElement(button);
            button.startElement(uri, localName, qName, attributes);
            block.addElement(control);
        } else if ("表单:下拉列表".equals(qName)) {
            ralleza.office.dom.shape.ComboBox component = new ralleza.office.dom.shape.ComboBox();
            DropDownElement dropDownElement = new DropDownElement(block,
                component);
            dropDownElement.setParent(this);
            dropDownElement.setElementName(qName);
            this.getParentContainer().addElement(dropDownElement);
            dropDownElement.startElement(uri, localName, qName, attributes);
            block.addElement(component);
        } else if ("表单:直线".equals(qName)) {
            LineShape lineShape = new LineShape();
            LineElement lineElement = new LineElement(block,lineShape);
            lineElement.setParent(this);
            lineElement.setElementName(qName);
            this.getParentContainer().addElement(lineElement);
            lineElement.startElement(uri, localName, qName, attributes);
            block.addElement(lineShape);
        } else if ("表单:列表".equals(qName)) {
            ListBox listBox = new ListBox();
            ListControl listControl = new ListControl(block,listBox);
            listControl.setParent(this);
            listControl.setElementName(qName);
            this.getParentContainer().addElement(listControl);
            listControl.startElement(uri, localName, qName, attributes);
            block.addElement(listBox);
        } else if ("表单:超链接".equals(qName)) {
            HyperlinkTextBox hyperlinkTextBox = new HyperlinkTextBox();
            HyperlinkElement hyperlinkElement = new HyperlinkElement(block,hyperlinkTextBox);
            hyperlinkElement.setParent(this);
            hyperlinkElement.setElementName(qName);
            this.getParentContainer().addElement(hyperlinkElement);
            hyperlinkElement.startElement(uri, localName, qName, attributes);
            block.addElement(hyperlinkTextBox);
        } else if ("表单:日期".equals(qName)) {
            ralleza.office.dom.shape.CalendarCell calendarCell = new ralleza.office.dom.shape.CalendarCell();
            DateElement dateElement = new DateElement(block,calendarCell);
            dateElement.setParent(this);
            dateElement.setElementName(qName);
            this.getParentContainer().addElement(dateElement);
            dateElement.startElement(uri, localName, qName, attributes);
            block.addElement(calendarCell);
        } else if ("表单:时间".equals(qName)) {
            StyledTextCell styledTextCell = new StyledTextCell();
            TimeField timeField = new TimeField(block,styledTextCell);
            timeField.setParent(this);
            timeField.setElementName(qName);
            this.getParentContainer().addElement(timeField);
            timeField.startElement(uri, localName, qName, attributes);
            block.addElement(styledTextCell);
        } else if ("表单:重复表".equals(qName)) {
            ListElement element = new ListElement();
            RepeatTableHandler repeatTableHandler = new RepeatTableHandler(block,element);
            repeatTableHandler.setParent(this);
            repeatTableHandler.setElementName(qName);
            this.getParentContainer().addElement(repeatTableHandler);
            repeatTableHandler.startElement(uri, localName, qName, attributes);
            block.addElement(element);
        } else if ("表单:条形码".equals(qName)) {
            ralleza.office.dom.shape.WidgetModel widgetModel = new ralleza.office.dom.shape.WidgetModel();
            BarcodeField barcodeField = new BarcodeField(block, widgetModel);
            barcodeField.setParent(this);
            barcodeField.setElementName(qName);
            this.getParentContainer().addElement(barcodeField);
            barcodeField.startElement(uri, localName, qName, attributes);
            block.addElement(widgetModel);
        } else if ("表单:字处理".equals(qName)) {
            // This tag is stored as a LabelNode and handled by AppletElement. writeIndent maps
            // LabelNode back to AppletElement, so changing only one side breaks the round trip.
            LabelNode labelNode = new LabelNode();
            AppletElement appletelement = new AppletElement(block,labelNode);
            appletelement.setParent(this);
            appletelement.setElementName(qName);
            this.getParentContainer().addElement(appletelement);
            appletelement.startElement(uri, localName, qName, attributes);
            block.addElement(labelNode);
        } else if ("表单:版式".equals(qName)) {
            ralleza.office.dom.shape.CellElement cellElement = new ralleza.office.dom.shape.CellElement();
            FormPluginElement formPluginElement = new FormPluginElement(block,cellElement);
            formPluginElement.setParent(this);
            formPluginElement.setElementName(qName);
            this.getParentContainer().addElement(formPluginElement);
            formPluginElement.startElement(uri, localName, qName, attributes);
            block.addElement(cellElement);
        } else if ("表单:电子表格".equals(qName)) {
            // The dom LabelElement model created here is a different class from this package's
            // LabelElement handler used for the label tag above.
            ralleza.office.dom.shape.LabelElement labelElement = new ralleza.office.dom.shape.LabelElement();
            ElectronicTableHandler electronicTableHandler = new ElectronicTableHandler(block,labelElement);
            electronicTableHandler.setParent(this);
            electronicTableHandler.setElementName(qName);
            this.getParentContainer().addElement(electronicTableHandler);
            electronicTableHandler.startElement(uri, localName, qName, attributes);
            block.addElement(labelElement);
        } else if ("表单:表格".equals(qName)) {
            Table table = new Table();
            TableHandler tableHandler = new TableHandler(block,table);
            tableHandler.setParent(this);
            tableHandler.setElementName(qName);
            this.getParentContainer().addElement(tableHandler);
            tableHandler.startElement(uri, localName, qName, attributes);
            block.addElement(table);
        } else if ("表单:图形".equals(qName)) {
            ralleza.office.dom.shape.GraphShape graphShape = new ralleza.office.dom.shape.GraphShape();
            GraphicElement graphicElement = new GraphicElement(block,graphShape);
            graphicElement.setParent(this);
            graphicElement.setElementName(qName);
            this.getParentContainer().addElement(graphicElement);
            graphicElement.startElement(uri, localName, qName, attributes);
            block.addElement(graphShape);
        } else if ("表单:业务组件".equals(qName)) {
            ralleza.office.dom.shape.ComponentElement component = new ralleza.office.dom.shape.ComponentElement();
            ComponentElement componentElement = new ComponentElement(block,component);
            componentElement.setParent(this);
            componentElement.setElementName(qName);
            this.getParentContainer().addElement(componentElement);
            componentElement.startElement(uri, localName, qName, attributes);
            block.addElement(component);
        } else if ("表单:框架".equals(qName)) {
            ralleza.office.dom.shape.ItemControl itemControl = new ralleza.office.dom.shape.ItemControl();
            FrameElement frameElement = new FrameElement(block,itemControl);
            frameElement.setParent(this);
            frameElement.setElementName(qName);
            this.getParentContainer().addElement(frameElement);
            frameElement.startElement(uri, localName, qName, attributes);
            block.addElement(itemControl);
        }
        // The superclass receives every start event, whether or not a branch above matched,
        // including tags already forwarded to a child handler.
        super.startElement(uri, localName, qName, attributes);
    }

    /**
     * Writes the block and then each child at level + 1 through a handler built only for that
     * write. These output handlers are never registered with a container and hold no state between
     * calls.
     */
    @Override
    public void writeIndent(Writer writer, int level) {
        // Starts the block tag with TAG_REPEAT_BLOCK; the fixed locID and attrList values are
        // written before the superclass output and before any child.
        writeText(writer, level, TAG_REPEAT_BLOCK);
        writeStringAttr(writer, "uof:locID", LOC_ID3);
        writeStringAttr(writer, "uof:attrList", ATTR_LIST);
        super.writeIndent(writer, level);
        // Children are visited in stored order, which matches the order they were appended while
        // parsing. getChild(i) is called again in each test and cast, so the same child object is
        // both tested and wrapped.
        for (int i = 0; i < this.block.getChildCount(); i++) {
            // The first instanceof test that matches picks the handler, so if one model class
            // extends another the subclass test must come first. A child matching no test produces
            // no output and is skipped silently.
            if (this.block.getChild(i) instanceof TextBox) {
                new LabelElement(this.block, (TextBox) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof LabelCell) {
                new FormTextBox(this.block, (LabelCell) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof SymbolCell) {
                new MultiLineTextField(this.block, (SymbolCell) this.block
                    .getChild(i)).writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.ButtonElement) {
                new ButtonElement(this.block,
                    (ralleza.office.dom.shape.ButtonElement) this.block.getChild(i)).writeIndent(writer,
                    level + 1);
            } else if (this.block.getChild(i) instanceof RadioGroup) {
                new SingleChoiceElement(this.block, (RadioGroup) this.block
                    .getChild(i)).writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.CheckBoxElement) {
                new CheckBoxElement(this.block,
                    (ralleza.office.dom.shape.CheckBoxElement) this.block.getChild(i)).writeIndent(writer,
                    level + 1);
            } else if (this.block.getChild(i) instanceof ImageShape) {
                new ImageElement(this.block, (ImageShape) this.block
                    .getChild(i)).writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.FileBrowseControl) {
                new UploadButton(this.block, (ralleza.office.dom.shape.FileBrowseControl) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.ComboBox) {
                new DropDownElement(this.block, (ralleza.office.dom.shape.ComboBox) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof LineShape) {
                new LineElement(this.block, (LineShape) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ListBox) {
                new ListControl(this.block, (ListBox) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof HyperlinkTextBox) {
                new HyperlinkElement(this.block, (HyperlinkTextBox) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.CalendarCell) {
                new DateElement(this.block, (ralleza.office.dom.shape.CalendarCell) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof StyledTextCell) {
                new TimeField(this.block, (StyledTextCell) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ListElement) {
                new RepeatTableHandler(this.block, (ListElement) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.WidgetModel) {
                new BarcodeField(this.block, (ralleza.office.dom.shape.WidgetModel) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof LabelNode) {
                new AppletElement(this.block, (LabelNode) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.CellElement) {
                new FormPluginElement(this.block, (ralleza.office.dom.shape.CellElement) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.LabelElement) {
                new ElectronicTableHandler(this.block, (ralleza.office.dom.shape.LabelElement) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof Table) {
                new TableHandler(this.block, (Table) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.GraphShape) {
                new GraphicElement(this.block, (ralleza.office.dom.shape.GraphShape) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.ComponentElement) {
                new ComponentElement(this.block, (ralleza.office.dom.shape.ComponentElement) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            } else if (this.block.getChild(i) instanceof ralleza.office.dom.shape.ItemControl) {
                new FrameElement(this.block, (ralleza.office.dom.shape.ItemControl) this.block.getChild(i))
                    .writeIndent(writer, level + 1);
            }
        }
        // Runs once per block, after all children, at the block's own level rather than level + 1.
        writeEmpty(writer, level);
    }

    /**
     * Writes only the block's own attributes, without tags or children, by testing each property
     * key with isPropertySet. Properties never marked set are omitted rather than written with
     * default values.
     */
    @Override
    public void writeEnd(Writer writer) {
        RBlockProperties rBlockProperties = this.block
            .getBlockProperties();
        // Positioning is turned back into attribute text by ValueCodec.formatTargetTypeName, the
        // counterpart of the parse used in startElement.
        if (rBlockProperties
            .isPropertySet(Integer.valueOf(1342201857))) {
            String value = ValueCodec.formatTargetTypeName(rBlockProperties
                .getPositioning());
            writeStringAttr(writer, TAG_POSITIONING, value);
        }
        // Margins are held as floats but written through writeDoubleAttr, so each is widened to
        // double; 12.5f, for example, is written as 12.5.
        if (rBlockProperties
            .isPropertySet(Integer.valueOf(1342201858))) {
            writeDoubleAttr(writer, TAG_LEFT_MARGIN, rBlockProperties
                .getLeftMargin());
        }
        if (rBlockProperties
                .isPropertySet(Integer.valueOf(1342201860))) {
            writeDoubleAttr(writer, TAG_TOP_MARGIN, rBlockProperties
                    .getTopMargin());
        }
        if (rBlockProperties
                .isPropertySet(Integer.valueOf(1342201859))) {
            writeDoubleAttr(writer, TAG_RIGHT_MARGIN, rBlockProperties
                    .getRightMargin());
        }
        if (rBlockProperties
                .isPropertySet(Integer.valueOf(1342201861))) {
            writeDoubleAttr(writer, TAG_BOTTOM_MARGIN, rBlockProperties
                    .getBottomMargin());
        }
        // Horizontal alignment is written through ValueCodec.formatDisplayMode, the counterpart of
        // parseDisplayMode in startElement.
        if (rBlockProperties
            .isPropertySet(Integer
                .valueOf(1342201862))) {
            String value = ValueCodec.formatDisplayMode(rBlockProperties
                .getHorizontalAlign());
            writeStringAttr(writer, TAG_HORIZONTAL_ALIGN, value);
        }
        if (rBlockProperties
            .isPropertySet(Integer.valueOf(1342201863))) {
            writeStringAttr(writer, TAG_VERTICAL_ALIGN, ValueCodec.formatStyleValue(rBlockProperties
                .getVerticalAlign()));
        }
        // The add-item label is written exactly as stored, with no conversion.
        if (rBlockProperties
            .isPropertySet(Integer.valueOf(807403683))) {
            writeStringAttr(writer, TAG_ADD_ITEM_LABEL, rBlockProperties
                .getAddItemLabel());
        }
    }
}

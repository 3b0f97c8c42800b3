/*
 * Reads and writes a form's repeat-block element, mapping it to a RepeatBlock model that holds
 * block-level layout properties and a list of child controls. On parsing, startElement fills the
 * block's properties from the block tag's attributes. For each recognised child tag it also builds
 * a fresh model object, pairs it with a matching handler, registers that handler in the container,
 * hands it the same start event and attaches the model to the block. On writing, writeIndent walks
 * the block's children and picks a handler by each child's runtime type, while writeEnd emits
 * block attributes only for properties the model reports as set. The tag-to-handler mapping in
 * startElement and the type-to-handler mapping in writeIndent must stay in step, or content that
 * is read cannot be written back.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.RBlockProperties;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.RepeatBlock;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

public class FormBlockHandler extends FormControlXml {
    /**
     * The attribute names below are looked up in startElement and written in writeEnd, so renaming
     * one changes reading and writing together; the block tag itself is only used for output in
     * writeIndent, while parsing matches against getElementName().
     */
    public static final String repeatBlockTag = "表单:重复块";//$NON-NLS-1$
    public static final String positionModeAttr = "表单:定位方式";//$NON-NLS-1$
    public static final String leftMarginAttr = "表单:左边距";//$NON-NLS-1$
    public static final String topMarginAttr = "表单:上边距";//$NON-NLS-1$
    public static final String rightMarginAttr = "表单:右边距";//$NON-NLS-1$
    public static final String bottomMarginAttr = "表单:下边距";//$NON-NLS-1$
    public static final String horizontalAlignAttr = "表单:水平对齐";//$NON-NLS-1$
    public static final String verticalAlignAttr = "表单:垂直对齐";//$NON-NLS-1$
    public static final String addItemLabelAttr = "表单:添加项标签";//$NON-NLS-1$
    /**
     * Model being read or written; it may be null when the handler is built for parsing, in which
     * case startElement creates it on the block tag. Every child branch and writeIndent
     * dereference it, so it has to be set before any child tag arrives.
     */
    private RepeatBlock block = null;
    /**
     * Panel that receives a block created in startElement; it is only used when block starts out
     * null.
     */
    private PanelControl document;
    /**
     * super receives the block exactly as passed, which may be null; a block created later in
     * startElement is exposed through formNode instead.
     */
    public FormBlockHandler(PanelControl document, RepeatBlock block) {
        super(block);
        this.block = block;
        this.document = document; 
    }
    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) {
        // Only the block's own tag reads block attributes; every other branch compares qName
        // against one child control tag. An absent attribute makes getValue return null, which
        // leaves the matching property as the model already had it.
        if (getElementName().equals(qName)) {
            if (isDebug()) {
                System.out.println(getClass().getSimpleName() + "开始节点" + qName);
            }

            //新建重复块
            if (this.block == null) {
                // A block is created only when none was supplied; it is added to the document and
                // formNode is pointed at it as well, since the constructor handed the null value
                // to super.
                this.block = new RepeatBlock();
                document.addElement(this.block);
                formNode = this.block;
            }
            // The properties object is fetched once and filled in place by the attribute checks
            // that follow.
            RBlockProperties blockProperties = this.block.getBlockProperties();

            //定位方式
            String positionMode = attributes.getValue(positionModeAttr);
            if (positionMode != null) {
                // The position mode text is turned into a code by ValueCodec; writeEnd turns it
                // back into text with formatTargetTypeName.
                blockProperties.setPositionMode(ValueCodec.parseTargetTypeCode(positionMode));
            }

            //左边距
            String leftMargin = attributes.getValue(leftMarginAttr);
            if (leftMargin != null) {
                // Float.valueOf throws NumberFormatException for text that is not a plain number:
                // "12.5" gives 12.5f, but "12pt" aborts the whole start event. The same holds for
                // the other three margins.
                blockProperties.setLeftMargin(Float.valueOf(leftMargin));
            }

            //上边距
            String topMargin = attributes.getValue(topMarginAttr);
            if (topMargin != null) {
                blockProperties.setTopMargin(Float.valueOf(topMargin));
            }

            //右边距
            String rightMargin = attributes.getValue(rightMarginAttr);
            if (rightMargin != null) {
                blockProperties.setRightMargin(Float.valueOf(rightMargin));
            }

            //下边距
            String bottomMargin = attributes.getValue(bottomMarginAttr);
            if (bottomMargin != null) {
                blockProperties.setBottomMargin(Float.valueOf(bottomMargin));
            }

            //水平对齐
            String horizontalAlign = attributes.getValue(horizontalAlignAttr);
            if (horizontalAlign != null) {
                // Horizontal and vertical alignment go through different ValueCodec parsers,
                // parseDisplayMode and parseStyleCode, and writeEnd uses formatDisplayMode and
                // formatStyleValue respectively, so a round trip depends on each pair staying
                // matched.
                blockProperties.setHorizontalAlign(ValueCodec.parseDisplayMode(horizontalAlign));
            }

            //垂直对齐
            String verticalAlign = attributes.getValue(verticalAlignAttr);
            if (verticalAlign != null) {
                blockProperties.setVerticalAlign(ValueCodec.parseStyleCode(verticalAlign));
            }

            //添加项目标签
            String addItemLabel = attributes.getValue(addItemLabelAttr);
            if (addItemLabel != null) {
                // The add-item label is stored as the raw attribute text, with no conversion.
                blockProperties.setAddItemLabel(addItemLabel);
            }

        } else if ("表单:标签_FF30".equals(qName) ) {
            //标签
            TextBox cell = new TextBox();
            // Every child branch follows the same steps: create an empty model, wrap it in a
            // handler bound to this block, make this handler its parent, give it the tag as
            // element name, register it with the container, and forward the current start event so
            // it reads this tag's attributes at once.
            LabelHandler labelHandler = new LabelHandler(this.block, cell);
            labelHandler.setParent(this);
            labelHandler.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(labelHandler);
            labelHandler.startElement(uri, localName, qName, attributes);

            // The model joins the block only after its handler has processed the start tag, so
            // children are kept in the order their tags appear in the input, and writeIndent later
            // writes them in that order.
            this.block.addElement(cell);

        } else if ("表单:文本框_FF36".equals(qName)) {
            //文本框
            LabelCell cell = new LabelCell();
            // Text boxes are modelled as LabelCell while labels above use TextBox; writeIndent
            // keeps the same pairing when it chooses handlers.
            TextFieldHandler textFieldHandler = new TextFieldHandler(this.block, cell);
            textFieldHandler.setParent(this);
            textFieldHandler.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(textFieldHandler);
            textFieldHandler.startElement(uri, localName, qName, attributes);

            this.block.addElement(cell);
        } else if ("表单:多行文本框_FF40".equals(qName)) {
        	//多行文本框
        	SymbolCell cell= new SymbolCell();
        	TextAreaControl textAreaControl=new TextAreaControl(this.block,cell);
        	textAreaControl.setParent(this);
        	textAreaControl.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(textAreaControl);
            textAreaControl.startElement(uri, localName, qName, attributes);
            this.block.addElement(cell);
        } else if ("表单:按钮_FF59".equals(qName)) {
        	//按钮
        	ButtonElement cell =new ButtonElement();
        	ButtonHandler buttonHandler= new ButtonHandler(this.block,cell);
        	buttonHandler.setParent(this);
        	buttonHandler.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(buttonHandler);
            buttonHandler.startElement(uri, localName, qName, attributes);
            this.block.addElement(cell);
        } else if ("表单:单选框_FF6A".equals(qName)) {
        	//单选框
            RadioGroup cell= new RadioGroup();
            RadioElement radioElement=new RadioElement(this.block,cell);
            radioElement.setParent(this);
            radioElement.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(radioElement);
            radioElement.startElement(uri, localName, qName, attributes);
            this.block.addElement(cell);
        } else if ("表单:多选框_FF62".equals(qName)) {
        	//多选框
        	CheckBoxElement cell= new CheckBoxElement();
            CheckBoxHandler checkBoxHandler=new CheckBoxHandler(this.block,cell);
            checkBoxHandler.setParent(this);
            checkBoxHandler.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(checkBoxHandler);
            checkBoxHandler.startElement(uri, localName, qName, attributes);
            this.block.addElement(cell);
        } else if ("表单:图像_FF72".equals(qName)) {
        	//图像
        	ImageShape cell = new ImageShape();
        	ImageHandler imageHandler=new ImageHandler(this.block,cell);
        	imageHandler.setParent(this);
        	imageHandler.setElementName(qName);//$NON-NLS-1$
        	getContainer().addElement(imageHandler);
        	imageHandler.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        	
        } else if ("表单:上传按钮_FF7A".equals(qName)) {
           //上传按钮
           FileBrowseControl cell=new FileBrowseControl();
           // The upload tag is read by UploadButtonReader, and writeIndent uses the same class to
           // write FileBrowseControl children.
           UploadButtonReader uploadButtonReader=new UploadButtonReader(this.block,cell);
           uploadButtonReader.setParent(this);
           uploadButtonReader.setElementName(qName);//$NON-NLS-1$
           getContainer().addElement(uploadButtonReader);
           uploadButtonReader.startElement(uri, localName, qName, attributes);
           this.block.addElement(cell);
        }else if ("表单:下拉列表_FF80".equals(qName)) {
           //下拉列表 
           ComboBox cell=new ComboBox();
           DropDownHandler dropDownHandler=new DropDownHandler(this.block,cell);
           dropDownHandler.setParent(this);
           dropDownHandler.setElementName(qName);//$NON-NLS-1$
           getContainer().addElement(dropDownHandler);
           dropDownHandler.startElement(uri, localName, qName, attributes);
           this.block.addElement(cell);
        }else if ("表单:直线".equals(qName)) {
           //直线 
           LineShape cell=new LineShape();
           LineHandler lineHandler=new LineHandler(this.block,cell);
           lineHandler.setParent(this);
           lineHandler.setElementName(qName);//$NON-NLS-1$
           getContainer().addElement(lineHandler);
           lineHandler.startElement(uri, localName, qName, attributes);
           this.block.addElement(cell);
        }else if ("表单:列表_FF92".equals(qName)) {
           //列表 
           ListBox cell=new ListBox();
           // The form2 ListElement handler and the dom.shape ListElement model share a simple
           // name, so both are written fully qualified; in this branch the handler is the form2
           // one and the model is a ListBox.
           ralleza.office.io.fm.form2.ListElement listHandler =new ralleza.office.io.fm.form2.ListElement(this.block,cell);
           listHandler.setParent(this);
           listHandler.setElementName(qName);//$NON-NLS-1$
           getContainer().addElement(listHandler);
           listHandler.startElement(uri, localName, qName, attributes);
           this.block.addElement(cell);
        } else if ("表单:超链接_FF9A".equals(qName)) {
        	//超链接
        	HyperlinkTextBox cell=new HyperlinkTextBox();
        	HyperlinkElement hyperlinkElement=new HyperlinkElement(this.block,cell);
        	hyperlinkElement.setParent(this);
        	hyperlinkElement.setElementName(qName);//$NON-NLS-1$
        	getContainer().addElement(hyperlinkElement);
        	hyperlinkElement.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        } else if ("表单:日期_FF9D".equals(qName)) {
        	//日期
        	CalendarCell cell=new CalendarCell();
        	DateElement DateElement=new DateElement(this.block,cell);
        	DateElement.setParent(this);
        	DateElement.setElementName(qName);//$NON-NLS-1$
        	getContainer().addElement(DateElement);
        	DateElement.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        }else if (("表单:时间_FFA4").equals(qName)) {
        	//时间
        	StyledTextCell cell=new StyledTextCell();
        	DateTimeControl dateTimeControl=new DateTimeControl(this.block,cell);
        	dateTimeControl.setParent(this);
        	dateTimeControl.setElementName(qName);//$NON-NLS-1$
        	getContainer().addElement(dateTimeControl);
        	dateTimeControl.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        } else if ("表单:重复表_FFAE".equals(qName)){
        	//重复表
        	ralleza.office.dom.shape.ListElement cell = new ralleza.office.dom.shape.ListElement();
            // Here the model is the dom.shape ListElement, handled by RepeatTable, not the form2
            // ListElement used for the plain list branch.
            RepeatTable RepeatTable =new RepeatTable(this.block,cell);
            RepeatTable.setParent(this);
            RepeatTable.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(RepeatTable);
            RepeatTable.startElement(uri, localName, qName, attributes);
            this.block.addElement(cell);
        }else if ("表单:条形码_FFBA".equals(qName)) {
        	// 条形码
        	WidgetModel widgetModel = new WidgetModel();
        	// The barcode uses a generic WidgetModel, and writeIndent sends every WidgetModel
        	// child to BarcodeControl, so reusing this model type for another control would write
        	// that control as a barcode.
        	BarcodeControl barcode = new BarcodeControl(this.block, widgetModel);
        	barcode.setParent(this);
        	barcode.setElementName(qName);
        	getContainer().addElement(barcode);
        	barcode.startElement(uri, localName, qName, attributes);
        	this.block.addElement(widgetModel);
        }else if ("表单:字处理类型".equals(qName)) {
        	//字处理类型
        	LabelNode cell =new LabelNode();
        	AppletControl appletControl=new AppletControl(this.block,cell);
        	appletControl.setParent(this);
        	appletControl.setElementName(qName);
        	getContainer().addElement(appletControl);
        	appletControl.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        }else if ("表单:版式类型".equals(qName)) {
        	//版式类型
        	CellElement cell = new CellElement();
        	VersionElement versionElement = new VersionElement(this.block,cell);
        	versionElement.setParent(this);
        	versionElement.setElementName(qName);
        	getContainer().addElement(versionElement);
        	versionElement.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        }else if ("表单:电子表格类型".equals(qName)) {
        	// 电子表格类型
        	LabelElement  cell =new LabelElement();
	       	ElectronicTableType  electronicTable=new ElectronicTableType(this.block,cell);
	       	electronicTable.setParent(this);
	       	electronicTable.setElementName(qName);
	       	getContainer().addElement(electronicTable);
	       	electronicTable.startElement(uri, localName, qName, attributes);
	       	this.block.addElement(cell);
        } else if ("表单:表格_FF46".equals(qName)) {
        	//表格
        	ralleza.office.dom.shape.Table cell= new ralleza.office.dom.shape.Table();
        	// Table names clash between the model package and this handler package, so both are
        	// fully qualified.
        	ralleza.office.io.fm.form2.Table table=new ralleza.office.io.fm.form2.Table(this.block,cell);
        	table.setParent(this);
        	table.setElementName(qName);
        	getContainer().addElement(table);
        	table.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        } else if("表单:图形_FF77".equals(qName)) {
        	//图形
        	GraphShape cell=new GraphShape();
        	ShapeHandler shapeHandler=new ShapeHandler(this.block,cell);
        	shapeHandler.setParent(this);
        	shapeHandler.setElementName(qName);
        	getContainer().addElement(shapeHandler);
        	shapeHandler.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        }else if ("表单:业务组件_FFC1".equals(qName)) {
        	//业务组件
        	ComponentElement  cell=new ComponentElement();
        	ComponentHandler componentHandler = new ComponentHandler(this.block, cell);
        	componentHandler.setParent(this);
        	componentHandler.setElementName(qName);//$NON-NLS-1$
            getContainer().addElement(componentHandler);
        	componentHandler.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        }else if ("表单:框架".equals(qName)) {
        	//框架
        	ItemControl cell= new ItemControl();
        	FrameHandler frameHandler = new FrameHandler(this.block,cell);
        	frameHandler.setParent(this);
        	frameHandler.setElementName(qName);
        	getContainer().addElement(frameHandler);
        	frameHandler.startElement(uri, localName, qName, attributes);
        	this.block.addElement(cell);
        }
        // The superclass start handler runs for every tag, whether it matched the block, a child
        // control or nothing at all.
        super.startElement(uri, localName, qName, attributes);
    }

    @Override
    public void writeIndent(Writer out,int level){
        // The block tag is written first, then the inherited output, then each child one level
        // deeper, and writeEmpty at the block's own level comes last.
        writeText(out, level, repeatBlockTag);
        super.writeIndent(out,level);

        //子节点
        for (int i = 0;i < block.getChildCount();i++) {
            if (block.getChild(i) instanceof TextBox ) {
                new LabelHandler(this.block,(TextBox)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof LabelCell) {
            	new TextFieldHandler (this.block,(LabelCell)block.getChild(i)).writeIndent(out, level+1);
            } else if (block.getChild(i) instanceof SymbolCell) {
            	new TextAreaControl(this.block,(SymbolCell)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof ButtonElement){
            	new ButtonHandler(this.block,(ButtonElement)block.getChild(i)).writeIndent(out, level+1);
            } else if (block.getChild(i) instanceof RadioGroup) {
            	new RadioElement(this.block,(RadioGroup)block.getChild(i)).writeIndent(out, level+1);
            } else if (block.getChild(i) instanceof CheckBoxElement) {
            	new CheckBoxHandler(this.block,(CheckBoxElement)block.getChild(i)).writeIndent(out, level+1);
            } else if (block.getChild(i) instanceof ImageShape) {
            	new ImageHandler(this.block,(ImageShape)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof FileBrowseControl) {
                 new UploadButtonReader(this.block,(FileBrowseControl)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof ComboBox) {
            	new DropDownHandler(this.block,(ComboBox)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof LineShape) {
            	new LineHandler(this.block,(LineShape)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof ListBox) {
            	new ralleza.office.io.fm.form2.ListElement(this.block,(ListBox)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof HyperlinkTextBox) {
            	new HyperlinkElement(this.block,(HyperlinkTextBox)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof CalendarCell) {
            	new DateElement(this.block,(CalendarCell)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof StyledTextCell) {
            	new DateTimeControl(this.block,(StyledTextCell)block.getChild(i)).writeIndent(out, level+1);
            }else if(block.getChild(i) instanceof ralleza.office.dom.shape.ListElement){
            	new RepeatTable(this.block,(ralleza.office.dom.shape.ListElement)block.getChild(i)).writeIndent(out, level+1);
            }else if  (block.getChild(i) instanceof WidgetModel) {
            	new BarcodeControl(this.block,(WidgetModel)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof LabelNode) {
            	new AppletControl(this.block,(LabelNode)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof CellElement) {
            	new VersionElement(this.block,(CellElement)block.getChild(i)).writeIndent(out, level+1);
            }else if  (block.getChild(i) instanceof LabelElement) {
            	new ElectronicTableType(this.block,(LabelElement)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof ralleza.office.dom.shape.Table) {
            	new ralleza.office.io.fm.form2.Table(this.block,(ralleza.office.dom.shape.Table)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof GraphShape) {
            	new ShapeHandler(this.block,(GraphShape)block.getChild(i)).writeIndent(out, level+1);
            }else if (block.getChild(i) instanceof ComponentElement) {
            	new ComponentHandler(this.block,(ComponentElement)block.getChild(i)).writeIndent(out, level+1);
            }else if(block.getChild(i) instanceof ItemControl) {
            	new FrameHandler(this.block,(ItemControl)block.getChild(i)).writeIndent(out, level+1);
            }
        }

        writeEmpty(out, level);
    }
    @Override
    public void writeEnd(Writer out){
        //属性保存
        RBlockProperties blockProperties = this.block.getBlockProperties();
        // Each attribute is written only when hasProperty reports its numeric property id as set,
        // so a property that was never set stays out of the output instead of being written with a
        // default value.
        if( blockProperties.hasProperty(1342201857)){//定位方式
            // formatTargetTypeName mirrors the parseTargetTypeCode call used when reading this
            // attribute.
            writeStringAttr(out, positionModeAttr, ValueCodec.formatTargetTypeName(blockProperties.getPositionMode()));
        }
        if( blockProperties.hasProperty(1342201858)){//左边距
            // Margins are floats in the model but go out through writeDoubleAttr, so each value is
            // widened to double on output.
            writeDoubleAttr(out, leftMarginAttr, blockProperties.getLeftMargin());
        }
        if( blockProperties.hasProperty(1342201860)){//上边距
            writeDoubleAttr(out, topMarginAttr, blockProperties.getTopMargin());
        }
        if( blockProperties.hasProperty(1342201859)){//右边距
            writeDoubleAttr(out, rightMarginAttr, blockProperties.getRightMargin());
        }
        if( blockProperties.hasProperty(1342201861)){//下边距
            writeDoubleAttr(out, bottomMarginAttr, blockProperties.getBottomMargin());
        }
        if( blockProperties.hasProperty(1342201862)){//水平对齐
            writeStringAttr(out, horizontalAlignAttr, ValueCodec.formatDisplayMode(blockProperties.getHorizontalAlign()));
        }
        if( blockProperties.hasProperty(1342201863)){//垂直对齐
            writeStringAttr(out, verticalAlignAttr, ValueCodec.formatStyleValue(blockProperties.getVerticalAlign()));
        }
        // The add-item label is written exactly as stored, matching the raw read in startElement.
        if( blockProperties.hasProperty(807403683)){//添加项标签
            writeStringAttr(out, addItemLabelAttr, blockProperties.getAddItemLabel());
        }
    }
}

/*
 * Reads a form panel element into a GroupElement and writes it back out. When startElement sees
 * the panel's own tag, it fills the group's LayoutProperties from optional attributes. When it
 * sees a known child tag, it builds an empty shape and pairs it with a dedicated reader. It lets
 * that reader consume the same start event, then adds the shape to the group. When writing,
 * writeIndent opens the panel tag, walks the group's children in order and passes each one, chosen
 * by runtime type, to a new reader of the matching kind one level deeper. writeEnd writes the
 * layout attributes. The tag-to-shape table in startElement and the shape-to-reader table in
 * writeIndent mirror each other, so a new control kind must be added to both.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.GraphShape;
import ralleza.office.dom.shape.ImageShape;
import ralleza.office.dom.shape.TextBox;
import ralleza.office.dom.shape.LineShape;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.ListBox;
import ralleza.office.dom.shape.RadioGroup;
import ralleza.office.dom.shape.LabelElement;
import ralleza.office.dom.shape.Table;
import ralleza.office.dom.shape.LabelCell;
import ralleza.office.dom.shape.SymbolCell;
import ralleza.office.dom.shape.StyledTextCell;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.ButtonElement;
import ralleza.office.dom.shape.CalendarCell;
import ralleza.office.dom.shape.CellElement;
import ralleza.office.dom.shape.CheckBoxElement;
import ralleza.office.dom.shape.ComboBox;
import ralleza.office.dom.shape.ComponentElement;
import ralleza.office.dom.shape.FileBrowseControl;
import ralleza.office.dom.shape.GroupElement;
import ralleza.office.dom.shape.ItemControl;
import ralleza.office.dom.shape.LayoutProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Holds the group it fills or writes and the owning panel that a newly created group is attached
 * to. The group may be null at construction and is then created on the first matching start tag.
 */
public class FormPanelReader extends FormReader {
	/**
	 * 表单:面板
	 */
	public static final String PANEL_TAG = "表单:面板";
	/**
	 * 表单:定位方式
	 */
	public static final String POSITION_ATTR = "表单:定位方式"; //$NON-NLS-1$
	/**
	 * 表单:左边距
	 */
	public static final String LEFT_MARGIN_ATTR = "表单:左边距"; //$NON-NLS-1$
	/**
	 * 表单:上边距
	 */
	public static final String TOP_MARGIN_ATTR = "表单:上边距"; //$NON-NLS-1$
	/**
	 * 表单:右边距
	 */
	public static final String RIGHT_MARGIN_ATTR = "表单:右边距"; //$NON-NLS-1$
	/**
	 * 表单:下边距
	 */
	public static final String BOTTOM_MARGIN_ATTR = "表单:下边距"; //$NON-NLS-1$
	/**
	 * 表单:水平对齐
	 */
	public static final String HORIZONTAL_ALIGN_ATTR = "表单:水平对齐"; //$NON-NLS-1$
	/**
	 * 表单:垂直对齐
	 */
	public static final String VERTICAL_ALIGN_ATTR = "表单:垂直对齐"; //$NON-NLS-1$
	
	/**
	 * 表单面板
	 */
	private GroupElement panel = null;
	
	/**
	 * 所有者对象
	 */
	private PanelControl owner;
	
	/**
	 * 创建阅读器
	 * @param owner 所有者对象
	 * @param panel 面板对象
	 */
	public FormPanelReader(PanelControl owner,GroupElement panel){
		// FormReader receives the group exactly as passed, which may be null; in that case
		// startElement later builds the group and points anchorObject at it.
		super(panel);
		this.panel = panel;
		// owner is read only when startElement has to create the group itself; when a non-null
		// group was supplied it is never used.
		this.owner = owner;
	}
	
	/**
	 * Handles every start tag routed to this reader: the panel's own tag and each child control
	 * tag. A tag that matches no branch is passed to FormReader alone.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) {
		// The panel's own tag is tested before any child tag, so a child tag spelled the same as
		// this reader's tag name would be taken as the panel itself.
		if(this.getTagName().equals(qName)){
			if(isDebugEnabled()){
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName); //$NON-NLS-1$
			}
			// A null group means the reader must build one. It is created, attached to owner and
			// set as anchorObject together with this.panel. A second panel start tag reuses the
			// same group and overwrites only the attributes it carries.
			if(this.panel==null){
				this.panel = new GroupElement();
				owner.addElement(this.panel);
				anchorObject = panel;
			}
			// Every attribute below is optional. When one is absent, the value already held by the
			// LayoutProperties from getPadding stays as it was.
			LayoutProperties properties = this.panel.getPadding();
			
			String positionAttrValue = attributes.getValue(POSITION_ATTR);
			if(positionAttrValue!=null){
				// Positioning and both alignments arrive as text codes and are converted by
				// ValueCodec; each uses its own parser, and writeEnd converts them back with the
				// matching format calls.
				properties.setPositioning(ValueCodec.parseTargetTypeCode(positionAttrValue));
			}
			String marginLeftAttrValue = attributes.getValue(LEFT_MARGIN_ATTR);
			if(marginLeftAttrValue!=null){
				// Float.valueOf parses margin text, so "12.5" gives 12.5f. Text such as "12pt"
				// throws NumberFormatException, which leaves startElement before the later
				// attributes are read and before super.startElement runs.
				properties.setMarginLeft(Float.valueOf(marginLeftAttrValue).floatValue());
			}
			String marginTopAttrValue = attributes.getValue(TOP_MARGIN_ATTR);
			if(marginTopAttrValue!=null){
				properties.setMarginTop(Float.valueOf(marginTopAttrValue).floatValue());
			}
			String marginRightAttrValue = attributes.getValue(RIGHT_MARGIN_ATTR);
			if(marginRightAttrValue!=null){
				properties.setMarginRight(Float.valueOf(marginRightAttrValue).floatValue());
			}
			String marginBottomAttrValue = attributes.getValue(BOTTOM_MARGIN_ATTR);
			if(marginBottomAttrValue!=null){
				properties.setMarginBottom(Float.valueOf(marginBottomAttrValue).floatValue());
			}
			String horizontalAlignValue = attributes.getValue(HORIZONTAL_ALIGN_ATTR);
			if(horizontalAlignValue!=null){
				properties.setHorizontalAlign(ValueCodec.parseDisplayMode(horizontalAlignValue));
			}
			String verticalAlignValue = attributes.getValue(VERTICAL_ALIGN_ATTR);
			if(verticalAlignValue!=null){
				properties.setVerticalAlign(ValueCodec.parseStyleCode(verticalAlignValue));
			}
			
		}else if("表单:标签_FF30".equals(qName)){
			TextBox textBox = new TextBox();
			
			// TextBox is the shape used for the label tag; writeIndent pairs TextBox with
			// LabelHandler again, which keeps reading and writing symmetric.
			LabelHandler handler = new LabelHandler(this.panel,textBox);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			// The reader gets the identical start event that reached this reader, so the
			// attributes on the child's own tag are read by the child reader, not here.
			handler.startElement(uri, localName, qName, attributes);
			
			// The shape is added only after its reader has handled the start event, so if that
			// reader throws, the shape never reaches the group.
			panel.addElement(textBox);
			
		}else if("表单:文本框_FF36".equals(qName)){
			LabelCell labelCell = new LabelCell();
			
			TextFieldHandler handler = new TextFieldHandler(this.panel,labelCell);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(labelCell);
		
		}else if("表单:多行文本框_FF40".equals(qName)){
			
			SymbolCell symbolCell = new SymbolCell();
			
			TextAreaControl handler = new TextAreaControl(this.panel,symbolCell);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(symbolCell);
			
		}else if("表单:按钮_FF59".equals(qName)){
			ButtonElement button = new ButtonElement();
			
			ButtonHandler handler = new ButtonHandler(this.panel,button);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(button); 
			
		}else if("表单:单选框_FF6A".equals(qName)){
			RadioGroup group = new RadioGroup();
			
			// panel and this.panel name the same field here; the group is the same object as in
			// every other branch.
			RadioElement handler = new RadioElement(panel,group);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(group);
			
		}else if("表单:多选框_FF62".equals(qName)){
			
			CheckBoxElement checkBox = new CheckBoxElement();
			
			CheckBoxHandler handler = new CheckBoxHandler(this.panel,checkBox);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(checkBox);
			
		}else if("表单:图像_FF72".equals(qName)){
			ImageShape image = new ImageShape();
			
			ImageHandler handler = new ImageHandler(this.panel,image);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(image);
			
		}else if(UploadButtonReader.UPLOAD_BUTTON_TAG.equals(qName)){
			FileBrowseControl fileBrowseControl = new FileBrowseControl();
			
			UploadButtonReader handler = new UploadButtonReader(this.panel,fileBrowseControl);
			handler.setParentReader(this);
			handler.setTagName(qName);
			// UploadButtonReader.startElement reads attributes only when qName equals its tag
			// name, which is why setTagName must come before the replayed event below.
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(fileBrowseControl);
			
		}else if("表单:下拉列表_FF80".equals(qName)){
			ComboBox comboBox = new ComboBox();
			
			DropDownHandler handler = new DropDownHandler(this.panel,comboBox);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(comboBox);
			
		}else if("表单:直线".equals(qName)){
			LineShape line = new LineShape();
			
			LineHandler handler = new LineHandler(this.panel,line);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(line);
			
		}else if("表单:列表_FF92".equals(qName)){
			ListBox listBox = new ListBox();
			
			ListElement handler = new ListElement(this.panel,listBox);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(listBox);
			
		}else if("表单:超链接_FF9A".equals(qName)){
			HyperlinkTextBox component = new HyperlinkTextBox();
			
			HyperlinkElement handler = new HyperlinkElement(this.panel,component);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(component);
			
		}else if("表单:日期_FF9D".equals(qName)){
			CalendarCell calendar = new CalendarCell();
			
			DateElement handler = new DateElement(this.panel,calendar);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(calendar);
			
		}else if("表单:时间_FFA4".equals(qName)){
			StyledTextCell timeStamp = new StyledTextCell();
			
			DateTimeControl handler = new DateTimeControl(this.panel,timeStamp);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(timeStamp);
			
		}else if("表单:重复表_FFAE".equals(qName)){
			// The DOM ListElement is written with its full package name because this package has
			// its own ListElement reader class, used for the list box tag.
			ralleza.office.dom.shape.ListElement repeat = new ralleza.office.dom.shape.ListElement();
			
			RepeatTable handler = new RepeatTable(this.panel,repeat);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(repeat);
			
		}else if("表单:条形码_FFBA".equals(qName)){
			
			WidgetModel barcode = new WidgetModel();
			
			BarcodeControl handler = new BarcodeControl(this.panel,barcode);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(barcode);
		
		}else if("表单:字处理类型".equals(qName)){
			LabelNode laplet = new LabelNode();
			
			AppletControl handler = new AppletControl(this.panel,laplet);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(laplet);
			
		}else if("表单:版式类型".equals(qName)){
			CellElement version = new CellElement();
			
			VersionElement handler = new VersionElement(this.panel,version);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(version);
			
		}else if("表单:电子表格类型".equals(qName)){
			LabelElement electronicTableType = new LabelElement();
			
			ElectronicTableType handler = new ElectronicTableType(this.panel,electronicTableType);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(electronicTableType);
			
		}else if("表单:表格_FF46".equals(qName)){
			Table table = new Table();
			
			// Table alone names the imported shape class, so the reader of the same simple name in
			// this package is written out in full.
			ralleza.office.io.fm.form2.Table handler = new ralleza.office.io.fm.form2.Table(this.panel,table);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(table);
			
		}else if("表单:图形_FF77".equals(qName)){
			GraphShape graph = new GraphShape();
			
			ShapeHandler handler = new ShapeHandler(this.panel,graph);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(graph);
			
		}else if("表单:业务组件_FFC1".equals(qName)){
			ComponentElement component = new ComponentElement();
			
			ComponentHandler handler = new ComponentHandler(this.panel,component);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(component);
			
		}else if("表单:框架".equals(qName)){
			ItemControl frame = new ItemControl();
			
			FrameHandler handler = new FrameHandler(this.panel,frame);
			handler.setParentReader(this);
			handler.setTagName(qName);
			this.getParentPanel().addElement(handler);
			
			handler.startElement(uri, localName, qName, attributes);
			
			panel.addElement(frame);
			
		}
		// Runs for every tag after whichever branch matched, including child tags already handed
		// to their own readers.
		super.startElement(uri, localName, qName, attributes);
	}


	@Override
	public void writeIndent(Writer writer, int tab) {
		// Opens the panel tag at depth tab, lets FormReader write its shared part, writes each
		// child at tab+1 and closes at tab. Example: called with tab 0, the panel sits at depth 0
		// and its controls at depth 1.
		this.writeText(writer, tab, PANEL_TAG);
		super.writeIndent(writer, tab);
		
		// Children are written in the group's own order. Each one gets a fresh reader wrapping the
		// existing shape, and these readers are not registered anywhere.
		for ( int i = 0; i < panel.getChildCount(); i++ ) {
			
			/* 表单:标签_FF30 */
			if(panel.getChild(i) instanceof TextBox){
				LabelHandler tagHandler = new LabelHandler(this.panel,(TextBox)panel.getChild(i));
				tagHandler.writeIndent(writer, tab+1);
				
			/* 表单:文本框_FF36 */
			}else if(panel.getChild(i) instanceof LabelCell){
				TextFieldHandler textBoxHandler = new TextFieldHandler(this.panel,(LabelCell)panel.getChild(i));
				textBoxHandler.writeIndent(writer, tab+1);
				
			/* 表单:多行文本框_FF40 */
			}else if(panel.getChild(i) instanceof SymbolCell){
				TextAreaControl multiTextBoxHandler = new TextAreaControl(this.panel,(SymbolCell)panel.getChild(i));
				multiTextBoxHandler.writeIndent(writer, tab+1);
				
			/* 表单:按钮_FF59 */
			}else if(panel.getChild(i) instanceof ButtonElement){
				ButtonHandler buttonHandler = new ButtonHandler(this.panel,(ButtonElement)panel.getChild(i));
				buttonHandler.writeIndent(writer, tab+1);
				
			/* 表单:单选框_FF6A */
			}else if(panel.getChild(i) instanceof RadioGroup){
				RadioElement radioHandler = new RadioElement(this.panel,(RadioGroup)panel.getChild(i));
				radioHandler.writeIndent(writer, tab+1);
			
			/* 表单:多选框_FF62 */
			}else if(panel.getChild(i) instanceof CheckBoxElement){
				CheckBoxHandler checkBoxHandler = new CheckBoxHandler(this.panel,(CheckBoxElement)panel.getChild(i));
				checkBoxHandler.writeIndent(writer, tab+1);
				
			/* 表单:图像_FF72 */
			}else if(panel.getChild(i) instanceof ImageShape){
				ImageHandler imageHandler = new ImageHandler(this.panel,(ImageShape)panel.getChild(i));
				imageHandler.writeIndent(writer, tab+1);
				
			/* 表单:上传按钮_FF7A */
			}else if(panel.getChild(i) instanceof FileBrowseControl){
				UploadButtonReader uploadButtonHandler = new UploadButtonReader(this.panel,(FileBrowseControl)panel.getChild(i));
				uploadButtonHandler.writeIndent(writer, tab+1);
				
			/* 表单:下拉列表_FF80 */
			}else if(panel.getChild(i) instanceof ComboBox){
				DropDownHandler dropDownBoxHandler = new DropDownHandler(this.panel,(ComboBox)panel.getChild(i));
				dropDownBoxHandler.writeIndent(writer, tab+1);
				
			/* 表单:直线 */
			}else if(panel.getChild(i) instanceof LineShape){
				LineHandler lineHandler = new LineHandler(this.panel,(LineShape)panel.getChild(i));
				lineHandler.writeIndent(writer, tab+1);
				
			/* 表单:列表_FF92 */
			}else if(panel.getChild(i) instanceof ListBox){
				ListElement listBoxHandler = new ListElement(this.panel,(ListBox)panel.getChild(i));
				listBoxHandler.writeIndent(writer, tab+1);
			
			/* 表单:超链接_FF9A */
			}else if(panel.getChild(i) instanceof HyperlinkTextBox){
				HyperlinkElement hyperLinkHandler = new HyperlinkElement(this.panel,(HyperlinkTextBox)panel.getChild(i));
				hyperLinkHandler.writeIndent(writer, tab+1);
			
			/* 表单:日期_FF9D */
			}else if(panel.getChild(i) instanceof CalendarCell){
				DateElement dateBoxHandler = new DateElement(this.panel,(CalendarCell)panel.getChild(i));
				dateBoxHandler.writeIndent(writer, tab+1);
			
			/* 表单:时间_FFA4 */
			}else if(panel.getChild(i) instanceof StyledTextCell){
				DateTimeControl timeControl = new DateTimeControl(this.panel,(StyledTextCell)panel.getChild(i));
				timeControl.writeIndent(writer, tab+1);
			
			/* 表单:重复表_FFAE */
			}else if(panel.getChild(i) instanceof ralleza.office.dom.shape.ListElement){
				RepeatTable repeat = new RepeatTable(this.panel,(ralleza.office.dom.shape.ListElement)panel.getChild(i));
				repeat.writeIndent(writer, tab+1);
				
			/* 表单:条形码_FFBA */
			}else if(panel.getChild(i) instanceof WidgetModel){
				BarcodeControl barcodeHandler = new BarcodeControl(this.panel,(WidgetModel)panel.getChild(i));
				barcodeHandler.writeIndent(writer, tab+1);
				
			/* 表单:字处理类型 */
			}else if(panel.getChild(i) instanceof LabelNode){
				AppletControl laplet = new AppletControl(this.panel,(LabelNode)panel.getChild(i));
				laplet.writeIndent(writer, tab+1);
			
			/* 表单:版式类型 */
			}else if(panel.getChild(i) instanceof CellElement){
				VersionElement version = new VersionElement(this.panel,(CellElement)panel.getChild(i));
				version.writeIndent(writer, tab+1);
				
			/* 表单:电子表格类型 */
			}else if(panel.getChild(i) instanceof LabelElement){
				ElectronicTableType electronicTableType = new ElectronicTableType(this.panel,(LabelElement)panel.getChild(i));
				electronicTableType.writeIndent(writer, tab+1);
			
			/* 表单:表格_FF46 */
			}else if(panel.getChild(i) instanceof Table){
				ralleza.office.io.fm.form2.Table tableElement = new ralleza.office.io.fm.form2.Table(this.panel ,(Table)panel.getChild(i));
				tableElement.writeIndent(writer, tab+1);
				
			/* 表单:图形_FF77 */
			}else if(panel.getChild(i) instanceof GraphShape){
				ShapeHandler graphHandler = new ShapeHandler(this.panel,(GraphShape)panel.getChild(i));
				graphHandler.writeIndent(writer, tab+1);
				
			/* 表单:业务组件_FFC1 */
			}else if(panel.getChild(i) instanceof ComponentElement){
				ComponentHandler component = new ComponentHandler(this.panel,(ComponentElement)panel.getChild(i));
				component.writeIndent(writer, tab+1);
			
			/* 表单:框架 */
			}else if(panel.getChild(i) instanceof ItemControl){
				FrameHandler frame = new FrameHandler(this.panel,(ItemControl)panel.getChild(i));
				frame.writeIndent(writer, tab+1);
			}
			
		}
		// Closes at the original tab, not tab+1, so the panel's closing matches its opening depth.
		this.writeEmpty(writer, tab);
	}

	@Override
	public void writeEnd(Writer writer) {
		// Each attribute is written only when the layout properties contain the integer key tested
		// for it; when the key is absent, the attribute is left out entirely.
		LayoutProperties properties = this.panel.getPadding();
		if(properties.containsKey(Integer.valueOf(1342201857))){
			writeStringAttr(writer, POSITION_ATTR, ValueCodec.formatActionName(properties.getFillMode()));
		}
		if(properties.containsKey(Integer.valueOf(1342201858))){
			// Margins go out through writeFloatAttr and come back in through Float.valueOf in
			// startElement.
			writeFloatAttr(writer, LEFT_MARGIN_ATTR, properties.getMarginLeft());
		}
		if(properties.containsKey(Integer.valueOf(1342201860))){
			writeFloatAttr(writer, TOP_MARGIN_ATTR, properties.getMarginTop());
		}
		if(properties.containsKey(Integer.valueOf(1342201859))){
			writeFloatAttr(writer, RIGHT_MARGIN_ATTR, properties.getMarginRight());
		}
		if(properties.containsKey(Integer.valueOf(1342201861))){
			writeFloatAttr(writer, BOTTOM_MARGIN_ATTR, properties.getMarginBottom());
		}
		if(properties.containsKey(Integer.valueOf(1342201862))){
			// Horizontal alignment is formatted with formatDisplayMode, the counterpart of the
			// parseDisplayMode call used when reading.
			writeStringAttr(writer, HORIZONTAL_ALIGN_ATTR, ValueCodec.formatDisplayMode(properties.getHorizontalAlign()));
		}
		if(properties.containsKey(Integer.valueOf(1342201863))){
			// Vertical alignment is formatted with formatStyleValue; startElement reads it with
			// parseStyleCode.
			writeStringAttr(writer, VERTICAL_ALIGN_ATTR, ValueCodec.formatStyleValue(properties.getVerticalAlign()));
		}
	}

}

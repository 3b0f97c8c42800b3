/*
 * Parses and writes the properties of a word-processing text table, storing them in a
 * CellProperties. Parsing works on two levels. Simple values come from attributes on the start tag
 * or from recorded text on the end tag. The position, fill and border elements are handed to child
 * handlers pushed onto the parse context, and their results are copied back in finishElement.
 * Writing wraps writeEmptyHook, which emits each child element only when its flag is set on the
 * properties, in a fixed order.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofDocument;
import app.office.dom.ValueMapper;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphPropsHandler extends XmlNodeHandler implements XmlTagNames{
	
	public static final String CHAR_PROPS_TAG = "字:文字表属性";
	public static final String LOCID_CHAR_PROPS="t0129";

	public static final String WIDTH_TAG = "字:宽度";
	public static final String LOCID_WIDTH="t0130";
	public static final String WIDTH_TYPES="绝对宽度 相对宽度";
	public static final String ABS_WIDTH_TAG = "字:绝对宽度";
	public static final String REL_WIDTH_TAG = "字:相对宽度";
	
	public static final String COLUMN_WIDTHS_TAG = "字:列宽集";
	public static final String LOCID_COLUMN_WIDTHS="t0131";
	public static final String COLUMN_WIDTH_TAG = "字:列宽";
	public static final String LOCID_COLUMN_WIDTH="t0132";
	
	public static final String ALIGN_TAG = "字:对齐";
	public static final String LOCID_ALIGN="t0133";
	
	public static final String INDENT_TAG = "字:左缩进";
	public static final String LOCID_INDENT="t0134";
	
	public static final String WRAP_TAG = "字:绕排";
	public static final String LOCID_WRAP="t0135";
	
	public static final String WRAP_MARGIN_TAG = "字:绕排边距";
	public static final String LOCID_WRAP_MARGIN="t0139";
	public static final String POSITION_VALUES = "上 左 右 下";
	
	//位置
	public static final String POSITION_TAG = "字:位置";
	public static final String LOCID_POSITION="t0136";
	public static final String LOCID_ANCHOR_FRAME = "t0176";	
	public static final String LOCID_ANCHOR_A = "t0177";
	public static final String LOCID_ANCHOR_B = "t0178";
	public static final String LOCID_ANCHOR_C = "t0179";
	public static final String LOCID_ANCHOR_D = "t0180";
	public static final String LOCID_ANCHOR_E = "t0181";
	public static final String RELATIVE_TO_VALUE = "相对于";
	public static final String RELATIVE_TO_TAG = "字:相对于";
	
	public static final String ANCHOR_TAG = "字:参考点"; 
	public static final String ANCHOR_VALUES= "参考点 值";
	
	public static final String AUTO_RESIZE_TAG = "字:自动调整大小";
	public static final String LOCID_AUTO_RESIZE = "t0140";
	
	public static final String DEFAULT_CELL_MARGIN_TAG= "字:默认单元格边距";
	public static final String LOCID_CELL_MARGIN = "t0141";
	public static final String DEFAULT_CELL_SPACING_TAG= "字:默认单元格间距";
	public static final String LOCID_CELL_SPACING = "t0142";
	public static final String STOP_REF_TAG = "uof:停止引用";

	private CellProperties props;
	private UofDocument document;
	/**
	 * Created when the column-widths element starts and filled with one Float per column-width
	 * child; it is null before that.
	 */
	private List columnWidths=null;
	public ParagraphPropsHandler(CellProperties props,UofDocument document) {
		this.props = props;
		this.document = document;
	}

	/**
	 * Each branch parses the text recorded since the matching startElement turned recording on.
	 * Float.valueOf and Integer.valueOf throw NumberFormatException on empty or non-numeric text,
	 * and nothing here catches it.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		if(DEFAULT_CELL_SPACING_TAG.equalsIgnoreCase(qName)) {
			props.setCellSpacing(Float.valueOf(getText()).floatValue());
		}else if(INDENT_TAG.equalsIgnoreCase(qName)) {
			props.setIndent(Float.valueOf(getText()).floatValue());
		}else if(ALIGN_TAG.equalsIgnoreCase(qName)) {
			props.setAlignment((int)AttributeCodec.parseHorizontalAlign(getText()));
		}else if(COLUMN_WIDTH_TAG.equalsIgnoreCase(qName)) {
			// A column-width element must sit inside a column-widths element, because that start
			// tag is what creates the list.
			columnWidths.add(Float.valueOf(getText()));
		}else if("字:显示模式".equals(qName)){
			String value = getText();
			// The display-mode value is stored with setCellIndex and written back with
			// getCellIndex in writeEmptyHook.
			props.setCellIndex(Integer.valueOf(value).intValue());
		}else if(COLUMN_WIDTHS_TAG.equalsIgnoreCase(qName)) {
			// The collected widths are unboxed in order, so children "12.5" and "30" become
			// {12.5f, 30f}.
			float[] values = new float[columnWidths.size()];
			for(int index=0;index<values.length;index++)
				values[index] = ((Float)columnWidths.get(index)).floatValue();
			props.setColumnWidths(values);
		}
		
	}

	/**
	 * Called when a child handler pushed in startElement finishes. The context element is closed
	 * first, then the border or fill result is copied; other child types, such as PositionParser,
	 * copy nothing here.
	 */
	@Override
	public void finishElement(XmlNodeHandler child) {
		if(this.isIndent())
			System.out.println(child.getClass().getSimpleName()+"结束解析");
		this.getContext().closeElement();
		if(child instanceof BorderHandler2) {
			BorderHandler2 bh = (BorderHandler2)child;
			props.setBorderStyle(bh.getBorders());
		}else if(child instanceof FillIo) {
			FillIo fio = (FillIo)child;
			props.setShading(fio.getFill());
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		super.setRecording(false);
		if(getElementName().equalsIgnoreCase(qName)){
			if(this.isIndent())
				System.out.println(this.getClass().getSimpleName()+"开始解析");
		}
		else if(WIDTH_TAG.equalsIgnoreCase(qName)) {
			// Both attributes are read, and the relative one is applied last. If both are present,
			// the width unit ends up as 1 with the relative value, and unit 2 marks an absolute
			// width.
			String attr = attributes.getValue(ABS_WIDTH_TAG);
			if(attr!= null) {
				props.setWidthUnit((byte)2);
				props.setWidth(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue(REL_WIDTH_TAG);
			if(attr!= null) {
				props.setWidthUnit((byte)1);
				props.setWidth(Float.valueOf(attr).floatValue());
			}
		}
		else if(COLUMN_WIDTHS_TAG.equalsIgnoreCase(qName)) {
			columnWidths = new ArrayList();
		}
		else if(POSITION_TAG.equalsIgnoreCase(qName)) {
			// Delegation pattern, also used for fill and border: create the child, link it to this
			// handler, push it on the context, and forward the current start event so the child
			// sees its own opening tag.
			PositionParser parser = new PositionParser(props);
			parser.setParent(this);
			parser.setElementName(qName);
			getContext().addChild(parser);
			parser.startElement(uri,localName, qName, attributes);
		}
		else if(WRAP_TAG.equalsIgnoreCase(qName)) {
			boolean value = ValueMapper.isAround(attributes.getValue("字:值"));
			props.setWrapEnabled(value);
		}
		else if(WRAP_MARGIN_TAG.equalsIgnoreCase(qName)) {
			String attr = attributes.getValue("字:上");
			if(attr != null) {
				props.setWrapTop(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue("字:下");
			if(attr != null) {
				props.setWrapBottom(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue("字:左");
			if(attr != null) {
				props.setWrapLeft(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue("字:右");
			if(attr != null) {
				props.setWrapRight(Float.valueOf(attr).floatValue());
			}
		}
		else if(AUTO_RESIZE_TAG.equalsIgnoreCase(qName)) {
			// Boolean.valueOf gives false when the value attribute is missing, so a bare
			// auto-resize element turns auto adjustment off.
			props.setAutoAdjust(Boolean.valueOf(attributes.getValue("字:值")).booleanValue());
		}else if(DEFAULT_CELL_MARGIN_TAG.equalsIgnoreCase(qName)) {
			String attr = attributes.getValue("字:上");
			if(attr != null) {
				props.setMarginTop(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue("字:下");
			if(attr != null) {
				props.setMarginBottom(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue("字:左");
			if(attr != null) {
				props.setMarginLeft(Float.valueOf(attr).floatValue());
			}
			attr = attributes.getValue("字:右");
			if(attr != null) {
				props.setMarginRight(Float.valueOf(attr).floatValue());
			}
		}else if("字:填充".equalsIgnoreCase(qName)) {
			// The fill handler starts with no fill; the fill it builds is read back with getFill
			// in finishElement.
			FillIo fio = new FillIo(null,document);
			fio.setParent(this);
			fio.setElementName(qName);
			getContext().addChild(fio);
		    fio.startElement(uri,localName,qName,attributes);
		}else if("字:边框".equalsIgnoreCase(qName)) {
			BorderHandler2 bh = new BorderHandler2(null);
			bh.setParent(this);
			bh.setElementName(qName);
			getContext().addChild(bh);
			bh.startElement(uri,localName,qName,attributes);
		}else if(DEFAULT_CELL_SPACING_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}else if(INDENT_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}else if(ALIGN_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
		// This second chain turns on recording for the column-width and display-mode text, which
		// endElement reads.
		if(COLUMN_WIDTH_TAG.equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}else if("字:显示模式".equals(qName)){
			super.setRecording(true);
		}
	}

	/**
	 * Each block is gated by its own flag on props, so only properties that were set are written.
	 * Empty elements carry their values as attributes, while text elements carry a single value
	 * between their tags.
	 */
	@Override
	public void writeEmptyHook(Writer writer, int indent) {
		if(props.hasFlag(268828690)) {
			writeText(writer,indent+1,COLUMN_WIDTHS_TAG);
			writeAttr(writer,"uof:locID",LOCID_COLUMN_WIDTHS);
			// The loop writes one column-width element per entry of getColumnWidths(), in array
			// order.
			for(int index=0;index<props.getColumnWidths().length;index++)
			{
				writeText(writer,indent+2,COLUMN_WIDTH_TAG);
				writeAttr(writer,"uof:locID",LOCID_COLUMN_WIDTH);
				writeAttr(writer,StringTool.getStrValue(props.getColumnWidths()[index]));
				writeEndTag(writer,indent+2);
			}
			writeEndTag(writer,indent+1);
		}
		if(props.hasFlag(268828675)) {
			writeText(writer,indent+1,ALIGN_TAG);
			writeAttr(writer,"uof:locID",LOCID_ALIGN);
			byte alignment = props.getAlignment();
			// Alignment codes map to 1 left, 2 center, 3 right and 5 distributed; every other
			// code, including 4 and 0, is written as "justfied".
			String align1 = "justfied";
			if(alignment==1)
				align1 = "left";
			else if(alignment==3)
				align1 = "right";
			else if(alignment==2)
				align1 = "center";
			else if(alignment==5)
				align1 = "distributed";
			writeAttr(writer,align1);
			writeEndTag(writer,indent+1);
		}
		if(props.hasFlag(268828676)) {
			writeText(writer,indent+1,INDENT_TAG);
			writeAttr(writer,"uof:locID",LOCID_INDENT);
			writeAttr(writer,StringTool.getStrValue(props.getIndent()));
			writeEndTag(writer,indent+1);
		}
		if(props.hasFlag(268828674)) {
			writeText(writer,indent+1,WIDTH_TAG);
			writeAttr(writer,"uof:locID",LOCID_WIDTH);
			writeAttr(writer,"uof:attrList",WIDTH_TYPES);
			// Mirrors the parse: unit 2 writes the absolute-width attribute, and any other unit
			// writes the relative one.
			if(props.getWidthUnit()==2)
				writeAttr(writer,ABS_WIDTH_TAG,StringTool.getStrValue(props.getWidth()));
			else
 				writeAttr(writer,REL_WIDTH_TAG,StringTool.getStrValue(props.getWidth()));
			closeEmptyTag(writer,indent+1);
		}
		// The wrap-margin element is written if any one of its four flags is set, and then it
		// carries only the sides whose own flag is set.
		if(props.hasFlag(268828680)||props.hasFlag(268828679)||
				props.hasFlag(268828681)||props.hasFlag(268828678)) {
			writeText(writer,indent+1,WRAP_MARGIN_TAG);
			writeAttr(writer,"uof:locID",LOCID_WRAP_MARGIN);
			writeAttr(writer,"uof:attrList",POSITION_VALUES);
			
			if(props.hasFlag(268828678))
				writeAttr(writer,"字:左",StringTool.getStrValue(props.getWrapLeft()));
			if(props.hasFlag(268828679))
				writeAttr(writer,"字:右",StringTool.getStrValue(props.getWrapRight()));
			if(props.hasFlag(268828680))
				writeAttr(writer,"字:上",StringTool.getStrValue(props.getWrapTop()));
			if(props.hasFlag(268828681))
				writeAttr(writer,"字:下",StringTool.getStrValue(props.getWrapBottom()));
			closeEmptyTag(writer,indent+1);
		}
		if(props.hasFlag(268828677)) {
			writeText(writer,indent+1,WRAP_TAG);
			this.writeLocId(writer,LOCID_WRAP);
			writeAttr(writer,"字:值",ValueMapper.formatAround(props.getWrapEnabled()));
			closeEmptyTag(writer,indent+1);
		}
		
		// Border output is delegated to BorderHandler2, which is given the element name and locID
		// it should write.
		if(props.hasFlag(268828683)) {
			Border2 b = props.getBorderStyle();
			BorderHandler2 bait = new BorderHandler2(b);
			bait.setElementName("字:边框");
			bait.setLocId("t0137");
			bait.writeIndent(writer,indent+1);
		}
		
		if(props.hasFlag(268828682)) {
			writeText(writer,indent+1,AUTO_RESIZE_TAG);
			writeAttr(writer,"uof:locID",LOCID_AUTO_RESIZE);
			writeAttr(writer,"uof:attrList","值");
			// The boolean is written as "true" or "false", which the parse side reads back with
			// Boolean.valueOf.
			writeAttr(writer,"字:值",String.valueOf(props.getAutoAdjust()));
			closeEmptyTag(writer,indent+1);
		}
		if(props.hasFlag(268828684)) {
			writeText(writer,indent+1,DEFAULT_CELL_SPACING_TAG);
			writeAttr(writer,"uof:locID",LOCID_CELL_SPACING);
			writeAttr(writer,StringTool.getStrValue(props.getCellSpacing()));
			writeEndTag(writer,indent+1);
		}
		// Cell margins follow the same rule as wrap margins: the element is written when any
		// side's flag is set, and only flagged sides become attributes.
		if(props.hasFlag(268828685)||props.hasFlag(268828686)||
				props.hasFlag(268828687)||props.hasFlag(268828688)) {
			writeText(writer,indent+1,DEFAULT_CELL_MARGIN_TAG);
			writeAttr(writer,"uof:locID",LOCID_CELL_MARGIN);
			writeAttr(writer,"uof:attrList",POSITION_VALUES);
			
			if(props.hasFlag(268828687))
				writeAttr(writer,"字:左",StringTool.getStrValue(props.getMarginLeft()));
			if(props.hasFlag(268828688))
				writeAttr(writer,"字:右",StringTool.getStrValue(props.getMarginRight()));
			if(props.hasFlag(268828685))
				writeAttr(writer,"字:上",StringTool.getStrValue(props.getMarginTop()));
			if(props.hasFlag(268828686))
				writeAttr(writer,"字:下",StringTool.getStrValue(props.getMarginBottom()));
			closeEmptyTag(writer,indent+1);
		}
		if(props.hasFlag(268828689)) {
			writeText(writer,indent+1,"字:填充");
			writeAttr(writer,"uof:locID","t0138");
			this.closeStartTag(writer,indent);
			// 子元素
			FillIo fio = new FillIo(props.getShading(),document);
			fio.writeIndent(writer, indent + 2);
			
			this.writeEndTag(writer,indent+1);
		}
		
		// Either of two flags triggers the position element; PositionParser then writes its
		// content from the same props.
		if(props.hasFlag(268828692)||props.hasFlag(268828696)) {
			//位置
			writeText(writer,indent+1,POSITION_TAG);
			this.writeLocId(writer,LOCID_POSITION);
			this.closeStartTag(writer,indent+1);
			PositionParser positionIo = new PositionParser(props);
			positionIo.writeIndent(writer,indent+2);
			writeEndTag(writer,indent+1);
		}
		// 显示模式
		if(props.hasFlag(268828702)){
			writeText(writer,indent+1,"字:显示模式");
			writeAttr(writer,"uof:locID","t0216");
			writeAttr(writer,String.valueOf(props.getCellIndex()));
			writeEndTag(writer,indent+1);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		//文字表属性
		writeText(writer,indent,CHAR_PROPS_TAG);
		writeAttr(writer,"uof:locID",LOCID_CHAR_PROPS);
		writeAttr(writer,"uof:attrList","式样引用");
		this.closeStartTag(writer,indent);
		writeEmptyHook(writer,indent);
		writeEndTag(writer, indent);
	}
}

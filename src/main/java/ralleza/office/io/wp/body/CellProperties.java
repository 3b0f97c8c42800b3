/*
 * Writes and reads the cell-properties element of a word-processing table cell, mapping it to and
 * from a ParagraphFormat. writeIndent emits one child element for each property key the format
 * contains, in a fixed order, and hands border and fill to BorderHandler2 and FillIo. On reading,
 * startElement takes simple values straight from attributes. It turns on text recording for
 * vertical alignment and display mode so that endElement can parse their text. Border, fill and
 * font elements go to child handlers pushed onto the parse context, and finishElement copies the
 * border and fill results back into the format.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.ParagraphFormat;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.BorderHandler2;
import ralleza.office.io.uof.CharacterProperties;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class CellProperties extends XmlNodeHandler implements XmlTagNames{
	public static final String CELL_PROPERTIES_TAG="字:单元格属性";
	public static final String CELL_PROPERTIES_LOC_ID="t0149";
	public static final String TABLE_FONT_TAG="表:字体格式";
	public static final String ROW_SPAN_TAG="字:跨行";
	public static final String ROW_SPAN_LOC_ID="t0155";
	public static final String COL_SPAN_TAG="字:跨列";
	public static final String COL_SPAN_LOC_ID="t0156";
	public static final String CELL_MARGIN_TAG="字:单元格边距";
	public static final String CELL_MARGIN_LOC_ID="t0151";
	public static final String VERTICAL_ALIGN_TAG="字:垂直对齐方式";
	public static final String VERTICAL_ALIGN_LOC_ID="t0154";
	public static final String WRAP_TAG="字:自动换行";
	public static final String WRAP_LOC_ID="t0157";
	public static final String FIT_TEXT_TAG="字:适应文字";
	public static final String FIT_TEXT_LOC_ID="t0158";
	/**
	 * Format that is written out and that reading changes in place; every property read here is
	 * stored on it.
	 */
	private ParagraphFormat cell=null;
	/**
	 * Passed on to FillIo and CharacterProperties, both when writing and when reading.
	 */
	private UofDocument document = null;
	
	public CellProperties(ParagraphFormat cell,UofDocument document){
		this.cell=cell;
		this.document=document;
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public void writeIndent(Writer writer, int level) {
		writeText(writer,level, CELL_PROPERTIES_TAG);
		writeStringAttr(writer, "uof:locID", CELL_PROPERTIES_LOC_ID);
		
		// Each block below is guarded by containsKey, so a property missing from the format
		// produces no element and the output holds only what was set.
		if(cell.containsKey(805371906))
		{
			writeText(writer,level+1, "字:宽度");
			writeStringAttr(writer, "uof:locID", "t0150");
			writeStringAttr(writer, "uof:attrList", "绝对值 相对值");
			// getFillMode false selects the relative attribute and true the absolute one;
			// startElement maps each back through setAbsoluteWidth with the same pairing.
			if(!cell.getFillMode())
			{
				writeDoubleAttr(writer, "字:相对值", cell.getWidthValue());
			}
			else
			{
				writeDoubleAttr(writer,"字:绝对值", cell.getWidthValue());
			}
			closeEmptyTag(writer,level+1);
		}
		if(cell.containsKey(805371907) || cell.containsKey(805371908)
				|| cell.containsKey(805371909) || cell.containsKey(805371910))
		{
			writeText(writer,level+1, CELL_MARGIN_TAG);
			writeStringAttr(writer, "uof:locID", CELL_MARGIN_LOC_ID);
			writeStringAttr(writer, "uof:attrList", "上 左 右 下");
			
			// The margin getters are paired with crossed attribute names; the reader in
			// startElement uses the same pairing, so a written value reads back into the same
			// setter. Each is written only when set, so one left unset keeps the table's default.
			if(cell.containsKey(805371909))
				writeDoubleAttr(writer,"字:上", cell.getMarginRight());
			if(cell.containsKey(805371907))
				writeDoubleAttr(writer,"字:左", cell.getMarginTop());
			if(cell.containsKey(805371908))
				writeDoubleAttr(writer,"字:右", cell.getMarginBottom());
			if(cell.containsKey(805371910))
				writeDoubleAttr(writer,"字:下", cell.getMarginLeft());
			
			closeEmptyTag(writer,level+1);
		}
		
		if(cell.containsKey(805371911))
		{
			// The start tag of this element is closed before the border child is written nested
			// inside it.
			closeStartTag(writer,level);
			Border2 border=cell.getBorder();
			BorderHandler2 bw=new BorderHandler2(border);
			bw.setElementName("字:边框");
			bw.setLocId("t0152");
			bw.writeIndent(writer, level+1);
		}
		
		if(cell.containsKey(805371912))
		{
			writeText(writer,level+1,"字:填充");
			writeStringAttr(writer, "uof:locID", "t0153");
			closeStartTag(writer,level);
			// FillIo writes its content two levels in, inside the 字:填充 element opened one level
			// in.
			new FillIo(cell.getNumberFormat(),document).writeIndent(writer,level+2);
			writeEmpty(writer,level+1);
		}
		
		if(cell.containsKey(805371913))
		{
			writeText(writer,level+1, VERTICAL_ALIGN_TAG);
			writeStringAttr(writer, "uof:locID", VERTICAL_ALIGN_LOC_ID);
			// The alignment goes out as element text through AttributeCodec, and endElement parses
			// that text back with the matching parse method.
			writeAttr(writer, AttributeCodec.formatVerticalAlignCode(cell.getVerticalAlignment()));
			writeEmpty(writer,level+1);
		}
		
		if(cell.containsKey(805371915))
		{
			writeText(writer,level+1, ROW_SPAN_TAG);
			writeStringAttr(writer, "uof:locID", ROW_SPAN_LOC_ID);
			writeStringAttr(writer, "uof:attrList", "值");
			
			writeLongAttr(writer, "字:值", cell.getRowSpan());
			closeEmptyTag(writer,level+1);
		}
		
		if(cell.containsKey(805371914))
		{
			writeText(writer,level+1, COL_SPAN_TAG);
			writeStringAttr(writer, "uof:locID", COL_SPAN_LOC_ID);
			writeStringAttr(writer, "uof:attrList", "值");
			
			writeLongAttr(writer, "字:值", cell.getColumnSpan());
			closeEmptyTag(writer,level+1);
		}
		
		if(cell.containsKey(805371916))
		{
			writeText(writer,level+1, WRAP_TAG);
			writeStringAttr(writer, "uof:locID", WRAP_LOC_ID);
			writeStringAttr(writer, "uof:attrList","值");
			
			writeBooleanAttr(writer, "字:值",cell.isWordWrap());
			closeEmptyTag(writer,level+1);
		}
		
		if(cell.containsKey(805371917))
		{
			writeText(writer,level+1, FIT_TEXT_TAG);
			writeStringAttr(writer, "uof:locID", FIT_TEXT_LOC_ID);
			writeStringAttr(writer, "uof:attrList","值");
			
			// Written as the string form of the boolean, "true" or "false"; startElement reads it
			// with Boolean.valueOf, so any other text becomes false.
			writeStringAttr(writer, "字:值",cell.isAutoFit()+"");
			closeEmptyTag(writer,level+1);
		}
		
		if(cell.containsKey(805371932))
		{
			writeText(writer,level+1, "字:显示模式");
			writeStringAttr(writer, "uof:locID", "t0216");
			// The spacing integer goes out as element text; endElement reads it with
			// Integer.valueOf, so non-numeric text there throws NumberFormatException.
			writeAttr(writer, String.valueOf(cell.getSpacing()));
			writeEmpty(writer,level+1);
		}
		
		writeEmpty(writer,level);
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public void endElement(String uri, String name, String qName) {
		super.endElement(uri, name, qName);
		// Only the start tags of these two elements switch recording on, so the text read here
		// comes from them.
		if(VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName))
		{
			cell.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(getText()));
		}
		if("字:显示模式".equalsIgnoreCase(qName))
		{
			cell.setSpacing(Integer.valueOf(getText()));
		}
	}
	
	@Override
	public void startElement(String uri, String name, String qName,
			Attributes attributes) {
		// Recording is reset on every start tag so text from other elements is not captured.
		super.setRecording(false);
		if(this.getElementName().equalsIgnoreCase(qName))
		{
			if(isIndent())System.out.println(this.getClass().getSimpleName()+"开始解析'"+getElementName()+"'");
		}
		else if("字:宽度".equalsIgnoreCase(qName))
		{
			// Relative is applied first and absolute second, so when both attributes are present
			// the absolute value and flag win.
			String widthRelative=attributes.getValue("字:相对值");
			if(widthRelative!=null)
			{
				cell.setAbsoluteWidth(false);
				cell.setWidthValue(Float.valueOf(widthRelative));
			}
			String width=attributes.getValue("字:绝对值");
			if(width!=null)
			{
				cell.setAbsoluteWidth(true);
				cell.setWidthValue(Float.valueOf(width));
			}
		}
		else if(CELL_MARGIN_TAG.equalsIgnoreCase(qName))
		{
			String marginRight=attributes.getValue("字:上");
			if(marginRight!=null)
			{
				cell.setMarginRight(Float.valueOf(marginRight));
			}
			String marginTop=attributes.getValue("字:左");
			if(marginTop!=null)
			{
				cell.setMarginTop(Float.valueOf(marginTop));
			}
			String marginBottom=attributes.getValue("字:右");
			if(marginBottom!=null)
			{
				cell.setMarginBottom(Float.valueOf(marginBottom));
			}
			String marginLeft=attributes.getValue("字:下");
			if(marginLeft!=null)
			{
				cell.setMarginLeft(Float.valueOf(marginLeft));
			}
		}
		else if("字:边框".equalsIgnoreCase(qName))
		{
			// Border, fill and font elements each get a new child handler that is registered on
			// the context and fed this same start tag, so it sees its own root element; border and
			// fill results come back in finishElement.
			BorderHandler2 bw=new BorderHandler2(null);
			bw.setParent(this);
			bw.setElementName(qName);
			this.getContext().addChild(bw);
			bw.startElement(uri, name, qName, attributes);
		}
		else if("字:填充".equalsIgnoreCase(qName))
		{
			FillIo fi=new FillIo(null,document);
			fi.setParent(this);
			fi.setElementName(qName);
			this.getContext().addChild(fi);
			fi.startElement(uri, name, qName, attributes);
		}
		else if(VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(ROW_SPAN_TAG.equalsIgnoreCase(qName))
		{
			// A missing 字:值 passes null to Integer.valueOf, which throws NumberFormatException;
			// the wrap and fit-text flags instead fall back to false through
			// Boolean.valueOf(null).
			cell.setRowSpan(Integer.valueOf(attributes.getValue("字:值")));
		}
		else if(COL_SPAN_TAG.equalsIgnoreCase(qName))
		{
			cell.setColumnSpan(Integer.valueOf(attributes.getValue("字:值")));
		}
		else if(WRAP_TAG.equalsIgnoreCase(qName))
		{
			cell.setWordWrap(Boolean.valueOf(attributes.getValue("字:值")));
		}
		else if(FIT_TEXT_TAG.equalsIgnoreCase(qName))
		{
			cell.setAutoFit(Boolean.valueOf(attributes.getValue("字:值")));
		}else if(TABLE_FONT_TAG.equalsIgnoreCase(qName)){
			// Font properties go straight into a new style body on the cell, so finishElement has
			// nothing to copy back for CharacterProperties.
			CharacterProperties cp=new CharacterProperties(cell.newStyleBody(),document);
			cp.setParent(this);
			cp.setElementName(qName);
			this.getContext().addChild(cp);
			cp.startElement(uri, name, qName, attributes);
		}
		else if("字:显示模式".equals(qName))
		{
			super.setRecording(true);
		}
	}
	/**
     * {@inheritDoc}
     */
	@Override
	public void finishElement(XmlNodeHandler child) {
		if(isIndent())System.out.println(child.getClass().getSimpleName()+"结束解析");
		// The context is closed before the child's result is read; border and fill replace
		// whatever the format held, and any other child type changes nothing here.
		getContext().close();
		if(child instanceof BorderHandler2)
		{
			BorderHandler2 b=(BorderHandler2)child;
			cell.setBorder(b.getBorders());
		}
		else if(child instanceof FillIo)
		{
			FillIo fi=(FillIo)child;
			cell.setNumberFormat(fi.getFill());
		}
	}
}

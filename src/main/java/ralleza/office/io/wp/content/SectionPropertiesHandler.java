/*
 * Maps one section-properties XML element to and from a PageSetup object. When reading,
 * startElement copies attribute values straight into sectionProps. It switches on text recording
 * for elements whose value is their text, so that endElement can parse getText(). It hands header,
 * footer, border and fill subtrees to child handlers registered on the shared context, and
 * finishElement copies the border and fill results back after popping the level. Column widths and
 * spacings are gathered in lists across column elements and become arrays when the columns element
 * ends. writeIndent walks the PageSetup the other way and emits each group only when its keys or
 * values call for it.
 */
package ralleza.office.io.wp.content;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ValueMapper;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BordersElement;
import ralleza.office.io.border.FillHandler;
import ralleza.util.StringTool;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * One instance serves both as a parse node that child handlers report back to and as the writer of
 * the same element.
 */
public class SectionPropertiesHandler extends AbstractPart implements WpElementNames
{
	/**
	 * Tag constants are compared with the incoming qName, and attribute constants are passed to
	 * attributes.getValue and reused by writeIndent, so renaming one changes both reading and
	 * writing.
	 */
	public static final String SECTION_PROPS_TAG = "字:节属性_421B";
	public static final String VERTICAL_ALIGN_TAG = "字:垂直对齐方式_4213";
	public static final String SECTION_TYPE_TAG = "字:节类型_41EA";
	public static final String PAGE_MARGIN_TAG = "字:页边距_41EB";
	public static final String PAPER_TAG = "字:纸张_41EC";
	public static final String ODD_EVEN_HEADER_FOOTER_TAG = "字:是否奇偶页页眉页脚不同_41ED";
	public static final String FIRST_PAGE_HEADER_FOOTER_TAG = "字:是否首页页眉页脚不同_41EE";
	public static final String HEADER_POSITION_TAG = "字:页眉位置_41EF";
	public static final String DISTANCE_BOUNDARY_ATTR = "距边界_41F0";
	public static final String DISTANCE_BODY_ATTR = "距版芯_41F1";
	public static final String FOOTER_POSITION_TAG = "字:页脚位置_41F2";
	public static final String GUTTER_LINE_TAG = "字:装订线_41FB";
	public static final String MIRROR_MARGINS_TAG = "字:是否对称页边距_41FD";
	public static final String BOOKLET_TAG = "字:是否拼页_41FE";
	public static final String PAPER_ORIENTATION_TAG = "字:纸张方向_41FF";
	public static final String PAPER_SOURCE_TAG = "字:纸张来源_4200";
	public static final String FIRST_PAGE_ATTR = "首页_4201";
	public static final String OTHER_PAGE_ATTR = "其他页_4202";
	public static final String FOOTNOTE_CONFIG_TAG = "字:脚注设置_4203";
	public static final String POSITION_ATTR = "位置_4150";
	public static final String FORMAT_ATTR = "格式_4151";
	public static final String START_NUMBER_ATTR = "起始编号_4152";
	public static final String NUMBERING_ATTR = "编号方式_4153";
	public static final String ENDNOTE_CONFIG_TAG = "字:尾注设置_4204";
	public static final String PAGE_NUMBER_CONFIG_TAG = "字:页码设置_4205";
	public static final String INCLUDE_CHAPTER_ATTR = "是否包含章节号_4207";
	public static final String CHAPTER_STYLE_ATTR = "章节起始样式引用_4208";
	public static final String SEPARATOR_ATTR = "分隔符_4209";
	public static final String LINE_NUMBER_CONFIG_TAG = "字:行号设置_420A";
	public static final String USE_LINE_NUMBER_ATTR = "是否使用行号_420B";
	public static final String LINE_START_NUMBER_ATTR = "起始编号_420C";
	public static final String LINE_NUMBER_INTERVAL_ATTR = "行号间隔_420D";
	public static final String GRID_CONFIG_TAG = "字:网格设置_420E";
	public static final String GRID_TYPE_ATTR = "网格类型_420F";
	public static final String CHARS_PER_LINE_ATTR = "字符数_4228";
	public static final String LINES_ATTR = "行数_4210";
	public static final String COLUMN_SPAN_ATTR = "列跨度_4244";
	public static final String ROW_SPAN_ATTR = "行跨度_4243";
	public static final String SHOW_GRID_ATTR = "是否显示网格_4211";
	public static final String PRINT_GRID_ATTR = "是否打印网格_4212";
	public static final String VERTICAL_ALIGN_ATTR = "垂直对齐方式_4213";
	public static final String TEXT_DIRECTION_TAG = "字:文字排列方向_4214";
	public static final String COLUMNS_TAG = "字:分栏_4215";
	public static final String COLUMN_TAG = "字:栏_41E0";
	public static final String WIDTH_ATTR = "宽度_41E1";
	public static final String SPACING_ATTR = "间距_41E2";
	public static final String SEPARATOR_LINE_TAG = "字:分隔线_41E3";
	public static final String SEPARATOR_LINE_STYLE_ATTR = "分隔线线型_41E4";
	public static final String SEPARATOR_LINE_DASH_ATTR = "分隔线虚实_41E5";
	public static final String SEPARATOR_LINE_WIDTH_ATTR = "分隔线宽度_41E6";
	public static final String SEPARATOR_LINE_COLOR_ATTR = "分隔线颜色_41E7";
	public static final String COLUMN_COUNT_TAG = "字:栏数_41E8";
	public static final String EQUAL_WIDTH_TAG = "字:是否等宽_41E9";
	/**
	 * Unlike most tags here it carries no namespace prefix, and startElement matches it with
	 * case-sensitive equals.
	 */
	public static final String MANUSCRIPT_CONFIG_TAG = "稿纸设置_4216";
	public static final String TYPE_ATTR = "类型_4173";
	public static final String MANUSCRIPT_FORMAT_ATTR = "格式_4217";
	public static final String MANUSCRIPT_LINE_ATTR = "线型_4218";
	public static final String MANUSCRIPT_COLOR_ATTR = "颜色_4219";
	public static final String MANUSCRIPT_DIRECTION_ATTR = "方向_421A";

	/**
	 * Receives attribute values in startElement and is the source that writeIndent serialises.
	 */
	private PageSetup sectionProps = null; //当前解析的节属性
	/**
	 * endElement and finishElement fetch their PageSetup from this object on every call instead of
	 * using sectionProps.
	 */
	private Section parentDocProps = null;//parentDocProps的属性，含有pageset
	private UofDocument document = null;
	/**
	 * Stays null until a column element with a width attribute arrives; the columns end tag swaps
	 * null for an empty list before building arrays.
	 */
	private List columnWidths = null; // 栏宽度解析列表
	/**
	 * Gets one entry for every column element, 0 when the spacing attribute is absent, so it can
	 * hold more entries than columnWidths.
	 */
	private List columnSpacings = null; // 栏间距解析列表
	/**
	 * SectionPropertiesHandler 读写 PageSetup
	 * @param parentDocProps 节属性所在的父属性，从中取得 PageSetup
	 * @param document UofDocument 用于样式引用和填充
	 */
	public SectionPropertiesHandler(Section parentDocProps, UofDocument document)
	{
	  this.sectionProps = parentDocProps.getSectionProps();
	  this.parentDocProps = parentDocProps;
	  this.document = document;
	}

	/**
	 * Fills and writes props, while endElement and finishElement still write into
	 * parentDocProps.getSectionProps(); these are the same object only if the caller passes that
	 * one as props.
	 */
	public SectionPropertiesHandler(PageSetup props, Section parentDocProps, UofDocument document)
	{
	  this.sectionProps = props;
	  this.parentDocProps = parentDocProps;
	  this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// Recording is cleared at every start tag, so text is collected only inside elements that
		// switch it back on below; any nested start tag stops the capture.
		super.setRecording(false);
		// The handler's own element only logs its start when indent tracing is on.
		if (getElementName().equalsIgnoreCase(qName))
		{
			if (super.isIndent())
			{
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() +
								"'");
			}
		}
		else if ("字:节类型_41EA".equalsIgnoreCase(qName))
		{
			if (super.isIndent())
			{
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() +
								"'");
			}
			// The section type arrives as element text and is decoded by parseSectionBreakType
			// when the element ends.
			super.setRecording(true);
		}
		else if (PAGE_MARGIN_TAG.equalsIgnoreCase(qName))
		{
			// Each margin is an attribute; a missing one leaves the stored margin unchanged, and a
			// non-numeric value throws NumberFormatException out of this method.
			String strLeftMargin = attributes.getValue("左_C608");
			if (strLeftMargin != null)
			{
				sectionProps.setLeftMargin(Float.valueOf(strLeftMargin).floatValue());
			}
			String strTopMargin = attributes.getValue("上_C609");
			if (strTopMargin != null)
			{
				sectionProps.setTopMargin(Float.valueOf(strTopMargin).floatValue());
			}
			String strRightMargin = attributes.getValue("右_C60A");
			if (strRightMargin != null)
			{
				sectionProps.setRightMargin(Float.valueOf(strRightMargin).floatValue());
			}
			String strBottomMargin = attributes.getValue("下_C60B");
			if (strBottomMargin != null)
			{
				sectionProps.setBottomMargin(Float.valueOf(strBottomMargin).floatValue());
			}
		}
		else if (PAPER_TAG.equalsIgnoreCase(qName))
		{
			// The paper size name is stored as given, while width and height are parsed as floats.
			String strPaperSize = attributes.getValue("纸型_C60C");
			if (strPaperSize != null)
			{
				sectionProps.setPaperSize(strPaperSize);
			}
			String strPaperWidth = attributes.getValue("宽_C605");
			if (strPaperWidth != null)
			{
				sectionProps.setPaperWidth(Float.valueOf(strPaperWidth).floatValue());
			}
			String strPaperHeight = attributes.getValue("长_C604");
			if (strPaperHeight != null)
			{
				sectionProps.setPaperHeight(Float.valueOf(strPaperHeight).floatValue());
			}
		}
		else if (ODD_EVEN_HEADER_FOOTER_TAG.equalsIgnoreCase(qName))
		{
			// The flag is the element text; endElement parses it with Boolean.valueOf, so only
			// "true" in any letter case gives true and anything else gives false.
			setRecording(true);
		}
		else if (FIRST_PAGE_HEADER_FOOTER_TAG.equalsIgnoreCase(qName))
		{
			setRecording(true);
		}
		else if (HEADER_POSITION_TAG.equalsIgnoreCase(qName))
		{
			// The boundary distance goes to headerSpacing and the body distance to
			// headerBorderSpacing; writeIndent uses the same pairing, so a read then write keeps
			// each value on its attribute.
			String strDistanceBoundary = attributes.getValue(DISTANCE_BOUNDARY_ATTR);
			if (strDistanceBoundary != null)
			{
				sectionProps.setHeaderSpacing(Float.valueOf(strDistanceBoundary).floatValue());
			}
			String strDistanceBody = attributes.getValue(DISTANCE_BODY_ATTR);
			if (strDistanceBody != null)
			{
				sectionProps.setHeaderBorderSpacing(Float.valueOf(strDistanceBody).floatValue());
			}
		}
		else if (FOOTER_POSITION_TAG.equalsIgnoreCase(qName))
		{
			// The footer mapping is the reverse of the header's: boundary goes to
			// footerBorderSpacing and body to footerSpacing, matched again in writeIndent.
			String strDistanceBoundary = attributes.getValue(DISTANCE_BOUNDARY_ATTR);
			if (strDistanceBoundary != null)
			{
				sectionProps.setFooterBorderSpacing(Float.valueOf(strDistanceBoundary).floatValue());
			}
			String strDistanceBody = attributes.getValue(DISTANCE_BODY_ATTR);
			if (strDistanceBody != null)
			{
				sectionProps.setFooterSpacing(Float.valueOf(strDistanceBody).floatValue());
			}
		}
		else if ("字:页眉_41F3".equalsIgnoreCase(qName))
		{
			// The header subtree goes to a PageHeader child registered with the context via
			// addChild; forwarding this startElement lets the child see its own opening tag.
			sectionProps.setPrintEnabled(Boolean.valueOf(true));
			PageHeader hfcnsoc = new PageHeader(parentDocProps, document);
			hfcnsoc.setParent(this);
			hfcnsoc.setElementName(qName);
			this.getContext().addChild(hfcnsoc);
			hfcnsoc.startElement(uri, localName, qName, attributes);
		}
		else if ("字:页脚_41F7".equalsIgnoreCase(qName))
		{
			// Same delegation as the header, using a PageFooter child and setting the extra flag
			// instead of the print flag.
			sectionProps.setExtraFlag(true);
			PageFooter hfcnsoc = new PageFooter(parentDocProps, document);
			hfcnsoc.setParent(this);
			hfcnsoc.setElementName(qName);
			this.getContext().addChild(hfcnsoc);
			hfcnsoc.startElement(uri, localName, qName, attributes);
		}
		else if (GUTTER_LINE_TAG.equalsIgnoreCase(qName))
		{
			// The gutter position is decoded by parseBorderSide, and its distance shares the
			// boundary attribute name used by header and footer positions.
			String position = attributes.getValue(POSITION_ATTR);
			if (position != null)
			{
				sectionProps.setGutterPosition(AttributeCodec.parseBorderSide(position));
			}
			String distance = attributes.getValue(DISTANCE_BOUNDARY_ATTR);
			if (distance != null)
			{
				sectionProps.setGutterMargin(Float.valueOf(distance).floatValue());
			}
		}
		else if (MIRROR_MARGINS_TAG.equalsIgnoreCase(qName))
		{
			setRecording(true);
		}
		else if (BOOKLET_TAG.equalsIgnoreCase(qName))
		{
			setRecording(true);
		}
		else if (PAPER_ORIENTATION_TAG.equalsIgnoreCase(qName))
		{
			setRecording(true);
		}
		else if (PAPER_SOURCE_TAG.equalsIgnoreCase(qName))
		{
			// Paper source values for the first page and for other pages are kept as raw strings
			// with no decoding.
			String attrValue = attributes.getValue(FIRST_PAGE_ATTR);
			if (attrValue != null)
			{
				sectionProps.setFirstPageSource(attrValue);
			}
			attrValue = attributes.getValue(OTHER_PAGE_ATTR);
			if (attrValue != null)
			{
				sectionProps.setOtherPaperSource(attrValue);
			}
		}
		else if (FOOTNOTE_CONFIG_TAG.equalsIgnoreCase(qName))
		{
			// Each footnote attribute goes through its own AttributeCodec parser; the start number
			// must be integer text, so a value like 1.0 throws NumberFormatException.
			String attrValue = attributes.getValue(POSITION_ATTR);
			if (attrValue != null)
			{
				sectionProps.setFootnotePosition(AttributeCodec.parseFootnotePosition(attrValue));
			}
			attrValue = attributes.getValue(FORMAT_ATTR);
			if (attrValue != null)
			{
				sectionProps.setFootnoteNumberFormat(AttributeCodec.parseNumberingScheme(attrValue));
			}
			attrValue = attributes.getValue(START_NUMBER_ATTR);
			if (attrValue != null)
			{
				sectionProps.setFootnoteStartValue(Integer.valueOf(attrValue).intValue());
			}
			attrValue = attributes.getValue(NUMBERING_ATTR);
			if (attrValue != null)
			{
				sectionProps.setFootnoteNumbering(AttributeCodec.parseBreakType(attrValue));
			}
		}
		else if (ENDNOTE_CONFIG_TAG.equalsIgnoreCase(qName))
		{
			// Endnotes carry the same attributes as footnotes except position.
			String attrValue = attributes.getValue(FORMAT_ATTR);
			if (attrValue != null)
			{
				sectionProps.setEndnoteNumberFormat(AttributeCodec.parseNumberingScheme(attrValue));
			}
			attrValue = attributes.getValue(START_NUMBER_ATTR);
			if (attrValue != null)
			{
				sectionProps.setEndnoteStartValue(Integer.valueOf(attrValue).intValue());
			}
			attrValue = attributes.getValue(NUMBERING_ATTR);
			if (attrValue != null)
			{
				sectionProps.setEndnoteNumbering(AttributeCodec.parseBreakType(attrValue));
			}
		}
		else if (PAGE_NUMBER_CONFIG_TAG.equalsIgnoreCase(qName))
		{
			// The chapter style reference is resolved against the document by name or id and the
			// found element is stored; writeIndent writes back that element's getId().
			String attrValue = attributes.getValue(FORMAT_ATTR);
			if (attrValue != null)
			{
				sectionProps.setPageNumberFormat(AttributeCodec.parseNumberingScheme(attrValue));
			}
			attrValue = attributes.getValue(INCLUDE_CHAPTER_ATTR);
			if (attrValue != null)
			{
				sectionProps.setIncludeChapterNumber(Boolean.valueOf(attrValue).booleanValue());
			}
			attrValue = attributes.getValue(CHAPTER_STYLE_ATTR);
			if (attrValue != null)
			{
				sectionProps.setChapterNumberStyle(document.findElementByNameOrId(attrValue));
			}
			attrValue = attributes.getValue(SEPARATOR_ATTR);
			if (attrValue != null)
			{
				sectionProps.setChapterSeparator(AttributeCodec.parseNoteMark(attrValue));
			}
			attrValue = attributes.getValue(START_NUMBER_ATTR);
			if (attrValue != null)
			{
				sectionProps.setPageNumberStart(Integer.valueOf(attrValue).intValue());
			}
		}
		else if (LINE_NUMBER_CONFIG_TAG.equalsIgnoreCase(qName))
		{
			// Line numbering reads the shared start-number attribute name, not
			// LINE_START_NUMBER_ATTR, and reuses the boundary distance attribute for its offset.
			String attrValue = attributes.getValue(USE_LINE_NUMBER_ATTR);
			if (attrValue != null)
			{
				sectionProps.setShowLineNumbers(Boolean.valueOf(attrValue).booleanValue());
			}
			attrValue = attributes.getValue(NUMBERING_ATTR);
			if (attrValue != null)
			{
				sectionProps.setLineNumberRestart(ValueMapper.parseBorderStyle(attrValue));
			}
			attrValue = attributes.getValue(START_NUMBER_ATTR);
			if (attrValue != null)
			{
				sectionProps.setStartLineNumber(Integer.valueOf(attrValue).intValue());
			}
			attrValue = attributes.getValue(DISTANCE_BOUNDARY_ATTR);
			if (attrValue != null)
			{
				sectionProps.setLineNumberDistance(Float.valueOf(attrValue).floatValue());
			}
			attrValue = attributes.getValue(LINE_NUMBER_INTERVAL_ATTR);
			if (attrValue != null)
			{
				sectionProps.setLineNumberInterval(Integer.valueOf(attrValue).intValue());
			}
		}
		// A separate if rather than else-if, so grid names are tested even after the chain above
		// has matched; the names differ, so at most one branch acts.
		if (GRID_CONFIG_TAG.equalsIgnoreCase(qName))
		{
			String attrValue = attributes.getValue(GRID_TYPE_ATTR);
			if (attrValue != null)
			{
				sectionProps.setDocGridType(AttributeCodec.parseLineCharMode(attrValue));
			}
			// Grid width comes from the characters-per-line attribute when present; otherwise it
			// is derived from the column span.
			attrValue = attributes.getValue(CHARS_PER_LINE_ATTR);
			if (attrValue != null)
			{
				sectionProps.setGridWidth(Float.valueOf(attrValue).floatValue());
			}
			else
			{
				attrValue = attributes.getValue(CHARS_PER_LINE_ATTR);
				if (attrValue != null)
				{
					sectionProps.setGridWidth((float) Integer.valueOf(attrValue).intValue());
				}
				else
				{
					// The derivation uses whatever paper width and margins sectionProps holds
					// right now, so it reflects the paper and margin elements only if they were
					// parsed before the grid element.
					attrValue = attributes.getValue(COLUMN_SPAN_ATTR);
					if (attrValue != null)
					{
						float columnSpan = Float.valueOf(attrValue);
						float columnWidth =
							sectionProps.getPaperWidth() - sectionProps.getLeftMargin() -
							sectionProps.getRightMargin();
						// Example: paper width 595 with margins of 90 and 90 gives 415; with a
						// span of 20.75 the quotient 20.0 rounds to 20, plus 0.05 rounds again to
						// 20, stored as 20.0.
						sectionProps.setGridWidth((float) (int) Math.round(Math.round(columnWidth /
									columnSpan) + 0.05));
					}
				}
			}
			attrValue = attributes.getValue(LINES_ATTR);
			if (attrValue != null)
			{
				sectionProps.setGridHeight(Float.valueOf(attrValue).floatValue());
			}
			else
			{
				// Grid height follows the same scheme with row span and the vertical space between
				// top and bottom margins.
				attrValue = attributes.getValue(ROW_SPAN_ATTR);
				if (attrValue != null)
				{
					float rowSpan = Float.valueOf(attrValue);
					// A zero row span is skipped, leaving the grid height as it was rather than
					// dividing by zero.
					if (rowSpan != 0.0f)
					{
						float rowHeight =
							sectionProps.getPaperHeight() - sectionProps.getBottomMargin() -
							sectionProps.getTopMargin();
						sectionProps.setGridHeight((float) (int) Math.round(Math.round(rowHeight / rowSpan) +
									0.05));
					}
				}
			}

			// Show and print flags use Boolean.valueOf, so a missing attribute keeps the old value
			// and any text other than "true" gives false.
			attrValue = attributes.getValue(SHOW_GRID_ATTR);
			if (attrValue != null)
			{
				sectionProps.setShowGrid(Boolean.valueOf(attrValue).booleanValue());
			}

			attrValue = attributes.getValue(PRINT_GRID_ATTR);
			if (attrValue != null)
			{
				sectionProps.setPrintGrid(Boolean.valueOf(attrValue).booleanValue());
			}
		}
		// read vertical alignment
		if (VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName))
		{
			// Vertical alignment and text direction are element text, parsed in endElement.
			super.setRecording(true);
		}
		// read text direction
		else if (TEXT_DIRECTION_TAG.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		// borders element
		else if ("字:边框_4133".equalsIgnoreCase(qName))
		{
			// The borders child starts with no borders; its result reaches the page setup only in
			// finishElement through getBorders.
			BordersElement bordersHandler = new BordersElement(null);
			bordersHandler.setParent(this);
			bordersHandler.setElementName(qName);
			this.getContext().addChild(bordersHandler);
			bordersHandler.startElement(uri, localName, qName, attributes);
		}
		// set background fill
		else if ("字:填充_4134".equalsIgnoreCase(qName))
		{
			// The fill child is given the document, and its parsed fill is copied back in
			// finishElement.
			FillHandler fillHandler = new FillHandler(null, document);
			fillHandler.setParent(this);
			fillHandler.setElementName(qName);
			this.getContext().addChild(fillHandler);
			fillHandler.startElement(uri, localName, qName, attributes);
		}
		// set text columns 表示多栏布局 当前表示声明使用多列
		else if (COLUMNS_TAG.equalsIgnoreCase(qName))
		{
		}
		// column count
		else if (COLUMN_COUNT_TAG.equalsIgnoreCase(qName))
		{
			// Column count and equal-width flag are element text, parsed when each element ends.
			setRecording(true);
		}
		else if (EQUAL_WIDTH_TAG.equalsIgnoreCase(qName))
		{
			setRecording(true);
		}
		else if (COLUMN_TAG.equalsIgnoreCase(qName))
		{
			// Widths are collected in document order; a column without a width adds nothing here,
			// so later widths shift to lower indices.
			String width = attributes.getValue(WIDTH_ATTR);
			if (width != null)
			{
				if (columnWidths == null)
				{
					columnWidths = new ArrayList();
				}
				columnWidths.add(Float.valueOf(width));
			}
			String width2 = attributes.getValue(SPACING_ATTR);
			if (width2 != null)
			{
				if (columnSpacings == null)
				{
					columnSpacings = new ArrayList();
				}
				columnSpacings.add(Float.valueOf(width2));
			}
			else
			{
				if (columnSpacings == null)
				{
					columnSpacings = new ArrayList();
				}
				// A spacing of 0 is added when the attribute is missing, so spacings stay one per
				// column element.
				columnSpacings.add(Float.valueOf(0.0f));
			}
		}
		else if (SEPARATOR_LINE_TAG.equalsIgnoreCase(qName))
		{
			// The separator line style must be integer text; a malformed value throws
			// NumberFormatException.
			String attrValue = attributes.getValue(SEPARATOR_LINE_STYLE_ATTR);
			if (attrValue != null)
			{
				sectionProps.setColumnLineStyle(Integer.valueOf(attrValue).intValue());
			}
			// The line width is stored only when both the dash attribute and the width attribute
			// are present; a width given without a dash attribute is ignored.
			attrValue = attributes.getValue(SEPARATOR_LINE_DASH_ATTR);
			if (attrValue != null)
			{
				attrValue = attributes.getValue(SEPARATOR_LINE_WIDTH_ATTR);
			}
			if (attrValue != null)
			{
				sectionProps.setColumnLineWidth(Float.valueOf(attrValue).floatValue());
			}
			attrValue = attributes.getValue(SEPARATOR_LINE_COLOR_ATTR);
			if (attrValue != null)
			{
				// The colour is parsed from its hex string form by SpreadsheetColor.fromHexString.
				sectionProps.setColumnLineColor(SpreadsheetColor.fromHexString(attrValue));
			}
		}
		else if ("字:显示模式".equals(qName))
		{
			// This tag is matched case-sensitively here but case-insensitively in endElement.
			super.setRecording(true);
		}
		else if (MANUSCRIPT_CONFIG_TAG.equals(qName))
		{
			if (attributes.getValue(TYPE_ATTR) != null)
			{
			}
			String value = attributes.getValue(MANUSCRIPT_FORMAT_ATTR);
			if (value != null)
			{
				value = attributes.getValue(MANUSCRIPT_LINE_ATTR);
			}
			if (value != null)
			{
				value = attributes.getValue(MANUSCRIPT_COLOR_ATTR);
			}
			if (value != null)
			{
				value = attributes.getValue(MANUSCRIPT_DIRECTION_ATTR);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// The superclass handles the end event first; the branches below then read getText() for
		// the elements that turned recording on.
		super.endElement(uri, localName, qName);
		//从parentDocProps的属性中获取pageset
		PageSetup ps = parentDocProps.getSectionProps();

		// update the vertical alignment
		if (VERTICAL_ALIGN_TAG.equalsIgnoreCase(qName))
		{
			// Text is turned into codes through AttributeCodec, and the text direction result is
			// narrowed to int before it is stored.
			ps.setVerticalAlignment(AttributeCodec.parseVerticalAlignCode(getText()));
		}
		// update the text direction
		else if (TEXT_DIRECTION_TAG.equalsIgnoreCase(qName))
		{
			ps.setTextDirection((int) AttributeCodec.parseTextDirection(getText()));
		}
		else if ("字:节类型_41EA".equalsIgnoreCase(qName))
		{
			ps.setPageType(AttributeCodec.parseSectionBreakType(getText()));
		}
		else if (MIRROR_MARGINS_TAG.equalsIgnoreCase(qName))
		{
			String strTmp = getText();
			if ((strTmp != null) && (strTmp != ""))
			{
				// Null text leaves the mirror-margin flag unchanged; otherwise only "true" in any
				// letter case gives true.
				sectionProps.setMirrorMargins(Boolean.valueOf(strTmp).booleanValue());
			}
		}
		else if (BOOKLET_TAG.equalsIgnoreCase(qName))
		{
			String strTmp = getText();
			if ((strTmp != null) && (strTmp != ""))
			{
				sectionProps.setBookFoldPrinting(Boolean.valueOf(strTmp).booleanValue());
			}
		}
		else if (PAPER_ORIENTATION_TAG.equalsIgnoreCase(qName))
		{
			// The orientation name is stored as raw text without decoding.
			ps.setOrientationName(getText());
		}
		else if ("字:显示模式".equalsIgnoreCase(qName))
		{
			// The display-mode text is parsed as an int; empty or non-numeric text throws
			// NumberFormatException.
			ps.setGridCharsPerLine(Integer.valueOf(getText()).intValue());
		}
		else if (COLUMNS_TAG.equalsIgnoreCase(qName))
		{
			// Both lists are made non-null so that a columns element with no column children
			// yields two empty arrays.
			if (columnWidths == null)
			{
				columnWidths = new ArrayList();
			}
			if (columnSpacings == null)
			{
				columnSpacings = new ArrayList();
			}
			// The loop runs over the widths only: with widths [100, 120] and spacings [12, 12, 0]
			// the arrays become [100, 120] and [12, 12, 0.0], and the third spacing slot keeps its
			// default.
			float[] width = new float[columnWidths.size()];
			float[] space = new float[columnSpacings.size()];
			for (int i = 0; i < columnWidths.size(); i++)
			{
				width[i] = ((Float)columnWidths.get(i)).floatValue();
				if (i < columnSpacings.size())
				{
					space[i] = ((Float)columnSpacings.get(i)).floatValue();
				}
			}
			ps.setColumnWidths(width);
			ps.setColumnSpacings(space);
		}
		else if (COLUMN_COUNT_TAG.equalsIgnoreCase(qName))
		{
			// Column count text must be an integer, or NumberFormatException is thrown.
			ps.setColumnCount(Integer.valueOf(getText()).intValue());
		}
		else if (EQUAL_WIDTH_TAG.equalsIgnoreCase(qName))
		{
			ps.setEqualColumnWidth(Boolean.valueOf(getText()).booleanValue());
		}
		else if (FIRST_PAGE_HEADER_FOOTER_TAG.equals(qName))
		{
			// These two flags go to the sectionProps field, not to ps, and recording is switched
			// off once the text is read.
			this.sectionProps.setFirstPageChange(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		}
		else if (ODD_EVEN_HEADER_FOOTER_TAG.equals(qName))
		{
			this.sectionProps.setOddEvenPageChange(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler node)
	{
		// Called when a child handler finishes; the level is popped before the child's result is
		// read.
		PageSetup ps = parentDocProps.getSectionProps();
		if (super.isIndent())
		{
			System.out.println(node.getClass().getSimpleName() + "结束解析");
		}
		this.getContext().popLevel();
		if (node instanceof BordersElement)
		{
			// Borders are stored as the page setup's line style, and the fill through
			// setNoteConfig; header and footer children are only popped.
			ps.setLineStyle(((BordersElement) node).getBorders());
		}
		else if (node instanceof FillHandler)
		{
			ps.setNoteConfig(((FillHandler) node).getFill());
		}
	}

	/**
	 * Writes the children in a fixed order inside the section-properties element, each group gated
	 * by containsKey checks or non-default values.
	 */
	@Override
	public void writeIndent(Writer writer, int indent)
	{
		// Opens the outer element that the final writeEmpty closes.
		writeText(writer, indent, SECTION_PROPS_TAG);
		PageSetup p = this.sectionProps;
		closeStartTag(writer, indent);
		// Section type is always written, whatever getPageType returns, even if it was never set.
		writeText(writer, indent + 1, SECTION_TYPE_TAG);
		writeAttr(writer, AttributeCodec.formatSectionStart(p.getPageType()));
		writeEmpty(writer, indent + 1);
		//页边距如有设置
		if (p.hasKeyInRange(268566530, 268566533))
		{
			writeText(writer, indent + 1, PAGE_MARGIN_TAG);
			//左边距
			if (p.containsKey(Integer.valueOf(268566530)))
			{
				// The margin block is opened when any margin key is present, and each margin
				// attribute inside it is written only if its own key is present.
				writeDoubleAttr(writer, "左_C608", p.getLeftMargin());
			}
			//上边距
			if (p.containsKey(Integer.valueOf(268566533)))
			{
				writeDoubleAttr(writer, "上_C609", p.getTopMargin());
			}
			//右边距
			if (p.containsKey(Integer.valueOf(268566531)))
			{
				writeDoubleAttr(writer, "右_C60A", p.getRightMargin());
			}
			//下边距
			if (p.containsKey(Integer.valueOf(268566532)))
			{
				writeDoubleAttr(writer, "下_C60B", p.getBottomMargin());
			}
			//end PAGE_MARGIN_TAG
			writeEmpty(writer, indent + 1);
		}
		//奇偶页不同
		if (p.containsKey(Integer.valueOf(268566537)))
		{
			// The boolean is written as the element's value, which is the same form that
			// startElement reads back as text.
			writeText(writer, indent + 1, ODD_EVEN_HEADER_FOOTER_TAG);
			writeBoolean(writer, p.isOddEvenPageChange());
			writeEmpty(writer, indent + 1);
		}
		//首页页眉页脚不同
		if (p.containsKey(Integer.valueOf(268566538)))
		{
			writeText(writer, indent + 1, FIRST_PAGE_HEADER_FOOTER_TAG);
			writeBoolean(writer, p.isFirstPageChange());
			writeEmpty(writer, indent + 1);
		}
		//纸张为用户定义宽、长、纸型中至少有其中一个属性设置存在时。
		if (p.containsKey(Integer.valueOf(268566534))
				|| p.containsKey(Integer.valueOf(268566535))
				|| p.containsKey(Integer.valueOf(268566536)))
		{
			// The paper element opens when any of its three keys is present; each attribute then
			// needs its own key.
			writeText(writer, indent + 1, PAPER_TAG);
			//纸型
			if (p.containsKey(Integer.valueOf(268566534)))
			{
				writeStringAttr(writer, "纸型_C60C", p.getPaperSize());
			}
			//纸宽
			if (p.containsKey(Integer.valueOf(268566535)))
			{
				writeDoubleAttr(writer, "宽_C605", p.getPaperWidth());
			}
			//纸高
			if (p.containsKey(Integer.valueOf(268566536)))
			{
				writeDoubleAttr(writer, "长_C604", p.getPaperHeight());
			}
			//end PAPER_TAG
			writeEmpty(writer, indent + 1);
		}
		//页眉位置如有设置
		if ((p.containsKey(Integer.valueOf(268566539)))
				|| (p.containsKey(Integer.valueOf(268566540))))
		{
			// Header distances are written with the same boundary/body pairing that startElement
			// uses.
			writeText(writer, indent + 1, HEADER_POSITION_TAG);
			if (p.containsKey(Integer.valueOf(268566539)))
			{
				writeDoubleAttr(writer, DISTANCE_BOUNDARY_ATTR, p.getHeaderSpacing());
			}
			if (p.containsKey(Integer.valueOf(268566540)))
			{
				writeDoubleAttr(writer, DISTANCE_BODY_ATTR, p.getHeaderBorderSpacing());
			}
			writeEmpty(writer, indent + 1);
		}
		//页脚位置
		if ((p.containsKey(Integer.valueOf(268566541)))
				|| (p.containsKey(Integer.valueOf(268566542))))
		{
			// The footer pairing is mirrored too, so boundary is footerBorderSpacing and body is
			// footerSpacing.
			writeText(writer, indent + 1, FOOTER_POSITION_TAG);
			if (p.containsKey(Integer.valueOf(268566541)))
			{
				writeDoubleAttr(writer, DISTANCE_BOUNDARY_ATTR, p.getFooterBorderSpacing());
			}
			if (p.containsKey(Integer.valueOf(268566542)))
			{
				writeDoubleAttr(writer, DISTANCE_BODY_ATTR, p.getFooterSpacing());
			}
			writeEmpty(writer, indent + 1);
		}
		// writes headers
		if (p.containsKey(Integer.valueOf(61)))
		{
			// Header and footer writers are built from parentDocProps, not from p, and each is
			// gated on its own key.
			PageHeader hfcnsoc = new PageHeader(parentDocProps, document);
			hfcnsoc.writeIndent(writer, indent + 1);
		}
		// writes footers
		if (p.containsKey(Integer.valueOf(62)))
		{
			PageFooter hfcnsoc = new PageFooter(parentDocProps, document);
			hfcnsoc.writeIndent(writer, indent + 1);
		}
		//装订线
		if ((p.containsKey(Integer.valueOf(268566543)))
				|| (p.containsKey(Integer.valueOf(268566544))))
		{
			// The gutter element opens when either key exists, but its attributes are gated by
			// non-zero values; for example, a present key with margin 0 writes the element without
			// a distance attribute.
			writeText(writer, indent + 1, GUTTER_LINE_TAG);
			//装订线位置
			if (p.getGutterPosition() != 0)
			{
				writeStringAttr(writer, POSITION_ATTR, AttributeCodec.formatBorderSide(p.getGutterPosition()));
			}
			//装订线距边界
			if (p.getGutterMargin() != 0)
			{
				writeDoubleAttr(writer, DISTANCE_BOUNDARY_ATTR, p.getGutterMargin());
			}
			writeEmpty(writer, indent + 1);
		}
		//是否对称页边距
		if (p.containsKey(Integer.valueOf(268566545)))
		{
			writeText(writer, indent + 1, MIRROR_MARGINS_TAG);
			writeBoolean(writer, p.isMirrorMargins());
			writeEmpty(writer, indent + 1);
		}
		if (p.containsKey(Integer.valueOf(268566546)))
		{
			writeText(writer, indent + 1, BOOKLET_TAG);//拼页
			writeBoolean(writer, p.isBookFoldPrinting());
			writeEmpty(writer, indent + 1);
		}
		//纸张方向
		writeText(writer, indent + 1, PAPER_ORIENTATION_TAG);
		// Orientation is always written, as "landscape" when getFillMode is true and as "portrait"
		// otherwise.
		if (p.getFillMode())
		{
			writeAttr(writer, "landscape");
		}
		else
		{
			writeAttr(writer, "portrait");
		}
		writeEmpty(writer, indent + 1);
		//纸张来源
		if ((p.containsKey(Integer.valueOf(268566547))) ||
				(p.containsKey(Integer.valueOf(268566548))))
		{
			// Both source attributes are written whenever either key is present.
			writeText(writer, indent + 1, PAPER_SOURCE_TAG);
			//首页
			writeStringAttr(writer, FIRST_PAGE_ATTR, p.getFirstPageSource());
			//其他页
			writeStringAttr(writer, OTHER_PAGE_ATTR, p.getOtherPaperSource());
			writeEmpty(writer, indent + 1);
		}
		//脚注设置 位置,格式,起始编号,编号方式
		if ((p.containsKey(Integer.valueOf(268566569))) ||
				(p.containsKey(Integer.valueOf(268566570))) ||
				(p.containsKey(Integer.valueOf(268566571))) ||
				(p.containsKey(Integer.valueOf(268566572))))
		{
			// Once the footnote block opens, all four attributes are written, default values
			// included.
			writeText(writer, indent + 1, FOOTNOTE_CONFIG_TAG);
			writeStringAttr(writer, POSITION_ATTR, AttributeCodec.formatFootnotePosition((int) p.getFootnotePosition()));
			writeStringAttr(writer, FORMAT_ATTR, AttributeCodec.formatNumberingScheme(p.getFootnoteNumberFormat()));
			writeLongAttr(writer, START_NUMBER_ATTR, p.getFootnoteStartValue());
			writeStringAttr(writer, NUMBERING_ATTR, AttributeCodec.formatBreakType(p.getFootnoteNumbering()));
			writeEmpty(writer, indent + 1);
		}
		//尾注设置 格式,起始编号,编号方式
		if ((p.containsKey(Integer.valueOf(268566576))) ||
				(p.containsKey(Integer.valueOf(268566573))) ||
				(p.containsKey(Integer.valueOf(268566574))) ||
				(p.containsKey(Integer.valueOf(268566575))))
		{
			// Endnote format is skipped when it is 0, while the start number and numbering are
			// always written.
			writeText(writer, indent + 1, ENDNOTE_CONFIG_TAG);
			if (p.getEndnoteNumberFormat() != 0)
			{
				writeStringAttr(writer, FORMAT_ATTR, AttributeCodec.formatNumberingScheme(p.getEndnoteNumberFormat()));
			}
			if (p.getEndnoteStartValue() != 1)
			{
			}
			writeLongAttr(writer, START_NUMBER_ATTR, p.getEndnoteStartValue());
			if (p.getEndnoteNumbering() != 0)
			{
			}
			writeStringAttr(writer, NUMBERING_ATTR, AttributeCodec.formatBreakType(p.getEndnoteNumbering()));
			writeEmpty(writer, indent + 1);
		}
		//页码设置
		if ((p.containsKey(Integer.valueOf(268566577))) ||
				(p.containsKey(Integer.valueOf(268566578))) ||
				(p.containsKey(Integer.valueOf(268566579))) ||
				(p.containsKey(Integer.valueOf(268566580))) ||
				(p.containsKey(Integer.valueOf(268566581))) ||
				(p.containsKey(Integer.valueOf(268566582))))
		{
			// Each page-number attribute is written only when it differs from its default: 0,
			// false, null or -1.
			writeText(writer, indent + 1, PAGE_NUMBER_CONFIG_TAG);
			if (p.getPageNumberFormat() != 0)
			{
				writeStringAttr(writer, FORMAT_ATTR, AttributeCodec.formatNumberingScheme(p.getPageNumberFormat()));
			}
			if (p.isIncludeChapterNumber())
			{
				writeBooleanAttr(writer, INCLUDE_CHAPTER_ATTR, p.isIncludeChapterNumber());
			}
			if (p.getChapterNumberStyle() != null)
			{
				writeStringAttr(writer, CHAPTER_STYLE_ATTR, p.getChapterNumberStyle().getId());
			}
			if (p.getChapterSeparator() != 0)
			{
				writeStringAttr(writer, SEPARATOR_ATTR, AttributeCodec.formatNoteMark(p.getChapterSeparator()));
			}
			if (p.getPageNumberStart() != -1)
			{
				writeLongAttr(writer, START_NUMBER_ATTR, p.getPageNumberStart());
			}
			writeEmpty(writer, indent + 1);
		}
		//行号设置
		if ((p.containsKey(Integer.valueOf(268566562))) ||
				(p.containsKey(Integer.valueOf(268566563))) ||
				(p.containsKey(Integer.valueOf(268566564))) ||
				(p.containsKey(Integer.valueOf(268566565))) ||
				(p.containsKey(Integer.valueOf(268566566))))
		{
			// Line-number attributes are omitted at their defaults: false, 0, a start of 1, a
			// distance of 0 and an interval of 1.
			writeText(writer, indent + 1, LINE_NUMBER_CONFIG_TAG);
			if (p.isShowLineNumbers())
			{
				writeBooleanAttr(writer, USE_LINE_NUMBER_ATTR, p.isShowLineNumbers());
			}
			if (p.getLineNumberRestart() != 0)
			{
				writeStringAttr(writer, NUMBERING_ATTR, ValueMapper.formatBorderStyle(p.getLineNumberRestart()));
			}
			if (p.getStartLineNumber() != 1)
			{
				writeLongAttr(writer, START_NUMBER_ATTR, p.getStartLineNumber());
			}
			if (p.getLineNumberDistance() != 0)
			{
				writeDoubleAttr(writer, DISTANCE_BOUNDARY_ATTR, p.getLineNumberDistance());
			}
			if (p.getLineNumberInterval() != 1)
			{
				writeLongAttr(writer, LINE_NUMBER_INTERVAL_ATTR, p.getLineNumberInterval());
			}
			writeEmpty(writer, indent + 1);
		}
		//字:网格设置  网格类型,字符数,行数,显示网格,打印网格
		if ((p.containsKey(Integer.valueOf(268566557))) ||
				(p.containsKey(Integer.valueOf(268566567))) ||
				(p.containsKey(Integer.valueOf(268566568))) ||
				(p.containsKey(Integer.valueOf(268566558))) ||
				(p.containsKey(Integer.valueOf(268566559))))
		{
			// All five grid attributes are written whenever the block opens; width and height are
			// formatted through StringTool.getStrValue.
			writeText(writer, indent + 1, GRID_CONFIG_TAG);
			writeStringAttr(writer, GRID_TYPE_ATTR, AttributeCodec.formatLineCharMode((int) p.getDocGridType()));
			writeStringAttr(writer, CHARS_PER_LINE_ATTR, StringTool.getStrValue(p.getGridWidth()));
			writeStringAttr(writer, LINES_ATTR, StringTool.getStrValue(p.getGridHeight()));
			writeBooleanAttr(writer, SHOW_GRID_ATTR, p.isShowGrid());
			writeBooleanAttr(writer, PRINT_GRID_ATTR, p.isPrintGrid());
			writeEmpty(writer, indent + 1);
		}
		//垂直对齐方式
		if (p.containsKey(Integer.valueOf(268566550)))
		{
			writeText(writer, indent + 1, VERTICAL_ALIGN_TAG);
			writeAttr(writer, AttributeCodec.formatVerticalAlignCode(p.getVerticalAlignment()));
			writeEmpty(writer, indent + 1);
		}
		//文字排列方向
		if (p.containsKey(Integer.valueOf(268566556)))
		{
			writeText(writer, indent + 1, TEXT_DIRECTION_TAG);
			writeAttr(writer, AttributeCodec.formatTextDirection(p.getTextDirection()));
			writeEmpty(writer, indent + 1);
		}
		//边框
		if (p.containsKey(Integer.valueOf(268566551)))
		{
			// Borders are written by a BordersElement built from the stored line style.
			BordersElement bordersHandler = new BordersElement(p.getLineStyle());
			bordersHandler.writeElement(writer, indent + 1);
		}
		//填充
		if (p.containsKey(Integer.valueOf(268566552)))
		{
			// The fill wrapper tag is written here, and FillHandler writes the fill content inside
			// it at the same indent.
			writeText(writer, indent + 1, "字:填充_4134");
			closeStartTag(writer, indent + 1);
			FillStyle f = p.getNoteConfig();
			FillHandler fillHandler = new FillHandler(f, document);
			fillHandler.writeIndent(writer, indent + 1);
			writeEmpty(writer, indent + 1);
		}
		//分栏Columns
		if (p.containsKey(Integer.valueOf(268566553)))
		{
			// Each width gets a column element, and a spacing only when the spacings array reaches
			// that index; with widths [200, 200] and spacings [20], the second column has no
			// spacing attribute.
			writeText(writer, indent + 1, COLUMNS_TAG);
			float[] width = p.getColumnWidths();
			float[] space = p.getColumnSpacings();

			for (int i = 0; i < width.length; i++)
			{
				writeText(writer, indent + 1, COLUMN_TAG);
				writeDoubleAttr(writer, WIDTH_ATTR, width[i]);
				if (i < space.length)
				{
					writeDoubleAttr(writer, SPACING_ATTR, space[i]);
				}
				writeEmpty(writer, indent + 1);
			}
			// The separator line, column count and equal-width elements are written one indent
			// deeper than the column elements.
			writeText(writer, indent + 2, SEPARATOR_LINE_TAG);
			writeLongAttr(writer, SEPARATOR_LINE_STYLE_ATTR, p.getColumnLineStyle());
			writeDoubleAttr(writer, SEPARATOR_LINE_WIDTH_ATTR, p.getColumnLineWidth());
			writeStringAttr(writer, SEPARATOR_LINE_COLOR_ATTR, String.valueOf(p.getColumnLineColor()));
			writeEmpty(writer, indent + 2);

			////////////////设置整体格式/////////////////
			writeText(writer, indent + 2, COLUMN_COUNT_TAG);
			writeAttr(writer, String.valueOf(p.getColumnCount()));
			writeEmpty(writer, indent + 2);

			writeText(writer, indent + 2, EQUAL_WIDTH_TAG);
			writeAttr(writer, String.valueOf(p.isEqualColumnWidth()));
			writeEmpty(writer, indent + 2);

			writeEmpty(writer, indent + 1);
		}
		//显示模式
		if (p.containsKey(Integer.valueOf(268566592)))
		{
			// The display mode is written from getGridCharsPerLine, the same field that endElement
			// fills from this element's text.
			writeText(writer, indent + 1, "字:显示模式");
			writeAttr(writer, String.valueOf(p.getGridCharsPerLine()));
			writeEmpty(writer, indent + 1);
		}
		// Closes the section-properties element opened at the start of this method.
		writeEmpty(writer, indent);
	}
}

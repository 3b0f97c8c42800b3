/*
 * Builds a letter-style document from named data fields. build gives a new section bottom and top
 * margins of 85.03 and 56.69 and adds it to the document. It then either writes a notice listing
 * the identifiers that validateRequiredFields put in missingFields, or appends in order the agency
 * line, a top-ruled table, the number and classification table, the title, the main recipients,
 * the body, the recipient and copy table, and a bottom-ruled table. The "zhusonghouzhi" field
 * decides where main recipients go: addCcAgencies writes them before the body unless it is "true",
 * and addCopyAgencies writes them only when it is, so they never appear twice.
 */
package ralleza.office.dom.field;

import app.office.FontConfig;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.UofNode;

import java.util.List;

/** 
 * 信函模板
 */
public class revisionLevel extends DefaultTemplate {
    /** 下边距*/
    private final float headerWidth = 85.03f;
    /** 上边距*/
    private final float headerHeight = 56.69f;
    /** 发文机关段后距*/
    private final float spacing = 11.34f;
    /** 标题段后距*/
    private final float lineSpacing = 30f;
    public final boolean paragraphNumber = true;
    /** 表单缺少的数据,在这里记录*/
    private String missingFields = null;

    /**
     * 构造方法
     */
    public revisionLevel() {
	super();
    }

    @Override
    public TextDocument build() {
	Section section = super.createSection();
	PageSetup sectionProps = section.getSectionProps();
	sectionProps.setBottomMargin(headerWidth);
	sectionProps.setTopMargin(headerHeight);

	super.getDocument().addSection(section);

	// 没有数据或校验未通过时，生成提示文档
	if (super.getFooterCount() == 0 || !validateRequiredFields()) {
	    Paragraph2 paragraph;
	    Sentence sentence;

	    paragraph = super.createParagraph();
	    section.appendParagraph(paragraph);

	    sentence = super.createSentence();
	    paragraph.insertNodeAt(0, sentence);

	    sentence.insertString("这是信函模板创建出来的文档。（没有设置数据）");

	    // Set only by a failed validateRequiredFields. When getFooterCount() is zero the || skips
	    // validation, so a new instance writes just the first sentence.
	    if (missingFields != null) {
		sentence.insertString("生成此公文需要以下数据:" + missingFields);
	    }

	    return super.getDocument();
	}

	// 发文机关
	addIssuingAgency(section);

	// 文号的线条
	addDocumentNumberLine(section);

	// 分数序号、发文字号，秘级、紧急程度
	addSerialNumberSection(section);

	// 标题
	addTitle(section);

	// 主送机关
	addCcAgencies(section);

	// 行文主体
	addBody(section);

	// 主送、抄送机关
	addCopyAgencies(section);

	// 分隔线
	addSeparatorLine(section);

	return super.getDocument();
    }

    /**
     * 发文机关
     * @param section
     * @return
     */
    private Paragraph2 addIssuingAgency(Section section) {
	Paragraph2 paragraph;
	Sentence sentence;

	//发文机关
	sentence = super.createNamedSentence("fawenjiguan");

	paragraph = super.createParagraph();
	paragraph.insertNodeAt(0, sentence);

	FontConfig font = super.getDocument().findFont("方正小标宋简体");
	//Paragraph properties and character properties
	paragraph.getProperties().getTable().clear();
	paragraph.getProperties().createParentedCopy().setAsianFont(font);
	paragraph.getProperties().createParentedCopy().setFont(font);
	paragraph.getProperties().createParentedCopy().setFontSize(36f);
	paragraph.getProperties().createParentedCopy()
		.setFontColor(SpreadsheetColor.RED);
	paragraph.getProperties().setAlignment(2);
	paragraph.getProperties().setLeftIndent(0f);
	paragraph.getProperties().setFirstLineIndent(0f);
	paragraph.getProperties().setAutoAdjustRightIndent(false);
	paragraph.getProperties().setSnapToGrid(false);
	paragraph.getFirstMarkedRunAttrs().setAutoFit(false);
	paragraph.getProperties().setSpaceBefore(0f);
	paragraph.getProperties().setSpaceBeforeUnit(2);
	paragraph.getProperties().setSpaceAfter(spacing);
	paragraph.getProperties().setSpaceAfterUnit(2);

	section.appendNode((PageSection) paragraph);

	return paragraph;
    }

    /**
     * 线条
     * @param section
     */
    private void addDocumentNumberLine(Section section) {
	// All four sides start off and only the top is set. The table then draws a solid red 5.5 pt
	// double rule, thick over thin (line type 6), above the number block.
	Border2 borderStyle = Border2.ofSides(false, false, false, false);
	borderStyle.setTop(LineStyle.create((byte) 6, (byte) 1, 5.5f,
		SpreadsheetColor.RED));
	Table table = createSignatureTable(borderStyle);

	section.appendBlock(table);
    }

    /**
     * 分数序号、发文字号，秘级、紧急程度
     */
    private void addSerialNumberSection(Section section) {
	TableCell cell;
	TableRow row;
	Table table;
	CellProperties cellProps;
	float[] widths;

	table = super.createTable();
	table.getColumnWidthInfo();
	// createTable's result must hold a child at index 0, which is dropped before the rows below
	// are added.
	table.removeChildAt(0);

	cellProps = table.getColumnWidthInfo();
	cellProps.setSpanFlags(new byte[] { 2, 2 });
	widths = new float[] { 443.2f / 2f, 443.2f / 2f };
	cellProps.setColumnWidths(widths);
	cellProps.setWidthUnit((byte) 2);
	cellProps.setAlignment(2);

	row = new TableRow();
	row.getRowProperties().setFixedHeight(true);
	row.getRowProperties().setHeight(30f);
	table.addRow(row);
	// createLabelCell uses the byte both as the cell's text angle and as its paragraph alignment,
	// so the left cell gets 1 and the right cell gets 3.
	cell = this.createLabelCell("fenshuxuhao", "黑体", (byte) 1);
	row.addCell(cell);
	cell = createLabelCell("fawenzihao", "黑体", (byte) 3);
	row.addCell(cell);

	row = new TableRow();
	row.getRowProperties().setFixedHeight(true);
	row.getRowProperties().setHeight(30f);
	cell = createLabelCell("miji", "黑体", (byte) 1);
	cell.getFormat().setColumnSpan(2);
	row.addCell(cell);
	table.addRow(row);

	row = new TableRow();
	row.getRowProperties().setFixedHeight(true);
	row.getRowProperties().setHeight(30f);
	cell = createLabelCell("jinjichengdu", "黑体", (byte) 1);
	cell.getFormat().setColumnSpan(2);
	row.addCell(cell);
	table.addRow(row);

	row = new TableRow();
	row.getRowProperties().setFixedHeight(true);
	row.getRowProperties().setHeight(60f);
	cell = new TableCell();
	cell.getFormat().setColumnSpan(2);
	row.addCell(cell);
	table.addRow(row);

	section.appendNode((PageSection) table);
    }

    /**
     * 标题
     * @param section
     */
    private void addTitle(Section section) {
	Sentence sentence = super.createNamedSentence("biaoti");

	Paragraph2 paragraph = super.createParagraph();
	ParagraphProperties2 props = paragraph.getProperties();
	props.setAutoAdjustRightIndent(false);
	props.setSnapToGrid(false);
	paragraph.getFirstMarkedRunAttrs().setAutoFit(false);
	props.setAlignment(2);
	props.createParentedCopy().setAsianFont(
		getDocument().findFont("方正小标宋简体"));
	props.createParentedCopy().setFont(
		getDocument().findFont("方正小标宋简体"));
	props.setSpaceAfter(lineSpacing);
	props.setSpaceAfterUnit(2);
	props.createParentedCopy().setFontSize(22f);

	paragraph.insertNodeAt(0, sentence);

	section.appendNode((PageSection) paragraph);
    }

    /**
     * 主送机关
     * @param section
     */
    private void addCcAgencies(Section section) {
	// Main recipients placed after the body ("zhusonghouzhi" "true") are listed in the 版记 by
	// addCopyAgencies only, as OfficialDocBuilder.buildMainRecipients leaves them there.
	Object behind = super.getFieldNode("zhusonghouzhi");
	// Boolean.valueOf(String) is true only for "true" in any letter case, so any other text, or a
	// missing field, keeps the recipients in this paragraph.
	if (behind != null && Boolean.valueOf(super.getNodeText(behind)))
	    return;
	List ccAgencyNamelist = super.findNodes("zhusongjiguan");

	Paragraph2 paragraph = super.createParagraph();
	ParagraphProperties2 props = paragraph.getProperties();
	props.setAutoAdjustRightIndent(false);
	props.setSnapToGrid(false);
	props.setAlignment(1);
	props.createParentedCopy().setAsianFont(
		getDocument().findFont("仿宋_GB2312"));
	props.createParentedCopy().setFont(
		getDocument().findFont("仿宋_GB2312"));
	props.createParentedCopy().setFontSize(16f);

	// create sentences
	GongWenField field = new GongWenField();
	field.setIdentifier("zhusongjiguan");
	for (int idx = 0; idx < ccAgencyNamelist.size(); idx++) {
	    String text = super.getNodeText((NamedNode) ccAgencyNamelist
		    .get(idx));

	    Sentence sentence = new Sentence();
	    sentence.insertString(text);
	    // Every sentence carries the same field object as range data, so all names belong to one
	    // "zhusongjiguan" span.
	    sentence.createRange().setExtraData(field);

	    paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
	    if (idx == ccAgencyNamelist.size() - 1) {
		sentence.insertString("：");

		field.setEndMark(sentence);
	    }
	    else {
		sentence.insertString("，");

		if (idx == 0) {
		    field.setStartMark(sentence);
		}
	    }
	}

	section.appendNode((PageSection) paragraph);
    }

    /**
     * 行文主体
     * @param section
     */
    private void addBody(Section section) {
	NamedNode node = super.getFieldNode("zhengwen");

	PageSection[] children = super.getBlocksOf(node);
	Paragraph2 mainParagraph = super.createParagraph();
	for (int idx = 0; idx < children.length; idx++) {
	    if (children[idx] instanceof Sentence) {
		Sentence sentence = (Sentence) children[idx];

		// Every sentence (a body given as one line) gets a new holder paragraph in the section.
		// Paragraphs that follow inherit the properties of the most recent one.
		mainParagraph = super.createParagraph();
		mainParagraph.insertNodeAt(mainParagraph.getChildCount() - 1,
			sentence);
		section.addPageStyle(mainParagraph);
	    }
	    if (children[idx] instanceof Paragraph2) {
		Paragraph2 paragraph = (Paragraph2) children[idx];
		// mainParagraph is the holder made for the latest sentence before this child, or the one
		// made before the loop when no sentence has come yet. Its property table is removed from
		// the child's.
		paragraph.getProperties().getTable().removeChild(
			mainParagraph.getProperties().getTable());
		paragraph.getProperties().setNumberingLevel((byte) 2);
		paragraph.getProperties().setFirstLineIndentUnit(2);
		paragraph.getProperties().setFirstLineIndent(24f);
		FontProperties fontProperties = paragraph.getFontProps();
		fontProperties
			.setAsianFont(getDocument().findFont("仿宋_GB2312"));
		section.addPageStyle(paragraph);
	    }
	    if (children[idx] instanceof Table) {

		section.addSectionStyle((Table) children[idx]);
	    }

	    if (children[idx] instanceof Section) {
		Section chapter_s = (Section) children[idx];
		// 第一个小节的内容并入当前小节，其余小节依次加入文档
		if (idx == 0) {
		    for (int i = 0; i < chapter_s.getChildCount(); i++) {
			UofNode child = chapter_s.getChildNode(i);

			// Only Paragraph2 and Table children are copied; other node types in the merged
			// section are left out.
			if (child instanceof Paragraph2) {
			    section.appendParagraph((Paragraph2) child);
			}
			if (child instanceof Table) {
			    section.appendBlock((Table) child);
			}
		    }
		}
		else {

		    // A later Section child is added to the document and becomes the current section, so
		    // the body content after it lands in the child section.
		    super.getDocument().addSection(chapter_s);

		    // section is a parameter, so this change holds only for the rest of this loop. build
		    // keeps appending the closing tables to its own section.
		    section = chapter_s;
		}
	    }
	}
    }

    /**
     * 线条表格
     * @param borderStyle
     */
    private Table createSignatureTable(Border2 borderStyle) {
	Table table;
	TableRow row;
	TableCell cell;
	CellProperties cellProps;

	table = super.createTable();
	table.removeChildAt(0);

	cellProps = table.getColumnWidthInfo();
	cellProps.setBorderStyle(borderStyle);
	cellProps.setWidthUnit((byte) 1);
	cellProps.setSpanFlags(new byte[] { 2, 2 });
	cellProps.setColumnWidths(new float[] { 443.2f });
	cellProps.setWidth(100f);
	cellProps.setMarginLeft(19.8f);
	cellProps.setMarginRight(19.8f);

	row = new TableRow();
	row.getRowProperties().setHeight(16f);
	row.getRowProperties().setFixedHeight(true);

	cell = new TableCell();
	cell.getFormat().setMarginTop(19.8f);
	cell.getFormat().setMarginBottom(19.8f);

	row.addCell(cell);

	table.addRow(row);

	return table;
    }

    /**
     * 主送、抄送机关
     * @param section
     */
    private void addCopyAgencies(Section section) {
	Table table;
	TableCell cell;
	TableRow row;
	CellProperties cellProps;
	float[] widths;

	table = super.createTable();
	section.appendBlock(table);

	cellProps = table.getColumnWidthInfo();
	cellProps.setWrapEnabled(true);
	cellProps.setHorizontalAnchorType((byte) 1);
	cellProps.setHorizontalRelativeTo((byte) 2);
	cellProps.setVerticalAnchorType((byte) 1);
	cellProps.setVerticalRelativeTo((byte) 4);

	cellProps.setVerticalDistance(-30f);

	cellProps.setSpanFlags(new byte[] { 2, 2, 2 });
	// Widths are 63, 443.2 / 2 = 221.6 and 443.2 - 221.6 - 63 = 158.6, which add up to 443.2.
	widths = new float[] { 63f, 443.2f / 2, 443.2f - 443.2f / 2 - 63f };
	cellProps.setColumnWidths(widths);

	// The child at index 0 is removed after placement is set but before any row is added, so
	// getChildCount() at the end sees only what is added below.
	table.removeChildAt(0);

	// 主送机关后置
	Object fringeNote = null;

	fringeNote = super.getFieldNode("zhusonghouzhi");
	// The 主送 row is written only when the "zhusonghouzhi" field is "true" and at least one
	// "zhusongjiguan" name is present.
	if (fringeNote != null && Boolean.valueOf(super.getNodeText(fringeNote))) {
	    List ccAgencyNamelist = super.findNodes("zhusongjiguan");
	    if (ccAgencyNamelist.size() > 0) {

		row = new TableRow();
		table.addRow(row);
		row.getRowProperties().setHeight(24.95f);

		cell = new TableCell();
		row.addCell(cell);

		cell.getFormat().setColumnSpan(1);
		cell.setColumnIndex(0);

		Paragraph2 paragraph = super.createParagraph();
		cell.appendParagraph(paragraph);
		paragraph.getFontProps().setFontSize(14f);
		paragraph.getFontProps().setAsianFont(
			getDocument().findFont("仿宋_GB2312"));
		paragraph.getFontProps().setFont(
			getDocument().findFont("仿宋_GB2312"));
		paragraph.getProperties().setSnapToGrid(false);
		paragraph.getProperties().setAutoAdjustRightIndent(false);
		Sentence sentence = super.createSentence();
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

		sentence.insertString("　主送：");

		cell = new TableCell();
		row.addCell(cell);

		cell.getFormat().setColumnSpan(2);
		cell.setColumnIndex(0);
		paragraph = super.createParagraph();
		cell.appendParagraph(paragraph);
		paragraph.getFontProps().setFontSize(14f);
		paragraph.getFontProps().setAsianFont(
			getDocument().findFont("仿宋_GB2312"));
		paragraph.getFontProps().setFont(
			getDocument().findFont("仿宋_GB2312"));
		paragraph.getProperties().setSnapToGrid(false);
		paragraph.getProperties().setAutoAdjustRightIndent(false);
		// set sentence for in this paragraph

		for (int idx = 0; idx < ccAgencyNamelist.size(); idx++) {
		    sentence = super.createSentence();
		    paragraph.insertNodeAt(paragraph.getChildCount() - 1,
			    sentence);

		    // Each name gets its own visible field, identified by the source node's name, with a
		    // fixed placeholder display text and the name's sentence as both start and end mark.
		    // The punctuation goes in a separate sentence, so two names A and B give [A][，][B][。].
		    GongWenField field = new GongWenField();
		    field
			    .setIdentifier(((NamedNode) ccAgencyNamelist.get(idx))
				    .getName());
		    field.setDisplayText("某某部委办局");
		    field.setVisible(true);
		    field.setStartMark(sentence);
		    field.setEndMark(sentence);
		    sentence.createRange().setExtraData(field);

		    sentence.insertString(super
			    .getNodeText((NamedNode) ccAgencyNamelist.get(idx)));
		    sentence = super.createSentence();
		    paragraph.insertNodeAt(paragraph.getChildCount() - 1,
			    sentence);

		    if (idx == ccAgencyNamelist.size() - 1)
			sentence.insertString("。");
		    else
			sentence.insertString("，");

		}
	    }
	}

	// The copy row repeats the main-recipients layout for "chaosongjiguan" names. It is written
	// whenever at least one name is found, whatever "zhusonghouzhi" holds.
	List reciNamlist = super.findNodes("chaosongjiguan");
	if (reciNamlist.size() > 0) {

	    row = new TableRow();
	    table.addRow(row);
	    row.getRowProperties().setHeight(24.95f);

	    cell = new TableCell();
	    row.addCell(cell);

	    cell.getFormat().setColumnSpan(1);
	    cell.setColumnIndex(0);

	    Paragraph2 paragraph = super.createParagraph();
	    cell.appendParagraph(paragraph);
	    paragraph.getFontProps().setFontSize(14f);
	    paragraph.getFontProps().setAsianFont(
		    getDocument().findFont("仿宋_GB2312"));
	    paragraph.getFontProps().setFont(
		    getDocument().findFont("仿宋_GB2312"));
	    paragraph.getProperties().setSnapToGrid(false);
	    paragraph.getProperties().setAutoAdjustRightIndent(false);
	    Sentence sentence = super.createSentence();
	    paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

	    sentence.insertString("　抄送：");

	    cell = new TableCell();
	    row.addCell(cell);

	    cell.getFormat().setColumnSpan(2);
	    cell.setColumnIndex(0);
	    paragraph = super.createParagraph();
	    cell.appendParagraph(paragraph);
	    paragraph.getFontProps().setFontSize(14f);
	    paragraph.getFontProps().setAsianFont(
		    getDocument().findFont("仿宋_GB2312"));
	    paragraph.getFontProps().setFont(
		    getDocument().findFont("仿宋_GB2312"));
	    paragraph.getProperties().setSnapToGrid(false);
	    paragraph.getProperties().setAutoAdjustRightIndent(false);
	    // set sentence for in this paragraph

	    for (int idx = 0; idx < reciNamlist.size(); idx++) {
		sentence = super.createSentence();
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

		GongWenField field = new GongWenField();
		field.setIdentifier(((NamedNode) reciNamlist.get(idx)).getName());
		field.setDisplayText("某某部委办局");
		field.setVisible(true);
		field.setStartMark(sentence);
		field.setEndMark(sentence);
		sentence.createRange().setExtraData(field);

		sentence.insertString(super.getNodeText((NamedNode) reciNamlist
			.get(idx)));
		sentence = super.createSentence();
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

		if (idx == reciNamlist.size() - 1)
		    sentence.insertString("。");
		else
		    sentence.insertString("，");

	    }

	}
	// without 主送 after the body and without 抄送 no row was added: the section keeps no empty table
	if (table.getChildCount() == 0)
	    section.removeChild(table, null);
    }

    /**
     * 分隔线
     * @param section
     */
    private void addSeparatorLine(Section section) {
	// Only the bottom side is set, drawing a solid red 5.5 pt double rule, thin over thick (line
	// type 5), under the table that closes the document.
	Border2 borderStyle = Border2.ofSides(false, false, false, false);
	borderStyle.setBottom(LineStyle.create((byte) 5, (byte) 1, 5.5f,
		SpreadsheetColor.RED));
	Table table = createSignatureTable(borderStyle);

	// Placement matches the closing table of addCopyAgencies except for vertical distance, which
	// is 0 here instead of -30.
	CellProperties cellProps = table.getColumnWidthInfo();
	cellProps.setWrapEnabled(true);
	cellProps.setHorizontalAnchorType((byte) 1);
	cellProps.setHorizontalRelativeTo((byte) 2);
	cellProps.setVerticalAnchorType((byte) 1);
	cellProps.setVerticalRelativeTo((byte) 4);
	cellProps.setVerticalDistance(0f);

	section.appendBlock(table);
    }

    /**
     * 单元格
     * @param name
     * @param fontName
     * @param anlge
     * @return
     */
    private TableCell createLabelCell(String name, String fontName, byte anlge) {
	TableCell cell;
	Paragraph2 paragraph;
	Sentence node;

	cell = new TableCell();
	cell.getFormat().setTextAngle(anlge);
	cell.setColumnIndex(0);
	paragraph = super.createParagraph();
	paragraph.getProperties().setAlignment(anlge);
	paragraph.getProperties().setAutoAdjustRightIndent(false);
	paragraph.getProperties().setSnapToGrid(false);

	FontProperties font_1 = paragraph.getProperties().createParentedCopy();
	font_1.setAsianFont(getDocument().findFont(fontName));
	font_1.setFont(getDocument().findFont(fontName));

	node = super.createNamedSentence(name);
	paragraph.insertNodeAt(0, node);
	cell.appendParagraph(paragraph);

	return cell;
    }

    /**
     * 校验数据
     * @return
     */
    public boolean validateRequiredFields() {
	StringBuffer buffer;

	boolean valid = true;
	// mark the fields found or not
	buffer = new StringBuffer();
	if (super.getFieldNode("fawenjiguan") == null) {
	    buffer.append("发文机关:[fawenjiguan] ");
	    valid = false;
	}
	if (super.getFieldNode("zhengwen") == null) {
	    buffer.append("正文:[zhengwen] ");
	    valid = false;
	}
	if (super.getFieldNode("chengwenriqi") == null) {
	    buffer.append("成文日期:[chengwenriqi] ");
	    valid = false;
	}

	if (!valid) {
	    this.missingFields = buffer.toString();

	    System.err.println("错误：没有找到标识为[" + buffer.toString() + "]的数据,校验没通过...");
	}

	return valid;
    }

}

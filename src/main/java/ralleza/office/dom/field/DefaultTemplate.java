/*
 * Supplies a fixed page, header and table layout for documents built from a template.
 * createSection sets paper size, margins and a document grid. configureSection then sets the owner
 * and the section flags and fills two header/footer slots with a page-number line.
 * createTableStyle gives tables a set width with zero margins, indent and spacing. The four font
 * name fields are registered with the document after the base class registers its own.
 */
package ralleza.office.dom.field;

public abstract class DefaultTemplate extends DocumentTemplate {
	protected final String titleFont = "方正小标宋简体";
	protected final String bodyFont = "仿宋_GB2312";
	protected final String kaiFont = "楷体_GB2312";
	protected final String headingFont = "黑体";
	protected final float tableWidth = 443.2F;// FIXME 这个数值怎么得来?
	@Override
	protected Section createSection() {
		Section section = new Section();
		PageSetup pageSetup = section.getSectionProps();
		pageSetup.setPageType((byte) 1);
		pageSetup.setPaperWidth(595.35f);// FIXME 这个数值怎么得来?
		pageSetup.setPaperHeight(841.95f);
		pageSetup.setBottomMargin(94.25f);
		pageSetup.setTopMargin(91.4f);
		pageSetup.setLeftMargin(78.0f);
		pageSetup.setRightMargin(74.1f);

		// 文档网格
		pageSetup.setDocGridType(3);
		pageSetup.setGridWidth(28);
		pageSetup.setGridHeight(22);
		pageSetup.setShowGrid(true);
		return section;
	}

	protected void configureSection(Section section) {
		// The owner is set before any header/footer slot is touched; slots 5 and 4 each get their
		// own line from createHeaderLine, differing only in the alignment byte.
		section.setOwner(this.getOwner());
		PageSetup pageSetup = section.getSectionProps();
		pageSetup.setOddEvenPageChange(true);
		pageSetup.setExtraFlag(true);
		
		section.getHeaderFooter(5).addPageStyle(createHeaderLine((byte) 3, "　－", "－　"));

		section.getHeaderFooter(4).addPageStyle(createHeaderLine((byte) 1, "　－", "－　"));

		pageSetup.setPageNumberFormat(0);
	}

	/**
	 * Builds a paragraph of three sentences: lead text, a field sentence and tail text. Each is
	 * inserted at childCount() - 1, just before the paragraph's last child, so they land in that
	 * order ahead of whatever node already ends it.
	 */
	private Paragraph2 createHeaderLine(byte align, String head, String tail) {
		Paragraph2 h = new Paragraph2();
		ParagraphProperties2 props = h.getProperties();
		props.setAutoAdjustRightIndent(false);
		props.setSnapToGrid(false);
		props.setAlignment(align);
		h.getFontProps().setFontSize(14f);

		// 插入首文本
		Sentence sentence = this.createSentence();
		h.insertNodeAt(h.childCount() - 1, sentence);
		sentence.createRange().setBold(false);
		sentence.insertString(head);

		// 插入页码域
		Field2 field = Field2.createField(8);
		// The field is disabled and given an empty result paragraph; its start and end marks are
		// the same sentence, so it spans only the placeholder text "1".
		field.setEnabled(false);

		Paragraph2 paragraph = new Paragraph2();
		field.setResultElement(paragraph);

		Sentence sentence2 = this.createSentence();
		sentence2.insertString("1");
		// createRange is called twice on the sentence, once to attach the field as extra data and
		// once to clear bold.
		sentence2.createRange().setExtraData(field);
		sentence2.createRange().setBold(false);
		field.setStartMark(sentence2);
		field.setEndMark(sentence2);
		h.insertNodeAt(h.childCount() - 1, sentence2);

		// 插入尾文本
		Sentence sentence3 = this.createSentence();
		h.insertNodeAt(h.childCount() - 1, sentence3);
		sentence3.createRange().setBold(false);
		sentence3.insertString(tail);

		return h;
	}

	@Override
	protected Paragraph2 createTitleParagraph() {
		Paragraph2 paragraph = new Paragraph2();
		ParagraphProperties2 prop = paragraph.getProperties();
		prop.setSnapToGrid(true);
		prop.setAutoAdjustRightIndent(true);
		paragraph.getFontProps().setFontSize(16);// 标题的字号
		return paragraph;
	}

	@Override
	protected Table createTableStyle() {
		Table table = new Table();
		CellProperties properties = table.getColumnWidthInfo();
		properties.setWidthUnit((byte) 2);
		properties.setWidth(tableWidth);//根据纸张大小设置，此处为A4
		properties.setMarginTop(0f);
		properties.setMarginRight(0f);
		properties.setMarginBottom(0f);
		properties.setMarginLeft(0f);
		properties.setIndent(0f);

		// 无间距单元格
		properties.setCellSpacing(0f);

		return table;
	}

	@Override
	public void registerFonts(TextDocument document) {
		super.registerFonts(document);
		// The fonts are registered with the document, after the base registration.
		document.getFontByName2(titleFont);
		document.getFontByName2(bodyFont);
		document.getFontByName2(kaiFont);
		document.getFontByName2(headingFont);
	}

}

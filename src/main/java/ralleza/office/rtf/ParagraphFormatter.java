/*
 * Node holding one paragraph's formatting, filled through setters during parsing and read back
 * through getters, with no logic beyond the defaults. Alignment, numbering type, outline level and
 * style index start at -1. The numbering start begins at 1 and the other numbers at 0. The
 * character format, tab range, default tab and the list, bullet, before and after texts stay null
 * until they are set. getIndentValue reads the same field as getFirstLineIndent, and getIndentKind
 * reports that value's unit.
 */
package ralleza.office.rtf;

/**
 * 段落格式：对齐、缩进、间距、大纲级别、编号和制表位，以及段落的字符格式。
 */
public class ParagraphFormatter extends RtfNode {

	/**
	 * Starts at -1 rather than 0, so reading it before setAlignment gives -1; numberingType,
	 * outlineLevel and styleIndex follow the same rule.
	 */
	private int alignment = -1;

	/**
	 * Null until setCharFormat runs, so callers must check it before reading character properties.
	 */
	private ParagraphProps charFormat;

	private int numberingType = -1;

	private String bulletText;

	private String listText;

	/**
	 * Both tab fields stay null until their setters run.
	 */
	private TabRange tabRange;

	private TabStop defaultTab;

	private boolean pageBreakBefore;

	private int spaceBefore;

	private int spaceAfter;

	private int lineSpacing;

	private int lineSpacingMultiple;

	private int leftIndent;

	private int rightIndent;

	private int firstLineIndent;

	private int outlineLevel = -1;

	private int styleIndex = -1;

	private boolean numberingContinued;

	/**
	 * Starts at 1, so numbering reads 1 when no start value was set.
	 */
	private int numberingStart = 1;

	/**
	 * Both surrounding texts stay null until set, so callers must check them before concatenating.
	 */
	private String textBefore;

	private String textAfter;

	ParagraphFormatter() {
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public ParagraphProps getCharFormat() {
		return charFormat;
	}

	public void setCharFormat(ParagraphProps charFormat) {
		this.charFormat = charFormat;
	}

	public int getNumberingType() {
		return numberingType;
	}

	public void setNumberingType(int numberingType) {
		this.numberingType = numberingType;
	}

	public String getBulletText() {
		return bulletText;
	}

	public void setBulletText(String bulletText) {
		this.bulletText = bulletText;
	}

	public String getListText() {
		return listText;
	}

	public void setListText(String listText) {
		this.listText = listText;
	}

	public TabRange getTabRange() {
		return tabRange;
	}

	public void setTabRange(TabRange tabRange) {
		this.tabRange = tabRange;
	}

	public TabStop getDefaultTab() {
		return defaultTab;
	}

	public void setDefaultTab(TabStop defaultTab) {
		this.defaultTab = defaultTab;
	}

	public boolean isPageBreakBefore() {
		return pageBreakBefore;
	}

	public void setPageBreakBefore(boolean pageBreakBefore) {
		this.pageBreakBefore = pageBreakBefore;
	}

	public int getSpaceBefore() {
		return spaceBefore;
	}

	public void setSpaceBefore(int spaceBefore) {
		this.spaceBefore = spaceBefore;
	}

	public int getSpaceAfter() {
		return spaceAfter;
	}

	public void setSpaceAfter(int spaceAfter) {
		this.spaceAfter = spaceAfter;
	}

	public int getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(int lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public int getLineSpacingMultiple() {
		return lineSpacingMultiple;
	}

	public void setLineSpacingMultiple(int lineSpacingMultiple) {
		this.lineSpacingMultiple = lineSpacingMultiple;
	}

	public int getLeftIndent() {
		return leftIndent;
	}

	public void setLeftIndent(int leftIndent) {
		this.leftIndent = leftIndent;
	}

	public int getRightIndent() {
		return rightIndent;
	}

	public void setRightIndent(int rightIndent) {
		this.rightIndent = rightIndent;
	}

	public int getFirstLineIndent() {
		return firstLineIndent;
	}

	public void setFirstLineIndent(int firstLineIndent) {
		this.firstLineIndent = firstLineIndent;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}

	public int getStyleIndex() {
		return styleIndex;
	}

	public void setStyleIndex(int styleIndex) {
		this.styleIndex = styleIndex;
	}

	public boolean isNumberingContinued() {
		return numberingContinued;
	}

	public void setNumberingContinued(boolean numberingContinued) {
		this.numberingContinued = numberingContinued;
	}

	public int getNumberingStart() {
		return numberingStart;
	}

	public void setNumberingStart(int numberingStart) {
		this.numberingStart = numberingStart;
	}

	public String getTextBefore() {
		return textBefore;
	}

	public void setTextBefore(String textBefore) {
		this.textBefore = textBefore;
	}

	public String getTextAfter() {
		return textAfter;
	}

	public void setTextAfter(String textAfter) {
		this.textAfter = textAfter;
	}


	/**
	 * Returns the constant 0 whatever the fields hold, so a caller switching on the unit only ever
	 * sees that one case.
	 */
	public int getIndentKind() {
		// 首行缩进的单位：0为缇(\fi)，解析器只读\fi
		return 0;
	}

	/** 首行缩进，单位见getIndentKind */
	public int getIndentValue() {
		// Returns the same field as getFirstLineIndent, so setFirstLineIndent changes both
		// results.
		return firstLineIndent;
	}
}

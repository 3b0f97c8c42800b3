/*
 * Holds document-level constants: integer type codes counted up from DOC_TYPE_BASE, then default
 * page, view and metadata values. As interface fields they are implicitly public static final, so
 * every implementer or importer sees the same values.
 */
package app.office.dom;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.element.ChangeSet;
import ralleza.office.dom.element.DocumentProperties;
import ralleza.office.dom.shape2.FillStyle;

public interface DocumentDefaults3 {
	int DOC_TYPE_BASE = 0x40040000;
	int DOC_TYPE_LAST = 0x40040017;

	/**
	 * Each code is DOC_TYPE_BASE plus its offset, so TEXT equals the base and BOOKMARK is BASE +
	 * 19.
	 */
	int DOC_TYPE_TEXT = DOC_TYPE_BASE;
	int DOC_TYPE_SHEET = DOC_TYPE_BASE + 1;
	int DOC_TYPE_SLIDE = DOC_TYPE_BASE + 2;
	int DOC_TYPE_FORM = DOC_TYPE_BASE + 3;
	int DOC_TYPE_CHART = DOC_TYPE_BASE + 4;
	int DOC_TYPE_IMAGE = DOC_TYPE_BASE + 5;
	int DOC_TYPE_TABLE = DOC_TYPE_BASE + 6;
	int DOC_TYPE_MEDIA = DOC_TYPE_BASE + 7;
	int DOC_TYPE_LINK = DOC_TYPE_BASE + 8;
	int DOC_TYPE_NOTE = DOC_TYPE_BASE + 9;
	int DOC_TYPE_MARK = DOC_TYPE_BASE + 10;
	int DOC_TYPE_STYLE = DOC_TYPE_BASE + 11;
	int DOC_TYPE_NUMBER = DOC_TYPE_BASE + 12;
	int DOC_TYPE_FIELD = DOC_TYPE_BASE + 13;
	int DOC_TYPE_COMMENT = DOC_TYPE_BASE + 14;
	int DOC_TYPE_REVISION = DOC_TYPE_BASE + 15;
	int DOC_TYPE_SECTION = DOC_TYPE_BASE + 16;
	int DOC_TYPE_HEADER = DOC_TYPE_BASE + 17;

	int DOC_TYPE_FOOTER = DOC_TYPE_BASE + 18;
	int DOC_TYPE_BOOKMARK= DOC_TYPE_BASE + 19;
	/**
	 * These three are counted back from DOC_TYPE_LAST (BASE + 0x17, i.e. 23), giving BASE + 21, 22
	 * and 23, so changing DOC_TYPE_LAST moves them but not the offset codes above.
	 */
	int DOC_TYPE_LAST_ID = DOC_TYPE_LAST - 2;
	int DOC_TYPE_EXTRA = DOC_TYPE_LAST - 1;
	int DOC_TYPE_DEFAULT = DOC_TYPE_LAST;
	String defaultTitle = "";

	float pageWidthDpi = 90.0f;
	float pageHeightDpi = 90.0f;
	float horizontalDpi = 72.0f;
	float verticalDpi = 72.0f;
	String paperSize = "A4";
	float pageWidth = 800.0f;
	float pageHeight = 1200.0f;
	boolean landscape = false;
	String defaultHeader = "";
	String defaultFooter = "";
	DocumentProperties defaultPageSetup = null;//文档属性
	/**
	 * This ChangeSet and the FillStyle below are each created once when the interface initializes,
	 * so every user shares the same object.
	 */
	ChangeSet defaultMargins = new ChangeSet();
	boolean showGrid = true;
	boolean showRuler = true;

	boolean autoSave = true;

	FillStyle defaultAttributes = FillStyle.ofColor(SpreadsheetColor.WHITE);

	int zoomLevel = 1;
	int defaultRevisionCount = 0;

	boolean visible = true;

	int revision = 0;
	long timestamp = 0;
	String author = "";

}

/*
 * Converts between the attribute strings of a document's markup and the small numeric codes of the
 * in-memory document model, mostly as a parse method and a matching format method per attribute.
 * Parse methods return a default code for null or unknown text, and format methods return a
 * default string for unknown codes. Most parse methods ignore case; a few, from parseRevisionType
 * on, compare exactly. Alongside the codecs sit helpers that decode a base64, zlib-compressed
 * word-processing payload into a TextDocument, resolve images, OLE objects and shapes against a
 * document, build floating image frames, walk a document's sections and paragraphs by offset, and
 * split plain text into paragraph and sentence objects.
 */
package ralleza.office.dom.field;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.AbstractSealObject;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.OleObject;
import ralleza.office.io.wp.WPUOFReader;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.InflaterInputStream;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Every member is static and the only field is the logger, so the methods keep no state between
 * calls and can be called in any order.
 */
public class AttributeCodec implements DomConstants {
	protected static final Log logger = LogFactory.getLog(AttributeCodec.class);

	/**
	 * Maps a field name, ignoring case, to its code. Each of the 32 names maps to a distinct code
	 * from 1 to 32, and formatFieldType maps each code back to the same name, so names round-trip
	 * apart from letter case. Null or unknown text gives 8, the same code as 'Page'. Codes do not
	 * follow name order, e.g. 'PriteDate' is 20 while 'Date' is 27, so a new name needs a code not
	 * already taken.
	 */
	public static byte parseFieldType(String fieldType) {
		byte b = 8;
		if ("Ref".equalsIgnoreCase(fieldType)) {
			b = 1;
		} else if ("TOC".equalsIgnoreCase(fieldType)) {
			b = 2;
		} else if ("Index".equalsIgnoreCase(fieldType)) {
			b = 3;
		} else if ("Xe".equalsIgnoreCase(fieldType)) {
			b = 4;
		} else if ("Seq".equalsIgnoreCase(fieldType)) {
			b = 5;
		} else if ("Link".equalsIgnoreCase(fieldType)) {
			b = 6;
		} else if ("Time".equalsIgnoreCase(fieldType)) {
			b = 7;
		} else if ("Page".equalsIgnoreCase(fieldType)) {
			b = 8;
		} else if ("author".equalsIgnoreCase(fieldType)) {
			b = 9;
		} else if ("FileName".equalsIgnoreCase(fieldType)) {
			b = 10;
		} else if ("Title".equalsIgnoreCase(fieldType)) {
			b = 11;
		} else if ("Section".equalsIgnoreCase(fieldType)) {
			b = 12;
		} else if ("NumChars".equalsIgnoreCase(fieldType)) {
			b = 13;
		} else if ("SaveDate".equalsIgnoreCase(fieldType)) {
			b = 14;
		} else if ("CreateDate".equalsIgnoreCase(fieldType)) {
			b = 15;
		} else if ("NumPages".equalsIgnoreCase(fieldType)) {
			b = 16;
		} else if ("Revision".equalsIgnoreCase(fieldType)) {
			b = 17;
		} else if ("PageInSection".equalsIgnoreCase(fieldType)) {
			b = 18;
		} else if ("TextPlaceHolder".equalsIgnoreCase(fieldType)) {
			b = 19;
		} else if ("hyperlink".equalsIgnoreCase(fieldType)) {
			b = 21;
		} else if ("Date".equalsIgnoreCase(fieldType)) {
			b = 27;
		} else if ("FileNamePath".equalsIgnoreCase(fieldType)) {
			b = 28;
		} else if ("Keywords".equalsIgnoreCase(fieldType)) {
			b = 29;
		} else if ("LastSavedBy".equalsIgnoreCase(fieldType)) {
			b = 30;
		} else if ("NumWords".equalsIgnoreCase(fieldType)) {
			b = 31;
		} else if ("PriteDate".equalsIgnoreCase(fieldType)) {
			b = 20;
		} else if ("PageRef".equalsIgnoreCase(fieldType)) {
			b = 22;
		} else if ("LastSaveDate".equalsIgnoreCase(fieldType)) {
			b = 23;
		} else if ("Template".equalsIgnoreCase(fieldType)) {
			b = 24;
		} else if ("UserName".equalsIgnoreCase(fieldType)) {
			b = 32;
		} else if ("Eq".equalsIgnoreCase(fieldType)) {
			b = 25;
		} else if ("GongWen".equalsIgnoreCase(fieldType)) {
			b = 26;
		}
		return b;
	}

	public static byte parseLineStyle(String strLineStyle) {
		byte b = 0;
		if ("singlehalf-lines".equalsIgnoreCase(strLineStyle)) {
			b = 1;
		} else if ("double-lines".equalsIgnoreCase(strLineStyle)) {
			b = 2;
		} else if ("multi-lines".equalsIgnoreCase(strLineStyle)) {
			b = 5;
		} else if ("fixed".equalsIgnoreCase(strLineStyle)) {
			b = 4;
		} else if ("at-least".equalsIgnoreCase(strLineStyle)) {
			b = 3;
		}
		return b;
	}

	/**
	 * Tab alignment to code 1 to 5 in the order left, right, center, decimal, line; null or
	 * unknown text gives 1, the same as 'left'.
	 */
	public static byte parseTabAlign(String strTabAlign) {
		byte b = 1;
		if ("left".equalsIgnoreCase(strTabAlign)) {
			b = 1;
		} else if ("right".equalsIgnoreCase(strTabAlign)) {
			b = 2;
		} else if ("center".equalsIgnoreCase(strTabAlign)) {
			b = 3;
		} else if ("decimal".equalsIgnoreCase(strTabAlign)) {
			b = 4;
		} else if ("line".equalsIgnoreCase(strTabAlign)) {
			b = 5;
		}
		return b;
	}

	/**
	 * Vertical alignment to code: top 1, center 2, base 3, bottom 4, auto 5, absolute 8; null or
	 * unknown text gives 5, the same as 'auto'.
	 */
	public static byte parseVerticalAlign(String strVerticalAlign) {
		byte b = 5;
		if ("top".equalsIgnoreCase(strVerticalAlign)) {
			b = 1;
		}
		// This chain is separate from the 'top' test above, so 'top' keeps 1 only because no test
		// below matches it; a new test here that matched 'top' would overwrite it.
		if ("absolute".equalsIgnoreCase(strVerticalAlign)) {
			b = 8;
		} else if ("center".equalsIgnoreCase(strVerticalAlign)) {
			b = 2;
		} else if ("base".equalsIgnoreCase(strVerticalAlign)) {
			b = 3;
		} else if ("bottom".equalsIgnoreCase(strVerticalAlign)) {
			b = 4;
		} else if ("auto".equalsIgnoreCase(strVerticalAlign)) {
			b = 5;
		}
		return b;
	}

	/**
	 * Horizontal alignment to code: left and unknown text 1, center 2, right 3, justified 4,
	 * distributed 5, general 6, center across selection 7, absolute 8. Codes 1 to 7 use the same
	 * names as formatParagraphAlign.
	 */
	public static byte parseHorizontalAlign(String strHorizontalAlign) {
		byte b = 1;
		if ("center".equalsIgnoreCase(strHorizontalAlign)) {
			b = 2;
		} else if ("right".equalsIgnoreCase(strHorizontalAlign)) {
			b = 3;
		} else if ("justified".equalsIgnoreCase(strHorizontalAlign)) {
			b = 4;
		} else if ("distributed".equalsIgnoreCase(strHorizontalAlign)) {
			b = 5;
		} else if ("absolute".equalsIgnoreCase(strHorizontalAlign)) {
			b = 8;
		} else if ("general".equalsIgnoreCase(strHorizontalAlign)) {
			b = 6;
		} else if ("center across selection".equalsIgnoreCase(strHorizontalAlign)) {
			b = 7;
		}
		return b;
	}

	/**
	 * Alignment on facing pages to code: left and unknown text 1, center 2, right 3, inside 4,
	 * outside 5; formatFacingAlign is the inverse.
	 */
	public static byte parseFacingAlign(String strFacing) {
		byte b = 1;
		if ("center".equalsIgnoreCase(strFacing)) {
			b = 2;
		}
		// As in parseVerticalAlign, the 'center' result set above survives this separate chain
		// only because no test below matches 'center'.
		if ("right".equalsIgnoreCase(strFacing)) {
			b = 3;
		} else if ("inside".equalsIgnoreCase(strFacing)) {
			b = 4;
		} else if ("outside".equalsIgnoreCase(strFacing)) {
			b = 5;
		}
		return b;
	}

	/**
	 * Codes 2 to 5 give their names; 1 and any other code give 'left'.
	 */
	public static String formatFacingAlign(byte b) {
		String facingAlign;
		switch (b) {
		case 2:
			facingAlign = "center";
			break;
		case 3:
			facingAlign = "right";
			break;
		case 4:
			facingAlign = "inside";
			break;
		case 5:
			facingAlign = "outside";
			break;
		default:
			facingAlign = "left";
			break;
		}
		return facingAlign;
	}

	/**
	 * Unknown text and "top" both give 1. "center" yields 2, which formatHeaderFooterPosition
	 * writes as "center".
	 */
	public static byte parseHeaderFooterPosition(String strPosition) {
		byte b = 1;
		if ("top".equalsIgnoreCase(strPosition)) {
			b = 1;
		}
		// The 'top' test above is separate from this chain; 'top' keeps 1 because nothing here
		// matches it.
		if ("center".equalsIgnoreCase(strPosition)) {
			b = 2;
		} else if ("bottom".equalsIgnoreCase(strPosition)) {
			b = 3;
		} else if ("inside".equalsIgnoreCase(strPosition)) {
			b = 4;
		} else if ("outside".equalsIgnoreCase(strPosition)) {
			b = 5;
		}
		return b;
	}

	/**
	 * Inverse of parseHeaderFooterPosition for codes 2 to 5; 1 and any other code give 'top'.
	 */
	public static String formatHeaderFooterPosition(byte b) {
		String position;
		switch (b) {
		case 2:
			position = "center";
			break;
		case 3:
			position = "bottom";
			break;
		case 4:
			position = "inside";
			break;
		case 5:
			position = "outside";
			break;
		default:
			position = "top";
			break;
		}
		return position;
	}

	/**
	 * none 0, dot 1, rect 2; null or unknown text also gives 0, and formatEmphasisMark writes 0 to
	 * 2 back as the same names.
	 */
	public static byte parseEmphasisMark(String strEmphasisMark) {
		byte b = 0;
		if ("none".equalsIgnoreCase(strEmphasisMark)) {
			b = 0;
		} else if ("dot".equalsIgnoreCase(strEmphasisMark)) {
			b = 1;
		} else if ("rect".equalsIgnoreCase(strEmphasisMark)) {
			b = 2;
		}
		return b;
	}

	/**
	 * Codes outside 0 to 2 keep the initial 'none'.
	 */
	public static String formatEmphasisMark(byte b) {
		String sEmphasisMark = "none";
		if (b == 0) {
			sEmphasisMark = "none";
		} else if (b == 1) {
			sEmphasisMark = "dot";
		} else if (b == 2) {
			sEmphasisMark = "rect";
		}
		return sEmphasisMark;
	}

	/**
	 * none 0, sup 1, sub 2, with null or unknown text giving 0; formatScriptPosition is its
	 * inverse and writes any other code as 'none'.
	 */
	public static byte parseScriptPosition(String strScriptPosition) {
		byte b = 0;
		if ("none".equalsIgnoreCase(strScriptPosition)) {
			b = 0;
		} else if ("sup".equalsIgnoreCase(strScriptPosition)) {
			b = 1;
		} else if ("sub".equalsIgnoreCase(strScriptPosition)) {
			b = 2;
		}
		return b;
	}

	public static String formatScriptPosition(byte b) {
		String sScriptPosition = "none";
		if (b == 0) {
			sScriptPosition = "none";
		} else if (b == 1) {
			sScriptPosition = "sup";
		} else if (b == 2) {
			sScriptPosition = "sub";
		}
		return sScriptPosition;
	}

	/**
	 * Section start code to name: 0 continuous, 1 next-page, 2 odd-page, 3 even-page, 4
	 * new-column; other codes give 'continuous'. parseSectionBreakType reads the same names back.
	 */
	public static String formatSectionStart(byte b) {
		String sSectionStart = "continuous";
		if (b == 0) {
			sSectionStart = "continuous";
		} else if (b == 1) {
			sSectionStart = "next-page";
		} else if (b == 2) {
			sSectionStart = "odd-page";
		} else if (b == 3) {
			sSectionStart = "even-page";
		} else if (b == 4) {
			sSectionStart = "new-column";
		}
		return sSectionStart;
	}

	/**
	 * 0 continuous, 1 section, 2 page; any other code gives 'continuous'.
	 */
	public static String formatBreakType(byte b) {
		String sBreakType = "continuous";
		if (b == 0) {
			sBreakType = "continuous";
		} else if (b == 1) {
			sBreakType = "section";
		} else if (b == 2) {
			sBreakType = "page";
		}
		return sBreakType;
	}

	/**
	 * Codes 0 to 6 and 8 to 19 give names that parseNumberingScheme maps back to the same codes;
	 * any code outside 0 to 19 gives 'decimal'.
	 */
	public static String formatNumberingScheme(byte b) {
		String sNumberingScheme = "decimal";
		if (b == 0) {
			sNumberingScheme = "decimal";
		} else if (b == 1) {
			sNumberingScheme = "upper-roman";
		} else if (b == 2) {
			sNumberingScheme = "lower-roman";
		} else if (b == 3) {
			sNumberingScheme = "upper-letter";
		} else if (b == 4) {
			sNumberingScheme = "lower-letter";
		} else if (b == 5) {
			sNumberingScheme = "ordinal";
		} else if (b == 6) {
			sNumberingScheme = "cardinal";
		} else if (b == 1) {
			sNumberingScheme = "upper-roman";
		} else if (b == 7) {
			sNumberingScheme = "ordinal";
		} else if (b == 8) {
			sNumberingScheme = "hex";
		} else if (b == 9) {
			sNumberingScheme = "decimal-full-width";
		} else if (b == 10) {
			sNumberingScheme = "decimal-half-width";
		} else if (b == 11) {
			sNumberingScheme = "decimal-enclosed-circle";
		} else if (b == 12) {
			sNumberingScheme = "decimal-enclosed-fullstop";
		} else if (b == 13) {
			sNumberingScheme = "decimal-enclosed-paren";
		} else if (b == 14) {
			sNumberingScheme = "decimal-enclosed-circle-chinese";
		} else if (b == 15) {
			sNumberingScheme = "ideograph-enclosed-circle";
		} else if (b == 16) {
			sNumberingScheme = "ideograph-traditional";
		} else if (b == 17) {
			sNumberingScheme = "ideograph-zodiac";
		} else if (b == 18) {
			sNumberingScheme = "chinese-counting";
		} else if (b == 19) {
			sNumberingScheme = "chinese-legal-simplified";
		}

		return sNumberingScheme;
	}

	/**
	 * Text direction code to name: 1 hori-l2r, 2 hori-r2l, 4 vert-l2r, 8 vert-r2l; any other code,
	 * including 3, gives 'hori-l2r'. parseTextDirection uses the same four codes.
	 */
	public static String formatTextDirection(byte b) {
		String sTextDirection = "hori-l2r";
		if (b == 1) {
			sTextDirection = "hori-l2r";
		} else if (b == 2) {
			sTextDirection = "hori-r2l";
		} else if (b == 4) {
			sTextDirection = "vert-l2r";
		} else if (b == 8) {
			sTextDirection = "vert-r2l";
		}
		return sTextDirection;
	}

	/**
	 * 'next-page' has no test of its own: it and any null or unknown text fall to the default 1,
	 * which formatSectionStart writes as 'next-page', so all five names round-trip.
	 */
	public static byte parseSectionBreakType(String strSectionBreakType) {
		byte sectionBreakType = 1;
		if ("continuous".equalsIgnoreCase(strSectionBreakType)) {
			sectionBreakType = 0;
		} else if ("odd-page".equalsIgnoreCase(strSectionBreakType)) {
			sectionBreakType = 2;
		} else if ("even-page".equalsIgnoreCase(strSectionBreakType)) {
			sectionBreakType = 3;
		} else if ("new-column".equalsIgnoreCase(strSectionBreakType)) {
			sectionBreakType = 4;
		}
		return sectionBreakType;
	}

	/**
	 * 0 page-bottom, 1 below-text, 2 doc-end, 3 section-end; other values give 'page-bottom'.
	 * parseFootnotePosition is the inverse, with null or unknown text giving 0.
	 */
	public static String formatFootnotePosition(int position) {
		String sPosition = "page-bottom";
		if (position == 0) {
			sPosition = "page-bottom";
		} else if (position == 1) {
			sPosition = "below-text";
		} else if (position == 2) {
			sPosition = "doc-end";
		} else if (position == 3) {
			sPosition = "section-end";
		}
		return sPosition;
	}

	public static int parseFootnotePosition(String strPosition) {
		int position = 0;
		if ("page-bottom".equalsIgnoreCase(strPosition)) {
			position = 0;
		} else if ("below-text".equalsIgnoreCase(strPosition)) {
			position = 1;
		} else if ("doc-end".equalsIgnoreCase(strPosition)) {
			position = 2;
		} else if ("section-end".equalsIgnoreCase(strPosition)) {
			position = 3;
		}
		return position;
	}

	/**
	 * Name to numbering code, ignoring case; null or unknown text gives 0, the code for 'decimal'.
	 * For example 'Lower-Roman' gives 2 and 'ideograph-zodiac' gives 17.
	 */
	public static int parseNumberingScheme(String strNumberingScheme) {
		int numberingScheme = 0;
		if ("decimal".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 0;
		} else if ("upper-roman".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 1;
		} else if ("lower-roman".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 2;
		} else if ("upper-letter".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 3;
		} else if ("lower-letter".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 4;
		} else if ("ordinal".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 5;
		} else if ("cardinal".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 6;
		} else if ("ordinal".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 7;
		} else if ("hex".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 8;
		} else if ("decimal-full-width".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 9;
		} else if ("decimal-half-width".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 10;
		} else if ("decimal-enclosed-circle".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 11;
		} else if ("decimal-enclosed-fullstop".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 12;
		} else if ("decimal-enclosed-paren".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 13;
		} else if ("decimal-enclosed-circle-chinese".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 14;
		} else if ("ideograph-enclosed-circle".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 15;
		} else if ("ideograph-traditional".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 16;
		} else if ("ideograph-zodiac".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 17;
		} else if ("chinese-counting".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 18;
		} else if ("chinese-legal-simplified".equalsIgnoreCase(strNumberingScheme)) {
			numberingScheme = 19;
		}
		return numberingScheme;
	}

	/**
	 * Null or unknown text gives 0, which formatBreakType writes as 'continuous'.
	 */
	public static byte parseBreakType(String strBreakType) {
		byte breakType = 0;
		if ("continuous".equalsIgnoreCase(strBreakType)) {
			breakType = 0;
		} else if ("section".equalsIgnoreCase(strBreakType)) {
			breakType = 1;
		} else if ("page".equalsIgnoreCase(strBreakType)) {
			breakType = 2;
		}
		return breakType;
	}

	/**
	 * 0 hyphen, 1 period, 2 em-dash, 3 en-dash, 4 colon; other codes give 'hyphen'. parseNoteMark
	 * maps the names back and gives 0 for null or unknown text.
	 */
	public static String formatNoteMark(byte b) {
		String sStartMark = "hyphen";
		if (b == 0) {
			sStartMark = "hyphen";
		} else if (b == 1) {
			sStartMark = "period";
		} else if (b == 2) {
			sStartMark = "em-dash";
		} else if (b == 3) {
			sStartMark = "en-dash";
		} else if (b == 4) {
			sStartMark = "colon";
		}
		return sStartMark;
	}

	public static int parseNoteMark(String strNoteMark) {
		int noteMark = 0;
		if ("hyphen".equalsIgnoreCase(strNoteMark)) {
			noteMark = 0;
		} else if ("period".equalsIgnoreCase(strNoteMark)) {
			noteMark = 1;
		} else if ("em-dash".equalsIgnoreCase(strNoteMark)) {
			noteMark = 2;
		} else if ("en-dash".equalsIgnoreCase(strNoteMark)) {
			noteMark = 3;
		} else if ("colon".equalsIgnoreCase(strNoteMark)) {
			noteMark = 4;
		}
		return noteMark;
	}

	/**
	 * Null or unknown text gives 1, the same as 'hori-l2r'.
	 */
	public static byte parseTextDirection(String strTextDirection) {
		byte textDirection = 1;
		if ("hori-l2r".equalsIgnoreCase(strTextDirection)) {
			textDirection = 1;
		} else if ("hori-r2l".equalsIgnoreCase(strTextDirection)) {
			textDirection = 2;
		} else if ("vert-l2r".equalsIgnoreCase(strTextDirection)) {
			textDirection = 4;
		} else if ("vert-r2l".equalsIgnoreCase(strTextDirection)) {
			textDirection = 8;
		}
		return textDirection;
	}

	/**
	 * none 0, uppercase 1, lowercase 2, small-caps 3, capital 4; null or unknown text gives 0.
	 * formatCaseMode is the inverse and writes other codes as 'none'.
	 */
	public static byte parseCaseMode(String strCaseMode) {
		byte emapCaseMode = 0;
		if ("none".equalsIgnoreCase(strCaseMode)) {
			emapCaseMode = 0;
		} else if ("uppercase".equalsIgnoreCase(strCaseMode)) {
			emapCaseMode = 1;
		} else if ("lowercase".equalsIgnoreCase(strCaseMode)) {
			emapCaseMode = 2;
		} else if ("small-caps".equalsIgnoreCase(strCaseMode)) {
			emapCaseMode = 3;
		} else if ("capital".equalsIgnoreCase(strCaseMode)) {
			emapCaseMode = 4;
		}
		return emapCaseMode;
	}

	public static String formatCaseMode(int caseMode) {
		String sCaseMode = "none";
		if (caseMode == 0) {
			sCaseMode = "none";
		} else if (caseMode == 1) {
			sCaseMode = "uppercase";
		} else if (caseMode == 2) {
			sCaseMode = "lowercase";
		} else if (caseMode == 3) {
			sCaseMode = "small-caps";
		} else if (caseMode == 4) {
			sCaseMode = "capital";
		}
		return sCaseMode;
	}

	/**
	 * Paragraph alignment code 1 to 7 to name, numbered as in parseHorizontalAlign; any other code
	 * gives 'left'.
	 */
	public static String formatParagraphAlign(int align) {
		String sAlign = "left";
		if (align == 1) {
			sAlign = "left";
		} else if (align == 2) {
			sAlign = "center";
		} else if (align == 3) {
			sAlign = "right";
		} else if (align == 4) {
			sAlign = "justified";
		} else if (align == 5) {
			sAlign = "distributed";
		} else if (align == 6) {
			sAlign = "general";
		} else if (align == 7) {
			sAlign = "center across selection";
		}
		return sAlign;
	}

	/**
	 * Codes 1 to 5 give the names parseVerticalAlign reads; any other code gives 'top'.
	 */
	public static String formatVerticalAlign(int align) {
		String sAlign = "top";
		if (align == 1) {
			sAlign = "top";
		} else if (align == 2) {
			sAlign = "center";
		} else if (align == 3) {
			sAlign = "base";
		} else if (align == 4) {
			sAlign = "bottom";
		} else if (align == 5) {
			sAlign = "auto";
		}
		return sAlign;
	}

	/**
	 * Inverse of parseTabAlign for codes 1 to 5; any other code gives 'left'.
	 */
	public static String formatTabAlign(int align) {
		String sAlign = "left";
		if (align == 1) {
			sAlign = "left";
		} else if (align == 2) {
			sAlign = "right";
		} else if (align == 3) {
			sAlign = "center";
		} else if (align == 4) {
			sAlign = "decimal";
		} else if (align == 5) {
			sAlign = "line";
		}
		return sAlign;
	}

	/**
	 * Inverse of parseLineStyle for codes 1 to 5; any other code gives 'singlehalf-lines'.
	 */
	public static String formatLineStyle(int lineStyle) {
		String sLineStyle = "singlehalf-lines";
		if (1 == lineStyle) {
			sLineStyle = "singlehalf-lines";
		} else if (2 == lineStyle) {
			sLineStyle = "double-lines";
		} else if (5 == lineStyle) {
			sLineStyle = "multi-lines";
		} else if (4 == lineStyle) {
			sLineStyle = "fixed";
		} else if (3 == lineStyle) {
			sLineStyle = "at-least";
		}
		return sLineStyle;
	}

	/**
	 * Codes 1 to 32 each give the one name that parseFieldType maps to that code; any other code,
	 * such as 0 or 33, gives 'PageRef'.
	 */
	public static String formatFieldType(int fieldType) {
		String sFieldType = "PageRef";
		if (fieldType == 5) {
			sFieldType = "Seq";
		} else if (fieldType == 2) {
			sFieldType = "TOC";
		} else if (fieldType == 21) {
			sFieldType = "hyperlink";
		} else if (fieldType == 8) {
			sFieldType = "Page";
		} else if (fieldType == 9) {
			sFieldType = "author";
		} else if (fieldType == 15) {
			sFieldType = "CreateDate";
		} else if (fieldType == 27) {
			sFieldType = "Date";
		} else if (fieldType == 10) {
			sFieldType = "FileName";
		} else if (fieldType == 28) {
			sFieldType = "FileNamePath";
		} else if (fieldType == 29) {
			sFieldType = "Keywords";
		} else if (fieldType == 30) {
			sFieldType = "LastSavedBy";
		} else if (fieldType == 13) {
			sFieldType = "NumChars";
		} else if (fieldType == 31) {
			sFieldType = "NumWords";
		} else if (fieldType == 16) {
			sFieldType = "NumPages";
		} else if (fieldType == 20) {
			sFieldType = "PriteDate";
		} else if (fieldType == 22) {
			sFieldType = "PageRef";
		} else if (fieldType == 23) {
			sFieldType = "LastSaveDate";
		} else if (fieldType == 24) {
			sFieldType = "Template";
		} else if (fieldType == 32) {
			sFieldType = "UserName";
		} else if (fieldType == 25) {
			sFieldType = "Eq";
		} else if (fieldType == 1) {
			sFieldType = "Ref";
		} else if (fieldType == 26) {
			sFieldType = "GongWen";
		} else if (fieldType == 3) {
			sFieldType = "Index";
		} else if (fieldType == 4) {
			sFieldType = "Xe";
		} else if (fieldType == 6) {
			sFieldType = "Link";
		} else if (fieldType == 7) {
			sFieldType = "Time";
		} else if (fieldType == 11) {
			sFieldType = "Title";
		} else if (fieldType == 12) {
			sFieldType = "Section";
		} else if (fieldType == 14) {
			sFieldType = "SaveDate";
		} else if (fieldType == 17) {
			sFieldType = "Revision";
		} else if (fieldType == 18) {
			sFieldType = "PageInSection";
		} else if (fieldType == 19) {
			sFieldType = "TextPlaceHolder";
		}
		return sFieldType;
	}

	/**
	 * 1 and any other unlisted kind give 'hyperlink'; parseBookmarkKind maps the four names back
	 * and gives 1 for null or unknown text.
	 */
	public static String formatBookmarkKind(int kind) {
		String sBookmarkKind = "hyperlink";
		if (kind == 4) {
			sBookmarkKind = "user-data";
		} else if (kind == 2) {
			sBookmarkKind = "bookmark";
		} else if (kind == 3) {
			sBookmarkKind = "annotation";
		}
		return sBookmarkKind;
	}

	public static byte parseBookmarkKind(String strKind) {
		byte kind = 1;
		if ("user-data".equalsIgnoreCase(strKind)) {
			kind = 4;
		} else if ("bookmark".equalsIgnoreCase(strKind)) {
			kind = 2;
		} else if ("annotation".equalsIgnoreCase(strKind)) {
			kind = 3;
		}
		return kind;
	}

	/**
	 * Same codes as parseVerticalAlign, so null or unknown text gives 5.
	 */
	public static byte parseVerticalAlignCode(String strVerticalAlign) {
		return parseVerticalAlign(strVerticalAlign);
	}

	/**
	 * The byte widens to int for formatVerticalAlign, so the same names and the 'top' default
	 * apply.
	 */
	public static String formatVerticalAlignCode(byte verticalAlign) {
		return formatVerticalAlign(verticalAlign);
	}

	/**
	 * 0 insert, 1 delete, any other value 'format'.
	 */
	public static String formatRevisionType(int type) {
		switch (type) {
		case 0:
			return "insert";
		case 1:
			return "delete";
		default:
			break;
		}
		return "format";
	}

	/**
	 * Exact, case-sensitive match: 'Insert', null and any other text give 2, which
	 * formatRevisionType writes as 'format'.
	 */
	public static byte parseRevisionType(String strType) {
		if ("insert".equals(strType)) {
			return 0;
		}
		if ("delete".equals(strType)) {
			return 1;
		}

		return 2;
	}

	/**
	 * 2 outline, 3 normal, 4 web; 1 and any other code give 'page'.
	 */
	public static String formatViewMode(byte b) {
		switch (b) {
		case 2:
			return "outline";
		case 3:
			return "normal";
		case 4:
			return "web";
		default:
			return "page";
		}
	}

	/**
	 * Case-sensitive; 'page', null and any other text give 1, which formatViewMode writes as
	 * 'page'.
	 */
	public static byte parseViewMode(String strMode) {
		if ("normal".equals(strMode)) {
			return 3;
		}
		if ("outline".equals(strMode)) {
			return 2;
		}
		if ("web".equals(strMode)) {
			return 4;
		}
		return 1;
	}

	/**
	 * Case-sensitive: emboss 2, engrave 1, anything else including null 0; formatEmbossMode is the
	 * inverse and writes other values as 'none'.
	 */
	public static int parseEmbossMode(String strMode) {
		if ("emboss".equals(strMode)) {
			return 2;
		}
		if ("engrave".equals(strMode)) {
			return 1;
		}
		return 0;
	}

	public static String formatEmbossMode(int mode) {
		if (mode == 2) {
			return "emboss";
		}
		if (mode == 1) {
			return "engrave";
		}
		return "none";
	}

	/**
	 * Decodes data with readWpDocument and returns the document's sections in child order, the
	 * array sized by getChildCount and filled through getSection(i). Returns null, not an empty
	 * array, when decoding fails. The array is created as Section[] and returned as PageSection[],
	 * so storing any other kind of PageSection into it throws ArrayStoreException.
	 */
	public static PageSection[] parseObjectArray(String data) {
		Section[] objs = null;
		TextDocument doc = readWpDocument(data);
		if (doc != null) {
			objs = new Section[doc.getChildCount()];
			for (int i = 0; i < objs.length; ++i) {
				objs[i] = doc.getSection(i);
			}
		}
		return objs;
	}

	/**
	 * The text is base64-decoded, inflated as zlib data by InflaterInputStream, and read by
	 * WPUOFReader with the format name 'uof_wp' into a new TextDocument. Any exception along the
	 * way, such as bad base64 or corrupt compressed data, makes it return null with nothing
	 * logged, so callers must check for null.
	 */
	public static TextDocument readWpDocument(String data) {
		try {
			byte[] bytes = StringTool.base64StrToBytes(data);
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			InflaterInputStream iis = new InflaterInputStream(bis);
			TextDocument doc = new TextDocument(null);
			WPUOFReader reader = new WPUOFReader(iis, "uof_wp", doc);
			// The filled document is returned only after both read and close complete without an
			// exception.
			reader.read();
			reader.close();
			return doc;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Codes are sparse: 1 to 7, 10, 20 to 23, 30 and 40 to 49 have names, and any other code, such
	 * as 8 or 24, gives 'undefineobj'.
	 */
	public static String formatObjectType(int objectType) {
		switch (objectType) {
		case 1:
			return "document";
		case 2:
			return "header";
		case 3:
			return "footer";
		case 4:
			return "footnote";
		case 5:
			return "endnote";
		case 6:
			return "textbox";
		case 7:
			return "canvas";
		case 10:
			return "section";
		case 20:
			return "paragraph";
		case 21:
			return "table";
		case 22:
			return "tablerow";
		case 23:
			return "tablecell";
		case 30:
			return "sentence";
		case 40:
			return "text";
		case 41:
			return "blank";
		case 42:
			return "linebreaker";
		case 43:
			return "colubreaker";
		case 44:
			return "pagebreaker";
		case 45:
			return "sectionbreaker";
		case 46:
			return "anchorwraper";
		case 47:
			return "parabreaker";
		case 48:
			return "tabholder";
		case 49:
			return "textcontent";
		}
		return "undefineobj";
	}

	/**
	 * Case-sensitive: left 1, top 0, right 2, bottom 3; null or unknown text gives 0, the same as
	 * 'top'.
	 */
	public static int parseBorderSide(String sSide) {
		int side = 0;
		if ("left".equals(sSide)) {
			side = 1;
		} else if ("top".equals(sSide)) {
			side = 0;
		} else if ("right".equals(sSide)) {
			side = 2;
		} else if ("bottom".equals(sSide)) {
			side = 3;
		}
		return side;
	}

	/**
	 * Codes 0 to 3 give their names; any other code gives 'left'.
	 */
	public static String formatBorderSide(int side) {
		String sSide = "left";
		if (side == 1) {
			sSide = "left";
		} else if (side == 0) {
			sSide = "top";
		} else if (side == 2) {
			sSide = "right";
		} else if (side == 3) {
			sSide = "bottom";
		}
		return sSide;
	}

	public static int parseLineCharMode(String sMode) {
		int charMode = 0;
		if ("none".equals(sMode)) {
			charMode = 0;
		} else if ("line".equals(sMode)) {
			charMode = 1;
		} else if ("line-char".equals(sMode)) {
			charMode = 2;
		} else if ("char".equals(sMode)) {
			charMode = 3;
		}
		return charMode;
	}

	public static String formatLineCharMode(int charMode) {
		String sMode = "none";
		if (charMode == 0) {
			sMode = "none";
		} else if (charMode == 1) {
			sMode = "line";
		} else if (charMode == 2) {
			sMode = "line-char";
		} else if (charMode == 3) {
			sMode = "char";
		}
		return sMode;
	}

	public static void bindObject(PageSection obj, TextDocument doc) {
	}

	/**
	 * Ignoring case: one_line 1, two_line 2, three_line 3; 'none', null and any other text give 0,
	 * which formatLineCount writes as 'none'.
	 */
	public static byte parseLineCount(String text) {
		if ("one_line".equalsIgnoreCase(text)) {
			return 1;
		}
		if ("two_line".equalsIgnoreCase(text)) {
			return 2;
		}
		if ("three_line".equalsIgnoreCase(text)) {
			return 3;
		}
		return 0;
	}

	public static String formatLineCount(byte lineCount) {
		switch (lineCount) {
		case 1:
			return "one_line";
		case 2:
			return "two_line";
		case 3:
			return "three_line";
		default:
			return "none";
		}
	}

	/**
	 * left_down 1, right_up 2, right_down 3; 'left_up', null and any other text give 0, which
	 * formatFlowDirection writes as 'left_up'.
	 */
	public static byte parseFlowDirection(String text) {
		if ("left_down".equalsIgnoreCase(text)) {
			return 1;
		}
		if ("right_up".equalsIgnoreCase(text)) {
			return 2;
		}
		if ("right_down".equalsIgnoreCase(text)) {
			return 3;
		}
		return 0;
	}

	public static String formatFlowDirection(byte flowDirection) {
		switch (flowDirection) {
		case 1:
			return "left_down";
		case 2:
			return "right_up";
		case 3:
			return "right_down";
		default:
			return "left_up";
		}
	}

	/**
	 * An EmbeddedImage is swapped for whatever doc.loadImageFromPath returns for its file path,
	 * and an OleObject for the result of doc.registerOleObject. A ShapeBase is registered with
	 * doc.registerGraphic and returned itself, but its parent is resolved in turn and set back, so
	 * the shape is registered before its parent. Any other object comes back unchanged.
	 */
	public static AbstractSealObject resolveReferences(AbstractUofDocument doc, AbstractSealObject obj) {
		if (obj instanceof EmbeddedImage) {
			EmbeddedImage image = (EmbeddedImage) obj;
			return doc.loadImageFromPath(image.getFilePath());
		} else if (obj instanceof OleObject) {
			OleObject oleObject = (OleObject) obj;
			return doc.registerOleObject(oleObject);
		} else if (obj instanceof ShapeBase) {
			ShapeBase shape = (ShapeBase) obj;
			doc.registerGraphic(shape);
			AbstractSealObject parent = shape.getParent();
			if (parent != null) {
				// Recursion stops at a parent that has no parent of its own or is not a ShapeBase;
				// the parent may be replaced, e.g. an EmbeddedImage parent becomes the image
				// loaded from its path.
				parent = resolveReferences(doc, parent);
				shape.setParent(parent);
			}
		}
		return obj;
	}

	/**
	 * Returns false when either unit has unit type 3 according to Units.getUnitType, unless that
	 * unit equals the one string literal tested here; any other pair gives true.
	 */
	public static boolean isLayoutCompatible(String unit1, String unit2) {
		if (Units.getUnitType(unit1) == 3 && !"\u78c5".equals(unit1)) {
			return false;
		}
		if (Units.getUnitType(unit2) == 3 && !"\u78c5".equals(unit2)) {
			return false;
		}
		return true;
	}

	/**
	 * A leading '/' is dropped and nothing is prefixed. A reference starting with '.' keeps only
	 * the text after its last './' or, when it has none, its last '.\', and then gets the root of
	 * docPath from FileTool.getFileRoot prepended when that is not null. For example
	 * '../img/a.png' becomes 'img/a.png' after the root, and './a/./b.png' keeps only 'b.png'. Any
	 * other reference is returned as is; file must not be null.
	 */
	public static String resolveRelativePath(String file, String docPath) {
		String fileName = file;
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		} else if (fileName.startsWith(".")) {
			if (fileName.contains("./")) {
				fileName = fileName.substring(fileName.lastIndexOf("./") + 2);
			} else if (fileName.contains(".\\")) {
				fileName = fileName.substring(fileName.lastIndexOf(".\\") + 2);
			}
			// Runs for every reference starting with '.', even one such as '.a.png' with neither
			// separator, which is then prefixed unchanged.
			String root = FileTool.getFileRoot(docPath);
			if (root != null) {
				fileName = root + fileName;
			}
		}
		return fileName;
	}

	/**
	 * Inflates zlib data in 1024-byte reads and decodes the whole result as UTF-8. On any
	 * exception the stack trace is printed and null is returned, since buf is set only after the
	 * loop ends, so corrupt input never yields partial text.
	 */
	public static String inflateToString(byte[] bytes) {
		String buf = null;
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
			InputStream iis = new InflaterInputStream(bis);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] unbytes = new byte[1024];
			int len = 0;
			// The loop ends when read returns -1 at the end of the inflated data.
			while ((len = iis.read(unbytes)) > 0) {
				baos.write(unbytes, 0, len);
			}
			baos.close();
			buf = baos.toString("utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buf;
	}

	/**
	 * Uses anchor mode 1, wrap type 3, wrap alignment 1 and contourOutside false.
	 */
	public static Sentence createFloatingFrame(PresetGeometry drawing, TextDocument doc) {
		return buildFloatingFrame(drawing, doc, 1, (byte) 3, false, (byte) 1);
	}

	/**
	 * 创建一个悬浮图片框
	 */
	public static Sentence buildFloatingFrame(PresetGeometry drawing, TextDocument doc, int typeRef, byte wrapStyle,
			boolean contourOutside, byte wrapDir) {
		// This method adds only the shape to doc; the returned sentence is not inserted anywhere
		// here.
		doc.addShape(drawing);
		Anchor anchor = new Anchor();
		Sentence sentence = new Sentence();
		sentence.addElement(anchor);
		FrameElement frame = new FrameElement();
		// Width and height come from the drawing's shape properties; anchor mode, wrap type and
		// wrap alignment come from the arguments, with wrapDir widened to int.
		frame.createProperties().setWidth(drawing.getShapeProperties().getWidth());
		frame.createProperties().setHeight(drawing.getShapeProperties().getHeight());
		frame.createProperties().setAnchorMode(typeRef);
		frame.createProperties().setWrapType(wrapStyle);
		frame.createProperties().setTextWrapAlign((int) wrapDir);
		// The sentence holds the anchor, the anchor holds the frame, and the frame holds the
		// drawing.
		frame.setContent(drawing);
		anchor.setAnchor(frame);
		return sentence;
	}

	/**
	 * Builds a rectangle with red line color, zero line width and line style 1, sized from the
	 * image's width and height times Units.PIXELS_PER_UNIT. Only width is capped: when the
	 * converted width exceeds maxPxWidth, height is scaled by the same ratio, e.g. 800 by 400 with
	 * a cap of 600 becomes 600 by 300. A narrow, tall image keeps its full height.
	 */
	public static PresetGeometry createRectangleShape(float  maxPxWidth, EmbeddedImage image) {
		float width = image.getWidth() * Units.PIXELS_PER_UNIT;
		float height = image.getHeight() * Units.PIXELS_PER_UNIT;
		if (maxPxWidth < width) {
			height = maxPxWidth / width * height;
			width = maxPxWidth;
		}
		PresetGeometry shape = new PresetGeometry();
		shape.setPresetName("Rectangle");
		shape.setPresetType(11);
		shape.getShapeProperties().setLineColor(SpreadsheetColor.RED);
		shape.getShapeProperties().setLineWidth(0.0F);
		shape.getShapeProperties().setLineStyle(1);
		shape.getShapeProperties().setWidth(width);
		shape.getShapeProperties().setHeight(height);
		shape.getShapeProperties().setLocked(false);
		shape.getShapeProperties().setCategory("Graph");
		shape.setImage(image);
		return shape;
	}

	/**
	 * 打印出树形结构 递归调用
	 */
	public static void printTree(DefaultMutableTreeNode parentNode, StringBuffer h) {
		// h is the indentation prefix shared by the whole recursion: each child is printed after
		// the current h, and two dashes are appended before descending into a child that has
		// children.
		for (int i = 0; i < parentNode.getChildCount(); i++) {
			System.out.println(h.toString() + parentNode.getChildAt(i));
			if (parentNode.getChildAt(i).getChildCount() > 0) {
				h.append("--");
				printTree((DefaultMutableTreeNode) parentNode.getChildAt(i), h);
			}
		}
		// Each call removes two characters on return, undoing the two dashes its caller appended.
		// The top-level call does this too, so a caller passing an h of two or more characters
		// loses its last two.
		if (h.length() >= 2) {
			h.delete(h.length() - 2, h.length());
		}
	}

	/**
	 * Collects the sections covering offsets from start up to but not including end. Each step
	 * takes the section found at start and jumps to one past its end position, so each section
	 * appears once. For sections spanning 0 to 9 and 10 to 19, start 0 and end 15 give both, and
	 * start 5 and end 8 give only the first. The walk also stops at an offset where findSection
	 * returns null.
	 */
	public static Section[] collectBlocks(TextDocument doc, long start, long end) {
		Vector<Section> v = new Vector<Section>();
		Section section = null;
		while (start < end) {
			section = doc.findSection(start);
			if (section == null) {
				break;
			}
			v.add(section);
			start = section.getEndPosition() + 1;
		}
		return v.toArray(new Section[v.size()]);
	}

	/**
	 * Unlike collectBlocks, end is inclusive here. A Table adds only the cell paragraph at start
	 * and the walk then skips the whole table; any other object is cast to Paragraph2 and added.
	 * getObjectAt must return a non-null object for every offset reached, and anything other than
	 * a Table must be a Paragraph2.
	 */
	public static Paragraph2[] collectInlineRuns(TextDocument doc, long start, long end) {
		Vector<Paragraph2> v = new Vector<Paragraph2>();
		PageSection obj = null;
		while (start <= end) {
			obj = doc.getObjectAt(start);
			if (obj instanceof Table) {
				Paragraph2 para = ((Table) obj).getCell(start);
				v.add(para);
				start = obj.getEndOffset() + 1;
			} else {
				v.add((Paragraph2) obj);
				start = obj.getEndOffset() + 1;
			}
		}
		return v.toArray(new Paragraph2[v.size()]);
	}

	/**
	 * The result is value times the rate Units.getConversionRate gives for uom1 and uom2 in that
	 * order, e.g. a rate of 2.5 turns 4 into 10.
	 */
	public static float scaleByUnit(float value, int uom1, int uom2) {
		float rate = Units.getConversionRate(uom1, uom2);
		return value * rate;
	}

	/**
	 * 将文本按换行符、制表符和回车符拆分为段落和句子对象
	 */
	public static PageSection[] splitIntoObjects(String text, DomNode parent) {
		// Null or empty text gives an empty array.
		if (text == null || "".equals(text)) {
			return new PageSection[0];
		}
		// Records the index of every newline, tab and carriage return; these are the split points.
		List<Integer> posArray = new ArrayList<Integer>();
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\n' || ch == '\t' || ch == '\r') {
				posArray.add(i);
			}
		}

		// With no split points the result is a single Sentence holding all the text, not a
		// Paragraph2 as in the other case.
		if (posArray.size() <= 0) {
			Sentence obj = new Sentence();
			obj.setText(text, null);
			obj.getAttributes().removeChild(parent);
			return new PageSection[] { obj };
		}
		int previousPos = 0;
		List<PageSection> objects = new ArrayList<PageSection>();

		// Each split point adds the text before it, when not empty, then a one-character piece for
		// the split character itself. The currentPos != previousPos test skips empty runs, e.g.
		// 'a\n\nb' gives Sentence 'a', Paragraph2, Paragraph2, Sentence 'b'.
		for (int i = 0; i < posArray.size(); i++) {
			PageSection lsObject = null;
			int currentPos = posArray.get(i);
			if (currentPos != previousPos) {
				lsObject = makeTextObject(text.substring(previousPos, currentPos), parent);
				objects.add(lsObject);
			}
			lsObject = makeTextObject(text.substring(currentPos, currentPos + 1), parent);
			objects.add(lsObject);
			previousPos = currentPos + 1;
		}

		// Text after the last split point becomes one final Sentence.
		if (previousPos < text.length()) {
			PageSection lsObject = makeTextObject(text.substring(previousPos, text.length()), parent);
			objects.add(lsObject);
		}

		// Walks the pieces backwards: each Paragraph2 from a newline becomes the paragraph that
		// collects the sentences before it, and sentences after the last newline go into a new
		// Paragraph2. For 'ab\ncd' the result is the newline paragraph holding 'ab', then a new
		// paragraph holding 'cd'.
		PageSection paraObject = null;
		List<PageSection> lsList = new ArrayList<PageSection>(1);
		for (int i = objects.size() - 1; i >= 0; i--) {
			PageSection obj = objects.get(i);
			if (obj instanceof Paragraph2) {
				paraObject = obj;
				paraObject.getAttributes().removeChild(parent);
				if (paraObject != null) {
					lsList.add(0, paraObject);
				}
			}
			if (obj instanceof Sentence) {
				if (paraObject == null) {
					paraObject = new Paragraph2();
					paraObject.getAttributes().removeChild(parent);
					lsList.add(0, paraObject);
				}
				// Inserting at index 0 while walking backwards keeps the sentences in text order
				// within each paragraph.
				paraObject.insert(0, obj, null);
			}
		}

		// Every element here is a Paragraph2, since lsList only receives newline paragraphs and
		// new ones.
		PageSection[] lsArray = new PageSection[lsList.size()];
		for (int i = 0; i < lsList.size(); i++) {
			lsArray[i] = lsList.get(i);
		}
		return lsArray;
	}

	/**
	 * content is either a single split character or a run with none: a newline gives an empty
	 * Paragraph2, a tab a Sentence with a TabStop, a carriage return a Sentence with a LineBreak,
	 * and other text a Sentence with that text. With a null parent the removeChild call is
	 * skipped.
	 */
	private static PageSection makeTextObject(String content, DomNode parent) {
		PageSection obj = null;
		if ("\n".equalsIgnoreCase(content)) {
			obj = new Paragraph2();
		} else if ("\t".equalsIgnoreCase(content)) {
			obj = new Sentence();
			((Sentence) obj).addElement(new TabStop());
		} else if ("\r".equalsIgnoreCase(content)) {
			obj = new Sentence();
			((Sentence) obj).addElement(new LineBreak());
		} else {
			obj = new Sentence();
			((Sentence) obj).setText(content, null);
		}
		if (parent != null) {
			obj.getAttributes().removeChild(parent);
		}
		return obj;
	}

	/**
	 * DOCX paragraph justification (w:jc) to the paragraph alignment codes of formatParagraphAlign:
	 * left/start 1, center 2, right/end 3, both 4, distribute 5. Unknown text gives 1.
	 */
	public static byte parseAlignment(String jc) {
		byte b = 1;
		if ("center".equalsIgnoreCase(jc)) {
			b = 2;
		} else if ("right".equalsIgnoreCase(jc) || "end".equalsIgnoreCase(jc)) {
			// 'end' also gives 3, and formatAlignment writes 3 as 'right'.
			b = 3;
		} else if ("both".equalsIgnoreCase(jc)) {
			b = 4;
		} else if ("distribute".equalsIgnoreCase(jc)) {
			b = 5;
		}
		return b;
	}

	/**
	 * The w:jc value of a paragraph alignment code; the inverse of parseAlignment.
	 */
	public static String formatAlignment(byte align) {
		// Codes 2 to 5 give their names; 1 and any other code give 'left'.
		switch (align) {
		case 2:
			return "center";
		case 3:
			return "right";
		case 4:
			return "both";
		case 5:
			return "distribute";
		default:
			return "left";
		}
	}
}

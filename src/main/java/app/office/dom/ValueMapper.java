/*
 * Translates between the text tokens stored in office document attributes and the small numeric
 * codes the in-memory model keeps for borders, lines, arrows, units, text wrapping, anchoring,
 * alignment, protection, shapes and dash patterns. Most conversions come in parse/format pairs:
 * the parser compares its input with string literals via equals, so null matches nothing and falls
 * through to a default code, and the formatter maps a code back to a token, with an unknown code
 * giving a default token. No method throws on unknown input. The class holds no state, and all of
 * its methods are static; two of them go beyond plain lookup: a reflection-based search for a
 * constant's name, and a step that ties a fill style to its owning document.
 */
package app.office.dom;

import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.shape2.ImageFill;
import ralleza.office.dom.shape2.GradientFill;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.shape2.PathGradientFill;
import ralleza.office.dom.shape2.GradientFill2;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.color.ColorSpace2;

import java.lang.reflect.Field;

public class ValueMapper implements Spacing {


	/**
	 * Unmatched or null text falls back to 1, the same code as "none", so formatBorderStyle turns
	 * any unrecognised token into "none" on the way back out. The two asymmetric tokens map to the
	 * codes in reverse of their textual order: "thin-thick" gives 5 and "thick-thin" gives 6, and
	 * formatBorderStyle mirrors exactly this pairing.
	 */
	public static byte parseBorderStyle(String text) {
		int style = 1;
		if ("none".equals(text)) {
			style = 1;
		} else if ("single".equals(text)) {
			style = 2;
		} else if ("double".equals(text)) {
			style = 3;
		}

		else if ("thick".equals(text)) {
			style = 4;
		}

		else if ("thick-thin".equals(text)) {
			style = 6;
		}

		else if ("thin-thick".equals(text)) {
			style = 5;
		}

		else if ("thick-between-thin".equals(text)) {
			style = 7;
		}

		return (byte) style;
	}

	/**
	 * Inverse of parseBorderStyle for codes 2 through 7. Code 1, and any byte outside 2 to 7,
	 * yields "none". For example, 6 gives "thick-thin", and parsing that gives 6 again.
	 */
	public static String formatBorderStyle(byte borderStyle) {
		String str = "none";
		if (borderStyle == 2) {
			str = "single";
		}

		else if (borderStyle == 3) {
			str = "double";
		}

		else if (borderStyle == 4) {
			str = "thick";
		}

		else if (borderStyle == 7) {
			str = "thick-between-thin";
		}

		else if (borderStyle == 5) {
			str = "thin-thick";
		}

		else if (borderStyle == 6) {
			str = "thick-thin";
		}

		return str;
	}

	/**
	 * Codes 1 to 6 follow the order of the tokens below. Null or an unknown token gives 1, which
	 * formatArrowType renders as "none", so unknown arrow heads degrade to none.
	 */
	public static byte parseArrowType(String text) {
		int arrowType = 1;
		if ("none".equals(text)) {
			arrowType = 1;
		}
		else if ("arrow".equals(text)) {
			arrowType = 2;
		}

		else if ("hollowarrow".equals(text)) {
			arrowType = 3;
		}

		else if ("diamond".equals(text)) {
			arrowType = 4;
		}

		else if ("hollowdiamond".equals(text)) {
			arrowType = 5;
		}

		else if ("circular".equals(text)) {
			arrowType = 6;
		}
		return (byte) arrowType;

	}

	/**
	 * The match is case-sensitive on the capitalised tokens, so "square" in lower case yields 0.
	 * Code 0 is the fallback, and formatLineCap renders it as "Butt".
	 */
	public static byte parseLineCap(String text) {
		int lineCap = 0;
		if ("Square".equals(text)) {
			lineCap = 2;
		}
		else if ("Round".equals(text)) {
			lineCap = 1;
		}
		return (byte) lineCap;

	}

	/**
	 * Takes an int rather than a byte, so a caller holding the byte from parseLineCap passes it
	 * through widening. Any value other than 1 or 2 gives "Butt".
	 */
	public static String formatLineCap(int lineCap) {
		String text = "Butt";
		if (lineCap == 2) {
			text = "Square";
		}
		else if (lineCap == 1) {
			text = "Round";
		}
		return text;
	}

	/**
	 * Covers the same six codes as parseArrowType. The initial "none" handles bytes outside 1 to
	 * 6, including 0 and negatives.
	 */
	public static String formatArrowType(byte arrowType) {
		String text = "none";
		if (arrowType == 1) {
			text = "none";
		}

		else if (arrowType == 2) {
			text = "arrow";
		}

		else if (arrowType == 3) {
			text = "hollowarrow";
		}

		else if (arrowType == 4) {
			text = "diamond";
		}

		else if (arrowType == 5) {
			text = "hollowdiamond";
		}

		else if (arrowType == 6) {
			text = "circular";
		}
		return text;

	}

	/**
	 * Maps the unit codes 2, 3 and 5 to 10 back to their long tokens. Code 9 and every unlisted
	 * byte (for example 0, 1 or 4) give "eprint", the same token whose parse result, 9, is also
	 * parseUnit's fallback, so the default is consistent in both directions.
	 */
	public static String formatUnit(byte unit) {
		String text = "eprint";// 默认
		if (unit == 10) {
			text = "centermeter";
		}

		else if (unit == 5) {
			text = "milemeter";
		}

		else if (unit == 6) {
			text = "inch";
		}

		else if (unit == 3) {
			text = "point";
		}

		else if (unit == 9) {
			text = "eprint";
		}

		else if (unit == 2) {
			text = "pixel";
		}

		else if (unit == 7) {
			text = "DISPLAY";
		}

		else if (unit == 8) {
			text = "TWINP";
		}

		return text;
	}

	/**
	 * Only four units have a short form here. Codes 2, 7, 8, 9 and any other byte fall back to
	 * "pt", so the abbreviation does not identify the unit uniquely.
	 */
	public static String formatUnitAbbrev(byte unit) {
		String abbrev = "pt";
		if (unit == 10) {
			abbrev = "cm";
		}

		else if (unit == 5) {
			abbrev = "mm";
		}

		else if (unit == 6) {
			abbrev = "inch";
		}

		else if (unit == 3) {
			abbrev = "pt";
		}
		return abbrev;
	}

	/**
	 * Accepts both "point" and "pt" for code 3, but formatUnit writes 3 back as "point", so "pt"
	 * is normalised on a round trip. Null or unknown text gives 9.
	 */
	public static byte parseUnit(String text) {
		int unit = 9;
		if ("centermeter".equals(text)) {
			unit = 10;
		}

		else if ("milemeter".equals(text)) {
			unit = 5;
		}

		else if ("inch".equals(text)) {
			unit = 6;
		}

		else if ("point".equals(text)) {
			unit = 3;
		}

		else if ("eprint".equals(text)) {
			unit = 9;
		}

		else if ("pixel".equals(text)) {
			unit = 2;
		}

		else if ("pt".equals(text)) {
			unit = 3;
		}

		else if ("DISPLAY".equals(text)) {
			unit = 7;
		}

		else if ("TWINP".equals(text)) {
			unit = 8;
		}
		return (byte) unit;

	}

	/**
	 * The four listed labels map to 1 through 4 in the order tested. Every other input, including
	 * null, the empty string and the label formatSecrecyLevel uses as its default, ends at 5.
	 */
	public static byte parseSecrecyLevel(String text) {
		int level = 5;
		// Returns the same value as the fall-through would. The check keeps null and empty input
		// from reaching the comparisons below.
		if (text == null || "".equals(text))
			return (byte) level;
		if ("绝密".equals(text))
			level = 1;
		else if ("机密".equals(text))
			level = 2;
		else if ("秘密".equals(text))
			level = 3;
		else if ("内部".equals(text))
			level = 4;
		return (byte) level;

	}

	/**
	 * Codes 1 to 4 give back the labels parseSecrecyLevel recognises. Code 5, and any other byte,
	 * produces the default label at the top, which parses back to 5 through the parser's fallback,
	 * so 5 survives a round trip.
	 */
	public static String formatSecrecyLevel(byte b) {
		String text = "公开";
		if (1 == b) {
			text = "绝密";
		}

		else if (2 == b) {
			text = "机密";
		}

		else if (3 == b) {
			text = "秘密";
		}

		else if (4 == b) {
			text = "内部";
		}
		return text;
	}

	/**
	 * Only 1 yields "margin". Code 0 and every other value give "dropped".
	 */
	public static String formatMarginMode(byte writerType) {
		String val = "dropped";
		if (writerType == 0) {
			val = "dropped";
		}

		else if (writerType == 1) {
			val = "margin";
		}
		return val;
	}

	/**
	 * Returns an int while formatMarginMode takes a byte, so callers narrow the result themselves.
	 * Unknown text gives 0 ("dropped").
	 */
	public static int parseMarginMode(String text) {
		int writerType = 0;
		if ("dropped".equals(text)) {
			writerType = 0;
		}

		else if ("margin".equals(text)) {
			writerType = 1;
		}
		return writerType;
	}

	/**
	 * Matching ignores case, so "Print" gives 4. Codes 3 and 5 are never produced. Any unmatched
	 * or null text gives 7, which formatViewType writes as "all", and "all" in turn parses to 7 by
	 * the same fallback.
	 */
	public static byte parseViewType(String text) {
		if ("design".equalsIgnoreCase(text))
			return 1;
		if ("display".equalsIgnoreCase(text))
			return 2;
		if ("print".equalsIgnoreCase(text))
			return 4;
		if ("comm".equalsIgnoreCase(text))
			return 6;
		return 7;
	}

	public static String formatViewType(byte viewType) {
		switch (viewType) {
		case 1:
			return "design";
		case 2:
			return "display";
		case 4:
			return "print";
		case 6:
			return "comm";
		default:
			return "all";
		}

	}

	/**
	 * Uses the same three tokens as parseBorderStyle with the same codes 1 to 3, but returns an
	 * int and knows no other styles. For example, "thick" gives 1 here but 4 there.
	 */
	public static int parseBorderWidth(String text) {
		int type = 1;
		if ("none".equals(text)) {
			type = 1;
		} else if ("single".equals(text)) {
			type = 2;
		} else if ("double".equals(text)) {
			type = 3;
		}
		return type;
	}

	/**
	 * Inverse of parseBorderWidth. Any code other than 2 or 3 gives "none".
	 */
	public static String formatBorderWidth(int type) {
		String text = "none";
		if (type == 1) {
			text = "none";
		} else if (type == 2) {
			text = "single";
		} else if (type == 3) {
			text = "double";
		}
		return text;
	}

	/**
	 * Codes 0 to 2 map to the three tokens. Unknown codes, like 0, give "default".
	 */
	public static String formatLayoutMode(int layoutMode) {
		String text = "default";
		if (layoutMode == 0) {
			text = "default";
		} else if (layoutMode == 1) {
			text = "custom";
		}

		else if (layoutMode == 2) {
			text = "auto";
		}

		return text;
	}

	/**
	 * Null or unknown text gives 0, the same code as "default".
	 */
	public static int parseLayoutMode(String text) {
		int layoutMode = 0;
		if ("default".equals(text)) {
			layoutMode = 0;
		} else if ("custom".equals(text)) {
			layoutMode = 1;
		}

		else if ("auto".equals(text)) {
			layoutMode = 2;
		}
		return layoutMode;
	}

	/**
	 * Code 2 has no case of its own and shares the "normal" fallback with every unknown code,
	 * which keeps it consistent with parseWrapType's default of 2.
	 */
	public static String formatWrapType(int wrapType) {
		String text = "normal";
		switch (wrapType) {
		case 1:
			text = "inline";
			break;
		case 3:
			text = "as-char";
			break;
		case 4:
			text = "char";
			break;
		case 5:
			text = "page";
			break;
		case 6:
			text = "paragraph";
			break;
		case 7:
			text = "textbox";
			break;
		}
		return text;

	}

	/**
	 * The tokens are tested with "paragraph" before "page", but the codes are 6 and 5
	 * respectively, matching formatWrapType. Unknown text gives 2 ("normal").
	 */
	public static int parseWrapType(String text) {
		int wrapType = 2;
		if ("inline".equals(text)) {
			wrapType = 1;
		} else if ("normal".equals(text)) {
			wrapType = 2;
		} else if ("as-char".equals(text)) {
			wrapType = 3;
		} else if ("char".equals(text)) {
			wrapType = 4;
		} else if ("paragraph".equals(text)) {
			wrapType = 6;
		} else if ("page".equals(text)) {
			wrapType = 5;
		} else if ("textbox".equals(text)) {
			wrapType = 7;
		}
		return wrapType;
	}

	/**
	 * Differs from parseHyphenWrapText only in the spelling of the tokens for codes 6 and 7, which
	 * here are written without hyphens. "inline" is not tested explicitly; it reaches 1 through
	 * the fallback, and formatWrapText turns 1 back into "inline".
	 */
	public static int parseWrapText(String text) {
		int wrapText = 1;
		if ("tight".equals(text)) {
			wrapText = 2;
		} else if ("square".equals(text)) {
			wrapText = 3;
		} else if ("through".equals(text)) {
			wrapText = 4;
		} else if ("top-bottom".equals(text)) {
			wrapText = 5;
		} else if ("behindtext".equals(text)) {
			wrapText = 6;
		} else if ("infrontoftext".equals(text)) {
			wrapText = 7;
		}
		return wrapText;
	}

	/**
	 * Inverse of parseWrapText. Code 1 and any value outside 2 to 7 give "inline".
	 */
	public static String formatWrapText(int wrapText) {
		String text = "inline";
		switch (wrapText) {
		case 2:
			text = "tight";
			break;
		case 3:
			text = "square";
			break;
		case 4:
			text = "through";
			break;
		case 5:
			text = "top-bottom";
			break;
		case 6:
			text = "behindtext";
			break;
		case 7:
			text = "infrontoftext";
			break;
		}
		return text;
	}

	/**
	 * The hyphenated variant of parseWrapText: "behind-text" gives 6 and "infront-of-text" gives
	 * 7. The unhyphenated forms are not recognised here and fall back to 1.
	 */
	public static int parseHyphenWrapText(String text) {
		int wrapText = 1;
		if ("tight".equals(text)) {
			wrapText = 2;
		} else if ("square".equals(text)) {
			wrapText = 3;
		} else if ("through".equals(text)) {
			wrapText = 4;
		} else if ("top-bottom".equals(text)) {
			wrapText = 5;
		} else if ("behind-text".equals(text)) {
			wrapText = 6;
		} else if ("infront-of-text".equals(text)) {
			wrapText = 7;
		}
		return wrapText;
	}

	/**
	 * Inverse of parseHyphenWrapText. It shares the codes of formatWrapText, so a value parsed in
	 * one spelling can be written in the other.
	 */
	public static String formatHyphenWrapText(int wrapText) {
		String text = "inline";
		switch (wrapText) {
		case 2:
			text = "tight";
			break;
		case 3:
			text = "square";
			break;
		case 4:
			text = "through";
			break;
		case 5:
			text = "top-bottom";
			break;
		case 6:
			text = "behind-text";
			break;
		case 7:
			text = "infront-of-text";
			break;
		}
		return text;
	}

	/**
	 * Code 0 is both "left" and the fallback for null or unknown text.
	 */
	public static int parseWrapSide(String text) {
		int wrapSide = 0;
		if ("left".equals(text)) {
			wrapSide = 0;
		} else if ("right".equals(text)) {
			wrapSide = 1;
		} else if ("both".equals(text)) {
			wrapSide = 2;
		} else if ("largest".equals(text)) {
			wrapSide = 3;
		}
		return wrapSide;
	}

	/**
	 * Any value outside 0 to 3 gives "left".
	 */
	public static String formatWrapSide(int wrapSide) {
		String text = "left";
		switch (wrapSide) {
		case 0:
			text = "left";
			break;
		case 1:
			text = "right";
			break;
		case 2:
			text = "both";
			break;
		case 3:
			text = "largest";
			break;
		}
		return text;
	}

	/**
	 * Paired with parseAnchorRelation. Code 1 and any value not in 2 to 4 give "margin", and
	 * "margin" parses back to 1 through that method's fallback.
	 */
	public static String formatRelativeTo(int relativeTo) {
		String text = "margin";
		switch (relativeTo) {
		case 2:
			text = "page";
			break;
		case 3:
			text = "column";
			break;
		case 4:
			text = "char";
			break;
		}
		return text;
	}

	/**
	 * Horizontal anchor codes: 2 is page, 3 is column and 4 is char. Null or unknown text gives 1.
	 */
	public static byte parseAnchorRelation(String text) {
		int relative = 1;
		if ("page".equals(text)) {
			relative = 2;
		} else if ("column".equals(text)) {
			relative = 3;
		} else if ("char".equals(text)) {
			relative = 4;
		}
		return (byte) relative;
	}

	/**
	 * Uses the same code range as formatRelativeTo, but codes 3 and 4 mean "paragraph" and "line"
	 * here, so a code must be formatted with the method for its own axis.
	 */
	public static String formatVerticalRelation(int verticalRelation) {
		String text = "margin";
		switch (verticalRelation) {
		case 2:
			text = "page";
			break;
		case 3:
			text = "paragraph";
			break;
		case 4:
			text = "line";
			break;
		}
		return text;
	}

	/**
	 * Vertical counterpart of parseAnchorRelation. Null or unknown text, including "margin", gives
	 * 1.
	 */
	public static byte parseVerticalRelation(String text) {
		int relative = 1;
		if ("page".equals(text)) {
			relative = 2;
		} else if ("paragraph".equals(text)) {
			relative = 3;
		} else if ("line".equals(text)) {
			relative = 4;
		}
		return (byte) relative;
	}

	/**
	 * Only "left" (1) and "right" (2) are recognised. Everything else, "center" included, gives 0,
	 * which formatAlign writes as "center".
	 */
	public static byte parseHorizontalAlign(String text) {
		int align = 0;
		if ("left".equals(text)) {
			align = 1;
		} else if ("right".equals(text)) {
			align = 2;
		}
		return (byte) align;
	}

	public static String formatAlign(byte align) {
		if (1 == align) {
			return "left";
		} else if (2 == align) {
			return "right";
		}
		return "center";
	}

	/**
	 * The codes run in reverse of the token order: "move" gives 2 and "movesize" gives 1. Unknown
	 * text gives 0, which formatMoveType writes as "none".
	 */
	public static byte parseMoveType(String moveType) {
		int type = 0;
		if ("move".equals(moveType)) {
			type = 2;
		} else if ("movesize".equals(moveType)) {
			type = 1;
		}
		return (byte) type;
	}

	public static String formatMoveType(byte moveType) {
		if (2 == moveType) {
			return "move";
		} else if (1 == moveType) {
			return "movesize";
		}
		return "none";
	}

	/**
	 * Codes 1 to 4 follow the token order. Null or unknown text gives 1, the same code as "none".
	 */
	public static byte parseProtectionType(String text) {
		int type = 1;
		if ("none".equals(text)) {
			type = 1;
		} else if ("password".equals(text)) {
			type = 2;
		} else if ("certificate".equals(text)) {
			type = 3;
		} else if ("other".equals(text)) {
			type = 4;
		}
		return (byte) type;
	}

	/**
	 * Bytes outside 1 to 4 reach the trailing return and also give "none".
	 */
	public static String formatProtectionType(byte type) {
		switch (type) {
		case 1:
			return "none";
		case 2:
			return "password";
		case 3:
			return "certificate";
		case 4:
			return "other";
		}
		return "none";
	}

	/**
	 * The empty string, null and any unknown text all give 0. "xy" gives 3, which equals the codes
	 * for x and y added together.
	 */
	public static byte parseLockAxes(String text) {
		int type = 0;
		if ("".equals(text)) {
			type = 0;
		} else if ("x".equals(text)) {
			type = 1;
		} else if ("y".equals(text)) {
			type = 2;
		} else if ("xy".equals(text)) {
			type = 3;
		}
		return (byte) type;
	}

	/**
	 * Inverse of parseLockAxes. Code 0 and every value outside 1 to 3 give the empty string.
	 */
	public static String formatLockAxes(byte type) {
		switch (type) {

		case 0:
			return "";
		case 1:
			return "x";
		case 2:
			return "y";
		case 3:
			return "xy";
		}
		return "";
	}

	/**
	 * Compares the input against each shape name in turn, ignoring case, and returns the first
	 * match; each name is compared as a whole string, so "Connector" does not match "Straight
	 * Connector". Arrow names map to codes 21 to 29 and 210 to 228, and flowchart names to 31 to
	 * 39 and 310 to 328. Null or an unlisted name returns 0.
	 */
	public static int parseShapeName(String text) {
		if ("Straight Connector".equalsIgnoreCase(text))
			return 71;
		if ("Elbow Connector".equalsIgnoreCase(text))
			return 74;
		if ("Curved Connector".equalsIgnoreCase(text))
			return 77;
		if ("Curve".equalsIgnoreCase(text))
			return 64;
		if ("Arc".equalsIgnoreCase(text))
			return 125;
		if ("Bevel".equalsIgnoreCase(text))
			return 115;
		if ("Block Arc".equalsIgnoreCase(text))
			return 120;
		if ("Can".equalsIgnoreCase(text))
			return 113;
		if ("Cross".equalsIgnoreCase(text))
			return 111;
		if ("Cube".equalsIgnoreCase(text))
			return 114;
		if ("Diamond".equalsIgnoreCase(text))
			return 14;
		if ("Donut".equalsIgnoreCase(text))
			return 118;
		if ("Folded Corner".equalsIgnoreCase(text))
			return 116;
		if ("Heart".equalsIgnoreCase(text))
			return 121;
		if ("Hexagon".equalsIgnoreCase(text))
			return 110;
		if ("Isosceles Triangle".equalsIgnoreCase(text))
			return 17;
		if ("Moon".equalsIgnoreCase(text))
			return 124;
		if ("No Symbol".equalsIgnoreCase(text))
			return 119;
		if ("Left Brace".equalsIgnoreCase(text))
			return 131;
		if ("Left Bracket".equalsIgnoreCase(text))
			return 129;
		if ("Lightning".equalsIgnoreCase(text))
			return 122;
		if ("Octagon".equalsIgnoreCase(text)) // Objects - Basic
			return 16;
		if ("Oval".equalsIgnoreCase(text))
			return 19;
		if ("Parallelogram".equalsIgnoreCase(text))
			return 12;
		if ("Plaque".equalsIgnoreCase(text))
			return 128;
		if ("Rectangle".equalsIgnoreCase(text))
			return 11;
		if ("Right Brace".equalsIgnoreCase(text))
			return 132;
		if ("Regual Pentagon".equalsIgnoreCase(text))
			return 112;
		if ("Right Bracket".equalsIgnoreCase(text))
			return 130;
		if ("Right Triangle".equalsIgnoreCase(text))
			return 18;
		if ("Rounded Rectangle".equalsIgnoreCase(text))
			return 15;
		if ("Smiley Face".equalsIgnoreCase(text))
			return 117;
		if ("Sun".equalsIgnoreCase(text))
			return 123;
		if ("Trapezoid".equalsIgnoreCase(text))
			return 13;
		if ("Double Brace".equalsIgnoreCase(text))
			return 127;
		if ("Double Bracket".equalsIgnoreCase(text))
			return 126;
		if ("Bent Arrow".equalsIgnoreCase(text))// Arrows
			return 29;
		if ("Bent-Up Arrow".equalsIgnoreCase(text))
			return 212;
		if ("Chevron Arrow".equalsIgnoreCase(text))
			return 220;
		if ("Circular Arrow".equalsIgnoreCase(text))
			return 228;
		if ("Curved Down Arrow".equalsIgnoreCase(text))
			return 216;
		if ("Curved Left Arrow".equalsIgnoreCase(text))
			return 214;
		if ("Curved Right Arrow".equalsIgnoreCase(text))
			return 213;
		if ("Curved Up Arrow".equalsIgnoreCase(text))
			return 215;
		if ("Down Arrow".equalsIgnoreCase(text))
			return 24;
		if ("Down Arrow Callout".equalsIgnoreCase(text))
			return 224;
		if ("Left Arrow".equalsIgnoreCase(text))
			return 22;
		if ("Left-Right Arrow".equalsIgnoreCase(text))
			return 25;
		if ("Left Arrow Callout".equalsIgnoreCase(text))
			return 222;
		if ("Left-Right Arrow Callout".equalsIgnoreCase(text))
			return 225;
		if ("Left-Right-Up Arrow".equalsIgnoreCase(text))
			return 28;
		if ("Left-Up Arrow".equalsIgnoreCase(text))
			return 211;
		if ("Notched Right Arrow".equalsIgnoreCase(text))
			return 218;
		if ("Pentagon Arrow".equalsIgnoreCase(text))
			return 219;
		if ("Quad Arrow".equalsIgnoreCase(text))
			return 27;
		if ("Quad Arrow Callout".equalsIgnoreCase(text))
			return 227;
		if ("Right Arrow".equalsIgnoreCase(text))
			return 21;
		if ("Right Arrow Callout".equalsIgnoreCase(text))
			return 221;
		if ("Striped Right Arrow".equalsIgnoreCase(text))
			return 217;
		if ("Up Arrow".equalsIgnoreCase(text))
			return 23;
		if ("Up Arrow Callout".equalsIgnoreCase(text))
			return 223;
		if ("Up-Down Arrow".equalsIgnoreCase(text))
			return 26;
		if ("Up-Down Arrow Callout".equalsIgnoreCase(text))
			return 226;
		if ("U-Turn Arrow".equalsIgnoreCase(text))
			return 210;
		if ("Alternate Process".equalsIgnoreCase(text)) // Flowcharts
			return 32;
		if ("Card".equalsIgnoreCase(text))
			return 315;
		if ("Collate".equalsIgnoreCase(text))
			return 319;
		if ("Connector".equalsIgnoreCase(text))
			return 313;
		if ("Picture_P_Data_Name".equalsIgnoreCase(text))
			return 34;
		if ("Decision".equalsIgnoreCase(text))
			return 33;
		if ("Delay".equalsIgnoreCase(text))
			return 324;
		if ("Direct Access Storage".equalsIgnoreCase(text))
			return 327;
		if ("Display".equalsIgnoreCase(text))
			return 328;
		if ("Document".equalsIgnoreCase(text))
			return 37;
		if ("Extract".equalsIgnoreCase(text))
			return 321;
		if ("Internal Storage".equalsIgnoreCase(text))
			return 36;
		if ("Magnetic Disk".equalsIgnoreCase(text))
			return 326;
		if ("Manual Input".equalsIgnoreCase(text))
			return 311;
		if ("Manual Operation".equalsIgnoreCase(text))
			return 312;
		if ("Merge".equalsIgnoreCase(text))
			return 322;
		if ("Multidocument".equalsIgnoreCase(text))
			return 38;
		if ("Off-page Connector".equalsIgnoreCase(text))
			return 314;
		if ("Or".equalsIgnoreCase(text))
			return 318;
		if ("Predefined Process".equalsIgnoreCase(text))
			return 35;
		if ("Preparation".equalsIgnoreCase(text))
			return 310;
		if ("Process".equalsIgnoreCase(text))
			return 31;
		if ("Punched Tape".equalsIgnoreCase(text))
			return 316;
		if ("Sequential Access Storage".equalsIgnoreCase(text))
			return 325;
		if ("Sort".equalsIgnoreCase(text))
			return 320;
		if ("Stored Data".equalsIgnoreCase(text))
			return 323;
		if ("Summing Junction".equalsIgnoreCase(text))
			return 317;
		if ("Terminator".equalsIgnoreCase(text))
			return 39;
		if ("Cloud Callout".equalsIgnoreCase(text))
			return 54;
		if ("Line Callout1".equalsIgnoreCase(text))
			return 55;
		if ("Line Callout2".equalsIgnoreCase(text))
			return 56;
		if ("Line Callout3".equalsIgnoreCase(text))
			return 57;
		if ("Line Callout4".equalsIgnoreCase(text))
			return 58;
		if ("Line Callout1(Accent Bar)".equalsIgnoreCase(text))
			return 59;
		if ("Line Callout2(Accent Bar)".equalsIgnoreCase(text))
			return 510;
		if ("Line Callout3(Accent Bar)".equalsIgnoreCase(text))
			return 511;
		if ("Line Callout4(Accent Bar)".equalsIgnoreCase(text))
			return 512;
		if ("Line Callout1(Border and Accent Bar)".equalsIgnoreCase(text))
			return 517;
		if ("Line Callout2(Border and Accent Bar)".equalsIgnoreCase(text))
			return 518;
		if ("Line Callout3(Border and Accent Bar)".equalsIgnoreCase(text))
			return 519;
		if ("Line Callout4(Border and Accent Bar)".equalsIgnoreCase(text))
			return 520;
		if ("Oval Callout".equalsIgnoreCase(text))
			return 53;
		if ("Rectangular Callout".equalsIgnoreCase(text))
			return 51;
		if ("Rounded Rectangular Callout".equalsIgnoreCase(text))
			return 52;
		if ("16-Point Star".equalsIgnoreCase(text))
			return 46;
		if ("24-Point Star".equalsIgnoreCase(text))
			return 47;
		if ("32-Point Star".equalsIgnoreCase(text))
			return 48;
		if ("4-Point Star".equalsIgnoreCase(text))
			return 43;
		if ("5-Point Star".equalsIgnoreCase(text))
			return 44;
		if ("8-Point Star".equalsIgnoreCase(text))
			return 45;
		if ("Curved Up Ribbon".equalsIgnoreCase(text))
			return 411;
		if ("Curved Down Ribbon".equalsIgnoreCase(text))
			return 412;
		if ("Double Wave".equalsIgnoreCase(text))
			return 416;
		if ("Down Ribbon".equalsIgnoreCase(text))
			return 410;
		if ("Explosion 1".equalsIgnoreCase(text))
			return 41;
		if ("Explosion 2".equalsIgnoreCase(text))
			return 42;
		if ("Horizontal Scroll".equalsIgnoreCase(text))
			return 414;
		if ("Vertical Scroll".equalsIgnoreCase(text))
			return 413;
		if ("Wave".equalsIgnoreCase(text))
			return 415;
		if ("Line".equalsIgnoreCase(text)) // 线
			return 61;
		if ("Button Custom".equalsIgnoreCase(text))
			return 521;

		return 0;
	}

	/**
	 * Inverse of parseShapeName. Each code that method returns has a case here, so a name
	 * round-trips up to letter case: "rectangle" parses to 11 and formats as "Rectangle". Code 0
	 * and any unlisted code return null rather than a name, so callers must handle null.
	 */
	public static String formatShapeName(int basicType) {
		switch (basicType) {
		case 71:
			return "Straight Connector";
		case 74:
			return "Elbow Connector";
		case 77:
			return "Curved Connector";
		case 64:
			return "Curve";
		case 11:
			return "Rectangle";
		case 12:
			return "Parallelogram";
		case 13:
			return "Trapezoid";
		case 14:
			return "Diamond";
		case 15:
			return "Rounded Rectangle";
		case 16:
			return "Octagon";
		case 17:
			return "Isosceles Triangle";
		case 18:
			return "Right Triangle";
		case 19:
			return "Oval";
		case 21:
			return "Right Arrow";
		case 22:
			return "Left Arrow";
		case 23:
			return "Up Arrow";
		case 24:
			return "Down Arrow";
		case 25:
			return "Left-Right Arrow";

		case 26:
			return "Up-Down Arrow";
		case 27:
			return "Quad Arrow";
		case 28:
			return "Left-Right-Up Arrow";
		case 29:
			return "Bent Arrow";
		case 31:
			return "Process";
		case 32:
			return "Alternate Process";
		case 33:
			return "Decision";
		case 34:
			return "Picture_P_Data_Name";

		case 35:
			return "Predefined Process";
		case 36:
			return "Internal Storage";
		case 37:
			return "Document";
		case 38:
			return "Multidocument";
		case 39:
			return "Terminator";

		case 41:
			return "Explosion 1";
		case 42:
			return "Explosion 2";
		case 43:
			return "4-Point Star";
		case 44:
			return "5-Point Star";
		case 45:
			return "8-Point Star";
		case 46:
			return "16-Point Star";
		case 47:
			return "24-Point Star";
		case 48:
			return "32-Point Star";
		case 51:
			return "Rectangular Callout";
		case 52:
			return "Rounded Rectangular Callout";
		case 53:
			return "Oval Callout";
		case 54:
			return "Cloud Callout";
		case 55:
			return "Line Callout1";
		case 56:
			return "Line Callout2";
		case 57:
			return "Line Callout3";
		case 58:
			return "Line Callout4";
		case 59:
			return "Line Callout1(Accent Bar)";
		case 510:
			return "Line Callout2(Accent Bar)";
		case 511:
			return "Line Callout3(Accent Bar)";
		case 512:
			return "Line Callout4(Accent Bar)";
		case 517:
			return "Line Callout1(Border and Accent Bar)";
		case 518:
			return "Line Callout2(Border and Accent Bar)";
		case 519:
			return "Line Callout3(Border and Accent Bar)";
		case 520:
			return "Line Callout4(Border and Accent Bar)";
		case 115:
			return "Bevel";
		case 120:
			return "Block Arc";
		case 118:
			return "Donut";
		case 116:
			return "Folded Corner";
		case 121:
			return "Heart";
		case 122:
			return "Lightning";
		case 125:
			return "Arc";
		case 124:
			return "Moon";
		case 117:
			return "Smiley Face";
		case 123:
			return "Sun";
		case 114:
			return "Cube";
		case 113:
			return "Can";
		case 119:
			return "No Symbol";
		case 128:
			return "Plaque";
		case 131:
			return "Left Brace";
		case 132:
			return "Right Brace";
		case 127:
			return "Double Brace";
		case 129:
			return "Left Bracket";
		case 130:
			return "Right Bracket";
		case 126:
			return "Double Bracket";
		case 111:
			return "Cross";
		case 112:
			return "Regual Pentagon";
		case 110:
			return "Hexagon";
		case 228:
			return "Circular Arrow";
		case 324:
			return "Delay";
		case 323:
			return "Stored Data";
		case 322:
			return "Merge";
		case 321:
			return "Extract";
		case 320:
			return "Sort";
		case 319:
			return "Collate";
		case 318:
			return "Or";
		case 317:
			return "Summing Junction";
		case 316:
			return "Punched Tape";
		case 315:
			return "Card";
		case 314:
			return "Off-page Connector";
		case 313:
			return "Connector";
		case 312:
			return "Manual Operation";
		case 311:
			return "Manual Input";
		case 310:
			return "Preparation";
		case 326:
			return "Magnetic Disk";
		case 325:
			return "Sequential Access Storage";
		case 327:
			return "Direct Access Storage";
		case 328:
			return "Display";
		case 410:
			return "Down Ribbon";
		case 411:
			return "Curved Up Ribbon";
		case 412:
			return "Curved Down Ribbon";
		case 413:
			return "Vertical Scroll";
		case 414:
			return "Horizontal Scroll";
		case 415:
			return "Wave";
		case 416:
			return "Double Wave";
		case 210:
			return "U-Turn Arrow";
		case 211:
			return "Left-Up Arrow";
		case 212:
			return "Bent-Up Arrow";
		case 213:
			return "Curved Right Arrow";
		case 214:
			return "Curved Left Arrow";
		case 215:
			return "Curved Up Arrow";
		case 216:
			return "Curved Down Arrow";

		case 217:
			return "Striped Right Arrow";
		case 218:
			return "Notched Right Arrow";
		case 219:
			return "Pentagon Arrow";
		case 220:
			return "Chevron Arrow";
		case 221:
			return "Right Arrow Callout";
		case 222:
			return "Left Arrow Callout";
		case 223:
			return "Up Arrow Callout";
		case 224:
			return "Down Arrow Callout";
		case 225:
			return "Left-Right Arrow Callout";
		case 226:
			return "Up-Down Arrow Callout";
		case 227:
			return "Quad Arrow Callout";
		case 521:
			return "Button Custom";
		case 61:
			return "Line";
		}
		return null;
	}

	/**
	 * The codes are not in token order: "dash-dot-dot" gives 8, while the two long-dash tokens
	 * take 6 and 7. Null or unknown text, including "solid", gives 1.
	 */
	public static byte parseDashStyle(String text) {
		int dashStyle = 1;
		if ("round-dot".equals(text)) {
			dashStyle = 2;
		} else if ("square-dot".equals(text)) {
			dashStyle = 3;
		} else if ("dash".equals(text)) {
			dashStyle = 4;
		} else if ("dash-dot".equals(text)) {
			dashStyle = 5;
		} else if ("dash-dot-dot".equals(text)) {
			dashStyle = 8;
		} else if ("long-dash".equals(text)) {
			dashStyle = 6;
		} else if ("long-dash-dot".equals(text)) {
			dashStyle = 7;
		} else if ("wave".equals(text)) {
			dashStyle = 9;
		}
		return (byte) dashStyle;
	}

	/**
	 * Inverse of parseDashStyle. Code 1 and any value outside 2 to 9 give "solid".
	 */
	public static String formatDashStyle(byte dashStyle) {
		String text = "solid";
		if (dashStyle == 2) {
			text = "round-dot";
		} else if (dashStyle == 3) {
			text = "square-dot";
		} else if (dashStyle == 4) {
			text = "dash";
		} else if (dashStyle == 5) {
			text = "dash-dot";
		} else if (dashStyle == 8) {
			text = "dash-dot-dot";
		} else if (dashStyle == 6) {
			text = "long-dash";
		} else if (dashStyle == 7) {
			text = "long-dash-dot";
		} else if (dashStyle == 9) {
			text = "wave";
		}
		return text;
	}

	/**
	 * True only for the exact, case-sensitive token "around". Null returns false.
	 */
	public static boolean isAround(String text) {
		if (text != null && "around".equals(text))
			return true;
		return false;
	}

	/**
	 * There is no text form for false: the method returns null instead of a token.
	 */
	public static String formatAround(boolean b) {
		if (b)
			return "around";
		return null;
	}

	/**
	 * Case-sensitive. Null, "Landscape" and every other value give false.
	 */
	public static boolean isLandscape(String text) {
		if ("landscape".equals(text))
			return true;
		return false;
	}

	/**
	 * Scans the public fields of the class, including inherited ones, for one whose int value
	 * equals the argument, and returns its name. Returns null if no field matches.
	 */
	public static String findConstantName(Class clazz, int value) {
		Field fields[] = clazz.getFields();
		if (fields != null)
			for (int j = 0; j < fields.length; j++)
				try {
					// Names starting with "default" in any letter case are skipped. For example,
					// with public static ints FOO = 3 and DEFAULT_FOO = 3, a value of 3 yields
					// "FOO". Java gives no fixed order for getFields, so if two non-skipped
					// constants share a value, which one is returned is not defined.
					if (fields[j].getName().toUpperCase().startsWith("DEFAULT"))
						continue;
					// For a static field, getInt ignores the object argument, so passing the name
					// string works. An instance field, or a field that cannot widen to int, throws
					// IllegalArgumentException, which is caught below, so that field is simply
					// passed over.
					if (fields[j].getInt(fields[j].getName()) == value)
						return fields[j].getName();
				} catch (IllegalArgumentException e) {
				} catch (IllegalAccessException e) {
				}
		return null;
	}

	/**
	 * Binds a fill style to the document that will own it. A null fill is ignored. The type checks
	 * are independent ifs, not an else chain, so a fill matching more than one type runs every
	 * matching block.
	 */
	public static void applyToNode(FillStyle fillStyle, UofDocument document) {

		if (fillStyle == null)
			return;

		if (fillStyle instanceof SolidFill) {
			SolidFill solidFill = (SolidFill) fillStyle;

			// Reads the solid fill's color space from its image cache. It is registered only when
			// the document is a Document2, whose addColorSpaceIfAbsent adds it once and leaves
			// existing entries as they are.
			ColorSpace2 color = solidFill.getImageCache().getColorSpace();
			if (document instanceof Document2)
				((Document2) document).addColorSpaceIfAbsent(color);
		}

		if (fillStyle instanceof PatternFill) {
			PatternFill patternFill = (PatternFill) fillStyle;
		}

		if (fillStyle instanceof ImageFill) {
			ImageFill imageFill = (ImageFill) fillStyle;
		}

		if (fillStyle instanceof GradientFill) {
			GradientFill gradientFill = (GradientFill) fillStyle;
		}

		if (fillStyle instanceof PathGradientFill) {
			PathGradientFill pathGradient = (PathGradientFill) fillStyle;

		}

		if (fillStyle instanceof GradientFill2) {
			GradientFill2 gradientFill2 = (GradientFill2) fillStyle;
		}

		if (fillStyle instanceof VectorFill) {
			VectorFill vectorFill = (VectorFill) fillStyle;

			// The name comes from the document, and the embedded shape's context is set to the
			// same document, so the vector fill and its shape both refer to the document passed
			// in.
			vectorFill.setName(document.createName(vectorFill));

			vectorFill.getShape().setContext(document);
		}

	}

	/**
	 * Code 1 and any byte outside 2 to 8 give the default label at the top. Codes 2 to 8 select
	 * the other seven labels, in increasing order.
	 */
	public static String formatPeriod(byte period) {
		String text = "3个月";
		switch (period) {
		case 2:
			text = "6个月";
			break;
		case 3:
			text = "1年";
			break;
		case 4:
			text = "3年";
			break;
		case 5:
			text = "5年";
			break;
		case 6:
			text = "10年";
			break;
		case 7:
			text = "20年";
			break;
		case 8:
			text = "30年";
			break;

		}
		return text;
	}

}

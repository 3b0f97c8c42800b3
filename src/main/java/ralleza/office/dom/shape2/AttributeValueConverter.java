/*
 * Converts shape attribute strings to small numeric codes and back, with one parse and format pair
 * per attribute kind. Each parse method compares its input against fixed literals and returns the
 * code of the first match. Any other input falls back to a default code, and so does null, because
 * the literal is the receiver of equals. Each format method switches on the code and returns the
 * name for it. Its default branch emits the name that pairs with the parse fallback, so unknown
 * codes and unknown strings meet at the same value. All methods are static and share no state, so
 * call order does not matter.
 */
package ralleza.office.dom.shape2;

public class AttributeValueConverter implements ShapeConstants {
	
	/**
	 * Matching is case sensitive, so "Oval" falls through to 1, the code that formatArrowHead
	 * writes as "normal". Parsing "normal" also yields 1 through the same fallback.
	 */
	public static byte parseArrowHead(String value) {
    	if("stealth".equals(value)) {
    		return 6;
    	} else if("diamond".equals(value)) {
    		return 3;
    	} else if("oval".equals(value)) {
    		return 5;
    	} else if("open".equals(value)) {
    		return 2;
    	} else if("none".equals(value)) {
    		return 4;
    	} else {
    		return 1;
    	}
    }
	
	/**
	 * Inverse of parseArrowHead for codes 2 to 6; any other byte, including 0 or a negative value,
	 * is written as "normal".
	 */
	public static String formatArrowHead(byte arrowHead) {
		switch(arrowHead) {
		case 6:
			return "stealth";
		case 3:
			return "diamond";
		case 5:
			return "oval";
		case 2:
			return "open";
		case 4:
			return "none";
		default:
			return "normal";
		}
	}
	
	/**
	 * Only the two exact spellings are recognised; "Direct", null or any other text yields 0.
	 */
	public static byte parseFlipMode(String value) {
		if("Repeat".equals(value)) {
			return 1;
		} else if("Reflect".equals(value)) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * Round trip: 1 becomes "Repeat" and parses back to 1. An unknown code such as 7 becomes
	 * "Direct" and then parses back to 0, not 7.
	 */
	public static String formatFlipMode(byte flipMode) {
		switch(flipMode) {
		case 1:
			return "Repeat";
		case 2:
			return "Reflect";
		default:
			return "Direct";
		}
	}
	
	/**
	 * Unrecognised names, including "linear" itself, map to 1, which formatPathShape emits as
	 * "linear".
	 */
	public static byte parsePathShape(String value) {
		if("square".equals(value)) {
			return 3;
		} else if("rectangle".equals(value)) {
			return 4;
		} else if("oval".equals(value)) {
			return 5;
		} else if("radar".equals(value)) {
			return 2;
		} else {
			return 1;
		}
	}
	
	/**
	 * Codes outside 2 to 5, including 0, are written as "linear", so they normalise to 1 after a
	 * parse.
	 */
	public static String formatPathShape(byte shapeType) {
		switch(shapeType) {
		case 3:
			return "square";
		case 4:
			return "rectangle";
		case 5:
			return "oval";
		case 2:
			return "radar";
		default:
			return "linear";
		}
	}
	
	/**
	 * Case sensitive; "left", "Center" or null all give 1, the code behind formatHorizontalAlign's
	 * default "left".
	 */
	public static byte parseHorizontalAlign(String value) {
		if("center".equals(value)) {
			return 2;
		} else if("right".equals(value)) {
			return 3;
		} else if("justify".equals(value)) {
			return 4;
		} else {
			return 1;
		}
	}
	
	/**
	 * Any byte other than 2, 3 or 4 is written as "left".
	 */
	public static String formatHorizontalAlign(byte align) {
		switch(align) {
		case 2:
			return "center";
		case 3:
			return "right";
		case 4:
			return "justify";
		default:
			return "left";
		}
	}
	
	/**
	 * Uses the same numbers as the horizontal pair, with "middle" and "bottom" in place of
	 * "center" and "right"; "justify" is 4 in both.
	 */
	public static byte parseVerticalAlign(String value) {
		if("middle".equals(value)) {
			return 2;
		} else if("bottom".equals(value)) {
			return 3;
		} else if("justify".equals(value)) {
			return 4;
		} else {
			return 1;
		}
	}
	
	/**
	 * Codes other than 2 to 4 are written as "top", the name for the parse fallback 1.
	 */
	public static String formatVerticalAlign(byte align) {
		switch(align) {
		case 2:
			return "middle";
		case 3:
			return "bottom";
		case 4:
			return "justify";
		default:
			return "top";
		}
	}
	
	/**
	 * Code 0 is the fallback, so "color" and any unknown fill name parse to the value that
	 * formatFillType writes as "color".
	 */
	public static byte parseFillType(String value) {
		if("image".equals(value)) {
			return 1;
		} else if("pattern".equals(value)) {
			return 2;
		} else if("shadow".equals(value)) {
			return 3;
		} else if("axial".equals(value)) {
			return 4;
		} else if("radial".equals(value)) {
			return 5;
		} else if("vector".equals(value)) {
			return 6;
		} else {
			return 0;
		}
	}
	
	/**
	 * Codes 1 to 6 mirror parseFillType exactly; everything else, including 0, becomes "color".
	 */
	public static String formatFillType(byte fillType) {
		switch(fillType) {
		case 1:
			return "image";
		case 2:
			return "pattern";
		case 3:
			return "shadow";
		case 4:
			return "axial";
		case 5:
			return "radial";
		case 6:
			return "vector";
		default:
			return "color";
		}
	}
	
	/**
	 * Only three directions are matched explicitly; "horil2r" and any other text parse to 0.
	 */
	public static byte parseTextDirection(String value) {
		if("horir2l".equals(value)) {
			return 1;
		} else if("vertl2r".equals(value)) {
			return 2;
		} else if("vertr2l".equals(value)) {
			return 3;
		} else {
			return 0;
		}
	}
	
	/**
	 * Byte 0, or any code above 3 or below 1, is written as "horil2r".
	 */
	public static String formatTextDirection(byte textDirection) {
		switch(textDirection) {
		case 1:
			return "horir2l";
		case 2:
			return "vertl2r";
		case 3:
			return "vertr2l";
		default:
			return "horil2r";
		}
	}
	
	/**
	 * Comparisons use equals rather than a prefix test, so "move" never matches "movesize" and the
	 * order of the checks does not change the result.
	 */
	public static byte parseEditMode(String value) {
		if("move".equals(value)) {
			return 1;
		} else if("movesize".equals(value)) {
			return 2;
		} else {
			return 0;
		}
	}
	
	/**
	 * Any code other than 1 or 2 is written as "none", which parses back to 0.
	 */
	public static String formatEditMode(byte editMode) {
		switch(editMode) {
		case 1:
			return "move";
		case 2:
			return "movesize";
		default:
			return "none";
		}
	}
	
	/**
	 * Accepts two spellings per tiling mode, a lowercase one and a capitalised word form, so both
	 * "Row" and "tilerow" give 1. Center and stretch use 4 and 8. Anything else, including "tile"
	 * itself, gives 0.
	 */
	public static byte parseTileAlignment(String value) {
		if("center".equals(value)) {
			return 4;
		} else if("stretch".equals(value)) {
			return 8;
		} else if("tilerow".equals(value) || "Row".equals(value)) {
			return 1;
		} else if("tilecol".equals(value) || "Column".equals(value)) {
			return 2;
		} else if("tileboth".equals(value) || "RowAndColumn".equals(value)) {
			return 3;
		} else {
			return 0;
		}
	}
	
	/**
	 * Takes an int although the parser returns a byte; the byte widens without change. Output
	 * always uses the lowercase spelling, so "RowAndColumn" parses to 3 and is written back as
	 * "tileboth".
	 */
	public static String formatTileAlignment(int tileAlignment) {
		switch(tileAlignment) {
		case 4:
			return "center";
		case 8:
			return "stretch";
		case 1:
			return "tilerow";
		case 2:
			return "tilecol";
		case 3:
			return "tileboth";
		default:
			return "tile";
		}
	}
	
	/**
	 * Unlike the other parsers, this one ignores case, so "PTN007", "Pct50" and "pct50" all give
	 * 7. Many indexes have an alias besides their ptnNNN name: both "pct5" and "ptn001" give 1,
	 * and "diagCross" gives 41. Indexes without an alias, such as 17 or 42, accept only the ptnNNN
	 * form.
	 */
	public static int parsePatternIndex(String value) {
    	if ("ptn001".equalsIgnoreCase(value)) {
    		return 1;
    	} else if("pct5".equalsIgnoreCase(value)) {
    		return 1;
    	} else if("ptn002".equalsIgnoreCase(value)) {
    		return 2;
    	} else if("pct10".equalsIgnoreCase(value)) {
    		return 2;
    	} else if("ptn003".equalsIgnoreCase(value)) {
    		return 3;
    	} else if("pct20".equalsIgnoreCase(value)) {
    		return 3;
    	} else if("ptn004".equalsIgnoreCase(value)) {
    		return 4;
    	} else if("pct25".equalsIgnoreCase(value)) {
    		return 4;
    	} else if("ptn005".equalsIgnoreCase(value)) {
    		return 5;
    	} else if("pct30".equalsIgnoreCase(value)) {
    		return 5;
    	} else if("ptn006".equalsIgnoreCase(value)) {
    		return 6;
    	} else if("pct40".equalsIgnoreCase(value)) {
    		return 6;
    	} else if("ptn007".equalsIgnoreCase(value)) {
    		return 7;
    	} else if("pct50".equalsIgnoreCase(value)) {
    		return 7;
    	} else if("ptn008".equalsIgnoreCase(value)) {
    		return 8;
    	} else if("pct60".equalsIgnoreCase(value)) {
    		return 8;
    	} else if("ptn009".equalsIgnoreCase(value)) {
    		return 9;
    	} else if("pct70".equalsIgnoreCase(value)) {
    		return 9;
    	} else if("ptn010".equalsIgnoreCase(value)) {
    		return 10;
    	} else if("pct75".equalsIgnoreCase(value)) {
    		return 10;
    	} else if("ptn011".equalsIgnoreCase(value)) {
    		return 11;
    	} else if("pct80".equalsIgnoreCase(value)) {
    		return 11;
    	} else if("ptn012".equalsIgnoreCase(value)) {
    		return 12;
    	} else if("pct90".equalsIgnoreCase(value)) {
    		return 12;
    	} else if("ptn013".equalsIgnoreCase(value)) {
    		return 13;
    	} else if("thinReverseDiagStripe".equalsIgnoreCase(value)) {
    		return 13;
    	} else if("ptn014".equalsIgnoreCase(value)) {
    		return 14;
    	} else if("thinDiagStripe".equalsIgnoreCase(value)) {
    		return 14;
    	} else if("ptn015".equalsIgnoreCase(value)) {
    		return 15;
    	} else if("reverseDiagStripe".equalsIgnoreCase(value)) {
    		return 15;
    	} else if("ptn016".equalsIgnoreCase(value)) {
    		return 16;
    	} else if("diagStripe".equalsIgnoreCase(value)) {
    		return 16;
    	} else if("ptn017".equalsIgnoreCase(value)) {
    		return 17;
    	} else if("ptn018".equalsIgnoreCase(value)) {
    		return 18;
    	} else if("ptn019".equalsIgnoreCase(value)) {
    		return 19;
    	} else if("thinVertStripe".equalsIgnoreCase(value)) {
    		return 19;
    	} else if("ptn020".equalsIgnoreCase(value)) {
    		return 20;
    	} else if("thinHorzStripe".equalsIgnoreCase(value)) {
    		return 20;
    	} else if("ptn021".equalsIgnoreCase(value)) {
    		return 21;
    	} else if("ptn022".equalsIgnoreCase(value)) {
    		return 22;
    	} else if("ptn023".equalsIgnoreCase(value)) {
    		return 23;
    	} else if("vertStripe".equalsIgnoreCase(value)) {
    		return 23;
    	} else if("ptn024".equalsIgnoreCase(value)) {
    		return 24;
    	} else if("horzStripe".equalsIgnoreCase(value)) {
    		return 24;
    	} else if("ptn025".equalsIgnoreCase(value)) {
    		return 25;
    	} else if("ptn026".equalsIgnoreCase(value)) {
    		return 26;
    	} else if("ptn027".equalsIgnoreCase(value)) {
    		return 27;
    	} else if("ptn028".equalsIgnoreCase(value)) {
    		return 28;
    	} else if("ptn029".equalsIgnoreCase(value)) {
    		return 29;
    	} else if("ptn030".equalsIgnoreCase(value)) {
    		return 30;
    	} else if("ptn031".equalsIgnoreCase(value)) {
    		return 31;
    	} else if("ptn032".equalsIgnoreCase(value)) {
    		return 32;
    	} else if("ptn033".equalsIgnoreCase(value)) {
    		return 33;
    	} else if("ptn034".equalsIgnoreCase(value)) {
    		return 34;
    	} else if("ptn035".equalsIgnoreCase(value)) {
    		return 35;
    	} else if("ptn036".equalsIgnoreCase(value)) {
    		return 36;
    	} else if("ptn037".equalsIgnoreCase(value)) {
    		return 37;
    	} else if("ptn038".equalsIgnoreCase(value)) {
    		return 38;
    	} else if("ptn039".equalsIgnoreCase(value)) {
    		return 39;
    	} else if("ptn040".equalsIgnoreCase(value)) {
    		return 40;
    	} else if("ptn041".equalsIgnoreCase(value)) {
    		return 41;
    	} else if("diagCross".equalsIgnoreCase(value)) {
    		return 41;
    	} else if("ptn042".equalsIgnoreCase(value)) {
    		return 42;
    	} else if("ptn043".equalsIgnoreCase(value)) {
    		return 43;
    	} else if("thinHorzCross".equalsIgnoreCase(value)) {
    		return 43;
    	} else if("ptn044".equalsIgnoreCase(value)) {
    		return 44;
    	} else if("ptn045".equalsIgnoreCase(value)) {
    		return 45;
    	} else if("horzCross".equalsIgnoreCase(value)) {
    		return 45;
    	} else if("ptn046".equalsIgnoreCase(value)) {
    		return 46;
    	} else if("ptn047".equalsIgnoreCase(value)) {
    		return 47;
    	} else {
    		return 48;
    	}
    }
	
	/**
	 * Always emits the ptnNNN form, zero-padded to three digits, so aliases do not survive a round
	 * trip: "thinHorzStripe" parses to 20 and is written as "ptn020".
	 */
	public static String formatPatternName(int patternIndex) {
		switch(patternIndex) {
		case 1:
			return "ptn001";
		case 2:
			return "ptn002";
		case 3:
			return "ptn003";
		case 4:
			return "ptn004";
		case 5:
			return "ptn005";
		case 6:
			return "ptn006";
		case 7:
			return "ptn007";
		case 8:
			return "ptn008";
		case 9:
			return "ptn009";
		case 10:
			return "ptn010";
		case 11:
			return "ptn011";
		case 12:
			return "ptn012";
		case 13:
			return "ptn013";
		case 14:
			return "ptn014";
		case 15:
			return "ptn015";
		case 16:
			return "ptn016";
		case 17:
			return "ptn017";
		case 18:
			return "ptn018";
		case 19:
			return "ptn019";
		case 20:
			return "ptn020";
		case 21:
			return "ptn021";
		case 22:
			return "ptn022";
		case 23:
			return "ptn023";
		case 24:
			return "ptn024";
		case 25:
			return "ptn025";
		case 26:
			return "ptn026";
		case 27:
			return "ptn027";
		case 28:
			return "ptn028";
		case 29:
			return "ptn029";
		case 30:
			return "ptn030";
		case 31:
			return "ptn031";
		case 32:
			return "ptn032";
		case 33:
			return "ptn033";
		case 34:
			return "ptn034";
		case 35:
			return "ptn035";
		case 36:
			return "ptn036";
		case 37:
			return "ptn037";
		case 38:
			return "ptn038";
		case 39:
			return "ptn039";
		case 40:
			return "ptn040";
		case 41:
			return "ptn041";
		case 42:
			return "ptn042";
		case 43:
			return "ptn043";
		case 44:
			return "ptn044";
		case 45:
			return "ptn045";
		case 46:
			return "ptn046";
		case 47:
			return "ptn047";
		// Covers 48 and also out-of-range input such as 0, negatives or 100, all written as
		// "ptn048".
		default:
			return "ptn048";
		}
	}

}

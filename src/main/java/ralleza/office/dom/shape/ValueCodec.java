/*
 * Translates between the small numeric codes stored for form-control attributes and their text
 * keys, using fixed arrays whose index is the code. For horizontal and vertical alignment, a
 * parallel byte array holds the code at the same index instead. Parsing scans a table for a key
 * that matches ignoring case; NameValue tables also accept an exact display-name match. When
 * nothing matches, parsing falls back to index 0, so unknown text takes the first entry's code.
 * Formatting bounds-checks the code and returns null outside the table. Graph kinds are offset by
 * 11, and control type names come from a switch.
 */
package ralleza.office.dom.shape;

import java.awt.geom.Point2D;

import ralleza.defs.NameValue;

/**
 * Converts the codes of form-control attributes to and from their text forms. Each kind of code
 * pairs the code constants of {@link ElementConstants} with the keys (and display names) declared
 * beside them.
 */
public class ValueCodec implements ElementConstants {

	/**
	 * Parallel to HORIZONTAL: the code at index i belongs to the entry at index i. Reordering one
	 * array without the other changes what every alignment parses to and prints as.
	 */
	private static final byte[] HORIZONTAL_CODES = { horizontalModeOne, horizontalModeTwo, horizontalModeThree, horizontalModeEight };
	private static final NameValue[] HORIZONTAL = { alignLeft, alignCenter, alignRight, positionAbsolute };

	/**
	 * Parallel to VERTICAL in the same way as the horizontal pair, one code per entry at the same
	 * index.
	 */
	private static final byte[] VERTICAL_CODES = { alignFlagOne, alignFlagTwo, alignFlagFour, alignFlagEight };
	private static final NameValue[] VERTICAL = { alignTop, alignMiddle, alignBottom, positioningAbsolute };

	private static final NameValue[] MARKERS = { discMarker, circleMarker, squareMarker, upperAlphaMarker,
			lowerAlphaMarker, upperRomanMarker, lowerRomanMarker, decimalMarker };
	/**
	 * The code is the index, so 0 is the first pattern. The order of these arrays is part of the
	 * stored values and must not change.
	 */
	private static final String[] DATE_PATTERNS = { dateFormatCn, dateFormatDash, dateFormatSlash, dateFormatDot,
			dateTimeFormatCn, dateTimeFormatDash, dateTimeFormatSlash, dateTimeFormatDot };
	private static final String[] TARGETS = { targetBlank, targetParent, targetSelf, targetTop };
	private static final String[] FIELD_TYPES = { dataTypeBoolean, dataTypeInteger, dataTypeFloat, dataTypeDouble,
			dataTypeString, dataTypeDatetime, dataTypeTimespan, dataTypeBlob };
	private static final String[] BARCODES = { barcodeCode39, barcodeCode128, barcodeEan128, barcodeCodabar,
			barcodeEan13, barcodeEan8, barcodeInterleaved2of5, barcodeUpcA, barcodeUpcE, barcodePostnet,
			barcodeRoyalMail, barcodePdf417, barcodeDataMatrix };
	private static final String[] ANCHORS = { anchorNone, anchorTop, anchorBottom };
	private static final String[] MOVES = { moveModeMove, moveModeNotMove, moveModeNotScale };
	private static final String[] DIRECTIONS = { directionLtr, directionRtl };
	private static final NameValue[] LAYOUTS = { layoutAbsolute, layoutRelative, layoutFill };
	private static final String[] MARKUPS = { markupHtml, markupAsp, markupJsp };
	private static final String[] CONTAINERS = { containerTable, containerDiv };
	private static final NameValue[] COMPONENTS = { componentButton, componentEmbed, componentCustom };
	private static final NameValue[] VISIBILITY = { visibilityAuto, visibilityAlways, visibilityNever };
	private static final NameValue[] CELL_ALIGN = { cellAlignLeft, cellAlignRight, cellAlignMiddle, cellAlignTop, cellAlignBottom };
	private static final NameValue[] ORIENTATIONS = { orientationHorizontal, orientationVertical };
	private static final String[] ACTIONS = { actionClear, actionPrevious, actionNext, actionSuperlink, actionReset,
			actionSubmit, actionNone };
	private static final NameValue[] SIZES = { sizeNormal, sizeAdaptBorder };
	/** The graphic kinds of a graph shape, by its type code (11, 12, 13). */
	private static final NameValue[] GRAPHS = { line, rectangle, round };

	// ---- table look-ups: an unknown text gives code 0, an unknown code gives null ----

	private static byte indexOf(String[] keys, String text) {
		// Compares ignoring case. A null text never matches, so null, unknown text and the first
		// key all give 0.
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equalsIgnoreCase(text)) {
				return (byte) i;
			}
		}
		return 0;
	}

	private static byte indexOf(NameValue[] keys, String text) {
		for (int i = 0; i < keys.length; i++) {
			// Matches either the stored value ignoring case or the display name exactly. A name
			// that differs only in case is not accepted through the name branch.
			if (keys[i].getValue().equalsIgnoreCase(text) || keys[i].getName().equals(text)) {
				return (byte) i;
			}
		}
		return 0;
	}

	private static String keyAt(String[] keys, int code) {
		// A negative code (a byte above 127 cast back) or one past the end gives null rather than
		// an exception.
		return code >= 0 && code < keys.length ? keys[code] : null;
	}

	private static NameValue entryAt(NameValue[] keys, int code) {
		return code >= 0 && code < keys.length ? keys[code] : null;
	}

	private static String valueAt(NameValue[] keys, int code) {
		NameValue nv = entryAt(keys, code);
		return nv == null ? null : nv.getValue();
	}

	private static String nameAt(NameValue[] keys, int code) {
		NameValue nv = entryAt(keys, code);
		return nv == null ? null : nv.getName();
	}

	private static int position(byte[] codes, byte code) {
		// Returns -1 on a miss, and each caller turns that into null.
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == code) {
				return i;
			}
		}
		return -1;
	}

	public static String asIs(String text) {
		return text;
	}

	public static String copyText(String text) {
		// Returns a distinct String object with the same characters, or null for null.
		return text == null ? null : new String(text);
	}

	/**
	 * Flags are shown as "true" or "false" in the property table.
	 */
	public static String formatFlag(boolean flag) {
		return String.valueOf(flag);
	}

	public static Boolean parseFlag(String text) {
		// Boolean.valueOf yields TRUE only for "true" in any case; null and every other text give
		// FALSE.
		return Boolean.valueOf(text);
	}

	// ---- horizontal alignment ----

	public static byte parseDisplayMode(String text) {
		// Example: text matching the alignCenter entry gives index 1, so horizontalModeTwo.
		// Unmatched text gives index 0, so horizontalModeOne, the same code as alignLeft.
		return HORIZONTAL_CODES[indexOf(HORIZONTAL, text)];
	}

	public static String formatDisplayMode(byte code) {
		// Looks the code up in HORIZONTAL_CODES, not by index, because these codes are not 0 to 3.
		int i = position(HORIZONTAL_CODES, code);
		return i < 0 ? null : HORIZONTAL[i].getValue();
	}

	public static String formatDisplayName(byte code) {
		int i = position(HORIZONTAL_CODES, code);
		return i < 0 ? null : HORIZONTAL[i].getName();
	}

	public static String toAlign(byte code) {
		return formatDisplayMode(code);
	}

	// ---- vertical alignment ----

	public static byte parseStyleCode(String text) {
		return VERTICAL_CODES[indexOf(VERTICAL, text)];
	}

	public static String formatStyleName(byte code) {
		int i = position(VERTICAL_CODES, code);
		return i < 0 ? null : VERTICAL[i].getName();
	}

	public static String formatStyleValue(byte code) {
		int i = position(VERTICAL_CODES, code);
		return i < 0 ? null : VERTICAL[i].getValue();
	}

	// ---- cell alignment ----

	public static byte parseAlignCode(String text) {
		// Unlike the two alignment kinds above, the cell-alignment code is the table index itself.
		return indexOf(CELL_ALIGN, text);
	}

	public static String formatAlignValue(Object code) {
		// A Number is mapped through CELL_ALIGN by its int value, and any other object is passed
		// through as its toString. Example: Integer 1 gives cellAlignRight's value, while the text
		// "left" comes back unchanged.
		return code instanceof Number ? valueAt(CELL_ALIGN, ((Number) code).intValue()) : (code == null ? null : code.toString());
	}

	// ---- list markers ----

	public static String toListStyleType(byte code) {
		// A byte code above the table size or negative gives null.
		return valueAt(MARKERS, code);
	}

	// ---- date patterns ----

	public static byte parseDateFormatCode(String pattern) {
		return indexOf(DATE_PATTERNS, pattern);
	}

	public static String formatDatePattern(byte code) {
		return keyAt(DATE_PATTERNS, code);
	}

	// ---- link targets ----

	public static byte parseFrameTargetCode(String text) {
		return indexOf(TARGETS, text);
	}

	public static String formatFrameTarget(byte code) {
		return keyAt(TARGETS, code);
	}

	public static String toTarget(byte code) {
		return formatFrameTarget(code);
	}

	// ---- data field types ----

	public static byte parseFieldTypeCode(String text) {
		return indexOf(FIELD_TYPES, text);
	}

	public static String formatFieldTypeName(int code) {
		return keyAt(FIELD_TYPES, code);
	}

	// ---- barcodes ----

	public static byte parseBarcodeCode(String text) {
		return indexOf(BARCODES, text);
	}

	public static String formatBarcodeName(byte code) {
		return keyAt(BARCODES, code);
	}

	// ---- position of a barcode's text ----

	public static byte parseVerticalPosition(String text) {
		return indexOf(ANCHORS, text);
	}

	public static String formatVerticalPosition(byte code) {
		return keyAt(ANCHORS, code);
	}

	// ---- move and resize modes ----

	public static byte parseResizeMode(String text) {
		return indexOf(MOVES, text);
	}

	public static String formatResizeMode(byte code) {
		return keyAt(MOVES, code);
	}

	// ---- text direction ----

	public static byte parseDirection(String text) {
		return indexOf(DIRECTIONS, text);
	}

	public static String formatDirection(byte code) {
		return keyAt(DIRECTIONS, code);
	}

	// ---- layout (positioning) ----

	public static byte parseTargetTypeCode(String text) {
		return indexOf(LAYOUTS, text);
	}

	public static String formatTargetTypeName(byte code) {
		return valueAt(LAYOUTS, code);
	}

	/**
	 * Same table and result as parseTargetTypeCode.
	 */
	public static byte parseLayoutCode(String text) {
		return indexOf(LAYOUTS, text);
	}

	/**
	 * The display name of a control type code, as ControlBase names it.
	 */
	public static String formatLayoutName(int type) {
		// Codes 19, 20, 22 to 24, 27, 28, 30 and any other value not listed give null.
		switch (type) {
		case 1: return label.getName();
		case 2: return text.getName();
		case 3: return multText.getName();
		case 4: return checkbox.getName();
		case 5: return radio.getName();
		case 6: return list.getName();
		case 7: return combox.getName();
		case 8: return date.getName();
		case 9: return time.getName();
		case 10: return image.getName();
		case 11: return line.getName();
		case 12: return rectangle.getName();
		case 13: return round.getName();
		case 14: return table.getName();
		case 15: return button.getName();
		case 16: return browse.getName();
		case 17: return superlink.getName();
		case 18: return word.getName();
		case 21: return panel.getName();
		case 25: return row.getName();
		case 26: return cell.getName();
		case 29: return frame.getName();
		case 31: return edf.getName();
		case 32: return ss.getName();
		case 20000: return content.getName();
		default: return null;
		}
	}

	// ---- page markup ----

	public static byte parseScriptType(String text) {
		return indexOf(MARKUPS, text);
	}

	public static String formatScriptType(byte code) {
		return keyAt(MARKUPS, code);
	}

	// ---- containers ----

	public static byte parseContainerType(String text) {
		return indexOf(CONTAINERS, text);
	}

	public static String formatContainerType(byte code) {
		return keyAt(CONTAINERS, code);
	}

	// ---- components ----

	public static byte parseComponentType(String text) {
		return indexOf(COMPONENTS, text);
	}

	public static String formatComponentType(byte code) {
		return valueAt(COMPONENTS, code);
	}

	// ---- scrolling / showing: auto, yes, no ----

	public static byte parseRenderCode(String text) {
		return indexOf(VISIBILITY, text);
	}

	public static String formatRenderName(byte code) {
		return nameAt(VISIBILITY, code);
	}

	public static String formatRenderValue(byte code) {
		return valueAt(VISIBILITY, code);
	}

	public static byte parseYesNoFlag(String text) {
		// Reads the SIZES table, so the result is the index of sizeNormal or sizeAdaptBorder, with
		// 0 for unknown text.
		return indexOf(SIZES, text);
	}

	public static String formatYesNoFlag(byte code) {
		return valueAt(SIZES, code);
	}

	// ---- orientation: "true" is horizontal ----

	public static byte parseOrientation(String text) {
		return indexOf(ORIENTATIONS, text);
	}

	public static String formatOrientationName(byte code) {
		return nameAt(ORIENTATIONS, code);
	}

	public static boolean parseQmFlag(String text) {
		// True only for text equal to the horizontal entry's value ignoring case; null and
		// anything else mean vertical.
		return orientationHorizontal.getValue().equalsIgnoreCase(text);
	}

	public static String formatQmFlag(boolean horizontal) {
		return horizontal ? orientationHorizontal.getValue() : orientationVertical.getValue();
	}

	// ---- button actions ----

	public static String formatActionName(byte code) {
		return keyAt(ACTIONS, code);
	}

	// ---- graph shape kinds, type codes 11 to 13 ----

	public static int parseSpanCode(String text) {
		// Example: text matching the rectangle entry gives index 1, hence type 12. Unknown text
		// gives 11, the line type.
		return 11 + indexOf(GRAPHS, text);
	}

	public static String formatSpanName(int type) {
		// Type 13 maps to index 2, the round entry. Types below 11 or above 13 give null.
		return valueAt(GRAPHS, type - 11);
	}

	/**
	 * A point written as "x,y".
	 */
	public static Point2D parsePoint(String text) {
		// Needs a comma. Without one, indexOf gives -1 and substring throws; a non-numeric side
		// throws NumberFormatException. Example: "3, 4.5" is trimmed to 3 and 4.5 and gives the
		// point (3.0, 4.5).
		int comma = text.indexOf(',');
		return new Point2D.Float(Float.parseFloat(text.substring(0, comma).trim()),
				Float.parseFloat(text.substring(comma + 1).trim()));
	}

}

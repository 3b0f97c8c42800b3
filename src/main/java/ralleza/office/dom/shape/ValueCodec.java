package ralleza.office.dom.shape;

/**
 * Converts the codes of form-control attributes to and from their text forms.
 */
public class ValueCodec {
	public static String asIs(String text) {
		return text;
	}

	public static String copyText(String text) {
		return text == null ? null : new String(text);
	}

	public static Object formatActionName(byte arg0) {
		return null;
	}

	public static Object formatAlignValue(Object arg0) {
		return null;
	}

	public static Object formatBarcodeName(byte arg0) {
		return null;
	}

	public static Object formatContainerType(byte arg0) {
		return null;
	}

	public static Object formatDatePattern(byte arg0) {
		return null;
	}

	public static Object formatDirection(byte arg0) {
		return null;
	}

	public static Object formatDisplayMode(byte arg0) {
		return null;
	}

	public static Object formatDisplayName(byte arg0) {
		return null;
	}

	public static Object formatFieldTypeName(int arg0) {
		return null;
	}

	/**
	 * Flags are shown as Boolean cells of the property table.
	 */
	public static Boolean formatFlag(boolean flag) {
		return Boolean.valueOf(flag);
	}

	public static Object formatFrameTarget(byte arg0) {
		return null;
	}

	public static Object formatLayoutName(int arg0) {
		return null;
	}

	public static Object formatOrientationName(byte arg0) {
		return null;
	}

	public static Object formatQmFlag(boolean arg0) {
		return null;
	}

	public static Object formatRenderName(byte arg0) {
		return null;
	}

	public static int formatRenderValue(byte arg0) {
		return 0;
	}

	public Object formatResizeMode(byte arg0) {
		return null;
	}

	public static Object formatScriptType(byte arg0) {
		return null;
	}

	public static Object formatSpanName(int arg0) {
		return null;
	}

	public static Object formatStyleName(byte arg0) {
		return null;
	}

	public static Object formatStyleValue(byte arg0) {
		return null;
	}

	public static Object formatTargetTypeName(byte arg0) {
		return null;
	}

	public static Object formatVerticalPosition(byte arg0) {
		return null;
	}

	public static Object formatYesNoFlag(byte arg0) {
		return null;
	}

	public static Object parseAlignCode(String arg0) {
		return null;
	}

	public static Object parseBarcodeCode(String arg0) {
		return null;
	}

	public static Object parseComponentType(String arg0) {
		return null;
	}

	public static Object parseContainerType(String arg0) {
		return null;
	}

	public static Object parseDateFormatCode(String arg0) {
		return null;
	}

	public static Object parseDirection(String arg0) {
		return null;
	}

	public static Object parseDisplayMode(String arg0) {
		return null;
	}

	public static Object parseFieldTypeCode(String arg0) {
		return null;
	}

	public static Boolean parseFlag(String text) {
		return Boolean.valueOf(text);
	}

	public static Object parseFrameTargetCode(String arg0) {
		return null;
	}

	public static Object parseLayoutCode(String arg0) {
		return null;
	}

	public static Object parseOrientation(String arg0) {
		return null;
	}

	public static Object parsePoint(String arg0) {
		return null;
	}

	public static Object parseQmFlag(String arg0) {
		return null;
	}

	public static Object parseRenderCode(String arg0) {
		return null;
	}

	public static Object parseResizeMode(String arg0) {
		return null;
	}

	public static Object parseScriptType(String arg0) {
		return null;
	}

	public static Object parseSpanCode(String arg0) {
		return null;
	}

	public static Object parseStyleCode(String arg0) {
		return null;
	}

	public static Object parseTargetTypeCode(String arg0) {
		return null;
	}

	public static Object parseVerticalPosition(String arg0) {
		return null;
	}

	public static Object parseYesNoFlag(String arg0) {
		return null;
	}

	public static String toAlign(byte arg0) {
		return null;
	}

}

/*
 * Holds shared byte, int and String constants for the document model in one interface with no
 * methods or state, so a class reads them as LayerConstants.NAME or, by implementing the
 * interface, by bare name. The constants sit in groups of related names: layer names in English
 * and Chinese, fit and view modes, element names, position codes, highlight modes, scopes, action
 * names, mark types and mark styles. Several values repeat under different names (BYTE_ONE,
 * BYTE_ONE_ALT and BYTE_CODE_ONE are all 1), so a plain number cannot show which group it came
 * from.
 */
package ralleza.office.dom.model;

/**
 * 功能：文档元素相关常量定义。
 * 
 */
public interface LayerConstants {

	/**
	 * Declared as byte so they can be passed straight to byte parameters such as
	 * LayerProperties.setUnitValue; Java allows no implicit narrowing in a method call, so an int
	 * constant would need a cast there.
	 */
	public final static byte BYTE_ZERO = 0;

	public final static byte BYTE_ONE = 1;

	public final static byte BYTE_TWO = 2;

	public final static byte BYTE_THREE = 3;

	public final static byte BYTE_FOUR = 4;

	public final static byte BYTE_FIVE = 5;

	public final static byte BYTE_SIX = 6;

	/**
	 * The stored value is "ORIGN", so code matching this mode must compare against the constant
	 * rather than a retyped word.
	 */
	public final static String ORIGIN_MODE = "ORIGN";

	public final static String FIT_HORIZONTAL = "FitH";

	public final static String FIT_VERTICAL = "FitV";

	public final static String FIT_RECT = "FitR";

	public final static String FIXED_MODE = "FIXED";

	public final static String XYZ_MODE = "XYZ";

	public final static String FIT_MODE = "Fit";

	public final static byte BYTE_ONE_ALT = 1;

	public final static byte BYTE_TWO_ALT = 2;

	public final static byte BYTE_THREE_ALT = 3;

	public final static byte BYTE_FOUR_ALT = 4;

	public final static byte BYTE_FIVE_ALT = 5;

	/**
	 * BODY_NAME equals the default that LayerProperties.getLayerNameValue returns, so a layer with
	 * no stored name reads back as this value.
	 */
	public final static String BACKGROUND_NAME = "Background";

	public final static String BODY_NAME = "Body";

	public final static String FOREGROUND_NAME = "Foreground";

	public final static String FORM_NAME = "Form";

	public final static String ANNOTATION_NAME = "Annotation";

	/**
	 * Chinese labels listed in the same order as the English names above.
	 */
	public final static String BACKGROUND_LAYER_NAME = "背景层";

	public final static String BODY_LAYER_NAME = "正文层";

	public final static String FOREGROUND_LAYER_NAME = "前景层";

	public final static String FORM_LAYER_NAME = "表单层";

	public final static String ANNOTATION_LAYER_NAME = "注释层2";

	/**
	 * Besides 1 to 4 these codes include 10, 20, 30 and 100; Layer.getKind returns 20, the same
	 * value as BYTE_CODE_TWENTY.
	 */
	public final static byte BYTE_CODE_ONE = 1;

	public final static byte BYTE_CODE_TWO = 2;

	public final static byte BYTE_CODE_THREE = 3;

	public final static byte BYTE_CODE_FOUR = 4;

	/**
	 * BYTE_CODE_FOUR_ALT repeats 4, so a switch cannot list it and BYTE_CODE_FOUR as separate
	 * cases, because Java rejects duplicate case labels.
	 */
	public final static byte BYTE_CODE_FOUR_ALT = 4;

	public final static byte BYTE_CODE_TEN = 10;

	public final static byte BYTE_CODE_TWENTY = 20;

	public final static byte BYTE_CODE_THIRTY = 30;

	public final static byte BYTE_CODE_HUNDRED = 100;

	public final static String TEXT_NAME = "文本";

	public final static String GRAPHIC_NAME = "图形";

	public final static String IMAGE_NAME = "图像";

	public final static String REFERENCE_ELEMENT_NAME = "引用图元";

	public final static String PAGE_BLOCK_NAME = "页面块";

	public final static String LAYER_NAME = "图层";

	public final static String PAGE_NAME = "页面";

	public final static String DOCUMENT_NAME = "文档";
	
	public final static int INDEX_0 = 0;
	
	public final static int INDEX_1 = 1;
	
	public final static int INDEX_2 = 2;
	
	public final static int INDEX_3 = 3;
	
	public final static int INDEX_4 = 4;
	
	public final static int INDEX_5 = 5;
	
	public final static int INDEX_6 = 6;
	
	public final static int INDEX_7 = 7;
	
	public final static int INDEX_8 = 8;
	
	public final static int INDEX_9 = 9;
	
	public final static int INDEX_10 = 10;

	public final static String ME_POSITION = "ME";

	public final static String MX_POSITION = "MX";

	public final static String LMD_POSITION = "LMD";

	public final static String LMU_POSITION = "LMU";

	public final static String RMD_POSITION = "RMD";

	public final static String RMU_POSITION = "RMU";

	public final static String FO_POSITION = "FO";

	public final static String FL_POSITION = "FL";

	public final static String DO_POSITION = "DO";

	public final static String PO_POSITION = "PO";

	public final static String CLICK_ACTION = "CLICK";

	public static final int ENUM_ZERO = 0;

	public static final int ENUM_ONE = 1;

	public static final int ENUM_TWO = 2;

	/**
	 * 突出显示方式：无效果
	 */
	public static final String NONE_VALUE = "None";
	/**
	 * 突出显示方式：反显内容
	 */
	public static final String INVERT_CONTENT = "InvertContent";
	/**
	 * 突出显示方式：反显边框
	 */
	public static final String INVERT_BORDER = "InvertBorder";

	public static final int CODE_ZERO = 0;

	public static final int CODE_ONE = 1;

	public static final int CODE_TWO = 2;

	public static final String PAGE_SCOPE = "page";

	public static final String PARENT_SCOPE = "parent";

	public static final String SIBLING_SCOPE = "sibling";

	public static final int MODE_ZERO = 0;

	public static final int MODE_ONE = 1;

	public static final String BACKGROUND_ROLE = "Background";

	public static final String FOREGROUND_ROLE = "Foreground";

	public static final int OPTION_ZERO = 0;

	public static final int OPTION_ONE = 1;

	public static final int OPTION_TWO = 2;

	public static final int OPTION_THREE = 3;

	public static final int OPTION_FOUR = 4;

	public static final int OPTION_FIVE = 5;

	public static final int OPTION_SIX = 6;

	/**
	 * Action names are case-sensitive; "Goto", "GotoR" and "GotoE" share a prefix, so a test such
	 * as startsWith("Goto") matches all three and only an exact equals tells them apart.
	 */
	public static final String GOTO_ACTION = "Goto";

	public static final String GOTO_R_ACTION = "GotoR";

	public static final String URI_ACTION = "URI";

	public static final String SOUND_ACTION = "Sound";

	public static final String MOVIE_ACTION = "Movie";

	public static final String LAUNCH_ACTION = "Launch";

	public static final String GOTO_E_ACTION = "GotoE";

	public static final int KIND_ZERO = 0;

	public static final int KIND_ONE = 1;

	public static final int KIND_TWO = 2;

	public static final int KIND_THREE = 3;

	public static final int KIND_FOUR = 4;

	public static final String HIGHLIGHT_TYPE = "Highlight";

	public static final String STAMP_TYPE = "Stamp";

	public static final String LINK_TYPE = "Link";

	public static final String PATH_TYPE = "Path";

	public static final String WATERMARK_TYPE = "Watermark";

	/**
	 * The PART codes start at 1, unlike the KIND, OPTION and CODE groups, which start at 0.
	 */
	public static final int PART_ONE = 1;

	public static final int PART_TWO = 2;

	public static final int PART_THREE = 3;

	public static final int PART_FOUR = 4;

	public static final int PART_FIVE = 5;

	public static final int PART_SIX = 6;

	public static final String CHECK_STYLE = "Check";

	public static final String CYCLE_STYLE = "Cycle";

	public static final String CROSS_STYLE = "ross";

	public static final String DIAMOND_STYLE = "Diamond";

	public static final String SQUARE_STYLE = "Square";

	public static final String STAR_STYLE = "Star";

}

/*
 * Defines the int attribute keys and the default values that the chart attribute sets read and
 * write through AttributeSet. ChartLayoutProperties and ChartSeriesProperties implement this
 * interface, look a value up by its KEY constant, and fall back to the DEFAULT constant paired
 * with that key when nothing is stored. Their isValid switches also compare stored values against
 * these defaults. ChartFactory uses DEFAULT_1 directly as a series type. A few aliases near the
 * end give several of the shared style defaults a second name.
 */
package ralleza.office.dom.chart;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.LineStyle;

/**
 * Attribute keys and default values shared by the chart attribute sets.
 */
public interface ChartAttributes {
	/**
	 * Every KEY is a compile-time int constant, so classes that use one as a switch case label get
	 * the value inlined. After changing a key, those classes must be recompiled too. KEY_0 is the
	 * base 0x30100000 that the other keys build on.
	 */
	public final static int KEY_0 = 0x30100000;
	/**
	 * KEY_1 has the same value as KEY_161, and KEY_2 and KEY_3 repeat KEY_157 and KEY_158. An
	 * Integer-keyed lookup treats each pair as one attribute, and no single switch can list both
	 * members of a pair as case labels.
	 */
	public final static int KEY_1 = 0x3010009e;
	public final static int KEY_2 = 0x3010009a;
	public final static int KEY_3 = 0x3010009b;
	/**
	 * From KEY_4 on, each key is the base plus its index minus three. For example, KEY_4 =
	 * 0x30100000 + 1 and KEY_17 = 0x30100000 + 14 = 0x3010000e.
	 */
	public final static int KEY_4 = 0x30100001;
	public final static int KEY_5 = 0x30100002;
	public final static int KEY_6 = 0x30100003;
	public final static int KEY_7 = 0x30100004;
	public final static int KEY_8 = 0x30100005;
	public final static int KEY_9 = 0x30100006;
	public final static int KEY_10 = 0x30100007;
	public final static int KEY_11 = 0x30100008;
	public final static int KEY_12 = 0x30100009;
	public final static int KEY_13 = 0x3010000a;
	public final static int KEY_14 = 0x3010000b;
	public final static int KEY_15 = 0x3010000c;
	public final static int KEY_16 = 0x3010000d;
	/**
	 * KEY_17 through KEY_22 are the six consecutive keys ChartLayoutProperties uses. Its
	 * acceptsKey checks only the numeric range, so renumbering these keys changes which keys that
	 * set accepts.
	 */
	public final static int KEY_17 = 0x3010000e;
	public final static int KEY_18 = 0x3010000f;
	public final static int KEY_19 = 0x30100010;
	public final static int KEY_20 = 0x30100011;
	public final static int KEY_21 = 0x30100012;
	public final static int KEY_22 = 0x30100013;
	public final static int KEY_23 = 0x30100014;
	public final static int KEY_24 = 0x30100015;
	public final static int KEY_25 = 0x30100016;
	public final static int KEY_26 = 0x30100017;
	public final static int KEY_27 = 0x30100018;
	public final static int KEY_28 = 0x30100019;
	public final static int KEY_29 = 0x3010001a;
	public final static int KEY_30 = 0x3010001b;
	public final static int KEY_31 = 0x3010001c;
	public final static int KEY_32 = 0x3010001d;
	public final static int KEY_33 = 0x3010001e;
	public final static int KEY_34 = 0x3010001f;
	public final static int KEY_35 = 0x30100020;
	public final static int KEY_36 = 0x30100021;
	public final static int KEY_37 = 0x30100022;
	public final static int KEY_38 = 0x30100023;
	public final static int KEY_39 = 0x30100024;
	public final static int KEY_40 = 0x30100025;
	public final static int KEY_41 = 0x30100026;
	public final static int KEY_42 = 0x30100027;
	public final static int KEY_43 = 0x30100028;
	public final static int KEY_44 = 0x30100029;
	public final static int KEY_45 = 0x3010002a;
	public final static int KEY_46 = 0x3010002b;
	public final static int KEY_47 = 0x3010002c;
	public final static int KEY_48 = 0x3010002d;
	public final static int KEY_49 = 0x3010002e;
	public final static int KEY_50 = 0x3010002f;
	public final static int KEY_51 = 0x30100030;
	public final static int KEY_52 = 0x30100031;
	public final static int KEY_53 = 0x30100032;
	public final static int KEY_54 = 0x30100033;
	public final static int KEY_55 = 0x30100034;
	public final static int KEY_56 = 0x30100035;
	public final static int KEY_57 = 0x30100036;
	public final static int KEY_58 = 0x30100037;
	public final static int KEY_59 = 0x30100038;
	public final static int KEY_60 = 0x30100039;
	public final static int KEY_61 = 0x3010003a;
	public final static int KEY_62 = 0x3010003b;
	public final static int KEY_63 = 0x3010003c;
	public final static int KEY_64 = 0x3010003d;
	public final static int KEY_65 = 0x3010003e;
	public final static int KEY_66 = 0x3010003f;
	public final static int KEY_67 = 0x30100040;
	public final static int KEY_68 = 0x30100041;
	public final static int KEY_69 = 0x30100042;
	public final static int KEY_70 = 0x30100043;
	public final static int KEY_71 = 0x30100044;
	public final static int KEY_72 = 0x30100045;
	public final static int KEY_73 = 0x30100046;
	public final static int KEY_74 = 0x30100047;
	public final static int KEY_75 = 0x30100048;
	public final static int KEY_76 = 0x30100049;
	public final static int KEY_77 = 0x3010004a;
	public final static int KEY_78 = 0x3010004b;
	public final static int KEY_79 = 0x3010004c;
	public final static int KEY_80 = 0x3010004d;
	public final static int KEY_81 = 0x3010004e;
	public final static int KEY_82 = 0x3010004f;
	public final static int KEY_83 = 0x30100050;
	public final static int KEY_84 = 0x30100051;
	public final static int KEY_85 = 0x30100052;
	public final static int KEY_86 = 0x30100053;
	public final static int KEY_87 = 0x30100054;
	public final static int KEY_88 = 0x30100055;
	public final static int KEY_89 = 0x30100056;
	public final static int KEY_90 = 0x30100057;
	public final static int KEY_91 = 0x30100058;
	public final static int KEY_92 = 0x30100059;
	public final static int KEY_93 = 0x3010005a;
	public final static int KEY_94 = 0x3010005b;
	public final static int KEY_95 = 0x3010005c;
	public final static int KEY_96 = 0x3010005d;
	public final static int KEY_97 = 0x3010005e;
	public final static int KEY_98 = 0x3010005f;
	public final static int KEY_99 = 0x30100060;
	public final static int KEY_100 = 0x30100061;
	public final static int KEY_101 = 0x30100062;
	public final static int KEY_102 = 0x30100063;
	public final static int KEY_103 = 0x30100064;
	public final static int KEY_104 = 0x30100065;
	public final static int KEY_105 = 0x30100066;
	public final static int KEY_106 = 0x30100067;
	public final static int KEY_107 = 0x30100068;
	public final static int KEY_108 = 0x30100069;
	public final static int KEY_109 = 0x3010006a;
	public final static int KEY_110 = 0x3010006b;
	public final static int KEY_111 = 0x3010006c;
	public final static int KEY_112 = 0x3010006d;
	public final static int KEY_113 = 0x3010006e;
	public final static int KEY_114 = 0x3010006f;
	public final static int KEY_115 = 0x30100070;
	public final static int KEY_116 = 0x30100071;
	public final static int KEY_117 = 0x30100072;
	public final static int KEY_118 = 0x30100073;
	public final static int KEY_119 = 0x30100074;
	public final static int KEY_120 = 0x30100075;
	public final static int KEY_121 = 0x30100076;
	public final static int KEY_122 = 0x30100077;
	public final static int KEY_123 = 0x30100078;
	/**
	 * KEY_124 through KEY_132 (0x30100079 to 0x30100081) are the nine consecutive keys
	 * ChartSeriesProperties uses, and it also accepts them by a range test.
	 */
	public final static int KEY_124 = 0x30100079;
	public final static int KEY_125 = 0x3010007a;
	public final static int KEY_126 = 0x3010007b;
	public final static int KEY_127 = 0x3010007c;
	public final static int KEY_128 = 0x3010007d;
	public final static int KEY_129 = 0x3010007e;
	public final static int KEY_130 = 0x3010007f;
	public final static int KEY_131 = 0x30100080;
	public final static int KEY_132 = 0x30100081;
	public final static int KEY_133 = 0x30100082;
	public final static int KEY_134 = 0x30100083;
	public final static int KEY_135 = 0x30100084;
	public final static int KEY_136 = 0x30100085;
	public final static int KEY_137 = 0x30100086;
	public final static int KEY_138 = 0x30100087;
	public final static int KEY_139 = 0x30100088;
	public final static int KEY_140 = 0x30100089;
	public final static int KEY_141 = 0x3010008a;
	public final static int KEY_142 = 0x3010008b;
	public final static int KEY_143 = 0x3010008c;
	public final static int KEY_144 = 0x3010008d;
	public final static int KEY_145 = 0x3010008e;
	public final static int KEY_146 = 0x3010008f;
	public final static int KEY_147 = 0x30100090;
	public final static int KEY_148 = 0x30100091;
	public final static int KEY_149 = 0x30100092;
	public final static int KEY_150 = 0x30100093;
	public final static int KEY_151 = 0x30100094;
	public final static int KEY_152 = 0x30100095;
	public final static int KEY_153 = 0x30100096;
	public final static int KEY_154 = 0x30100097;
	public final static int KEY_155 = 0x30100098;
	public final static int KEY_156 = 0x30100099;
	public final static int KEY_157 = 0x3010009a;
	public final static int KEY_158 = 0x3010009b;
	public final static int KEY_159 = 0x3010009c;
	public final static int KEY_160 = 0x3010009d;
	/**
	 * KEY_161 is the highest key here, so 0x3010009f is the next unused value after it. 0x3010009a
	 * through 0x3010009e are already taken, including by KEY_1 to KEY_3.
	 */
	public final static int KEY_161 = 0x3010009e;

	/**
	 * Primitive and String defaults are compile-time constants and are inlined into the classes
	 * that read them. The LineStyle, FillStyle and SpreadsheetColor defaults are built once, when
	 * the interface is initialized. DEFAULT_1 is the series type ChartFactory passes for its
	 * column sample.
	 */
	public final static String DEFAULT_1 = "column";
	public final static String DEFAULT_2 = "column_clustered";
	public final static float DEFAULT_3 = 480.0f;
	public final static float DEFAULT_4 = 266.0f;
	public final static float DEFAULT_5 = 0.0f;
	public final static float DEFAULT_6 = 0.0f;
	public final static byte DEFAULT_7 = 1;
	public final static String DEFAULT_8 = "Times New Roman";  // $NON-NLS$ 
	 /** 宋体 */
	public final static String DEFAULT_9 = "\u5b8b\u4f53"; 
	public final static float DEFAULT_10 = 12.0f; 
	/**
	 * Getters return these object defaults as they are when no value is stored. Every attribute
	 * set without its own value therefore hands out the same instance.
	 */
	public final static SpreadsheetColor DEFAULT_11 = SpreadsheetColor.BLACK;
	public final static boolean DEFAULT_12 = false;
	public final static boolean DEFAULT_13 = false;
	public final static LineStyle DEFAULT_14 = LineStyle.createThin(); 
	public final static FillStyle DEFAULT_15 = FillStyle.DEFAULT_FILL; 
	/**
	 * DEFAULT_16 to DEFAULT_21 pair in order with KEY_17 to KEY_22 in ChartLayoutProperties.
	 * ChartFactory's 387, 236, 15 and 15 for the column, bar and line samples equal these four
	 * floats exactly.
	 */
	public final static float DEFAULT_16 = 387.0f;
	public final static float DEFAULT_17 = 236.0f;
	public final static float DEFAULT_18 = 15.0f;
	public final static float DEFAULT_19 = 15.0f;
	/**
	 * DEFAULT_20 and DEFAULT_21 are parsed from hex colour strings during interface
	 * initialization. If that parsing threw, the first use of the interface would fail with
	 * ExceptionInInitializerError.
	 */
	public final static LineStyle DEFAULT_20 = LineStyle.create( 
			(byte)2, (byte)1, 1.0f, SpreadsheetColor.fromHexString("#808080")); 
	public final static FillStyle DEFAULT_21 = FillStyle.ofColor(
			SpreadsheetColor.fromHexString("#c0c0c0"));
	public final static byte DEFAULT_22 = 2; 
	public final static byte DEFAULT_23 = 0;
	public final static byte DEFAULT_24 = 3; 
	public final static LineStyle DEFAULT_25 = LineStyle.createThin();
	public final static boolean DEFAULT_26 = true;
	public final static byte DEFAULT_27 = 11; 
	public final static String DEFAULT_28 = ""; 
	public final static float DEFAULT_29 = -1e-06f; 
	public final static float DEFAULT_30 = -1e-06f; 
	public final static float DEFAULT_31 = 0.0f; 
	public final static float DEFAULT_32 = 0.0f; 
	public final static float DEFAULT_33 = 0.0f; 
	public final static byte DEFAULT_34 = 0; 
	public final static boolean DEFAULT_35 = true; 
	public final static boolean DEFAULT_36 = false; 
	public final static boolean DEFAULT_37 = false; 
	public final static int DEFAULT_38 = 1;
	public final static int DEFAULT_39 = 1;
	public final static int DEFAULT_40 = 1;
	public final static boolean DEFAULT_41 = false;
	public final static byte DEFAULT_42 = 1;
	public final static int DEFAULT_43 = 0; 
	public final static int DEFAULT_44 = 0; 
	public final static boolean DEFAULT_45 = true; 
	public final static boolean DEFAULT_46 = true; 
	public final static boolean DEFAULT_47 = true; 
	public final static boolean DEFAULT_48 = true; 
	public final static boolean DEFAULT_49 = true; 
	public final static float DEFAULT_50 = 0.0f; 
	public final static float DEFAULT_51 = 0.0f; 
	public final static float DEFAULT_52 = 0.0f; 
	public final static float DEFAULT_53 = 0.0f; 
	public final static byte DEFAULT_54 = 4; 
	public final static LineStyle DEFAULT_55 = LineStyle.createThin();
	public final static FillStyle DEFAULT_56 = FillStyle.DEFAULT_FILL;
	/**
	 * DEFAULT_57 is the fallback that ChartSeriesProperties.get/setSeparator use for KEY_130. Its
	 * isValid compares KEY_130 against DEFAULT_66 instead. Both are 0 now, so keep the two equal
	 * if either changes.
	 */
	public final static int DEFAULT_57 = 0;
	public final static boolean DEFAULT_58 = true;
	/**
	 * DEFAULT_60 to DEFAULT_68 pair in order with KEY_124 to KEY_132 in
	 * ChartSeriesProperties.isValid. DEFAULT_62 to DEFAULT_67 back the series-label flags and the
	 * separator.
	 */
	public final static LineStyle DEFAULT_59 = LineStyle.createThin();
	public final static LineStyle DEFAULT_60 = LineStyle.createThin();
	public final static FillStyle DEFAULT_61 = FillStyle.DEFAULT_FILL;
	public final static boolean DEFAULT_62 = false;
	public final static boolean DEFAULT_63 = false;
	public final static boolean DEFAULT_64 = false;
	public final static boolean DEFAULT_65 = false;
	public final static int DEFAULT_66 = 0;
	public final static boolean DEFAULT_67 = false;
	/**
	 * ChartSeriesProperties.setSeriesName compares a title to DEFAULT_68 with ==. Any "" literal
	 * is the same interned object, but an empty string built at run time is not.
	 */
	public final static String DEFAULT_68 = ""; 
	public final static int DEFAULT_69 = 0;
	public final static LineStyle DEFAULT_70 = LineStyle.createThin();
	public final static byte DEFAULT_71 = 0; 
	public final static String DEFAULT_72 = ""; 
	public final static byte DEFAULT_73 = 0; 
	public final static String DEFAULT_74 = ""; 
	public final static String DEFAULT_75 = ""; 
	public final static String DEFAULT_76 = ""; 
	/**
	 * DEFAULT_77 holds a string equal to DEFAULT_1. A change to one does not carry over to the
	 * other.
	 */
	public final static String DEFAULT_77 = "column";
	public final static String DEFAULT_78 = "";
	public final static byte DEFAULT_79 = 0;
	public final static float DEFAULT_80 = 0.0f;
	public final static float DEFAULT_81 = 0.0f;
	public final static float DEFAULT_82 = 0.0f;
	public final static float DEFAULT_83 = 0.0f;
	public final static LineStyle DEFAULT_84 = LineStyle.createThin();
	public final static FillStyle DEFAULT_85 = FillStyle.DEFAULT_FILL;
	public final static byte DEFAULT_86 = 1;
	public final static byte DEFAULT_87 = 1;
	public final static int DEFAULT_88 = 0;
	public final static byte DEFAULT_89 = 1;
	public final static int DEFAULT_90 = 0;
	public final static boolean DEFAULT_91 = false;
	public final static boolean DEFAULT_92 = true;

	/**
	 * Names the attribute sets use for the shared colour, line and fill defaults.
	 */
	public final static SpreadsheetColor DEFAULT_COLOR = DEFAULT_11, defaultColor = DEFAULT_11;
	/**
	 * These aliases are further names for the same objects as the numbered defaults they are
	 * assigned from, not copies. Each alias has the type of its declaration: DEFAULT_FILL_COLOR is
	 * a LineStyle, and DEFAULT_NUMBER_FORMAT is a FillStyle.
	 */
	public final static LineStyle DEFAULT_TEXT_BACKGROUND = DEFAULT_14, DEFAULT_LINE_STYLE = DEFAULT_25,
			defaultLineStyle = DEFAULT_25, comparedLineStyle = DEFAULT_25, DEFAULT_LINE_COLOR = DEFAULT_55,
			DEFAULT_FILL_COLOR = DEFAULT_59, COLUMN_DEFAULT_PARENTREF = DEFAULT_70;
	/**
	 * DEFAULT_FILL, defaultFill and comparedFill all name the single DEFAULT_15 object. The last
	 * two refer to DEFAULT_56 and DEFAULT_85.
	 */
	public final static FillStyle DEFAULT_FILL = DEFAULT_15, defaultFill = DEFAULT_15, comparedFill = DEFAULT_15,
			DEFAULT_NUMBER_FORMAT = DEFAULT_56, COLUMN_DEFAULT_DATASOURCE = DEFAULT_85;
}

/*
 * Measures text and classifies characters for layout. Every width, ascent, descent and height
 * query derives a font at size 1000, reads its metrics through a graphics context of the one
 * shared off-screen image, and scales the result by the requested size divided by 1000.
 * Per-character widths and FontMetrics objects are kept in two static weak maps, keyed by strings
 * built from font name and style, so repeated queries skip the AWT calls. The remaining predicates
 * test a char against fixed code ranges or against punctuation tables that the static initialiser
 * picks once per platform.
 */
package office.util;

import app.office.FontConfig;
import ralleza.office.color.FontInfo;
import ralleza.office.env.FontNameTables;
import ralleza.util.SystemTools;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.font.TextHitInfo;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.WeakHashMap;

/*
 * TextMetrics - a grab-bag of text measurement functions
 *
 * This class contains methods for calculating text size, positioning, and
 * other measurements which require access to font metrics.
 */

public class TextMetrics
{
	// off-screen image whose graphics contexts are used for measuring fonts at size 1000
	private static BufferedImage scratchImage = getScratchImage();
	public static final int STYLE_NONE = 0;
	/**
	 * The combined masks below are ORs of single bits. For example, STYLE_BITS_28_30 is 268435456
	 * | 1073741824 = 1342177280, and STYLE_BITS_29_30 is 536870912 + 1073741824 = 1610612736.
	 */
	public static final int STYLE_BIT28 = 268435456;
	public static final int STYLE_BIT25 = 33554432;
	public static final int STYLE_BITS_28_29 = 805306368;
	public static final int STYLE_BIT30 = 1073741824;
	public static final int STYLE_BITS_28_30 = STYLE_BIT28 | STYLE_BIT30;
	public static final int STYLE_BITS_29_30 = 1610612736;
	public static final int STYLE_BITS_28_29_30 = STYLE_BIT28 | STYLE_BITS_29_30;
	public static final int CHAR_TYPE_0 = 0;
	public static final int CHAR_TYPE_1 = 1;
	public static final int CHAR_TYPE_2 = 2;
	public static final int CHAR_TYPE_3 = 3;
	public static final int CHAR_TYPE_4 = 4;
	public static final int CHAR_TYPE_5 = 5;
	public static final int CHAR_TYPE_6 = 6;
	public static final int CHAR_TYPE_7 = 7;
	public static final int CHAR_TYPE_8 = 8;
	/**
	 * Holds the same value 8 as CHAR_TYPE_8, so a switch over these constants cannot use both as
	 * case labels. The sequence goes from 8 straight to CHAR_TYPE_10.
	 */
	public static final int CHAR_TYPE_8_ALT = CHAR_TYPE_8;
	public static final int CHAR_TYPE_10 = 10;
	public static final int CHAR_TYPE_11 = 11;
	public static final int CHAR_TYPE_12 = 12;
	public static final int CHAR_TYPE_13 = 13;
	public static final int CHAR_TYPE_14 = 14;
	public static final int CHAR_TYPE_15 = 15;
	public static final int CHAR_TYPE_16 = 16;
	public static final int CHAR_TYPE_17 = 17;
	public static final int CHAR_TYPE_18 = 18;
	public static final int CHAR_TYPE_19 = 19;
	public static final int CHAR_TYPE_20 = 20;
	public static final int CHAR_TYPE_21 = 21;
	public static final int CHAR_TYPE_22 = 22;
	public static final int CHAR_TYPE_23 = 23;
	public static final int CHAR_TYPE_24 = 24;
	public static final int CHAR_TYPE_25 = 25;
	public static final int CHAR_TYPE_26 = 26;
	public static final int CHAR_TYPE_27 = 27;
	public static final int CHAR_TYPE_28 = 28;
	public static final int CHAR_TYPE_29 = 29;
	public static final int CHAR_TYPE_30 = 30;
	public static final int CHAR_TYPE_31 = 31;
	public static final int CHAR_TYPE_32 = 32;
	public static final int CHAR_TYPE_33 = 33;
	public static final int CHAR_TYPE_34 = 34;
	public static final int CHAR_TYPE_35 = 35;
	public static final int CHAR_TYPE_36 = 36;
	public static final int CHAR_TYPE_37 = 37;
	public static final int CHAR_TYPE_38 = 38;
	public static final int CHAR_TYPE_39 = 39;
	public static final int CHAR_TYPE_40 = 40;
	public static final int CHAR_TYPE_41 = 41;
	public static final int CHAR_TYPE_42 = 42;
	public static final int CHAR_TYPE_43 = 43;
	public static final int CHAR_TYPE_44 = 44;
	public static final int CHAR_TYPE_45 = 45;
	public static final int CHAR_TYPE_46 = 46;
	public static final int CHAR_TYPE_47 = 47;
	public static final int CHAR_TYPE_48 = 48;
	public static final int CHAR_TYPE_49 = 49;
	public static final int CHAR_TYPE_50 = 50;
	public static final int CHAR_TYPE_51 = 51;
	public static final int CHAR_TYPE_52 = 52;
	public static final int CHAR_TYPE_53 = 53;
	public static final int CHAR_TYPE_54 = 54;
	public static final int CHAR_TYPE_55 = 55;
	public static final int CHAR_TYPE_56 = 56;
	public static final int CHAR_TYPE_57 = 57;
	public static final int CHAR_TYPE_58 = 58;
	public static final int CHAR_TYPE_59 = 59;
	public static final int CHAR_TYPE_60 = 60;
	public static final int CHAR_TYPE_61 = 61;
	public static final int CHAR_TYPE_62 = 62;
	public static final int CHAR_TYPE_63 = 63;
	public static final int CHAR_TYPE_64 = 64;
	public static final int CHAR_TYPE_65 = 65;
	public static final int CHAR_TYPE_66 = 66;
	public static final int CHAR_TYPE_67 = 67;
	public static final int CHAR_TYPE_68 = 68;
	public static final int CHAR_TYPE_69 = 69;
	public static final int CHAR_TYPE_70 = 70;
	public static final int CHAR_TYPE_71 = 71;
	public static final int CHAR_TYPE_72 = 72;
	public static final int CHAR_TYPE_73 = 73;
	public static final int CHAR_TYPE_74 = 74;
	public static final int CHAR_TYPE_75 = 75;
	public static final int CHAR_TYPE_76 = 76;
	public static final int CHAR_TYPE_77 = 77;
	public static final int CHAR_TYPE_78 = 78;
	public static final int CHAR_TYPE_79 = 79;
	public static final int CHAR_TYPE_80 = 80;
	public static final int CHAR_TYPE_81 = 81;
	public static final int CHAR_TYPE_82 = 82;
	public static final int CHAR_TYPE_83 = 83;
	public static final int CHAR_TYPE_84 = 84;
	public static final int CHAR_TYPE_85 = 85;
	public static final int CHAR_TYPE_86 = 86;
	public static final int CHAR_TYPE_87 = 87;
	public static final int CHAR_TYPE_88 = 88;
	public static final int CHAR_TYPE_89 = 89;
	public static final int CHAR_TYPE_90 = 90;
	public static final int CHAR_TYPE_91 = 91;
	public static final int CHAR_TYPE_92 = 92;
	public static final int CHAR_TYPE_93 = 93;
	public static final int CHAR_TYPE_94 = 94;
	public static final int CHAR_TYPE_95 = 95;
	public static final int CHAR_TYPE_96 = 96;
	public static final int CHAR_TYPE_97 = 97;
	public static final int CHAR_TYPE_98 = 98;
	public static final int CHAR_TYPE_99 = 99;
	public static final int CHAR_TYPE_100 = 100;
	public static final int CHAR_TYPE_101 = 101;
	public static final int CHAR_TYPE_102 = 102;
	public static final int CHAR_TYPE_103 = 103;
	public static final int CHAR_TYPE_104 = 104;
	public static final int CHAR_TYPE_105 = 105;
	public static final int CHAR_TYPE_106 = 106;
	public static final int CHAR_TYPE_107 = 107;
	public static final int CHAR_TYPE_108 = 108;
	public static final int CHAR_TYPE_109 = 109;
	public static final int CHAR_TYPE_110 = 110;
	public static final int CHAR_TYPE_111 = 111;
	public static final int CHAR_TYPE_112 = 112;
	public static final int CHAR_TYPE_113 = 113;
	public static final int CHAR_TYPE_114 = 114;
	public static final int CHAR_TYPE_115 = 115;
	public static final int CHAR_TYPE_116 = 116;
	public static final int CHAR_TYPE_117 = 117;
	public static final int CHAR_TYPE_118 = 118;
	public static final int CHAR_TYPE_119 = 119;
	public static final int CHAR_TYPE_120 = 120;
	public static final int CHAR_TYPE_121 = 121;
	public static final int CHAR_TYPE_122 = 122;
	public static final int CHAR_TYPE_123 = 123;
	public static final int CHAR_TYPE_124 = 124;
	public static final int CHAR_TYPE_125 = 125;
	public static final int CHAR_TYPE_126 = 126;
	public static final int CHAR_TYPE_127 = 127;
	public static final int CHAR_TYPE_128 = 128;
	public static final int CHAR_TYPE_129 = 129;
	public static final int CHAR_TYPE_130 = 130;
	public static final int CHAR_TYPE_131 = 131;
	public static final int CHAR_TYPE_132 = 132;
	public static final int CHAR_TYPE_133 = 133;
	public static final int CHAR_TYPE_134 = 134;
	public static final int CHAR_TYPE_135 = 135;
	public static final int CHAR_TYPE_136 = 136;
	public static final int CHAR_TYPE_137 = 137;
	public static final int CHAR_TYPE_138 = 138;
	public static final int CHAR_TYPE_139 = 139;
	public static final int CHAR_TYPE_140 = 140;
	public static final int CHAR_TYPE_141 = 141;
	public static final int CHAR_TYPE_142 = 142;
	public static final int CHAR_TYPE_143 = 143;
	public static final int CHAR_TYPE_144 = 144;
	public static final int CHAR_TYPE_145 = 145;
	public static final int CHAR_TYPE_146 = 146;
	public static final int CHAR_TYPE_147 = 147;
	public static final int CHAR_TYPE_148 = 148;
	public static final int CHAR_TYPE_149 = 149;
	public static final int CHAR_TYPE_150 = 150;
	public static final int CHAR_TYPE_151 = 151;
	public static final int CHAR_TYPE_152 = 152;
	public static final int CHAR_TYPE_153 = 153;
	public static final int CHAR_TYPE_154 = 154;
	public static final int CHAR_TYPE_155 = 155;
	public static final int CHAR_TYPE_156 = 156;
	public static final int CHAR_TYPE_157 = 157;
	public static final int CHAR_TYPE_158 = 158;
	public static final int CHAR_TYPE_159 = 159;
	public static final int CHAR_TYPE_160 = 160;
	public static final int CHAR_TYPE_161 = 161;
	public static final int CHAR_TYPE_162 = 162;
	public static final int CHAR_TYPE_163 = 163;
	public static final int CHAR_TYPE_164 = 164;
	public static final int CHAR_TYPE_165 = 165;
	public static final int CHAR_TYPE_166 = 166;
	public static final int CHAR_TYPE_167 = 167;
	public static final int CHAR_TYPE_168 = 168;
	public static final int CHAR_TYPE_169 = 169;
	public static final int CHAR_TYPE_170 = 170;
	public static final int CHAR_TYPE_171 = 171;
	public static final int CHAR_TYPE_172 = 172;
	public static final int CHAR_TYPE_173 = 173;
	public static final int CHAR_TYPE_174 = 174;
	public static final int CHAR_TYPE_175 = 175;
	public static final int CHAR_TYPE_176 = 176;
	public static final int CHAR_TYPE_177 = 177;
	public static final int CHAR_TYPE_178 = 178;
	public static final int CHAR_TYPE_179 = 179;
	public static final int CHAR_TYPE_180 = 180;
	public static final int CHAR_TYPE_181 = 181;
	public static final int CHAR_TYPE_182 = 182;
	public static final int CHAR_TYPE_183 = 183;
	public static final int CHAR_TYPE_184 = 184;
	public static final int CHAR_TYPE_185 = 185;
	public static final int CHAR_TYPE_186 = 186;
	public static final int CHAR_TYPE_187 = 187;
	public static final int CHAR_TYPE_188 = 188;
	public static final int CHAR_TYPE_189 = 189;
	public static final int CHAR_TYPE_190 = 190;
	public static final int CHAR_TYPE_191 = 191;
	public static final int CHAR_TYPE_192 = 192;
	public static final int CHAR_TYPE_193 = 193;
	public static final int CHAR_TYPE_194 = 194;
	public static final int CHAR_TYPE_195 = 195;
	public static final int CHAR_TYPE_196 = 196;
	public static final int CHAR_TYPE_197 = 197;
	/**
	 * Maps font name + numeric style + character (or glyph code) to an Integer width measured at
	 * size 1000. Each key is a freshly built String that nothing else references, so the
	 * WeakHashMap may drop an entry after any garbage collection. A later lookup then measures
	 * again and re-inserts the entry.
	 */
	private static Map charWidthCache = new WeakHashMap();
	/**
	 * Maps a name plus style to the FontMetrics of that font derived at size 1000. The Font
	 * overload of getMetrics keys on Font.getFontName, while the FontConfig overload keys on the
	 * configuration's own name. Where those strings coincide, the two overloads share one entry.
	 */
	private static Map metricsCache = new WeakHashMap();
	public static final char TAB = 9;
	public static final char NEWLINE = 10;
	public static final char CARRIAGE_RETURN = 13;
	public static boolean forceWidthCheck = false;
	/**
	 * isOpeningPunctuation searches this string, not the platform-chosen openingPunctuation array.
	 * Its answer therefore does not depend on the operating system.
	 */
	public static String OPENING_PUNCTUATION = "([{·‘“〈《「『【〔〖（．［｛￡￥<";
	/**
	 * isClosingPunctuation searches this string by substring, independently of the
	 * closingPunctuation array chosen in the static block.
	 */
	public static String CLOSING_PUNCTUATION = "!),.:;?]}\u00a8\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0";
	/**
	 * These are candidate tables: the static initialiser exposes one of each Linux/other pair.
	 * They are not in ascending order, so they must not be passed to containsSorted.
	 */
	private static char[] CLOSING_PUNCTUATION_LINUX = new char[]{33, 37, 41, 44, 46, 58, 59, 63, 93, 125, 8213, 8214, 8217, 8221, 8230, 63, 12289, 12290, 12291, 12293, 12297, 12299, 12301, 12303, 12305, 12309, 65281, 65282, 65285, 65287, 65289, 65292, 65294, 65306, 65307, 65311, 65341, 65344, 65372, 65373, 65374, 65504, 62};
	private static char[] CLOSING_PUNCTUATION_OTHER = new char[]{33, 37, 41, 44, 46, 58, 59, 63, 93, 125, 168, 183, 711, 713, 8213, 8214, 8217, 8221, 8230, 8240, 8758, 12289, 12290, 12291, 12293, 12297, 12299, 12301, 12303, 12305, 12309, 12311, 65281, 65282, 65285, 65287, 65289, 65292, 65294, 65306, 65307, 65311, 65341, 65344, 65372, 65373, 65374, 65504, 62};
	private static char[] OPENING_PUNCTUATION_LINUX = new char[]{40, 91, 123, 8216, 8220, 12296, 12298, 12300, 12302, 12304, 12308, 65288, 65294, 65339, 60};
	private static char[] OPENING_PUNCTUATION_OTHER = new char[]{40, 91, 123, 183, 8216, 8220, 12296, 12298, 12300, 12302, 12304, 12308, 12310, 65288, 65294, 65339, 65371, 65505, 65509, 60};
	/**
	 * Assigned once in the static block. The final modifier only fixes the reference, so callers
	 * can still overwrite elements of the shared array.
	 */
	public static final char[] closingPunctuation;
	public static final char[] openingPunctuation;
	/**
	 * Both quote arrays are in ascending char order, which containsSorted relies on. Keep that
	 * order when adding entries.
	 */
	public static final char[] FULLWIDTH_OPENING_QUOTES;
	public static final char[] FULLWIDTH_CLOSING_QUOTES;

	/**
	 * Runs after the field initialisers above, so both tables of each pair already exist when one
	 * is selected. SystemTools.isLinux is queried separately for each pair.
	 */
	static
	{
		closingPunctuation = SystemTools.isLinux() ? CLOSING_PUNCTUATION_LINUX : CLOSING_PUNCTUATION_OTHER;
		openingPunctuation = SystemTools.isLinux() ? OPENING_PUNCTUATION_LINUX : OPENING_PUNCTUATION_OTHER;
		FULLWIDTH_OPENING_QUOTES = new char[]{'\u2018', '\u201c', '\u3008', '\u300a', '\u300c', '\u300e', '\u3010', '\u3014', '\u3016', '\uff08', '\uff3b', '\uff5b'};
		FULLWIDTH_CLOSING_QUOTES = new char[]{'\u00b7', '\u2019', '\u201d', '\u3001', '\u3002', '\u3009', '\u300b', '\u300d', '\u300f', '\u3011', '\u3015', '\u3017', '\uff01', '\uff07', '\uff09', '\uff0c', '\uff0e', '\uff1a', '\uff1b', '\uff3d', '\uff5d'};
	}

	/**
	 * Accepts the ordinary space plus 8194 and 8195. isEmSpace accepts only the last two, so a
	 * plain space passes this test but fails isEmSpace.
	 */
	public static boolean isSpaceChar(char ch)
	{
		return ch == 32 || ch == 8194 || ch == 8195;
	}

	/** 空白（空格、半角与全角 En/Em 空格） */
	public static boolean isBlank(char ch)
	{
		return isSpaceChar(ch);
	}

	/** 按宽字符（CJK 或全角）排版 */
	public static boolean isWide(char ch)
	{
		return isWideOrCjk(ch);
	}

	public static boolean isEmSpace(char ch)
	{
		return ch == 8194 || ch == 8195;
	}

	public static boolean isIgnorableWithFlags(char ch, int flags)
	{
		// The mask 20 covers the bit values 4 and 16. If either is set, nothing counts as
		// ignorable; otherwise the four listed code points do. For example, with flags 1 the char
		// 160 is ignorable, but with flags 4 it is not.
		if ((flags & 20) == 0)
			return ch == 160 || ch == 26 || ch == 8209 || ch == 7;
		return false;
	}

	public static boolean isControlChar(char ch)
	{
		// The octal escapes are 26, 127 and 160, so this covers 0–25 and 127–159. The char is
		// promoted to float for the first comparison, and an unsigned char always meets that
		// bound.
		return ch >= 0.0F && ch < '\032' || ch >= '\177' && ch < '\240';
	}

	public static boolean isSpecialControl(char ch)
	{
		return ch == 1 || ch == 3 || ch == 4;
	}

	public static boolean isLatinExtended(char ch)
	{
		return ch > 255 && ch <= 511 || ch >= 7680 && ch <= 7935;
	}

	public static boolean isKana(char ch)
	{
		return ch >= 12352 && ch <= 12543;
	}

	public static boolean isThai(char ch)
	{
		return ch >= 3585 && ch <= 3675;
	}

	public static boolean isPrivateUse(char ch)
	{
		return ch >= 57344 && ch <= 63743;
	}

	public static boolean isFullwidthDigit(char ch)
	{
		return ch >= 65296 && ch <= 65305;
	}

	public static boolean isCircledDigit(char ch)
	{
		return ch >= 9312 && ch <= 9371;
	}

	public static boolean isArabicDiacritic(char ch)
	{
		return ch >= 1611 && ch <= 1624;
	}

	public static boolean isQuoteOrDash(char ch)
	{
		return ch == 8220 || ch == 8221 || ch == 8216 || ch == 8217 || ch == 8211 || ch == 8230 || ch == 9642;
	}

	public static char toFullwidthQuote(char ch)
	{
		// Maps 8216, 8217, 8220 and 8221 to 12300, 12301, 12302 and 12303 in that order. Any other
		// char is returned unchanged.
		if (ch == 8216)
			ch = 12300;
		else if (ch == 8217)
			ch = 12301;
		else if (ch == 8220)
			ch = 12302;
		else if (ch == 8221)
			ch = 12303;
		return ch;
	}

	public static boolean isArabicAlef(char ch)
	{
		return ch == 1570 || ch == 1571 || ch == 1573 || ch == 1575;
	}

	public static boolean isIgnorable(char ch)
	{
		// isNeverIgnored returns false for every input, so this method also returns false for
		// every char.
		return isNeverIgnored(ch, false);
	}

	public static boolean isNeverIgnored(char ch, boolean flag)
	{
		return false;
	}

	public static boolean isHebrewOrArabic(char ch)
	{
		return ch > 1424 && ch < 1791;
	}

	public static boolean isAscii(char ch)
	{
		// Covers 0 to 127 inclusive; the 0.0F lower bound is met by every char.
		return ch >= 0.0F && ch <= '\177';
	}

	public static boolean isLatin1Supplement(char ch)
	{
		return ch >= 126 && ch <= 255;
	}

	public static boolean isLatinExtendedA(char ch)
	{
		return ch >= 256 && ch <= 383;
	}

	public static boolean isLatinExtendedAAlt(char ch)
	{
		return ch >= 256 && ch <= 383;
	}

	public static boolean isLatinRange(char ch)
	{
		// The union of 0–127, 126–255 and 256–383 is every char from 0 to 383 inclusive, since the
		// ranges touch or overlap.
		return isAscii(ch) || isLatinExtendedA(ch) || isLatinExtendedAAlt(ch) || isLatin1Supplement(ch);
	}

	public static boolean isDigit(char ch)
	{
		return ch >= '0' && ch <= '9';
	}

	public static boolean isAsciiLetter(char ch)
	{
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static boolean isUpperAscii(char ch)
	{
		return ch >= 'A' && ch <= 'Z';
	}

	public static boolean isLowerAscii(char ch)
	{
		return ch >= 'a' && ch <= 'z';
	}

	public static boolean isCjk(char ch)
	{
		// Four ranges: 19966–40959, 65280–65519, 12288–12351, and 12800–13055 via isEnclosedCjk.
		// The width methods fold every char that passes this test onto one representative
		// character.
		return ch >= 19966 && ch <= 40959 || ch >= 65280 && ch <= 65519 || ch >= 12288 && ch <= 12351 || isEnclosedCjk(ch);
	}

	public static boolean isEnclosedCjk(char ch)
	{
		return ch >= 12800 && ch <= 13055;
	}

	public static boolean isRomanNumeral(char ch)
	{
		return ch >= 8544 && ch <= 8575;
	}

	public static boolean isNumberForm(char ch)
	{
		return isEnclosedAlphanumeric(ch) || isRomanNumeral(ch);
	}

	public static boolean isEnclosedAlphanumeric(char ch)
	{
		return ch >= 9312 && ch <= 9471;
	}

	public static boolean isWideOrCjk(char ch)
	{
		return isCjk(ch) || isWideChar(ch);
	}

	public static boolean isWideChar(char ch)
	{
		return isCjkPunctuation(ch) || ch >= 65281 && ch <= 65374 || containsSorted(FULLWIDTH_OPENING_QUOTES, ch) || containsSorted(FULLWIDTH_CLOSING_QUOTES, ch);
	}

	private static boolean containsSorted(char[] array, char ch)
	{
		boolean result = false;
		if (array != null && ch >= 0.0F)
		{
			int max = array.length - 1;
			int min = 0;
			int mid = max / 2;
			while (max > 0)
			{
				if (ch > array[max] || ch < array[min])
				{
					result = false;
					break;
				}
				if (ch == array[max] || ch == array[min])
				{
					result = true;
					break;
				}
				if (ch == array[mid])
				{
					result = true;
					break;
				}
				if (ch < array[mid])
					max = mid;
				else
					min = mid;
				min++;
				max--;
				mid = (min + max) / 2;
			}
		}
		return result;
	}

	public static boolean isPrintableAscii(char ch)
	{
		boolean result = false;
		// Accepts exactly 32 through 126 inclusive.
		if (ch >= 32 && ch <= 126)
			result = true;
		return result;
	}

	public static boolean isOpeningPunctuation(char ch)
	{
		return OPENING_PUNCTUATION.contains(String.valueOf(ch));
	}

	public static boolean isClosingPunctuation(char ch)
	{
		return CLOSING_PUNCTUATION.contains(String.valueOf(ch));
	}

	public static boolean isNonLatin(char ch)
	{
		return ch > 255;
	}

	public static boolean isCjkPunctuation(char ch)
	{
		return ch >= 12288 && ch <= 12351;
	}

	public static boolean isVerticalForm(char ch)
	{
		return ch >= 65040 && ch <= 65055;
	}

	public static boolean isAsciiPunctuation(char ch)
	{
		// Four ASCII bands: 32–47, 58–64, 91–96 and 123–127. Digits and letters are excluded,
		// while the space and DEL count as punctuation.
		return ch >= 32 && ch <= 47 || ch >= 58 && ch <= 64 || ch >= 91 && ch <= 96 || ch >= 123 && ch <= 127;
	}

	public static boolean isGeneralPunctuation(char ch)
	{
		return ch >= 8192 && ch <= 8303;
	}

	public static boolean isSuperscript(char ch)
	{
		return ch >= 8304 && ch <= 8351;
	}

	public static boolean isCurrencySymbol(char ch)
	{
		return ch >= 8352 && ch <= 8399;
	}

	public static boolean isBidiControl(char ch)
	{
		return ch >= 8206 && ch <= 8207 || ch >= 8234 && ch <= 8235 || ch >= 8298 && ch <= 8299;
	}

	public static boolean isArabicRange(char ch)
	{
		return ch > 1568 && ch < 8207 || ch > 1645 && ch <= 1776 || ch >= 1785 && ch <= 1791;
	}

	/**
	 * Always measures style 0, whatever style the configured font carries. The cache key
	 * concatenates name, style and char; for example, "Serif", 0 and 'A' give "Serif0A".
	 */
	public static float charWidth3(FontConfig fontConfig, float fontSize, char ch)
	{
		String fontName = fontConfig.getFontName();
		int fontStyle = 0;
		// Every CJK char is swapped for one representative character before keying and measuring.
		// All CJK chars therefore share a single cache entry and one width.
		if (isCjk(ch))
			ch = '\u4E2D';
		String cacheKey = fontName + fontStyle + ch;
		Integer widthObj = (Integer) charWidthCache.get(cacheKey);
		int width;
		if (widthObj != null)
			width = widthObj.intValue();
		else
		{
			FontMetrics fm = getMetrics(fontConfig, fontStyle);
			width = fm.charWidth(ch);
			charWidthCache.put(cacheKey, width);
		}
		// Metrics are taken at size 1000. For example, a cached width of 600 at fontSize 12 gives
		// 600 * 12 / 1000 = 7.2.
		return (float) width * fontSize / 1000F;
	}

	/**
	 * fontStyle uses the java.awt.Font bits, 1 for bold and 2 for italic, as charWidthWithFlags
	 * builds them. The style is part of the cache key, so bold and plain widths are stored
	 * separately.
	 */
	public static float charWidthWithStyle(FontConfig fontConfig, int fontStyle, float fontSize, char ch)
	{
		String fontName = fontConfig.getFontName();
		if (isCjk(ch))
			ch = '\u4E2D';
		// A space is measured as the letter 'a', so spaces here get the width of 'a' rather than
		// the font's space advance. charWidth3 and charWidth2 do not substitute.
		if (ch == ' ')
			ch = 'a';
		String cacheKey = fontName + fontStyle + ch;
		Integer widthObj = (Integer) charWidthCache.get(cacheKey);
		int width;
		if (widthObj != null)
			width = widthObj.intValue();
		else
		{
			FontMetrics fm = getMetrics(fontConfig, fontStyle);
			width = fm.charWidth(ch);
			charWidthCache.put(cacheKey, width);
		}
		return (float) width * fontSize / 1000F;
	}

	public static float charWidthWithFlags(FontConfig fontConfig, boolean bold, boolean italic, float fontSize, char ch)
	{
		int fontStyle = 0;
		if (bold)
			fontStyle |= 1;
		if (italic)
			fontStyle |= 2;
		return charWidthWithStyle(fontConfig, fontStyle, fontSize, ch);
	}

	/**
	 * Family, style and size come from the FontInfo. Metrics are fetched through
	 * getMetrics(FontInfo), and the result is scaled by the FontInfo size.
	 */
	public static float charWidth2(FontInfo fontInfo, char ch)
	{
		String fontName = fontInfo.getFamily();
		int fontStyle = fontInfo.getStyle();
		if (isCjk(ch))
			ch = '\u4E2D';
		String cacheKey = fontName + fontStyle + ch;
		Integer widthObj = (Integer) charWidthCache.get(cacheKey);
		int width;
		if (widthObj != null)
			width = widthObj.intValue();
		else
		{
			FontMetrics fm = getMetrics(fontInfo);
			width = fm.charWidth(ch);
			charWidthCache.put(cacheKey, width);
		}
		return (float) width * fontInfo.getSize() / 1000F;
	}

	/**
	 * Treats styleOrGlyph as a glyph code, not a char. It builds a one-glyph GlyphVector at size
	 * 1000 and takes the rounded width of the visual ink bounds, not the advance, so side bearings
	 * are excluded. The result shares charWidthCache with the char widths.
	 */
	public static float glyphWidth(FontInfo fontInfo, int styleOrGlyph)
	{
		int width = 0;
		String fontName = fontInfo.getFamily();
		int fontStyle = fontInfo.getStyle();
		String cacheKey = (new StringBuilder()).append(fontName).append(fontStyle).append(styleOrGlyph).toString();
		Integer widthObj = (Integer) charWidthCache.get(cacheKey);
		if (widthObj != null)
			width = widthObj.intValue();
		else
		{
			Graphics2D g = (Graphics2D) scratchImage.getGraphics();
			java.awt.Font f = fontInfo.getFamilyObject().getFont();
			f = f.deriveFont(fontStyle, 1000F);
			GlyphVector gv = f.createGlyphVector(g.getFontRenderContext(), new int[]
			{
				styleOrGlyph
			});
			width = (int) Math.round(gv.getVisualBounds().getWidth());
			charWidthCache.put(cacheKey, width);
		}
		return (float) width * fontInfo.getSize() / 1000F;
	}

	public static float textWidth(FontInfo fontInfo, char text[])
	{
		// Sums per-character widths from charWidth2, so no kerning or ligatures apply. A null
		// array returns -1 and an empty array returns 0, which lets callers tell the two apart.
		float width = -1F;
		if (text == null)
			return width;
		width = 0F;
		for (int i = 0; i < text.length; i++)
			width += charWidth2(fontInfo, text[i]);

		return width;
	}

	public static float textWidth(FontConfig fontConfig, float fontSize, char text[])
	{
		// Same summing rule via charWidth3, so every character is measured in style 0 regardless
		// of the config.
		float width = -1F;
		if (text == null)
			return width;
		width = 0F;
		for (int i = 0; i < text.length; i++)
			width += charWidth3(fontConfig, fontSize, text[i]);

		return width;
	}

	/**
	 * Keys on face name and style only. f is rederived at size 1000 keeping its style, so fonts
	 * that differ only in size share one entry.
	 */
	public static FontMetrics getMetrics(java.awt.Font f)
	{
		FontMetrics fm = null;
		String fontName = f.getFontName();
		int fontStyle = f.getStyle();
		String cacheKey = fontName + fontStyle;
		fm = (FontMetrics) metricsCache.get(cacheKey);
		if (fm == null)
		{
			Graphics2D g = (Graphics2D) scratchImage.getGraphics();
			fm = g.getFontMetrics(f.deriveFont(1000F));
			metricsCache.put(cacheKey, fm);
		}
		return fm;
	}

	public static FontMetrics getMetrics(FontInfo fontInfo)
	{
		return getMetrics(fontInfo.getFamilyObject(), fontInfo.getStyle());
	}

	/**
	 * deriveFont(style, size) replaces whatever style the configured font has with fontStyle. The
	 * style therefore decides both the cache key and the measured font.
	 */
	public static FontMetrics getMetrics(FontConfig fontConfig, int fontStyle)
	{
		FontMetrics fm = null;
		String fontName = fontConfig.getFontName();
		String cacheKey = fontName + fontStyle;
		fm = (FontMetrics) metricsCache.get(cacheKey);
		if (fm == null)
		{
			Graphics2D g = (Graphics2D) scratchImage.getGraphics();
			fm = g.getFontMetrics(fontConfig.getFont().deriveFont(fontStyle, 1000F));
			metricsCache.put(cacheKey, fm);
		}
		return fm;
	}

	/**
	 * Measures the whole string with FontMetrics.stringWidth at size 1000 and scales by the
	 * FontInfo size. CJK chars are not folded here, so the result can differ from textWidth. Null
	 * text returns -1.
	 */
	public static float stringWidth2(FontInfo fontInfo, String text)
	{
		float width = -1F;
		if (text == null)
			return width;
		textWidth(fontInfo, text.toCharArray());
		FontMetrics fm = getMetrics(fontInfo);
		return (float) fm.stringWidth(text) * fontInfo.getSize() / 1000F;
	}

	/**
	 * Always uses style-0 metrics, scaled by fontSize. Null text returns -1.
	 */
	public static float stringWidth3(FontConfig fontConfig, float fontSize, String text)
	{
		float width = -1F;
		if (text == null)
			return width;
		textWidth(fontConfig, fontSize, text.toCharArray());
		FontMetrics fm = getMetrics(fontConfig, 0);
		return (float) fm.stringWidth(text) * fontSize / 1000F;
	}

	/**
	 * Also runs while scratchImage's own initialiser executes, when the field is still null. That
	 * first call creates the 2-by-3 image of type 1 (BufferedImage.TYPE_INT_RGB), and every later
	 * call returns the same instance. Only the FontRenderContext of its graphics contexts matters
	 * to measuring.
	 */
	private static BufferedImage getScratchImage()
	{
		if (scratchImage == null)
			scratchImage = new BufferedImage(2, 3, 1);
		return scratchImage;
	}

	/**
	 * Lays the text out at f's own size and shifts the outline down by the ascent, so the top of
	 * the ascent sits at y 0 instead of the baseline. setFont has to precede getFontMetrics(),
	 * because that call reads the context's current font.
	 */
	public static Shape textOutline(java.awt.Font f, String text)
	{
		Graphics2D scratchG = getScratchImage().createGraphics();
		TextLayout layout = new TextLayout(text, f, scratchG.getFontRenderContext());
		scratchG.setFont(f);
		Shape shape = layout.getOutline(AffineTransform.getTranslateInstance(0.0D, scratchG.getFontMetrics().getAscent()));
		return shape;
	}

	/**
	 * Returns null for a null config or for null or empty text. A weight above 450 adds bold, so
	 * 400 stays plain while 500 and 700 are bold. Entry i is the x of the leading-edge caret of
	 * character i, laid out at size 1000 and scaled to fontSize. For example, a caret at 1200 with
	 * fontSize 10 gives 12.
	 */
	public static float[] charPositions(FontConfig fontConfig, int fontWeight, boolean italic, String text, float fontSize)
	{
		if (fontConfig == null)
			return null;
		if (text == null || text.length() == 0)
			return null;
		Graphics2D scratchG = getScratchImage().createGraphics();
		int fontStyle = 0;
		if (italic)
			fontStyle |= 2;
		if (fontWeight > 450)
			fontStyle |= 1;
		java.awt.Font f = fontConfig.getFont();
		f = f.deriveFont(fontStyle, 1000F);
		TextLayout layout = new TextLayout(text, f, scratchG.getFontRenderContext());
		float positions[] = new float[layout.getCharacterCount()];
		for (int i = 0; i < layout.getCharacterCount(); i++)
		{
			float hit[] = layout.getCaretInfo(TextHitInfo.leading(i));
			hit[0] *= fontSize;
			positions[i] = hit[0] / 1000F;
		}

		return positions;
	}

	/**
	 * Uses the FontInfo font at its own size with the baseline on y 0, so ascenders get negative y
	 * values. The setFont call does not affect the outline.
	 */
	public static Shape textOutline(FontInfo fontInfo, String text)
	{
		Graphics2D scratchG = getScratchImage().createGraphics();
		TextLayout layout = new TextLayout(text, fontInfo.getFont(), scratchG.getFontRenderContext());
		scratchG.setFont(fontInfo.getFont());
		return layout.getOutline(AffineTransform.getTranslateInstance(0.0D, 0.0D));
	}

	/**
	 * Same as the FontInfo textOutline, except the baseline is moved down to y = baseline.
	 */
	public static Shape textOutlineAtBaseline(FontInfo fontInfo, String text, float baseline)
	{
		Graphics2D scratchG = getScratchImage().createGraphics();
		TextLayout layout = new TextLayout(text, fontInfo.getFont(), scratchG.getFontRenderContext());
		scratchG.setFont(fontInfo.getFont());
		return layout.getOutline(AffineTransform.getTranslateInstance(0.0D, baseline));
	}

	/**
	 * The outline of one glyph code, at the FontInfo font size, with its origin on the baseline at
	 * 0,0.
	 */
	public static Shape glyphOutline(FontInfo fontInfo, int styleOrGlyph)
	{
		Graphics2D scratchG = getScratchImage().createGraphics();
		GlyphVector v = fontInfo.getFont().createGlyphVector(scratchG.getFontRenderContext(), new int[]
		{
			styleOrGlyph
		});
		return v.getOutline(0.0F, 0.0F);
	}

	public static int getAscent2(FontInfo fontInfo)
	{
		FontMetrics fm = getMetrics(fontInfo);
		// The ascent at size 1000 is scaled and then truncated toward zero by the int cast. For
		// example, 891 at size 11 gives 9.801, which becomes 9.
		return (int) ((float) fm.getAscent() * fontInfo.getSize() / 1000F);
	}

	public static int getAscent3(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		FontMetrics fm = getMetrics(fontConfig, fontStyle);
		return (int) ((float) fm.getAscent() * fontSize / 1000F);
	}

	/**
	 * The ...For methods forward to the FontConfig overloads unchanged. getLeadingFor therefore
	 * follows the 1.3-times-size rule in getLeading.
	 */
	public static int getAscentFor(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		return getAscent3(fontConfig, fontStyle, fontSize);
	}

	public static int getDescentFor(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		return getDescent3(fontConfig, fontStyle, fontSize);
	}

	public static int getLeadingFor(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		return getLeading(fontConfig, fontStyle, fontSize);
	}

	/** 字符宽度；字重由样式的粗体位体现，不另计 */
	public static float measure(FontConfig fontConfig, int fontStyle, float fontWeight, float fontSize, char ch)
	{
		return charWidthWithStyle(fontConfig, fontStyle, fontSize, ch);
	}

	public static int getDescent2(FontInfo fontInfo)
	{
		FontMetrics fm = getMetrics(fontInfo);
		// Truncated like getAscent2; small descents can become 0, e.g. 212 at size 4 gives 0.848,
		// which becomes 0.
		return (int) ((float) fm.getDescent() * fontInfo.getSize() / 1000F);
	}

	public static int getDescent3(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		FontMetrics fm = getMetrics(fontConfig, fontStyle);
		return (int) ((float) fm.getDescent() * fontSize / 1000F);
	}

	public static int getLeading(FontInfo fontInfo)
	{
		// The gap left when line spacing is 1.3 times the size, after subtracting the
		// already-truncated descent and ascent. For example, at size 10 with ascent 8 and descent
		// 2: 13 - 2 - 8 = 3. The result goes negative when ascent plus descent exceeds 1.3 times
		// the size.
		return (int) ((double) fontInfo.getSize() * 1.3D - (double) getDescent2(fontInfo) - (double) getAscent2(fontInfo));
	}

	public static int getLeading(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		return (int) ((double) fontSize * 1.3D - (double) getDescent3(fontConfig, fontStyle, fontSize) - (double) getAscent3(fontConfig, fontStyle, fontSize));
	}

	public static int getHeight7(FontInfo fontInfo)
	{
		// Uses getMetrics(Font) on the FontInfo's font, keyed by face name, not by family as in
		// getMetrics(FontInfo). FontMetrics.getHeight includes the font's own leading.
		FontMetrics fm = getMetrics(fontInfo.getFont());
		return (int) ((float) fm.getHeight() * fontInfo.getSize() / 1000F);
	}

	public static int getHeight8(FontConfig fontConfig, int fontStyle, float fontSize)
	{
		FontMetrics fm = getMetrics(fontConfig, fontStyle);
		return (int) ((float) fm.getHeight() * fontSize / 1000F);
	}

	public static Point2D getEndPoint(FontInfo fontInfo, String text)
	{
		// x is the string width and y is the font size, not a measured ascent or height. Null text
		// gives x = -1.
		float width = stringWidth2(fontInfo, text);
		return new java.awt.geom.Point2D.Float(width, fontInfo.getSize());
	}

	public static boolean isLineBreak(char ch)
	{
		return ch == '\n' || ch == '\r';
	}

	public static String capitalize(String s)
	{
		if (s == null)
			return null;
		// Trims and lowercases everything, then uppercases the first char; for example, "  hELLO "
		// becomes "Hello". The string must hold at least one non-whitespace char, because element
		// 0 is read without a length check. toLowerCase() uses the default locale.
		char chars[] = s.trim().toLowerCase().toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);
		return String.valueOf(chars);
	}

	public static boolean canDisplay(String fontName, char c)
	{
		// A null or empty name returns false without building a font. Otherwise the font is built
		// plain at size 12; the size does not matter for this test.
		if (fontName == null || "".equals(fontName))
		{
			return false;
		} else
		{
			Font font = new Font(fontName, 0, 12);
			return canDisplay(font, c);
		}
	}

	/**
	 * 判断字体是否可以显示某字符
	 */
	public static boolean canDisplay(Font font, char c)
	{
		// A lone char becomes its own code point, so a surrogate half is tested on its own rather
		// than as part of a pair.
		return font.canDisplay(String.valueOf(c).codePointAt(0));
	}

	/**
	 * 获取某字体所用的空格字符：特殊字体返回 U+2002，其余返回普通空格。
	 */
	public static char getSpaceChar(FontConfig fontConfig)
	{
		// Starts from the plain space (32) and keeps it when the name table is null or has no
		// match. Names are compared with exact, case-sensitive equals, and the first match
		// switches the result to 8194.
		int c = 32;
		String[] fontName = FontNameTables.getEnSpaceFontNames();// 获得特殊首字符的字体
		if (fontName == null)
		{
			return (char) c;
		}
		for (int i = 0; i < fontName.length; i++)
		{
			if (fontConfig.getFontName().equals(fontName[i]))
			{
				c = 8194;
				break;
			}
		}
		return (char) c;
	}
}

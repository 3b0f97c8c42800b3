/*
 * Holds one colour as four public integer components, alpha, red, green and blue, plus a
 * colour-space tag, and converts it to and from packed ints, hex strings, English names, a table
 * of display names and java.awt colours. Colours enter through the static factories, and each
 * factory that finds a colour builds it with the four-argument constructor. They leave through
 * toArgb, the hex and name formatters, or toAwtColor, which getPaint hands to painting code.
 * describe and toAwtColor branch on the colour-space type, and only the CMYK path of toAwtColor
 * reads the black field. The named constants and the name table are shared state created at class
 * load, and the constants and their components can both be changed.
 */
package ralleza.office.color;

import java.awt.Color;
import java.awt.Paint;
import java.awt.color.ColorSpace;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Components are plain public ints with no range checks. The packing methods, the hex methods and
 * java.awt.Color all expect each of alpha, red, green and blue to lie in 0–255. A value outside
 * that range spills into the next byte of a packed int; for example, red 256 shifted by 16 lands
 * in the alpha byte. In toAwtColor such a value makes the AWT Color constructor throw
 * IllegalArgumentException.
 */
public class SpreadsheetColor
        implements PaintSource
{
    /**
     * Each named constant is built once, at class load, by ofRgb, so it is opaque and tagged RGB;
     * TRANSPARENT is the only one built otherwise. The fields are not final and their components
     * are public. Anything that reassigns a field or changes a component, for example through
     * invert, changes the colour that every later reader of that constant sees.
     */
    public static SpreadsheetColor CONTROL_GRAY = ofRgb(212, 208, 200);

    public static SpreadsheetColor RED = ofRgb(255, 0, 0);
    public static SpreadsheetColor ALICE_BLUE = ofRgb(240, 248, 255);
    public static SpreadsheetColor ANTIQUE_WHITE = ofRgb(250, 235, 215);
    /**
     * AQUA_2 has the same components as AQUA below, so equals and hashCode treat the two alike
     * even though they are separate objects.
     */
    public static SpreadsheetColor AQUA_2 = ofRgb(0, 255, 255);

    public static SpreadsheetColor AQUAMARINE = ofRgb(127, 255, 212);
    public static SpreadsheetColor AZURE = ofRgb(240, 255, 255);
    public static SpreadsheetColor BEIGE = ofRgb(245, 245, 220);
    public static SpreadsheetColor BISQUE = ofRgb(255, 228, 196);
    public static SpreadsheetColor BLACK = ofRgb(0, 0, 0);

    public static SpreadsheetColor BLANCHED_ALMOND = ofRgb(255, 235, 205);
    public static SpreadsheetColor BLUE = ofRgb(0, 0, 255);
    public static SpreadsheetColor BLUE_VIOLET = ofRgb(138, 43, 226);
    public static SpreadsheetColor BROWN = ofRgb(165, 42, 42);

    public static SpreadsheetColor BURLYWOOD = ofRgb(222, 184, 135);
    public static SpreadsheetColor CADET_BLUE = ofRgb(95, 158, 160);
    public static SpreadsheetColor CHARTREUSE = ofRgb(127, 255, 0);
    public static SpreadsheetColor CHOCOLATE = ofRgb(210, 105, 30);

    public static SpreadsheetColor CORAL = ofRgb(255, 127, 80);
    public static SpreadsheetColor CORNFLOWER_BLUE = ofRgb(100, 149, 237);
    public static SpreadsheetColor CORNSILK = ofRgb(255, 248, 220);
    public static SpreadsheetColor CRIMSON = ofRgb(220, 20, 60);
    public static SpreadsheetColor AQUA = ofRgb(0, 255, 255);

    public static SpreadsheetColor DARK_CYAN = ofRgb(0, 139, 139);
    /**
     * DARK_CYAN_2 has the same components as DARK_CYAN; as with AQUA_2, equals cannot tell the two
     * apart.
     */
    public static SpreadsheetColor DARK_CYAN_2 = ofRgb(0, 139, 139);
    public static SpreadsheetColor DARK_GOLDENROD = ofRgb(184, 134, 11);

    public static SpreadsheetColor DARK_GRAY = ofRgb(169, 169, 169);
    public static SpreadsheetColor DARK_GREEN = ofRgb(0, 100, 0);
    public static SpreadsheetColor DARK_KHAKI = ofRgb(189, 183, 107);
    public static SpreadsheetColor DARK_MAGENTA = ofRgb(139, 0, 139);
    public static SpreadsheetColor DARK_OLIVE_GREEN = ofRgb(85, 107, 47);

    public static SpreadsheetColor DARK_ORANGE = ofRgb(255, 140, 0);
    public static SpreadsheetColor DARK_ORCHID = ofRgb(153, 50, 204);
    public static SpreadsheetColor DARK_RED = ofRgb(139, 0, 0);
    public static SpreadsheetColor DARK_SALMON = ofRgb(233, 150, 122);
    public static SpreadsheetColor DARK_SEA_GREEN = ofRgb(143, 188, 139);

    public static SpreadsheetColor DARK_SLATE_BLUE = ofRgb(72, 61, 139);
    public static SpreadsheetColor DARK_SLATE_GRAY = ofRgb(47, 79, 79);
    public static SpreadsheetColor DARK_TURQUOISE = ofRgb(0, 206, 209);
    public static SpreadsheetColor DARK_VIOLET = ofRgb(148, 0, 211);
    public static SpreadsheetColor DEEP_PINK = ofRgb(255, 20, 147);

    public static SpreadsheetColor DEEP_SKY_BLUE = ofRgb(0, 191, 255);
    public static SpreadsheetColor DIM_GRAY = ofRgb(105, 105, 105);
    public static SpreadsheetColor DODGER_BLUE = ofRgb(30, 144, 255);
    public static SpreadsheetColor FIREBRICK = ofRgb(178, 34, 34);

    public static SpreadsheetColor FLORAL_WHITE = ofRgb(255, 250, 240);
    public static SpreadsheetColor FOREST_GREEN = ofRgb(34, 139, 34);
    public static SpreadsheetColor FUCHSIA = ofRgb(255, 0, 255);
    public static SpreadsheetColor GAINSBORO = ofRgb(220, 220, 220);

    public static SpreadsheetColor GHOST_WHITE = ofRgb(248, 248, 255);
    public static SpreadsheetColor GOLD = ofRgb(255, 215, 0);
    public static SpreadsheetColor GOLDENROD = ofRgb(218, 165, 32);
    public static SpreadsheetColor GRAY = ofRgb(128, 128, 128);
    public static SpreadsheetColor GREEN = ofRgb(0, 128, 0);

    public static SpreadsheetColor GREEN_YELLOW = ofRgb(173, 255, 47);
    public static SpreadsheetColor HONEYDEW = ofRgb(240, 255, 240);
    public static SpreadsheetColor HOT_PINK = ofRgb(255, 105, 180);
    public static SpreadsheetColor INDIAN_RED = ofRgb(205, 92, 92);

    public static SpreadsheetColor INDIGO = ofRgb(75, 0, 130);
    public static SpreadsheetColor IVORY = ofRgb(255, 255, 240);
    public static SpreadsheetColor KHAKI = ofRgb(240, 230, 140);
    public static SpreadsheetColor LAVENDER = ofRgb(230, 230, 250);
    public static SpreadsheetColor LAVENDER_BLUSH = ofRgb(255, 240, 245);

    public static SpreadsheetColor LAWN_GREEN = ofRgb(124, 252, 0);
    public static SpreadsheetColor LEMON_CHIFFON = ofRgb(255, 250, 205);
    public static SpreadsheetColor LIGHT_BLUE = ofRgb(173, 216, 230);
    public static SpreadsheetColor LIGHT_CORAL = ofRgb(240, 128, 128);

    public static SpreadsheetColor LIGHT_CYAN = ofRgb(224, 255, 255);
    public static SpreadsheetColor LIGHT_GOLDENROD_YELLOW = ofRgb(250, 250, 210);
    public static SpreadsheetColor LIGHT_GRAY = ofRgb(211, 211, 211);
    public static SpreadsheetColor LIGHT_GREEN = ofRgb(144, 238, 144);

    public static SpreadsheetColor LIGHT_PINK = ofRgb(255, 182, 193);
    public static SpreadsheetColor LIGHT_SALMON = ofRgb(255, 160, 122);
    public static SpreadsheetColor LIGHT_SEA_GREEN = ofRgb(32, 178, 170);

    public static SpreadsheetColor LIGHT_SKY_BLUE = ofRgb(135, 206, 250);
    public static SpreadsheetColor LIGHT_SLATE_GRAY = ofRgb(119, 136, 153);
    public static SpreadsheetColor LIGHT_STEEL_BLUE = ofRgb(176, 196, 222);
    public static SpreadsheetColor LIGHT_YELLOW = ofRgb(255, 255, 224);
    public static SpreadsheetColor LIME = ofRgb(0, 255, 0);

    public static SpreadsheetColor LIME_GREEN = ofRgb(50, 205, 50);
    public static SpreadsheetColor LINEN = ofRgb(250, 240, 230);
    public static SpreadsheetColor MAGENTA = ofRgb(255, 0, 255);
    public static SpreadsheetColor MAROON = ofRgb(128, 0, 0);
    public static SpreadsheetColor MEDIUM_AQUAMARINE = ofRgb(102, 205, 170);

    public static SpreadsheetColor MEDIUM_BLUE = ofRgb(0, 0, 205);
    public static SpreadsheetColor MEDIUM_ORCHID = ofRgb(186, 85, 211);
    public static SpreadsheetColor MEDIUM_PURPLE = ofRgb(147, 112, 219);
    public static SpreadsheetColor MEDIUM_SEA_GREEN = ofRgb(60, 179, 113);

    public static SpreadsheetColor MEDIUM_SLATE_BLUE = ofRgb(123, 104, 238);
    public static SpreadsheetColor MEDIUM_SPRING_GREEN = ofRgb(0, 250, 154);
    public static SpreadsheetColor MEDIUM_TURQUOISE = ofRgb(72, 209, 204);
    public static SpreadsheetColor MEDIUM_VIOLET_RED = ofRgb(199, 21, 133);

    public static SpreadsheetColor MIDNIGHT_BLUE = ofRgb(25, 25, 112);
    public static SpreadsheetColor MINT_CREAM = ofRgb(245, 255, 250);
    public static SpreadsheetColor MISTY_ROSE = ofRgb(255, 228, 225);
    public static SpreadsheetColor MOCCASIN = ofRgb(255, 228, 181);
    public static SpreadsheetColor NAVAJO_WHITE = ofRgb(255, 222, 173);

    public static SpreadsheetColor NAVY = ofRgb(0, 0, 128);
    public static SpreadsheetColor OLD_LACE = ofRgb(253, 245, 230);
    public static SpreadsheetColor OLIVE = ofRgb(128, 128, 0);
    public static SpreadsheetColor OLIVE_DRAB = ofRgb(107, 142, 35);

    public static SpreadsheetColor ORANGE = ofRgb(255, 165, 0);
    public static SpreadsheetColor ORANGE_RED = ofRgb(255, 69, 0);
    public static SpreadsheetColor ORCHID = ofRgb(218, 112, 214);

    public static SpreadsheetColor PALE_GOLDENROD = ofRgb(238, 232, 170);
    public static SpreadsheetColor PALE_GREEN = ofRgb(152, 251, 152);
    public static SpreadsheetColor PALE_TURQUOISE = ofRgb(175, 238, 238);
    public static SpreadsheetColor PALE_VIOLET_RED = ofRgb(219, 112, 147);
    public static SpreadsheetColor PAPAYA_WHIP = ofRgb(255, 239, 213);

    public static SpreadsheetColor PEACH_PUFF = ofRgb(255, 218, 185);
    public static SpreadsheetColor PERU = ofRgb(205, 133, 63);
    public static SpreadsheetColor PINK = ofRgb(255, 192, 203);
    public static SpreadsheetColor PLUM = ofRgb(221, 160, 221);
    public static SpreadsheetColor POWDER_BLUE = ofRgb(176, 224, 230);

    public static SpreadsheetColor PURPLE = ofRgb(128, 0, 128);
    public static SpreadsheetColor ROSY_BROWN = ofRgb(188, 143, 143);
    public static SpreadsheetColor ROYAL_BLUE = ofRgb(65, 105, 225);
    public static SpreadsheetColor SADDLE_BROWN = ofRgb(139, 69, 19);
    public static SpreadsheetColor SALMON = ofRgb(250, 128, 114);

    public static SpreadsheetColor SANDY_BROWN = ofRgb(139, 69, 19);
    public static SpreadsheetColor SEA_GREEN = ofRgb(46, 139, 87);
    public static SpreadsheetColor SEA_SHELL = ofRgb(255, 245, 238);
    public static SpreadsheetColor SIENNA = ofRgb(160, 82, 45);
    public static SpreadsheetColor SILVER = ofRgb(192, 192, 192);

    public static SpreadsheetColor SKY_BLUE = ofRgb(135, 206, 235);
    public static SpreadsheetColor SLATE_BLUE = ofRgb(106, 90, 205);
    public static SpreadsheetColor SLATE_GRAY = ofRgb(112, 128, 144);
    public static SpreadsheetColor SNOW = ofRgb(255, 250, 250);
    public static SpreadsheetColor SPRING_GREEN = ofRgb(0, 255, 127);

    public static SpreadsheetColor STEEL_BLUE = ofRgb(70, 130, 180);
    public static SpreadsheetColor TAN = ofRgb(210, 180, 140);
    public static SpreadsheetColor TEAL = ofRgb(0, 128, 128);
    public static SpreadsheetColor THISTLE = ofRgb(216, 191, 216);
    public static SpreadsheetColor TOMATO = ofRgb(255, 99, 71);

    /**
     * Alpha 0 with white components, so isTransparent is true and toString gives 00FFFFFF.
     * toHexString gives #ffffff, the same text as opaque white, because Integer.toHexString drops
     * the leading zero byte.
     */
    public static SpreadsheetColor TRANSPARENT = create(0, 255, 255, 255);

    public static SpreadsheetColor TURQUOISE = ofRgb(64, 224, 208);
    public static SpreadsheetColor VIOLET = ofRgb(238, 130, 238);
    public static SpreadsheetColor WHEAT = ofRgb(245, 222, 179);
    public static SpreadsheetColor WHITE_SMOKE = ofRgb(245, 245, 245);

    public static SpreadsheetColor YELLOW = ofRgb(255, 255, 0);
    public static SpreadsheetColor YELLOW_GREEN = ofRgb(154, 205, 50);
    public static SpreadsheetColor WHITE = ofRgb(255, 255, 255);

    /**
     * Read by describe and toAwtColor to choose a branch. Every constructor sets it, so it is null
     * only after setColorSpace(null) or when copied from such a colour. With null, describe
     * returns an empty string and toAwtColor treats the components as RGB.
     */
    private ColorSpace2 colorSpace = null;
    /**
     * Every constructor overwrites this initial value. 0 means fully transparent, which is what
     * isTransparent tests, and the opaque factories pass 255.
     */
    public int alpha = 255;

    /**
     * Only the CMYK branch of toAwtColor reads the black component. No constructor, copy or
     * factory here assigns it, so it stays 0 unless a caller sets it directly. It takes no part in
     * equals, hashCode or any string form.
     */
    public int black;
    public int green;
    public int red;
    public int blue;

    /**
     * Every factory that finds a colour ends here. The four values are stored as given, without
     * clamping, and the colour is always tagged RGB through ColorSpace2.RGB_SPACE.
     */
    public SpreadsheetColor(int alpha, int red, int green, int blue)
    {
        this.alpha = alpha;
        this.blue = blue;
        this.red = red;
        this.green = green;
        this.colorSpace = ColorSpace2.RGB_SPACE;
    }

    /**
     * Copies the four components and shares the source's colour-space reference instead of
     * resetting it to RGB, unlike copy(). The black component is not copied and starts at 0. A
     * null src throws NullPointerException.
     */
    public SpreadsheetColor(SpreadsheetColor src)
    {
        this.alpha = src.alpha;
        this.blue = src.blue;
        this.red = src.red;
        this.green = src.green;
        this.colorSpace = src.colorSpace;
    }

    /**
     * Opaque black in the RGB colour space.
     */
    public SpreadsheetColor()
    {
        this(255, 0, 0, 0);
    }

    /**
     * The argument order is alpha first, then red, green and blue, whereas ofRgb takes only red,
     * green and blue.
     */
    public static SpreadsheetColor create(int alpha, int red, int green, int blue)
    {
        return new SpreadsheetColor(alpha, red, green, blue);
    }

    /**
     * Unpacks a 0xAARRGGBB int. For 0xFF336699 the steps give alpha 255, red 0x33 = 51, green 0x66
     * = 102 and blue 0x99 = 153.
     */
    public static SpreadsheetColor fromArgb(int val)
    {
        // The unsigned shift matters here. The masked value is negative whenever the top bit is
        // set, and >> would sign-extend it to alpha -1. >>> yields 0–255 instead.
        int alpha = (val & 0xFF000000) >>> 24;
        int red = (val & 0xFF0000) >> 16;
        int green = (val & 0xFF00) >> 8;
        int blue = val & 0xFF;
        return new SpreadsheetColor(alpha, red, green, blue);
    }

    /**
     * Reads only the low 24 bits as 0xRRGGBB and forces alpha 255, so any top byte is ignored:
     * 0x80FF0000 gives opaque red.
     */
    public static SpreadsheetColor fromRgb(int val)
    {
        int red = (val & 0xFF0000) >> 16;
        int green = (val & 0xFF00) >> 8;
        int blue = val & 0xFF;
        return new SpreadsheetColor(255, red, green, blue);
    }

    /**
     * Unpacks the same way as fromRgb: the top byte is dropped and alpha is 255. fromColorName
     * builds its results through this method from the 24-bit keys of NAME_TABLE.
     */
    public static SpreadsheetColor fromRgbOpaque(int val)
    {
        int red = (val & 0xFF0000) >> 16;
        int green = (val & 0xFF00) >> 8;
        int blue = val & 0xFF;
        return new SpreadsheetColor(255, red, green, blue);
    }

    /**
     * Normalises the text to exactly eight hex digits, splits it into four two-digit bytes and
     * decodes each one. A null argument throws NullPointerException at the startsWith call. Any
     * non-hex character makes Integer.decode throw NumberFormatException.
     */
    public static SpreadsheetColor parseArgbHex(String val0)
    {
        String val = val0;
        // The match is case-sensitive: only lowercase auto maps to opaque black. 'AUTO' falls
        // through to hex parsing and fails there.
        if ("auto".equals(val))
        {
            val = "ff000000";
        }
        else
        {
            // Removes every leading '#', so '##ff0000' is read like 'ff0000'.
            while (val.startsWith("#"))
                val = val.substring(1);

            // Longer input keeps only its first seven characters, and the padding loop below
            // brings it back to eight: '123456789' becomes '1234567' and then 'f1234567'.
            if (val.length() > 8)
                val = val.substring(0, 7);

            // Left padding uses 'f', so a six-digit RGB value gains an opaque alpha: '#336699'
            // becomes 'ff336699', alpha 255. Shorter input also fills its leading colour digits
            // with 'f': 'abc' becomes 'fffffabc', which is alpha 255, red 255, green 250 and blue
            // 188.
            while (val.length() < 8)
            {
                val = "f" + val;
            }
        }

        // With the 0x prefix, Integer.decode accepts both upper- and lowercase hex digits, so
        // 'FF336699' and 'ff336699' give the same colour.
        int alpha = Integer.decode("0x" + val.substring(0, 2)).intValue();
        int red = Integer.decode("0x" + val.substring(2, 4)).intValue();
        int green = Integer.decode("0x" + val.substring(4, 6)).intValue();
        int blue = Integer.decode("0x" + val.substring(6, 8)).intValue();
        return new SpreadsheetColor(alpha, red, green, blue);
    }

    /**
     * Keeps the AWT colour's red, green and blue but not its alpha, so the result is always
     * opaque. A null argument throws NullPointerException.
     */
    public static SpreadsheetColor fromAwtColor(Color c)
    {
        return ofRgb(c.getRed(), c.getGreen(), c.getBlue());
    }

    /**
     * Always opaque. Every constant except TRANSPARENT comes from here, as do the results of gray,
     * random and fromAwtColor.
     */
    public static SpreadsheetColor ofRgb(int red, int green, int blue)
    {
        return new SpreadsheetColor(255, red, green, blue);
    }

    /**
     * Packs as 0xAARRGGBB with no masking. An alpha of 128 or more sets the sign bit, so opaque
     * colours give negative ints: opaque red is 0xFFFF0000, which is -65536.
     */
    public int toArgb()
    {
        return this.alpha << 24 | this.red << 16 | this.green << 8 | this.blue;
    }

    /**
     * Uses the same packing without the alpha byte, giving a non-negative 24-bit value for
     * in-range components. nameOf uses it as the NAME_TABLE key, so colours that differ only in
     * alpha share a name.
     */
    public int toRgb()
    {
        return this.red << 16 | this.green << 8 | this.blue;
    }

    /**
     * Red and blue swap places, and alpha is left out. Opaque red (255, 0, 0) packs to 0x0000FF =
     * 255 here but to 0xFF0000 in toRgb.
     */
    public int toBgr()
    {
        return this.blue << 16 | this.green << 8 | this.red;
    }

    /**
     * Builds a hex string that drops the alpha byte only when it is ff. Opaque red gives
     * 'ffff0000', trimmed to '#ff0000', while alpha 0x80 keeps all eight digits, '#80ff0000'.
     */
    public String toHexString()
    {
        String val = Integer.toHexString(toArgb());
        // Integer.toHexString writes no leading zeros, so the text has eight digits only when
        // alpha is at least 0x10, and fewer otherwise. The first two characters are removed
        // whenever the text is longer than six and they read 'ff'.
        if (val.length() > 6)
        {
            if (val.startsWith("ff"))
            {
                val = val.substring(2);
            }
        }

        // Text shorter than six digits arises only with alpha 0 and red below 0x10. It is filled
        // on the left with 'f' rather than '0'.
        while (val.length() < 6)
        {
            val = "f" + val;
        }
        return "#" + val;
    }

    /**
     * Yields '#ff' followed by six zero-padded digits of red, green and blue, whatever the real
     * alpha. Blue (0, 0, 255) gives 'ff', padded to '0000ff', so the result is '#ff0000ff', which
     * parseArgbHex reads back as opaque blue.
     */
    public String toHexRgb()
    {
        String val = Integer.toHexString(this.red << 16 | this.green << 8 | this.blue);
        while (val.length() < 6)
        {
            val = "0" + val;
        }
        return "#ff" + val;
    }

    /**
     * Follows the same rules as parseArgbHex: 'auto', leading '#', 'f' padding, and the exceptions
     * for null or non-hex text.
     */
    public static SpreadsheetColor fromHexString(String hex)
    {
        return parseArgbHex(hex);
    }

    @Override
    public String toString()
    {
        // Zero-padded to eight uppercase digits with alpha included, so opaque red is 'FFFF0000'
        // and TRANSPARENT is '00FFFFFF'. nameOf falls back to this form, and debugString appends
        // it.
        String s = Integer.toHexString(toArgb());
        while (s.length() < 8)
        {
            s = "0" + s;
        }
        return s.toUpperCase();
    }

    /**
     * The tag and fields depend on the colour-space type; for type 1, opaque red gives '[R 255 0 0
     * ]'. Types 2 to 5 print alpha, red, green and blue, while type 0 prints alpha alone. A null
     * colour space or any other type returns an empty string, and the black component is not
     * printed for any type.
     */
    public String describe()
    {
        String s = "";

        String s2 = String.valueOf(this.red) + " " + String.valueOf(this.green) + " " + String.valueOf(this.blue);

        String s3 = String.valueOf(this.alpha) + " " + String.valueOf(this.red) + " " + String.valueOf(this.green) + " " + String.valueOf(this.blue);

        if (this.colorSpace != null)
        {
            switch (this.colorSpace.getColorSpaceType())
            {
                case 0:
                    s = "[G " + String.valueOf(this.alpha) + " ]";
                    break;

                case 1:
                    s = "[R " + s2 + " ]";
                    break;

                case 2:
                    s = "[AR " + s3 + " ]";
                    break;

                case 3:
                    s = "[SCR " + s3 + " ]";
                    break;

                case 4:
                    s = "[C " + s3 + " ]";
                    break;

                case 5:
                    s = "[AC " + s3 + " ]";
                    break;

                default:
                    break;
            }
        }

        return s;
    }

    /**
     * getClass() reports the runtime class, so a subclass instance shows its own name before the
     * colon, followed by the eight-digit toString form.
     */
    public String debugString()
    {
        return getClass().getName() + ":" + toString();
    }

    /**
     * Only an alpha of exactly 0 counts; alpha 1 is already not transparent.
     */
    public boolean isTransparent()
    {
        return this.alpha == 0;
    }

    /**
     * Copies the four components but, unlike the copy constructor, resets the colour space to RGB,
     * and black returns to 0. Taking a copy before invert leaves the original untouched.
     */
    public SpreadsheetColor copy()
    {
        return new SpreadsheetColor(this.alpha, this.red, this.green, this.blue);
    }

    /**
     * Compares alpha, red, green and blue only, ignoring colour space and black. An RGB colour and
     * a CMYK-tagged one with the same four ints are therefore equal.
     */
    private boolean equalsColor(SpreadsheetColor other)
    {
        if (this.alpha != other.alpha)
        {
            return false;
        }
        if (this.red != other.red)
        {
            return false;
        }
        if (this.green != other.green)
        {
            return false;
        }
        if (this.blue != other.blue)
        {
            return false;
        }
        return true;
    }

    /**
     * A null or foreign argument fails the instanceof test and gives false. Subclass instances are
     * compared by the same four components.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof SpreadsheetColor))
        {
            return false;
        }

        return equalsColor((SpreadsheetColor)obj);
    }

    /**
     * Mixes the same four components that equals compares, in the order alpha, blue, green, red.
     * Equal colours therefore hash alike, as HashMap and Hashtable require.
     */
    @Override
    public int hashCode()
    {
        int h = 1;
        h = 31 * h + this.alpha;
        h = 31 * h + this.blue;
        h = 31 * h + this.green;
        h = 31 * h + this.red;
        return h;
    }

    /**
     * Raw Hashtable from a 24-bit RGB int, as produced by toRgb, to a display name. The static
     * block below fills it once; after that, nameOf looks names up by key and fromColorName scans
     * the values. Because the key holds no alpha, colours found through it are treated as opaque.
     */
    private static Hashtable NAME_TABLE = new Hashtable(40);

    /**
     * Each key is red × 65536 + green × 256 + blue. 16711680 is 255 × 65536, so that entry belongs
     * to the colour (255, 0, 0), and 255 belongs to (0, 0, 255).
     */
    static
    {
        NAME_TABLE.put(Integer.valueOf(0), "黑色");
        NAME_TABLE.put(Integer.valueOf(10824234), "棕色");

        NAME_TABLE.put(Integer.valueOf(8421376), "橄榄");
        NAME_TABLE.put(Integer.valueOf(25600), "暗绿");
        NAME_TABLE.put(Integer.valueOf(35723), "暗青");
        NAME_TABLE.put(Integer.valueOf(139), "暗蓝");
        NAME_TABLE.put(Integer.valueOf(4915330), "靛青");

        NAME_TABLE.put(Integer.valueOf(6908265), "深灰");
        NAME_TABLE.put(Integer.valueOf(9109504), "暗红");
        NAME_TABLE.put(Integer.valueOf(16753920), "橙色");
        NAME_TABLE.put(Integer.valueOf(12433259), "暗褐");
        NAME_TABLE.put(Integer.valueOf(32768), "绿色");

        NAME_TABLE.put(Integer.valueOf(65535), "青色");
        NAME_TABLE.put(Integer.valueOf(255), "蓝色");
        NAME_TABLE.put(Integer.valueOf(4734347), "蓝灰");
        NAME_TABLE.put(Integer.valueOf(8421504), "灰色");
        NAME_TABLE.put(Integer.valueOf(16711680), "红色");
        NAME_TABLE.put(Integer.valueOf(16729344), "橘红");
        NAME_TABLE.put(Integer.valueOf(65280), "酸橙");
        NAME_TABLE.put(Integer.valueOf(3050327), "海绿");
        NAME_TABLE.put(Integer.valueOf(65535), "水绿");
        NAME_TABLE.put(Integer.valueOf(11393254), "浅蓝");
        NAME_TABLE.put(Integer.valueOf(15631086), "紫罗兰");
        NAME_TABLE.put(Integer.valueOf(11119017), "暗灰");
        NAME_TABLE.put(Integer.valueOf(16761035), "粉红");
        NAME_TABLE.put(Integer.valueOf(16766720), "金色");
        NAME_TABLE.put(Integer.valueOf(16776960), "黄色");
        NAME_TABLE.put(Integer.valueOf(8190976), "草绿");
        NAME_TABLE.put(Integer.valueOf(4251856), "青绿");
        NAME_TABLE.put(Integer.valueOf(8900331), "天空蓝");
        NAME_TABLE.put(Integer.valueOf(9699539), "暗紫");
        NAME_TABLE.put(Integer.valueOf(13882323), "浅灰");
        NAME_TABLE.put(Integer.valueOf(14524637), "杨李色");
        NAME_TABLE.put(Integer.valueOf(16770273), "玫瑰");
        NAME_TABLE.put(Integer.valueOf(16777184), "浅黄");
        NAME_TABLE.put(Integer.valueOf(9498256), "浅绿");
        NAME_TABLE.put(Integer.valueOf(14745599), "浅青");
        NAME_TABLE.put(Integer.valueOf(11591910), "粉蓝");
        NAME_TABLE.put(Integer.valueOf(14315734), "淡紫");
        NAME_TABLE.put(Integer.valueOf(16777215), "白色");
        NAME_TABLE.put(Integer.valueOf(16711935), "洋红");
    }

    /**
     * Maps a name to a new colour through a chain of exact string comparisons, where the first
     * match wins, so each call returns a fresh object rather than a shared constant. Names must be
     * written without spaces or hyphens ('aliceblue', not 'alice blue'), and surrounding
     * whitespace is not trimmed. Every result is opaque except 'transparent'. A null argument
     * throws NullPointerException.
     */
    public static SpreadsheetColor fromName(String sName)
    {
        // Lower-casing first makes matching ignore case, so 'Red', 'RED' and 'red' all reach the
        // first branch.
        String sN = sName.toLowerCase();

        if (sN.equals("red"))
        {
            return create(255, 255, 0, 0);
        }

        if (sN.equals("aliceblue"))
        {
            return create(255, 240, 248, 255);
        }

        if (sN.equals("antiquewhite"))
        {
            return create(255, 250, 235, 215);
        }

        if (sN.equals("aqua"))
        {
            return create(255, 0, 255, 255);
        }

        if (sN.equals("aquamarine"))
        {
            return create(255, 127, 255, 212);
        }

        if (sN.equals("azure"))
        {
            return create(255, 240, 255, 255);
        }

        if (sN.equals("beige"))
        {
            return create(255, 245, 245, 220);
        }

        if (sN.equals("bisque"))
        {
            return create(255, 255, 228, 196);
        }

        if (sN.equals("black"))
        {
            return create(255, 0, 0, 0);
        }

        if (sN.equals("blanchedalmond"))
        {
            return create(255, 255, 235, 205);
        }

        if (sN.equals("blue"))
        {
            return create(255, 0, 0, 255);
        }

        if (sN.equals("bluegrey"))
        {
            return create(255, 255, 153, 204);
        }

        if (sN.equals("blueviolet"))
        {
            return create(255, 138, 43, 226);
        }

        if (sN.equals("brown"))
        {
            return create(255, 165, 42, 42);
        }

        if (sN.equals("brightgreen"))
        {
            return create(255, 0, 255, 0);
        }

        if (sN.equals("burlywood"))
        {
            return create(255, 222, 184, 135);
        }

        if (sN.equals("cadetblue"))
        {
            return create(255, 95, 158, 160);
        }

        if (sN.equals("chartreuse"))
        {
            return create(255, 127, 255, 0);
        }

        if (sN.equals("chocolate"))
        {
            return create(255, 210, 105, 30);
        }

        if (sN.equals("coral"))
        {
            return create(255, 255, 127, 80);
        }

        if (sN.equals("cornflowerblue"))
        {
            return create(255, 100, 149, 237);
        }

        if (sN.equals("cornsilk"))
        {
            return create(255, 255, 248, 220);
        }

        if (sN.equals("crimson"))
        {
            return create(255, 220, 20, 60);
        }

        if (sN.equals("cyan"))
        {
            return create(255, 0, 255, 255);
        }

        if (sN.equals("darkblue"))
        {
            return create(255, 0, 0, 139);
        }

        if (sN.equals("darkcyan"))
        {
            return create(255, 0, 139, 139);
        }

        if (sN.equals("darkgoldenrod"))
        {
            return create(255, 184, 134, 11);
        }

        if (sN.equals("darkgray"))
        {
            return create(255, 169, 169, 169);
        }

        if (sN.equals("darkgreen"))
        {
            return create(255, 0, 100, 0);
        }

        if (sN.equals("darkkhaki"))
        {
            return create(255, 189, 183, 107);
        }

        if (sN.equals("darkmagenta"))
        {
            return create(255, 139, 0, 139);
        }

        if (sN.equals("darkolivegreen"))
        {
            return create(255, 85, 107, 47);
        }

        if (sN.equals("darkorange"))
        {
            return create(255, 255, 140, 0);
        }

        if (sN.equals("darkorchid"))
        {
            return create(255, 153, 50, 204);
        }

        if (sN.equals("darkred"))
        {
            return create(255, 139, 0, 0);
        }

        if (sN.equals("darksalmon"))
        {
            return create(255, 233, 150, 122);
        }

        if (sN.equals("darkseagreen"))
        {
            return create(255, 143, 188, 139);
        }

        if (sN.equals("darkslateblue"))
        {
            return create(255, 72, 61, 139);
        }

        if (sN.equals("darkslategray"))
        {
            return create(255, 47, 79, 79);
        }

        if (sN.equals("darkturquoise"))
        {
            return create(255, 0, 206, 209);
        }

        if (sN.equals("darkteal"))
        {
            return create(255, 255, 204, 153);
        }

        if (sN.equals("darkviolet"))
        {
            return create(255, 148, 0, 211);
        }

        if (sN.equals("darkyellow"))
        {
            return create(255, 128, 128, 0);
        }

        if (sN.equals("deeppink"))
        {
            return create(255, 255, 20, 147);
        }

        if (sN.equals("deepskyblue"))
        {
            return create(255, 0, 191, 255);
        }

        if (sN.equals("dimgray"))
        {
            return create(255, 105, 105, 105);
        }

        if (sN.equals("dodgerblue"))
        {
            return create(255, 30, 144, 255);
        }

        if (sN.equals("firebrick"))
        {
            return create(255, 178, 34, 34);
        }

        if (sN.equals("floralwhite"))
        {
            return create(255, 255, 250, 240);
        }

        if (sN.equals("forestgreen"))
        {
            return create(255, 34, 139, 34);
        }

        if (sN.equals("fuchsia"))
        {
            return create(255, 255, 0, 255);
        }

        if (sN.equals("gainsboro"))
        {
            return create(255, 220, 220, 220);
        }

        if (sN.equals("ghostwhite"))
        {
            return create(255, 248, 248, 255);
        }

        if (sN.equals("gold"))
        {
            return create(255, 255, 215, 0);
        }

        if (sN.equals("goldenrod"))
        {
            return create(255, 218, 165, 32);
        }

        if (sN.equals("gray"))
        {
            return create(255, 128, 128, 128);
        }

        if (sN.equals("green"))
        {
            return create(255, 0, 128, 0);
        }

        if (sN.equals("greenyellow"))
        {
            return create(255, 173, 255, 47);
        }

        if (sN.equals("grey25percent"))
        {
            return create(255, 192, 192, 192);
        }

        if (sN.equals("grey40percent"))
        {
            return create(255, 204, 153, 255);
        }

        if (sN.equals("grey50percent"))
        {
            return create(255, 128, 128, 128);
        }

        if (sN.equals("grey80percent"))
        {
            return create(255, 102, 102, 153);
        }

        if (sN.equals("honeydew"))
        {
            return create(255, 240, 255, 240);
        }

        if (sN.equals("hotpink"))
        {
            return create(255, 255, 105, 180);
        }

        if (sN.equals("indianred"))
        {
            return create(255, 205, 92, 92);
        }

        if (sN.equals("indigo"))
        {
            return create(255, 75, 0, 130);
        }

        if (sN.equals("ivory"))
        {
            return create(255, 255, 255, 240);
        }

        if (sN.equals("khaki"))
        {
            return create(255, 240, 230, 140);
        }

        if (sN.equals("lavender"))
        {
            return create(255, 230, 230, 250);
        }

        if (sN.equals("lavenderblush"))
        {
            return create(255, 255, 240, 245);
        }

        if (sN.equals("lawngreen"))
        {
            return create(255, 124, 252, 0);
        }

        if (sN.equals("lemonchiffon"))
        {
            return create(255, 255, 250, 205);
        }

        if (sN.equals("lightblue"))
        {
            return create(255, 173, 216, 230);
        }

        if (sN.equals("lightcoral"))
        {
            return create(255, 240, 128, 128);
        }

        if (sN.equals("lightcornflowerblue"))
        {
            return create(255, 0, 102, 204);
        }

        if (sN.equals("lightcyan"))
        {
            return create(255, 224, 255, 255);
        }

        if (sN.equals("lightgoldenrodyellow"))
        {
            return create(255, 250, 250, 210);
        }

        if (sN.equals("lightgray"))
        {
            return create(255, 211, 211, 211);
        }

        if (sN.equals("lightgreen"))
        {
            return create(255, 144, 238, 144);
        }

        if (sN.equals("lightorange"))
        {
            return create(255, 255, 255, 153);
        }

        if (sN.equals("lightpink"))
        {
            return create(255, 255, 182, 193);
        }

        if (sN.equals("lightsalmon"))
        {
            return create(255, 255, 160, 122);
        }

        if (sN.equals("lightseagreen"))
        {
            return create(255, 32, 178, 170);
        }

        if (sN.equals("lightskyblue"))
        {
            return create(255, 135, 206, 250);
        }

        if (sN.equals("lightslategray"))
        {
            return create(255, 119, 136, 153);
        }

        if (sN.equals("lightsteelblue"))
        {
            return create(255, 176, 196, 222);
        }

        if (sN.equals("lightyellow"))
        {
            return create(255, 255, 255, 224);
        }

        if (sN.equals("lightturquoise"))
        {
            return create(255, 0, 0, 128);
        }

        if (sN.equals("lime"))
        {
            return create(255, 0, 255, 0);
        }

        if (sN.equals("limegreen"))
        {
            return create(255, 50, 205, 50);
        }

        if (sN.equals("linen"))
        {
            return create(255, 250, 240, 230);
        }

        if (sN.equals("magenta"))
        {
            return create(255, 255, 0, 255);
        }

        if (sN.equals("maroon"))
        {
            return create(255, 128, 0, 0);
        }

        if (sN.equals("mediumaquamarine"))
        {
            return create(255, 102, 205, 170);
        }

        if (sN.equals("mediumblue"))
        {
            return create(255, 0, 0, 205);
        }

        if (sN.equals("mediumorchid"))
        {
            return create(255, 186, 85, 211);
        }

        if (sN.equals("mediumpurple"))
        {
            return create(255, 147, 112, 219);
        }

        if (sN.equals("mediumseagreen"))
        {
            return create(255, 60, 179, 113);
        }

        if (sN.equals("mediumslateblue"))
        {
            return create(255, 123, 104, 238);
        }

        if (sN.equals("mediumspringgreen"))
        {
            return create(255, 0, 250, 154);
        }

        if (sN.equals("mediumturquoise"))
        {
            return create(255, 72, 209, 204);
        }

        if (sN.equals("mediumvioletred"))
        {
            return create(255, 199, 21, 133);
        }

        if (sN.equals("midnightblue"))
        {
            return create(255, 25, 25, 112);
        }

        if (sN.equals("mintcream"))
        {
            return create(255, 245, 255, 250);
        }

        if (sN.equals("mistyrose"))
        {
            return create(255, 255, 228, 225);
        }

        if (sN.equals("moccasin"))
        {
            return create(255, 255, 228, 181);
        }

        if (sN.equals("navajowhite"))
        {
            return create(255, 255, 222, 173);
        }

        if (sN.equals("navy"))
        {
            return create(255, 0, 0, 128);
        }

        if (sN.equals("oldlace"))
        {
            return create(255, 253, 245, 230);
        }

        if (sN.equals("olive"))
        {
            return create(255, 128, 128, 0);
        }

        if (sN.equals("olivedrab"))
        {
            return create(255, 107, 142, 35);
        }

        if (sN.equals("olivegreen"))
        {
            return create(255, 153, 204, 0);
        }

        if (sN.equals("orange"))
        {
            return create(255, 255, 165, 0);
        }

        if (sN.equals("orangered"))
        {
            return create(255, 255, 69, 0);
        }

        if (sN.equals("orchid"))
        {
            return create(255, 218, 112, 214);
        }

        if (sN.equals("paleblue"))
        {
            return create(255, 0, 255, 255);
        }

        if (sN.equals("palegoldenrod"))
        {
            return create(255, 238, 232, 170);
        }

        if (sN.equals("palegreen"))
        {
            return create(255, 152, 251, 152);
        }

        if (sN.equals("paleturquoise"))
        {
            return create(255, 175, 238, 238);
        }

        if (sN.equals("palevioletred"))
        {
            return create(255, 219, 112, 147);
        }

        if (sN.equals("papayawhip"))
        {
            return create(255, 255, 239, 213);
        }

        if (sN.equals("peachpuff"))
        {
            return create(255, 255, 218, 185);
        }

        if (sN.equals("peru"))
        {
            return create(255, 205, 133, 63);
        }

        if (sN.equals("pink"))
        {
            return create(255, 255, 192, 203);
        }

        if (sN.equals("plum"))
        {
            return create(255, 221, 160, 221);
        }

        if (sN.equals("powderblue"))
        {
            return create(255, 176, 224, 230);
        }

        if (sN.equals("purple"))
        {
            return create(255, 128, 0, 128);
        }

        if (sN.equals("rose"))
        {
            return create(255, 128, 0, 128);
        }

        if (sN.equals("rosybrown"))
        {
            return create(255, 188, 143, 143);
        }

        if (sN.equals("royalblue"))
        {
            return create(255, 65, 105, 225);
        }

        if (sN.equals("saddlebrown"))
        {
            return create(255, 139, 69, 19);
        }

        if (sN.equals("salmon"))
        {
            return create(255, 250, 128, 114);
        }

        if (sN.equals("sandybrown"))
        {
            return create(255, 139, 69, 19);
        }

        if (sN.equals("seagreen"))
        {
            return create(255, 46, 139, 87);
        }

        if (sN.equals("seashell"))
        {
            return create(255, 255, 245, 238);
        }

        if (sN.equals("seagreen"))
        {
            return create(255, 51, 102, 255);
        }

        if (sN.equals("sienna"))
        {
            return create(255, 160, 82, 45);
        }

        if (sN.equals("silver"))
        {
            return create(255, 192, 192, 192);
        }

        if (sN.equals("skyblue"))
        {
            return create(255, 135, 206, 235);
        }

        if (sN.equals("slateblue"))
        {
            return create(255, 106, 90, 205);
        }

        if (sN.equals("slategray"))
        {
            return create(255, 112, 128, 144);
        }

        if (sN.equals("snow"))
        {
            return create(255, 255, 250, 250);
        }

        if (sN.equals("springgreen"))
        {
            return create(255, 0, 255, 127);
        }

        if (sN.equals("steelblue"))
        {
            return create(255, 70, 130, 180);
        }

        if (sN.equals("tan"))
        {
            return create(255, 210, 180, 140);
        }

        if (sN.equals("teal"))
        {
            return create(255, 0, 128, 128);
        }

        if (sN.equals("thistle"))
        {
            return create(255, 216, 191, 216);
        }

        if (sN.equals("tomato"))
        {
            return create(255, 255, 99, 71);
        }

        // This is the only name here that yields alpha 0; it has the same components as the
        // TRANSPARENT constant.
        if (sN.equals("transparent"))
        {
            return create(0, 255, 255, 255);
        }

        if (sN.equals("turquoise"))
        {
            return create(255, 64, 224, 208);
        }

        if (sN.equals("violet"))
        {
            return create(255, 238, 130, 238);
        }

        if (sN.equals("wheat"))
        {
            return create(255, 245, 222, 179);
        }

        if (sN.equals("whitesmoke"))
        {
            return create(255, 245, 245, 245);
        }

        if (sN.equals("yellow"))
        {
            return create(255, 255, 255, 0);
        }

        if (sN.equals("yellowgreen"))
        {
            return create(255, 154, 205, 50);
        }

        // The last name, white, has no branch of its own; any other name, such as a number
        // format's [h] or [$-804], is no colour, as in fromColorName.
        return sN.equals("white") ? create(255, 255, 255, 255) : null;
    }

    /**
     * Converts to a new java.awt.Color, choosing by colour-space type. Type 0 is treated as gray,
     * types 4 and 5 as CMYK, and a null space or any other type as plain RGBA. java.awt.Color
     * throws IllegalArgumentException if an int component falls outside 0–255 or a float outside
     * 0–1.
     */
    public Color toAwtColor()
    {
        Color c = null;
        if (this.colorSpace == null)
        {
            c = new Color(this.red, this.green, this.blue, this.alpha);
        }
        else
        {
            switch (this.colorSpace.getColorSpaceType())
            {
                case 0:
                    // 1003 is the gray color space
                    ColorSpace graySpace = ColorSpace.getInstance(1003);
                    // Only red is used as the gray level; green and blue are ignored. Red 128
                    // gives 128 / 255 ≈ 0.502.
                    float[] comps =
                    {
                            this.red / 255.0F
                    };
                    c = new Color(graySpace, comps, this.alpha / 255.0F);

                    break;

                case 4:
                case 5:
                    // CMYK: invert the components and scale them by the key
                    int rr = 255 - this.red;
                    int gg = 255 - this.green;
                    int bb = 255 - this.blue;
                    int kk = 255 - this.black;
                    // Integer arithmetic truncates here. With red 0, green 255, blue 255 and black
                    // 0, rr is 255, gg 0, bb 0 and kk 255, so r = 255 and the result is opaque
                    // pure red. With black 128, kk is 127 and r = 255 × 127 / 255 = 127.
                    int r = rr * kk / 255;
                    int g = gg * kk / 255;
                    int b = bb * kk / 255;
                    c = new Color(r, g, b, this.alpha);

                    break;

                default:
                    c = new Color(this.red, this.green, this.blue, this.alpha);

                    break;
            }

        }

        return c;
    }

    /**
     * Replaces red, green and blue with 255 minus each, keeps alpha, colour space and black, and
     * returns the same object rather than a copy; white becomes black. Applied to one of the
     * static constants, it changes that shared constant. A null argument throws
     * NullPointerException.
     */
    public static SpreadsheetColor invert(SpreadsheetColor color)
    {
        color.red = 255 - color.red;
        color.green = 255 - color.green;
        color.blue = 255 - color.blue;
        return color;
    }

    /**
     * Works the other way from nameOf: it finds the entry whose value equals val and builds an
     * opaque colour from its key, or returns null when no value matches. The comparison is exact
     * and case-sensitive. A null val gives null, because String.equals(null) is false.
     */
    public static SpreadsheetColor fromColorName(String val)
    {
        // The table is keyed by colour rather than by name, so finding a name takes a linear scan
        // over all entries.
        for (Map.Entry entry : (Set<Map.Entry>) NAME_TABLE.entrySet())
        {
            if (((String)entry.getValue()).equals(val))
            {
                return fromRgbOpaque(((Integer)entry.getKey()).intValue());
            }
        }

        return null;
    }

    /**
     * Like describe's type-1 form, but it ignores the colour space and has no space before the
     * closing bracket: opaque red gives '[R 255 0 0]'.
     */
    public String toRgbString()
    {
        return "[R " + this.red + " " + this.green + " " + this.blue + "]";
    }

    /**
     * Returns the NAME_TABLE name for the colour's red, green and blue, ignoring alpha, or else
     * its eight-digit toString text. A null colour gives an empty string. Opaque red, key
     * 16711680, has a table entry; (1, 2, 3) has none and yields 'FF010203'.
     */
    public static String nameOf(SpreadsheetColor color)
    {
        if (color == null)
        {
            return "";
        }

        // Integer.valueOf wraps the 24-bit value so that Hashtable can match it by Integer.equals
        // against the keys stored in the static block.
        String name = (String)NAME_TABLE.get(Integer.valueOf(color.toRgb()));
        if (name == null)
        {
            name = color.toString();
        }

        return name;
    }

    /**
     * Counts darkness down from white: level 0 gives white, 255 gives black, and 64 gives (191,
     * 191, 191). A level outside 0–255 produces components outside that range too.
     */
    public static SpreadsheetColor gray(int level)
    {
        return ofRgb(255 - level, 255 - level, 255 - level);
    }

    public ColorSpace2 getColorSpace()
    {
        return this.colorSpace;
    }

    /**
     * Only the tag changes; the components are not converted. toAwtColor then reads the same ints
     * as RGB, gray or CMYK according to the new type.
     */
    public void setColorSpace(ColorSpace2 val)
    {
        this.colorSpace = val;
    }

    public String getName23()
    {
        return null;
    }

    public void setName(String val)
    {
    }

    public void setCaption(String val, String val2)
    {
    }

    public String getNote(String val)
    {
        return null;
    }

    public String getSummary(String val)
    {
        return null;
    }

    /**
     * Builds a new java.awt.Color on each call through toAwtColor, so changes to the public
     * components show up in the next paint.
     */
    @Override
    public Paint getPaint()
    {
        return toAwtColor();
    }

    /**
     * The float argument is ignored, so a flat colour paints the same at every position.
     */
    @Override
    public Paint getPaintAt(float val)
    {
        return getPaint();
    }

    /**
     * Math.random() is below 1.0, so each product is below 255.0 and the cast truncates it.
     * Components therefore fall in 0–254 and never reach 255. The result is opaque.
     */
    public static SpreadsheetColor random()
    {
        return ofRgb((int)(Math.random() * 255.0D), (int)(Math.random() * 255.0D), (int)(Math.random() * 255.0D));
    }

    /**
     * Revision marks: DEFAULT for an unknown author, USER_1 to USER_12 by the author's place in the
     * document's user list (LayoutCodes.regionKinds).
     */
    public static SpreadsheetColor DEFAULT = ofRgb(255, 0, 0);
    /**
     * Like the named constants above, these are shared, non-final instances, so changing one
     * affects every user of that field.
     */
    public static SpreadsheetColor USER_1 = ofRgb(0, 0, 255);
    public static SpreadsheetColor USER_2 = ofRgb(0, 128, 0);
    public static SpreadsheetColor USER_3 = ofRgb(128, 0, 128);
    public static SpreadsheetColor USER_4 = ofRgb(255, 128, 0);
    public static SpreadsheetColor USER_5 = ofRgb(0, 128, 128);
    public static SpreadsheetColor USER_6 = ofRgb(128, 0, 0);
    public static SpreadsheetColor USER_7 = ofRgb(0, 0, 128);
    public static SpreadsheetColor USER_8 = ofRgb(128, 128, 0);
    public static SpreadsheetColor USER_9 = ofRgb(255, 0, 255);
    public static SpreadsheetColor USER_10 = ofRgb(0, 160, 255);
    public static SpreadsheetColor USER_11 = ofRgb(160, 82, 45);
    public static SpreadsheetColor USER_12 = ofRgb(96, 96, 96);
}

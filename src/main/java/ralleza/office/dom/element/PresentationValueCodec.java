/*
 * Converts presentation attribute text to compact numeric codes and back, one parse/format pair
 * per attribute kind (fit mode, layer, shape, placeholder, speed, sound, trigger, duration,
 * repeat, build mode, direction, in/out, animation effect, output target, transition). Each parse
 * method checks its labels in turn, case-insensitively, and returns the code of the first match or
 * a fixed fallback code. Each format method maps a code back to its label, with a default branch
 * for any other code. The methods share no state and need no call order. Going parse then format
 * gives the canonical spelling: "FitPage" becomes 3, then "fitpage".
 */
package ralleza.office.dom.element;

public class PresentationValueCodec implements PresentationConstants {
    /**
     * Unmatched input, including null (equalsIgnoreCase returns false for null), gives 4, the code
     * that formatFitMode writes as "fixedsize". So "fixedsize" round-trips through the fallback
     * and needs no test of its own.
     */
    public static byte parseFitMode(String value) {
        if ("originalsize".equalsIgnoreCase(value)) return 0;
        if ("fitheight".equalsIgnoreCase(value)) return 1;
        if ("fitwidth".equalsIgnoreCase(value)) return 2;
        if ("fitpage".equalsIgnoreCase(value)) return 3;
        return 4;
    }

    /**
     * Codes 0 to 3 give their own labels; 4 and every other byte, negative ones included, give
     * "fixedsize". For example, 7 formats as "fixedsize" and parses back as 4.
     */
    public static String formatFitMode(byte value) {
        switch (value) {
            case 0:
                return "originalsize";
            case 1:
                return "fitheight";
            case 2:
                return "fitwidth";
            case 3:
                return "fitpage";
            default:
                return "fixedsize";
        }
    }

    /**
     * The codes are not contiguous (0, 1, 2, 6, 100, 101, 102), and they must stay within the byte
     * range of -128 to 127. An unmatched label falls back to 0, the same code as the first label,
     * so unknown input cannot be told apart from that layer after parsing.
     */
    public static byte parseLayerType(String value) {
        // Case-insensitive comparison has no effect on these CJK labels, so a match needs the
        // exact characters.
        if ("文本层".equalsIgnoreCase(value)) return 0;
        if ("图形层".equalsIgnoreCase(value)) return 1;
        if ("图像层".equalsIgnoreCase(value)) return 2;
        if ("自定义层".equalsIgnoreCase(value)) return 6;
        if ("预留层".equalsIgnoreCase(value)) return 100;
        if ("页眉层".equalsIgnoreCase(value)) return 101;
        if ("页脚层".equalsIgnoreCase(value)) return 102;
        return 0;
    }

    /**
     * The default branch returns the label for code 0. This matches the parse fallback, so an
     * unknown code such as 3 formats as that label and parses back as 0.
     */
    public static String formatLayerType(byte value) {
        switch (value) {
            case 0:
                return "文本层";
            case 1:
                return "图形层";
            case 2:
                return "图像层";
            case 6:
                return "自定义层";
            case 100:
                return "预留层";
            case 101:
                return "页眉层";
            case 102:
                return "页脚层";
            default:
                return "文本层";
        }
    }

    /**
     * Codes run 1 to 6, then 20 and 30; unmatched input gives 40. Code 0 is never returned.
     */
    public static byte parseShapeType(String value) {
        if ("文本".equalsIgnoreCase(value)) return 1;
        if ("图形".equalsIgnoreCase(value)) return 2;
        if ("图像".equalsIgnoreCase(value)) return 3;
        if ("线".equalsIgnoreCase(value)) return 4;
        if ("连接线".equalsIgnoreCase(value)) return 5;
        if ("按钮".equalsIgnoreCase(value)) return 6;
        if ("图层".equalsIgnoreCase(value)) return 20;
        if ("页面".equalsIgnoreCase(value)) return 30;
        // Code 40 has no case in formatShapeType. It is written through the default branch, and
        // that label is not among those tested above, so it parses back to 40 only because it
        // reaches this fallback.
        return 40;
    }

    /**
     * Any code other than the eight listed, for example 0 or 40, takes the default label. The
     * parse fallback turns that label back into 40, so a code of 0 does not survive a round trip.
     */
    public static String formatShapeType(byte value) {
        switch (value) {
            case 1:
                return "文本";
            case 2:
                return "图形";
            case 3:
                return "图像";
            case 4:
                return "线";
            case 5:
                return "连接线";
            case 6:
                return "按钮";
            case 20:
                return "图层";
            case 30:
                return "页面";
            default:
                return "文档";
        }
    }

    /**
     * Labels map to the contiguous codes 1 to 21 in the order tested, and anything else becomes
     * 22. Code 0 is never produced.
     */
    public static byte parsePlaceholderType(String value) {
        if ("title".equalsIgnoreCase(value)) return 1;
        if ("subtitle".equalsIgnoreCase(value)) return 2;
        if ("text".equalsIgnoreCase(value)) return 3;
        if ("clipart".equalsIgnoreCase(value)) return 4;
        if ("graphics".equalsIgnoreCase(value)) return 5;
        if ("chart".equalsIgnoreCase(value)) return 6;
        if ("spreadsheet".equalsIgnoreCase(value)) return 7;
        if ("object".equalsIgnoreCase(value)) return 8;
        if ("header".equalsIgnoreCase(value)) return 9;
        if ("footer".equalsIgnoreCase(value)) return 10;
        if ("date".equalsIgnoreCase(value)) return 11;
        if ("number".equalsIgnoreCase(value)) return 12;
        if ("vertical_text".equalsIgnoreCase(value)) return 13;
        if ("vertical_title".equalsIgnoreCase(value)) return 14;
        if ("vertical_subtitle".equalsIgnoreCase(value)) return 15;
        if ("media_clip".equalsIgnoreCase(value)) return 16;
        if ("table".equalsIgnoreCase(value)) return 17;
        if ("centertitle".equalsIgnoreCase(value)) return 18;
        if ("outline".equalsIgnoreCase(value)) return 19;
        if ("handout".equalsIgnoreCase(value)) return 20;
        if ("notes".equalsIgnoreCase(value)) return 21;
        // 22 is the code that formatPlaceholderType writes as "none". Parsing "none" reaches this
        // fallback, so it round-trips as 22.
        return 22;
    }

    /**
     * Codes 1 to 21 return their labels; 0, 22 and any other byte return "none". A code of 0
     * therefore formats as "none" and parses back as 22.
     */
    public static String formatPlaceholderType(byte value) {
        switch (value) {
            case 1:
                return "title";
            case 2:
                return "subtitle";
            case 3:
                return "text";
            case 4:
                return "clipart";
            case 5:
                return "graphics";
            case 6:
                return "chart";
            case 7:
                return "spreadsheet";
            case 8:
                return "object";
            case 9:
                return "header";
            case 10:
                return "footer";
            case 11:
                return "date";
            case 12:
                return "number";
            case 13:
                return "vertical_text";
            case 14:
                return "vertical_title";
            case 15:
                return "vertical_subtitle";
            case 16:
                return "media_clip";
            case 17:
                return "table";
            case 18:
                return "centertitle";
            case 19:
                return "outline";
            case 20:
                return "handout";
            case 21:
                return "notes";
            default:
                return "none";
        }
    }

    /**
     * Unlike the byte-coded pairs, speed uses int. "fast" and every unmatched value, null
     * included, both return 2, so an unrecognised speed is read as fast.
     */
    public static int parseSpeed(String value) {
        if ("slow".equalsIgnoreCase(value)) return 0;
        if ("middle".equalsIgnoreCase(value)) return 1;
        if ("fast".equalsIgnoreCase(value)) return 2;
        return 2;
    }

    /**
     * The 2 case and the default branch return the same label. Any int outside 0 to 2, such as -1
     * or 5, formats as "fast" and parses back as 2.
     */
    public static String formatSpeed(int value) {
        switch (value) {
            case 0:
                return "slow";
            case 1:
                return "middle";
            case 2:
                return "fast";
            default:
                return "fast";
        }
    }

    /**
     * The labels map to codes 0 to 19 in the order tested, and unmatched input gives 20. The
     * multi-word labels must match their spaces exactly, so "cashregister" does not match "cash
     * register" and falls through to 20.
     */
    public static byte parseSoundName(String value) {
        if ("none".equalsIgnoreCase(value)) return 0;
        if ("stop previous sound".equalsIgnoreCase(value)) return 1;
        if ("applause".equalsIgnoreCase(value)) return 2;
        if ("arrow".equalsIgnoreCase(value)) return 3;
        if ("bomb".equalsIgnoreCase(value)) return 4;
        if ("breeze".equalsIgnoreCase(value)) return 5;
        if ("camera".equalsIgnoreCase(value)) return 6;
        if ("cash register".equalsIgnoreCase(value)) return 7;
        if ("chime".equalsIgnoreCase(value)) return 8;
        if ("click".equalsIgnoreCase(value)) return 9;
        if ("coin".equalsIgnoreCase(value)) return 10;
        if ("drum roll".equalsIgnoreCase(value)) return 11;
        if ("explosion".equalsIgnoreCase(value)) return 12;
        if ("hammer".equalsIgnoreCase(value)) return 13;
        if ("laser".equalsIgnoreCase(value)) return 14;
        if ("push".equalsIgnoreCase(value)) return 15;
        if ("suction".equalsIgnoreCase(value)) return 16;
        if ("typewriter".equalsIgnoreCase(value)) return 17;
        if ("voltage".equalsIgnoreCase(value)) return 18;
        if ("whoosh".equalsIgnoreCase(value)) return 19;
        // 20 is the code written as "wind" by formatSoundName, so "wind" round-trips through this
        // fallback even though it is not tested above.
        return 20;
    }

    /**
     * Codes 0 to 19 return their own labels; 20 and any other byte return "wind". A negative byte
     * such as -1 therefore formats as "wind" and parses back as 20.
     */
    public static String formatSoundName(byte value) {
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "stop previous sound";
            case 2:
                return "applause";
            case 3:
                return "arrow";
            case 4:
                return "bomb";
            case 5:
                return "breeze";
            case 6:
                return "camera";
            case 7:
                return "cash register";
            case 8:
                return "chime";
            case 9:
                return "click";
            case 10:
                return "coin";
            case 11:
                return "drum roll";
            case 12:
                return "explosion";
            case 13:
                return "hammer";
            case 14:
                return "laser";
            case 15:
                return "push";
            case 16:
                return "suction";
            case 17:
                return "typewriter";
            case 18:
                return "voltage";
            case 19:
                return "whoosh";
            default:
                return "wind";
        }
    }

    /**
     * Only two labels are tested; everything else, including "after previous", an empty string or
     * null, becomes 2.
     */
    public static byte parseTriggerType(String value) {
        if ("on click".equalsIgnoreCase(value)) return 0;
        if ("with previous".equalsIgnoreCase(value)) return 1;
        return 2;
    }

    /**
     * Any byte other than 0 or 1 formats as "after previous", which parses back to 2.
     */
    public static String formatTriggerType(byte value) {
        switch (value) {
            case 0:
                return "on click";
            case 1:
                return "with previous";
            default:
                return "after previous";
        }
    }

    /**
     * Codes rise from 0 for "very slow" to 4 for "very fast". "very fast" is not tested here and
     * reaches the fallback 4, as does any unknown label.
     */
    public static byte parseDurationLevel(String value) {
        if ("very slow".equalsIgnoreCase(value)) return 0;
        if ("slow".equalsIgnoreCase(value)) return 1;
        if ("medium".equalsIgnoreCase(value)) return 2;
        if ("fast".equalsIgnoreCase(value)) return 3;
        return 4;
    }

    /**
     * Bytes 4 and above, and negative bytes, all format as "very fast". The code is treated as an
     * ordinal step, not as a time length.
     */
    public static String formatDurationLevel(byte value) {
        switch (value) {
            case 0:
                return "very slow";
            case 1:
                return "slow";
            case 2:
                return "medium";
            case 3:
                return "fast";
            default:
                return "very fast";
        }
    }

    /**
     * The codes are positions in a fixed list, not repeat counts: "2" gives 1, "5" gives 4 and
     * "10" gives 5. The numbers are compared as text, so "02" or "6" do not match and fall back to
     * 7.
     */
    public static byte parseRepeatCount(String value) {
        if ("none".equalsIgnoreCase(value)) return 0;
        if ("2".equalsIgnoreCase(value)) return 1;
        if ("3".equalsIgnoreCase(value)) return 2;
        if ("4".equalsIgnoreCase(value)) return 3;
        if ("5".equalsIgnoreCase(value)) return 4;
        if ("10".equalsIgnoreCase(value)) return 5;
        if ("until next click".equalsIgnoreCase(value)) return 6;
        // 7 stands for "until end of slide", the label that formatRepeatCount writes in its
        // default branch.
        return 7;
    }

    /**
     * To get the label for a given count, look it up in this list rather than converting the
     * number: code 5 formats as "10", not "5".
     */
    public static String formatRepeatCount(byte value) {
        switch (value) {
            case 0:
                return "none";
            case 1:
                return "2";
            case 2:
                return "3";
            case 3:
                return "4";
            case 4:
                return "5";
            case 5:
                return "10";
            case 6:
                return "until next click";
            default:
                return "until end of slide";
        }
    }

    /**
     * Only "all at once" and "by word" are tested. "by letter", along with any unknown or null
     * value, becomes 2.
     */
    public static byte parseBuildMode(String value) {
        if ("all at once".equalsIgnoreCase(value)) return 0;
        if ("by word".equalsIgnoreCase(value)) return 1;
        return 2;
    }

    /**
     * Every code except 0 and 1 formats as "by letter".
     */
    public static String formatBuildMode(byte value) {
        switch (value) {
            case 0:
                return "all at once";
            case 1:
                return "by word";
            default:
                return "by letter";
        }
    }

    /**
     * Any value other than "horizontal", whether "vertical", "diagonal", empty or null, gives 1.
     */
    public static byte parseDirection(String value) {
        if ("horizontal".equalsIgnoreCase(value)) return 0;
        return 1;
    }

    /**
     * The single case covers 0; every other byte is treated as vertical.
     */
    public static String formatDirection(byte value) {
        switch (value) {
            case 0:
                return "horizontal";
            default:
                return "vertical";
        }
    }

    /**
     * Only the exact label "in", ignoring case, gives 0. Any other value, including "inside",
     * gives 1.
     */
    public static byte parseInOut(String value) {
        if ("in".equalsIgnoreCase(value)) return 0;
        return 1;
    }

    /**
     * Any nonzero byte formats as "out", matching the parse fallback of 1.
     */
    public static String formatInOut(byte value) {
        switch (value) {
            case 0:
                return "in";
            default:
                return "out";
        }
    }

    /**
     * The labels share one prefix before the colon, and the text after it must match exactly. The
     * tests are not in code order: the label for 3 is tested after the one for 7. Since each label
     * appears only once, the order does not change the result.
     */
    public static byte parseAnimationEffect(String value) {
        if ("演:百叶窗".equalsIgnoreCase(value)) return 0;
        if ("演:出现".equalsIgnoreCase(value)) return 1;
        if ("演:盒状".equalsIgnoreCase(value)) return 2;
        if ("演:轮子".equalsIgnoreCase(value)) return 4;
        if ("演:棋盘".equalsIgnoreCase(value)) return 5;
        if ("演:闪烁一次".equalsIgnoreCase(value)) return 6;
        if ("演:十字形扩展".equalsIgnoreCase(value)) return 7;
        if ("演:阶梯状".equalsIgnoreCase(value)) return 3;
        if ("演:随机效果".equalsIgnoreCase(value)) return 8;
        if ("演:圆形扩展".equalsIgnoreCase(value)) return 9;
        if ("演:擦除".equalsIgnoreCase(value)) return 10;
        if ("演:飞入".equalsIgnoreCase(value)) return 11;
        if ("演:缓慢进入".equalsIgnoreCase(value)) return 12;
        if ("演:菱形".equalsIgnoreCase(value)) return 13;
        if ("演:劈裂".equalsIgnoreCase(value)) return 14;
        if ("演:切入".equalsIgnoreCase(value)) return 15;
        if ("演:扇形展开".equalsIgnoreCase(value)) return 16;
        if ("演:随机线条".equalsIgnoreCase(value)) return 17;
        if ("演:向内溶解".equalsIgnoreCase(value)) return 18;
        if ("演:其他".equalsIgnoreCase(value)) return 19;
        if ("演:飞出".equalsIgnoreCase(value)) return 20;
        if ("演:缓慢移出".equalsIgnoreCase(value)) return 21;
        if ("演:切出".equalsIgnoreCase(value)) return 22;
        if ("演:向外溶解".equalsIgnoreCase(value)) return 23;
        if ("演:消失".equalsIgnoreCase(value)) return 24;
        if ("演:缩放".equalsIgnoreCase(value)) return 25;
        if ("演:更改线条颜色".equalsIgnoreCase(value)) return 26;
        if ("演:更改字形".equalsIgnoreCase(value)) return 27;
        if ("演:陀螺旋".equalsIgnoreCase(value)) return 28;
        if ("演:更改填充颜色".equalsIgnoreCase(value)) return 29;
        if ("演:更改字号".equalsIgnoreCase(value)) return 30;
        if ("演:更改字体颜色".equalsIgnoreCase(value)) return 31;
        if ("演:透明".equalsIgnoreCase(value)) return 32;
        // Unmatched input, including a label without the prefix, falls back to 0. That is the same
        // code as the first label, so it cannot be told apart from a real match.
        return 0;
    }

    /**
     * Codes 0 to 32 are listed in order, and the default branch repeats the label for 0. Any byte
     * outside that range, such as 33 or -1, therefore parses back as 0.
     */
    public static String formatAnimationEffect(byte value) {
        switch (value) {
            case 0:
                return "演:百叶窗";
            case 1:
                return "演:出现";
            case 2:
                return "演:盒状";
            case 3:
                return "演:阶梯状";
            case 4:
                return "演:轮子";
            case 5:
                return "演:棋盘";
            case 6:
                return "演:闪烁一次";
            case 7:
                return "演:十字形扩展";
            case 8:
                return "演:随机效果";
            case 9:
                return "演:圆形扩展";
            case 10:
                return "演:擦除";
            case 11:
                return "演:飞入";
            case 12:
                return "演:缓慢进入";
            case 13:
                return "演:菱形";
            case 14:
                return "演:劈裂";
            case 15:
                return "演:切入";
            case 16:
                return "演:扇形展开";
            case 17:
                return "演:随机线条";
            case 18:
                return "演:向内溶解";
            case 19:
                return "演:其他";
            case 20:
                return "演:飞出";
            case 21:
                return "演:缓慢移出";
            case 22:
                return "演:切出";
            case 23:
                return "演:向外溶解";
            case 24:
                return "演:消失";
            case 25:
                return "演:缩放";
            case 26:
                return "演:更改线条颜色";
            case 27:
                return "演:更改字形";
            case 28:
                return "演:陀螺旋";
            case 29:
                return "演:更改填充颜色";
            case 30:
                return "演:更改字号";
            case 31:
                return "演:更改字体颜色";
            case 32:
                return "演:透明";
            default:
                return "演:百叶窗";
        }
    }

    /**
     * Only "handout" and "slide" are tested; "notes" and any unknown value become 2.
     */
    public static byte parseOutputTarget(String value) {
        if ("handout".equalsIgnoreCase(value)) return 0;
        if ("slide".equalsIgnoreCase(value)) return 1;
        return 2;
    }

    /**
     * All bytes other than 0 and 1 format as "notes".
     */
    public static String formatOutputTarget(byte value) {
        switch (value) {
            case 0:
                return "handout";
            case 1:
                return "slide";
            default:
                return "notes";
        }
    }

    /**
     * Labels map to the contiguous codes 1 to 58, and unmatched input gives 0, the code that
     * formatTransitionEffect writes as "none". The highest code, 58, fits in a byte, but new codes
     * must stay at 127 or below.
     */
    public static byte parseTransitionEffect(String value) {
        if ("blinds horizontal".equalsIgnoreCase(value)) return 1;
        if ("blinds vertical".equalsIgnoreCase(value)) return 2;
        if ("box in".equalsIgnoreCase(value)) return 3;
        if ("box out".equalsIgnoreCase(value)) return 4;
        if ("checkerboard across".equalsIgnoreCase(value)) return 5;
        if ("checkerboard down".equalsIgnoreCase(value)) return 6;
        if ("comb horizontal".equalsIgnoreCase(value)) return 7;
        if ("comb vertical".equalsIgnoreCase(value)) return 8;
        if ("cover down".equalsIgnoreCase(value)) return 9;
        if ("cover left".equalsIgnoreCase(value)) return 10;
        if ("cover right".equalsIgnoreCase(value)) return 11;
        if ("cover up".equalsIgnoreCase(value)) return 12;
        if ("cover left-down".equalsIgnoreCase(value)) return 13;
        if ("cover left-up".equalsIgnoreCase(value)) return 14;
        if ("cover right-down".equalsIgnoreCase(value)) return 15;
        if ("cover right-up".equalsIgnoreCase(value)) return 16;
        if ("cut".equalsIgnoreCase(value)) return 17;
        if ("cut through black".equalsIgnoreCase(value)) return 18;
        if ("dissolve".equalsIgnoreCase(value)) return 19;
        if ("fade smoothly".equalsIgnoreCase(value)) return 20;
        if ("fade through black".equalsIgnoreCase(value)) return 21;
        if ("newsflash".equalsIgnoreCase(value)) return 22;
        if ("push down".equalsIgnoreCase(value)) return 23;
        if ("push left".equalsIgnoreCase(value)) return 24;
        if ("push right".equalsIgnoreCase(value)) return 25;
        if ("push up".equalsIgnoreCase(value)) return 26;
        if ("random bars horizontal".equalsIgnoreCase(value)) return 27;
        if ("random bars vertical".equalsIgnoreCase(value)) return 28;
        if ("shape circle".equalsIgnoreCase(value)) return 29;
        if ("shape diamond".equalsIgnoreCase(value)) return 30;
        if ("shape plus".equalsIgnoreCase(value)) return 31;
        if ("split horizontal in".equalsIgnoreCase(value)) return 32;
        if ("split horizontal out".equalsIgnoreCase(value)) return 33;
        if ("split vertical in".equalsIgnoreCase(value)) return 34;
        if ("split vertical out".equalsIgnoreCase(value)) return 35;
        if ("strips left-down".equalsIgnoreCase(value)) return 36;
        if ("strips left-up".equalsIgnoreCase(value)) return 37;
        if ("strips right-down".equalsIgnoreCase(value)) return 38;
        if ("strips right-up".equalsIgnoreCase(value)) return 39;
        if ("uncover down".equalsIgnoreCase(value)) return 40;
        if ("uncover left".equalsIgnoreCase(value)) return 41;
        if ("uncover right".equalsIgnoreCase(value)) return 42;
        if ("uncover up".equalsIgnoreCase(value)) return 43;
        if ("uncover left-down".equalsIgnoreCase(value)) return 44;
        if ("uncover left-up".equalsIgnoreCase(value)) return 45;
        if ("uncover right-down".equalsIgnoreCase(value)) return 46;
        if ("uncover right-up".equalsIgnoreCase(value)) return 47;
        if ("wedge".equalsIgnoreCase(value)) return 48;
        // The five wheel labels use an en dash with a space on each side. Input typed with a
        // hyphen-minus, such as "wheel clockwise - 1 spoke", does not match and falls back to 0.
        if ("wheel clockwise – 1 spoke".equalsIgnoreCase(value)) return 49;
        if ("wheel clockwise – 2 spoke".equalsIgnoreCase(value)) return 50;
        if ("wheel clockwise – 3 spoke".equalsIgnoreCase(value)) return 51;
        if ("wheel clockwise – 4 spoke".equalsIgnoreCase(value)) return 52;
        if ("wheel clockwise – 8 spoke".equalsIgnoreCase(value)) return 53;
        if ("wipe down".equalsIgnoreCase(value)) return 54;
        if ("wipe left".equalsIgnoreCase(value)) return 55;
        if ("wipe right".equalsIgnoreCase(value)) return 56;
        if ("wipe up".equalsIgnoreCase(value)) return 57;
        if ("random transition".equalsIgnoreCase(value)) return 58;
        return 0;
    }

    /**
     * This method takes an int while the parser returns a byte. A parsed byte widens to int
     * without change, so codes 1 to 58 round-trip.
     */
    public static String formatTransitionEffect(int value) {
        switch (value) {
            case 1:
                return "blinds horizontal";
            case 2:
                return "blinds vertical";
            case 3:
                return "box in";
            case 4:
                return "box out";
            case 5:
                return "checkerboard across";
            case 6:
                return "checkerboard down";
            case 7:
                return "comb horizontal";
            case 8:
                return "comb vertical";
            case 9:
                return "cover down";
            case 10:
                return "cover left";
            case 11:
                return "cover right";
            case 12:
                return "cover up";
            case 13:
                return "cover left-down";
            case 14:
                return "cover left-up";
            case 15:
                return "cover right-down";
            case 16:
                return "cover right-up";
            case 17:
                return "cut";
            case 18:
                return "cut through black";
            case 19:
                return "dissolve";
            case 20:
                return "fade smoothly";
            case 21:
                return "fade through black";
            case 22:
                return "newsflash";
            case 23:
                return "push down";
            case 24:
                return "push left";
            case 25:
                return "push right";
            case 26:
                return "push up";
            case 27:
                return "random bars horizontal";
            case 28:
                return "random bars vertical";
            case 29:
                return "shape circle";
            case 30:
                return "shape diamond";
            case 31:
                return "shape plus";
            case 32:
                return "split horizontal in";
            case 33:
                return "split horizontal out";
            case 34:
                return "split vertical in";
            case 35:
                return "split vertical out";
            case 36:
                return "strips left-down";
            case 37:
                return "strips left-up";
            case 38:
                return "strips right-down";
            case 39:
                return "strips right-up";
            case 40:
                return "uncover down";
            case 41:
                return "uncover left";
            case 42:
                return "uncover right";
            case 43:
                return "uncover up";
            case 44:
                return "uncover left-down";
            case 45:
                return "uncover left-up";
            case 46:
                return "uncover right-down";
            case 47:
                return "uncover right-up";
            case 48:
                return "wedge";
            case 49:
                return "wheel clockwise – 1 spoke";
            case 50:
                return "wheel clockwise – 2 spoke";
            case 51:
                return "wheel clockwise – 3 spoke";
            case 52:
                return "wheel clockwise – 4 spoke";
            case 53:
                return "wheel clockwise – 8 spoke";
            case 54:
                return "wipe down";
            case 55:
                return "wipe left";
            case 56:
                return "wipe right";
            case 57:
                return "wipe up";
            case 58:
                return "random transition";
            default:
                // "none" is not tested by parseTransitionEffect, but it reaches that method's
                // fallback of 0, so 0 and every out-of-range int, for example 59, format as "none"
                // and parse back as 0.
                return "none";
        }
    }
}

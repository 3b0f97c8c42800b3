/*
 * Classifies single UTF-16 char values. The two punctuation checks look for a char in shared
 * public strings, and isWideChar separates codes up to 255 from everything above. The other
 * predicates compare the char's numeric code against fixed ranges and single values, returning
 * true on the first match. isNameChar is the widest test: it returns true when any of the narrower
 * predicates accepts the char. Every method is static and reads no state besides the two
 * punctuation strings, so calls can come in any order.
 */
package office.util;

/**
 * All members are static, so callers use the class without creating an instance.
 */
public class CharClassUtil {
	/**
	 * This field is public, static and not final, so any code can replace the string and change
	 * what isOpeningPunctuation accepts for every caller. Each escape is one char, and order
	 * inside the string does not matter because only membership is tested.
	 */
	public static String openingPunctuation = "([{\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\uff08\uff0e\uff3b\uff5b\uffe1\uffe5"; //전각문자
	public static String closingPunctuation = "!),.:;?]}\u00a8\u00b7\u02c7\u02c9\u2015\u2016\u2019\u201d\u2026\u2236\u3001\u3002\u3003\u3005\u3009\u300b\u300d\u300f\u3011\u3015\u3017\uff01\uff02\uff07\uff09\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0"; //전각문자
	
	public static boolean isOpeningPunctuation(char ch){
		// String.valueOf(ch) makes a one-char string, so contains is true exactly when ch occurs
		// somewhere in openingPunctuation. For example, '(' is found at index 0 and returns true,
		// while ')' is not in this string and returns false.
		return openingPunctuation.contains(String.valueOf(ch));
	}
	
	public static boolean isClosingPunctuation(char ch){
		// Uses the same membership test against closingPunctuation. ')' and the ASCII '!', ',',
		// '.', ':', ';' and '?' return true, while '(' returns false.
		return closingPunctuation.contains(String.valueOf(ch));
	}

	/**
	 * Only the numeric value counts. 'A' (65) and any code up to 255 give false, and 256 or higher
	 * gives true. Each half of a surrogate pair is tested as its own char and also gives true.
	 */
	public static boolean isWideChar(char chr){
		if(chr > 255) // 2byte
			return true;
		else
			return false;
	}

    /* XML 1.0규격 네이밍 문자 */
    public static boolean isNameStartChar( char chr )
    {
        // Each test below is independent and returns true on the first match, so the order changes
        // only how many comparisons run, not the answer. A char that matches none of them reaches
        // the final return false. Because char is unsigned 16-bit, inputs run from 0 to 65535 and
        // none is negative. Here 58 is the ASCII ':'.
        if( chr == 58 )
            return true;

        // 65 to 90 are 'A' to 'Z', and the range at 97 to 122 is 'a' to 'z'. With ':' (58) and '_'
        // (95), these are the only ASCII chars accepted here, so '0' (48) and '-' (45) fall
        // through every test and return false.
        if( 65 <= chr && chr <= 90 )
            return true;

        if( chr == 95 )
            return true;

        if( 97 <= chr && chr <= 122 )
            return true;

        // This range and the next one, 216 to 246, leave out 215 and 247. No later test covers
        // those two codes, so both return false.
        if( 192 <= chr && chr <= 214 )
            return true;

        if( 216 <= chr && chr <= 246 )
            return true;

        // Bounds are inclusive on both ends, so 248 and 305 themselves are accepted. 306 and 307
        // sit between this range and the next one, which starts at 308, and they return false.
        if( 248 <= chr && chr <= 305 )
            return true;

        if( 308 <= chr && chr <= 318 )
            return true;

        if( 321 <= chr && chr <= 328 )
            return true;

        if( 330 <= chr && chr <= 382 )
            return true;

        if( 384 <= chr && chr <= 451 )
            return true;

        if( 461 <= chr && chr <= 496 )
            return true;

        if( 500 <= chr && chr <= 501 )
            return true;

        if( 506 <= chr && chr <= 535 )
            return true;

        if( 592 <= chr && chr <= 680 )
            return true;

        if( 699 <= chr && chr <= 705 )
            return true;

        if( chr == 902 )
            return true;

        if( 904 <= chr && chr <= 906 )
            return true;

        if( chr == 908 )
            return true;

        if( 910 <= chr && chr <= 929 )
            return true;

        if( chr == 990 )
            return true;

        if( chr == 992 )
            return true;

        if( 994 <= chr && chr <= 1011 )
            return true;

        if( 1025 <= chr && chr <= 1036 )
            return true;

        if( 1038 <= chr && chr <= 1103 )
            return true;

        if( 1105 <= chr && chr <= 1116 )
            return true;

        if( 1118 <= chr && chr <= 1153 )
            return true;

        if( 1168 <= chr && chr <= 1220 )
            return true;

        if( 1223 <= chr && chr <= 1224 )
            return true;

        if( 1227 <= chr && chr <= 1228 )
            return true;

        if( 1232 <= chr && chr <= 1259 )
            return true;

        if( 1262 <= chr && chr <= 1269 )
            return true;

        if( 1272 <= chr && chr <= 1273 )
            return true;

        if( 1329 <= chr && chr <= 1366 )
            return true;

        if( chr == 1369 )
            return true;

        if( 1377 <= chr && chr <= 1414 )
            return true;

        if( 1488 <= chr && chr <= 1514 )
            return true;

        if( 1520 <= chr && chr <= 1522 )
            return true;

        if( 1569 <= chr && chr <= 1594 )
            return true;

        if( 1601 <= chr && chr <= 1610 )
            return true;

        if( 1649 <= chr && chr <= 1719 )
            return true;

        if( 1722 <= chr && chr <= 1726 )
            return true;

        if( 1728 <= chr && chr <= 1742 )
            return true;

        if( 1744 <= chr && chr <= 1747 )
            return true;

        if( chr == 1749 )
            return true;

        if( 1765 <= chr && chr <= 1766 )
            return true;

        if( 2309 <= chr && chr <= 2361 )
            return true;

        if( chr == 2365 )
            return true;

        if( 2392 <= chr && chr <= 2401 )
            return true;

        if( 2437 <= chr && chr <= 2444 )
            return true;

        if( 2447 <= chr && chr <= 2448 )
            return true;

        if( 2451 <= chr && chr <= 2472 )
            return true;

        if( 2474 <= chr && chr <= 2480 )
            return true;

        if( chr == 2482 )
            return true;

        if( 2486 <= chr && chr <= 2489 )
            return true;

        if( 2524 <= chr && chr <= 2525 )
            return true;

        if( 2527 <= chr && chr <= 2529 )
            return true;

        if( 2544 <= chr && chr <= 2545 )
            return true;

        if( 2565 <= chr && chr <= 2570 )
            return true;

        if( 2575 <= chr && chr <= 2576 )
            return true;

        if( 2613 <= chr && chr <= 2614 )
            return true;

        if( 2616 <= chr && chr <= 2617 )
            return true;

        if( 2649 <= chr && chr <= 2652 )
            return true;

        if( chr == 2654 )
            return true;

        if( 2674 <= chr && chr <= 2676 )
            return true;

        if( 2693 <= chr && chr <= 2699 )
            return true;

        if( chr == 2701 )
            return true;

        if( 2703 <= chr && chr <= 2705 )
            return true;

        if( 2707 <= chr && chr <= 2728 )
            return true;

        if( 2730 <= chr && chr <= 2736 )
            return true;

        if( 2738 <= chr && chr <= 2739 )
            return true;

        if( 2741 <= chr && chr <= 2745 )
            return true;

        if( chr == 2749 )
            return true;

        if( chr == 2784 )
            return true;

        if( 2821 <= chr && chr <= 2828 )
            return true;

        if( 2831 <= chr && chr <= 2832 )
            return true;

        if( 2835 <= chr && chr <= 2856 )
            return true;

        if( 2858 <= chr && chr <= 2864 )
            return true;

        if( 2870 <= chr && chr <= 2873 )
            return true;

        if( chr == 2877 )
            return true;

        if( 2908 <= chr && chr <= 2909 )
            return true;

        if( 2911 <= chr && chr <= 2913 )
            return true;

        if( 2949 <= chr && chr <= 2954 )
            return true;

        if( 2958 <= chr && chr <= 2960 )
            return true;

        if( 2962 <= chr && chr <= 2965 )
            return true;

        if( 2969 <= chr && chr <= 2970 )
            return true;

        if( chr == 2972 )
            return true;

        if( 2974 <= chr && chr <= 2975 )
            return true;

        if( 2979 <= chr && chr <= 2980 )
            return true;

        if( 2984 <= chr && chr <= 2986 )
            return true;

        if( 2990 <= chr && chr <= 2997 )
            return true;

        if( 2999 <= chr && chr <= 3001 )
            return true;

        if( 3077 <= chr && chr <= 3084 )
            return true;

        if( 3086 <= chr && chr <= 3088 )
            return true;

        if( 3090 <= chr && chr <= 3112 )
            return true;

        if( 3114 <= chr && chr <= 3123 )
            return true;

        if( 3125 <= chr && chr <= 3129 )
            return true;

        if( 3168 <= chr && chr <= 3169 )
            return true;

        if( 3205 <= chr && chr <= 3212 )
            return true;

        if( 3214 <= chr && chr <= 3216 )
            return true;

        if( chr == 3294 )
            return true;

        if( 3296 <= chr && chr <= 3297 )
            return true;

        if( 3333 <= chr && chr <= 3340 )
            return true;

        if( 3342 <= chr && chr <= 3344 )
            return true;

        if( 3346 <= chr && chr <= 3368 )
            return true;

        if( 3370 <= chr && chr <= 3385 )
            return true;

        if( 3424 <= chr && chr <= 3425 )
            return true;

        if( 3585 <= chr && chr <= 3630 )
            return true;

        if( chr == 3632 )
            return true;

        if( 3634 <= chr && chr <= 3635 )
            return true;

        if( 3648 <= chr && chr <= 3653 )
            return true;

        if( 3713 <= chr && chr <= 3714 )
            return true;

        if( chr == 3716 )
            return true;

        if( 3719 <= chr && chr <= 3720 )
            return true;

        if( chr == 3722 )
            return true;

        if( chr == 3722 )
            return true;

        if( 3732 <= chr && chr <= 3735 )
            return true;

        if( 3737 <= chr && chr <= 3743 )
            return true;

        if( 3745 <= chr && chr <= 3747 )
            return true;

        if( chr == 3749 )
            return true;

        if( chr == 3751 )
            return true;

        if( 3754 <= chr && chr <= 3755 )
            return true;

        if( 3757 <= chr && chr <= 3758 )
            return true;

        if( chr == 3760 )
            return true;

        if( 3762 <= chr && chr <= 3763 )
            return true;

        if( chr == 3773 )
            return true;

        if( 3776 <= chr && chr <= 3780 )
            return true;

        if( 3904 <= chr && chr <= 3911 )
            return true;

        if( 3913 <= chr && chr <= 3945 )
            return true;

        if( 4256 <= chr && chr <= 4293 )
            return true;

        if( 4304 <= chr && chr <= 4342 )
            return true;

        // From here to 4601, most entries are single codes with gaps of one or two between them,
        // so neighbouring values often differ. 4352 returns true while 4353 matches nothing and
        // returns false.
        if( chr == 4352 )
            return true;

        // This range covers 4354 to 4355 only.
        if( 4354 <= chr && chr <= 4355 )
            return true;

        if( 4357 <= chr && chr <= 4359 )
            return true;

        if( chr == 4361 )
            return true;

        if( 4363 <= chr && chr <= 4364 )
            return true;

        if( 4366 <= chr && chr <= 4370 )
            return true;

        if( chr == 4412 )
            return true;

        if( chr == 4414 )
            return true;

        if( chr == 4416 )
            return true;

        if( chr == 4428 )
            return true;

        if( chr == 4430 )
            return true;

        // A char of 616 already returns true through the 592 to 680 range, so this test never
        // decides the result.
        if( chr == 616 )
            return true;

        if( 4436 <= chr && chr <= 4437 )
            return true;

        if( chr == 4441 )
            return true;

        if( 4447 <= chr && chr <= 4449 )
            return true;

        if( chr == 4451 )
            return true;

        if( chr == 4453 )
            return true;

        if( chr == 4455 )
            return true;

        if( chr == 4457 )
            return true;

        if( 4461 <= chr && chr <= 4462 )
            return true;

        if( 4466 <= chr && chr <= 4467 )
            return true;

        if( chr == 4469 )
            return true;

        if( chr == 4510 )
            return true;

        if( chr == 4520 )
            return true;

        if( chr == 4523 )
            return true;

        if( 4526 <= chr && chr <= 4527 )
            return true;

        if( 4535 <= chr && chr <= 4536 )
            return true;

        if( chr == 4538 )
            return true;

        if( 4540 <= chr && chr <= 4546 )
            return true;

        if( chr == 4587 )
            return true;

        if( chr == 4592 )
            return true;

        if( chr == 4601 )
            return true;

        // This range and the next one, 7840 to 7929, leave out 7836 to 7839, and those four codes
        // return false.
        if( 7680 <= chr && chr <= 7835 )
            return true;

        if( 7840 <= chr && chr <= 7929 )
            return true;

        if( 7936 <= chr && chr <= 7957 )
            return true;

        if( 7960 <= chr && chr <= 7965 )
            return true;

        if( 7968 <= chr && chr <= 8005 )
            return true;

        if( 8008 <= chr && chr <= 8013 )
            return true;

        if( 8016 <= chr && chr <= 8023 )
            return true;

        if( chr == 8025 )
            return true;

        if( chr == 8027 )
            return true;

        if( chr == 8029 )
            return true;

        if( 8031 <= chr && chr <= 8061 )
            return true;

        if( 8064 <= chr && chr <= 8116 )
            return true;

        if( 8118 <= chr && chr <= 8124 )
            return true;

        if( chr == 8126 )
            return true;

        if( 8130 <= chr && chr <= 8132 )
            return true;

        if( 8134 <= chr && chr <= 8140 )
            return true;

        if( 8144 <= chr && chr <= 8147 )
            return true;

        if( 8150 <= chr && chr <= 8155 )
            return true;

        if( 8160 <= chr && chr <= 8172 )
            return true;

        if( 8178 <= chr && chr <= 8180 )
            return true;

        if( 8182 <= chr && chr <= 8188 )
            return true;

        if( chr == 8486 )
            return true;

        if( 8490 <= chr && chr <= 8491 )
            return true;

        if( chr == 8494 )
            return true;

        if( 8576 <= chr && chr <= 8578 )
            return true;

        // The codes 12437 to 12448, which lie between this range and the next, return false here.
        // isCombiningChar still accepts 12441 and 12442, and isExtender accepts 12445 and 12446,
        // so isNameChar returns true for those four.
        if( 12353 <= chr && chr <= 12436 )
            return true;

        if( 12449 <= chr && chr <= 12538 )
            return true;

        if( 12549 <= chr && chr <= 12588 )
            return true;

        // This is the highest range tested here. Any char above 55203 returns false, including
        // every surrogate from 55296 upward.
        if( 44032 <= chr && chr <= 55203 )
            return true;

        // Reached only when none of the tests above matched.
        return false;
    }

    /**
     * Uses three tests on the char code. isNameStartChar does not call this method, so code that
     * needs both classes goes through isLetterOrIdeographic or isNameChar.
     */
    public static boolean isIdeographic( char chr )
    {
        // This is by far the largest block: 40869 − 19968 + 1 = 20902 codes, all accepted with one
        // pair of comparisons.
        if( 19968 <= chr && chr <= 40869 )
            return true;

        if( chr == 12295 )
            return true;

        if( 12321 <= chr && chr <= 12329 )
            return true;

        return false;
    }

    /**
     * Returns true when the char is ideographic or passes isNameStartChar. That means ':' (58) and
     * '_' (95) also give true here, even though they are not letters.
     */
    public static boolean isLetterOrIdeographic( char chr )
    {
        // Testing the ideographic ranges first only saves time for chars in them. Swapping the two
        // calls gives the same result, since each returns a plain boolean with no side effects.
        if( CharClassUtil.isIdeographic( chr ) )
            return true;

        if( CharClassUtil.isNameStartChar( chr ) )
            return true;

        return false;
    }

    /**
     * Compares the char code against fixed ranges and single values and returns true on the first
     * match. 768 is the lowest code accepted, so every ASCII char returns false here.
     */
    public static boolean isCombiningChar( char chr )
    {
        if( 768 <= chr && chr <= 837 )
            return true;

        if( 864 <= chr && chr <= 865 )
            return true;

        if( 1155 <= chr && chr <= 1158 )
            return true;

        if( 1425 <= chr && chr <= 1441 )
            return true;

        if( 1443 <= chr && chr <= 1465 )
            return true;

        if( 1467 <= chr && chr <= 1469 )
            return true;

        if( chr == 1471 )
            return true;

        if( 1473 <= chr && chr <= 1474 )
            return true;

        if( chr == 1476 )
            return true;

        if( 1611 <= chr && chr <= 1618 )
            return true;

        if( chr == 1648 )
            return true;

        // This test and the next two together accept the unbroken run 1750 to 1764.
        if( 1750 <= chr && chr <= 1756 )
            return true;

        if( 1757 <= chr && chr <= 1759 )
            return true;

        if( 1760 <= chr && chr <= 1764 )
            return true;

        if( 1767 <= chr && chr <= 1768 )
            return true;

        if( 1770 <= chr && chr <= 1773 )
            return true;

        if( 2305 <= chr && chr <= 2307 )
            return true;

        if( chr == 2364 )
            return true;

        if( 2366 <= chr && chr <= 2380 )
            return true;

        if( chr == 2381 )
            return true;

        if( chr == 2492 )
            return true;

        if( chr == 2494 )
            return true;

        if( chr == 2495 )
            return true;

        if( 2496 <= chr && chr <= 2500 )
            return true;

        if( 2503 <= chr && chr <= 2504 )
            return true;

        if( 2507 <= chr && chr <= 2509 )
            return true;

        if( chr == 2519 )
            return true;

        if( 2530 <= chr && chr <= 2531 )
            return true;

        if( chr == 2562 )
            return true;

        if( chr == 2620 )
            return true;

        if( chr == 2622 )
            return true;

        if( chr == 2623 )
            return true;

        if( 2624 <= chr && chr <= 2626 )
            return true;

        if( 2631 <= chr && chr <= 2632 )
            return true;

        if( 2635 <= chr && chr <= 2637 )
            return true;

        if( chr == 2672 )
            return true;

        if( chr == 2673 )
            return true;

        if( 2689 <= chr && chr <= 2691 )
            return true;

        if( chr == 2748 )
            return true;

        if( 2750 <= chr && chr <= 2757 )
            return true;

        if( 2759 <= chr && chr <= 2761 )
            return true;

        if( 2763 <= chr && chr <= 2765 )
            return true;

        if( 2817 <= chr && chr <= 2819 )
            return true;

        if( chr == 2876 )
            return true;

        if( 2878 <= chr && chr <= 2883 )
            return true;

        if( 2887 <= chr && chr <= 2888 )
            return true;

        if( 2891 <= chr && chr <= 2893 )
            return true;

        if( 2902 <= chr && chr <= 2903 )
            return true;

        if( 2946 <= chr && chr <= 2947 )
            return true;

        if( 3006 <= chr && chr <= 3010 )
            return true;

        if( 3014 <= chr && chr <= 3016 )
            return true;

        if( 3018 <= chr && chr <= 3021 )
            return true;

        if( chr == 3031 )
            return true;

        if( 3073 <= chr && chr <= 3075 )
            return true;

        if( 3134 <= chr && chr <= 3140 )
            return true;

        if( 3142 <= chr && chr <= 3144 )
            return true;

        if( 3146 <= chr && chr <= 3149 )
            return true;

        if( 3157 <= chr && chr <= 3158 )
            return true;

        if( 3202 <= chr && chr <= 3203 )
            return true;

        if( 3262 <= chr && chr <= 3268 )
            return true;

        if( 3270 <= chr && chr <= 3272 )
            return true;

        if( 3274 <= chr && chr <= 3277 )
            return true;

        if( 3285 <= chr && chr <= 3286 )
            return true;

        if( 3330 <= chr && chr <= 3331 )
            return true;

        // Unlike the other tests, both comparisons here are strict, so only 3391, 3392, 3393 and
        // 3394 pass. 3390 and 3395 fall through, and no later range covers them, so they return
        // false.
        if( 3390 < chr && chr < 3395 )
            return true;

        if( 3398 <= chr && chr <= 3400 )
            return true;

        if( 3402 <= chr && chr <= 3405 )
            return true;

        if( chr == 3415 )
            return true;

        if( chr == 3633 )
            return true;

        if( 3636 <= chr && chr <= 3642 )
            return true;

        if( 3655 <= chr && chr <= 3662 )
            return true;

        if( chr == 3761 )
            return true;

        if( 3764 <= chr && chr <= 3769 )
            return true;

        if( 3771 <= chr && chr <= 3772 )
            return true;

        if( 3784 <= chr && chr <= 3789 )
            return true;

        if( 3864 <= chr && chr <= 3865 )
            return true;

        if( chr == 3893 )
            return true;

        if( chr == 3895 )
            return true;

        if( chr == 3897 )
            return true;

        if( chr == 3902 )
            return true;

        if( chr == 3903 )
            return true;

        if( 3953 <= chr && chr <= 3972 )
            return true;

        if( 3974 <= chr && chr <= 3979 )
            return true;

        if( 3984 <= chr && chr <= 3989 )
            return true;

        if( chr == 3991 )
            return true;

        if( 3993 <= chr && chr <= 4013 )
            return true;

        if( 4017 <= chr && chr <= 4023 )
            return true;

        if( chr == 4025 )
            return true;

        if( 8400 <= chr && chr <= 8412 )
            return true;

        if( chr == 8417 )
            return true;

        if( 12330 <= chr && chr <= 12335 )
            return true;

        if( chr == 12441 )
            return true;

        if( chr == 12442 )
            return true;

        // Reached when the char matches none of the ranges above; for example, 'A' (65) ends here
        // with false.
        return false;
    }

    /**
     * Each range is a block of consecutive codes. '0' to '9' (48 to 57) is the only ASCII block,
     * so '7' returns true and 'a' returns false.
     */
    public static boolean isDigit( char chr )
    {
        if( 48 <= chr && chr <= 57 )
            return true;

        if( 1632 <= chr && chr <= 1641 )
            return true;

        if( 1776 <= chr && chr <= 1785 )
            return true;

        if( 2406 <= chr && chr <= 2415 )
            return true;

        if( 2534 <= chr && chr <= 2543 )
            return true;

        if( 2662 <= chr && chr <= 2671 )
            return true;

        if( 2790 <= chr && chr <= 2799 )
            return true;

        if( 2918 <= chr && chr <= 2927 )
            return true;

        if( 3047 <= chr && chr <= 3055 )
            return true;

        if( 3174 <= chr && chr <= 3183 )
            return true;

        if( 3302 <= chr && chr <= 3311 )
            return true;

        if( 3430 <= chr && chr <= 3439 )
            return true;

        if( 3664 <= chr && chr <= 3673 )
            return true;

        if( 3792 <= chr && chr <= 3801 )
            return true;

        if( 3872 <= chr && chr <= 3881 )
            return true;

        return false;
    }

    /**
     * Runs eleven checks: eight single values and three short ranges. 183 is the only code below
     * 256 accepted here. Because of that, isNameChar(183) is true even though isNameStartChar(183)
     * is false.
     */
    public static boolean isExtender( char chr )
    {
        if( chr == 183 )
            return true;

        if( chr == 720 )
            return true;

        if( chr == 721 )
            return true;

        if( chr == 903 )
            return true;

        if( chr == 1600 )
            return true;

        if( chr == 3654 )
            return true;

        if( chr == 3782 )
            return true;

        if( chr == 12293 )
            return true;

        if( 12337 <= chr && chr <= 12341 )
            return true;

        if( 12445 <= chr && chr <= 12446 )
            return true;

        if( 12540 <= chr && chr <= 12542 )
            return true;

        // Reached only when no single value or range above matched.
        return false;
    }

    /**
     * Returns true if any of the narrower predicates accepts the char, so a char can continue a
     * name even when it cannot start one. For example, '5' (53) fails isNameStartChar but passes
     * isDigit. '-' (45) and '.' (46) match no range in any of the called methods and return false.
     */
    public static boolean isNameChar( char chr )
    {
        // Each call returns on its first true. A char that passes here never reaches the
        // combining, digit or extender tables.
        if( CharClassUtil.isNameStartChar( chr ) )
            return true;

        if( CharClassUtil.isIdeographic( chr ) )
            return true;

        if( CharClassUtil.isLetterOrIdeographic( chr ) )
            return true;

        // Combining, digit and extender codes can only pass through this call or the two after it,
        // and this is what separates isNameChar from isNameStartChar. For example, 768 returns
        // true through isCombiningChar.
        if( CharClassUtil.isCombiningChar( chr ) )
            return true;

        if( CharClassUtil.isDigit( chr ) )
            return true;

        if( CharClassUtil.isExtender( chr ) )
            return true;

        // Reached only when all six checks return false.
        return false;
    }
}

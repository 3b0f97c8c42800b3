/*
 * Turns a page number into text in one of several numbering styles, chosen by a byte format code,
 * and takes its characters from the tables at the top. getResultElement writes the code into the
 * result paragraph as a field code such as Page\*roman\*MERGEFORMAT. The overriding
 * setResultElement parses that code back through parseFormatName, so the stored code and the
 * written name stay in step. Static helpers test any text against the same tables: detectFormat
 * guesses a code from a sample, firstNumeralIndexFrom finds where a run of numbering characters
 * starts, and countNumeralsFrom measures that run. setFormatCode maps a second set of numbering
 * codes onto these.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PageNumberField extends Field2 {
    /**
     * Each table holds the characters of one numbering style. formatNumber picks characters from
     * them by index. detectFormat, countNumeralsFrom and firstNumeralIndexFrom only test whether a
     * text or a character occurs in a table, so for single characters the order inside a table
     * matters to formatting but not to lookups.
     */
    public static final String ASCII_DIGITS = "1234567890";
    public static final String HEX_DIGITS = "123456789ABCDEF0";
    public static final String FULLWIDTH_DIGITS = "１２３４５６７８９０";
    public static final String LOWER_LETTERS = "abcdefghijklmnopqrstuvwxyz";
    public static final String UPPER_LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Split on spaces this gives 14 entries: indexes 0 to 9 are the numerals ⅰ to ⅹ, and 10 to 13
     * are l, c, d and m, which formatNumber uses for 50, 100, 500 and 1000. Because the separators
     * are spaces, a space also counts as a member of this string, which is why the scanners below
     * exclude it.
     */
    public static final String SMALL_ROMAN = "ⅰ ⅱ ⅲ ⅳ ⅴ ⅵ ⅶ ⅷ ⅸ ⅹ l c d m";
    public static final String LARGE_ROMAN = "Ⅰ Ⅱ Ⅲ Ⅳ Ⅴ Ⅵ Ⅶ Ⅷ Ⅸ Ⅹ L C D M";
    /**
     * formatNumber reads indexes 0 to 8 of this table and the next one as the digits 1 to 9, and
     * index 9 as the zero sign. The unit signs it appends after each digit are written as literals
     * in formatNumber rather than taken from these tables.
     */
    public static final String CHINESE_NUMERALS = "一二三四五六七八九〇十百千万亿";
    public static final String CHINESE_CAPITAL_NUMERALS = "壹贰叁肆伍陆柒捌玖零拾佰仟萬億";
    public static final String HEAVENLY_STEMS = "甲乙丙丁戊己庚辛壬癸";
    public static final String EARTHLY_BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    public static final String FULL_STOP_NUMBERS = "⒈⒉⒊⒋⒌⒍⒎⒏⒐⒑";
    public static final String PARENTHESIZED_NUMBERS = "⑴⑵⑶⑷⑸⑹⑺⑻⑼⑽";
    public static final String CIRCLED_NUMBERS = "①②③④⑤⑥⑦⑧⑨⑩";
    public static final String PARENTHESIZED_IDEOGRAPHS = "㈠㈡㈢㈣㈤㈥㈦㈧㈨㈩";
    /**
     * Style code: 0 is plain decimal, 1 is dashed, 2 to 14 carry the names written in
     * getResultElement, and 15 is plain decimal with no name. formatNumber returns an empty string
     * for any other value.
     */
    private byte format = 0;
    public int getFormat() {
        return this.format;
    }
    public void setFormat(byte format) {
        this.format = format;
    }
    public PageNumberField() {
        super(8);
    }
    public PageNumberField(byte format) {
        super(8);
        this.format = format;
    }
    @Override
    public void update(TextDocument owner, UndoGroup undoGroup) {
    }
    @Override

    public Paragraph2 getResultElement() {
        // Reuses the paragraph the superclass already holds when there is one, and creates a new
        // one otherwise.
        Paragraph2 result = super.getResultElement();
        if (result == null) {
            result = new Paragraph2();
        }
        Sentence s = new Sentence();
        // Clearing from index 0 drops all earlier content, so the paragraph ends up holding
        // exactly one sentence with one text run.
        result.removeNodesFrom(0);
        result.insertNodeAt(0, s);
        TextString textString = new TextString();
        s.addNode(textString);
        // Each name below is exactly a string that parseFormatName maps back to the same code, for
        // example roman to 5, so setResultElement can recover the code from this text.
        String text = "Page";
        switch (format) {
            case 1:
                text = "Page\\*ArabicDash\\*MERGEFORMAT";
                break;
            case 2:
                text = "Page\\*ArabicFullWidth\\*MERGEFORMAT";
                break;
            case 3:
                text = "Page\\*alphabetic\\*MERGEFORMAT";
                break;
            case 4:
                text = "Page\\*ALPHABETIC\\*MERGEFORMAT";
                break;
            case 5:
                text = "Page\\*roman\\*MERGEFORMAT";
                break;
            case 6:
                text = "Page\\*ROMAN\\*MERGEFORMAT";
                break;
            case 7:
                text = "Page\\*CHINESENUM3\\*MERGEFORMAT";
                break;
            case 8:
                text = "Page\\*CHINESENUM2\\*MERGEFORMAT";
                break;
            case 9:
                text = "Page\\*ZODIAC1\\*MERGEFORMAT";
                break;
            case 10:
                text = "Page\\*ZODIAC2\\*MERGEFORMAT";
                break;
            case 11:
                text = "Page\\*GB1\\*MERGEFORMAT";
                break;
            case 12:
                text = "Page\\*GB2\\*MERGEFORMAT";
                break;
            case 13:
                text = "Page\\*GB3\\*MERGEFORMAT";
                break;
            case 14:
                text = "Page\\*GB4\\*MERGEFORMAT";
                break;
            // Format 0, and any unlisted value, falls through and keeps the bare "Page" code with no
            // format name.
            default:
        }
        textString.setText(text);
        // This goes through the overriding setResultElement, which reads the paragraph's text,
        // strips spaces, splits it on the separators and sets format from the second piece. For
        // formats 1 to 14 that reproduces the current code.
        this.setResultElement(result);
        return result;
    }
    public String getText() {
        // The number formatted is always 0, so the result depends only on the style: 0 for
        // decimal, ０ for full-width, 〇 for format 7, and -0- for format 1 once the dashes below
        // are added.
        String text = formatNumber(0);
        if (format == 1) {//ArabicDash如-1-
            text = "-" + text + "-";
        }
        return text;
    }
    /**
     * Turns a page number into text in the current format. A number outside the range a format can
     * show is returned as plain decimal digits. Format 2 writes each digit in its full-width form.
     * Any unlisted format gives an empty string.
     */
    public String formatNumber(int number) {
        // Each case either returns a decimal fallback at once or fills this buffer and breaks to
        // the single return at the end.
        StringBuffer text = new StringBuffer();
        int i = 0;
        switch (format) {
            case 0:
                // Formats 0 and 1 give the same digits here; only getText adds the dashes of
                // format 1.
                return number + "";
            case 1:
                return number + "";
            case 2:
                // FULLWIDTH_DIGITS holds 1 to 9 at indexes 0 to 8 and 0 at index 9.
                for (char c : String.valueOf(number).toCharArray()) {
                    // Minus signs pass through unchanged, so -105 becomes -１０５. The digit '7'
                    // gives (7 + 9) % 10 = 6, the full-width seven.
                    text.append(c == '-' ? c : FULLWIDTH_DIGITS.charAt((c - '0' + 9) % 10));
                }
                break;
            case 3:
                // 26 * 27 + 26 * 2 + 27 is 781, so only numbers up to 781 are spelled in letters.
                // For 1 to 781 the blocks below together produce the letter at index (number - 1)
                // % 26, repeated ceil(number / 26) times: 1 gives a, 27 gives aa, 28 gives bb, 52
                // gives zz, and 677 gives 27 copies of a.
                if (number > 26 * 27 + 26 * 2 + 27) {
                    return number + "";
                } else if (number > 26 * 26 * 26 * 26 * 26 - 1) {
                    return number + "";
                }
                if (number > 26 * 26 * 26 * 26) {
                    i = (number % (26 * 26 * 26 * 26));
                    text.append(LOWER_LETTERS.charAt(i));
                    number -= (i * 26 * 26 * 26 * 26);
                }
                if (number > 26 * 26 * 26) {
                    i = (number % (26 * 26 * 26));
                    text.append(LOWER_LETTERS.charAt(i));
                    number -= (i * 26 * 26 * 26);
                }
                // From 677 on, this adds one copy of the letter ahead of the run that the next
                // block writes. For 677 to 701 that letter is at number % 676 - 1, which equals
                // (number - 1) % 26 in that range: 690 gives index 13, n. A multiple of 26 adds z.
                // For a non-multiple from 703 up nothing is added here, and the last block
                // supplies that copy instead.
                if (number > 26 * 26) {
                    if (number % 26 != 0) {
                        if (number / 26 < 26 + 1) {
                            text.append(LOWER_LETTERS.charAt((number % (26 * 26)) - 1));
                        }
                    } else {
                        text.append(LOWER_LETTERS.charAt(25));
                    }
                }
                // Writes the letter once, then once more for each full 26 beyond the first, so 53
                // gives a and one more a here. A multiple of 26 gets a single z here and gets the
                // rest of its run from the last block.
                if (number > 26) {
                    if (number % 26 != 0) {
                        i = (number % 26) - 1;
                        text.append(LOWER_LETTERS.charAt(i));
                        for (int a = 0; a < number / 26 - 1; a++) {
                            text.append(LOWER_LETTERS.charAt(i));
                        }
                    } else {
                        text.append(LOWER_LETTERS.charAt(25));
                    }
                }
                // Zero and negative numbers are written as plain digits, so 0 gives 0 and -4 gives
                // -4; none of the letter blocks fires for them.
                if (number <= 0) {
                    text.append(number);
                }
                // Completes the run. A non-multiple gets one more copy unless number / 26 is 26,
                // the range 677 to 701 where the block above already gave it; 28 gets its second b
                // here. A multiple of 26 gets its remaining z's here, one fewer from 702 on
                // because the block above already wrote one: 702 gives 1 + 1 + 25 z's.
                if (number - 26 > 0) {
                    if (number % 26 != 0) {
                        if ((number / 26) - 1 != 25) {

                            i = (number % 26) - 1;
                            text.append(LOWER_LETTERS.charAt(i));

                            int f = number - (i * 26);


                        }
                    } else {
                        if (number / 26 >= 26 + 1) {
                            for (i = 0; i < ((number - 26) / 26 - 1); i++) {
                                text.append(LOWER_LETTERS.charAt(25));
                            }
                        } else {
                            for (i = 0; i < ((number - 26) / 26); i++) {
                                text.append(LOWER_LETTERS.charAt(25));
                            }
                        }
                    }
                } else if (number > 0) {
                    // Numbers 1 to 26 map straight to a to z.
                    text.append(LOWER_LETTERS.charAt(number - 1));
                }
                break;
            // Same steps as format 3 but with capital letters, so 28 gives BB, and 781 is again
            // the last number spelled in letters.
            case 4:
                if (number > 26 * 27 + 26 * 2 + 27) {
                    return number + "";
                } else if (number > 26 * 26 * 26 * 26 * 26 - 1) {
                    return number + "";
                }
                if (number > 26 * 26 * 26 * 26) {
                    i = (number % (26 * 26 * 26 * 26));
                    text.append(UPPER_LETTERS.charAt(i));
                    number -= (i * 26 * 26 * 26 * 26);
                }
                if (number > 26 * 26 * 26) {
                    i = (number % (26 * 26 * 26));
                    text.append(UPPER_LETTERS.charAt(i));
                    number -= (i * 26 * 26 * 26);
                }
                if (number > 26 * 26) {
                    if (number % 26 != 0) {
                        if (number / 26 < 26 + 1) {
                            text.append(UPPER_LETTERS.charAt((number % (26 * 26)) - 1));
                        }
                    } else {
                        text.append(UPPER_LETTERS.charAt(25));
                    }
                }
                if (number > 26) {
                    if (number % 26 != 0) {
                        i = (number % 26) - 1;
                        text.append(UPPER_LETTERS.charAt(i));
                        for (int a = 0; a < number / 26 - 1; a++) {
                            text.append(UPPER_LETTERS.charAt(i));
                        }
                    } else {
                        text.append(UPPER_LETTERS.charAt(25));
                    }
                }
                if (number <= 0) {
                    text.append(number);
                }
                if (number - 26 > 0) {
                    if (number % 26 != 0) {
                        if ((number / 26) - 1 != 25) {

                            i = (number % 26) - 1;
                            text.append(UPPER_LETTERS.charAt(i));

                            int f = number - (i * 26);


                        }
                    } else {
                        if (number / 26 >= 26 + 1) {
                            for (i = 0; i < ((number - 26) / 26 - 1); i++) {
                                text.append(UPPER_LETTERS.charAt(25));
                            }
                        } else {
                            for (i = 0; i < ((number - 26) / 26); i++) {
                                text.append(UPPER_LETTERS.charAt(25));
                            }
                        }
                    }
                } else if (number > 0) {
                    text.append(UPPER_LETTERS.charAt(number - 1));
                }
                break;
            case 5:
                // Roman numerals cover 1 to 32767, and any other number is returned as plain
                // digits. The result is built place by place: 2024 gives mm, then ⅹⅹ for the tens,
                // then ⅳ.
                if (number <= 0) {
                    return number + "";
                } else if (number > 32767) {
                    return number + "";
                }
                // No sign stands above 1000, so the thousands are m repeated, and 32767 starts
                // with 32 m's.
                if (number >= 1000 && number / 1000 > 0) {
                    i = (number / 1000);
                    for (int a = 1; a <= i; a++) {
                        text.append(SMALL_ROMAN.split(" ")[13]);
                    }
                }
                if (number >= 100 && (number % 1000) / 100 > 0) {
                    i = (number % 1000) / 100;
                    // For 1 to 3 hundreds, each pass of the loop adds one c. For 4 to 9 the branch
                    // writes the whole group (cd, d, dc, dcc, dccc or cm) and breaks, so the group
                    // appears only once.
                    for (int a = 1; a <= i; a++) {
                        if (i <= 3) {
                            text.append(SMALL_ROMAN.split(" ")[11]);
                        } else if (i == 4) {
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            text.append(SMALL_ROMAN.split(" ")[12]);
                            break;
                        } else if (i == 5) {
                            text.append(SMALL_ROMAN.split(" ")[12]);
                            break;
                        } else if (i == 6) {
                            text.append(SMALL_ROMAN.split(" ")[12]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            break;
                        } else if (i == 7) {
                            text.append(SMALL_ROMAN.split(" ")[12]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            break;
                        } else if (i == 8) {
                            text.append(SMALL_ROMAN.split(" ")[12]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            break;
                        } else if (i == 9) {
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            text.append(SMALL_ROMAN.split(" ")[13]);
                            break;
                        }
                    }

                }
                // Tens follow the same pattern with ⅹ, l and c, so 40 gives ⅹl and 90 gives ⅹc.
                if (number >= 10 && (number % 100) / 10 > 0) {
                    i = (number % 100) / 10;
                    for (int a = 1; a <= i; a++) {
                        if (i <= 3) {
                            text.append(SMALL_ROMAN.split(" ")[9]);
                        } else if (i == 4) {
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            text.append(SMALL_ROMAN.split(" ")[10]);
                            break;
                        } else if (i == 5) {
                            text.append(SMALL_ROMAN.split(" ")[10]);
                            break;
                        } else if (i == 6) {
                            text.append(SMALL_ROMAN.split(" ")[10]);
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            break;
                        } else if (i == 7) {
                            text.append(SMALL_ROMAN.split(" ")[10]);
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            break;
                        } else if (i == 8) {
                            text.append(SMALL_ROMAN.split(" ")[10]);
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            break;
                        } else if (i == 9) {
                            text.append(SMALL_ROMAN.split(" ")[9]);
                            text.append(SMALL_ROMAN.split(" ")[11]);
                            break;
                        }
                    }

                }
                if ((number % 100) % 10 > 0) {
                    i = (number % 100) % 10;
                    // Each unit from 1 to 9 is one precomposed character at index i - 1, so 4 is
                    // the single character ⅳ rather than two letters.
                    text.append(SMALL_ROMAN.split(" ")[i - 1]);
                }
                break;
            case 6:
                // Same steps as format 5 with the capital table, so 1994 gives M, then CM, then
                // ⅩC, then Ⅳ.
                if (number <= 0) {
                    return number + "";
                } else if (number > 32767) {
                    return number + "";
                }
                if (number >= 1000 && number / 1000 > 0) {
                    i = (number / 1000);
                    for (int a = 1; a <= i; a++) {
                        text.append(LARGE_ROMAN.split(" ")[13]);
                    }
                }
                if (number >= 100 && (number % 1000) / 100 > 0) {
                    i = (number % 1000) / 100;
                    for (int a = 1; a <= i; a++) {
                        if (i <= 3) {
                            text.append(LARGE_ROMAN.split(" ")[11]);
                        } else if (i == 4) {
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            text.append(LARGE_ROMAN.split(" ")[12]);
                            break;
                        } else if (i == 5) {
                            text.append(LARGE_ROMAN.split(" ")[12]);
                            break;
                        } else if (i == 6) {
                            text.append(LARGE_ROMAN.split(" ")[12]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            break;
                        } else if (i == 7) {
                            text.append(LARGE_ROMAN.split(" ")[12]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            break;
                        } else if (i == 8) {
                            text.append(LARGE_ROMAN.split(" ")[12]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            break;
                        } else if (i == 9) {
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            text.append(LARGE_ROMAN.split(" ")[13]);
                            break;
                        }
                    }

                }
                if (number >= 10 && (number % 100) / 10 > 0) {
                    i = (number % 100) / 10;
                    for (int a = 1; a <= i; a++) {
                        if (i <= 3) {
                            text.append(LARGE_ROMAN.split(" ")[9]);
                        } else if (i == 4) {
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            text.append(LARGE_ROMAN.split(" ")[10]);
                            break;
                        } else if (i == 5) {
                            text.append(LARGE_ROMAN.split(" ")[10]);
                            break;
                        } else if (i == 6) {
                            text.append(LARGE_ROMAN.split(" ")[10]);
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            break;
                        } else if (i == 7) {
                            text.append(LARGE_ROMAN.split(" ")[10]);
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            break;
                        } else if (i == 8) {
                            text.append(LARGE_ROMAN.split(" ")[10]);
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            break;
                        } else if (i == 9) {
                            text.append(LARGE_ROMAN.split(" ")[9]);
                            text.append(LARGE_ROMAN.split(" ")[11]);
                            break;
                        }
                    }

                }
                if ((number % 100) % 10 > 0) {
                    i = (number % 100) % 10;
                    text.append(LARGE_ROMAN.split(" ")[i - 1]);

                }
                break;
            case 7:

                // The zero sign is the character at index 9. Only 0 to 99999 are spelled out, and
                // each place below appends its digit and its unit sign, then subtracts that part
                // from number.
                String zero = CHINESE_NUMERALS.substring(9, 10);
                if (number < 0 || number > 99999) {
                    return number + "";
                }
                if (number >= 10000) {
                    int a = number / 10000;
                    text.append(CHINESE_NUMERALS.charAt(a - 1) + "万");
                    number -= (a * 10000);
                } else if (text.length() > 0) {
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1)))) {
                        text.append(zero);
                    }
                }
                if (number >= 1000) {
                    int a = number / 1000;
                    text.append(CHINESE_NUMERALS.charAt(a - 1) + "千");
                    number -= (a * 1000);
                } else if (text.length() > 0) {
                    // When a place is empty, a zero is added only if lower digits remain. So 10500
                    // gives 一万〇五百, while 10000 gives 一万.
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1))) && number != 0) {
                        text.append(zero);
                    }
                }
                if (number >= 100) {
                    int a = number / 100;
                    text.append(CHINESE_NUMERALS.charAt(a - 1) + "百");
                    number -= (a * 100);
                } else if (text.length() > 0) {
                    // number is below 100 here, so this test amounts to number != 0, and a zero
                    // goes in only when tens or units remain. The check on the last character
                    // stops a second zero, so 1005 gives 一千〇五 with a single 〇 rather than one zero
                    // per empty place.
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1))) && (number % 1000) % 100 != 0) {
                        text.append(zero);
                    }
                }
                if (number >= 10) {
                    int a = number / 10;
                    // A leading 1 in the tens place is written out, so 15 gives 一十五 and 10 gives
                    // 一十.
                    text.append(CHINESE_NUMERALS.charAt(a - 1) + "十");
                    number -= (a * 10);
                } else if (text.length() > 0) {
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1))) && number != 0) {
                        text.append(zero);
                    }
                }
                // Any remaining units digit is appended. If nothing was written at all, the number
                // was 0, which gives 〇.
                if (number > 0) {
                    text.append(CHINESE_NUMERALS.charAt(number - 1));
                } else if (text.length() == 0) {
                    text.append(CHINESE_NUMERALS.charAt(9));
                }
                break;
            case 8:

                // Same steps as format 7, but with the capital table, whose index 9 is 零, and with
                // the capital unit signs, so 10500 gives 壹萬零伍佰.
                zero = CHINESE_CAPITAL_NUMERALS.substring(9, 10);
                if (number < 0 || number > 99999) {
                    return number + "";
                }
                if (number >= 10000) {
                    int a = number / 10000;
                    text.append(CHINESE_CAPITAL_NUMERALS.charAt(a - 1) + "萬");
                    number -= (a * 10000);
                } else if (text.length() > 0) {
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1)))) {
                        text.append(zero);
                    }
                }
                if (number >= 1000) {
                    int a = number / 1000;
                    text.append(CHINESE_CAPITAL_NUMERALS.charAt(a - 1) + "仟");
                    number -= (a * 1000);
                } else if (text.length() > 0) {
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1))) && number != 0) {
                        text.append(zero);
                    }
                }
                if (number >= 100) {
                    int a = number / 100;
                    text.append(CHINESE_CAPITAL_NUMERALS.charAt(a - 1) + "佰");
                    number -= (a * 100);
                } else if (text.length() > 0) {
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1))) && (number % 1000) % 100 != 0) {
                        text.append(zero);
                    }
                }
                if (number >= 10) {
                    int a = number / 10;
                    text.append(CHINESE_CAPITAL_NUMERALS.charAt(a - 1) + "拾");
                    number -= (a * 10);
                } else if (text.length() > 0) {
                    if (!zero.equals(String.valueOf(text.charAt(text.length() - 1))) && number != 0) {
                        text.append(zero);
                    }
                }
                if (number > 0) {
                    text.append(CHINESE_CAPITAL_NUMERALS.charAt(number - 1));
                } else if (text.length() == 0) {
                    text.append(CHINESE_CAPITAL_NUMERALS.charAt(9));
                }
                break;
            case 9:

                // Formats 9 to 14 have one character per value, so they accept only 1 to 10 (1 to
                // 12 for format 10) and return any other number as plain digits.
                if (number <= 0 || number > 10) {
                    return number + "";
                } else if (number > 10) {
                    return number + "";
                }
                i = number;
                // Value n is the character at index n - 1, so 3 gives the third character of
                // HEAVENLY_STEMS.
                text.append(HEAVENLY_STEMS.charAt(i - 1));
                break;
            case 10:

                if (number <= 0 || number > 12) {
                    return number + "";
                } else if (number > 12) {
                    return number + "";
                }
                i = number;
                text.append(EARTHLY_BRANCHES.charAt(i - 1));
                break;
            case 11:

                if (number <= 0 || number > 10) {
                    return number + "";
                } else if (number > 10) {
                    return number + "";
                }
                i = number;
                text.append(FULL_STOP_NUMBERS.charAt(i - 1));
                break;
            case 12:

                if (number <= 0 || number > 10) {
                    return number + "";
                } else if (number > 10) {
                    return number + "";
                }
                i = number;
                text.append(PARENTHESIZED_NUMBERS.charAt(i - 1));
                break;
            case 13:

                if (number <= 0 || number > 10) {
                    return number + "";
                } else if (number > 10) {
                    return number + "";
                }
                i = number;
                text.append(CIRCLED_NUMBERS.charAt(i - 1));
                break;
            case 14:

                if (number <= 0 || number > 10) {
                    return number + "";
                } else if (number > 10) {
                    return number + "";
                }
                i = number;
                text.append(PARENTHESIZED_IDEOGRAPHS.charAt(i - 1));
                break;
            case 15:
                // Plain decimal digits. getResultElement writes no name for this code, so it is
                // stored as bare Page.
                text.append(number);
                break;
            default:
                break;
        }

        return text.toString();
    }
    public static byte detectFormat(String text) {
        // The whole text must occur as one unbroken stretch of a table, so single characters and
        // runs in table order match (12 or 345 give 0), but 13 matches no table and falls to the
        // final 0. The tests run in order and the first hit wins: c, d, l and m give 3 and their
        // capitals give 4 before the roman tables are reached, while Ⅳ gives 6.
        if (ASCII_DIGITS.indexOf(text) > -1) {
            return 0;
        } else if (text.startsWith("-")) {
            return 1;
        } else if (FULLWIDTH_DIGITS.indexOf(text) > -1) {
            return 2;
        } else if (LOWER_LETTERS.indexOf(text) > -1) {
            return 3;
        } else if (UPPER_LETTERS.indexOf(text) > -1) {
            return 4;
        } else if (SMALL_ROMAN.indexOf(text) > -1) {
            return 5;
        } else if (LARGE_ROMAN.indexOf(text) > -1) {
            return 6;
        } else if (CHINESE_NUMERALS.indexOf(text) > -1) {
            return 7;
        } else if (CHINESE_CAPITAL_NUMERALS.indexOf(text) > -1) {
            return 8;
        } else if (HEAVENLY_STEMS.indexOf(text) > -1) {
            return 9;
        } else if (EARTHLY_BRANCHES.indexOf(text) > -1) {
            return 10;
        } else if (FULL_STOP_NUMBERS.indexOf(text) > -1) {
            return 11;
        } else if (PARENTHESIZED_NUMBERS.indexOf(text) > -1) {
            return 12;
        } else if (CIRCLED_NUMBERS.indexOf(text) > -1) {
            return 13;
        } else if (PARENTHESIZED_IDEOGRAPHS.indexOf(text) > -1) {
            return 14;
        }

        // Text that matches no table also yields 0, the same code as decimal digits.
        return 0;
    }
    public static byte parseFormatName(String format) {
        // Names are matched exactly and with case, which is how alphabetic and ALPHABETIC select
        // different codes. These are the names getResultElement writes; null or unknown names give
        // 0.
        if ("Arabic".equals(format)) {
            return 0;
        }
        if ("ArabicDash".equals(format)) {
            return 1;
        }
        if ("ArabicFullWidth".equals(format)) {
            return 2;
        }
        if ("alphabetic".equals(format)) {
            return 3;
        }
        if ("ALPHABETIC".equals(format)) {
            return 4;
        }
        if ("roman".equals(format)) {
            return 5;
        }
        if ("ROMAN".equals(format)) {
            return 6;
        }
        if ("CHINESENUM3".equals(format)) {
            return 7;
        }
        if ("CHINESENUM2".equals(format)) {
            return 8;
        }
        if ("ZODIAC1".equals(format)) {
            return 9;
        }
        if ("ZODIAC2".equals(format)) {
            return 10;
        }
        if ("GB1".equals(format)) {
            return 11;
        }
        if ("GB2".equals(format)) {
            return 12;
        }
        if ("GB3".equals(format)) {
            return 13;
        }
        if ("GB4".equals(format)) {
            return 14;
        }
        return 0;
    }

    /**
     * 找出第一个数字的位置
     */
    public static int firstNumeralIndex(String text) {
        // Letters count as numbering characters, so Page 3 gives 0 here, not 5.
        return firstNumeralIndexFrom(text, 0);
    }
    /**
     * 有多少个数字
     */
    public static int countNumerals(String text) {
        // This is the length of the run that starts at index 0, not a total over the text: 12ab-3
        // gives 4 because the minus ends the run.
        return countNumeralsFrom(text, 0);
    }
    /**
     * 从指定位置开始，到第一个非数字范围的连续数字位置数量
     */
    public static int countNumeralsFrom(String text, int fromIndex) {
        int numberPlaces = 0;
        String numberText;

        // Each UTF-16 unit is tested against every table in turn, and the loop stops at the first
        // character found in none. A fromIndex at or past the end gives 0, and a negative one
        // makes substring throw.
        for (int i = fromIndex; i < text.length(); i++) {
            numberText = text.substring(i, i + 1);
            if (ASCII_DIGITS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;

            } else if (FULLWIDTH_DIGITS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (LOWER_LETTERS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (UPPER_LETTERS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (!" ".equals(numberText) && SMALL_ROMAN.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (!" ".equals(numberText) && LARGE_ROMAN.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (CHINESE_NUMERALS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (CHINESE_CAPITAL_NUMERALS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (HEAVENLY_STEMS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (EARTHLY_BRANCHES.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (FULL_STOP_NUMBERS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (PARENTHESIZED_NUMBERS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (CIRCLED_NUMBERS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            } else if (PARENTHESIZED_IDEOGRAPHS.indexOf(numberText) > -1) {
                numberPlaces++;
                continue;
            }
            break;

        }
        return numberPlaces;
    }
    /**
     * 从指定位置开始，找到第一个连续数字位置的开始
     */
    public static int firstNumeralIndexFrom(String text, int fromIndex) {
        // Stays -1 when no character from fromIndex onward belongs to a table.
        int startOfNumbers = -1;
        String numberText;

        for (int i = fromIndex; i < text.length(); i++) {
            // The tests run in a different order from countNumeralsFrom, which does not change the
            // result, since every hit just records i. Spaces and minus signs are skipped, so - 3 -
            // gives 2.
            numberText = text.substring(i, i + 1);
            if (ASCII_DIGITS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (FULLWIDTH_DIGITS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (LOWER_LETTERS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (!" ".equals(numberText) && SMALL_ROMAN.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (!" ".equals(numberText) && LARGE_ROMAN.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (UPPER_LETTERS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (CHINESE_NUMERALS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (CHINESE_CAPITAL_NUMERALS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (HEAVENLY_STEMS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (EARTHLY_BRANCHES.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (FULL_STOP_NUMBERS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (PARENTHESIZED_NUMBERS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (CIRCLED_NUMBERS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            } else if (PARENTHESIZED_IDEOGRAPHS.indexOf(numberText) > -1) {
                startOfNumbers = i;
                break;
            }
        }
        return startOfNumbers;
    }
    public void setFormatCode(byte actualNumbering) {
        // Maps another set of numbering codes onto format: 1 gives 5, 9 gives 2 and 18 gives 7,
        // both 11 and 14 give 13, and 0, 5 to 8, 10, 16 and 19 all give 0. Codes outside 0 to 19
        // match no case and leave format unchanged.
        switch (actualNumbering) {
            case 0:
                format = 0;
                break;
            case 1:
                format = 5;
                break;
            case 2:
                format = 6;
                break;
            case 3:
                format = 4;
                break;
            case 4:
                format = 3;
                break;
            case 5:
                format = 0;
                break;
            case 6:
                format = 0;
                break;
            case 7:
                format = 0;
                break;
            case 8:
                format = 0;
                break;
            case 9:
                format = 2;
                break;
            case 10:
                format = 0;
                break;
            case 11:
                format = 13;
                break;
            case 12:
                format = 11;
                break;
            case 13:
                format = 12;
                break;
            case 14:
                format = 13;
                break;
            case 15:
                format = 14;
                break;
            case 16:
                format = 0;
                break;
            case 17:
                format = 10;
                break;
            case 18:
                format = 7;
                break;
            case 19:
                format = 0;
                break;
        }
    }
    @Override
    public void setResultElement(Paragraph2 resultElement) {
        // A null paragraph, or a null text, leaves format unchanged.
        if (resultElement == null) {
            return;
        }
        String text = resultElement.getText();
        if (text == null) {
            return;
        }
        // Removing carriage returns and spaces makes Page \* roman \* MERGEFORMAT split the same
        // way as the form without spaces.
        text = text.replaceAll("[\r ]", "");

        // The pattern is a union of two classes, backslash and asterisk, followed by +, so each \*
        // separator counts as a single split: Page\*roman\*MERGEFORMAT gives Page, roman and
        // MERGEFORMAT.
        String[] fields = text.split("[[\\\\][*]]+");
        // Plain "Page", which getResultElement writes for format 0, has no separator and
        // gives one field, so the current format is kept.
        if (fields.length < 2) {
            return;
        }

        // Only the second piece is read. An unknown name sets format to 0 instead of leaving it as
        // it was.
        this.format = parseFormatName(fields[1]);
    }
}

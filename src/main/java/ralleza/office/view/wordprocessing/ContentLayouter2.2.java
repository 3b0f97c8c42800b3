package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.CharProperties;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Layoutable;

/**
 * <p>描述: 内容元素的排版处理器</p>
 */
public class ContentLayouter2 implements Layoutable {
    private LayoutAssistant layoutAssistant;

    private long layoutOffset;

    /**
     * 排版叶子.
     * layouter在元素中逐个字符为叶子分配原始范围
     * 上轮因字符宽度溢出时,charCursor是未排列的第一个字符位置
     * <p/>
     * charEnd是第一个不排列的字符.
     */
    private CharSpanRun layoutLeaf(float x, final float y,
                                   final float maxWidth, final float maxHeight, final long stamp, final long breakOffset,
                                   TextLine topline) {
        ParagraphFormat tableCache = layoutAssistant.getTableCache();
        TextStyle style = layoutAssistant.getPageStyle();
        CellLayout context = layoutAssistant.getPagePlan();
        int charLength = layoutAssistant.getCharLength();
        int charCursor = layoutAssistant.getCharCursor();
        int oldCharCursor = layoutAssistant.getOldCharCursor();
        int breakWidthLeft = layoutAssistant.getBreakWidthLeft();
        int[] charSpans = layoutAssistant.getCharSpans();
        char[] chars = layoutAssistant.getChars();
        boolean isTableSeptal = (layoutAssistant.getTableSettings() != null
                && layoutAssistant.getTableSettings().getProperties()
                .getExtraData() != null);
        //按网格排布的文字
        if (style.visible && (context.alignMode == 3
                || context.alignMode == 2)) {
            // A wide/CJK character gets its own grid leaf, together with any run of compressible
            // punctuation that follows it. null is returned if that single character is wider than
            // maxWidth.
            if (TextMetrics.isWideOrCjk(chars[charCursor])) {
                //单个字符已放不下
                if (charSpans[charCursor] > maxWidth) {
                    return null;
                }
                float gridRight = x;
                if (context.alignMode == 3) {
                    gridRight = layoutAssistant.getPreview().alignToGrid(x + charSpans[charCursor], false);
                }
                float pos = x;
                int charEnd = charCursor + 1; //排版字符的末尾,但不包括charEnd字符
                //按字符在数组中的位置记录前、后压缩量
                int[] frontGaps = new int[chars.length];
                int[] backGaps = new int[chars.length];
                float arrangewidth = 0.0F;
                if (CompressionUtil.isCompressible(chars[charCursor])) {
                    if (CompressionUtil.isFrontCompressible(chars[charCursor])) {
                        float right = pos + charSpans[charCursor];
                        arrangewidth = charSpans[charCursor];
                        // For front-compressible characters, each following front-compressible
                        // character loses ratios[0] percent of its span. For example, a span of 20
                        // at 50% gives a front gap of -10. In mode 3 the grid right edge grows
                        // whenever the run passes it.
                        for (; charEnd < charLength && CompressionUtil.isFrontCompressible(chars[charEnd]); charEnd++) {
                            Integer[] ratios = CompressionUtil.compressionRatios(chars[charEnd]);
                            frontGaps[charEnd] = -ratios[0].intValue() * charSpans[charEnd] / 100;
                            float compressedSpan = charSpans[charEnd] + frontGaps[charEnd];
                            if (DebugFlags.traceLayout) {
                                System.out.println("当前可压缩字符[" + chars[charEnd]
                                        + "]的原始宽度为：[" + charSpans[charEnd]
                                        + "] 前压缩宽度为：["
                                        + charSpans[charEnd] * ratios[0].intValue() / 100
                                        + "] 后压缩宽度为：["
                                        + charSpans[charEnd] * ratios[1].intValue() / 100
                                        + "]压缩后的宽度为：" + compressedSpan);
                            }
                            right += compressedSpan + style.align;
                            arrangewidth += compressedSpan + style.align;
                            if (context.alignMode == 3 && right > gridRight) {
                                gridRight = layoutAssistant.getPreview().alignToGrid(right, false);
                            }
                        }
                    } else if (CompressionUtil.isBackCompressible(chars[charCursor])) {
                        int last = charCursor;
                        // For back-compressible characters, the previous character (last) is the
                        // one compressed at its back. The final character of the run is added
                        // uncompressed after the loop.
                        for (; charEnd < charLength && CompressionUtil.isBackCompressible(chars[charEnd]); charEnd++) {
                            Integer[] ratios = CompressionUtil.compressionRatios(chars[last]);
                            backGaps[last] = -ratios[1].intValue() * charSpans[last] / 100;
                            float compressedSpan = charSpans[last] + backGaps[last];
                            pos += compressedSpan;
                            arrangewidth += compressedSpan;
                            if (DebugFlags.traceLayout) {
                                System.out.println("当前可压缩字符[" + chars[charEnd]
                                        + "]的原始宽度为：[" + charSpans[charEnd]
                                        + "] 前压缩宽度为：["
                                        + charSpans[charEnd] * ratios[0].intValue() / 100
                                        + "] 后压缩宽度为：["
                                        + charSpans[charEnd] * ratios[1].intValue() / 100
                                        + "]压缩后的宽度为：" + compressedSpan);
                            }
                            if (context.alignMode == 3 && pos > gridRight) {
                                gridRight = layoutAssistant.getPreview().alignToGrid(pos, false);
                            }
                            last = charEnd;
                        }
                        float right = pos + (charSpans[last] + style.align);
                        if (context.alignMode == 3 && right > gridRight) {
                            gridRight = layoutAssistant.getPreview().alignToGrid(right, false);
                        }
                        arrangewidth += (float) (charSpans[last] + style.align);
                    }
                } else {
                    float right = pos + charSpans[charCursor];
                    arrangewidth = charSpans[charCursor];
                }

                //构建叶子
                CharSpanRun leaf = ViewFactory
                        .createFrameView(charEnd - charCursor,
                                isTableSeptal);
                leaf.setAlignment(LineBreakRules.defaultAlignment());
                leaf.setElement(layoutAssistant.getTableSettings());
                CharProperties tss = layoutAssistant
                        .getTableSettings().getProperties();
                if (tss.getExtraData() != null) {
                    ContentLeaf cleaf = (ContentLeaf) leaf;
                    if (tss.getExtraData().getType() == 8) {
                        cleaf.setFieldAdapter(layoutAssistant
                                .createFieldAdapter(tss
                                                .getExtraData(),
                                        cleaf.getElement()
                                                .getOffset()));
                    }
                }

                // The start offset is relative to oldCharCursor, the start of the current line,
                // not to the element.
                leaf.setStartOffset(charCursor - oldCharCursor); //得到叶子在h行中起始字符的偏移
                leaf.setX(x);
                leaf.setY(y);
                leaf.setAscent(style.shadow);
                leaf.setDescent(style.outline);
                leaf.setLeading(style.emboss);
                leaf.setHeight(style.highlight);
                if (style.widthUnits == 2) {
                    leaf.setTopInset(style.highlight / 2f);
                }
                if (style.widthUnits == 1) {
                    leaf.setBottomInset(style.highlight / 2f);
                }
                if (context.alignMode == 3) {
                    leaf.setWidth(gridRight - x);
                } else {
                    //叶子宽度取网格宽度的整数倍
                    float gridWidth = layoutAssistant.getPreview().getGridWidth();
                    int ibrokenwidth;
                    // In mode 2 the leaf width is the smallest whole number of grid cells that is
                    // at least arrangewidth. For example, a grid of 10 with a width of 23 gives
                    // 30.
                    for (ibrokenwidth = 1; gridWidth * ibrokenwidth < arrangewidth; ibrokenwidth++) {
                    }
                    leaf.setWidth(gridWidth * ibrokenwidth);
                }

                //该叶子排用字符的左右缩进
                leaf.setLeftInset((leaf.getWidth() - arrangewidth) / 2);
                leaf.setRightInset((leaf.getWidth() - arrangewidth) / 2);
                leaf.setAlignment(0);
                leaf.setSpace(0);
                leaf.setBaselineShift(style.scale);
                System.arraycopy(frontGaps, charCursor, leaf
                                .getFrontGaps(), 0,
                        charEnd - charCursor);
                System.arraycopy(backGaps, charCursor, leaf
                                .getCharGaps(), 0,
                        charEnd - charCursor);
                breakWidthLeft -= (arrangewidth + style.align);
                System.arraycopy(charSpans, charCursor, leaf
                        .getCharSpans(), 0, charEnd - charCursor);

                // charCursor is incremented here, but the assistant receives charEnd as the new
                // cursor. The consumed range is therefore charCursor..charEnd.
                charCursor++;

                if (DebugFlags.traceLayout) {
                    System.out.println("======4、切割Leaf.最大" + maxWidth + " 实际"
                            + leaf.getWidth() + ":" + leaf);
                }
                if (DebugFlags.traceElement) {
                    System.out.println("排完叶子,ELE[" + leaf.getElement().getStartOffset() + "~" + leaf
                            .getElement().getEndOffset() + "]" + leaf);
                }
                layoutAssistant.setBreakWidthLeft(breakWidthLeft);
                layoutAssistant.setOldCharCursor(oldCharCursor);
                layoutAssistant.setCharCursor(charEnd);
                layoutAssistant.setCharLength(charLength);
                return leaf;
            }
            // The non-CJK grid path uses the same overflow test as the free layout below, but it
            // has no break-rule handling.
            if (maxWidth > (breakWidthLeft
                    + (2 * layoutAssistant.getPageStyle().hidden))) {
                layoutAssistant.setOverflow(false);
            } else {
                layoutAssistant.setOverflow(true);
            }
            int charEnd = charCursor; //排版字符的末尾,但不包括charEnd字符
            float sum = x; //排版的累加宽度,用于返回值的宽度
            float tempwid = maxWidth + x;
            if (TextMetrics.isWideOrCjk(chars[charCursor]) && topline != null && topline.getLastLeaf() != null) {
                CharSpanRun end = (CharSpanRun) topline.getLastLeaf();
                if (end.getCharType() == 1) {
                    tempwid = (float) (tempwid - end
                            .getHeight() * 0.2);
                }
            }

            boolean cj = TextMetrics.isWideOrCjk(chars[charEnd]);
            for (; charEnd < charLength; charEnd++) {
                //遍历字符
                boolean tj = TextMetrics.isWideOrCjk(chars[charEnd]);
                if (tj != cj && charEnd > 0) {
                    layoutAssistant.setOverflow(false);
                    break;
                }
                if (sum + charSpans[charEnd] > tempwid && charEnd > 0) {
                    break;
                }
                sum += charSpans[charEnd] + style.align;
                cj = tj;
            }

            // On overflow with leaves already on the line, nothing is laid out and the cursor is
            // kept, so the text moves to the next line.
            if (layoutAssistant.isOverflow()
                    && topline.getLeafCount() != 0) {
                layoutAssistant.setBreakWidthLeft(breakWidthLeft);
                layoutAssistant.setOldCharCursor(oldCharCursor);
                layoutAssistant.setCharCursor(charCursor);
                layoutAssistant.setCharLength(charLength);
                return null;
            }
            if (DebugFlags.traceLayout) {
                if (charEnd >= charLength) {
                    //由于字符已排完,当前叶子可以是整个元素的最后叶子.
                    System.out.println(
                            "======3、因字符结束,将在" + charEnd + "处断开:"
                                    + sum + "/" + tempwid + "/"
                                    + style.align);
                } else {
                    System.out.println("======3、因字体变化,将在" + charEnd + "处断开:"
                            + sum + "/" + tempwid + "/" + style.align
                            + ",下一个字符 ='" + chars[charEnd] + "'.");
                }
            }

            //构建叶子
            CharSpanRun leaf = ViewFactory
                    .createFrameView(charEnd - charCursor,
                            isTableSeptal);
            leaf.setElement(layoutAssistant.getTableSettings());
            CharProperties tss = layoutAssistant
                    .getTableSettings().getProperties();
            if (tss.getExtraData() != null) {
                ContentLeaf cleaf = (ContentLeaf) leaf;
                if (tss.getExtraData().getType() == 8) {
                    cleaf.setFieldAdapter(layoutAssistant
                            .createFieldAdapter(tss
                                            .getExtraData(),
                                    cleaf.getElement()
                                            .getOffset()));
                }
            }

            leaf.setStartOffset(charCursor - oldCharCursor); //得到叶子在h行中起始字符的偏移
            leaf.setX(x);
            leaf.setY(y);
            leaf.setAscent(style.shadow);
            leaf.setDescent(style.outline);
            leaf.setLeading(style.emboss);
            leaf.setHeight(style.highlight);
            if (style.widthUnits == 2) {
                leaf.setTopInset(style.highlight / 2f);
            }
            if (style.widthUnits == 1) {
                leaf.setBottomInset(style.highlight / 2f);
            }
            //叶子宽度应根据当前网格的右边界
            float tempx = layoutAssistant.getPreview().alignToGrid(sum, false);
            leaf.setWidth(tempx - x);

            //该叶子排用字符的左右缩进
            leaf.setLeftInset((tempx - sum) / 2);
            leaf.setRightInset((tempx - sum) / 2);
            leaf.setAlignment(1);
            leaf.setSpace(style.align);
            leaf.setBaselineShift(style.scale);
            // Only the text advance sum - x is charged against breakWidthLeft. The grid padding is
            // not charged.
            breakWidthLeft -= (sum - x);
            if (DebugFlags.traceElement) {
                System.out.println("排叶子,ELE：(" + layoutOffset + "~" + layoutAssistant
                        .getTableSettings().getEndOffset() + ")范围(" + x + "," + y + "," + maxWidth + "," + maxHeight +
                        ")/" + stamp);
            }
            System.arraycopy(charSpans, charCursor, leaf
                    .getCharSpans(), 0, charEnd - charCursor);

            if (DebugFlags.traceLayout) {
                System.out.println("======4、切割Leaf.最大" + maxWidth + " 实际"
                        + leaf.getWidth() + ":" + leaf);
            }
            if (DebugFlags.traceElement) {
                System.out.println("排完叶子,ELE[" + leaf.getElement().getStartOffset() + "~" + leaf
                        .getElement().getEndOffset() + "]" + leaf);
            }
            layoutAssistant.setBreakWidthLeft(breakWidthLeft);
            layoutAssistant.setOldCharCursor(oldCharCursor);
            layoutAssistant.setCharCursor(charEnd);
            layoutAssistant.setCharLength(charLength);
            return leaf;
        }
        if (DebugFlags.traceLayout) {
            StringBuffer chs = new StringBuffer();
            for (int i = charCursor; i < charLength; i++) {
                chs.append("'" + chars[i] + "'(" + charSpans[i] + ")");
            }
            System.out.println(
                    "======2、待布文本:layoutOffset=" + layoutOffset + ",charCursor="
                            + charCursor + ",charLength=" + charLength + " ["
                            + chs.toString() + "]");
        }
        int twidth = 0;
        // When spacing adjustment is on and the line already has leaves, a non-letter/digit start
        // shifts the layout point right by style.lineBreak.
        if (topline != null && topline.getLeafCount() > 0 && layoutAssistant
                .isSpacingAdjusted() && !Character
                .isLetterOrDigit(chars[charCursor])) {
            twidth = layoutAssistant.getPageStyle().lineBreak;
            if (DebugFlags.traceLayout) {
                System.out
                        .println("因调整间距,排布点向后移动" + twidth);
            }
        }
        //当一行的文字排完时,该行的末尾位置超过指定位置
        if (maxWidth > (breakWidthLeft
                + (2 * layoutAssistant.getPageStyle().hidden))) {
            layoutAssistant.setOverflow(false);
        } else {
            layoutAssistant.setOverflow(true);
        }
        int charEnd = charCursor; //排版字符的末尾,但不包括charEnd字符
        float sum = x + twidth; //排版的累加宽度,用于返回值的宽度
        float tempwid = maxWidth + x;
        // A wide/CJK start after a leaf whose char type is 1 loses 0.2 of that leaf's height from
        // the usable width. For example, a height of 20 leaves 4 units less room.
        if (TextMetrics.isWideOrCjk(chars[charCursor]) && topline != null && topline.getLastLeaf() != null) {
            CharSpanRun end = (CharSpanRun) topline.getLastLeaf();
            if (end.getCharType() == 1) {
                tempwid = (float) (tempwid - end
                        .getHeight() * 0.2);
            }
        }
        boolean compressed = false;
        float compressedEnd = 0.0F;
        boolean cj = TextMetrics.isWideOrCjk(chars[charEnd]);
        // Characters accumulate until the wide/CJK class changes or the next span would pass
        // tempwid. A class change clears overflow because the break is caused by the script
        // change, not by width. The charEnd > 0 guard stops the first character of the array from
        // breaking the run.
        for (; charEnd < charLength; charEnd++) {
            //遍历字符
            boolean tj = TextMetrics.isWideOrCjk(chars[charEnd]);
            if (tj != cj && charEnd > 0) {
                layoutAssistant.setOverflow(false);
                break;
            }
            if (sum + charSpans[charEnd] > tempwid && charEnd > 0) {
                break;
            }
            sum += charSpans[charEnd] + style.align;
            cj = tj;
        }
        if (layoutAssistant.isOverflow()) {
            if (DebugFlags.traceLayout) {
                System.out.println(
                        "======仅根据宽度,将在'" + chars[charEnd] + "'("
                                + charEnd + ")处断开:" + sum + "/" + tempwid
                                + "/" + style.align);
            }
            // Overflow means the line is nearly full. The line-break rules decide how far the text
            // after charEnd must travel together with it. The end argument is charLength - 1, so
            // tempPos stays inside the element.
            int tempPos = LineBreakRules.nextBreakPosition(chars, charCursor, charLength - 1,
                    charEnd);
            if (DebugFlags.traceLayout) {
                System.out
                        .println("======根据'" + chars[charEnd] + "'找到后置部分："
                                + "'" + new String(chars)
                                .substring(charEnd,
                                        tempPos + 1) + "'");
            }
            // This is the compressed width of the trailing part charEnd..tempPos inclusive, which
            // must also fit if the line keeps these characters.
            int tempcj = CompressionUtil
                    .compressedWidth(chars, charSpans,
                            style.align, charEnd,
                            tempPos + 1,
                            tableCache.compress);
            //已布部分外加调整不去影响新生成的文字是否移动
            float y1 = x;
            if (topline != null) {
                // y1 is where the existing line would end if its leaves were compressed. Without
                // topline the start position x is used unchanged.
                y1 = CompressionUtil
                        .compressedLineEnd(topline, x);
            }
            if (DebugFlags.traceLayout && Math.abs(y1 - x) > 1) {
                System.out.println("======已布部分可压缩" + (y1 - x));
            }
            // The indent from the cached bounds is added to the compressed width of
            // charCursor..charEnd. The value is truncated to int.
            int ttwid = (int) (CompressionUtil
                    .compressedWidth(chars, charSpans,
                            style.align,
                            charCursor, charEnd,
                            tableCache.compress) + layoutAssistant.getCachedBounds().getIndent());
            // The compressed width of the laid-out part plus the next unbreakable segment is
            // compared against the room left after the already placed leaves shrink to y1 and
            // after the twidth shift. Only if it fits does the loop keep pulling whole segments
            // onto this line.
            if (ttwid + tempcj < (maxWidth + x) - y1
                    - twidth) {
                // Each pass adds the segment up to tempPos to sum at full, uncompressed width.
                // compressedEnd records where the compressed line would end, and that value is
                // later handed to applyCompression.
                do {
                    compressedEnd = y1 + ttwid + tempcj;
                    if (DebugFlags.traceLayout) {
                        System.out.println(
                                "======压缩后可放下：" + ttwid + "+" + tempcj +
                                        "<=" + ((maxWidth + x) - y1 - twidth));
                    }
                    //压缩后能放下
                    for (; charEnd < tempPos + 1; charEnd++) {
                        sum += charSpans[charEnd] + style.align;
                    }
                    charEnd = tempPos + 1;
                    if (charEnd >= charLength) {
                        break;
                    }
                    tempPos = LineBreakRules.nextBreakPosition(chars,
                            charCursor,
                            charLength - 1,
                            charEnd);
                    // If the next break position equals charEnd, there is no further segment to
                    // pull. tempcj is then recomputed over charCursor..charEnd and the loop stops.
                    if (tempPos == charEnd) {
                        tempPos = 0;
                        tempcj = CompressionUtil
                                .compressedWidth(chars, charSpans,
                                        style.align,
                                        charCursor, charEnd,
                                        tableCache.compress);
                        break;
                    }
                    if (DebugFlags.traceLayout) {
                        String s = new String(chars, charEnd,
                                tempPos - charEnd);
                        System.out.println("======找到后置部分：" + s);
                    }
                    tempcj = CompressionUtil
                            .compressedWidth(chars, charSpans,
                                    style.align,
                                    charEnd,
                                    tempPos,
                                    tableCache.compress);
                    ttwid = (int) (CompressionUtil
                            .compressedWidth(chars, charSpans,
                                    style.align,
                                    charCursor, charEnd,
                                    tableCache.compress) + layoutAssistant.getCachedBounds().getIndent());
                } while (ttwid + tempcj
                        < (maxWidth + x) - y1
                        - twidth);
                // x moves to y1, the compressed end of the existing line, so the leaf starts where
                // the shrunk leaves will end. The leaf width and breakWidthLeft below are measured
                // from this new x.
                compressed = true;
                x = y1;
            } else {
                //压缩后放不下，但还要看前边
                int tempcx = charEnd;
                int tempcj2 = (int) sum;
                //向前回缩
                int prevPos = LineBreakRules
                        .previousBreakPosition(chars, charCursor, charLength - 1,
                                charEnd);
                // previousBreakPosition returning charCursor means there is no earlier break point
                // inside this leaf. The width-only break at tempcx is kept rather than producing
                // an empty leaf.
                if (prevPos == charCursor) { //表示是第一个可分字符
                    if (DebugFlags.traceLayout) {
                        System.out.println(
                                "======压缩后放不下,但未找到前置字符。");
                    }
                    charEnd = tempcx;
                    sum = tempcj2;
                } else {
                    if (DebugFlags.traceLayout) {
                        System.out.print(
                                "======压缩后放不下：" + ttwid + "+" + tempcj +
                                        ">" + maxWidth +
                                        ",向前收缩找到：\"" + new String(chars,
                                        prevPos, charEnd - prevPos) +
                                        "\"，收缩前：" + sum);
                    }
                    // The loop walks back to the previous break point, subtracting each
                    // character's span plus style.align. This keeps sum equal to the width of
                    // exactly charCursor..charEnd.
                    while (charEnd > prevPos) {
                        //回缩字符
                        charEnd--;
                        sum -= (charSpans[charEnd] + style.align);
                    }

                    if (DebugFlags.traceLayout) {
                        System.out.println("，收缩后：" + sum);
                    }
                }
                layoutAssistant.setCompressionFit(false);
            }
            if (DebugFlags.traceLayout) {
                System.out.println("======3、因字符排满,将在" + charEnd
                        + "处断开:" + sum + "/" + tempwid + "/"
                        + style.align);
            }
        } else if (DebugFlags.traceLayout) {
            if (charEnd >= charLength) {
                //由于字符已排完,当前叶子可以是整个元素的最后叶子.
                System.out.println(
                        "======3、因字符结束,将在" + charEnd + "处断开:"
                                + sum + "/" + tempwid + "/"
                                + style.align);
            } else {
                System.out.println("======3、因字体变化,将在" + charEnd + "处断开:"
                        + sum + "/" + tempwid + "/" + style.align
                        + ",下一个字符 ='" + chars[charEnd] + "'.");
            }
        }
        // charEnd == charCursor means not even one character fit. The method then returns null
        // with the cursor unchanged, so the caller can retry on a new line.
        if (charEnd > charCursor) {
            //构建叶子
            CharSpanRun leaf = ViewFactory
                    .createFrameView(charEnd - charCursor,
                            isTableSeptal);

            leaf.setX(x);
            leaf.setY(y);
            leaf.setAscent(style.shadow);
            leaf.setDescent(style.outline);
            leaf.setLeading(style.emboss);
            leaf.setHeight(style.highlight);

            if (style.widthUnits == 2) {
                leaf.setTopInset(style.highlight / 2f);
            }
            if (style.widthUnits == 1) {
                leaf.setBottomInset(style.highlight / 2f);
            }

            // sum includes style.align after every character, so one align is removed because no
            // spacing follows the last character.
            leaf.setWidth(sum - x - style.align); //最后一个字符无align宽度

            leaf.setElement(layoutAssistant.getTableSettings());

            CharProperties cleft = layoutAssistant
                    .getTableSettings().getProperties();

            if (cleft.getExtraData() != null) {
                ContentLeaf cleaf = (ContentLeaf) leaf;
                //域项
                if (cleft.getExtraData()
                        .getType() == 8) {
                    cleaf.setFieldAdapter(layoutAssistant
                            .createFieldAdapter(cleft
                                            .getExtraData(),
                                    cleaf
                                            .getElement()
                                            .getOffset()));
                }
            }
            leaf.setLeftInset(style.hidden);
            leaf.setRightInset(style.hidden);
            // cj holds the class of the last placed character. Wide/CJK leaves get alignment 0 and
            // other leaves get alignment 1.
            if (cj) {
                leaf.setAlignment(0);
            } else {
                leaf.setAlignment(1);
            }
            //得到叶子在h行中起始字符的偏移
            leaf.setStartOffset(charCursor - oldCharCursor);
            leaf.setSpace(style.align);

            leaf.setBaselineShift(style.scale);

            // breakWidthLeft is reduced by the full advance sum - x, trailing align included, even
            // though the leaf width excludes it.
            breakWidthLeft -= (sum - x);

            if (DebugFlags.traceElement) {
                System.out.println("排叶子,ELE：(" + layoutOffset + "~" + layoutAssistant
                        .getTableSettings().getEndOffset() + ")范围(" + x + "," + y + "," + maxWidth + "," + maxHeight +
                        ")/" + stamp);
            }
            System.arraycopy(charSpans, charCursor, leaf
                            .getCharSpans(), 0,
                    charEnd - charCursor); //当前叶子表示的要字的跨度

            // Compression is applied only when the table cache allows it and the fit loop above
            // succeeded. applyCompression shrinks the existing line up to compressedEnd, and this
            // leaf is then moved to follow the last leaf's right edge.
            if (tableCache.compress && compressed) {
                if (DebugFlags.traceLayout && topline.getLastLeaf() != null) {
                    System.out.println("======对句子应用压缩。" + compressedEnd + "," +
                            topline.getRight());
                }
                CompressionUtil
                        .applyCompression(topline,
                                x, compressedEnd);
                //压缩后,叶子从行中最后字框的右侧开始
                if (topline.getLastLeaf() != null) {
                    if (topline.getInsets() == null) {
                        leaf.setX(topline.getLastLeaf()
                                .getRight());
                    } else if (topline.getLastLeaf()
                            .getRight() > topline.getLeft() + topline.getInsets()[1]) {
                        leaf.setX(topline.getLastLeaf()
                                .getRight());
                    }
                }
                CompressionUtil.compressLeaf(leaf);
            }
            if (DebugFlags.traceLayout) {
                System.out.println("======4、切割Leaf.最大" + maxWidth + " 实际"
                        + leaf.getWidth() + ":" + leaf);
            }
            if (DebugFlags.traceElement) {
                System.out.println("排完叶子,ELE[" + leaf.getElement().getStartOffset() + "~" + leaf
                        .getElement().getEndOffset() + "]" + leaf);
            }
            // The cursor, the remaining break width and the length are written back so the next
            // call resumes at charEnd.
            layoutAssistant.setBreakWidthLeft(breakWidthLeft);
            layoutAssistant.setOldCharCursor(oldCharCursor);
            layoutAssistant.setCharCursor(charEnd);
            layoutAssistant.setCharLength(charLength);
            return (leaf);
        }
        if (DebugFlags.traceLayout) {
            System.out.println("======4、剩余空间不足安排字符.最大"
                    + maxWidth);
        }
        // Nothing fit, so the cursor stays at charCursor and this text is retried on the next
        // line.
        layoutAssistant.setBreakWidthLeft(breakWidthLeft);
        layoutAssistant.setOldCharCursor(oldCharCursor);
        layoutAssistant.setCharCursor(charCursor);
        layoutAssistant.setCharLength(charLength);
        return null;
    }
}

package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.view.Box;
import ralleza.office.view.Layoutable;
import ralleza.office.view.ViewNode;
import office.util.DebugFlags;
import office.util.TextMetrics;

public class ContentLayouter2 implements Layoutable {
    private LayoutAssistant layoutAssistant;
    private long layoutOffset;

    // ------------------------------------------------------------
    // initBiDiLeaf：读取一个文本叶子，计算其中每个字的宽度
    // 		1. 获取样式、字宽、字符缓冲等当前排版上下文；
    // 		2. 取出叶子的字符串（页码先按其格式转换），并向后扩展待处理字数；
    // 		3. 若需要，扩大字宽和字符缓冲区；
    // 		4. 根据 kerning 决定逐字计宽、压缩还是拉开；
    // 		5. 将字、宽度和缓冲状态回写给 layoutAssistant。
    // ------------------------------------------------------------
    private void initBiDiLeaf(TextString aLeafNode, long aObjectOffset, float aZoom) {
        int pendingChars = 0, widthMax = 0, charLen = 0, tmpFirstChar = 0;
        String thisLeafText = "";
        float marginRight = 0;
        boolean isRTL = false;
        TextStyle currentTextStyle = this.layoutAssistant.getPageStyle();
        TableSettings tableLayoutCache = layoutAssistant.getTableCache();
        PageSettings pagePlan = this.layoutAssistant.getPagePlan();
        charLen = this.layoutAssistant.getBufferEnd();
        tmpFirstChar = this.layoutAssistant.getBufferStart();
        // The returned pending count is not used; it is recomputed below.
        this.layoutAssistant.getPendingCount();
        widthMax = this.layoutAssistant.getRunWidth();
        int[] charWidthBuf = this.layoutAssistant.getCharWidths();
        char[] charBuf = this.layoutAssistant.getChars();

        this.layoutAssistant.setCurrentLeaf(aLeafNode);

        thisLeafText = aLeafNode.getText();

        CharProperties tmpProp = aLeafNode.getProperties();
        //如果是页码,需要按其格式转换
        if (tmpProp.getExtraData() != null && tmpProp.getExtraData().getKind() == 8)
            thisLeafText = this.layoutAssistant.formatPageNumber(tmpProp.getExtraData(), thisLeafText);

        isRTL = false;
        if (tableLayoutCache.bidiEnabled && pagePlan.textDirection == 2)
            isRTL = true;

        if (DebugFlags.bidiTrace)
            System.out.println("======initBiDiLeaf,取回字符串. layoutOffset=" + layoutOffset + ",串 = '" + thisLeafText + "'");

        // charLen is the old buffer end plus this leaf's length, so the new end always includes
        // every character already buffered.
        charLen = charLen + thisLeafText.length();//charLen是总共要处理的字符.
        // The result of this subtraction is what is stored back as the pending count;
        // aObjectOffset is expected to lie within this leaf, at or after its start offset.
        pendingChars = tmpFirstChar - (int) (aObjectOffset - aLeafNode.getStartOffset());
        boolean eNlarging = false;//系统当前字符宽度缓冲区是否太小,如果太小,需要扩大宽度
        // A larger buffer is allocated only when the stored one is too short for charLen; the old
        // contents are not carried into the new arrays.
        if (charWidthBuf.length < charLen) {
            eNlarging = true;//系统当前字符宽度缓冲区是否太小,如果太小,需要扩大宽度
            charWidthBuf = new int[charLen];
            charBuf = new char[charLen];
        }

        if (currentTextStyle.kerning == 0) {
            widthMax = 0;
            for (int i = 0; i < thisLeafText.length(); i++) {
                char ch = thisLeafText.charAt(i);
                float env = 1;
                if (currentTextStyle.widthUnits != 0)
                    env = 0.5f;
                marginRight = 0;

                if (TextMetrics.isWideOrCjk(ch)) {
                    marginRight = TextMetrics.charWidthWithFlags(currentTextStyle.fontFace, currentTextStyle.strike, currentTextStyle.caps, aZoom, '中');
                    if (isRTL) {
                        if (marginRight < pagePlan.charUnit)
                            marginRight = pagePlan.charUnit;
                        else {
                            int w = 1;
                            // In right-to-left mode a wide character's width is rounded up to a
                            // whole multiple of pagePlan.charUnit, never below one unit; e.g.
                            // charUnit 10 and measured width 23 give w = 3, so the width becomes
                            // 30.
                            while (pagePlan.charUnit * w < marginRight)
                                w++;
                            marginRight = pagePlan.charUnit * w;
                        }
                    }
                } else {
                    marginRight = TextMetrics.charWidthWithFlags(currentTextStyle.fontFaceAlt, currentTextStyle.strike, currentTextStyle.caps, aZoom, ch);
                    if (isRTL) {
                        if (marginRight < pagePlan.charUnit / 2f)
                            marginRight = pagePlan.charUnit / 2f;
                        else {
                            int w = 1;
                            // Narrow characters snap to half units instead: with charUnit 10 and
                            // width 12, w stops at 3 and the width becomes 15; anything under 5
                            // becomes 5.
                            while ((pagePlan.charUnit * w) / 2f < marginRight)
                                w++;
                            marginRight = (pagePlan.charUnit * w) / 2f;
                        }
                    }
                }
                // Characters are written from tmpFirstChar onward. The measured width is scaled by
                // the font size and halved when widthUnits is nonzero, then truncated to int.
                charWidthBuf[i + tmpFirstChar] = (int) (marginRight * ((float) currentTextStyle.size) * env);
                charBuf[i + tmpFirstChar] = ch;

                // The run width adds align after every character, including the last, so a run of
                // n characters carries n extra align amounts.
                widthMax += charWidthBuf[i + tmpFirstChar] + currentTextStyle.align;
            }
        } else if (currentTextStyle.kerning == 1) {
            //如果开启压缩排版,整段只占一个"中"字的宽度.
            int tmpSpaceWidth = (int) TextMetrics.charWidthWithFlags(currentTextStyle.fontFace, currentTextStyle.strike, currentTextStyle.caps, currentTextStyle.lang, '中');
            for (int ii = 0; ii < thisLeafText.length(); ii++) {
                char ch = thisLeafText.charAt(ii);
                // Integer division spreads the fixed width over the characters and drops the
                // remainder, so the per-character widths can add up to less than widthMax. An
                // empty leaf here would divide by zero.
                charWidthBuf[ii + tmpFirstChar] = tmpSpaceWidth / thisLeafText.length();
                charBuf[ii + tmpFirstChar] = ch;
            }
            widthMax = tmpSpaceWidth;
        } else if (currentTextStyle.kerning == 2) {
            //如果开启拉开排版,整段占1.25个"中"字的宽度.
            int tmpSpaceWidth = (int) (1.25 * TextMetrics.charWidthWithFlags(currentTextStyle.fontFace, currentTextStyle.strike, currentTextStyle.caps, aZoom, '中'));
            for (int ii = 0; ii < thisLeafText.length(); ii++) {
                char ch = thisLeafText.charAt(ii);
                charWidthBuf[ii + tmpFirstChar] = tmpSpaceWidth / thisLeafText.length();
                charBuf[ii + tmpFirstChar] = ch;
            }
            widthMax = tmpSpaceWidth;
        }
        // The assistant's arrays are replaced only after they grow; otherwise the stored arrays
        // were filled directly.
        if (eNlarging) {
            this.layoutAssistant.setCharWidths(charWidthBuf);
            this.layoutAssistant.setChars(charBuf);
        }
        this.layoutAssistant.setRunWidth(widthMax);
        this.layoutAssistant.setPendingCount(pendingChars);
        this.layoutAssistant.setBufferStart(tmpFirstChar);
        this.layoutAssistant.setBufferEnd(charLen);
    }

    //---------------------------------------------------------------------------------
    //处理行尾空格和回车.
    // ------------------------------------------------------------
    // handleBlank：处理缓冲区中的空格以及其后的回车、分节符
    // 		1. 读取当前的字符缓冲、字宽和待处理字数；
    // 		2. 统计缓冲区开头的连续空格，为它们建一个空格视图加入当前行；
    // 		3. 缓冲区已空时取下一个节点：回车、分节符各加一个标记视图；
    // 		4. 换行、分页、分栏、锚点不处理，其他文本叶子则重新计宽并递归处理；
    // 		5. 把缓冲状态回写给 layoutAssistant，返回新的布局偏移。
    // ------------------------------------------------------------
    private long handleBlank(ViewNode jCompo, Paragraph2 aHtpara, long layoutOffset) {
        long layoutOffset2 = layoutOffset;//暂存下layoutOffset
        TextStyle currentTextStyle = this.layoutAssistant.getPageStyle();
        int charpos = this.layoutAssistant.getBufferEnd();//参见initBiDiLeaf中定义.得到的就是charLen
        int bufPos = this.layoutAssistant.getBufferStart();
        int halfScale = this.layoutAssistant.getPendingCount();
        int widthMax = this.layoutAssistant.getRunWidth();
        int[] charWidthBuf = this.layoutAssistant.getCharWidths();
        char[] charBuf = this.layoutAssistant.getChars();

        CharSpanRun newView;
        int blankcount = 0, bufStart2 = bufPos,
                widthMaxBlank = 0;
        //统计要加上空格SpanView的宽度
        while ((bufStart2 < charpos) && TextMetrics.isSpaceChar(charBuf[bufStart2])) {
            widthMaxBlank += charWidthBuf[bufStart2] + currentTextStyle.align;
            bufStart2++;
        }
        // With no line view there is nothing to attach to, and the buffer state is left unchanged.
        if (jCompo == null)
            return layoutOffset;
        // blankcount holds the buffer index just past the last space, not a count; the actual
        // number of spaces is blankcount - bufPos.
        blankcount = bufStart2;
        LineView startLeaf = (LineView) jCompo;

        if (blankcount > 0) {

            newView = ViewFactory.createFrameView(blankcount - bufPos);
            newView.setTableSettings(this.layoutAssistant.getTableSettings());
            newView.setX(startLeaf.getParentView().getRight());
            newView.setY(startLeaf.getTopAfterInset());
            newView.setHeight(startLeaf.getHeightAfterInset());
            newView.setSpace(currentTextStyle.align);//把空格大小作为左边空白(但要把它扣除)
            // The view's width leaves out one align, which is kept in its leading space so the
            // total still equals widthMaxBlank.
            newView.setWidth(widthMaxBlank - currentTextStyle.align);
            CharSpanRun ppp = (CharSpanRun) startLeaf.getParentView();
            newView.setAscent(ppp.getAscent());
            newView.setDescent(ppp.getDescent());
            newView.setLeading(ppp.getLeading());
            widthMax -= widthMaxBlank;

            System.arraycopy(charWidthBuf, bufPos, newView.getCharSpans(), 0, blankcount - bufPos);
            newView.layout();
            //为新加入的View设置位置
            newView.setStartOffset((int) (layoutOffset - this.layoutAssistant.getTableSettings().getStartOffset()));

            startLeaf.appendChild((Box) newView);
            startLeaf.setWidth(startLeaf.getWidth() + newView.getWidth());
            //要加上去的空格都已处理
            bufPos = blankcount;
            // The returned offset moves by the index blankcount, which equals the number of spaces
            // only when bufPos started at 0.
            layoutOffset2 += blankcount;
            this.layoutOffset = newView.getEndPos();

            if (DebugFlags.blankTrace)
                System.out.println("------handleBlank在行中加入" + blankcount + "个空格,宽" + newView.getWidth() + startLeaf);

            //已处理的字移出缓冲区，将其他没处理的字左移
            if (halfScale > 0) {
                for (int i = bufPos; i < charpos; i++) {
                    charWidthBuf[i - bufPos] = charWidthBuf[i];
                    charBuf[i - bufPos] = charBuf[i];
                }
                charpos -= bufPos;
                halfScale -= bufPos;
                bufPos = 0;
            }

        }
        // The next document node is fetched only once the buffer is completely empty.
        if (charpos == 0 && jCompo != null) {
            //缓冲区中已无字符，取布局指针处的下一个节点
            Sentence guanzhu = this.layoutAssistant.getSettings().getSentenceAt(this.layoutOffset);
            // The layout style is switched only when the sentence at the pointer differs from the
            // current one, so the style matches the node being read.
            if (!guanzhu.equals(this.layoutAssistant.getTextStyle())) {
                this.layoutAssistant.setSentence(guanzhu);
                currentTextStyle = this.layoutAssistant.getPageStyle();
            }

            AbstractFlaggedNode startLeaf2 = guanzhu.getChild(this.layoutOffset);
            if (startLeaf2 instanceof CarriageReturn) {

                // A carriage return after a tab marker adds no view and returns right away, so the
                // buffer state is not written back.
                if (startLeaf.getParentView() instanceof TabMarker)
                    return this.layoutOffset;

                newView = new ColumnHandle(guanzhu);
                newView.setX(startLeaf.getRight());
                newView.setY(startLeaf.getTopAfterInset());
                newView.setAscent(currentTextStyle.shadow);
                newView.setDescent(currentTextStyle.outline);
                newView.setLeading((float) currentTextStyle.emboss);
                newView.setSpace(0);
                newView.getCharSpans()[0] = 6;
                newView.layout();
                newView.setHeight(startLeaf.getHeightAfterInset());
                if (DebugFlags.blankTrace)
                    System.out.println("------handleBlank在行中加入回车[" + newView.getStartPos() + "~" + newView.getEndPos() + "]" + newView);
                startLeaf.appendChild((Box) newView);
                startLeaf.setWidth(startLeaf.getWidth() + newView.getWidth());

                layoutOffset2 += 1;
                // A carriage return or a section break takes up one position, so both the returned
                // offset and the layout pointer move on by 1.
                this.layoutOffset += 1;
            } else if (startLeaf2 instanceof SectionBreak) {
                //分节符
                newView = new SectionBreakMark(guanzhu);
                newView.setX(startLeaf.getRight());
                newView.setY(startLeaf.getTopAfterInset());
                newView.setAscent(currentTextStyle.shadow);
                newView.setDescent(currentTextStyle.outline);
                newView.setLeading((float) currentTextStyle.emboss);
                newView.setSpace(0);
                newView.getCharSpans()[0] = 6;
                newView.layout();
                newView.setHeight(startLeaf.getHeightAfterInset());
                if (DebugFlags.blankTrace) {
                    System.out.println("------handleBlank在行中加入分节符" + "[" + newView.getStartPos() + "~" + newView.getEndPos() + "]" + newView);
                }
                startLeaf.appendChild((Box) newView);
                startLeaf.setWidth(startLeaf.getWidth() + newView.getWidth());
                layoutOffset2 += 1;
                this.layoutOffset += 1;
            } else if (!(startLeaf2 instanceof LineBreak) && !(startLeaf2 instanceof PageBreak)
                    && !(startLeaf2 instanceof ColumnBreak) && !(startLeaf2 instanceof Anchor)) {
                //文本叶子：重新计算字宽，再处理其中的空格
                initBiDiLeaf((TextString) startLeaf2, this.layoutOffset, currentTextStyle.spacing);
                layoutOffset2 = handleBlank(jCompo, aHtpara, this.layoutOffset);
            }
        }

        this.layoutAssistant.setRunWidth(widthMax);
        this.layoutAssistant.setPendingCount(halfScale);
        this.layoutAssistant.setBufferStart(bufPos);
        this.layoutAssistant.setBufferEnd(charpos);
        return layoutOffset2;
    }

}

/*
 * Lays out, paints and hit-tests one run of characters in a text line, where each character has
 * its own width (charSpans), leading offset (charOffsets) and trailing gap (charGaps), and all
 * characters share one inter-character space. paint caches the owning text node and its character
 * properties, turns a named style into emphasis flags and a colour, and draws backgrounds and
 * borders. It then calls paintEmphasis, which places each glyph at the x positions from
 * computeCharPositions, and ends with lines, shading, brackets and a selection fill. viewToModel,
 * modelToView, findNext and findPrev convert between x coordinates and document offsets counted
 * from getStartPos, which is the model's start offset plus startOffset. They read the same three
 * arrays in parallel, and the length of charSpans sets the character count.
 */
package ralleza.office.view.wordprocessing;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import app.office.FontConfig;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.FontInfo;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import app.office.dom.Measurement;
import ralleza.office.dom.field.AbstractFlaggedNode;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.field.TocField;
import ralleza.office.dom.field.WPPosition;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import office.util.TextMetrics;
import ralleza.office.view.Box;
import ralleza.util.AWTTools;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * 表示文字跳读的类。<br>
 * 文字跳读指的是在文字之间插入一定的空间，是文字布局格式化的一部分。
 *
 */
public class CharSpanRun extends ContainerView implements Cloneable {
    private float scale = 1.0f; // 缩放比例
    /**
     * The three per-character arrays are indexed together; charOffsets and charGaps must be at
     * least as long as charSpans, because every loop runs to charSpans.length and indexes all
     * three.
     */
    private int[] charSpans = new int[] { 0 };// 每个字符的大小
    private int[] charOffsets = new int[] { 0 }; // 每个字符向后移动的偏移量。
    private int[] charGaps = new int[] { 0 }; // 每个字符后面的空白区(也有可能是负数，表示要后面的字符压回来)。
    private float space = 2; // 默认字与字之间差2个像素的空白
    /**
     * Set to -1 by setCharSpans and recomputed by layout, so -1 means no layout has run since the
     * widths last changed.
     */
    private int totalWidth = -1; // 全部字符的宽度
    private float spanRatio = 2.0f; // 布局宽度与全部字符宽度的比例
    /**
     * Relative to the model node's own start offset; getStartPos adds the two to get the absolute
     * document offset.
     */
    private int startOffset = 0; // 自己在TextDocument对象中的起始偏移
    private float descent;
    private float ascent;
    private float leading;
    private float baselineShift; // 基线调整。
    private byte alignment = 0;
    private SpreadsheetColor emphasisColor = SpreadsheetColor.RED;
    private String text = null;
    /**
     * Built lazily from the absolute left, right, top and bottom edges and reused until setX
     * clears it.
     */
    private GeneralPath bracketPath = null;
    private boolean emphasisBelow = false;
    private boolean emphasisAbove = false;

    /**
     * Both caches are filled at the start of paint, and paintEmphasis reads them, so paintEmphasis
     * must only run after paint has set them.
     */
    private TextString textOwner = null;
    private CharProperties runFormat = null;

    private AnchorGroup group;
    /**
     * Assigned only when the run format names a style; paintEmphasis and the bracket drawing check
     * it for null before reading view settings.
     */
    private TextDocument textStory=null;

    // 构造函数
    public CharSpanRun(PageSection parent) {
        super(parent);
    }

    /**
     * Allocates zero-filled arrays of the given length, so the run reports that many characters
     * until widths are set.
     */
    public CharSpanRun(PageSection parent, int stamp) {
        this(parent);
        this.charSpans = new int[stamp];
        this.charOffsets = new int[stamp];
        this.charGaps = new int[stamp];
    }

    // 返回CharSpanRun对象的类型
    @Override
    public int getViewType() {
        return 42;
    }

    // 自底向上方式进行布局
    public void layout() {
        // Adds width, gap, offset and space for every character, then removes one trailing space.
        // Example: spans {10,12}, gaps and offsets zero, space 2 gives 12 + 14 = 26, then 24. The
        // compound += on an int truncates each step if space is fractional.
        totalWidth = 0;
        for (int i = 0; i < charSpans.length; i++) {
            totalWidth += charSpans[i] + charGaps[i] + charOffsets[i] + space;
        }
        totalWidth -= space; // 最后一个字符不需要后面有冗余的间隔
        // Stretch ratio of the available inner width to the natural width computed above.
        spanRatio = getWidthAfterInset() / totalWidth;
        setStatus((byte) 1);
    }

    /**
     * 获取当前在逻辑文档中对应的文字，其中不包括其他标记
     */
    public String getText() {
        // The cached text is reused unless the model reports modified or attached; it is cut from
        // the owner's text starting at startOffset and spanning getStamp characters.
        if (text == null || getModel().isModified() || getModel().isAttached()) {
            text = getTextOwner().getText().substring(startOffset, startOffset + (int) getStamp());
        }
        return text;
    }

    /**
     * 获得第i个字符串
     */
    protected String charString(int i) {
        // Index i is relative to this run, not to the document.
        return getText().charAt(i) + "";
    }

    /**
     * 获得布局对象的依附的文本的句柄。也就是逻辑节点的内容。
     */
    protected TextString getTextOwner() {
        // Returns null when there is no model or the model is not a TextString; paint stops early
        // in that case.
        if (getModel() == null) {
            return null;
        }
        if (getModel() instanceof TextString) {
            return (TextString) getModel();
        } else {
            return null;
        }
    }

    /**
     * 建造文字的括号路径<br>
     * 这个括号路径是显示在文字的左右两侧。
     *
     * @return
     */
    private GeneralPath buildBracketPath() {
        if (bracketPath != null) {
            return bracketPath;
        } else {
            runFormat.getTextRange();

            // Two open brackets are drawn: on the left, a 4-pixel stub at the bottom, the
            // full-height left edge and a 4-pixel stub at the top; the right side mirrors it.
            if (runFormat.getTextRange() != null && runFormat.getTextRange().hasSignatureRegion()) {
                bracketPath = new GeneralPath();
                bracketPath.moveTo(getLeft() + 4, getBottom());
                bracketPath.lineTo(getLeft(), getBottom());
                bracketPath.lineTo(getLeft(), getTop());
                bracketPath.lineTo(getLeft() + 4, getTop());
                bracketPath.moveTo(getRight() - 4, getBottom());
                bracketPath.lineTo(getRight(), getBottom());
                bracketPath.lineTo(getRight(), getTop());
                bracketPath.lineTo(getRight() - 4, getTop());
                return bracketPath;
            } else {
                return null;
            }
        }
    }

    /**
     * Draws every glyph of the run, with its decoration, a dot for spaces when enabled and an
     * optional diamond mark. The shared transform is restored after each character.
     */
    private void paintEmphasis(AbstractGraphics g, float[] bounds, float[] widths, float xStart) {
        FontProperties myFontProp = textOwner.getDocumentTable();
        float fontSize = myFontProp.getFontSize();
        float xScale = runFormat.getScale();
        float yScale = 1f;
        byte strikeStyle = runFormat.getUnderlineStyle();
        SpreadsheetColor oldColor = myFontProp.getFontColor();
        // Style values 1 and 2 both halve the glyph in each direction; script position 4 then
        // multiplies by 0.85, so style 1 plus position 4 gives 0.5 × 0.85 = 0.425 of the run
        // scale.
        if ((strikeStyle == 1)) {
            xScale = xScale * 0.5f;
            yScale = yScale * 0.5f;
        } else if (strikeStyle == 2) {
            xScale = xScale * 0.5f;
            yScale = yScale * 0.5f;
        }
        if ((this.runFormat.getScriptPosition() == 4)) {
            xScale = xScale * 0.85f;
            yScale = yScale * 0.85f;
        }

        // 需要在字符下方绘制菱形标记
        boolean isScript = (runFormat.getBorderType() != 0);
        SpreadsheetColor scriptColor = oldColor;
        if (isScript) {
            g.setStrokeStyle(runFormat.getBorderShade());
        }
        FontInfo fontInfo = null;
        // Alignment 1 takes the font from getFont; any other value uses getFillMode. In both cases
        // the size is the point size converted to pixels and multiplied by the run's scale.
        if (alignment == 1) {
            fontInfo = new FontInfo(myFontProp.getFont(), Units.toPixels(fontSize) * scale);
        } else {
            fontInfo = new FontInfo(myFontProp.getFillMode(), Units.toPixels(fontSize) * scale);
        }
        fontInfo.setItalic(runFormat.isShadow());
        fontInfo.setBold(runFormat.isBold());
        g.setFontInfo(fontInfo);
        g.setFillStyle(oldColor);
        // The emphasis colour replaces the font colour for glyph filling whenever either emphasis
        // flag is set.
        if (emphasisAbove || emphasisBelow) {
            g.setFillStyle(emphasisColor);
        }
        // 显示字符
        float currentTextViewLeft = getLeftAfterInset() + 1.0f;
        // Glyph baseline y: the inner top edge raised by the baseline shift.
        float currentTextViewBtm = getTopAfterInset() - getBaselineShift();

        AffineTransform oldTransform = g.getTransform();

        // Positions are computed at scale 1 with no scroll, so each entry is an absolute x that
        // the loop below translates to.
        float[] charPositions = computeCharPositions(1, 0);
        // 字符特效
        boolean emboss = runFormat.isEmboss();
        boolean deleted = runFormat.isDeleted();
        int fontKind = runFormat.getFontKind();
        boolean hasDecor = (fontKind != 0);
        boolean paintSpt = false; // 是否画出显示各种空格
        if (textStory != null) {
            paintSpt = textStory.getViewSettings().isShowSpaces();
        }

        for (int i = 0; i < getStamp(); i++) {// 在TextSpan上开始绘制文字
            String viewText = charString(i);
            float nextCurrentTextViewLeft = currentTextViewLeft + charOffsets[i];
            // Translation and scaling accumulate on the graphics transform, and the reset to
            // oldTransform at the end of each iteration keeps one character's transform from
            // carrying into the next.
            g.translate(charPositions[i], currentTextViewBtm);
            g.scale(xScale, yScale);

            if (hasDecor) {
                drawDecoratedChar(g, viewText, fontKind, 0.0, 0.0);
            }

            if (emboss) {
                drawDecoratedChar(g, viewText, 3, 0.0, 0.0);
            }

            // Deleted text is filled as a glyph outline instead of drawn with drawString; space
            // characters are never drawn as text.
            if (deleted) {
                drawCharOutline(g, viewText, 0f, 0f);
            } else if (TextMetrics.isSpaceChar(viewText.charAt(0))) {
                g.setStrokeStyle(SpreadsheetColor.GRAY);
                // The dot is drawn only when bit 64 of the graphics alpha is clear and the
                // document view shows spaces; it sits at half the character width minus its
                // 2-pixel radius.
                if (((g.getAlpha() & 64) != 64) && paintSpt) {
                    // 使用点来代表空格
                    g.fillOval(charSpans[i] / 2 - 2, getHeightAfterInset() / 2, 4.0, 4.0);
                }
            } else {
                g.drawString(viewText, 0.0, 0.0);
            }

            if (isScript) {
                float pSize = Units.toPixels(fontSize) / 4.0f;
                FontInfo oldI = g.getFontInfo();
                FontInfo mInfo = new FontInfo(new FontConfig("Times New Roman"), Units.toPixels(fontSize) / 5.0f);
                // The diamond is drawn with a transform that keeps only the current translation,
                // so the glyph scaling above does not shrink the mark.
                AffineTransform at = g.getTransform();
                AffineTransform t = new AffineTransform();
                t.translate(at.getTranslateX(), at.getTranslateY());
                g.setTransform(t);
                g.setFontInfo(mInfo);
                // 绘制菱形标记
                float currentTextViewBottom = getHeight();
                // Example: span 20 and xScale 0.5 give 10 − 20 × 0.5 = 0, the left edge of the
                // scaled glyph; at xScale 1 the mark is centred at 10.
                g.drawString("♦", charSpans[i] / 2.0f - charSpans[i] * (1 - xScale), currentTextViewBottom);
                g.setTransform(at);
                g.setFontInfo(oldI);
            }
            // 恢复转换前的状态
            g.setTransform(oldTransform);

            currentTextViewLeft = nextCurrentTextViewLeft + (charSpans[i] + charGaps[i]) + space;
        }
    }

    /**
     * 绘制文字跳读
     */
    @Override
    public void paint(AbstractGraphics g, float[] bounds, float[] widths, float xStart) {
        // Both caches must be set before anything else in paint, since paintEmphasis and the
        // helpers below read these fields.
        textOwner = getTextOwner(); // 缓存对象。
        if (getTextOwner() == null) {
            return;
        }
        runFormat = textOwner.getCharProperties(); // 缓存对象。
        FontProperties myFontProp = textOwner.getDocumentTable();
        FillStyle fillStyle;

        Field2 extra = runFormat.getExtraData();
        byte textEffect = runFormat.getTextEffect();
        byte kerning = runFormat.getKerning();

        if (runFormat.getStyle() != null) {
            // 处理着重号等样式
            textStory=(TextDocument) textOwner.getDocument();
            OperandList ops = textStory.findStyle(runFormat.getStyle());
            if (ops.size() > 0) {
                Operand op = ops.first();
                int emphaKind = op.getKind();
                String name = op.getSource().getName();
                emphasisColor = LayoutCodes.findKind(textStory, name);
                // 判断能不能绘制着重号
                if (Integer.valueOf(1).equals(textStory.getFillDirection()) && emphaKind == 0) {
                    emphasisBelow = true;
                } else if (Integer.valueOf(0).equals(textStory.getFillDirection()) && emphaKind == 1) {
                    emphasisAbove = true;
                } else if (Integer.valueOf(1).equals(textStory.getFillDirection()) && emphaKind == 2) {
                    DomNode customData = op.getCustomData(); // 自定义数据的指定内容
                    runFormat = runFormat.newInstance();
                    runFormat.computeDefault(customData);
                }
            }
        }
        // Drawing order sets the layering: the emphasis-mark fill and border rectangle go under
        // the glyphs, while the strike, hint and emphasis lines, shading, brackets and selection
        // fill go over them.
        fillStyle = runFormat.getEmphasisMark();
        if (fillStyle != null) {
            fillStyle.paintRect(g, this);
        }
        // 边框
        if (runFormat.containsKey(Integer.valueOf(268500995))) {
            g.setStrokeStyle(runFormat.getColor());
            g.drawRectangle(AWTTools.getRectangle2D(this));
        }

        float size = myFontProp.getFontSize();
        // 取当前字号与前一段的间距中较大者作为提示线宽度的基准
        float maxSize = size;
        // The hint-line thickness is based on the larger of this run's font size and the size from
        // the preceding run (see getPrecedingSpacing).
        float widthSpace = getPrecedingSpacing(size);
        if (widthSpace > maxSize) {
            maxSize = widthSpace;
        }
        // 绘制字符
        paintEmphasis(g, bounds, widths, xStart);
        // 中划线
        if (runFormat.getStrikeStyle() != 1) {
            // Two thirds down the run's height; for example, top 100 and height 30 give y 120.
            // Emphasis above uses the same y.
            float yOffset = getTop() + getHeight() * 2.0f / 3.0f;
            LineStyle.create(runFormat.getStrikeStyle(), (byte) 1, 0.05f * size, myFontProp.getFontColor()).draw(g, getLeft(), yOffset, getRight(),
                    yOffset);
        }

        // The hint line is skipped for text effect 1, for runs without a parent, and when the
        // extra data is a TocField; it lies at the parent's bottom minus two thirds of its bottom
        // inset.
        if (textEffect != 1 && getParent() != null
                && !(extra != null && (extra instanceof TocField))) {
            // 绘制提示线
            LineStyle.create(textEffect, kerning, 0.05f * maxSize, runFormat.getShadeColor()).draw(g, getLeft(),
                    getParent().getBottom() - getParent().getBottomInset() / 1.5f, getRight(),
                    getParent().getBottom() - getParent().getBottomInset() / 1.5f);
        }
        // Emphasis below sits lower than the hint line, at the parent's bottom minus half its
        // bottom inset, and is twice as thick (0.1 × size).
        if (emphasisBelow) {
            LineStyle.create((byte) 2, (byte) 1, 0.1f * size, emphasisColor).draw(g, getLeft(),
                    getParent().getBottom() - getParent().getBottomInset() / 2, getRight(),
                    getParent().getBottom() - getParent().getBottomInset() / 2);
        }
        if (emphasisAbove) {
            // 绘制在上
            float yOffset = getTop() + getHeight() * 2.0f / 3.0f;
            LineStyle.create((byte) 2, (byte) 1, 0.1f * size, emphasisColor).draw(g, getLeft(), yOffset, getRight(), yOffset);
        }
        // 绘制字符底纹
        Border2 shade = runFormat.getFont();
        if (shade != null) {
            shade.drawBorder(g, this);
        }
        // 绘制括号。
        if ((g.getAlpha() != 64)) {
            if (textStory != null) {
                if (textStory.getViewSettings().isShowBrackets()) {
                    GeneralPath path = buildBracketPath();
                    if (path != null) {
                        g.setFillStyle(SpreadsheetColor.SILVER);
                        g.setLineWidth(1.0f);
                        g.fill(path);
                    }
                }
            }
        }
        // 显示选中文字区域。
        if (g.getAlpha() == 128) {
            g.setFillStyle(SpreadsheetColor.BLUE);
            g.fill(AWTTools.getRectangle2D(this));
        }
    }

    // 命中测试
    // 命中测试的具体做法就是，用鼠标位置所在的文字点mousePt与文字跳读中的每个文字的大小跨度（当前在左X1，当前在右X2）作比较
    // 如果X1<mousePt<X2,那么mousePt就在该文字中
    // 如果X1<mousePt<(X2+X1)/2,那么mousePt就在该半文字(当前)
    // 如果(X2+X1)/2<mousePt<X2,那么mousePt就在该半文字的（下一个）
    @Override
    public Measurement viewToModel(float x, float y, Measurement hitResult) {
        if (hitResult == null) {
            hitResult = new WPPosition();
        }
        // Starting the previous edge 1000 pixels to the left makes the first character's hit
        // window reach well past the run's left edge.
        float currentLeft = getLeftAfterInset() - 1000;
        float nextLeft = getLeftAfterInset();
        int i = 0;
        long startPos = getStartPos();
        // For each character, nextLeft is moved to its midpoint, and the window runs from the
        // previous midpoint to this one, with 1 pixel of slack on each side. Example: inner left
        // 0, spans {10,10}, space 2: for character 1 the window is 5..17 and its middle is 11, so
        // x = 14 hits offset start+1 with valid false, and x = 8 hits it with valid true.
        for (i = 0; i < getStamp(); i++) {
            int span = charSpans[i] + charOffsets[i] + charGaps[i];
            nextLeft += span / 2.0f;
            if (x > currentLeft - 1 && x < nextLeft + 1) {
                hitResult.setTimestamp(startPos + i);
                if (x > (currentLeft + nextLeft) / 2) {
                    hitResult.setValid(false);
                } else {
                    hitResult.setValid(true);
                }
                return hitResult;
            }
            // 到下一个字符
            currentLeft = nextLeft;
            nextLeft += span / 2.0f + space;
        }
        // 如果没有找到此字符，那么还需要看是否在此CharSpanRun的右边，就是在插入符的最后一个
        hitResult.setTimestamp(startPos + i);
        hitResult.setValid(true);
        return hitResult;
    }

    // 根据偏移量，获取插入符所在的矩形区域
    // 插入符的显示位置也有两种情况。一种是前半插入符和后半插入符
    @Override
    public IRectangle modelToView(Measurement offset, IRectangle ret) {
        long startPos = getStartPos();
        // A null ret gets a new rectangle of −1 values instead of being filled in.
        if (ret == null) {
            return new RectangleF(-1.0, -1.0, -1.0, -1.0);
        }
        // 计算鼠标所指定的字符在当前文字跳读中的序号
        int nth = (int) (offset.getTimestamp() - startPos);
        // Offsets at or before the start snap to the left edge, and offsets at or after the end
        // snap to the right edge; only interior offsets are measured.
        if (offset.getTimestamp() <= startPos) {
            ret.setX(getLeft());
        } else if (offset.getTimestamp() >= getEndPos()) {
            ret.setX(getRight());
        } else {
            float left = 0;
            // 该文字在跳读中的前宽度
            for (int i = 0; i < nth; i++) {
                left += charSpans[i] + charOffsets[i] + charGaps[i] + space;
                if (!offset.isValid() && i == 0) {
                    left -= space; // 需要减去第一个文字前面的空白区
                }
            }
            // 在跳读区域内
            float offsetLeft = left;
            // The caret is limited to the parent's inner right edge. A ColumnHandle that runs past
            // its own inner right edge uses its left edge, and other runs use their right edge.
            if (offsetLeft + getLeftAfterInset() >= getParent().getRightAfterInset()) {
                ret.setX(getParent().getRightAfterInset());
            } else if (left == 0) {
                ret.setX(offsetLeft + getLeft());
            } else if (offsetLeft + getLeftAfterInset() >= getRightAfterInset()) {
                if (this instanceof ColumnHandle) {
                    ret.setX(getLeft());
                } else {
                    ret.setX(getRight());
                }
            } else {
                ret.setX(offsetLeft + getLeftAfterInset());
            }
        }
        return ret;
    }

    /**
     * 返回文字跳读中字符串的长度
     */
    @Override
    public long getStamp() {
        // The character count comes from the width array, not the text, so getText, getEndPos and
        // every loop depend on charSpans being the right length.
        return charSpans.length;
    }

    /**
     * 获得字符与字符之间的空白
     *
     * @return float
     */
    public float getSpace() {
        return space;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append(super.toString());
        PageSection t = getModel();
        if (t != null && t instanceof TextString) {
            buf.append(((TextString) getModel()).getText(getStartPos(), getEndPos()));
        }
        return buf.toString();
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public int[] getCharSpans() {
        return charSpans;
    }

    /**
     * @param charSpans
     *            The charSpans to set.
     */
    public void setCharSpans(int[] charSpans) {
        // Clearing totalWidth marks the layout as stale; the gap and offset setters do not clear
        // it.
        this.charSpans = charSpans;
        totalWidth = -1;
    }

    /**
     * @param startOffset
     *            The startOffset to set.
     */
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    /**
     * @return Returns the startPos.
     */
    @Override
    public long getStartPos() {
        return getModel().getStartOffset() + startOffset;
    }

    @Override
    public long getEndPos() {
        return getStartPos() + charSpans.length;
    }

    /**
     * @return Returns the startOffset.
     */
    public int getStartOffset() {
        return startOffset;
    }

    /**
     * 获得行的高度
     *
     * @return float
     */
    public float getLineHeight() {
        return getAscent();
    }

    @Override
    public String dumpTree(int indent) {
        // Each indent level adds "--" on the first line and two spaces on each later line. Text
        // runs list every character with its width; other models list the bare widths inside
        // brackets, and nothing is listed when the array is empty.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < indent; i++) {
            buf.append("--");
        }
        buf.append(toString());
        buf.append(" [字符绘制时提升的值:" + getBaselineShift() + "]");
        buf.append(" 偏移量:[" + getStartPos() + "~" + getEndPos() + "] @" + Integer.toHexString(this.hashCode()));
        buf.append("\r\n");
        for (int j = 0; j < indent; j++) {
            buf.append("  ");
        }
        buf.append("total:" + totalWidth + ",span:" + spanRatio + ",space:" + space + ",ascent:" + ascent + ",desent:" + descent + ",leading:" + leading);
        buf.append("\r\n");
        for (int j = 0; j < indent; j++) {
            buf.append("  ");
        }
        if (this.getModel() instanceof TextString) {
            for (int i = 0; i < charSpans.length; i++) {
                buf.append("'" + charString(i));
                buf.append("'" + charSpans[i] + " ");
            }
        } else {
            for (int i = 0; i < charSpans.length; i++) {
                if (i == 0) {
                    buf.append("charSpans:[");
                }
                buf.append(charSpans[i]);
                if (i == charSpans.length - 1) {
                    buf.append("]");
                }
            }
        }
        return buf.toString();
    }

    /**
     * @return Returns the charGaps.
     */
    public int[] getCharGaps() {
        return charGaps;
    }

    /**
     * @return Returns the charOffsets.
     */
    public int[] getCharOffsets() {
        return charOffsets;
    }

    /**
     * @param gaps
     *            The charGaps to set.
     */
    public void setCharGaps(int[] gaps) {
        charGaps = gaps;
    }

    /**
     * @param offsets
     *            The charOffsets to set.
     */
    public void setCharOffsets(int[] offsets) {
        charOffsets = offsets;
    }

    @Override
    public Object clone() {
        // The layout values are copied under this object's lock. The arrays are assigned by
        // reference, so the clone and this run share them, and writing into one array changes
        // both.
        CharSpanRun ret = (CharSpanRun) super.clone();
        synchronized (this) {
            if (ret != null) {
                ret.charSpans = charSpans;
                ret.charOffsets = charOffsets;
                ret.charGaps = charGaps;
                ret.space = space;
                ret.totalWidth = totalWidth;
                ret.spanRatio = spanRatio;
                ret.startOffset = startOffset;
                ret.descent = descent;
                ret.ascent = ascent;
                ret.leading = leading;
            }
        }
        return ret;
    }

    /**
     * @return Returns the dscent.
     */
    public float getDescent() {
        return descent;
    }

    /**
     * @return Returns the ascent.
     */
    public float getAscent() {
        return ascent;
    }

    /**
     * @return Returns the leading.
     */
    public float getLeading() {
        return leading;
    }

    /**
     * @param ascent
     *            The ascent to set.
     */
    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    /**
     * @param dscent
     *            The dscent to set.
     */
    public void setDescent(float dscent) {
        this.descent = dscent;
    }

    /**
     * @param leading
     *            The leading to set.
     */
    public void setLeading(float leading) {
        this.leading = leading;
    }

    /**
     * 填充字符轮廓
     */
    private void drawCharOutline(AbstractGraphics g, String charInfo, float x, float y) {
        // Draws the outline shape of the current font's glyph at (x, y), then translates back so
        // the caller's transform is unchanged.
        Shape viewText = TextMetrics.textOutline(g.getFontInfo().getFont(), charInfo);
        g.translate(x, y);
        g.fill(viewText);
        g.translate(-x, -y);
    }

    private void drawDecoratedChar(AbstractGraphics g, String doc, int paintStyle, double x, double y) {
        // Starts from the current stroke colour. Cases 1 and 2 leave the fill set to the inverted
        // colour, case 3 restores the stroke colour as fill, and any other style draws nothing.
        SpreadsheetColor oldColor = g.getStrokeStyle();
        switch (paintStyle) {
        // 浮雕:先在左上偏移1像素处画反色文字，然后在原位置画反色文字
        case 1:
            g.setFillStyle(SpreadsheetColor.invert(oldColor));
            g.drawString(doc, x - 1.0, y - 1.0);
            g.setFillStyle(SpreadsheetColor.invert(oldColor));
            g.drawString(doc, x, y);
            break;
        // 雕空:先在右下偏移1像素处画反色文字，然后在原位置画反色文字
        case 2:
            g.setFillStyle(SpreadsheetColor.invert(oldColor));
            g.drawString(doc, x + 1.0, y + 1.0);
            g.setFillStyle(SpreadsheetColor.invert(oldColor));
            g.drawString(doc, x, y);
            break;
        // 阴影:先画一个3*1的灰色阴影，然后画正常的文字
        case 3:
            g.setFillStyle(SpreadsheetColor.ofRgb(0xc0, 0xc0, 0xc0));
            g.drawString(doc, x + 3, y + 1);
            g.setFillStyle(oldColor);
            g.drawString(doc, x, y);
            break;
        }
    }

    // 垂直对齐设定，需要让字体在绘制时纵向提高一些。
    public void setBaselineShift(float baselineShift) {
        this.baselineShift = baselineShift;
    }

    /**
     * 返回当前字符绘制的垂直偏移量，绘制字符时首先要让字符向上提升指定的数值.
     */
    public float getBaselineShift() {
        return baselineShift;
    }

    @Override
    public Measurement findNext(Measurement timeStamp) {
        // Moves the given measurement forward one position and changes it in place. A position
        // before the start first snaps to the start, marked invalid; reaching the end marks it
        // valid. Example: start 10, end 13: 12 becomes 13 valid, and 5 becomes 11. Returns null
        // when the position is already at or past the end.
        long end = getEndPos();
        if (timeStamp.getTimestamp() >= end) {
            return null;
        }
        Measurement nResult = timeStamp;
        long start = getStartPos();
        if (nResult.getTimestamp() < start) {
            nResult.setTimestamp(start);
            nResult.setValid(false);
        }
        if (nResult.getTimestamp() < end) {
            nResult.setTimestamp(timeStamp.getTimestamp() + 1);
            if (nResult.getTimestamp() == end) {
                nResult.setValid(true);
            }
        }
        return nResult;
    }

    @Override
    public Measurement findPrev(Measurement timeStamp) {
        // Mirror of findNext: returns null at or before the start, snaps positions past the end to
        // the end (valid), steps back one, and marks the start invalid when reached.
        long start = getStartPos();
        if (timeStamp.getTimestamp() <= start) {
            return null;
        }
        Measurement nResult = timeStamp;
        long end = getEndPos();
        if (nResult.getTimestamp() > end) {
            nResult.setTimestamp(end);
            nResult.setValid(true);
        }
        if (nResult.getTimestamp() > start) {
            nResult.setTimestamp(timeStamp.getTimestamp() - 1);
            if (nResult.getTimestamp() == start) {
                nResult.setValid(false);
            }
        }
        return nResult;
    }

    public byte getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = (byte) alignment;
    }

    public boolean startsWithWordChar() {
        // True only when the first character of the run is a digit or an ASCII letter.
        if (getModel() != null && getModel() instanceof TextString) {
            TextString token = (TextString) getModel();
            long startPos = getStartPos();
            String ch = token.getText(startPos, startPos);
            return Character.isDigit(ch.charAt(0)) || TextMetrics.isAsciiLetter(ch.charAt(0));
        }
        return false;
    }

    public boolean endsWithWordChar() {
        if (getModel() != null && getModel() instanceof TextString) {
            TextString token = (TextString) getModel();
            long endPos = getEndPos();
            // The character before getEndPos is the last one in the run; missing or empty text
            // counts as not a word character.
            String ch = token.getText(endPos - 1, endPos - 1);
            if (ch == null || ch.length() <= 0) {
                return false;
            }
            return Character.isDigit(ch.charAt(0)) || TextMetrics.isAsciiLetter(ch.charAt(0));
        }
        return false;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        bracketPath = null; // 清空GeneralPath的数据。因为坐标系变换了。
    }

    /**
     * 考虑到内部偏移值和字符间距参数字符串中每个字符的实际位置
     */
    public float[] computeCharPositions(float xScale, float nScrollbarLeft) {
        // A negative scale falls back to 1.
        if (xScale < 0) {
            xScale = 1;
        }

        // Positions start one pixel inside the left inset, shifted by the scroll amount, and are
        // scaled together. Example: scale 1, no scroll, inner left 0, spans {10,12}, offsets
        // {3,0}, space 2 give positions {4,16}.
        float currentLeft = (getLeftAfterInset() + 1.0f - nScrollbarLeft) * xScale;
        float[] positions = new float[charSpans.length];
        for (int i = 0; i < positions.length; i++) {
            float offset = currentLeft + charOffsets[i] * xScale;
            positions[i] = offset;
            currentLeft = offset + (charGaps[i] + charSpans[i] + space) * xScale;
        }
        return positions;
    }

    public boolean isBreakable() {
        return false;
    }

    private float getPrecedingSpacing(float fontSize) {
        // The first child in its parent uses its own font size. Otherwise the parent is cast to
        // LineView, and the previous sibling's font size is used only when it is a CharSpanRun on
        // a flagged node whose text effect is not 1.
        float widthSpace = fontSize;
        int idx = getIndex();
        if (idx == 0) {
            return widthSpace;
        }
        LineView p = (LineView) getParent();
        Box lastRun = p.getChildAt(idx - 1);
        if (lastRun instanceof CharSpanRun) {
            PageSection rpe = ((CharSpanRun) lastRun).getModel();
            if (rpe instanceof AbstractFlaggedNode) {
                CharProperties lastFormat = ((AbstractFlaggedNode) rpe).getCharProperties();
                if (lastFormat.getTextEffect() != 1) {
                    widthSpace = lastFormat.newRunProperty().getFontSize();
                }
            }
        }
        return widthSpace;
    }

    /**
     * The anchor group this run was added to (a header's or footer's), which becomes its parent
     * view as the page is a body anchor's.
     */
    public void setGroup(AnchorGroup group) {
        // The group is stored and also becomes the parent, which getParent-based drawing and
        // getPrecedingSpacing then use.
        this.group = group;
        setParent(group);
    }

    // 基线到本视图顶部的距离：字符上升高度减去基线调整。
    public float getBaseline() {
        return getAscent() - getBaselineShift();
    }
}

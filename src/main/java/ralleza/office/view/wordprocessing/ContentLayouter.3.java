package ralleza.office.view.wordprocessing;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.Field;
import ralleza.office.dom.field.LeafNode;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.SectionBreak;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextString;
import office.util.DebugFlags;
import office.util.TextMetrics;
import ralleza.office.view.Box;
import ralleza.office.view.Container;
import ralleza.office.view.Layoutable;

public class ContentLayouter
  implements Layoutable
{
  private LayoutAssistant assistant;
  private long layoutOffset;

  /**
   * Appends the text of one leaf to the shared character buffer, starting at the current char
   * start, and records each character's width. The buffer count grows by the text length. The
   * width arrays are written back to the assistant only when they had to be replaced by larger
   * ones.
   */
  private void initLeaf(TextString paramLeafNode, long paramLong, float paramFloat)
  {
    LeafNode localLeafNode = paramLeafNode;

    TextStyle localPageStyle = this.assistant.getPageStyle();
    FlowSettings localFlowSettings = this.assistant.getTableCache();
    PageSettings localPagePlan = this.assistant.getPagePlan();

    int i = this.assistant.getCharCount();
    int j = this.assistant.getCharStart();
    this.assistant.getTextBase();
    int m = this.assistant.getTextWidth();
    int[] arrayOfInt = this.assistant.getCharWidths();
    char[] arrayOfChar = this.assistant.getChars();

    this.assistant.setLeaf(localLeafNode);

    String str = localLeafNode.getText();
    // Field leaves show computed text instead of their stored text: a formatted page number for
    // type 8, or the document page count for type 16.
    Field localField = localLeafNode.getSectionSettings().getField();
    if (localField != null)
    {
      if (localField.getType() == 8)
        str = this.assistant.formatPageNumber(localField, str);
      else if (localField.getType() == 16)
      {
        str = String.valueOf(this.assistant.getSettings().getDocumentInfo().getPageCount());
      }

    }
    boolean bool = false;
    if ((localFlowSettings.gridEnabled) && (localPagePlan.gridMode == 2))
      bool = true;
    if (DebugFlags.traceLeafInit)
      System.out.println("======initBiDiLeaf,取回字符串. layoutOffset=" + this.layoutOffset + ",串 = '" + str + "'");
    int n = i + str.length();

    // Base index of the leaf relative to the layout position. For example, with char start 3, a
    // layout position of 105 and a leaf starting at 100, the base is 3 - 5 = -2.
    int i1 = j - (int)(paramLong - localLeafNode.getStartOffset());
    int i2 = 0;
    if (arrayOfInt.length < n)
    {
      i2 = 1;
      arrayOfInt = new int[n];
      arrayOfChar = new char[n];
    }

    if (localPageStyle.kerning == 0)
    {
      int totalWidth = 0;
      for (int i3 = 0; i3 < str.length(); i3++)
      {
        float f1 = 0.0F;
        char c = str.charAt(i3);
        // Width scale factor. A nonzero widthUnits halves it, and extraFlags 4 multiplies it by
        // 0.85, so both together give 0.425.
        float f3 = 1.0F;
        if (localPageStyle.widthUnits != 0)
          f3 = 0.5F;
        if (localPageStyle.extraFlags == 4)
          f3 *= 0.85F;
        // with the character grid on, widths are rounded up to whole (or half) grid cells
        if (TextMetrics.isWideOrCjk(c))
        {
          // Every wide or CJK character is measured with the same reference glyph, so all of them
          // get one common width.
          f1 = TextMetrics.charWidthWithFlags(localPageStyle.fontFace, localPageStyle.strike, localPageStyle.caps, paramFloat, '\u4e2d');
          if (bool)
          {
            if (f1 < localPagePlan.gridPitch)
            {
              f1 = localPagePlan.gridPitch;
            }
            else
            {
              // Rounds up to a whole number of grid cells. With a pitch of 10, a width of 23
              // becomes 30.
              int i5 = 1;
              while (localPagePlan.gridPitch * i5 < f1)
                i5++;
              f1 = localPagePlan.gridPitch * i5;
            }
          }
        }
        else
        {
          f1 = TextMetrics.charWidthWithFlags(localPageStyle.fontFaceAlt, localPageStyle.strike, localPageStyle.caps, paramFloat, c);
          if (bool)
          {
            if (f1 < localPagePlan.gridPitch / 2.0F)
            {
              // Other characters snap to half cells. With a pitch of 10, a width of 3 becomes 5
              // and a width of 7 becomes 10.
              f1 = localPagePlan.gridPitch / 2.0F;
            }
            else
            {
              int i4 = 1;
              while (localPagePlan.gridPitch * i4 / 2.0F < f1)
                i4++;
              f1 = localPagePlan.gridPitch * i4 / 2.0F;
            }
          }
        }
        // Stored width is truncated to an int after scaling by font size and the factor above.
        arrayOfInt[(i3 + j)] = (int)(f1 * localPageStyle.size * f3);

        arrayOfChar[(i3 + j)] = c;

        // Total width adds the character spacing after every character, including the last one.
        totalWidth += arrayOfInt[(i3 + j)] + localPageStyle.align;
        if (DebugFlags.traceCharWidth)
          System.out.println("字：[" + String.valueOf(c) + "]的宽度为:[" + (arrayOfInt[(i3 + j)] + localPageStyle.align) + "]");
      }
      m = totalWidth;

    }
    else if (localPageStyle.kerning == 1)
    {
      // In this mode the whole string shares one reference width, split evenly with integer
      // division. For example, 25 split over 4 characters gives 6 each, so 1 unit is lost.
      m = (int)TextMetrics.charWidthWithFlags(localPageStyle.fontFace, localPageStyle.strike, localPageStyle.caps, localPageStyle.lang, '\u4e2d');

      for (int i3 = 0; i3 < str.length(); i3++)
      {
        char c = str.charAt(i3);
        arrayOfInt[(i3 + j)] = (m / str.length());
        arrayOfChar[(i3 + j)] = c;
      }
    }
    else if (localPageStyle.kerning == 2)
    {
      // Same as the previous mode, but the reference width is widened by 1.25.
      m = (int)(TextMetrics.charWidthWithFlags(localPageStyle.fontFace, localPageStyle.strike, localPageStyle.caps, paramFloat, '\u4e2d') * 1.25D);

      for (int i3 = 0; i3 < str.length(); i3++)
      {
        char c = str.charAt(i3);
        arrayOfInt[(i3 + j)] = (m / str.length());
        arrayOfChar[(i3 + j)] = c;
      }
    }

    if (i2 != 0)
    {
      this.assistant.setCharWidths(arrayOfInt);
      this.assistant.setChars(arrayOfChar);
    }
    this.assistant.setTextWidth(m);
    this.assistant.setTextBase(i1);
    this.assistant.setCharStart(j);
    this.assistant.setCharCount(n);
  }

  /**
   * Puts the leading blanks of the buffered text into a run on the line. When the buffer
   * is then empty, adds the paragraph or section mark that follows, or loads the next leaf
   * and continues with it.
   */
  private long handleBlank(Container paramLineView, Paragraph2 paramParagraphNode, long paramLong)
  {
    TextStyle localPageStyle = this.assistant.getPageStyle();
    int i = this.assistant.getCharCount();
    int j = this.assistant.getCharStart();
    int k = this.assistant.getTextBase();
    int m = this.assistant.getTextWidth();
    int[] arrayOfInt = this.assistant.getCharWidths();
    char[] arrayOfChar = this.assistant.getChars();

    long l1 = paramLong;
    int n;
    // Scans the blanks that start at char start. The scan stops at the buffer count, so an
    // all-blank buffer is consumed completely.
    for (n = j; (n < i) && (TextMetrics.isSpaceChar(arrayOfChar[n])); n++);
    // Without a line nothing is consumed and the offset comes back unchanged.
    if (paramLineView == null)
      return paramLong;
    LineView localLineView = (LineView)paramLineView;

    if (n > 0)
    {
      int i1 = 0;
      // The run covers the n - j blanks between char start and the first non-blank character.
      CharSpanRun localTextSpanRun = ViewFactory.createFrameView(n - j);

      localTextSpanRun.setSettings(this.assistant.getTableSettings());

      localTextSpanRun.setX(localLineView.getLastView().getRight());
      localTextSpanRun.setY(localLineView.getTopAfterInset());
      localTextSpanRun.setHeight(localLineView.getHeightAfterInset());

      for (int i2 = j; i2 < n; i2++)
      {
        i1 += arrayOfInt[i2];
        i1 += localPageStyle.align;
      }
      localTextSpanRun.setCharSpacing(localPageStyle.align);
      // Run width leaves out the trailing spacing, but the full sum is removed from the text
      // width. For example, three blanks of width 4 with spacing 1 give a sum of 15 and a run
      // width of 14.
      localTextSpanRun.setWidth(i1 - localPageStyle.align);
      // Vertical metrics are copied from the previous run, so the line's last view must be a
      // CharSpanRun.
      CharSpanRun localTextSpanRun2 = (CharSpanRun)localLineView.getLastView();
      localTextSpanRun.setAscent(localTextSpanRun2.getAscent());
      localTextSpanRun.setDescent(localTextSpanRun2.getDescent());
      localTextSpanRun.setLeading(localTextSpanRun2.getLeading());

      m -= i1;
      System.arraycopy(arrayOfInt, j, localTextSpanRun.getCharSpans(), 0, n - j);
      localTextSpanRun.layout();
      localTextSpanRun.setStartOffset((int)(paramLong - this.assistant.getTableSettings().getStartOffset()));

      localLineView.addView((Box)localTextSpanRun);
      localLineView.setWidth(localLineView.getWidth() + localTextSpanRun.getWidth());
      j = n;
      l1 += n;
      this.layoutOffset = localTextSpanRun.getEndPos();
      if (DebugFlags.traceLineBuild)
        System.out.println("------handleBlank在行中加入" + n + "个空格,宽" + localTextSpanRun.getWidth() + localLineView);
      // Shifts the remaining characters down to index 0 and rebases the count and base to match.
      if (k > 0)
      {
        for (int i3 = j; i3 < i; i3++)
        {
          arrayOfInt[(i3 - j)] = arrayOfInt[i3];
          arrayOfChar[(i3 - j)] = arrayOfChar[i3];
        }
        i -= j;
        k -= j;
        j = 0;
      }
    }
    // Buffer exhausted: the next leaf at the layout position decides what follows on this line.
    if ((i == 0) && (paramLineView != null))
    {
      Sentence localParagraphNode = this.assistant.getSettings().findSentence(this.layoutOffset);
      if (localParagraphNode == null)
      {
        System.err.println("严重错误: 排版位置为[" + this.layoutOffset + "]");
      }
      if (!localParagraphNode.equals(this.assistant.getTextStyle()))
      {
        this.assistant.setSentence(localParagraphNode);
        localPageStyle = this.assistant.getPageStyle();
      }
      LeafNode localLeafNode = localParagraphNode.getChild(this.layoutOffset);
      if ((localLeafNode instanceof CarriageReturn))
      {
        // After a tab marker the carriage return is not added, and the current position is
        // returned.
        if ((localLineView.getLastView() instanceof TabMarker))
        {
          return this.layoutOffset;
        }

        CharSpanRun localLineBreakView = new ColumnHandle(localLeafNode);

        localLineBreakView.setX(localLineView.getRight());
        localLineBreakView.setY(localLineView.getTopAfterInset());

        localLineBreakView.setAscent(localPageStyle.shadow);
        localLineBreakView.setDescent(localPageStyle.outline);
        localLineBreakView.setLeading(localPageStyle.emboss);
        localLineBreakView.setCharSpacing(0.0F);

        localLineBreakView.getCharSpans()[0] = 6;
        localLineBreakView.layout();

        localLineBreakView.setHeight(localLineView.getHeightAfterInset());
        if (DebugFlags.traceLineBuild)
          System.out.println("------handleBlank在行中加入回车[" + localLineBreakView.getStartPos() + "~" + localLineBreakView.getEndPos() + "]" + localLineBreakView);

        localLineView.addView((Box)localLineBreakView);
        localLineView.setWidth(localLineView.getWidth() + localLineBreakView.getWidth());

        // Each paragraph or section mark takes exactly one offset.
        l1 += 1L;
        this.layoutOffset += 1L;
      }
      else if ((localLeafNode instanceof SectionBreak))
      {
        CharSpanRun localSectionBreakView = new SectionBreakMark(localParagraphNode);

        localSectionBreakView.setX(localLineView.getRight());
        localSectionBreakView.setY(localLineView.getTopAfterInset());

        localSectionBreakView.setAscent(localPageStyle.shadow);
        localSectionBreakView.setDescent(localPageStyle.outline);
        localSectionBreakView.setLeading(localPageStyle.emboss);
        localSectionBreakView.setCharSpacing(0.0F);

        localSectionBreakView.getCharSpans()[0] = 6;
        localSectionBreakView.layout();

        localSectionBreakView.setHeight(localLineView.getHeightAfterInset());
        if (DebugFlags.traceLineBuild)
          System.out.println("------handleBlank在行中加入分节符[" + localSectionBreakView.getStartPos() + "~" + localSectionBreakView.getEndPos() + "]" + localSectionBreakView);

        localLineView.addView((Box)localSectionBreakView);
        localLineView.setWidth(localLineView.getWidth() + localSectionBreakView.getWidth());

        l1 += 1L;
        this.layoutOffset += 1L;
      }
      else if (!(localLeafNode instanceof LineBreak) && !(localLeafNode instanceof PageBreak) && !(localLeafNode instanceof ColumnBreak) && !(localLeafNode instanceof Anchor))
      {
        initLeaf((TextString)localLeafNode, this.layoutOffset, localPageStyle.spacing);

        l1 = handleBlank(paramLineView, paramParagraphNode, this.layoutOffset);
      }
    }
    // Local buffer state goes back to the assistant on every path except the tab-marker return.
    this.assistant.setTextWidth(m);
    this.assistant.setTextBase(k);
    this.assistant.setCharStart(j);
    this.assistant.setCharCount(i);
    return l1;
  }
}

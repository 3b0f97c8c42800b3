/*
 * Holds one sentence: text runs, space runs, anchors and break characters (CarriageReturn or
 * SectionBreak), each located by an absolute document offset. The insertion methods drop CR, LF
 * and other characters below 32, and place new runs before a trailing break. Each insertion goes
 * through insert, remove2 or append2 with the given UndoGroup, and then calls removeSection.
 * Character formatting is read and written through new CharProperties (createRange) and
 * FontProperties (createState) views over getAttributes(). Attribute setters record a
 * PropertyValueCommand holding snapshots of getAttributes().getParent() from before and after the
 * change. splitSection moves the children from an offset onward into a new sentence, which goes
 * right after this one in the parent.
 */
package ralleza.office.dom.field;

import ralleza.office.clipboard.ClipContent;
import app.office.dom.DomNode;
import app.office.dom.ElementNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.AttributeUndoCommand;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A sentence node made of text runs and break characters.
 */
public class Sentence extends ContainerNode {

  protected final static Log log = LogFactory.getLog(Sentence.class);

  @Override
  public int getSectionIndex() {
    return 30;
  }

  /**
   * <p>
   * Description:从0开始
   * </p>
   * @param offsetInSentence
   * @param content
   * @param undo
   */
  public void insertText(int offsetInSentence, String content, UndoGroup undo) {
    // The offset is relative to the sentence, so the sentence start is added to it for each
    // lookup. If no child sits at that position, the text is appended before any closing break
    // through insertString.
    PageSection node = getChild(offsetInSentence + getStartOffset());
    int lidx = indexOfChild(offsetInSentence + getStartOffset());
    if (node == null) {
      insertString(content, undo);
    } else {
      TextString text = new TextString();
      // Filters the input: CR and LF are skipped and other characters below 32 are dropped, so
      // "a\r\nb\t" becomes "ab".
      for (int i = 0; i < content.length(); i++) {
        if ((content.charAt(i) == '\r') || (content.charAt(i) == '\n')) {
          continue;
        } else if (content.charAt(i) >= 32) {
          text.appendChar(content.charAt(i));
        }
      }
      // A break has no text to split, so the new run goes at the break's index, just before it.
      if (node instanceof BreakChar) {
        insert(lidx, text, undo);
      } else {
        // At a child's start there is nothing to split off; otherwise the split leaves the tail as the
        // next child, so the new text goes after the head part.
        if (offsetInSentence + getStartOffset() > node.getStartOffset()) {
          // Example: a run at 10~14 and an absolute position of 12 split into 10~11 and 12~14;
          // lidx then points at the tail, so the new run lands between the two parts.
          node.splitSection(offsetInSentence + getStartOffset(), undo);
          lidx++;
        }
        insert(lidx, text, undo);
      }

      removeSection(undo);
    }
  }

  /**
   * <p>
   * Description: 在末尾追加,位于结尾的换行之前
   * </p>
   * @param content
   * @return
   */
  public TextString insertString(String content) {
    return insertString(content, null);
  }

  /** The anchor goes in at the offset, after the text before it and before a closing break. */
  public Object insertAnchor(long offset, Anchor anchor, UndoGroup undo) {
    // Unlike insertText, this offset is already absolute. When no child covers it, the anchor
    // index becomes childCount(), which is the end of the child list.
    PageSection node = getChild(offset);
    int lidx = node == null ? childCount() : indexOfChild(offset);
    // Breaks and positions at a child's own start are not split; the anchor goes in front of that
    // child.
    if (node != null && !(node instanceof BreakChar) && offset > node.getStartOffset()) {
      node.splitSection(offset, undo);
      lidx++;
    }
    insert(lidx, anchor, undo);
    removeSection(undo);
    return anchor;
  }

  /** Text read for a region's end mark goes at its end, before a closing break. */
  public void appendText(String text) {
    insertString(text, null);
  }

  /**
   * <p>
   * Description:插入字符
   * </p>
   * @param content
   * @param undo
   * @return
   */
  public TextString insertString(String content, UndoGroup undo) {
    // An empty or fully filtered string still inserts an empty TextString, and that run is
    // returned.
    TextString text = new TextString();
    for (int i = 0; i < content.length(); i++) {
      if ((content.charAt(i) == '\r') || (content.charAt(i) == '\n')) {
        continue;
      } else if (content.charAt(i) >= 32) {
        text.appendChar(content.charAt(i));
      }
    }

    // Example: with children [text, CR], childCount is 2 and the run goes in at index 1, before
    // the CR. With [text] only, it goes at index 1, the end.
    int append2Index = childCount();
    if ((lastChild() instanceof CarriageReturn)
      || (lastChild() instanceof SectionBreak)) {
      append2Index--;
    }

    insert(append2Index, text, undo);
    removeSection(undo);

    return text;
  }

  /**
   * <p>
   * Description:Space字符插入
   * </p>
   * @param count
   * @param undo
   * @return
   */
  public TextString insertField(int count, UndoGroup undo) {
    // A run of count spaces is placed in the same spot as insertString places text: before a
    // trailing CarriageReturn or SectionBreak.
    SpaceChars text = new SpaceChars();
    text.resize(count);

    int append2Index = childCount();
    if ((lastChild() instanceof CarriageReturn)
      || (lastChild() instanceof SectionBreak)) {
      append2Index--;
    }

    insert(append2Index, text, undo);
    removeSection(undo);

    return text;
  }

  /**
   * <p>
   * Description:插入换行标签
   * </p>
   * @param undo
   * @return
   */
  public BreakChar insertStartTag(UndoGroup undo) {
    // At most one closing break is kept. If the sentence already ends with either kind of break,
    // nothing is added and null is returned; an empty sentence gets the break, because null fails
    // instanceof.
    if (!(lastChild() instanceof CarriageReturn)
      && !(lastChild() instanceof SectionBreak)) {
      CarriageReturn cr = new CarriageReturn();
      append2(cr, undo);
      return cr;
    }

    return null;
  }

  public BreakChar insertEndTag(UndoGroup undo) {
    // Works like insertStartTag, but it closes the sentence with a SectionBreak instead of a
    // CarriageReturn.
    if (!(lastChild() instanceof CarriageReturn)
      && !(lastChild() instanceof SectionBreak)) {
      SectionBreak sb = new SectionBreak();
      append2(sb, undo);
      return sb;
    }

    return null;
  }

  /** The drawing converters ask a sentence for its field as its owner's field; the field is kept in its character properties. */
  @Override
  public Sentence getOwner() {
    return this;
  }

  @Override
  public Field2 getField() {
    // The field is the extra data of a CharProperties view that is made fresh on this call.
    return createRange().getExtraData();
  }

  public CharProperties createRange() {
    // Each call builds a new view over the same attribute node, with this sentence as its parent
    // style. Callers such as updateChildrenReverse change state through such throwaway views.
    CharProperties cs = new CharProperties(getAttributes());
    cs.setParentStyle(this);
    return cs;
  }

  /**
   * <p>
   * Description: 从offset向前查找text在本句中的位置
   * </p>
   * @param text 要查找的文本
   * @param total 非0时只匹配text的前total个字符
   * @param offset 开始搜索位置
   * @param ss 为null时只找第一个匹配,否则收集所有匹配
   * @param textFlag 查找方式
   * @return [匹配的起始位置, 匹配在text中的下标]
   */
  public long[] findOffsets(String text,
                            int total,
                            long offset,
                            List ss,
                            byte textFlag) {
    // An offset outside [start, end] gives null. Only textFlag 0 searches; any other flag also
    // gives null.
    if (offset < getStartOffset() || offset > getEndOffset()) {
      return null;
    }

    long[] ret = null;

    boolean isFindAll = false;
    // The flag is true when no list is given. In that case the first complete match found scanning
    // backward, the one nearest the offset, is returned at once.
    if (ss == null) {
      isFindAll = true;
    }
    String t2s = text;

    String text2 = getText();
    long secIdx = -1;
    long secOffset = 0;

    switch (textFlag) {
    case 0:
      // A non-zero total keeps only the first total characters of text: total 2 with "abc"
      // searches for "ab".
      if (total != 0) {
        t2s = text.substring(0, total);
      }

      // The scanned text runs from the sentence start through the character at offset inclusive,
      // and it is walked from right to left against the pattern's last character.
      char[] cs = text2.substring(0,
        (int) (offset - getStartOffset() + 1)).toCharArray();
      int tlen = t2s.length() - 1;

      for (int i = cs.length - 1; i >= 0; i--) {
        char c = cs[i];
        if (tlen >= 0) {
          if (c == t2s.charAt(tlen)) {
            secIdx = getStartOffset() + i;
            secOffset = tlen;
            tlen--;
          } else {
            // On a mismatch the partial match is dropped, and the same character is tried again as
            // the pattern's last character.
            secIdx = -1;
            t2s = total != 0 ? text.substring(0, total) : text;
            secOffset = 0;
            tlen = t2s.length() - 1;
            if (c == t2s.charAt(tlen)) {
              secIdx = getStartOffset() + i;
              secOffset = tlen;
              tlen--;
            }
          }
        }

        // tlen below zero means every pattern character matched; secIdx then holds the absolute
        // start of the match and secOffset is 0.
        if (tlen < 0) {
          if (isFindAll) {
            ret = new long[] { secIdx, secOffset };
            return ret;
          } else {
            ss.add(new long[] { secIdx, secOffset });

            // In collect mode the pattern restarts after each match, and the matches go into ss,
            // nearest to the offset first.
            tlen = t2s.length() - 1;
          }
        }
      }

      // A partial match left at the sentence start is returned as well. Example: pattern "abc"
      // over sentence text "bcd" with the offset on 'd' yields {start, 1}, meaning the pattern
      // from index 1 on matched at the start.
      if (secOffset != 0) {
        ret = new long[] { secIdx, secOffset };
      }
      break;
    default:
      break;
    }

    return ret;
  }

  private void getFooterCount() {

  }

  public FontProperties createState() {
    // A new font-properties view over the same attributes, with this sentence as its parent.
    FontProperties cs = new FontProperties(getAttributes());
    cs.setParent(this);
    return cs;

  }

  /**
   * Returns the own attributes, or a copy that also carries the parent's
   * style entry when this sentence has no style of its own.
   */
  public DomNode cloneContent() {
    ElementNode parent = null;

    // With its own parent style, or with no parent node, the sentence's attributes are returned as
    // they are and the new map is discarded.
    DomNode holder = new AttributeMap();
    if (createRange().hasParent() || getParent() == null) {
      holder = getAttributes();
    } else {
      // Otherwise the new map gets key -3 from the parent's attributes, or null when the parent
      // has none, and this sentence's attributes are appended under it.
      if (getParent().getAttributes().contains(Integer.valueOf(-3))) {
        parent = (ElementNode) getParent().getAttributes().get(
          Integer.valueOf(-3));
      }
      holder.set(Integer.valueOf(-3), parent);
      holder.appendChild(getAttributes());
    }

    return holder;
  }

  /**
   * Splits this sentence at the given offset; the part from the offset on
   * moves into a new sentence inserted after this one.
   */
  @Override
  public PageSection[] splitSection(long offset, UndoGroup undo) {
    // This means start < offset <= end; an offset at the start or past the end leaves the sentence
    // whole, in a one-element array.
    if (offset < getEndOffset() + 1 && offset > getStartOffset()) {
      Sentence sentence = new Sentence();
      if (getAttributes().size() > 0) {
        sentence.addAttributes(getAttributes().getFirstChild(), null);
        // typed text takes its format and bookmark from its fallback (key -1), which addAttributes does not copy
        if (getAttributes().getNextSibling() != null) {
          // Removes from the new sentence the node that follows this sentence's attribute node.
          sentence.getAttributes().removeChild(getAttributes().getNextSibling());
        }
      }
      // The value returned here serves as this sentence's position in the parent, and the new
      // sentence goes at that index plus one.
      int index = getParent().setSeriesProperty(this);
      int childIndex = indexOfChild(offset);
      PageSection child = getChild(offset);
      // Example: with children A[0~4] and B[5~9], offset 5 moves B and everything after it as
      // whole nodes. Offset 7 first splits B into 5~6 and 7~9, and then moves everything from the
      // tail on.
      if (offset == child.getStartOffset()) {
        while (childCount() > childIndex) {
          PageSection moved = childAt(childIndex);
          // Each move shortens this child list, so the same index keeps pointing at the next child
          // to move.
          remove2((UofNode) moved, undo);
          sentence.append2(moved, undo);
        }
        getParent().insert(index + 1, sentence, undo);
        return new PageSection[] { this, sentence };
      }
      child.splitSection(offset, undo);
      while (childCount() > childIndex + 1) {
        PageSection moved = childAt(childIndex + 1);
        remove2((UofNode) moved, undo);
        sentence.append2(moved, undo);
      }
      setModified(true);
      sentence.setInserted(true);
      sentence.setModified(true);
      UofNode parent = getParent();
      parent.insert(index + 1, sentence, undo);
      parent.setModified(true);
      return new PageSection[] { this, sentence };
    }
    return new PageSection[] { this };
  }

  @Override
  public PageSection getNextSection() {
    // Builds a copy from each child's own getNextSection result. Because addNode keeps only
    // AbstractFlaggedNode children, any other result is dropped.
    Sentence sentence = new Sentence();
    for (int i = 0; i < childCount(); i++) {
      sentence.addNode(childAt(i).getNextSection());
    }
    sentence.addAttributes(getAttributes().getFirstChild(), null);
    return sentence;
  }

  public int clearRange(long start, long end, DomNode dn, UndoGroup undo) {
    // Copies dn into a throwaway CharProperties view; the offsets and undo are not used and the
    // result is always 0.
    CharProperties cs = new CharProperties(getAttributes());
    cs.copyFrom(dn);
    return 0;
  }

  public AbstractFlaggedNode getChild(long idx) {
    // The cast throws ClassCastException if the child at that offset is not an
    // AbstractFlaggedNode.
    return (AbstractFlaggedNode) super.getChildAt(idx);
  }

  @Override
  public String formatPageNumber(int level) {
    // Builds a debug tree. Each level adds "--", and children are one level deeper than the
    // sentence line. Breaks show only their range; other children also show their text in quotes.
    // Every line ends in CRLF.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < level; i++) {
      sb.append("--");
    }
    sb.append("句子" + getIndex() + ":[" + getStartOffset() + "~"
      + getEndOffset() + "]" + createRange().getName() + "\r\n");

    for (int i = 0; i < childCount(); i++) {
      for (int j = 0; j < level + 1; j++) {
        sb.append("--");
      }

      AbstractFlaggedNode afn = (AbstractFlaggedNode) childAt(i);
      if (afn instanceof BreakChar) {
        sb.append(afn.getSectionName() + "[" + afn.getStartOffset() + "~"
          + afn.getEndOffset() + "]\r\n");
      } else {
        sb.append(afn.getSectionName() + "[" + afn.getStartOffset() + "~"
          + afn.getEndOffset() + "]“" + afn.getText() + "”\r\n");
      }
    }
    return sb.toString();
  }

  /**
   * @param startOffsetRange
   * @param endOffsetRange
   * @param userClip
   * @return
   */
  @Override
  public PageSection getSectionRange(long startOffsetRange,
                                     long endOffsetRange,
                                     ClipContent userClip) {
    // Without a clip target nothing is copied.
    if (userClip == null) {
      return null;
    }

    // Example: for a sentence at 10~20, the range 20~25 overlaps (25 > 10 and 20 <= 20), but 5~10
    // does not, because the end must be past the start.
    if (endOffsetRange > getStartOffset() && startOffsetRange <= getEndOffset()) {
      Sentence ts = new Sentence();
      CharProperties cs = ts.createRange();
      // Fallback is turned off before this sentence's properties are copied into the new one.
      cs.setFallbackEnabled(false);
      ts.createRange().setFallbackEnabled(false);
      cs.copyPropertiesFrom(createRange());
      PageSection node;
      for (int i = 0; i < childCount(); i++) {
        node = childAt(i);
        // Children are ordered by offset, so the scan stops at the first child that starts at or
        // after the range end.
        if (node.getStartOffset() >= endOffsetRange) {
          break;
        }

        if (node.getEndOffset() >= startOffsetRange) {
          ts.addNode(node.getSectionRange(startOffsetRange,
            endOffsetRange, userClip));
        }
      }

      if (userClip != null && !userClip.getReady()) {
        // Only when the clip is not ready and in neither bb nor simple mode does the copied
        // sentence become its root node.
        if ((userClip.getBbMode() || (userClip.getSimple()))) {

        } else {
          userClip.setRootNode(ts);
        }
      }

      return ts;
    } else {
      return null;
    }
  }

  @Override
  public void addAttributes(DomNode atts, UndoGroup undo) {
    // A snapshot of the attributes' parent taken before the change, used as the undo "before"
    // state.
    DomNode before = getAttributes().getParent();

    // Attributes carrying key -3 are appended as a child node, and a CharStyle found there becomes
    // the range view's parent. Attributes without key -3 are merged into both property views
    // instead.
    if (atts.contains(Integer.valueOf(-3))) {
      Object value = atts.get(Integer.valueOf(-3));
      if (value != null && value instanceof CharStyle) {
        createRange().setParent((ElementNode) value);
      }
      getAttributes().appendChild(atts);
    } else {
      createRange().copyFrom(atts);
      createState().copyFrom(atts);
    }
    if (undo != null) {
      undo.addCommand(new PropertyValueCommand(this,
        new CharProperties(before),
        new CharProperties(getAttributes().getParent())));
    }
  }

  @Override
  public void setAttributes(DomNode atts, UndoGroup undo) {
    DomNode before = getAttributes().getParent();

    // Unlike addAttributes, the existing attributes are cleared first, so only the given ones
    // remain.
    getAttributes().clear();
    createRange().copyFrom(atts);
    createState().copyFrom(atts);

    if (undo != null) {
      undo.addCommand(new PropertyValueCommand(this,
        new CharProperties(before),
        new CharProperties(getAttributes().getParent())));
    }
  }

  @Override
  public boolean setContext(PageSection newParent) {
    // Attaching succeeds only when this sentence ends with a break (or is empty) and the new
    // parent's first child is a break. A parent without children is refused.
    if (newParent == null) {
      return false;
    }

    AbstractFlaggedNode last = (AbstractFlaggedNode) lastChild();
    if (last != null && !last.isBreak()) {
      return false;
    }

    AbstractFlaggedNode firstChild = (AbstractFlaggedNode) newParent.getFirstChild2();
    if (firstChild != null && firstChild.isBreak()) {
      return super.setContext(newParent);
    }

    return false;
  }

  @Override
  public String toString() {
    return "句子[" + getStartOffset() + "~" + getEndOffset() + "]“" + getText() + "”";
  }

  @Override
  public boolean isHidden() {
    // A sentence with extra data, which is the same data getField returns, counts as hidden.
    // Otherwise it is hidden as soon as any ContainerNode child is.
    boolean flag = false;
    CharProperties attribute = createRange();
    if (attribute.getExtraData() != null) {
      flag = true;
    }
    if (!flag) {
      for (int i = 0; i < childCount(); i++) {
        UofNode uofNode = childAt(i);
        if (uofNode instanceof ContainerNode) {
          flag = ( (ContainerNode) uofNode).isHidden();
          if (flag) {
            return flag;
          }
        }
      }
    }
    return flag;
  }

  @Override
  public void invalidateAll() {
    // Swaps the style for the document's result for a duplicate of it; a sentence without a style
    // is left as it is.
    if (createState().getStyle() != null)
      createState().setStyle(getDocument().applyEdits(createState().getStyle().duplicate()));
  }

  @Override
  public boolean setContext(UofDocument doc) {
    FontProperties state = createState();
    // Style and fonts are swapped for the document's shared instances before the base class
    // attaches the sentence; a run with no style keeps none.
    if (state.getStyle() != null)
      state.setStyle(doc.applyEdits(state.getStyle().duplicate()));
    state.setFont(doc.addFont(state.getFont()));
    state.setSpecialFont(doc.addFont(state.getSpecialFont()));
    return super.setContext(doc);
  }

  @Override
  public void addNode(PageSection newChild) {
    // Any other kind of node is ignored without an error.
    if (newChild instanceof AbstractFlaggedNode) {
      super.addNode(newChild);
    }
  }

  public void clearRange(long startOffsetRange, long endOffsetRange,
                         UndoGroup undo) {
    // Clears formatting only when the whole sentence lies inside the range: at 10~20, the range
    // 5~20 clears it and 12~30 does nothing.
    if (getStartOffset() >= startOffsetRange && getEndOffset() <= endOffsetRange) {
      if (undo != null) {
        DomNode before = getAttributes().getParent();
        getAttributes().clear();
        undo.addCommand(new PropertyValueCommand(this,
          new CharProperties(before), createRange()));
      } else {
        getAttributes().clear();
      }
    }
  }

  public void setState(long startOffsetRange, long endOffsetRange,
                       DomNode atts, boolean method, UndoGroup undo) {
    // The offsets are not used. When method is true, the attributes are cleared and then the
    // entries matching atts are removed; otherwise atts is merged into both views.
    DomNode old = getAttributes().getParent();
    if (method) {
      getAttributes().clear();
      createRange().removeWhere(atts);
    } else {
      createRange().copyFrom(atts);
      createState().copyFrom(atts);
    }
    if (undo != null) {
      undo.addCommand(new PropertyValueCommand(this,
        new CharProperties(old), new CharProperties(getAttributes()
          .getParent())));
    }
  }

  public void setStateAndRecord(long startOffsetRange, long endOffsetRange,
                                DomNode atts, boolean method, UndoGroup undo) {
    DomNode origin = getAttributes().getParent();
    if (method) {
      getAttributes().clear();
      createRange().removeWhere(atts);
    } else {
      createRange().copyFrom(atts);
      createState().copyFrom(atts);
    }
    // The "after" state is taken once, after the change, and is then passed to the command.
    DomNode current = getAttributes().getParent();
    if (undo != null) {
      undo.addCommand(new PropertyValueCommand(this,
        new CharProperties(origin),
        new CharProperties(current)));
    }
  }

  @Override
  public void updateChildrenReverse() {
    // Looks only at the first operand of the style: type 0 removes this sentence from its parent
    // without undo, and type 1 clears the style.
    CharProperties cs = createRange();
    OperandList style = cs.getStyle();
    if (style != null && style.size() > 0) {
      if (style.getOperand(0).getType() == 0) {
        getParent().remove2(this, null);
      } else if (style.getOperand(0).getType() == 1) {
        createRange().setStyle((OperandList) null);
      }
    }
  }

  @Override
  public void refreshChildrenReverse() {
    // Mirrors updateChildrenReverse but checks the last operand, with the two types swapped.
    CharProperties cs = createRange();
    OperandList style = cs.getStyle();
    if (style != null && style.size() > 0) {
      if (style.last().getType() == 1) {
        getParent().remove2(this, null);
      } else if (style.last().getType() == 0) {
        createRange().setStyle((OperandList) null);
      }
    }
  }

  public void insertInto(long offset, Anchor node, UndoGroup undo) {
    AbstractFlaggedNode child = getChild(offset);
    if (child instanceof TextString) {
      TextString content = (TextString) child;
      // When the split yields two parts, the anchor goes at the tail's index, between them; with
      // one part it goes before the run.
      PageSection[] pair = content.splitSection(offset, undo);
      int index;
      if (pair.length > 1) {
        index = pair[1].getIndex();
      } else {
        index = content.getIndex();
      }
      insert(index, (UofNode) node, undo);
    } else {
      // When the offset is not on a text run, the anchor goes before the last child, which is the
      // usual closing break.
      insert(childCount() - 1, (UofNode) node, undo);
    }
  }

  @Override
  public String formatPageNumberText(int level) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < level; i++) {
      sb.append("--");
    }
    // Only the class name and index are printed, with no ranges or children.
    sb.append(getClass().getSimpleName() + "[" + getIndex() + "]\r\n");
    return sb.toString();
  }

  @Override
  public void setRange(long offset, long length, UndoGroup undo) {
    // The command is built before any change is made.
    AttributeUndoCommand command = new AttributeUndoCommand(this);
    CharProperties cs = createRange();
    RegionList ranges = createRange().getTextRange();
    if (ranges != null) {
      for (int i = 0; i < ranges.getRegionCount(); i++) {
        // A text region of type 1 makes this method drop the text ranges, detach that particular
        // parent CharStyle, record the command and return without calling the base setRange.
        if (ranges.getRegion(i).getType() == 1) {
          cs.setTextRange((RegionList) null);
          ElementNode parent = cs.getParent();
          if (parent != null && (parent instanceof CharStyle)
            && "id00015".equals(( (CharStyle) parent).getIdentifier())) { // 特殊处理，先清除id00015这个样式
            cs.setParent( (ElementNode) null);
          }
          if (undo != null) {
            undo.addCommand(command);
          }
          return;
        }
      }
    }
    super.setRange(offset, length, undo);
  }

  @Override
  public PageSection getChildAt(long offset) {
    // Lookups by offset go through getChild, so the result is checked as an AbstractFlaggedNode.
    return this.getChild(offset);
  }


  /** The attachment carried by this run (its embedded content), made on first use. */
  private ralleza.office.dom.document.Attachment runAttachment;

  @Override
  public ralleza.office.dom.document.Attachment getAttachment() {
    // Created on first request and kept for this sentence from then on.
    if (runAttachment == null) {
      runAttachment = new ralleza.office.dom.document.Attachment();
    }
    return runAttachment;
  }

  /**
   * The sentence's text becomes the given text: its text runs are replaced, other children (a
   * trailing break) stay.
   */
  @Override
  public void setText(String text, Object undo) {
    for (int i = childCount() - 1; i >= 0; i--) {
      if (getChild(i) instanceof TextString) {
        remove2(getChild(i), (UndoGroup) undo);
      }
    }
    // The new text is filtered like any insertString input and goes before a trailing break.
    insertString(text, (UndoGroup) undo);
  }
}

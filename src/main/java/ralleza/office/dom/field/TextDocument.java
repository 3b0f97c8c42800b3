/*
 * Holds a word-processing body as an ordered list of Section children and turns edits given as
 * character offsets into calls on those sections. Positions are plain longs: the body runs from 0
 * up to the sum of the section lengths, and getNodeAt also maps higher bands to text-box holders
 * and to header and footer parts. Most public edits follow one order: return at once while
 * tracking is active, build or reuse an UndoGroup, let each section in range change itself into
 * that group, pass the group to recordEdit for the StoryEdit history, then call fireEvent and
 * onChanged. Clipboard data leaves through applyAttributes into a ClipTransferable and comes back
 * through deleteRange, and getText and countCharacters read their text through the same copy path.
 * Fields, editions, operands and seal digests are read from the same tree, the digests by writing
 * the document through WPUOF2Writer into a digest stream.
 */
package ralleza.office.dom.field;

import ralleza.io.DigestOutputStream;
import ralleza.io.DoNothingOutputStream;
import app.office.FontConfig;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.clipboard.ClipTransferable;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import app.office.dom.DomNode;
import app.office.dom.DomTexts;
import app.office.dom.ElementNode;
import app.office.dom.Measurement;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.ObjectFrame;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.ReferenceInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.document.ValidityPeriod;
import ralleza.office.io.wp.WPUOF2Writer;
import ralleza.office.text.PropertyValueCommand;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.office.text.edit.StoryEdit;
import office.util.CharTypes;
import cert.security.IVerifySignKey;
import cert.security.KeyProviderRegistry;
import ralleza.util.StringTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WP 正文内容文档
 */
public class TextDocument extends AbstractUofDocument implements PageLayout
{
    /**
     * Items kept beside the section tree. addItem appends to this list, getItems returns the list
     * itself, and getNamedNode scans it in order for a NamedNode.
     */
    private List items2 = new ArrayList();

    private EditEvent lastEvent = null;

    /**
     * Undo history that recordEdit feeds. It is created in the constructor before any template
     * content is built, and it only receives groups that hold at least one edit.
     */
    private StoryEdit history = null;

    /**
     * A page setup kept apart from the page setups of the sections. Only getPageSetup and
     * setPageSetup touch it, and the constructor leaves it null.
     */
    private PageSetup pageSetup = null;

    private PageSection rootNode = null;

    /**
     * Created on the first call to getViewSettings. Zoom and view type are read through it.
     */
    private ViewSettings settings;

    /**
     * Counter behind nextFieldId. It only grows, so each call during the document's life gives a
     * new id.
     */
    private int idCounter = 0;

    /**
     * Builds the starting content for a template type, compared case-insensitively. "od" and "web"
     * each set up one section with a fixed page layout and one paragraph; any other value, null
     * included, creates the default styles, one section and one paragraph. The StoryEdit history
     * is created first. The branches add their section through addSection, which removes nothing
     * here because the document starts with no children.
     */
    public TextDocument(String templateType)
    {
        super();

        history = new StoryEdit(this);

        if ("od".equalsIgnoreCase(templateType))
        {
            // Fonts are looked up by name and the results are thrown away, so these calls are kept
            // only for what getFontByName2 does to the document.
            getFontByName2("黑体");
            getFontByName2("楷体");
            getFontByName2("仿宋");
            getFontByName2("小标宋");

            // One portrait section with fixed paper size, fixed margins and a document grid,
            // followed by one paragraph. The page setup is changed after the section has been
            // added.
            Section section = new Section();
            addSection(section);
            PageSetup p = section.getPageSetup();
            p.setLandscape(false);
            p.setPaperWidth(595.35f);
            p.setPaperHeight(841.95f);
            // 版心
            p.setTopMargin(99.25f);
            p.setBottomMargin(96.4f);
            p.setLeftMargin(79.4f);
            p.setRightMargin(73.7f);
            p.setDocGridType(3);
            p.setGridWidth(28.0f);
            p.setGridHeight(22.0f);
            // This branch adds no style, so the starting paragraph carries its fonts directly,
            // together with line-spacing rule 2 at 31.5 and font size 16.
            Paragraph2 paragraph = new Paragraph2();
            FontProperties ppp = paragraph.getFontProps();
            ppp.setAsianFont(getFontByName2("仿宋"));
            ppp.setFont(getFontByName2("仿宋"));
            paragraph.getProperties().setLineSpacingRule(2);
            paragraph.getProperties().setLineSpacing(31.5f);
            paragraph.getFontProps().setFontSize(16.0f);
            section.addParagraph(paragraph);
        }
        else if ("web".equalsIgnoreCase(templateType))
        {
            // Every web page length is a count multiplied by the scale from Units.getScale(2, 3):
            // the paper width becomes 720 * tuunit and each margin becomes 10 * tuunit.
            float tuunit = Units.getScale(2, 3);
            Section section = new Section();
            addSection(section);
            PageSetup p = section.getPageSetup();
            p.setPaperWidth(720.0f * tuunit);
            p.setLeftMargin(10.0f * tuunit);
            p.setRightMargin(10.0f * tuunit);
            p.setTopMargin(10.0f * tuunit);
            p.setBottomMargin(10.0f * tuunit);
            // The page also gets a white solid fill through setNoteConfig and a light gray border
            // through setLineStyle. No paper height is set in this branch, unlike the od branch.
            p.setNoteConfig(new SolidFill(SpreadsheetColor.WHITE));
            p.setLineStyle(Border2
                    .ofColor(SpreadsheetColor.LIGHT_GRAY));
            Paragraph2 paragraph = new Paragraph2();
            FontProperties ppp = paragraph.getFontProps();
            ppp.setAsianFont(getFontByName2("宋体"));
            ppp.setFont(getFontByName2("宋体"));
            ppp.setFontSize(16.0f);
            section.addParagraph(paragraph);
        }
        else
        {
            // Default template: the Normal style is created first under id0 and is set as its own
            // next style, followed by the default paragraph font and hyperlink styles.
            TextRun nt = new TextRun("Normal");
            nt.setId("id0");
            nt.setNextStyle(nt);
            nt.setAlias("正文");
            ParagraphProperties2 ntp = nt.getCharProperties();
            ntp.setAlignment(4);
            ntp.createChildren().setUnderlineStyle(5);

            ntp.setLineSpacing(1.0f);
            ntp.setSnapToGrid(true);
            ntp.setAutoAdjustLatinSpacing(true);
            ntp.setAutoAdjustCjkNumberSpacing(true);
            ntp.setWordBreakAllowed(true);
            ntp.setLineStartEndPunctuationControl(true);
            ntp.setChineseFirstLastCharRule(true);
            // The style's FontProperties get one Latin font, one Asian font and a size of 12.5.
            FontProperties ff = nt.getShapeProperties();
            ff.setFont(getFontByName2("Times New Roman"));
            ff.setAsianFont(getFontByName2("宋体"));
            ff.setFontSize(12.5f);
            nt.getBorderProperties().setScale(1.0f);
            // Normal has to be added before the findElementByNameOrId("id0") lookup below, because
            // that lookup finds it in the document.
            addElement(nt);
            CharStyle dfnt = new CharStyle("Default Paragraph Font");
            dfnt.setId("id10");
            dfnt.setNextStyle(dfnt);
            dfnt.setAlias("默认段落字体");
            addElement(dfnt);
            CharStyle hl = new CharStyle("Hyperlink");
            hl.setId("id85");
            // The reference a found here is used twice: as the hyperlink style's next style and as
            // the parent of the starting paragraph's properties.
            ElementNode a = findElementByNameOrId("id0");
            hl.setNextStyle(a);
            hl.setAlias("超链接");
            hl.newRunProperty().setFontColor(SpreadsheetColor.BLUE);
            hl.newCharProperties().setTextEffect(2);
            hl.newCharProperties().setShadeColor(SpreadsheetColor.BLUE);
            addElement(hl);
            getFontByName2("Arial");
            getFontByName2("黑体");
            getFontByName2("Wingdings");
            // Here, unlike the other branches, the page setup is changed before addSection. Only
            // the grid cell size changes, to 39 by 44.
            Section section = new Section();
            PageSetup p = section.getPageSetup();
            p.setGridWidth(39.0f);
            p.setGridHeight(44.0f);
            addSection(section);
            Paragraph2 paragraph = new Paragraph2();
            // The starting paragraph's properties are parented to the Normal style found above
            // instead of getting font values directly as in the other branches.
            paragraph.getProperties().setParent(a);
            section.addParagraph(paragraph);
        }
    }

    /**
     * 添加节
     * 
     * @param section
     *            添加的新节
     */
    public Section addSection(Section section)
    {
        // Appends section as the last child with a null undo group, so the addition never reaches
        // history. While tracking is active it adds nothing and returns null; otherwise it returns
        // the section passed in.
        if (isTrackingActive()) {
            return null;
        }

        // the empty section of a new document gives way; an empty section that ends in its break to the next is kept
        if (getChildCount() == 1 && getLayoutId() == 1 && !"\f".equals(getText(0, 1)))
        {
            // Worked case: the document has one child, getLayoutId() is 1 and getText(0, 1) is not
            // a form feed, so child 0 goes and the new section takes index 0. getText copies
            // through applyAttributes to make this check.
            removeChildAt(0, (UndoGroup) null);
        }

        addChild((UofNode) section, (UndoGroup) null);
        return section;
    }

    /**
     * The body length is the sum of getLength over all sections. For example, sections of length
     * 12 and 30 give 42. A document with no sections reports 1, not 0.
     */
    @Override
    public long getLayoutId()
    {
        if (getChildCount() == 0) {
            return 1;
        }

        long ll = 0;

        for (int i = 0; i < getChildCount(); i++)
        {
            ll += ((Section) getChild(i))
                    .getLength();
        }

        return ll;
    }

    /**
     * 获得指定文档位置处的一个位置对象。
     * 
     * @param start
     *            文档中的一个位置
     */
    public Measurement getRange(long start)
    {
        // Wraps the offset in a WPPosition with its flag false. The offset is not checked against
        // the length.
        return new WPPosition(start, false);
    }

    /**
     * 剪切指定范围的内容，此操作将从编辑结果中删除指定范围的内容
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     * @param transferable
     *            被删除的剪切结果
     */
    public void cutRange(long start, long end, ClipTransferable transferable)
    {
        // Cut as one recorded step. The four-argument cutRange fills transferable with a copy of
        // start..end and removes that range into one group; the group then goes to history, and
        // one event of type 2 covers start..end.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup edit = cutRange(start, end,
                transferable, null);
        recordEdit(edit);

        EditEvent event = new EditEvent(this, 2, start, end, null);

        fireEvent(event);

        onChanged();
    }

    @Override
    public UndoGroup cutRange(long start, long end,
            ClipTransferable transferable, UndoGroup result)
    {
        // The copy is made before the tracking check, so while tracking is active transferable is
        // still filled; only the removal is skipped, and result comes back unchanged.
        applyAttributes(start, end, transferable);

        if (isTrackingActive()) {
            return result;
        }

        result = removeRange(start, end, result);

        return result;
    }

    public Measurement endRange()
    {
        // The position at getLayoutId(), the body length. A document with no sections gives
        // position 1.
        return getRange(getLayoutId());
    }

    public ContainerNode getContentAt(long pos)
    {
        // Finds the block node at pos and asks it for its innermost content there. A paragraph or
        // a table answers; any other node, or no node, gives null. getSentenceAt, getStyleAt and
        // insertAnchor build on this.
        PageSection section = getNodeAt(pos);

        if (section instanceof Paragraph2)
        {
            return ((Paragraph2) section).getContentAt(pos);
        }
        else if (section instanceof Table)
        {
            return ((Table) section).getContentAt(pos);
        }

        return null;
    }

    /**
     * 获得指定偏移位置处的节点。小于 100000000 的位置属于正文，
     * 小于 200000000 的位置属于文本框容器（getSectionNodes）中的节点，更大的位置按节序号和页眉页脚类型编码。
     * 
     * @param pos
     *            节点偏移位置
     * @return PageSection 找到的节点，没有时返回 null
     */
    @Override
    public PageSection getNodeAt(long pos)
    {
        // Body band: pos is clamped to 0..length, so a negative or oversized offset finds the
        // first or last node instead of null. Sections are scanned in order and the first one
        // whose start..end includes pos answers, so an offset shared by two ranges goes to the
        // earlier section.
        if (pos < 100000000)
        {
            long length = getLayoutId();

            if (pos > length) {
                pos = length;
            }

            if (pos < 0) {
                pos = 0;
            }

            for (int i = 0; i < getChildCount(); i++)
            {
                Section paragraph = (Section) getChild(i);
                if (paragraph.getStartOffset() <= pos
                        && pos <= paragraph.getEndOffset())
                {
                    return paragraph.getNodeAt(pos);
                }
            }
        }
        else if (pos < 200000000)
        {
            // Text-box band: the offset is passed to the holder unchanged. When getSectionNodes
            // returns null, or no holder spans pos, the method falls through to null.
            List holders = getSectionNodes();
            if (holders != null)
            {
                for (int i = 0, len = holders.size(); i < len; i++)
                {
                    ContainerElement h = (ContainerElement) holders
                            .get(i);
                    if (h.getStartOffset() <= pos && pos <= h.getEndOffset())
                    {
                        return h.getNodeAt(pos);
                    }
                }
            }
        }
        else
        {
            // Header and footer band: after 200000000 is subtracted, each 10000000 counts one
            // section index and the next digit picks the part. For 213000005 this leaves 13000005
            // with p = 1, and (13000005 - 10000000) / 1000000 = 3, so section 1's first header is
            // asked with the full pos. The digits 0, 7, 8 and 9 give null.
            long pos_temp = pos - 200000000;
            int p = (int) (pos_temp / 10000000);
            Section section = (Section) getChild(p);

            switch ((int) ((pos_temp - 10000000L * p) / 1000000))
            {
            case 2:
                return section.getHeader().getNodeAt(pos);
            case 5:
                return section.getFooter().getNodeAt(pos);
            case 3:
                return section.getFirstHeader().getNodeAt(pos);
            case 6:
                return section.getFirstFooter().getNodeAt(pos);
            case 1:
                return section.getEvenHeader().getNodeAt(pos);
            case 4:
                return section.getEvenFooter().getNodeAt(pos);
            default:
                break;
            }
        }

        return null;
    }

    public Paragraph2 getParagraphAt(long pos)
    {
        // Uses the same section scan as getNodeAt but does no clamping, so a position outside
        // every section returns null.
        for (int i = 0; i < getChildCount(); i++)
        {
            Section s = (Section) getChild(i);
            if (s.getStartOffset() <= pos && pos <= s.getEndOffset())
            {
                return s.getParagraphAt(pos);
            }
        }
        return null;
    }

    public void deleteAt(long pos, ClipTransferable transferable)
    {
        // A collapsed range: deleteRange puts the transferable's clip content in at pos and
        // removes nothing.
        deleteRange(pos, pos, transferable);
    }

    /**
     * 删除指定的页内容范围，此操作将从编辑结果中删除指定范围的内容
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     */
    public void deleteRange(long start, long end,
            ClipTransferable transferable)
    {
        // Puts the clip content held by transferable into start..end as one recorded step; the
        // four-argument deleteRange does the work.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup edit = deleteRange(start,
                end, transferable, null);
        recordEdit(edit);

        // The event ends at start plus the getSecondValue of the ClipContent payload, not at end.
        EditEvent event = new EditEvent(this, 0, start, start
                + ((ClipContent) transferable.getPayload()).getSecondValue(), null);

        fireEvent(event);

        onChanged();
    }

    @Override
    public UndoGroup deleteRange(long start, long end,
            ClipTransferable transferable, UndoGroup result)
    {
        // Puts the items of the clip into the range. The last item replaces start..end, and each
        // earlier item goes in at start, so working backwards leaves the items in clip order. A
        // null result is replaced by a fresh RangeTextEdit over start and end.
        if (isTrackingActive()) {
            return result;
        }

        if (result == null)
        {
            result = new RangeTextEdit(new long[] {
                    start, end }, this);
        }

        PageSection[] aps = ((ClipContent) transferable.getPayload()).getItems();

        // 修订模式下为插入的内容记录操作者
        if (getEditMode() == 4)
        {
            // In edit mode 4, before anything is inserted, every Sentence item and every child of
            // every paragraph item is styled with one operand list that holds a single type 0
            // operand. Other items, such as tables, get no mark.
            OperandList operands = new OperandList();
            Operand op = getOperand();
            operands.add(op);
            op.setType(0);

            for (int i = aps.length - 1; i >= 0; i--)
            {
                if (aps[i] instanceof Sentence)
                {
                    ((Sentence) aps[i]).createRange().setStyle(operands);
                }
                else if (aps[i] instanceof Paragraph2)
                {
                    for (int j = aps[i].getContext() - 1; j >= 0; j--)
                    {
                        ((Sentence) aps[i]
                                .getChild(j)).createRange().setStyle(operands);
                    }
                }
            }
        }

        // All insertions run between beginUpdate and endUpdate. The closing event is fired only
        // after endUpdate.
        beginUpdate();
        long endPos = 0;

        for (int i = aps.length - 1; i >= 0; i--)
        {
            PageSection paragraph = aps[i];

            // For items [P1, P2, P3], P3 replaces start..end, then P2 and then P1 go in at start,
            // each ahead of the one before, giving P1 P2 P3.
            if (i == aps.length - 1) {
                insertNodeRange(start, end, paragraph,
                        result);
            } else if (aps[i + 1] instanceof Table && getNodeAt(start) == aps[i + 1]) {
                // the table just pasted starts here, and its start is its first cell's too:
                // what comes before it in the clip goes in front of it
                UofNode table = (UofNode) aps[i + 1];
                // getNodeAt(start) is compared with the next item by identity, so this branch runs
                // only when that very table object now begins at start.
                table.getParent().insert(table.getIndex(), (UofNode) paragraph, result);
            } else {
                insertNodeRange(start, start, paragraph,
                        result);
            }

            // endPos adds up the item lengths, which is the span the clip takes up once inserted;
            // the closing event uses it.
            endPos += paragraph.getLength();
        }

        // The clip counts as this document's own when it carries no document id or carries the
        // same id as this document; any other id gets a source line.
        boolean o = transferable.getDocumentId() == null
                || (transferable.getDocumentId().equals(getDocProperties().getDocumentId()));

        if (!o)
        {
            // Source paragraph in a fixed font: the archive id, or DomTexts.getTypeName(5) when
            // there is none, then the title and the author. It is inserted at start only when the
            // title is non-empty, so a foreign clip with no title adds no source line.
            Paragraph2 p2 = new Paragraph2();
            FontProperties ff2 = p2.getFontProps();
            ff2.setAsianFont(getFontByName2("仿宋"));
            ff2.setFont(getFontByName2("仿宋"));

            Sentence sen = new Sentence();
            p2.insertChild(0, sen);

            String t = transferable.getArchiveId();

            if (t == null) {
                t = DomTexts.getTypeName((byte) 5);
            }

            sen.insertString(t);
            // 标题
            String title = transferable.getTitle();

            if (title != null && !"".equals(title))
            {
                sen.insertString(" ★ " + title);
                // 作者
                sen.insertString(" " + DomTexts.getUserName(transferable.getAuthor()));
                insertNodeRange(start, start, p2, result);
            }
        }

        endUpdate();
        // The event runs from start to the later of the old end and start + endPos. For example,
        // pasting 40 characters over 10..12 reports 10..50.
        fireEvent(new EditEvent(this, 0, start, Math.max(end, endPos
                + start), null));
        return result;
    }

    public void insertText(long pos, String text)
    {
        // Collapsed-range form: text goes in at pos and nothing is replaced.
        insertText(pos, pos, text);
    }

    public void insertText(long si, long ei, String text)
    {
        // Records the group but fires no event of its own. replaceText only calls onChanged, and
        // the insertNodeRange calls inside it fire one event for each inserted piece.
        if (isTrackingActive()) {
            return;
        }

        recordEdit(replaceText(si, ei, text, (UndoGroup) null));
    }

    /**
     * 将指定范围的内容替换为另一内容
     * 
     * @param startid
     *            待替换的原内容范围的开始位置
     * @param endid
     *            待替换的原内容范围的结束位置
     */
    @Override
    public UndoGroup replaceText(long startid, long endid, String text,
            UndoGroup result)
    {
        if (isTrackingActive()) {
            return result;
        }

        checkRange(startid, endid);

        if (result == null)
        {
            // The group's end is min(startid, endid) + text.length(). For example, replacing
            // 10..14 with "abc" gives an end of 13.
            result = new RangeTextEdit(startid, endid, Math.min(
                    startid, endid) + text.length(), this);
        }

        // The old content is removed first, so startid then marks the gap where the new pieces go.
        if (startid != endid) {
            removeRange(startid, endid, result);
        }

        long start = startid;

        // The format is taken from the character before the insertion point: typing at 10 looks at
        // 9, and getStyleAt falls back to 10. At position 0 both ends are 0.
        if (startid > 0) {
            start = startid - 1;
        }

        DomNode style = getStyleAt(start, startid); // 获取此处的样式

        // At the document's start the style is the first run's, which is after the typed text:
        // the typed text is no part of that run's bookmark.
        if (startid == 0 && style != null) {
            new CharProperties(style).setTextRange(null);
        }
        // parseText splits the text into runs or paragraphs. style may be null here when no run
        // was found at either end.
        PageSection[] ps = ClipContent.parseText(text, style);

        // Each run parsed takes the style's format as its own, not only as the fallback parseText
        // sets: the writers save a run's own format, so typed text keeps its format through a save.
        for (int i = 0; style != null && i < ps.length; i++)
        {
            // For a paragraph, each child counted by getContext gets the style; any other piece is
            // itself the run. The loop does not run at all when style is null.
            for (int j = 0; j < (ps[i] instanceof Paragraph2 ? ps[i].getContext() : 1); j++)
            {
                (ps[i] instanceof Paragraph2 ? ps[i].getChild(j) : ps[i]).getAttributes().appendChild(style);
            }
        }

        // 修订模式下为插入的内容记录操作者
        if (getEditMode() == 4)
        {
            OperandList operands = new OperandList();
            Operand op = getOperand();
            op.setType(0);
            operands.add(op);

            // Only the first child of each parsed paragraph is marked here, and it is cast to
            // Sentence, whereas deleteRange marks every child.
            for (int i = ps.length - 1; i >= 0; i--)
            {
                if (ps[i] instanceof Sentence) {
                    ((Sentence) ps[i]).createRange().setStyle(operands);
                } else if (ps[i] instanceof Paragraph2) {
                    ((Sentence) ps[i]
                            .getChild(0)).createRange().setStyle(operands);
                }
            }
        }

        // The pieces are inserted back to front at the same offset, so they end up in text order.
        for (int i = ps.length - 1; i >= 0; i--)
        {
            insertNodeRange(startid, startid, ps[i], result);
        }

        onChanged();
        return result;
    }

    /**
     * 插入形状，替换插入点或者替换范围内的内容
     * 
     * @param pos
     *            插入点
     * @param ggeo
     *            形状
     */
    public void insertShape(long pos, PresetGeometry ggeo)
    {
        // Collapsed form of insertShape.
        insertShape(pos, pos, ggeo);
    }

    public void insertShape(long start, long end, PresetGeometry ggeo)
    {
        // One recorded step. The event covers the single position start..start + 1, which is the
        // one position the anchor takes.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup edit = insertShape(start, end,
                ggeo, null);
        recordEdit(edit);

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);

        fireEvent(event);

        onChanged();
    }

    private UndoGroup insertShape(long startid, long endid,
            PresetGeometry ggeo, UndoGroup result)
    {
        // Puts the shape in a paragraph of its own. The shape is wrapped in a FrameElement, which
        // an Anchor holds inside a new Sentence. The group's end is min(startid, endid) + 1, one
        // position for the anchor.
        if (result == null)
        {
            result = new RangeTextEdit(startid, endid, Math.min(
                    startid, endid) + 1, this);
        }

        if (startid != endid)
        {
            removeRange(startid, endid,
                    result);
        }

        // The frame is set to auto size, zero distances and wrap type 7, and its width and height
        // are copied from the shape.
        Anchor anchor = new Anchor();

        Sentence sen2 = new Sentence();
        sen2.addNode(anchor);

        FrameElement frame = new FrameElement();
        frame.createProperties().setHorizontalRelative((byte) 3);
        frame.createProperties().setAutoSize(true);
        frame.createProperties().setHorizontalDistance((float) 0.000);
        frame.createProperties().setVerticalRelative((byte) 3);
        frame.createProperties().setVerticalPercent(true);
        frame.createProperties().setVerticalDistance((float) 0.000);
        frame.createProperties().setHeight(ggeo.getHeight());
        frame.createProperties().setWidth(
                ggeo.getWidth());
        frame.createProperties().setWrapType(7);
        frame.setContent(ggeo);
        anchor.setAnchor(frame);

        // When the node at startid runs on past startid, an empty paragraph is inserted there
        // first and the anchor sentence goes in after it at startid + 1. A second empty paragraph
        // follows at startid + 2 when text still continues after that.
        if (getNodeAt(startid).getEndOffset() > startid)
        {
            insertNodeRange(startid, startid, new Paragraph2(), result);
            insertNodeRange(startid + 1, startid + 1, sen2,
                    result);
            if (getNodeAt(startid + 1).getEndOffset() > startid + 2)
            {
                insertNodeRange(startid + 2, startid + 2,
                        new Paragraph2(), result);
            }
        }
        else
        {
            // When startid is the node's end, the anchor sentence goes straight in at startid. A
            // paragraph follows it only if the node found at startid still runs past startid + 1.
            insertNodeRange(startid, startid, sen2, result);
            if (getNodeAt(startid).getEndOffset() > startid + 1)
            {
                insertNodeRange(startid + 1, startid + 1, new Paragraph2(), result);
            }
        }

        return result;
    }

    /**
     * 在插入点插入形状组
     * 
     * @param start
     *            插入点
     * @param ggeo
     *            形状
     */
    public void insertShapeRange(long start, PresetGeometry ggeo)
    {
        // Collapsed form. The method it calls checks tracking again.
        if (isTrackingActive()) {
            return;
        }

        insertShapeRange(start, start, ggeo);
    }

    /**
     * 插入形状组，替换插入点或者替换范围内的内容
     * 
     * @param start
     * @param end
     * @param ggeo
     */
    public void insertShapeRange(long start, long end,
            PresetGeometry ggeo)
    {
        // Like insertShape, except that the content is the node DocumentNodes.createShapeNode
        // builds for the shape, inserted as it is with no paragraphs added around it.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup edit = insertShapeGroup(start,
                end, ggeo, null);
        recordEdit(edit);

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);

        fireEvent(event);

        onChanged();
    }

    private UndoGroup insertShapeGroup(long startid, long endid,
            PresetGeometry ggeo, UndoGroup result)
    {
        if (result == null)
        {
            result = new RangeTextEdit(startid, endid, Math.min(
                    startid, endid) + 1, this);
        }

        if (startid != endid) {
            removeRange(startid, endid,
                    result);
        }

        insertNodeRange(startid, startid, DocumentNodes.createShapeNode(ggeo, this), result);

        return result;
    }

    /**
     * 插入框架
     * 
     * @param pos
     *            插入点
     * @param anchor
     *            框架
     */
    public void insertAnchor(long pos, Anchor anchor)
    {
        // Recorded insertion of a prepared anchor. The event runs from pos to the document's end
        // instead of covering a fixed length.
        if (isTrackingActive()) {
            return;
        }

        UndoGroup ra = insertAnchor(pos,
                anchor, null);
        recordEdit(ra);

        EditEvent ee = new EditEvent(this, 0, pos, getLayoutId(), null);

        fireEvent(ee);

        onChanged();
    }

    private UndoGroup insertAnchor(long pos, Anchor anchor,
            UndoGroup result)
    {
        // The anchor goes in only when the content at pos is a Sentence. Otherwise the group stays
        // empty, and recordEdit leaves history as it was.
        if (isTrackingActive()) {
            return result;
        }

        if (result == null)
        {
            result = new RangeTextEdit(new long[] {
                    pos, pos }, this);
        }

        ContainerNode node = getContentAt(pos);

        if (node instanceof Sentence) {
            ((Sentence) node).insertAnchor(pos,
                    anchor, result);
        }

        return result;
    }

    public void insertNode(long pos, PageSection node)
    {
        // Collapsed form of insertNodeRange.
        insertNodeRange(pos, pos, node);
    }

    /**
     * 插入节点
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     * @param node
     *            插入的节点内容
     */
    public void insertNodeRange(long start, long end,
            PageSection node)
    {
        // Records the group built by the four-argument version; any event comes from that version.
        if (isTrackingActive()) {
            return;
        }

        recordEdit(insertNodeRange(start, end, node, null));
    }

    /**
     * 插入节点
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     * @param node
     *            插入的节点内容
     * @param result
     *            UndoGroup
     */
    public UndoGroup insertNodeRange(long start, long end,
            PageSection node, UndoGroup result)
    {
        // Replaces start..end with node. Sections are split and joined here, and any other node is
        // passed to the section's insertNode. Both ends are clamped to the length before the group
        // is made, and start is clamped again to length - 1 after the removal, so an insertion at
        // the very end lands in the last section.
        if (isTrackingActive()) {
            return result;
        }

        checkRange(start, end);

        long length = getLayoutId();

        // For example, in a document of length 42 the range 50..60 becomes 42..42.
        if (end > length) {
            end = length;
        }

        if (start > length) {
            start = length;
        }

        if (result == null)
        {
            result = new RangeTextEdit(new long[] {
                    start, end }, this);
        }

        checkRange(start, end);

        if (start != end) {
            removeRange(start, end, result);
        }

        // The length is read again because removeRange may have shortened the document. A document
        // of length 42 with start 42 gives start 41.
        length = getLayoutId();

        if (start >= length) {
            start = length - 1;
        }

        Section section = getSectionAt(start);
        int pnum = section.getIndex();

        if (node instanceof Section)
        {
            if (start == section.getStartOffset())
            {// 插入点为节点开头
                // The Section that node.getNextSection() returns takes the current section's index
                // and so sits before it. From here on, section refers to the new one, which the
                // join below uses.
                section = (Section) node.getNextSection();
                insertChild(pnum, section, result);
            }
            else
            {
                // Otherwise the current section is split at start. Its last child, either a
                // paragraph or a new empty one, takes the first part of the inserted content.
                section.splitAt(start, result);

                Paragraph2 pa2 = null;

                if (section.getLastChild() instanceof Paragraph2)
                {
                    pa2 = (Paragraph2) section.getLastChild();
                }
                else
                {
                    pa2 = new Paragraph2();
                    section.addParagraph(pa2);
                }

                // insId is the slot after the split section's last child. The node's children go
                // into that slot from last to first, so each lands before the one inserted before
                // it and they keep their order.
                int insId = section.getChildCount();

                for (int i = node.getContext() - 1; i > -1; i--)
                {
                    PageSection ps = (PageSection) node.getChild(i);

                    if (ps instanceof Paragraph2)
                    {
                        Paragraph2 pp = (Paragraph2) ps.getNextSection();
                        section.insertChild(insId, (UofNode) pp, result);
                    }
                    else if (ps instanceof Table)
                    {
                        section.insertChild(insId, (UofNode) (Table) ps
                                .getNextSection(), result);
                    }
                }

                // If the first inserted child is a paragraph, it is taken out and its children are
                // moved, last to first at the same index, onto the end of pa2, which joins the two
                // paragraphs.
                if (section.getChild(insId) instanceof Paragraph2)
                {
                    Paragraph2 paragraph = (Paragraph2) section
                            .getChild(insId);
                    section.removeChild((UofNode) paragraph, result);
                    int at = pa2.getChildCount();

                    for (int i = paragraph.getChildCount() - 1; i > -1; i--)
                    {
                        pa2.insertChild(at, paragraph.getChild(i), result);
                    }
                }
                else
                {
                    // If the first inserted child is a table, pa2 gets a Sentence holding an empty
                    // TextString instead.
                    Sentence sentence = new Sentence();
                    sentence.addNode(new TextString());
                    pa2.addChild((UofNode) sentence, result);
                }
            }

            // The last paragraph of the section now holding the insertion is joined through
            // joinSection with the section that follows it.
            if (section.getLastChild() instanceof Paragraph2)
            {
                Paragraph2 paragraph = (Paragraph2) section.getLastChild();
                paragraph.joinSection((Section) section.getNext(), result);
            }
        }
        else
        {
            section.insertNode(start, node, result);
        }

        // The event runs from start to start plus the node's length.
        EditEvent event = new EditEvent(this, 0, start, start
                + node.getLength(), null);
        fireEvent(event);
        onChanged();

        return result;
    }

    /**
     * 将指定范围的内容应用另一格式对象的格式
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     * @param node
     *            格式对象
     */
    public void applyFormatNode(long start, long end, Table node)
    {
        // Each Table-based method in this group wraps start..end in a fresh group, lets node do
        // the work over that range, records the group and fires a one-position event. None of them
        // calls onChanged.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        RangeTextEdit result = new RangeTextEdit(new long[] {
                start, end }, this);
        node.applyFormat(start, end, result);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);
        fireEvent(event);
    }

    /** 应用格式信息序列到指定范围中的内容 */
    public void applyFormatBits(long start, long end, int[] bits,
            Table node)
    {
        // Follows the same order as applyFormatNode, passing the bits array on to the node.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        RangeTextEdit result = new RangeTextEdit(new long[] {
                start, end }, this);
        node.applyFormatBits(start, end, bits, result);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);
        fireEvent(event);
    }

    public void applyFormatText(long pos, String text, Table node)
    {
        // Collapsed form: the node applies the text at pos.
        if (isTrackingActive()) {
            return;
        }

        applyFormatTextRange(pos, pos, text, node);
    }

    /**
     * 将文本应用到所指定的范围内的内容。
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     * @param text
     *            格式文本
     * @param node
     *            格式对象
     */
    public void applyFormatTextRange(long start, long end, String text,
            Table node)
    {
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        RangeTextEdit result = new RangeTextEdit(new long[] {
                start, end }, this);
        node.applyFormatText(start, end, text, result);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);
        fireEvent(event);
    }

    public void replaceFormattedText(long pos, String text, Table node)
    {
        if (isTrackingActive()) {
            return;
        }

        replaceFormattedTextRange(pos, pos, text, node);
    }

    public void replaceFormattedTextRange(long start, long end,
            String text, Table node)
    {
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        RangeTextEdit result = new RangeTextEdit(new long[] {
                start, end }, this);
        node.replaceText(start, end, text, result);
        // node.update() runs after replaceText and before the group is recorded.
        node.update();
        recordEdit(result);

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);
        fireEvent(event);
    }

    public void applyFormatNode(long pos, Table node)
    {
        if (isTrackingActive()) {
            return;
        }

        // Inserts node at pos through insertTable.
        insertTable(pos, pos, node);
    }

    public void insertTable(long start, long end, Table node)
    {
        if (isTrackingActive()) {
            return;
        }

        // Two events are fired: one from insertNodeRange over the table's length, and one here
        // over start..start + 1.
        recordEdit(insertNodeRange(start, end, node, null));

        EditEvent event = new EditEvent(this, 0, start, start + 1,
                null);
        fireEvent(event);
    }

    private void recordEdit(UndoGroup result)
    {
        // Only groups holding at least one edit reach the history, so a method that changed
        // nothing leaves no empty undo step.
        if (result.getEditCount() > 0) {
            history.addEdit(result);
        }
    }

    public byte getViewType()
    {
        // Reads the view type from the view settings, creating them on the first call.
        return getViewSettings().getView();
    }

    /**
     * 获得包含指定位置的节
     */
    public Section getSectionAt(long pos)
    {
        // Returns the first section whose start..end holds pos, scanning in order, or null for a
        // position outside every section. Unlike getNodeAt, this does no clamping.
        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = getSection(i);
            if (section.getStartOffset() <= pos
                    && pos <= section.getEndOffset())
            {
                return section;
            }
        }
        return null;
    }

    /**
     * 获得第i个节
     */
    public Section getSection(int pos)
    {
        // Takes a child index, not a position; getSectionAt works with offsets.
        return (Section) getChild(pos);
    }

    /**
     * 获得指定位置处的句子，不是句子时返回 null
     */
    public Sentence getSentenceAt(long pos)
    {
        ContainerNode goalPs = getContentAt(pos);

        if (goalPs instanceof Sentence)
        {
            return (Sentence) goalPs;
        }

        return null;
    }

    public List getRuns(long start, long end)
    {
        // Returns the sentences lying inside start..end. Only sentences directly under the
        // paragraphs from collectParagraphRuns are looked at.
        List si = new ArrayList();

        // 获取包含start,end的段落集
        List ps = collectParagraphRuns(start, end);

        // 获取段落集中位于start,end之间的句子
        for (int i = 0; i < ps.size(); i++)
        {
            PageSection p = (PageSection) ps.get(i);

            for (int j = 0; j < p.getContext(); j++)
            {
                PageSection run = (PageSection) p.getChild(j);

                if (run instanceof Sentence)
                {
                    Sentence run2 = (Sentence) run;

                    // A run counts only when it starts at or after start and its end offset is
                    // below end. With 5..20, a run 5..19 is kept, while 5..20 and 4..10 are not.
                    if (run2.getStartOffset() >= start
                            && run2.getEndOffset() < end)
                    {
                        si.add(run2);
                    }
                }
            }
        }

        return si;
    }

    /**
     * 获取包含start,end的段落集
     */
    private List collectParagraphRuns(long start, long end)
    {
        // A paragraph is kept only when it holds the whole of start..end, so a range spanning two
        // paragraphs yields none. Tables add nothing to the list.
        List ps = new ArrayList();

        List sections = collectSectionsIn(start, end);

        for (int i = 0; i < sections.size(); i++)
        {
            Section section = (Section) ((PageSection) sections.get(i));

            for (int j = 0; j < section.getChildCount(); j++)
            {
                PageSection content = (PageSection) section.getChild(j);

                if (content instanceof Paragraph2)
                {
                    Paragraph2 paragraph = (Paragraph2) content;

                    if ((paragraph.getStartOffset() <= start)
                            && (end <= paragraph.getEndOffset()))
                    {
                        ps.add(paragraph);
                    }
                }
                else if (content instanceof Table)
                {
                    Table table = (Table) content;
                    if ((table.getStartOffset() <= start)
                            && (end <= table.getEndOffset()))
                    {
                    }
                }
            }
        }

        return ps;
    }

    private List collectSectionsIn(long start, long end)
    {
        List ss = new ArrayList();

        long tmp = 0;

        // Ends given in reverse are swapped, so 25..5 is read as 5..25.
        if (start > end)
        {
            tmp = start;
            start = end;
            end = tmp;
        }

        Section startSection = getSectionAt(start);
        Section endSection = getSectionAt(end);

        // 操作范围同属一个节
        if ((startSection.getStartOffset() == endSection.getStartOffset())
                && (startSection.getEndOffset() == endSection.getEndOffset()))
        {
            ss.add(startSection);
        }
        else
        {
            long startPos = startSection.getStartOffset();
            Section section;

            do
            {
                // Each step asks for the section at one past the previous section's end, so this
                // depends on sections lying end to end. With sections 0..10, 11..20 and 21..30 and
                // the range 5..25, all three are taken, and the loop stops after 21..30.
                section = getSectionAt(startPos);
                ss.add(section);
                startPos = section.getEndOffset() + 1;
            }
            while (section.getEndOffset() < end);
        }

        return ss;
    }

    /**
     * 查询出指定类型的节点
     * 
     * @param type
     *            指定的类型
     * @return 相应的类型List集合。
     */
    public List findItems(long start, long end, int type) {

        List poss = new ArrayList();
        long tempStart = start;

        // Collapsed range: the single node from findNode goes into a one-item list, even when it
        // is null.
        if (start == end)
        {
            PageSection pageSection = findNode(start, type);
            poss.add(pageSection);
            return poss;
        }
        else
        {
            while (tempStart < end)
            {
                Section goalSection = getSectionAt(tempStart);

                // A position in no section ends the search with null instead of the list gathered
                // so far.
                if (goalSection == null) {
                    return null;
                }

                // A section whose section index equals type is added whole and the walk jumps past
                // it. Any other section searches itself and appends its own matches to poss.
                if (goalSection.getSectionIndex() == type)
                {
                    poss.add(goalSection);
                    tempStart = goalSection.getEndOffset() + 1;
                }
                else
                {
                    int found = poss.size();
                    goalSection.findItems(start, end, type, poss);

                    // The walk resumes one past the last match, or past the whole section when the
                    // section added nothing.
                    if (poss.size() > found)
                    {
                        PageSection preNode = (PageSection) poss
                                .get(poss.size() - 1);

                        tempStart = preNode.getEndOffset() + 1;
                    }
                    else
                    {
                        tempStart = goalSection.getEndOffset() + 1;
                    }
                }
            }
        }

        return poss;
    }

    /**
     * 查找指定位置处指定类型的节点
     * 
     * @param pos
     * @param type
     */
    public PageSection findNode(long pos, int type)
    {
        PageSection goalPs = getSectionAt(pos);

        // Starting from the section at pos, each level is asked for the next node down at pos
        // until one has the wanted section index. A null at any level ends the search with null.
        while (goalPs != null && goalPs.getSectionIndex() != type)
        {
            goalPs = ((ContainerNode) goalPs).findNode(pos,
                    type);
        }
        return goalPs;
    }

    @Override
    public String formatPageNumber(int tempLength)
    {
        // Builds a structure dump as text: a summary line with file name, section count and
        // length, then the formatPageNumber(0) text of each text-box holder followed by that of
        // each section. The argument is not read.
        StringBuffer sb = new StringBuffer();
        sb.append("============= 开始输出当前文档的结构信息 =============\r\n");
        sb.append("文档:" + getFileName() + ",节数:" + getChildCount()
                + ",长度" + getLayoutId() + "\r\n");
        List hs = getSectionNodes();

        if (hs != null)
        {
            for (int i = 0; i < hs.size(); i++)
            {
                PageSetupFactory f = (PageSetupFactory) hs.get(i);
                sb.append(f.formatPageNumber(0));
            }
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);
            sb.append(section.formatPageNumber(0));
        }

        sb.append("============= 结束输出当前文档的结构信息 =============\r\n");
        return sb.toString();
    }

    @Override
    public String getPageNumberText(int length)
    {
        // Same layout as formatPageNumber, but each part adds its getPageNumberText(0) text and
        // there is no summary line.
        StringBuffer sb = new StringBuffer();
        sb.append("============= 开始输出当前文档的状态信息 =============\r\n");
        List hs = getSectionNodes();
        if (hs != null)
        {
            for (int i = 0; i < hs.size(); i++)
            {
                PageSetupFactory f = (PageSetupFactory) hs.get(i);
                sb.append(f.getPageNumberText(0));
            }
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);
            sb.append(section.getPageNumberText(0));
        }

        sb.append("============= 结束输出当前文档的状态信息 =============\r\n");
        return sb.toString();
    }

    /**
     * 获得文档的长度。
     * 
     * @return 文档的长度
     */
    public long getSize()
    {
        // The same value as getLayoutId.
        return getLayoutId();
    }

    @Override
    public void applyAttributes(long start, long end,
            ClipTransferable paste)
    {
        // Copies start..end into paste. A collapsed range returns at once and leaves paste
        // untouched; getText deals with that case before calling here.
        if (start == end) {
            return;
        }

        long length = getLayoutId();
        if (length < end) {
            end = length;
        }

        // DocumentNodes.getSections supplies the sections for the range, and each section copies
        // its own share of start..end into cc.
        Section[] ss = DocumentNodes.getSections(this, start, end);

        if (ss.length <= 0) {
            return;
        }

        ClipContent cc = new ClipContent();

        for (int i = 0; i < ss.length; i++)
        {
            Section ps = ss[i];

            // A section that ends before start stops the loop; a section that starts after end is
            // passed over without copying.
            if (start > ps.getEndOffset()) {
                break;
            }

            if (end >= ps.getStartOffset()) {
                ps.copyTo(start, end, cc);
            }
        }

        // The values hold start and the copied length: copying 5..12 gives {5, 7}. When nothing
        // was copied, the length is 0.
        if (cc.getItems().length > 0) {
            cc.setValues(new long[] {
                    start, end - start });
        } else {
            cc.setValues(new long[] {
                    start, 0 });
        }

        // 设置传递的内容
        paste.setData(ClipTransferable.STRING_FLAVOR, cc.getText());
        paste.setPayload(cc);

        // 设置文档属性
        paste.setDocumentId(getDocProperties().getDocumentId());

        // Title, author and secret level are set only when they are present and non-empty, so
        // paste keeps any earlier values for the missing ones. The document id and archive id are
        // always set, even when null.
        String doc = getDocProperties().getTitle();

        if (doc != null && !"".equals(doc)) {
            paste.setTitle(doc);
        }

        // 归档标识
        paste.setArchiveId(getDocProperties().getDocId());

        // 拟稿人
        String create = getDocProperties().getCreator();
        if (create != null && !"".equals(create)) {
            paste.setAuthor(create);
        }

        // 文档密级
        String level = getDocProperties().getSecretLevel();
        if (level != null && !"".equals(level)) {
            // The level is stored as the value app.office.dom.ValueMapper.parseSecrecyLevel
            // returns for the text.
            paste.setLevel(app.office.dom.ValueMapper.parseSecrecyLevel(level));
        }
    }

    public ViewSettings getViewSettings()
    {
        // Created on first use over an empty AttributeMap; later calls return the same object.
        if (settings == null) {
            settings = new ViewSettings(new AttributeMap());
        }

        return settings;
    }

    public ValidityPeriod createEdition()
    {
        // Creates a version that starts now and is named after the count it will bring: with two
        // existing versions it is edition_3 with text 版本_3.
        ValidityPeriod edition = new ValidityPeriod();
        edition.setStartDate(new Date());
        edition.setName("edition_"
                + (getVersions().size() + 1));
        edition.setText("版本_" + (getVersions().size() + 1));

        // While tracking is active the edition is returned but not added to the versions.
        if (isTrackingActive()) {
            return edition;
        }

        addVersion(edition);

        return edition;
    }

    public ValidityPeriod getOrCreateEdition()
    {
        ValidityPeriod edition = null;

        // With no versions, a new one is created and made current; setCurrentVersion runs even
        // when tracking kept the version out of the list. Otherwise the first version is returned,
        // whichever version is current.
        if (getVersions().size() <= 0)
        {
            edition = createEdition();
            setCurrentVersion(edition);
        }
        else
        {
            edition = (ValidityPeriod) getVersions().get(0);
        }

        return edition;
    }

    /**
     * 在文档中查找字符串序列中的所有字符串，找到的结果保存到返回的集合中。
     * 
     * @param names
     *            查找的字符串序列
     * @param flag
     *            查找选项
     * @return 查找结果
     */
    public List searchNames(String[] names, CellFlags flag)
    {
        ArrayList result = new ArrayList();

        // Null or empty names give an empty list. Otherwise each name's matches are appended in
        // turn to one list, so matches for the first name come first.
        if (names == null || names.length <= 0) {
            return result;
        }

        for (int i = 0; i < names.length; i++)
        {
            collectMatches(names[i], result, flag);
        }
        return result;
    }

    /**
     * 根据文本查询，并在每一节中查询文本位置。
     * 
     * @param key
     * @param si
     * @param flags
     */
    public List collectMatches(String key, List si,
            CellFlags flags)
    {
        // Adds to si, or to a new list when si is null, and returns the list it used. Only
        // children that are a ContainerNode are searched.
        if (si == null) {
            si = new ArrayList();
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            UofNode sect = getChild(i);

            if (sect instanceof ContainerNode) {
                ((ContainerNode) sect)
                        .collectMatches(key, si, flags);
            }
        }
        return si;
    }

    public long getOffsetOf(String text, long offset,
            CellFlags flag)
    {
        // Searches the zero-width range at offset and returns the first element of the
        // findPositions result.
        long[] positions = findPositions(text, offset, offset,
                flag);
        return positions[0];
    }

    /**
     * 查找指定文字在给定范围的位置，向后查找
     * 
     * @param text
     * @param start
     * @param end
     * @param flag
     * @return
     */
    public long[] findPositions(String text, long start,
            long end, CellFlags flag)
    {
        // Sections are tried in order: one that ends before start is skipped, the first one that
        // starts after end stops the search, and the first non-null result wins. Null means
        // nothing was found.
        long[] result = null;

        for (int i = 0; i < getChildCount(); i++)
        {
            UofNode sect = getChild(i);

            if (sect instanceof ContainerNode)
            {
                ContainerNode node = (ContainerNode) sect;

                if (node.getStartOffset() > end) {
                    return result;
                }

                if (node.getEndOffset() >= start)
                {
                    result = node.findPositions(text, start, end, flag);

                    if (result != null) {
                        return result;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 指定格式
     * 
     * @param groupMarks
     *            范围标记数组
     * @param tsa
     *            待加入的格式
     */
    public void applyToRanges(long[] groupMarks, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // The marks bound the range with an exclusive end: paragraphs are gathered up to
        // groupMarks[1] - 1, so {10, 20} takes the paragraphs holding 10..19. Each paragraph still
        // receives both marks, and the array itself becomes the group's range.
        Paragraph2[] ps = DocumentNodes.getParagraphs(this, groupMarks[0],
                (groupMarks[1] - 1));
        RangeTextEdit group = new RangeTextEdit(groupMarks, this);

        for (int i = 0; i < ps.length; i++)
        {
            Paragraph2 p = ps[i];

            p.applyAttributes(groupMarks[0], groupMarks[1], tsa,
                    group);
        }

        recordEdit(group);

        EditEvent event = new EditEvent(this, 1,
                groupMarks[0], groupMarks[1], null);

        fireEvent(event);
    }

    /********************************************************************************
     * * 事件监听器管理 *
     ******************************************************************************/

    public void setSeriesProperty(PageListener listener)
    {
        // Registers listener in the inherited listener list; fireEvent calls each registered
        // listener.
        listeners.add(PageListener.class, listener);
    }

    public void removeListener(PageListener listener)
    {
        listeners.remove(PageListener.class, listener);
    }

    public PageListener[] getListeners()
    {
        return listeners
                .getListeners(PageListener.class);
    }

    /********************************************************************************
     * * 事件触发方法 *
     ******************************************************************************/

    public void fireEvent(EditEvent event)
    {
        // Listeners are called only while isModified() is true, so edits on an unmodified document
        // notify nobody. A null event is dropped as well. Listeners are called in getListeners
        // order, on the caller's thread.
        if (!isModified()) {
            return;
        }

        if (event == null) {
            return;
        }

        PageListener[] listeners = getListeners();

        for (int i = 0; i < listeners.length; i++) {
            listeners[i].onChange(event);
        }
    }

    public EditEvent getLastEvent()
    {
        return lastEvent;
    }

    public List getItems()
    {
        // Returns the items list itself; entries added through it are seen by getNamedNode.
        return items2;
    }

    /**
     * The data node of the given name among the items (case ignored, as the templates match), or
     * null.
     */
    public NamedNode getNamedNode(String name)
    {
        // Scans the items in order and returns the first NamedNode whose name matches ignoring
        // case. Items of other types are skipped.
        for (int i = 0; i < items2.size(); i++)
        {
            Object item = items2.get(i);
            if (item instanceof NamedNode && ((NamedNode) item).getName().equalsIgnoreCase(name)) {
                return (NamedNode) item;
            }
        }
        return null;
    }

    public void addItem(ElementContainer sen)
    {
        // Ignored while tracking is active. Duplicates are not checked, so getNamedNode finds the
        // earliest of several equal names.
        if (isTrackingActive()) {
            return;
        }

        items2.add(sen);
    }

    /**
     * 检查指定的范围，当前不做任何检查。
     * 
     * @param start
     *            范围开始位置
     * @param end
     *            范围结束位置
     */
    @Override
    public void checkRange(long start, long end)
    {
    }

    /**
     * 在文档发生改变时所应调用的方法
     */
    @Override
    public void onChanged()
    {
    }

    public StoryEdit getHistory()
    {
        return history;
    }

    public DomNode getStyleAt(long start, long end)
    {
        // Chooses the run whose format new text at start should take: the content at start, or the
        // content at end when start lies in no run.
        Sentence f = (Sentence) getContentAt(start);

        // A row's end mark, as before the paragraph after a table, is in no run: the run at the
        // end is taken, as it is at the document's start.
        if (f == null) {
            f = (Sentence) getContentAt(end);
        }

        if (f == null) {
            return null;
        }

        // A run with more than one child returns its format at once, without the region check
        // below.
        if (f.getChildCount() > 1) {
            return formatOf(f);
        }

        new AttributeMap();
        // For a one-child run, any region of type 1 in its text range moves the choice to the
        // content at end. That result is then cast to Sentence and passed to formatOf.
        RegionList marks = f.createRange().getTextRange();

        if (marks != null)
        {
            for (RegionItem item : (List<RegionItem>) marks.getRegions())
            {
                if (item.getType() == 1)
                {
                    f = (Sentence) getContentAt(end);
                }
            }
        }

        return formatOf(f);
    }

    /** A run's formatting without the field it belongs to: text typed beside a field result is no part of it. */
    static DomNode formatOf(Sentence run)
    {
        // Clears the extra data on the attributes returned by copy() and returns their table.
        // replaceText and getStyleAt use the result as the format for typed text.
        CharProperties attrs = new CharProperties(run.getAttributes().copy());
        attrs.setExtraData(null);
        return attrs.getTable();
    }

    public DomNode getRangeStyle(long start, long end)
    {
        if (start == end)
        {
            // Collapsed range: returns the attributes of the paragraph at start, or of the table
            // cell that getCell(start) finds when a table is there.
            PageSection node = getNodeAt(start);
            Paragraph2 p = node instanceof Table ? ((Table) node).getCell(start) : (Paragraph2) node;
            return p.getAttributes();
        }

        // A real range returns the character attributes of the run at start, which is cast to
        // Sentence.
        Sentence f = (Sentence) getContentAt(start);

        return f.getCharacterAttributes();
    }

    public void insertSection(Section section)
    {
        // Removes the given section through the inherited removeChild. The group uses the
        // section's offsets as read before the removal, and a type 2 event marks the collapsed
        // start.
        if (isTrackingActive()) {
            return;
        }

        long start = section.getStartOffset();
        long end = section.getEndOffset();

        checkRange(start, end);
        RangeTextEdit result = new RangeTextEdit(start, end, Math.min(
                start, end), this);
        super.removeChild(section, result);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 2, start, start,
                null);

        fireEvent(event);

        onChanged();
    }

    public void setAttributes(DomNode tsa, long start, long end)
    {
        // Applies tsa through setSectionAttributes. Nothing is recorded or fired when no section
        // holds start, and tracking is not checked here.
        checkRange(start, end);
        Section s = getSectionAt(start);

        if (s != null)
        {
            recordEdit(setSectionAttributes(start, end, tsa, null));
            EditEvent event = new EditEvent(this, 1, start, end, null);
            fireEvent(event);
            onChanged();
        }
    }

    public boolean isSingleFieldRange(long start, long end)
    {
        // Returns true only when both ends fall in one table object and cellAt returns the same
        // cell for both; a range outside any table gives false.
        PageSection f = getNodeAt(start);
        PageSection f1 = getNodeAt(end);

        if (f instanceof Table && f1 instanceof Table && f == f1)
        {
            if (((Table) f).cellAt(start) == ((Table) f).cellAt(end))
            {
                return true;
            }
        }

        return false;
    }

    public void removeRange(long start, long end)
    {
        // An empty range returns at once. Otherwise this is one recorded removal with a type 2
        // event collapsed at start.
        if (Math.abs(end - start) <= 0)
        {
            return;
        }

        checkRange(start, end);
        UndoGroup result = removeRange(start, end, (UndoGroup) null);

        recordEdit(result);

        EditEvent event = new EditEvent(this, 2, start, start, null);
        fireEvent(event);

        onChanged();
    }

    /**
     * 删除指定的页内容范围，此操作将从编辑结果中删除指定范围的内容
     * 
     * @param start
     *            范围的开始位置
     * @param end
     *            范围的结束位置
     */
    @Override
    public UndoGroup removeRange(long start, long end,
            UndoGroup result)
    {
        if (isTrackingActive()) {
            return result;
        }

        // In edit mode 4 nothing is removed: setCharacterAttributes puts key -4, holding a type 1
        // operand, on the range, and that group is returned.
        if (getEditMode() == 4)
        {
            DomNode tsa = new AttributeMap();
            OperandList ol = new OperandList();
            Operand op = getOperand();
            op.setType(1);
            // 在属性中标记删除操作
            ol.add(op);
            tsa.set(Integer.valueOf(-4), ol);
            return setCharacterAttributes(start, end, tsa, result);
        }

        // Clamped into 0..length - 1: in a document of length 42, the range 30..60 becomes 30..41.
        if (start < 0) {
            start = 0;
        }

        long layoutId = getLayoutId();

        if (end >= layoutId) {
            end = layoutId - 1;
        }

        PageSection startSection = getNodeAt(start);
        PageSection endSection = getNodeAt(end);

        // When the range starts before a table and ends inside it, past the start of the node
        // found under end by two getChildAt calls, end grows to one past that node's end, so the
        // node is removed whole.
        if (endSection instanceof Table && start < endSection.getStartOffset() && end > ((Table) endSection).getChildAt(end).getChildAt(end).getStartOffset())
        {
            end = ((Table) endSection).getChildAt(end).getChildAt(end).getEndOffset() + 1;
        }

        // When the range starts inside a table and runs past the table's end, start moves back to
        // the start of the node found under start by two getChildAt calls.
        if (startSection instanceof Table
                && end > startSection.getEndOffset())
        {
            start = ((Table) startSection).getChildAt(start).getChildAt(start).getStartOffset();
        }

        if (result == null)
        {
            result = new RangeTextEdit(start, end, Math.min(start, end), this);
        }

        // A range that is still empty after these adjustments adds no edit and returns the group
        // as it was.
        if (Math.abs(start - end) > 0)
        {
            Section sttsd = getSectionAt(start);
            Section edtsd = getSectionAt(end);
            int ppos = indexOf((UofNode) sttsd);
            int pos = indexOf((UofNode) edtsd);

            // When both ends lie in one section, that section removes the range itself.
            if (ppos == pos)
            {
                sttsd.deleteRange(start, end, result);
            }
            else
            {
                // Across sections, the end section first loses its own share up to end.
                if (end > edtsd.getStartOffset())
                {
                    edtsd.deleteRange(start, end, result);
                }

                // Sections strictly between the two are removed from the highest index down, so
                // the lower indexes stay valid.
                for (int i = pos - 1; i > ppos; i--)
                {
                    removeChildAt(i, result);
                }

                // A start section hit at its first offset is removed whole.
                if (start == sttsd.getStartOffset())
                {
                    removeChild(sttsd, result);
                }
                else if (sttsd.getEndOffset() + 1 == edtsd.getStartOffset())
                {
                    // When the start section was cut partway and the end section now follows it
                    // directly, the tail through the break at getEndOffset() + 1 is deleted, the
                    // end section is merged in and then removed, leaving one section.
                    sttsd.deleteRange(start, sttsd.getEndOffset() + 1, result);
                    sttsd.merge(edtsd, result);
                    removeChild(edtsd, result);
                }
            }
        }

        return result;
    }

    @Override
    public void setParagraphAttributes(long start, long end, DomNode page)
    {
        // The public attribute setters share this shape: skip while tracking is active, build the
        // group through a private helper, record it, fire a type 1 event over start..end, then
        // call onChanged.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setParagraphAttributes(start, end, page, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setParagraphAttributes(long start, long end, DomNode page,
            UndoGroup result)
    {
        // Sections are offered the range in order. Those ending before start are skipped, and the
        // loop returns at the first one starting after end, so with sections 0..10 and 11..20 a
        // range of 10..11 reaches both. Each section decides which of its paragraphs are in range.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setParagraphAttributes(start, end, page, result);
        }

        return result;
    }

    public void setBorderAttributes(long start, long end, DomNode page)
    {
        if (isTrackingActive()) {
            return;
        }

        // Same recorded steps as setParagraphAttributes, for borders.
        checkRange(start, end);
        UndoGroup result = setBorderAttributes(start, end, page, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setBorderAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Same section walk as setParagraphAttributes, calling setBorderAttributes on each
        // section.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setBorderAttributes(start, end, tsa, result);
        }

        return result;
    }

    public void setShadingAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // Same recorded steps as setParagraphAttributes, for shading.
        checkRange(start, end);
        UndoGroup result = setShadingAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    public void setTabAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // Same recorded steps as setParagraphAttributes, for tabs.
        checkRange(start, end);
        UndoGroup result = setTabAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setTabAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Same section walk as setParagraphAttributes, calling setTabAttributes on each section.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setTabAttributes(start, end, tsa, result);
        }

        return result;
    }

    private UndoGroup setShadingAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Same section walk as setParagraphAttributes, calling setShadingAttributes on each
        // section.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setShadingAttributes(start, end, tsa, result);
        }

        return result;
    }

    public void setFrameAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // Same recorded steps as setParagraphAttributes, for frames.
        checkRange(start, end);
        UndoGroup result = setFrameAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    public void setImageAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // Same recorded steps as setParagraphAttributes, for images.
        checkRange(start, end);
        UndoGroup result = setImageAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setFrameAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Same section walk as setParagraphAttributes, calling setFrameAttributes on each section.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setFrameAttributes(start, end, tsa, result);
        }

        return result;
    }

    public UndoGroup setImageAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Public form that a caller with its own group can use. Unlike the table setters further
        // down, it neither records nor fires anything.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setImageAttributes(start, end, tsa, result);
        }

        return result;
    }

    public void setTableAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // The private version records the group, fires the event and calls onChanged itself, so
        // this wrapper does none of those.
        setTableAttributes(start, end, tsa, null);
    }

    private UndoGroup setTableAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Tracking is checked by the caller, not here.
        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            // This walk breaks instead of returning, because recording, the event and onChanged
            // come after the loop and a return would skip them.
            if (section.getStartOffset() > end) {
                break;
            }

            section.setTableAttributes(start, end, tsa, result);
        }

        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    @Override
    public void setCharacterAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // A collapsed range changes nothing and fires no event.
        if (start == end) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setCharacterAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    public void setEmptyParagraphAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // A collapsed range is widened to one position only inside an empty paragraph, that is one
        // of length 1: at 30 the range becomes 30..31. Any other collapsed range does nothing.
        if (start == end)
        {
            Paragraph2 p = getParagraphAt(start);

            if (p == null || p.getLength() != 1) {
                return;
            }

            end = start + 1;
        }

        checkRange(start, end);
        UndoGroup result = setEmptyParagraphAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setCharacterAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setCharacterAttributes(start, end, tsa, result);
        }

        return result;
    }

    private UndoGroup setEmptyParagraphAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setEmptyParagraphAttributes(start, end, tsa, result);
        }

        return result;
    }

    public void setSectionAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        if (start == end) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setSectionAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setSectionAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Each section touching the range receives tsa as a whole. The offsets only pick the
        // sections and are not passed on.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setSectionAttributes(tsa, result);
        }

        return result;
    }

    @Override
    public void setTextAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setTextAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end, null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setTextAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Every section in range receives tsa twice into the same group, first as character
        // attributes and then as paragraph attributes, so one undo reverts both.
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section sect = (Section) getChild(i);

            if (sect.getEndOffset() < start) {
                continue;
            }

            if (sect.getStartOffset() > end) {
                return result;
            }

            // Character attributes are applied before paragraph attributes in each section.
            sect.setCharacterAttributes(start, end, tsa, result);
            sect.setParagraphAttributes(start, end, tsa, result);
        }
        return result;
    }

    public void setCellAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setCellAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end, null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setCellAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Returns result untouched while tracking is active; otherwise walks the sections as usual
        // with setCellAttributes.
        if (isTrackingActive()) {
            return result;
        }

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section sect = (Section) getChild(i);

            if (sect.getEndOffset() < start) {
                continue;
            }

            if (sect.getStartOffset() > end) {
                return result;
            }

            sect.setCellAttributes(start, end, tsa, result);
        }

        return result;
    }

    public void setRowAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // A collapsed range changes nothing and fires no event.
        if (start == end) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setRowAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end, null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setRowAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Returns result untouched while tracking is active; otherwise walks the sections as usual
        // with setRowAttributes.
        if (isTrackingActive()) {
            return result;
        }

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section sect = (Section) getChild(i);

            if (sect.getEndOffset() < start) {
                continue;
            }

            if (sect.getStartOffset() > end) {
                return result;
            }

            sect.setRowAttributes(start, end, tsa, result);
        }

        return result;
    }

    public void setColumnAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        // A collapsed range changes nothing and fires no event.
        if (start == end) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setColumnAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end, null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setColumnAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // As in setSectionAttributes, sections are chosen by offset, but only tsa is passed to
        // setColumnAttributes.
        if (isTrackingActive()) {
            return result;
        }

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section sect = (Section) getChild(i);

            if (sect.getEndOffset() < start) {
                continue;
            }

            if (sect.getStartOffset() > end) {
                return result;
            }

            sect.setColumnAttributes(tsa, result);
        }

        return result;
    }

    /**
     * 对 start 到 end 范围内的各节进行处理，位置以字符为单位
     */
    public void addAttributes(long start, long end, DomNode tsa)
    {
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = addAttributes(start, end, tsa, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end, null);

        fireEvent(event);
        onChanged();
    }

    /**
     * 对 start 到 end 范围内的各节进行处理，位置以字符为单位
     */
    public UndoGroup addAttributes(long start, long end, DomNode tsa,
            UndoGroup result)
    {
        // Each section touching the range receives markRange(start, end) into the group.
        if (isTrackingActive()) {
            return result;
        }

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section sect = (Section) getChild(i);

            if (sect.getEndOffset() < start) {
                continue;
            }

            if (sect.getStartOffset() > end) {
                return result;
            }

            sect.markRange(start, end, result);
        }
        return result;
    }

    /**
     * 获取满足指定范围条件的文本信息。
     * 
     * @param start
     *            指定起始位置。
     * @param end
     *            指定结束位置。
     * @return String 满足条件的文本。
     */
    @Override
    public String getText(long start, long end)
    {
        // The text comes from a throwaway ClipTransferable that applyAttributes fills, read back
        // as its string flavor. A collapsed range gives "" without any copying.
        if (start == end) {
            return "";
        }

        ClipTransferable ct = new ClipTransferable();
        applyAttributes(start, end, ct);
        return ct.getData(ClipTransferable.STRING_FLAVOR).toString();
    }

    public String nextFieldId()
    {
        // The counter is added to 63648627 as an int before the string join, because + is
        // evaluated left to right: the first call gives "63648628" and the second "63648629".
        idCounter++;
        return 63648627 + idCounter + "";
    }

    public void resetDocument()
    {
        // Enables every field through setModified2(true).
        setModified2(true);
    }

    public void setModified2(boolean state)
    {
        // Sets the enabled state of every field to state. Nothing is recorded and no event is
        // fired.
        List fields = new ArrayList();
        collectFields(fields);

        for (int i = 0; i < fields.size(); i++)
        {
            Field2 field = (Field2) fields.get(i);
            field.setEnabled(state);

            // A GongWenField is also updated against this document, with no undo group.
            if (field instanceof GongWenField)
            {
                field.update(this, null);
            }
        }
    }

    @Override
    public List getFields()
    {
        return collectFields((List) null);
    }

    /**
     * Every field of the document takes its current value; the official-document fields take the
     * content queued for their area among the items.
     */
    @Override
    public void updateAll(boolean userTemplate)
    {
        // Updates every field, in section order, with a null undo group.
        List fields = collectFields((List) null);

        for (int i = 0; i < fields.size(); i++)
        {
            ((Field2) fields.get(i)).update(this, null);
        }
    }

    public List collectFields(List ret)
    {
        // Adds to ret, or to a new list when ret is null, and returns the list it used. Sections
        // add their fields in section order.
        if (ret == null)
        {
            ret = new ArrayList();
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);
            section.collectFields(ret);
        }

        return ret;
    }

    public int getTextZoom()
    {
        // The (int) cast drops any fraction of the zoom.
        return (int) getViewSettings().getZoom();
    }

    public void setTextZoom(int textZoom)
    {
        getViewSettings().setZoom(textZoom);
    }

    @Override
    public void refreshFonts()
    {
        // Refreshes each FontConfig in the font list first, then has every section refresh its own
        // fonts.
        for (int i = 0; i < getFontList().size(); i++)
        {
            FontConfig fcfg = (FontConfig) getFontList().get(i);
            fcfg.refresh();
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            ContainerNode sec = (ContainerNode) getChild(i);
            sec.refreshFonts();
        }
    }

    /**
     * 判断第一节的页面设置是否含有页眉
     */
    public boolean hasHeader()
    {
        // Checks only the first section's header; a document with no sections returns false.
        Section section = null;
        PageSetup pageSetup = null;

        if (getChildCount() > 0)
        {
            section = (Section) getChild(0);
            pageSetup = section.getPageSetup();

            return (section.getHeader() != null);
        }

        return false;
    }

    /**
     * 文档中包含的所有域
     * 
     * @return ArrayList
     */
    public ArrayList collectFieldList()
    {
        // The same collection as collectFields, held in an ArrayList.
        ArrayList signBean = new ArrayList();

        for (int i = 0; i < getChildCount(); i++)
        {
            getSection(i).collectFields(signBean);
        }

        return signBean;
    }

    /**
     * 把另一文档的节追加到本文档
     */
    public void appendDocument(TextDocument f)
    {
        // Adds every section of f after this document's sections. Ignored while tracking is
        // active.
        if (isTrackingActive()) {
            return;
        }

        for (int i = 0; i < f.getChildCount(); i++)
        {
            Section section = f.getSection(i);

            // Before any section is added, f's first section is handed to this document's current
            // last section through adoptSection.
            if (i == 0)
            {
                getSection(getChildCount() - 1).adoptSection(section, null);
            }

            this.addSection(section);

            // The section is pointed at this document only after addSection has placed it.
            section.setDocument((UofDocument) this);
        }
    }

    public List getGongWenFields()
    {
        // Narrows collectFields down to GongWenField instances, keeping section order.
        List fields = collectFields((List) null);
        List signFields = new ArrayList();

        for (int i = 0; i < fields.size(); i++)
        {
            Field2 field = (Field2) fields.get(i);

            if (field instanceof GongWenField)
            {
                GongWenField signField = (GongWenField) field;
                signFields.add(signField);
            }
        }

        return signFields;
    }

    public Map getGongWenFieldMap()
    {
        List fields = collectFields((List) null);
        Map signFields = new HashMap();

        for (int i = 0; i < fields.size(); i++)
        {
            Field2 field = (Field2) fields.get(i);

            if (field instanceof GongWenField)
            {
                GongWenField signField = (GongWenField) field;
                // Keyed by identifier: when two fields share one, the later field in document
                // order replaces the earlier.
                signFields.put(signField.getIdentifier(), signField);

            }
        }

        return signFields;
    }

    /**
     * 对 start 位置处框架的内容应用属性
     * 
     * @param start
     * @param end
     * @param tsa
     */
    public void setAnchorFrameAttributes(long start, long end, DomNode tsa)
    {
        // Acts only when the node at start inside the run there is an Anchor; otherwise it returns
        // quietly with nothing recorded or fired.
        if (isTrackingActive()) {
            return;
        }

        FrameElement frameEle = null;
        checkRange(start, end);
        Sentence field = getSentenceAt(start);

        if (field != null)
        {
            // getChildAt(start) picks the node inside the run at start, cast to
            // AbstractFlaggedNode.
            AbstractFlaggedNode node = (AbstractFlaggedNode) field.getChildAt(start);
            if (node instanceof Anchor)
            {
                frameEle = ((Anchor) node).getAnchor();
            }
        }

        if (frameEle == null)
        {
            return;
        }
        else
        {
            RangeTextEdit result = new RangeTextEdit(start, end, this);
            frameEle.applyAttributes(tsa, result);
            // After tsa is applied to the frame, the frame's width and height are copied onto the
            // shape inside it, and the frame is flagged modified before the group is recorded.
            frameEle.getContent().getShapeProperties().setWidth(frameEle.createProperties().getWidth());
            frameEle.getContent().getShapeProperties()
                    .setHeight(frameEle.createProperties().getHeight());
            frameEle.setModified(true);
            recordEdit(result);

            EditEvent event = new EditEvent(this, 1, start, end,
                    null);
            fireEvent(event);
            onChanged();
        }
    }

    @Override
    public Operand getOperand()
    {
        // Uses createOperand(false), which always takes the default source.
        return createOperand(false);
    }

    @Override
    public Operand createOperand(boolean addDate)
    {
        // The attributes source is used only when addDate is true and that source exists;
        // otherwise the default source is used.
        Operand op = null;

        TimestampedSource ts = getAttributesSource();

        if (!addDate || ts == null)
        {
            ts = getDefaultSource();
        }

        op = new Operand(ts);
        // The id counts from the undo stack: with 3 entries it is "xd4".
        op.setId("xd" + (this.getUndoStack().size() + 1));

        return op;
    }

    /**
     * 按标识查找用户
     * 
     * @param text
     * @return
     */
    public OfficeUser findOfficeUser(String text)
    {
        // Searches the templates list, casting every entry to OfficeUser, for the first one whose
        // id equals text. Returns null when the list is null or nothing matches.
        OfficeUser result = null;

        if (null == getTemplates())
        {
            return null;
        }

        for (int i = 0; i < getTemplates().size(); i++)
        {
            OfficeUser ou = (OfficeUser) getTemplates().get(i);

            if (ou.getId().equals(text))
            {
                result = ou;
                break;
            }
        }

        return result;
    }

    public void resetTextAttributes(long startid, long endid, UndoGroup result)
    {
        if (isTrackingActive()) {
            return;
        }

        // Applies an empty AttributeMap over startid..endid through the public setTextAttributes,
        // which records its own group.
        setTextAttributes(startid, endid, new AttributeMap());
    }

    /**
     * 通过签章标识获取签章信息
     * 
     * @param signId
     * @return
     */
    @Override
    public SealInfoBase getSealInfo(String signId)
    {
        // A fresh seal built by createSealInfo with a null context, with signId used as the digest
        // algorithm name.
        return createSealInfo(signId, (Object) null);
    }

    /**
     * 通过签章信息对文档进行验章
     * 
     * @param seal
     * @return true 验章通过：false 验章失败
     */
    @Override
    public boolean verifySeal(SealInfoBase seal)
    {
        // Recomputes each reference's digest and compares it with the stored digest; the first
        // reference also checks the signature. Only a run that ends with a match, status 0, marks
        // the seal verified and returns true.
        String signTime = seal.getSignTime();

        String mode_canon = seal.getAlgorithm();
        String signedText = seal.getSignedValue();

        // The algorithm is split on underscores: the first part picks the verify key and the
        // second names the signature digest. A string with no underscore throws at algs[1] before
        // the try.
        String[] algs = mode_canon.split("_");

        String certAlg = algs[0];
        String digAlg = algs[1];

        IVerifySignKey vsKey = KeyProviderRegistry
                .getVerifyKey(certAlg);

        SealInfoBase tempSeal = seal;
        int statusCode = -1;

        try
        {
            int index = 0;

            // A seal with no reference list fails at once. An empty list leaves statusCode at -1,
            // so the seal ends up unverified.
            if (tempSeal.getReferences() == null) {
                return false;
            }

            for (ReferenceInfo ref : (List<ReferenceInfo>) tempSeal.getReferences())
            {
                String ss = ref.getMsgDigest();
                String cc = ref.getDigestMethod();

                // Each reference's digest is recomputed with its own digest method, its index as
                // the content type, and no canonicalization.
                String digTxt = StringTool.bytesToBase64Str(computeDigest(cc, index, (String) null));

                // 第一个参照项同时验证签名
                if (index == 0)
                {
                    // For index 0, the signature is checked over a digest of content type 10 under
                    // the seal's canonicalization. A status of -1 fails at once.
                    statusCode = vsKey.verifySignWithCert(signTime, digAlg,
                            StringTool.bytesToBase64Str(computeDigest(cc, 10, seal.getCanonicalization())),
                            signedText);

                    if (statusCode == -1)
                    {
                        tempSeal.setVerified(false);
                        return false;
                    }
                }

                // Status 0 means this reference matched. A mismatch stops the loop with status 1:
                // three references where the second differs end with status 1 and false.
                statusCode = ss.equals(digTxt) ? 0 : 1;

                if (statusCode == 1)
                {
                    break;
                }

                index++;
            }
        }
        catch (Exception ex)
        {
            // Any exception, from digesting or from the key, counts as status -1 and ends in
            // false.
            ex.printStackTrace();
            statusCode = -1;
        }

        if (statusCode == 0)
        {
            tempSeal.setVerified(true);
            return true;
        }
        else
        {
            tempSeal.setVerified(false);
            return false;
        }
    }

    @Override
    public SealInfoBase createSealInfo(String graspId, Object context)
    {
        // With a null context, adds ten references for content types 0 to 9, each digested with
        // graspId as the algorithm and an empty canonicalization string. With any other context
        // the seal has no references.
        SealInfoBase seal = new SealInfoBase();
        String digText = null;

        if (context == null)
        {
            for (int i = 0; i < 10; i++)
            {
                ReferenceInfo ref = new ReferenceInfo();

                // The index i passed as hashType gives reference i the flag 2^i, so the ten
                // references cover the flags 1 through 512.
                byte[] dd = computeDigest(graspId, i, "");
                digText = StringTool.bytesToBase64Str(dd);
                ref.setRefFile("default");
                ref.setDigestMethod(graspId);
                ref.setMsgDigest(digText);
                seal.addReference(ref);
            }
        }

        return seal;
    }

    /**
     * @param digAlg
     *            摘要算法名字，为 null 时使用 MD5
     * @param hashType
     *            摘要内容类型
     * @param refCanon
     * @return digest
     */
    public byte[] computeDigest(String digAlg, int hashType, String refCanon)
    {
        // Writes the whole document through a WPUOF2Writer into a DigestOutputStream and returns
        // the digest. A null algorithm means MD5, and any exception is printed and gives null.
        if (digAlg == null)
        {
            digAlg = "MD5";
        }

        byte[] digest = null;
        WPUOF2Writer uof2 = new WPUOF2Writer(this);

        try
        {
            OutputStream out = null;

            if (hashType == 8)
            {
                // A copy of this part of the digest goes to d.uot in the temporary folder (was c:/).
                out = new FileOutputStream(new File(System.getProperty("java.io.tmpdir"), "d.uot"));
            }
            else
            {
                out = new DoNothingOutputStream(); // 不需要使用输出流
            }

            DigestOutputStream dout = new DigestOutputStream(digAlg, out);
            // The writer flags are 2 to the power hashType: type 0 gives 1, type 3 gives 8 and
            // type 10 gives 1024, so each content type sets one flag bit.
            int len = (int) Math.pow(2, hashType);
            uof2.setFlags(len);
            // Digesting mode and canonicalization are set only for this write and cleared right
            // after it.
            uof2.setDigesting(true);
            dout.reset();
            uof2.setCanonicalization(refCanon);
            uof2.writeTo(dout);
            uof2.setDigesting(false);
            uof2.setCanonicalization((String) null);
            // The stream is closed before the digest is read.
            dout.close();
            digest = dout.getDigest();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return digest;
    }

    public PageSetup getPageSetup()
    {
        // Returns the separate page-setup field, which a new document leaves null.
        return pageSetup;
    }

    public void setPageSetup(PageSetup pageSetup)
    {
        this.pageSetup = pageSetup;
    }

    /**
     * @param start
     * @param end
     * @param attributes
     * @param useSame
     */
    public void setHeaderFooter(long start, long end, DomNode attributes,
            boolean useSame)
    {
        // Recorded in one group; useSame is passed to each section along with the range.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setHeaderFooter(start, end, attributes,
                useSame, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setHeaderFooter(long start, long end,
            DomNode attributes, boolean useSame, UndoGroup result)
    {
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            // Children that are not a Section are skipped here, whereas the other walks cast every
            // child.
            UofNode node = getChild(i);

            if (node instanceof Section)
            {
                Section section = (Section) node;

                if (section.getEndOffset() < start) {
                    continue;
                }

                if (section.getStartOffset() > end) {
                    return result;
                }

                section.setHeaderFooter(start, end, attributes, useSame,
                        result);
            }
        }

        return result;
    }

    public void setPageBorder(long start, long end,
            DomNode attributes, boolean useSame)
    {
        // Same recorded steps as setHeaderFooter, for the page border.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        UndoGroup result = setPageBorder(start, end, attributes,
                useSame, null);
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    private UndoGroup setPageBorder(long start, long end,
            DomNode attributes, boolean useSame, UndoGroup result)
    {
        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                return result;
            }

            section.setPageBorder(start, end, attributes, useSame,
                    result);
        }

        return result;
    }

    public void setCellProperties(long start, long end,
            DomNode attributes, boolean useSame)
    {
        if (isTrackingActive()) {
            return;
        }

        // The private version records, fires and calls onChanged itself.
        setCellProperties(start, end, attributes, useSame, null);
    }

    private UndoGroup setCellProperties(long start, long end,
            DomNode attributes, boolean useSame, UndoGroup result)
    {
        // The walk breaks instead of returning, so the recording and the event after the loop
        // still run.
        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                break;
            }

            section.setCellProperties(start, end, attributes, useSame,
                    result);
        }

        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    public void setRowProperties(long start, long end,
            DomNode attributes, boolean useSame)
    {
        if (isTrackingActive()) {
            return;
        }

        setRowProperties(start, end, attributes, useSame, null);
    }

    public UndoGroup setRowProperties(long start, long end,
            DomNode attributes, boolean useSame, UndoGroup result)
    {
        // Records result in history and fires its event itself, even when the caller passed result
        // in.
        if (isTrackingActive()) {
            return result;
        }

        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                break;
            }

            section.setRowProperties(start, end, attributes, useSame,
                    result);
        }

        // The group is recorded after every section in range has added its edits.
        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    public void setColumnProperties(long start, long end,
            DomNode attributes, boolean useSame)
    {
        if (isTrackingActive()) {
            return;
        }

        // The private version records, fires and calls onChanged itself.
        setColumnProperties(start, end, attributes, useSame, null);
    }

    private UndoGroup setColumnProperties(long start, long end,
            DomNode attributes, boolean useSame, UndoGroup result)
    {
        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                break;
            }

            section.setColumnProperties(start, end, attributes, useSame,
                    result);
        }

        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    public void setTableProperties(long start, long end,
            DomNode single, boolean each)
    {
        if (isTrackingActive()) {
            return;
        }

        // The five-argument version records, fires and calls onChanged itself.
        setTableProperties(start, end, single, each, null);
    }

    /**
     * 拆分指定范围内的单元格，并以 con 的副本替换拆分出的内容
     * 
     * @param keepPoint
     *            拆分方式
     * @param con
     *            替换用的段落
     */
    public void splitCells(long start, long end, int keepPoint, Paragraph2 con)
    {
        // Recorded as one group with a type 1 event over start..end.
        if (isTrackingActive()) {
            return;
        }

        checkRange(start, end);
        RangeTextEdit re = new RangeTextEdit(start, end, this);

        // Every section in the range is asked to split a cell.
        List tr = collectSectionsIn(start, end);

        for (int i = 0; i < tr.size(); i++)
        {
            PageSection ps = (PageSection) tr.get(i);

            if (ps != null && ps instanceof Section)
            {
                Section sec = (Section) ps;
                // splitCell returns the row it produced, or null when the section made none.
                Row row = sec.splitCell(re, keepPoint);
                if (row != null)
                {
                    // The row's content is replaced with what con.copy() returns, and con's own
                    // document is then set to this document.
                    row.replaceContent((Paragraph2) con.copy(), re);
                    con.setDocument((UofDocument) this);

                    // After the section is flagged modified, a PropertyValueCommand holding a
                    // duplicate and the current page setup goes into the group.
                    AttributeSet attrs = sec.getPageSetup().duplicate();
                    sec.setModified(true);

                    re.addEdit(new PropertyValueCommand(sec, attrs, sec.getPageSetup()));
                }
            }
        }

        recordEdit(re);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();
    }

    public UndoGroup setTableProperties(long start, long end,
            DomNode single, boolean each, UndoGroup result)
    {
        if (isTrackingActive()) {
            return result;
        }

        // Tracking is checked again because this form is public and takes a group.
        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                break;
            }

            section.setTableProperties(start, end, single, each,
                    result);
        }

        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    public UndoGroup mergeCells(long start, long end,
            DomNode single, boolean each, UndoGroup result)
    {
        // Each section in range merges cells with single and each; the group is recorded and the
        // event fired here, as in setTableProperties.
        if (isTrackingActive()) {
            return result;
        }

        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                break;
            }

            section.mergeCells(start, end, single, each, result);
        }

        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    /**
     * 统计文档中的字符，返回 [汉字数, 其他计数字符数, 除回车外的字符总数]
     */
    public int[] countCharacters()
    {
        // Counts over the whole text from getText and returns {Chinese, letters and digits,
        // total}.
        String text = getText(0, getLayoutId());
        int[] counts = new int[3];
        int chineseCount = 0;
        int otherCount = 0;
        int spaceCount = 0;
        int total = 0;

        for (int i = 0; i < text.length(); i++)
        {
            char charAt = text.charAt(i);

            // Carriage returns are left out entirely; every other character adds to total.
            if (charAt != '\r')
            {
                // Each character falls into at most one class, tested in this order: Chinese, then
                // whitespace, then letter or digit. "ab 中\r" gives {1, 2, 4}; punctuation adds to
                // total only.
                if (CharTypes.isChinese(charAt))
                {
                    chineseCount++;
                }
                else if (CharTypes.isWhitespace(charAt))
                {
                    spaceCount++;
                }
                else if (CharTypes.isLetterOrDigit(charAt))
                {
                    otherCount++;
                }

                total++;
            }
        }

        counts[0] = chineseCount;
        counts[1] = otherCount;
        counts[2] = total;
        return counts;
    }

    public void setTableBorders(long start, long end,
            DomNode single, boolean each)
    {
        if (isTrackingActive()) {
            return;
        }

        // The five-argument version records, fires and calls onChanged itself.
        setTableBorders(start, end, single, each, null);
    }
    
    public UndoGroup setTableBorders(long start, long end,
            DomNode single, boolean each, UndoGroup result)
    {
        // Tracking is checked again because this form is public and takes a group.
        if (isTrackingActive()) {
            return result;
        }

        checkRange(start, end);

        if (result == null)
        {
            result = new RangeTextEdit(start, end, this);
        }

        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = (Section) getChild(i);

            if (section.getEndOffset() < start) {
                continue;
            }

            if (section.getStartOffset() > end) {
                break;
            }

            section.setTableBorders(start, end, single, each, result);
        }

        recordEdit(result);

        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    public long[] search(String key, long start, List rs, byte flag)
    {
        // Sections are searched in order.
        long[] result = null;

        for (int i = 0; i < getChildCount(); i++)
        {
            UofNode sect = getChild(i);

            if (sect instanceof Section)
            {
                Section section = (Section) sect;
                result = section.search(key, start, rs, flag);

                // With rs null, the first non-null result is returned. With rs given, every
                // section is searched and the last section's result is returned, null or not.
                if (result == null || rs != null) {
                    continue;
                } else {
                    return result;
                }
            }
        }

        return result;
    }

    /**
     * 输出文档中所有公文域的名字
     */
    public void printFields()
    {
        // Writes to standard error the count of all fields, then the identifiers of the
        // GongWenField ones only.
        List fs = collectFields((List) null);

        System.err.println(this.getClass().getSimpleName() + "当前文档中共有["
                + fs.size() + "]个域:");

        for (int i = 0; i < fs.size(); i++)
        {
            Field2 field = (Field2) fs.get(i);

            // Fields of other kinds are counted in the total but not named.
            if (field instanceof GongWenField)
            {
                GongWenField gongWenField = (GongWenField) field;
                System.err.println(gongWenField.getIdentifier());
            }
        }
    }

    /**
     * 通过节点id在当前文档中查询出该节点
     * 
     * @param id
     * @return
     */
    public ContainerNode findNodeById(String id)
    {
        // Depth-first search over each ContainerNode child in order. The first Anchor whose frame
        // content has the id is returned, the anchor itself and not its content.
        for (int i = 0; i < getChildCount(); i++)
        {
            UofNode unode = getChild(i);

            if (unode instanceof ContainerNode)
            {
                ContainerNode node = findNodeById((ContainerNode) unode, id);

                if (node != null) {
                    return node;
                }
            }
        }

        return null;
    }

    private ContainerNode findNodeById(ContainerNode node, String id)
    {
        // An anchor whose frame has no content is not matched, but its children are still
        // searched.
        if (node instanceof Anchor)
        {
            Anchor anchor = (Anchor) node;

            if ((anchor.getAnchor().getContent() != null)
                    && (anchor.getAnchor().getContent()
                            .getId().equals(id)))
            {
                return node;
            }
        }

        // The children of every node, anchors included, are searched in order, and the first hit
        // is returned.
        for (int j = 0; j < node.getChildCount(); j++)
        {
            UofNode u = node.getChild(j);

            if (u instanceof ContainerNode)
            {
                ContainerNode tt = findNodeById((ContainerNode) u, id);

                if (tt != null) {
                    return tt;
                }
            }
        }

        return null;
    }

    public void resetEditions()
    {
        // Walks the children from last to first, each ContainerNode running updateChildrenReverse.
        // Then only the first version is kept, with its end date cleared, and it is made current.
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            UofNode node = getChild(i);

            if (node instanceof ContainerNode)
            {
                ((ContainerNode) node).updateChildrenReverse();
            }
        }

        // At least one version must exist here, or get(0) throws.
        ValidityPeriod start = (ValidityPeriod) getVersions().get(0);
        start.setEndDate((Date) null);
        getVersions().clear();
        addVersion(start);
        setCurrentVersionIndex(0);
    }

    public void mergeEditions()
    {
        // Runs refreshChildrenReverse on each ContainerNode child, from last to first, before the
        // versions are merged.
        for (int i = getChildCount() - 1; i >= 0; i--)
        {
            UofNode node = getChild(i);

            if (node instanceof ContainerNode)
            {
                ((ContainerNode) node).refreshChildrenReverse();
            }
        }

        List vps = getVersions();
        // Two or more versions collapse into the first, which takes the last one's end date: with
        // versions 1, 2 and 3 only 1 remains, ending when 3 did. With one version or none, the
        // list is left as it is.
        if (vps.size() > 1)
        {
            ValidityPeriod start = (ValidityPeriod) vps.get(0);
            ValidityPeriod end = (ValidityPeriod) vps.get(vps.size() - 1);
            start.setEndDate(end.getEndDate());
            getVersions().clear();
            addVersion(start);
        }
    }

    public void collapseEditions()
    {
        // The same version collapse as mergeEditions, without first walking the children.
        List vps = getVersions();
        if (vps.size() > 1)
        {
            ValidityPeriod start = (ValidityPeriod) vps.get(0);
            ValidityPeriod end = (ValidityPeriod) vps.get(vps.size() - 1);
            start.setEndDate(end.getEndDate());
            vps.clear();
            addVersion(start);
        }
    }

    /**
     * 清除原格式样式
     * 
     * @param start
     * @param end
     * @param node
     * @param result
     * @return UndoGroup
     */
    public UndoGroup clearFormat(long start, long end, DomNode node, UndoGroup result)
    {
        // While tracking is active this returns null, not the group passed in.
        if (isTrackingActive()) {
            return null;
        }

        checkRange(start, end);
        // created notes whether the group was made here and not passed in by the caller.
        boolean created = result == null;
        if (result == null) {
            result = new RangeTextEdit(start, end, this);
        }
        recordEdit(result);

        for (int i = 0; i < getChildCount(); i++)
        {
            UofNode sect = getChild(i);

            if (sect instanceof Section)
            {
                Section section = (Section) sect;

                if (section.getEndOffset() < start) {
                    continue;
                }

                // A section starting exactly at end is left out here (>= end), whereas the other
                // walks stop only past end.
                if (section.getStartOffset() >= end) {
                    break;
                }

                section.clearFormat(start, end, node, result);
            }
        }

        if (created) {
            recordEdit(result);
        }
        
        EditEvent event = new EditEvent(this, 1, start, end,
                null);

        fireEvent(event);
        onChanged();

        return result;
    }

    @Override
    public PageSection getLeafAt(long offset)
    {
        // The run at offset, or null when the content there is not a Sentence.
        return getSentenceAt(offset);
    }

    /**
     * The document's length unit (UOF rules element); 3 until the rules set one.
     */
    private byte lengthUnit = 3;

    public byte getLengthUnit()
    {
        return lengthUnit;
    }

    public void setLengthUnit(byte lengthUnit)
    {
        this.lengthUnit = lengthUnit;
    }
    public int getSectionCount()
    {
        // the sections are the children of the document
        return getChildCount();
    }

    /** Document-wide settings with no place in the view settings (grid type, compatibility mode), made on first use. */
    private ralleza.office.dom.model.DocumentSettings documentSettings;

    @Override
    public ralleza.office.dom.model.DocumentSettings getDocumentSettings()
    {
        if (documentSettings == null) {
            documentSettings = new ralleza.office.dom.model.DocumentSettings();
        }
        return documentSettings;
    }

    // 文档的大纲段落：按顺序取各节中大纲级别在1到9之间的段落。
    @Override
    public List getParagraphs()
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < getChildCount(); i++)
        {
            Section section = getSection(i);
            for (int j = 0; j < section.getChildCount(); j++)
            {
                // Tables placed directly in a section are not looked into; each paragraph decides
                // through collectIfInRange whether it joins the list.
                if (section.getChild(j) instanceof Paragraph2)
                    ((Paragraph2) section.getChild(j)).collectIfInRange(list);
            }
        }
        return list;
    }

    /** The number of sections, as getElement reads them. */
    @Override
    public int getElementCount()
    {
        // The same count as getSectionCount.
        return getChildCount();
    }

    /** An edit source read with the document is kept with its revisions. */
    @Override
    public Object addSource(TimestampedSource source)
    {
        // Keeps source among the revisions and returns that same object.
        addRevision(source);
        return source;
    }

    /** The image of the given id, as a numbering level names it. */
    @Override
    public ralleza.office.dom.document.EmbeddedImage findElementById(String id)
    {
        // Delegates to findImageById.
        return findImageById(id);
    }

    /** The bookmark of the given name. */
    @Override
    public BookmarkField getNamedEntity(String name)
    {
        // The result of findBookmarkByName, cast to BookmarkField.
        return (BookmarkField) findBookmarkByName(name);
    }

    /** A field's new result goes in at the range, in the field's undo group. */
    @Override
    public void insertAt(long start, long end, Sentence result, UndoGroup undo)
    {
        insertNodeRange(start, end, result, undo);
    }

    @Override
    public void insertSentence(long start, long end, Sentence result, UndoGroup undo)
    {
        // The same call as insertAt and replaceNodes: all three replace start..end with the run
        // through insertNodeRange in the caller's group.
        insertNodeRange(start, end, result, undo);
    }

    @Override
    public void replaceNodes(long start, long end, Sentence result, UndoGroup undo)
    {
        insertNodeRange(start, end, result, undo);
    }

    /** A field's old result is removed, in the field's undo group. */
    @Override
    public void removeAttributesInRange(long start, long end, UndoGroup undo)
    {
        removeRange(start, end, undo);
    }

    /** The hyperlink a region names: a link region keeps its link's name in its key. */
    @Override
    public ralleza.office.dom.document.Hyperlink findHyperlink(String name)
    {
        // Delegates to findLink.
        return findLink(name);
    }

    /** A further template's sections are added after this document's. */
    @Override
    public void mergeDocument(TextDocument other)
    {
        // Same as appendDocument, including its tracking check.
        appendDocument(other);
    }

    /** The operands of a run's list that hold in the current version: all when there is none. */
    @Override
    public OperandList resolveOperands(OperandList operands)
    {
        // With no current version the list is returned as given; otherwise it is the current
        // version's filterValid result.
        ValidityPeriod version = getCurrentVersion();
        return version == null ? operands : version.filterValid(operands);
    }

    /** The operands of a run's style list that hold in the current version. */
    @Override
    public app.office.dom.Style findStyle(Object operands)
    {
        // Builds a new Style from the OperandList that operands must be.
        app.office.dom.Style style = new app.office.dom.Style();
        OperandList valid = resolveOperands((OperandList) operands);
        // Operands are added in list order, only those that resolveOperands keeps.
        for (int i = 0; i < valid.size(); i++)
        {
            style.addOperand(valid.getOperand(i));
        }
        return style;
    }
}

/*
 * Reads and writes the 字:句 run element of a word-processing document. On write, writeIndent emits
 * the run's character properties. It then closes and opens region and revision markers by
 * comparing the run's own region and revision lists with the document's history and undo stacks,
 * which are the shared record of what is still open, and finally writes each child node. On parse,
 * SAX events split one 字:句 into several Sentence objects kept in containers, starting a new one at
 * each region start or end; endElement then inserts them into the paragraph, or hands an empty
 * one's data to a neighbour.
 */
package ralleza.office.io.wp.body;

import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.BookmarkField;
import ralleza.office.dom.field.CarriageReturn;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ColumnBreak;
import ralleza.office.dom.field.EndnoteMark;
import ralleza.office.dom.field.EndnoteNode;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.FootnoteMark;
import ralleza.office.dom.field.FootnoteNode;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.RegionItem;
import ralleza.office.dom.field.RegionList;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.ShapeNode;
import ralleza.office.dom.field.SpaceChars;
import ralleza.office.dom.field.TabStop;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.CharacterProperties;
import ralleza.office.io.uof.DrawingObject;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 字:句元素。
 * 
 */
public class SentenceElement extends XmlNodeHandler implements XmlTagNames {

    /** 节点标识名"字:句" */
    public static final String SENTENCE_TAG = "字:句";
    /** 节点标识号"t0085" */
    public static final String SENTENCE_LOC_ID = "t0085";
    /** 节点标识名"字:脚注" */
    public static final String FOOTNOTE_TAG = "字:脚注";
    /** 节点标识号"t0107" */
    public static final String FOOTNOTE_LOC_ID = "t0107";
    /** 节点标识名"字:尾注" */
    public static final String ENDNOTE_TAG = "字:尾注";
    /** 节点标识号"t0108" */
    public static final String ENDNOTE_LOC_ID = "t0108";
    /** 节点标识名"字:文本串" */
    public static final String TEXT_STRING_TAG = "字:文本串";
    /** 节点标识号"t0109" */
    public static final String TEXT_LOC_ID = "t0109";
    /** 节点标识名"字:制表符" */
    public static final String TAB_TAG = "字:制表符";
    /** 节点标识号"t0123" */
    public static final String TAB_LOC_ID = "t0123";
    /** 节点标识名"字:换行符" */
    public static final String NEWLINE_TAG = "字:换行符";
    /** 节点标识号"t0124" */
    public static final String NEWLINE_LOC_ID = "t0124";
    /** 节点标识名"字:分栏符" */
    public static final String COLUMN_BREAK_TAG = "字:分栏符";
    /** 节点标识号"t0125" */
    public static final String COLUMN_BREAK_LOC_ID = "t0125";
    /** 节点标识名"字:空格符" */
    public static final String SPACE_TAG = "字:空格符";
    /** 节点标识号"t0126" */
    public static final String SPACE_LOC_ID = "t0126";
    /** 节点标识名"字:分页符" */
    public static final String PAGE_BREAK_TAG = "字:分页符";
    /** 节点标识号"t0127" */
    public static final String PAGE_BREAK_LOC_ID = "t0127";
    /** 节点标识名"字:引文符号" */
    public static final String QUOTE_TAG = "字:引文符号";
    /** 节点标识号"t0204" */
    public static final String QUOTE_LOC_ID = "t0204";
    /** 属性名"字:个数" */
    public static final String COUNT_ATTR = "字:个数";
    /** 属性名"字:引用标识" */
    public static final String REF_ID_ATTR = "字:引用标识";

    /** 所在句元素 */
    private Sentence container;
    /** 所在段落 */
    private Paragraph2 paragraph;
    /** 句列表 */
    private List containers;
    /** 文档对象 */
    private UofDocument source;
    /**
     * Type 2 revision opened by the last 字:修订开始 and not yet closed; while it is set, 句属性 are
     * parsed into the revision's extension node instead of the sentence's own properties.
     */
    private Operand revision;
    /** 引用标识 */
    private String refId = null;

    /**
     * 字句元素构造器。
     * 
     * @param container 所在句元素
     * @param source 文档对象
     */
    public SentenceElement(Sentence container, UofDocument source) {
        // With a given sentence the handler writes it or parses into it; paragraph stays null, so
        // endElement inserts nothing into any paragraph.
        this.container = container;
        this.source = source;
    }

    /**
     * 字句元素构造器。
     * 
     * @param paragraph 所在段落
     * @param source 文档对象
     */
    public SentenceElement(Paragraph2 paragraph, UofDocument source) {
        // container stays null until startElement builds one from the document's open state, and
        // the parsed sentences are inserted into this paragraph when the element ends.
        this.paragraph = paragraph;
        this.source = source;
    }

    /**
     * 复制父句。
     * 
     * @param container 旧句
     * @return 新句
     */
    private Sentence copyContainer(Sentence container) {
        //复制属性
        Sentence newContainer = new Sentence();
        // A null container, as on the first start tag, yields a sentence with default properties.
        if (container != null) {
            newContainer.createRange().copyPropertiesFrom(container.createRange());
            // The old sentence's regions are dropped so that the region list is rebuilt below from
            // the regions still open in the document.
            newContainer.createRange().setTextRange(null);
        }
        //复制修改历史和区域信息
        if (source != null) {
            // Every revision still open in the document is appended to the new sentence's style
            // list, so text after a split stays inside the revisions that enclose it.
            if (source.getUndoStack().size() > 0) {
                OperandList undo = newContainer.createRange().getStyle();
                if (undo == null) {
                    undo = new OperandList();
                }
                for (Operand stack : (List<Operand>) ((TextDocument) source).getUndoStack().getOperands()) {
                    undo.addOperand(stack);
                }
                newContainer.createRange().setStyle(undo);
            }
            RegionList stack = source.getHistoryStack();
            if (stack.getRegionCount() > 0) {
                RegionItem item;
                for (int i = 0; i < stack.getRegionCount(); i++) {
                    item = stack.getRegion(i);
                    // Type 2 regions are left out here; at region start and in endElement they are
                    // handled as bookmarks through lookupBookmark.
                    if (item.getType() != 2) {
                        newContainer.createRange().addTextRange(item);
                    }
                }
            }
        }
        return newContainer;
    }

    @Override
    public void writeIndent(Writer writer, int indent) {
        // Writes the start tag, properties, region and revision markers, content, and finally the
        // end tag; the marker passes change the document's stacks, so sentences must be written in
        // document order.
        writeText(writer, indent, SENTENCE_TAG);
        writeAttr(writer, "uof:locID", SENTENCE_LOC_ID);
        closeStartTag(writer, indent);
        // The text range of this property set lists the sentence's regions and its style lists the
        // sentence's revisions; both drive the marker passes below.
        CharProperties attr = container.createRange();
        //句属性
        if (!(source instanceof Workbook)) {
            CharacterProperties style = new CharacterProperties(attr, source);
            style.setParent(SentenceElement.this);
            style.write(writer, indent + 1);
        }
        //区域信息
        if (source != null) {
            if (attr.getTextRange() != null) {
                RegionItem item;
                RegionList stack = attr.getTextRange();
                // Closes each open region this sentence does not belong to; i-- makes the loop
                // read slot i again once removeHistory has taken the region off the stack.
                // Example: open [A, B], sentence [B]: A gets an end tag and is removed, then B,
                // now at slot 0, is kept.
                for (int i = 0; i < source.getHistoryStack().getRegionCount(); i++) {
                    item = source.getHistoryStack().getRegion(i);
                    if (!stack.containsRegion(item)) {
                        //生成区域结束节点
                        SectionEnd end = new SectionEnd(item, source);
                        end.setParent(SentenceElement.this);
                        end.write(writer, indent + 1);
                        //从当前区域信息中删除这个区域信息
                        source.removeHistory(item);
                        i--;
                    }
                }
                // Opens each region of the sentence that is not yet open and pushes it, so the
                // next sentence sees it as open.
                for (int i = 0; i < stack.getRegionCount(); i++) {
                    item = stack.getRegion(i);
                    if (!source.getHistoryStack().containsRegion(item)) {
                        //生成区域开始节点
                        SectionStart start = new SectionStart(item, source);
                        start.setParent(SentenceElement.this);
                        start.write(writer, indent + 1);
                        //加入到当前区域信息
                        source.pushHistory(item);
                    }
                }
            } else if (source.getHistoryStack().getRegionCount() > 0) {
                // A sentence with no region list closes every region still open.
                RegionList stack = source.getHistoryStack();
                RegionItem item;
                for (int i = 0; i < stack.getRegionCount(); i++) {
                    item = stack.getRegion(i);
                    new SectionEnd(item, source).write(writer, indent + 1);
                    source.removeHistory(item);
                    i--;
                }
            }
        }
        //修订信息
        if (attr.getStyle() != null) {
            Operand op;
            OperandList styleList = source.getUndoStack();
            OperandList style = attr.getStyle();
            for (int i = 0; i < styleList.size(); i++) {
                op = styleList.getOperand(i);
                if (!style.contains(op)) {
                    //生成修订结束节点
                    RevisionEnd end = new RevisionEnd(op, source);
                    end.setParent(SentenceElement.this);
                    end.write(writer, indent + 1);
                    //从当前修订信息中删除这个修订信息
                    source.removeUndo(op);
                    i--;
                }
            }
            for (int i = 0; i < style.size(); i++) {
                op = style.getOperand(i);
                // A type 0 revision is written whole here (start, its properties from the
                // operand's extension node, end) and is not added to the undo stack, so it spans
                // only this sentence.
                if (op.getType() == 0) {
                    //修订开始
                    RevisionStart start = new RevisionStart(op, source);
                    start.setParent(SentenceElement.this);
                    start.write(writer, indent + 1);
                    //修订属性
                    CharacterProperties style2 = new CharacterProperties(new CharProperties((app.office.dom.DomNode) op.getExtension()), source);
                    style2.setParent(SentenceElement.this);
                    style2.write(writer, indent + 1);
                    //修订结束
                    RevisionEnd end = new RevisionEnd(op, source);
                    end.setParent(SentenceElement.this);
                    end.write(writer, indent + 1);
                } else {
                    // Other types are opened once and stay on the undo stack until a later
                    // sentence lacks them.
                    if (!source.getUndoStack().contains(op)) {
                        //生成修订开始节点
                        RevisionStart start = new RevisionStart(op, source);
                        start.setParent(SentenceElement.this);
                        start.write(writer, indent + 1);
                        //加入到当前修订信息
                        source.addUndo(op);
                    }
                }
            }
        } else if (source.getUndoStack().size() > 0) {
            // With no revision list every open revision is closed; i-- works as in the region
            // loop.
            Operand op;
            OperandList ops = source.getUndoStack();
            for (int i = 0; i < ops.size(); i++) {
                op = ops.getOperand(i);
                //生成修订结束节点
                RevisionEnd end = new RevisionEnd(op, source);
                end.setParent(SentenceElement.this);
                end.write(writer, indent + 1);
                //从当前修订信息中删除这个修订信息
                source.removeUndo(op);
                i--;
            }
        }
        PageSection section;
        for (int i = 0; i < container.getChildCount(); i++) {
            section = (PageSection) container.getChild(i);
            // A text string whose text is null writes nothing.
            if (section instanceof TextString && ((TextString) section).getText() != null) {
                writeText(writer, indent + 1, TEXT_STRING_TAG);
                writeAttr(writer, "uof:locID", TEXT_LOC_ID);
                writeAttr(writer, "uof:attrList", "标识符");
                writeContent(writer, ((TextString) section).getText());
                writeEmpty(writer, indent + 1);
            } else if (section instanceof ShapeNode) {
                // A shape node is written as an empty 文本串 carrying its content id in 引用标识; an
                // empty or null id writes nothing.
                String refName = ((ShapeNode) section).getContent().getId();
                if (refName != null && !"".equals(refName)) {
                    writeText(writer, indent + 1, TEXT_STRING_TAG);
                    writeAttr(writer, "uof:locID", TEXT_LOC_ID);
                    writeAttr(writer, "uof:attrList", "标识符 引用标识");
                    writeAttr(writer, REF_ID_ATTR, refName);
                    writeEmpty(writer, indent + 1);
                }
            } else if (section instanceof TabStop) {
                writeText(writer, indent + 1, TAB_TAG);
                writeAttr(writer, "uof:locID", TAB_LOC_ID);
                writeEmpty(writer, indent + 1);
            } else if (section instanceof LineBreak) {
                writeText(writer, indent + 1, NEWLINE_TAG);
                writeAttr(writer, "uof:locID", NEWLINE_LOC_ID);
                writeEmpty(writer, indent + 1);
            } else if (section instanceof ColumnBreak) {
                writeText(writer, indent + 1, COLUMN_BREAK_TAG);
                writeAttr(writer, "uof:locID", COLUMN_BREAK_LOC_ID);
                writeEmpty(writer, indent + 1);
            } else if (section instanceof SpaceChars) {
                SpaceChars space = (SpaceChars) section;
                writeText(writer, indent + 1, SPACE_TAG);
                writeAttr(writer, "uof:locID", SPACE_LOC_ID);
                writeAttr(writer, "uof:attrList", "个数");//必选的属性
                // getLength goes into 个数, the count that parsing reads back into SpaceChars.
                writeAttr(writer, COUNT_ATTR, space.getLength());//属性对应的值
                writeEmpty(writer, indent + 1);
            } else if (section instanceof PageBreak) {
                writeText(writer, indent + 1, PAGE_BREAK_TAG);
                writeAttr(writer, "uof:locID", PAGE_BREAK_LOC_ID); // 属性值
                writeEmpty(writer, indent + 1);
            }
            // This chain is separate from the one above, so every node is tested against both;
            // anchors, footnote marks and endnote marks are written as nested elements inside the
            // run.
            if (section instanceof Anchor) {
                FrameElement anchor = ((Anchor) section).getAnchor();
                new DrawingObject(anchor, source).write(writer, indent + 1);
            } else if (section instanceof FootnoteMark) {
                FootnoteNode note = ((FootnoteMark) section).getNote();
                new Footnote(note, source).write(writer, indent + 1);
            } else if (section instanceof EndnoteMark) {
                EndnoteNode note = ((EndnoteMark) section).getNote();
                new Endnote(note, source).write(writer, indent + 1);
            }
            if (section instanceof CarriageReturn) {
            }
        }
        // Closes the 字:句 element after all children.
        writeEmpty(writer, indent);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) {
        // Recording is switched off at every start tag, so only text directly inside 文本串 is
        // collected.
        super.setRecording(false);

        if (getElementName().equalsIgnoreCase(qName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'" + source.getHistoryStack().getRegionCount());
            }

            // containers keeps every sentence this 字:句 is split into, in document order.
            if (containers == null) {
                containers = new ArrayList();
            }
            // When built from a paragraph, the first sentence comes from copyContainer(null), so
            // it carries the revisions and non-bookmark regions already open. A sentence passed to
            // the constructor is used but not added to containers.
            if (container == null) {
                container = copyContainer(null);
                containers.add(container);
            }
        } else if ((SENTENCE_TAG + "属性").equalsIgnoreCase(qName)) {
            // 句属性 go to the current sentence, or to the open type 2 revision's extension node; the
            // child handler is registered in the context and is sent this start event itself.
            CharProperties property = container.createRange();
            if (this.revision != null) {
                property = new CharProperties((app.office.dom.DomNode) revision.getExtension());
            }
            CharacterProperties style = new CharacterProperties(property, source);
            style.setParent(SentenceElement.this);
            style.setElementName(qName);
            this.getContext().addChild(style);
            style.startElement(uri, localName, qName, attr);
        } else if (TEXT_STRING_TAG.equalsIgnoreCase(qName)) {
            // refId is null when the attribute is absent; endElement then uses the recorded text
            // instead of the referenced text.
            refId = attr.getValue(REF_ID_ATTR);
            super.setRecording(true);
        } else if ("字:锚点".equalsIgnoreCase(qName)) {
            // The drawing handler starts without an object; finishElement adds its result to the
            // current sentence as an Anchor when it ends.
            DrawingObject draw = new DrawingObject(null, source);
            draw.setParent(this);
            draw.setElementName(qName);
            this.getContext().addChild(draw);
            draw.startElement(uri, localName, qName, attr);
        } else if (FOOTNOTE_TAG.equalsIgnoreCase(qName) || ENDNOTE_TAG.equalsIgnoreCase(qName)) {
            // a note's mark goes in the run, and its paragraphs into the note, as the writer writes them (~342)
            XmlNodeHandler note;
            // The mark is added to the current sentence before the note's content is parsed into
            // the note node.
            if (FOOTNOTE_TAG.equalsIgnoreCase(qName)) {
                FootnoteMark mark = new FootnoteMark();
                mark.setNote(new FootnoteNode());
                container.addNode(mark);
                note = new Footnote(mark.getNote(), source);
            } else {
                EndnoteMark mark = new EndnoteMark();
                mark.setNote(new EndnoteNode());
                container.addNode(mark);
                note = new Endnote(mark.getNote(), source);
            }
            note.setParent(this);
            note.setElementName(qName);
            this.getContext().addChild(note);
            note.startElement(uri, localName, qName, attr);
        } else if (TAB_TAG.equalsIgnoreCase(qName)) {
            // Tab, line, column and page break tags carry no content and add a single node each.
            TabStop tab = new TabStop();
            container.addNode(tab);
        } else if (NEWLINE_TAG.equalsIgnoreCase(qName)) {
            LineBreak lineBreak = new LineBreak();
            container.addNode(lineBreak);
        } else if (COLUMN_BREAK_TAG.equalsIgnoreCase(qName)) {
            ColumnBreak columnBreak = new ColumnBreak();
            container.addNode(columnBreak);
        } else if (PAGE_BREAK_TAG.equalsIgnoreCase(qName)) {
            PageBreak pageBreak = new PageBreak();
            container.addNode(pageBreak);
        } else if (SPACE_TAG.equalsIgnoreCase(qName)) {
            // 个数 is parsed as a decimal integer, so "3" gives SpaceChars(3); without it one space
            // is assumed, and a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            String value = attr.getValue(COUNT_ATTR);
            if (value != null) {
                SpaceChars spaceChars = new SpaceChars(Integer.valueOf(value).intValue());
                container.addNode(spaceChars);
            } else {
                SpaceChars spaceChars = new SpaceChars(1);
                container.addNode(spaceChars);
            }

        } else if ("字:修订开始".equalsIgnoreCase(qName)) {
            RevisionStart start = new RevisionStart(null, source);
            start.setParent(this);
            start.setElementName(qName);
            this.getContext().addChild(start);
            start.startElement(uri, localName, qName, attr);
            Operand op = start.getModifyInfo();
            // Only a type 2 revision is stored. addToStyle runs for every 修订开始 and receives the
            // revision just parsed, whatever its type; a start without an info reference gives none.
            if (op != null) {
                if (2 == op.getType()) {
                    this.revision = op;
                }

                container.createRange().addToStyle(op);
            }

        } else if ("字:修订结束".equalsIgnoreCase(qName)) {
            RevisionEnd end = new RevisionEnd(null, source);
            end.setParent(SentenceElement.this);
            end.setElementName(qName);
            this.getContext().addChild(end);
            end.startElement(uri, localName, qName, attr);
            // revision is cleared at any revision end, whichever revision that end closes.
            this.revision = null;
        } else if ("字:区域开始".equalsIgnoreCase(qName)) {
            //创建区域开始节点
            SectionStart start = new SectionStart(null, source);
            start.setParent(this);
            start.setElementName(qName);
            this.getContext().addChild(start);
            start.startElement(uri, localName, qName, attr);
            //复制句属性
            Sentence newContainer = copyContainer(container);
            // From here on parsed content goes into a fresh sentence, so each region start splits
            // the run; the loop below adds every region open in the document to it.
            container = newContainer;
            //添加区域信息
            RegionItem item;
            // Every open region, including bookmarks of type 2, is recorded on the new sentence. A
            // bookmark's owner moves to the sentence that follows its own first start tag (the writer starts it
            // again in each further paragraph it covers).
            for (int i = 0; i < source.getHistoryStack().getRegionCount(); i++) {
                item = source.getHistoryStack().getRegion(i);
                newContainer.createRange().addTextRange(item);
                if (item.getType() == 2 && item == start.getSection()) {
                    BookmarkField bookmark = (BookmarkField) source.lookupBookmark(item.getKey());//更新书签的位置
                    if (bookmark != null && bookmark.getOwner() == null) {
                        bookmark.setOwner(newContainer);
                    }
                }
            }
            container = newContainer;
            containers.add(container);
        } else if ("字:区域结束".equalsIgnoreCase(qName)) {
            //创建区域结束节点
            SectionEnd end = new SectionEnd(null, source);
            end.setParent(this);
            end.setElementName(qName);
            this.getContext().addChild(end);
            end.startElement(uri, localName, qName, attr);
            //复制句属性
            container = copyContainer(container);
            // The sentence after a region end is built from the open regions as they stand after
            // SectionEnd has handled the tag.
            containers.add(container);
        }
    }

    /**
     * 取得引用标识对应的文本，目前总是返回固定文本。
     * @param name 引用标识
     * @return 对应的文本
     */
    private String resolvePrefix(String name) {
        return "从edf中找来的";
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        super.endElement(uri, localName, qName);
        if (TEXT_STRING_TAG.equalsIgnoreCase(qName)) {
            TextString text = new TextString();
            // With a reference id, the fixed text from resolvePrefix stands in for the element's
            // content; it joins the previous text node unless that node is a SpaceChars, and
            // otherwise becomes a new node.
            if (refId != null) {
                String templets = resolvePrefix(refId);
                UofNode lastNode = container.getLastChild();
                if (lastNode instanceof TextString && !(lastNode instanceof SpaceChars)) {
                    ((TextString) lastNode).appendText(templets, null);
                } else {
                    text.setText(templets);
                    container.addNode(text);
                }
            } else {
                // Without a reference, the recorded text always becomes a separate TextString.
                text.setText(this.getText());
                container.addNode(text);
            }
        }
        //将解析出的句加入段落
        if (getElementName().equals(qName)) {
            // A handler built around a given sentence inserts nothing.
            if (paragraph == null) {
                return;
            }
            // index points at the paragraph's last child and is fixed before the loop; walking
            // containers backwards and inserting each at index leaves them in document order
            // before that child. Example: children [mark], containers [s1, s2]: s2 goes to 0, then
            // s1 to 0, giving [s1, s2, mark].
            int index = paragraph.getChildCount() - 1;
            Sentence ctn;
            boolean isRegion = false;
            for (int i = containers.size() - 1; i > -1; i--) {
                ctn = (Sentence) containers.get(i);
                // an empty run that is the whole result of the open field is kept too: without it the field is lost
                if (ctn.getChildCount() > 0 || source.getCurrentFrame() != null && source.getCurrentFrame().getEndMark() == null
                        && ctn.createRange().getTextRange() == null) {
                    // A kept empty sentence gets an empty text node so that it does not enter the
                    // paragraph empty.
                    if (ctn.getChildCount() == 0)
                        ctn.addNode(new TextString());
                    //添加区域信息
                    if (i == containers.size() - 1) {
                        // Only the last sentence gets the regions and revisions still open at the
                        // end of the element, since they continue past it.
                        RegionItem item;
                        for (int j = 0; j < source.getHistoryStack().getRegionCount(); j++) {
                            item = source.getHistoryStack().getRegion(j);
                            ctn.createRange().addTextRange(item);
                        }
                        for (int j = 0; j < source.getUndoStack().size(); j++) {
                            ctn.createRange().addToStyle(source.getUndoStack().getOperand(j));
                        }
                    }

                    // While a field frame is open, every kept sentence records it as extra data.
                    if (source.getCurrentFrame() != null) {
                        Field2 frame = source.getCurrentFrame();
                        ctn.createRange().setExtraData(source.getCurrentFrame());
                        // For a type 22 frame that has an end mark, the text goes into the end
                        // mark instead of the paragraph. isRegion is not reset inside the loop, so
                        // the earlier sentences of this element are not inserted either.
                        if (frame.getType() == 22 && frame.getEndMark() != null) {
                            frame.getEndMark().appendText(ctn.getText());
                            isRegion = true;
                        } else if (frame.getEndMark() == null) {
                            // The first sentence seen while the frame has no end mark becomes both
                            // its start and end mark, and later, earlier sentences of this 字:句 move
                            // only the start mark; the last sentence of a later 字:句 moves the end.
                            frame.setEndMark(ctn);
                            frame.setStartMark(ctn);
                        } else if (containers.contains(frame.getStartMark())) {
                            // A frame whose start mark lies in this element moves its start to
                            // this earlier sentence; one whose end mark lies outside it moves its
                            // end to this sentence.
                            frame.setStartMark(ctn);
                        } else if (!containers.contains(frame.getEndMark())) {
                            frame.setEndMark(ctn);
                        }
                    }

                    if (!isRegion) {
                        // the run keeps its own regions and character style, not those the paragraph's mark hands on to a run inserted before it
                        RegionList regions = ctn.createRange().getTextRange();
                        // Regions and parent style are saved before insertNodeAt and put back
                        // after it, because inserting gives the sentence those of the paragraph's
                        // mark.
                        app.office.dom.ElementNode style = ctn.createRange().getParent();
                        paragraph.insertNodeAt(index, ctn);
                        ctn.createRange().setTextRange(regions);
                        ctn.createRange().setParent(style);
                    }
                } else {
                    // An empty sentence's regions are moved onto the paragraph child at index,
                    // which must exist and be a Sentence. Bookmarks it owns are re-owned by that sentence; a
                    // bookmark opened before it stays on the runs that hold its text.
                    if (ctn.createRange().getTextRange() != null) {
                        // realCtn is the child now at index: the sentence inserted just before in
                        // this loop, which follows ctn in the text, or the original child at index
                        // if none was inserted yet. Example: containers [s1 empty with regions,
                        // s2]: s2 goes to index, then s1's regions go onto s2.
                        Sentence realCtn = (Sentence) paragraph.getChild(index);
                        RegionList stack = ctn.createRange().getTextRange();
                        RegionItem item;
                        for (int j = 0; j < stack.getRegionCount(); j++) {
                            item = stack.getRegion(j);
                            if (item.getType() == 2) {
                                BookmarkField bookmark = (BookmarkField) source.lookupBookmark(item.getKey());//更新书签的位置
                                if (bookmark != null && bookmark.getOwner() == ctn) {
                                    bookmark.setOwner(realCtn);
                                } else if (bookmark != null) {
                                    continue;
                                }
                            } else if (!source.getHistoryStack().containsRegion(item)) {
                                // a link or other region that ended in this run (its end opens the run of the text after it) stays off that text
                                continue;
                            }
                            realCtn.createRange().addTextRange(item);
                        }
                    } else if (ctn.createRange().containsKey(-4)) {
                        // An empty sentence without regions passes its value under key -4 to the
                        // paragraph's last child.
                        paragraph.getLastChild().getAttributes().set(-4, ctn.getAttributes().get(-4));
                    } else {
                        paragraph.getLastChild().getAttributes().remove(-4);
                        // the mark takes the character and font properties written for it, as in UOF 2 (an empty paragraph's size too)
                        ((Sentence) paragraph.getLastChild()).createRange().copyFiltered(ctn.getAttributes());
                        ((Sentence) paragraph.getLastChild()).createRange().newRunProperty().copyFiltered(ctn.getAttributes());
                    }
                }
            }
        }
    }

    @Override
    public void finishElement(XmlNodeHandler handler) {
        // A finished drawing handler is wrapped in an Anchor and appended to the current sentence,
        // which after region tags is the latest split, before the base class finishes the handler.
        if (handler instanceof DrawingObject) {
            DrawingObject draw = (DrawingObject) handler;
            Anchor anchor = new Anchor(draw.getDrawingObject());
            container.addNode(anchor);
        }
        super.finishElement(handler);
    }

    /**
     * 得到容器
     * @return 当前句
     */
    public Sentence getContainer() {
        // After region starts or ends this is the latest sentence, not the first.
        return container;
    }
}

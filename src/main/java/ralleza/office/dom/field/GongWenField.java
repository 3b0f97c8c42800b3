/*
 * A field tied to a named node of the text document. update looks that node up by identifier and
 * copies the fonts, shapes, images and OLE objects of its attached document into the text document
 * once. It then replaces the text between the field's start and end marks with the node's
 * children, giving them the style found at the field's start. The field code has the form
 * GongWen\*identifier\*displayText\*typeName; getResultElement builds it once and caches it, and
 * setResultElement reads identifier, display text and type name back from it, also accepting an
 * @identifier~text#type form.
 */
package ralleza.office.dom.field;

import app.office.FontConfig;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.UofNode;
import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;
import office.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public class GongWenField extends Field2 {
    /**
     * Allowed values for typeName; setTypeName falls back to the first entry for anything else,
     * while setResultElement assigns typeName without this check.
     */
    private static List typeNames = new ArrayList<>(8);
    static {
        typeNames.add("文本");
        typeNames.add("长文本");
        typeNames.add("整数");
        typeNames.add("浮点数");
        typeNames.add("日期");
        typeNames.add("时间");
        typeNames.add("日期+时间");
        typeNames.add("字处理文档");
    }

    private String identifier = "";
    private String typeName = "文本";
    private String displayText = "";
    private long startOffset = -1;
    private long endOffset = -1;
    private DomNode documentStyle;

    public GongWenField() {
        super(26);
    }

    @Override
    public void update(TextDocument doc, UndoGroup undoGroup) {
        // Only a null identifier stops here; an empty one still goes on to the lookup.
        if (identifier == null) {
            return;
        }
        // The edit spans from the start mark's start to one past the end mark's end offset, the
        // same range that is removed further down.
        if (undoGroup == null) {
            new RangeTextEdit(getStartMark().getStartOffset(), getEndMark().getEndOffset() + 1, doc);
        }
        // Only an ArrayNode with at least one child is used; any other node, or none, leaves the
        // field's range as it is.
        NamedNode node = doc.getNamedNode(this.identifier);
        if (!(node instanceof ArrayNode)) {
            return;
        }
        ArrayNode com = (ArrayNode) node;
        PageSection[] children = com.getChildren();
        if (children == null || children.length < 1) {
            return;
        }

        // 更新
        AbstractUofDocument aud = com.getExtra();
        // The attached document is cleared after its resources are copied, so a later update of
        // the same field finds null here and adds nothing again.
        if (aud != null) {
            List fontList = aud.getFontList();
            for (int i = 0; i < fontList.size(); i++) {
                doc.addFont((FontConfig) fontList.get(i));
            }
            List graphics = aud.getGraphics();
            if (graphics != null) {
                for (int i = 0; i < graphics.size(); i++) {
                    doc.addShape((ShapeBase) graphics.get(i));
                }
            }
            List images = aud.getImages();
            if (images != null) {
                for (int i = 0; i < images.size(); i++) {
                    doc.addImage((EmbeddedImage) images.get(i));
                }
            }

            List oles = aud.getOleObjects();
            if (oles != null) {
                for (int i = 0; i < oles.size(); i++) {
                    doc.addOleObject((OleObject) oles.get(i));
                }
            }
            com.setExtra((AbstractUofDocument) null);
        }

        // The style is read from the sentence at the field's start before that range is removed,
        // so the inserted content takes on the look of the text it replaces.
        long offset = getStartMark().getStartOffset();
        OperandList style = doc.getSentenceAt(offset).createRange().getStyle();

        doc.getParagraphAt(offset);
        // Removes the old content up to one past the end mark's end offset; insertion then starts
        // at the same start offset.
        doc.removeRange(getStartMark().getStartOffset(), getEndMark().getEndOffset() + 1);
        // Each child goes in at offset, which then moves forward by the child's length taken
        // before insertion, so children keep their order, e.g. lengths 5 and 3 from offset 100 go
        // in at 100 and 105, leaving offset at 108.
        for (int i = 0; i < children.length; i++) {
            PageSection data = children[i];
            if (data instanceof Sentence) {
                Sentence sr = (Sentence) data;
                long len = sr.getLength();
                doc.insertNode(offset, sr);
                applyStyle(sr, style, isVisible());
                // A visible field drops its marks; otherwise the first child becomes the start
                // mark and the last the end mark, and a single child is both.
                if (isVisible()) {
                    this.setEndMark((Sentence) null);
                    this.setStartMark((Sentence) null);
                } else {
                    if (i == 0) {
                        this.setStartMark(sr);
                    }
                    if (i == children.length - 1) {
                        this.setEndMark(sr);
                    }
                }
                offset += len;
            } else if (data instanceof Section) {
                Section s = (Section) data;
                // A Section in the first position is unpacked and its children inserted one by
                // one, each cast to ContainerNode; a Section later in the list goes in whole and
                // only moves the end mark.
                if (i == 0) {
                    for (int j = 0; j < s.getChildCount(); j++) {
                        ContainerNode n = (ContainerNode) s.getChild(j);
                        long len = n.getLength();
                        doc.insertNode(offset, n);
                        applyStyle(n, style, isVisible());
                        if (isVisible()) {
                            this.setEndMark((Sentence) null);
                            this.setStartMark((Sentence) null);
                        } else {
                            if (j == 0) {
                                this.setStartMark(doc.getSentenceAt(offset));
                            }
                            if (j == s.getChildCount() - 1) {
                                // The end mark is the sentence at the offset just past this child.
                                this.setEndMark(doc.getSentenceAt(offset + len));
                            }
                        }
                        offset += len;
                    }
                } else {
                    long len = s.getLength();
                    doc.insertNode(offset, s);
                    applyStyle(s, style, isVisible());
                    if (isVisible()) {
                        this.setEndMark((Sentence) null);
                        this.setStartMark((Sentence) null);
                    } else {
                        this.setEndMark(doc.getSentenceAt(offset + len));
                    }
                    offset += len;
                }
            } else if (data instanceof Table) {
                Table table = (Table) data;
                long len = table.getLength();
                doc.insertNode(offset, (PageSection) table);
                applyStyle(table, style, isVisible());
                if (isVisible()) {
                    this.setStartMark((Sentence) null);
                    this.setEndMark((Sentence) null);
                } else {
                    if (i == 0) {
                        this.setStartMark(doc.getSentenceAt(offset));
                    }
                    if (i == children.length - 1) {
                        this.setEndMark(doc.getSentenceAt(offset + len));
                    }
                }
                offset += len;
            } else if (data instanceof Paragraph2) {
                Paragraph2 paragraph = (Paragraph2) data;
                long len = paragraph.getLength();
                doc.insertNode(offset, paragraph);
                applyStyle(paragraph, style, isVisible());
                if (isVisible()) {
                    this.setStartMark((Sentence) null);
                    this.setEndMark((Sentence) null);
                } else {
                    if (i == 0) {
                        this.setStartMark(doc.getSentenceAt(offset));
                    }
                    if (i == children.length - 1) {
                        this.setEndMark(doc.getSentenceAt(offset + len));
                    }
                }
                offset += len;
            }
        }
        // Flags the field as marked; setResultElement clears this flag when it parses a code.
        this.setMarked(true);
    }

    /**
     * Pushes one style down a subtree, skipping a locked node and everything under it. A Sentence
     * takes the style in its range and state and ends the walk there; when visible, its Field2
     * extra data is set to null. A Paragraph2 sets the style on its properties, first marked run
     * attributes and font properties and always nulls that run's Field2 extra data. Every
     * ContainerNode child of a paragraph or other container is then visited.
     */
    private void applyStyle(ContainerNode node, OperandList style, boolean visible) {
        if (node.isLocked()) {
            return;
        }
        if (node instanceof Sentence) {
            Sentence sr = (Sentence) node;
            sr.createRange().setStyle(style);
            sr.createState().setStyle(style);
            if (visible) {
                sr.createRange().setExtraData((Field2) null);
            }
            return;
        }
        if (node instanceof Paragraph2) {
            Paragraph2 p = (Paragraph2) node;
            // 段落样式
            p.getProperties().setStyle(style);
            p.getFirstMarkedRunAttrs().setStyle(style);
            p.getFontProps().setStyle(style);
            p.getFirstMarkedRunAttrs().setExtraData((Field2) null);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            UofNode n = node.getChild(i);
            if (n instanceof ContainerNode) {
                this.applyStyle((ContainerNode) n, style, visible);
            }
        }
    }

    private Paragraph2 cache = null;

    @Override
    public Paragraph2 getResultElement() {
        // Built only on the first call; later changes to identifier, display text or type name do
        // not alter the cached code.
        if (cache == null) {
            cache = new Paragraph2();
            Sentence run = new Sentence();
            cache.insertNodeAt(0, run);
            TextString node = new TextString();
            run.addNode(node);

            // With identifier A1, display text Title and type 文本 this gives
            // GongWen\*A1\*Title\*文本.
            String fieldText = "GongWen" + "\\*"
                    + identifier + "\\*" + this.displayText
                    + "\\*" + typeName;
            node.setText(fieldText);

            // Debug output only; a null or empty identifier is reported on standard error together
            // with the field's marks.
            if (DebugFlags.DEBUG) {
                if (this.identifier == null || "".equals(identifier)) {
                    System.err.print(" 标识符：不能为空! =>当前的域信息＝〉"
                            + "句所在的开始和结束句子：[" + this.getStartMark());
                    if (this.getStartMark() != this.getEndMark()) {
                        System.err.print(" ~ " + this.getEndMark());
                    }
                    System.err.print("]");

                } else {
                    System.out.print("==取得域代码＝〉公文域：" + fieldText + "" + "==结构："
                            + "域的类型名[" + "GongWen" + "]" + ",标识符：["
                            + identifier + "]," + "显示的内容："
                            + "[" + displayText + "]," + "类型:[" + typeName + "]"
                            + "\n");
                }
            }
            super.setResultElement(cache);
        }
        return cache;
    }

    @Override
    public void setResultElement(Paragraph2 paragraph) {
        // Takes the first Sentence child whose text contains GongWen and stops after it; if none
        // does, the fields stay as they were. This override does not keep the paragraph itself.
        for (int i = 0; i < paragraph.getChildCount(); i++) {
            PageSection child = (PageSection) paragraph.getChild(i);
            if (child instanceof Sentence) {
                String instr = ((Sentence) child).getText();
                if (instr != null && instr.indexOf("GongWen") >= 0) {
                	//兼容处理 需判断是否“\\*”分隔符
                	if (instr.contains("\\*")) {
                        int startIndex = instr.indexOf("\\*");
                        int endIndex = instr.indexOf("\\*", startIndex + 1);
    					identifier = instr.substring(startIndex + 2, endIndex);
                        startIndex = instr.indexOf("\\*", startIndex + identifier.length());
                        endIndex = instr.indexOf("\\*", startIndex + 1);
                    	displayText = instr.substring(startIndex + 2, endIndex);

                        typeName = instr.substring(instr.lastIndexOf("\\*") + 2, instr.length());
    				}else {
	                    // Form without separators: identifier between @ and ~, display text
	                    // between ~ and #, type name after #, e.g. @A1~Title#文本.
	                    identifier = instr.substring(instr.indexOf("@") + 1, instr.indexOf("~"));

	                    this.displayText = instr.substring(instr.indexOf("~") + 1, instr.indexOf("#"));

	                    typeName = instr.substring(instr.indexOf("#") + 1,
	                            instr.length());

    				}
                    setMarked(false);
                    return;
                }
            }
        }
    }

    /**
     * 是否为域分隔符
     */
    @Override
    public boolean isSeparator() {
        // This field reports no separator part and, below, no prefix.
        return false;
    }

    @Override
    public String getPrefix() {
        return null;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    @Override
    public String toString() {
        return this.getTypeName() + ":" + this.getIdentifier() + "("
                + this.hashCode() + ")";
    }

    /**
     * @param typeName
     *            域中涉及数据类型中文名称
     */
    public void setTypeName(String typeName) {
        // Any name outside typeNames becomes 文本, so after this call typeName holds one of the
        // eight listed values.
        if (GongWenField.typeNames.contains(typeName)) {
            this.typeName = typeName;
        } else {
            this.typeName = "文本";
        }
    }

    /**
     * Plain getter for typeName; toString calls getTypeName, not this method.
     */
    public String getTypeName8() {
        return typeName;
    }
}

/*
 * Reads and writes one page-setting rule element, with a paper child and a margin child, into or
 * from a PageSetupHolder. While parsing, startElement handles the rule element and the margin
 * element itself, but passes the paper element to a new PaperHandler registered with the parsing
 * context. The rule element must come first, because it supplies the holder when none was given,
 * and both child branches use that holder. Writing goes the other way: each attribute and child
 * element is written only when the holder's PageSetup contains its key, or when the inherited
 * enabled flag forces the child elements.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.PageSetupHolder;
import ralleza.office.io.AbstractPart;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 *
 * <p>规则:页面设置处理类</p>
 *
 *
 * @see PageSetupHolder
 * @see PageSetup
 */
public class PageRuleHandler extends AbstractPart {

    /**
     * Receives the holder that startElement creates when the constructor was given none.
     */
    private Document2 document;

    /**
     * PageRuleSetHandler passes null here when parsing and an existing holder when writing.
     */
    private PageSetupHolder page;
    /**
     * Setup last taken from the holder; each branch that uses it fetches it again first, so no
     * branch depends on an earlier one.
     */
    private PageSetup paper;

    /**
     * Tag and attribute names as they appear in the file; startElement and writeIndent use the
     * same constants, so changing one changes both reading and writing.
     */
    public final static String pageSettingTag = "规则:页面设置_FD0B";
    public final static String topCropAttr = "顶部裁减_FD0C";
    public final static String bottomCropAttr = "底部裁剪_FD0D";
    public final static String leftCropAttr = "左侧裁剪_FD0E";
    public final static String rightCropAttr = "右侧裁剪_FD0F";
    public final static String rotationAttr = "旋转角度_FDA0";
    public final static String identifierAttr = "标识符_FDA4";
    public final static String nameAttr = "名称_FDA5";
    public final static String leftMarginAttr = "左_C608";
    public final static String topMarginAttr = "上_C609";
    public final static String rightMarginAttr = "右_C60A";
    public final static String bottomMarginAttr = "下_C60B";

    public final static String paperTag = "规则:纸张_FDA1";
    public final static String marginTag = "规则:边距_FDA3";

    /**
     * A null page is allowed when parsing; startElement then creates it from the identifier
     * attribute.
     */
    public PageRuleHandler(Document2 document, PageSetupHolder page) {
        this.document = document;
        this.page = page;
    }


    /**
     *
     * <p>Description: 开始解析</p>
     */
    @Override
    public void startElement(String uri, String localName, String tagName,
                             Attributes attr) {
        super.setRecording(false);
        // The parent sets this handler's element name to the rule tag, so this branch receives the
        // rule element's own attributes.
        if (this.getElementName().equals(tagName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析" +
                                   tagName);
            }
            //标识符
            String identifier = attr.getValue(identifierAttr);
            // The new holder uses the identifier as both its id and its name. It is added to the
            // document at once, so it is registered even if no child element follows.
            if (page == null) {
                //新建PageSetupHolder.
                page = new PageSetupHolder(identifier, null);
                page.setName(identifier);
                document.addPageSetup(page);
            }

            //显示名称 (its title, which the writer gives as the name; the identifier stays the
            // name its pages find it by)
            String displayName = attr.getValue(nameAttr);
            // When the name attribute is absent, the alias keeps its value.
            if (displayName != null) {
                page.setAlias(displayName);
            }

            //创建PageSetup
            paper = page.newPageSetup();
            //顶部裁减
            String topCrop = attr.getValue(topCropAttr);
            // Each attribute is optional, and a missing one leaves the setup's value unchanged. A
            // present value that is not a number makes Float.valueOf throw NumberFormatException;
            // for example, 顶部裁减_FD0C="12.5" stores 12.5f.
            if (topCrop != null) {
                paper.setCropTopMargin(Float.valueOf(topCrop).floatValue());
            }
            //底部裁剪
            String bottomCrop = attr.getValue(bottomCropAttr);
            if (bottomCrop != null) {
                paper.setCropBottomMargin(Float.valueOf(bottomCrop).
                                          floatValue());
            }
            //左侧裁剪
            String leftCrop = attr.getValue(leftCropAttr);
            if (leftCrop != null) {
                paper.setCropLeftMargin(Float.valueOf(leftCrop).floatValue());
            }
            //右侧裁剪
            String rightCrop = attr.getValue(rightCropAttr);
            if (rightCrop != null) {
                paper.setCropRightMargin(Float.valueOf(rightCrop).floatValue());
            }

            //影像旋转角度
            String rotation = attr.getValue(rotationAttr);
            if (rotation != null) {
                paper.setPageRotation(Float.valueOf(rotation).floatValue());
            }

        } else if (paperTag.equals(tagName)) {
            // The rule element must have been seen first, or page is null here and this throws
            // NullPointerException. The child gets this tag as its element name and is called
            // directly with the same attributes, because this start event has already been
            // delivered to the parent.
            PaperHandler ph = new PaperHandler(page.newPageSetup());
            ph.setParent(this);
            ph.setElementName(tagName);
            getContext().appendChild(ph);
            ph.startElement(uri, localName, tagName, attr);
        } else if (marginTag.equals(tagName)) {
            //创建PageSetup
            paper = page.newPageSetup();
            //顶部边距
            String topMargin = attr.getValue(topMarginAttr);
            // Margins go into a setup fetched again from the holder; as with the crops, absent
            // attributes are skipped.
            if (topMargin != null) {
                paper.setMarginTop(Float.valueOf(topMargin).
                                   floatValue());
            }
            //底部边距
            String bottomMargin = attr.getValue(bottomMarginAttr);
            if (bottomMargin != null) {
                paper.setMarginBottom(
                        Float.valueOf(bottomMargin).floatValue());
            }
            //左侧边距
            String leftMargin = attr.getValue(leftMarginAttr);
            if (leftMargin != null) {
                paper.setMarginLeft(
                        Float.valueOf(leftMargin).floatValue());
            }
            //右侧边距
            String rightMargin = attr.getValue(rightMarginAttr);
            if (rightMargin != null) {
                paper.setMarginRight(
                        Float.valueOf(rightMargin).floatValue());
            }
        }
    }

    /**
     * <p>Description: 写页面设置</p>
     */
    @Override
    public void writeIndent(Writer out, int indent) {
        // The start tag stays open until closeStartTag, so every attribute of the rule element
        // must be written before that call.
        writeText(out, indent, PageRuleHandler.pageSettingTag);
        writeStringAttr(out, PageRuleHandler.identifierAttr,
                        page.getName());
        // A null or empty title writes no name attribute.
        if (page.getTitle() != null && !("").equals(page.getTitle())) {
            writeStringAttr(out, PageRuleHandler.nameAttr, page.getTitle());
        }
        // The keys checked below decide which attributes appear. A setup holding none of them
        // yields a rule element with only the identifier and perhaps the name.
        paper = page.newPageSetup();

        //旋转率
        if (paper.containsKey(Integer.valueOf(1074003969))) {
            //存在旋转率属性
            writeStringAttr(out, PageRuleHandler.rotationAttr,
                            StringTool.getStrValue(paper.getPageRotation()));
        }
        if (paper.containsKey(Integer.valueOf(1074003974))) {
        //顶部裁剪
        writeStringAttr(out, PageRuleHandler.topCropAttr,
                        StringTool.getStrValue(paper.getCropTopMargin()));
        }
        if (paper.containsKey(Integer.valueOf(1074003975))) {
        //底部裁剪
        writeStringAttr(out, PageRuleHandler.bottomCropAttr,
                        StringTool.getStrValue(paper.getCropBottomMargin()));
        }
        if (paper.containsKey(Integer.valueOf(1074003972))) {
        //左侧裁剪
        writeStringAttr(out, PageRuleHandler.leftCropAttr,
                        StringTool.getStrValue(paper.getCropLeftMargin()));
        }
        if (paper.containsKey(Integer.valueOf(1074003973))) {
        //右侧裁剪
        writeStringAttr(out, PageRuleHandler.rightCropAttr,
                        StringTool.getStrValue(paper.getCropRightMargin()));
        }
        // Closes the start tag after the last rule attribute; the child elements below go inside
        // it at indent + 1.
        closeStartTag(out, indent);
        // The paper element appears when the setup has any one of these four keys or enabled is
        // set. setLandscape(true) makes the child write the 规则:纸张 tag rather than 版:纸张.
        if (paper.containsKey(Integer.valueOf(1074003980)) ||
                paper.containsKey(Integer.valueOf(1074003970)) ||
                paper.containsKey(Integer.valueOf(1074003971)) ||
                paper.containsKey(Integer.valueOf(1074003986)) ||
                enabled) {
            //纸张
            PaperHandler ph = new PaperHandler(page.newPageSetup());
            ph.setLandscape(true);
            ph.setParent(this);
            ph.writeIndent(out, indent + 1);
        }
        // The margin element follows the same rule with its own four keys. Attributes are written
        // only for the keys present, so enabled alone writes a margin element with no attributes.
        if (paper.containsKey(Integer.valueOf(1074003978)) ||
                paper.containsKey(Integer.valueOf(1074003976)) ||
                paper.containsKey(Integer.valueOf(1074003979)) ||
                paper.containsKey(Integer.valueOf(1074003977)) ||
                enabled) {
            writeText(out, indent + 1, marginTag);
            //边距
            if (paper.containsKey(Integer.valueOf(1074003978))) {
            //顶部边距
            writeStringAttr(out, PageRuleHandler.topMarginAttr,
                            StringTool.getStrValue(paper.getMarginTop()));
            }
            if (paper.containsKey(Integer.valueOf(1074003979))) {
            //底部边距
            writeStringAttr(out, PageRuleHandler.bottomMarginAttr,
                            StringTool.getStrValue(paper.getMarginBottom()));
            }
            if (paper.containsKey(Integer.valueOf(1074003976))) {
            //左侧边距
            writeStringAttr(out, PageRuleHandler.leftMarginAttr,
                            StringTool.getStrValue(paper.getMarginLeft()));
            }
            if (paper.containsKey(Integer.valueOf(1074003977))) {
            //右侧边距
            writeStringAttr(out, PageRuleHandler.rightMarginAttr,
                            StringTool.getStrValue(paper.getMarginRight()));
            }
            // The margin element is closed with an end tag even when it has no content.
            writeEndTag(out, indent + 1);
        }
        // The rule element always gets an end tag, because closeStartTag was called above whatever
        // the setup holds.
        writeEndTag(out, indent);
    }

}

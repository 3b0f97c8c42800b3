/*
 * Reads and writes the page-setting element of a single page, keeping crops, rotation, paper and
 * margins in that page's style PageSetup. There is no holder to create: the constructor takes the
 * style once, and every parse branch and the writer use that same setup. Paper is parsed and
 * written by a PaperHandler given this setup, while margins are handled here directly. writeIndent
 * decides whether the element has children and writes it either as a start tag with an end tag or
 * as a single empty tag.
 */
package ralleza.office.io.edf.layout;

import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.io.AbstractPart;
import ralleza.util.StringTool;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * <p>
 * 版:页面处理类
 * </p>
 * 
 * @see Page
 * @see PageSetup
 */
public class VersionPageHandler extends AbstractPart {

    /**
     * The page's style, fetched once in the constructor; all reading and writing goes through it,
     * so the page must already have a style when this handler is built.
     */
    private PageSetup paper;

    /**
     * Used when writing, only for its name.
     */
    private Page page;

    public final static String pageSettingTag = "版:页面设置_FE08";

    public final static String identifierAttr = "标识符_FDA4";

    public final static String nameAttr = "名称_FDA5";

    public final static String topCropAttr = "顶部裁减_FD0C";

    public final static String bottomCropAttr = "底部裁剪_FD0D";

    public final static String leftCropAttr = "左侧裁剪_FD0E";

    public final static String rightCropAttr = "右侧裁剪_FD0F";

    public final static String rotationAttr = "旋转角度_FDA0";

    public final static String leftMarginAttr = "左_C608";

    public final static String topMarginAttr = "上_C609";

    public final static String rightMarginAttr = "右_C60A";

    public final static String bottomMarginAttr = "下_C60B";

    public final static String paperTag = "版:纸张_FDA1";

    public final static String marginTag = "版:边距_FDA3";

    /**
     * page must not be null, since its style is read at once.
     */
    public VersionPageHandler(Page page) {
        this.page = page;
        paper = page.getStyle();
    }

    /**
     * <p>
     * Description: 开始解析
     * </p>
     */
    @Override
    public void startElement(String uri, String localName, String tagName,
                             Attributes attr) {
        super.setRecording(false);
        if (this.getElementName().equals(tagName)) {
            if (isIndent()) {
                System.out.println(this.getClass().getSimpleName() + "开始解析"
                                   + tagName);
            }

            // 顶部裁减
            String topCrop = attr.getValue(topCropAttr);
            // Missing attributes leave the style's value unchanged; non-numeric text makes
            // Float.valueOf throw NumberFormatException.
            if (topCrop != null) {
                paper.setCropTopMargin(Float.valueOf(topCrop).floatValue());
            }
            // 底部裁剪
            String bottomCrop = attr.getValue(bottomCropAttr);
            if (bottomCrop != null) {
                paper.setCropBottomMargin(Float.valueOf(bottomCrop)
                        .floatValue());
            }
            // 左侧裁剪
            String leftCrop = attr.getValue(leftCropAttr);
            if (leftCrop != null) {
                paper.setCropLeftMargin(Float.valueOf(leftCrop).floatValue());
            }
            // 右侧裁剪
            String rightCrop = attr.getValue(rightCropAttr);
            if (rightCrop != null) {
                paper.setCropRightMargin(Float.valueOf(rightCrop).floatValue());
            }

            // 影像旋转角度
            String rotation = attr.getValue(rotationAttr);
            if (rotation != null) {
                paper.setPageRotation(Float.valueOf(rotation).floatValue());
            }

        } else if (paperTag.equals(tagName)) {
            // The paper child shares the page's style, so its values land there directly.
            PaperHandler ph = new PaperHandler(paper);
            // False matches the 版:纸张 tag. Reading compares tags through the element name set
            // below, so the flag only affects writing.
            ph.setLandscape(false);
            ph.setParent(this);
            ph.setElementName(tagName);
            getContext().appendChild(ph);
            // Called directly because this start event has already been delivered to this handler.
            ph.startElement(uri, localName, tagName, attr);
        } else if (marginTag.equals(tagName)) {

            // 顶部边距
            String topMargin = attr.getValue(topMarginAttr);
            // Margin attributes are read here without a child handler, so no end handling is
            // needed for this element.
            if (topMargin != null) {
                paper.setMarginTop(Float.valueOf(topMargin).floatValue());
            }
            // 底部边距
            String bottomMargin = attr.getValue(bottomMarginAttr);
            if (bottomMargin != null) {
                paper
                        .setMarginBottom(Float.valueOf(bottomMargin)
                                .floatValue());
            }
            // 左侧边距
            String leftMargin = attr.getValue(leftMarginAttr);
            if (leftMargin != null) {
                paper.setMarginLeft(Float.valueOf(leftMargin).floatValue());
            }
            // 右侧边距
            String rightMargin = attr.getValue(rightMarginAttr);
            if (rightMargin != null) {
                paper.setMarginRight(Float.valueOf(rightMargin).floatValue());
            }
        }
    }

    /**
     * <p>
     * Description: 写页面设置
     * </p>
     */
    @Override
    public void writeIndent(Writer out, int indent) {
        writeText(out, indent, pageSettingTag);
        // The identifier attribute, taken from the page's name, is always written; pages get no
        // name attribute.
        writeStringAttr(out, identifierAttr, page.getName());
        // Records whether the start tag was closed to hold children; at the end it decides between
        // an end tag and an empty tag.
        boolean startClose = false;
        // 旋转率
        if (this.paper.containsKey(Integer.valueOf(1074003969))) {
            // 存在旋转率属性
            writeStringAttr(out, rotationAttr, StringTool.getStrValue(paper
                    .getPageRotation()));
        }
        // 顶部裁剪
        if (this.paper.containsKey(Integer.valueOf(1074003974))) {
            writeStringAttr(out, topCropAttr, StringTool.getStrValue(paper
                    .getCropTopMargin()));
        }
        // 底部裁剪
        if (this.paper.containsKey(Integer.valueOf(1074003975))) {
            writeStringAttr(out, bottomCropAttr, StringTool.getStrValue(paper
                    .getCropBottomMargin()));
        }
        // 左侧裁剪
        if (this.paper.containsKey(Integer.valueOf(1074003972))) {
            writeStringAttr(out, leftCropAttr, StringTool.getStrValue(paper
                    .getCropLeftMargin()));
        }
        // 右侧裁剪
        if (this.paper.containsKey(Integer.valueOf(1074003973))) {
            writeStringAttr(out, rightCropAttr, StringTool.getStrValue(paper
                    .getCropRightMargin()));
        }

        // The start tag is closed only once a child is known to follow. Paper is written when the
        // style has any of these four keys or enabled is set, and the child receives the same
        // enabled flag.
        if (this.paper.containsKey(Integer.valueOf(1074003980))
                || this.paper.containsKey(Integer.valueOf(1074003970))
                || this.paper.containsKey(Integer.valueOf(1074003971))
                || this.paper.containsKey(Integer.valueOf(1074003986))
                || enabled) {
            // 关闭start
            closeStartTag(out, indent);
            startClose = true;
            PaperHandler ph = new PaperHandler(paper);
            ph.setParent(this);
            ph.setEnabled(enabled);
            ph.writeIndent(out, indent + 1);
        }
        // Margins depend on their four keys only; enabled does not force them.
        if (this.paper.containsKey(Integer.valueOf(1074003978))
                || this.paper.containsKey(Integer.valueOf(1074003979))
                || this.paper.containsKey(Integer.valueOf(1074003976))
                || this.paper.containsKey(Integer.valueOf(1074003977))) {
            // Skips closing the start tag again when the paper branch already closed it.
            if (!startClose) {
                // 关闭start
                closeStartTag(out, indent);
            }
            writeText(out, indent + 1, marginTag);
            // 边距
            if (this.paper.containsKey(Integer.valueOf(1074003978))) {
                // 顶部边距
                writeStringAttr(out, topMarginAttr, StringTool
                        .getStrValue(paper.getMarginTop()));
            }
            if (this.paper.containsKey(Integer.valueOf(1074003979))) {
                // 底部边距
                writeStringAttr(out, bottomMarginAttr, StringTool
                        .getStrValue(paper.getMarginBottom()));
            }
            if (this.paper.containsKey(Integer.valueOf(1074003976))) {
                // 左侧边距
                writeStringAttr(out, leftMarginAttr, StringTool
                        .getStrValue(paper.getMarginLeft()));
            }
            if (this.paper.containsKey(Integer.valueOf(1074003977))) {
                // 右侧边距
                writeStringAttr(out, rightMarginAttr, StringTool
                        .getStrValue(paper.getMarginRight()));
            }
            // The margin element has no children, so it is written empty.
            writeEmptyTag(out, indent + 1);
            startClose = true;
        }

        // Example: a style holding only the rotation key gives a start tag with that attribute
        // followed by writeEmptyTag, one empty element. A style holding any margin key gives a
        // closed start tag, the margin element and then an end tag.
        if (startClose) {
            writeEndTag(out, indent);
        } else {
            writeEmptyTag(out, indent);
        }
    }

}

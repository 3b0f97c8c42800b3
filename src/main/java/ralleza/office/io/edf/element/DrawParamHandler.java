/*
 * Maps a ShapeStyle to a DrawParam element and back. build writes the style's name as ID, its
 * parent's name as Relative and its paint's name as ColorSpace. It writes the other properties as
 * child elements, leaving out values equal to their defaults. parse reverses this, finding the
 * parent style and the colour scheme by name through the ItemRegistry. The style object is changed
 * in place, and a parent lookup can only find what the resolver holds when parse runs.
 */
package ralleza.office.io.edf.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.ShapeStyle;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.FloatTool;
import ralleza.util.StringTool;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 绘制参数信息元素负责XML字节流与{@linkplain ShapeStyle}资源对象之间的相互转换；
 * <br>当调用{@linkplain #build(Document)}方法时自动将{@linkplain ShapeStyle}绘
 * 制参数生成XML文档；
 *
 */
public class DrawParamHandler extends EdfBaseParser {

    public static final String DRAW_PARAM = "DrawParam";
    public static final String COLOR_SPACE = "ColorSpace";
    public static final String FILL_COLOR = "FillColor";
    public static final String STROKE_COLOR = "StrokeColor";
    public static final String WIDTH = "Width";
    public static final String JOIN = "Join";
    public static final String DASH = "Dash";
    public static final String CAP = "Cap";
    public static final String RELATIVE = "Relative";
    public static final String VALUE = "Value";

    /**
     * Style that build reads and parse updates in place.
     */
    private ShapeStyle drawParam = null;
    /**
     * Used only by parse, to turn Relative names into parent styles and ColorSpace names into
     * colour schemes.
     */
    private ItemRegistry resolver = null;

    /**
     * @param style   绘制参数存放容器，不能为<b><code>null</code></b>；
     * @param resolver 资源解析器，不能为<b><code>null</code></b>；
     */
    public DrawParamHandler(ShapeStyle style, ItemRegistry resolver) {
        // No data source is passed because this element neither reads nor writes separate files.
        super(null);
        this.drawParam = style;
        this.resolver = resolver;
    }

    public Element build(Document ownerDoc) {
        Element element = ownerDoc.createElement(DRAW_PARAM);
        // The style's own name is always written as its ID, and a parent is referred to only by its
        // name through Relative; findBookmark looks styles up by that name.
        element.setAttribute("ID", this.drawParam.getName());
        if (this.drawParam.getParent() != null) {
            element.setAttribute(RELATIVE, this.drawParam.getParent().getName());
        }
        if (this.drawParam.getPaint() != null) {
            Element colorSpace = ownerDoc.createElement(COLOR_SPACE);
            colorSpace.setTextContent(this.drawParam.getPaint().getName());
            element.appendChild(colorSpace);
        }
        // Fill and stroke come from getBounds and getClip and are written as RGB strings unless
        // transparent; parse passes that string back to setBounds or setClip.
        if (!this.drawParam.getBounds().equals(SpreadsheetColor.TRANSPARENT)) {
            Element fillColor = ownerDoc.createElement(FILL_COLOR);
            fillColor.setAttribute(VALUE, this.drawParam.getBounds().toRgbString());
            element.appendChild(fillColor);
        }
        if (!this.drawParam.getClip().equals(SpreadsheetColor.TRANSPARENT)) {
            Element strokeColor = ownerDoc.createElement(STROKE_COLOR);
            strokeColor.setAttribute(VALUE, this.drawParam.getClip().toRgbString());
            element.appendChild(strokeColor);
        }
        // Unset (null) or zero Width and Join, and a zero Cap, are not written. Parse therefore
        // leaves those fields at whatever values the style already had.
        if (this.drawParam.getScale() != null && this.drawParam.getScale() != 0) {
            Element wd = ownerDoc.createElement(WIDTH);
            wd.setTextContent(this.drawParam.getScale() + "");
            element.appendChild(wd);
        }
        if (this.drawParam.getMode() != null && this.drawParam.getMode() != 0) {
            Element jn = ownerDoc.createElement(JOIN);
            jn.setTextContent(this.drawParam.getMode() + "");
            element.appendChild(jn);
        }
        // The dash array is written in the form parse expects: a list whose first and last
        // characters are dropped on reading.
        if (this.drawParam.getDashPattern() != null) {
            Element dash = ownerDoc.createElement(DASH);
            dash.setTextContent(StringTool.floatArrayToStr(
                    this.drawParam.getDashPattern(), true));
            element.appendChild(dash);
        }
        if (this.drawParam.getAlignment() != 0) {
            Element cap = ownerDoc.createElement(CAP);
            cap.setTextContent(this.drawParam.getAlignment() + "");
            element.appendChild(cap);
        }
        return element;
    }

    /**
     * 解析绘制参数信息元素<b><code>element</code></b>，并将解析获取数据传
     * 递给{@linkplain ShapeStyle}绘制参数容器；
     */
    public void parse(Element element) {
        // Here the root name is matched ignoring case, unlike the exact match in the Document and
        // DocInfo handlers.
        if (!DRAW_PARAM.equalsIgnoreCase(element.getNodeName())) { return; }
        ShapeStyle parent = null;
        if (element.hasAttribute("ID")) {
            String id = element.getAttribute("ID");
            this.drawParam.setName(id);
        }
        // The parent is resolved once, at parse time, by name.
        if (element.hasAttribute(RELATIVE)) {
            String reid = element.getAttribute(RELATIVE);
            parent = this.resolver.findBookmark(reid);
            this.drawParam.setParent(parent);
        }
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                Element child = (Element) node;
                if (COLOR_SPACE.equalsIgnoreCase(child.getNodeName())) {
                    String schemeID = child.getTextContent();
                    this.drawParam.setPaint(this.resolver.findColor(schemeID));
                } else if (FILL_COLOR.equalsIgnoreCase(child.getNodeName())) {
                    if (child.hasAttribute(VALUE)) {
                        String color = child.getAttribute(VALUE);
                        this.drawParam.setBounds(color);
                    }
                } else if (STROKE_COLOR.equalsIgnoreCase(child.getNodeName())) {
                    if (child.hasAttribute(VALUE)) {
                        String color = child.getAttribute(VALUE);
                        this.drawParam.setClip(color);
                    }
                } else if (WIDTH.equalsIgnoreCase(child.getNodeName())) {
                    // Float.parseFloat and Integer.valueOf throw NumberFormatException on
                    // malformed text; nothing here catches it, so parsing stops at that child.
                    this.drawParam.setScale(Float.parseFloat(child.getTextContent()));
                } else if (JOIN.equalsIgnoreCase(child.getNodeName())) {
                    this.drawParam.setMode(Integer.valueOf(child.getTextContent()));
                } else if (DASH.equalsIgnoreCase(child.getNodeName())) {
                    // 去掉首尾字符（括号）后按空格拆分
                    String pattern = child.getTextContent();
                    // For example "[2 3]" becomes "2 3" before it is split on spaces; text shorter
                    // than two characters makes substring throw.
                    pattern = pattern.substring(1, pattern.length() - 1);
                    this.drawParam.setDashPattern(FloatTool.parseArray(pattern, " "));
                } else if (CAP.equalsIgnoreCase(child.getNodeName())) {
                    this.drawParam.setAlignment(Integer.valueOf(child.getTextContent()));
                }
            }
        }
    }
}

/*
 * Copies the child elements of an rPr element onto a CharProperties object. The recognised
 * children are font, b, i, color, u, em, sz and strikeout, compared case-insensitively; each sets
 * one or more properties, and any other child is ignored. b and i act only when val is t, while u,
 * em and strikeout act on presence alone.
 */
package ralleza.office.io.wp.reader;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 加载字符属性，rPr节点
 * 
 * 
 */
public class RunPropsReader implements ElementSerializer {

    private CharProperties charFormat = null;

    public RunPropsReader(CharProperties charFormat) {
        this.charFormat = charFormat;

    }

    @Override
    public Element createElement(Document doc) {
        return null;
    }

    @Override
    public void writeTo(Element rpr, UofDocument doc) {
        Element child = null;

        for (Node child0 = rpr.getFirstChild(); child0 != null; child0 = child0.getNextSibling()) {
            if (child0.getNodeType() == Node.ELEMENT_NODE) {
                child = (Element) child0;
            } else {
                continue;
            }

            if ("font".equalsIgnoreCase(child.getNodeName())) {

                // font
                String fonts = child.getAttribute("val");
                // split drops trailing empty strings, so only a value with exactly one colon and
                // text after it is used: "A:B" gives A to setFont and B to setAsianFont, both
                // looked up by name on the document, while "A" or "A:" is ignored.
                String[] font = fonts.split(":");
                if (font.length == 2) {
                    charFormat.newRunProperty().setFont(doc.getFontByName(font[0]));
                    charFormat.newRunProperty().setAsianFont(doc.getFontByName(font[1]));
                }

            } else if ("b".equalsIgnoreCase(child.getNodeName())) {

                // 粗体
                if ("t".equalsIgnoreCase(child.getAttribute("val"))) {
                    // Any val other than t, or an absent val, leaves bold unchanged.
                    charFormat.setBold(true);
                }

            } else if ("i".equalsIgnoreCase(child.getNodeName())) {
                // 斜体
                if ("t".equalsIgnoreCase(child.getAttribute("val"))) {
                    charFormat.setShadow(true);
                }

            } else if ("color".equalsIgnoreCase(child.getNodeName())) {
                // 前景色，字体颜色
                charFormat.newRunProperty().setFontColor(
                        SpreadsheetColor.fromHexString(child.getAttribute("val")));

            } else if ("u".equalsIgnoreCase(child.getNodeName())) {

                // 下划线
                if ("color".equalsIgnoreCase(child.getNodeName())) {
                    charFormat.setShadeColor(SpreadsheetColor.fromHexString(child.getAttribute("val")));
                }

                // Every u element sets text effect 1, whatever its attributes.
                charFormat.setTextEffect(1);

            } else if ("em".equalsIgnoreCase(child.getNodeName())) {
                // 着重号
                charFormat.setBorderType(1);
            } else if ("sz".equalsIgnoreCase(child.getNodeName())) {
                // 字号
                charFormat.newRunProperty().setFontSize(
                        Float.valueOf(child.getAttribute("val")));
            } else if ("strikeout".equalsIgnoreCase(child.getNodeName())) {
                // 删除线
                charFormat.setStrikeStyle(2);
            }

        }

    }
}

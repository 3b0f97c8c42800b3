/*
 * Reads a pgSetting element into the PageSetup of a section. Its pgSz child supplies paper width
 * and height, and its pgMar child supplies the four margins. Each value is parsed as a float and
 * multiplied by 72/200 before it is stored. Element names are compared case-insensitively, and an
 * attribute absent on a node leaves the matching PageSetup value untouched. A non-numeric value
 * makes Float.valueOf throw NumberFormatException out of writeTo.
 */
package ralleza.office.io.wp.reader;

import app.office.dom.ElementSerializer;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.document.UofDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 解析文档页面设置 节点
 * 
 * 
 */
public class PageSetupReader implements ElementSerializer {

    /**
     * Belongs to the caller's Section; writeTo only calls its setters.
     */
    private PageSetup pageSetup = null;

    // 节点名称
    // pgSetting,pgSz,pgMar
    public static final String PG_SETTING = "pgSetting";

    public static final String PG_SZ = "pgSz";

    public static final String PG_MAR = "pgMar";

    public static final String ATTR_W = "w";

    public static final String ATTR_H = "h";

    public static final String ATTR_LANDSCAPE = "landscape"; // 纸张方向：true为横向，false为纵向。

    public static final String PKCODE = "pkcode"; // 纸张类型。

    public static final String ATTR_L = "l";

    public static final String ATTR_R = "r";

    public static final String ATTR_T = "t";

    public static final String ATTR_B = "b";

    public static final String ATTR_PH = "ph"; // 页眉的高度。

    public static final String ATTR_PF = "pf"; // 页脚的高度。

    public PageSetupReader(PageSetup pageSetup) {
        this.pageSetup = pageSetup;
    }

    @Override
    public Element createElement(Document doc) {

        return null;
    }

    @Override
    public void writeTo(Element root, UofDocument _target) {
        // Any root other than pgSetting is ignored, so the PageSetup stays as it was.
        if (!PG_SETTING.equalsIgnoreCase(root.getNodeName())) {
            return;
        }

        Element node = null;

        NodeList vals = root.getChildNodes();

        // Walks getChildNodes by index and skips non-element nodes.
        for (int i = 0; i < vals.getLength(); i++) {
            if (vals.item(i).getNodeType() == Node.ELEMENT_NODE) {
                node = (Element) vals.item(i);
            } else {
                continue;
            }

            if (node.getNodeName().equalsIgnoreCase(PG_SZ)) {

                if (node.hasAttribute(ATTR_W)) {
                    // 纸张宽度,换算为point
                    float w = Float.valueOf(node.getAttribute(ATTR_W));
                    // Worked example: w=1700 gives 1700*72/200 = 612 points.
                    pageSetup.setPaperWidth(w * 72 / 200);
                }

                if (node.hasAttribute(ATTR_H)) {
                    // 纸张高度
                    float h = Float.valueOf(node.getAttribute(ATTR_H));
                    pageSetup.setPaperHeight(h * 72 / 200);
                }
            }

            // Checked with a separate if rather than else-if; because a node has only one name, at
            // most one branch runs.
            if (node.getNodeName().equalsIgnoreCase(PG_MAR)) {

                if (node.hasAttribute(ATTR_L)) { // 页边距:左

                    float leftMarg = Float.valueOf(node.getAttribute(ATTR_L).trim());

                    // Same scaling as the paper size: l=200 gives 200*72/200 = 72 points.
                    pageSetup.setLeftMargin(leftMarg * 72 / 200);
                }

                if (node.hasAttribute(ATTR_R)) { // 页边距:右

                    float rightMarg = Float.valueOf(node.getAttribute(ATTR_R).trim());

                    pageSetup.setRightMargin(rightMarg * 72 / 200);

                }

                if (node.hasAttribute(ATTR_T)) { // 页边距:上

                    float topMarg = Float.valueOf(node.getAttribute(ATTR_T).trim());

                    pageSetup.setTopMargin(topMarg * 72 / 200);
                }

                if (node.hasAttribute(ATTR_B)) { // 页边距:下

                    float bottomMarg = Float.valueOf(node.getAttribute(ATTR_B).trim());
                    pageSetup.setBottomMargin(bottomMarg * 72 / 200);
                }

                if (node.hasAttribute(ATTR_PH)) { // 页眉的高度。

                }

                if (node.hasAttribute(ATTR_PF)) { // 页脚的高度。

                }
            }

        }
    }

}

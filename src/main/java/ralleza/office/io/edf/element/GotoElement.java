/*
 * Reads and writes a hyperlink's go-to action and the destination it jumps to. parseXml first lets
 * an ActionElement read the common action data into the shared Hyperlink. It then scans Goto
 * children for Dest elements and builds a ShapeRef from each one's page index, fit type, edges and
 * zoom, registering both the ref and the hyperlink with the document. toXml works the other way:
 * the ActionElement writes the action element, and a Goto/Dest pair carrying only the attributes
 * the fit type needs is appended to it. Document and base path must be set before either call,
 * since both are handed on to ActionElement.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.ShapeRef;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Goto 动作及其 Dest 目标的读写。
 */
public class GotoElement extends EdfBaseParser {
    public static final String GOTO_TAG = "Goto";
    private final static String TYPE_ATTR = "Type";
    private final static String PAGE_NUM_ATTR = "PageNum";
    private final static String LEFT_ATTR = "Left";
    private final static String RIGHT_ATTR = "Right";
    private final static String TOP_ATTR = "Top";
    private final static String BOTTOM_ATTR = "Bottom";
    private final static String ZOOM_ATTR = "Zoom";
    private static final String DEST_TAG = "Dest";
    /**
     * The Hyperlink given to the constructor; parseXml fills it and toXml reads it.
     */
    private Hyperlink hyperlink;

    public GotoElement(Hyperlink action) {
        // No data source is passed to the base parser; everything this class reads comes from the
        // element it is handed.
        super(null);
        hyperlink = action;
    }

    public void parseXml(Element element) {
        ActionElement actionElement = new ActionElement(hyperlink);
        actionElement.setBasePath(getBase());
        actionElement.setDocument(getDocument());
        actionElement.readElement(element);
        // Only direct children named Goto, in any letter case, are examined, and inside each of
        // them only Dest elements.
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            if (GOTO_TAG.equalsIgnoreCase(node.getNodeName())) {
                for (Node cNode = ((Element) node).getFirstChild(); cNode != null; cNode = cNode.getNextSibling()) {
                    if (cNode.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    if (DEST_TAG.equalsIgnoreCase(cNode.getNodeName())) {
                        Element dest = (Element) cNode;
                        // A Dest without PageNum gives a ref with index -1. PageNum is parsed as a
                        // decimal integer, so a value like "2.0" throws NumberFormatException out
                        // of parseXml.
                        int pageIndex = -1;
                        if (dest.hasAttribute(PAGE_NUM_ATTR)) {
                            pageIndex = Integer.valueOf(
                                    dest.getAttribute(PAGE_NUM_ATTR)).intValue();
                        }
                        ShapeRef ref = new ShapeRef(pageIndex);
                        if (dest.hasAttribute(TYPE_ATTR)) {
                            int pos = AttributeConverter
                                    .parseDestFitType(dest.getAttribute(TYPE_ATTR));
                            ref.setPrecision(pos);
                        }
                        if (dest.hasAttribute(LEFT_ATTR)) {
                            ref.setLeft(Float.valueOf(dest.getAttribute(LEFT_ATTR)).floatValue());
                        }
                        if (dest.hasAttribute(RIGHT_ATTR)) {
                            ref.setRight(Float.valueOf(dest.getAttribute(RIGHT_ATTR)));
                        }
                        if (dest.hasAttribute(TOP_ATTR)) {
                            ref.setTop(Float.valueOf(dest.getAttribute(TOP_ATTR)).floatValue());
                        }
                        if (dest.hasAttribute(BOTTOM_ATTR)) {
                            ref.setBottom(Float.valueOf(dest.getAttribute(BOTTOM_ATTR)).floatValue());
                        }
                        if (dest.hasAttribute(ZOOM_ATTR)) {
                            ref.setScale(Float.valueOf(dest.getAttribute(ZOOM_ATTR)).floatValue());
                        }
                        // Each Dest adds its own ShapeRef to the document and re-points the same
                        // hyperlink at it. With two Dest elements, the hyperlink ends up on the
                        // second ref and is passed to addHyperlink twice.
                        getDocument().addShapeRef(ref);
                        hyperlink.setShapeRef(ref);
                        getDocument().addHyperlink(hyperlink);
                    }
                }
            }
        }
    }


    public Element toXml(Document document) {
        ActionElement actionElement = new ActionElement(hyperlink);
        actionElement.setBasePath(getBase());
        actionElement.setDocument(getDocument());
        Element action = actionElement.writeElement(document);
        Element goTo = document.createElement(GOTO_TAG);
        Element dest = document.createElement(DEST_TAG);
        // The hyperlink must already hold a ShapeRef, because its precision is read straight away
        // to write Type, which is always present.
        ShapeRef shapeRef = hyperlink.getShapeRef();
        dest.setAttribute(TYPE_ATTR, AttributeConverter.formatDestFitType(shapeRef.getPrecision()));
        // A ref without an index (-1) writes no PageNum, which parseXml reads back as -1; the first
        // page, index 0, is written.
        if (shapeRef.getRefIndex() != -1) {
            dest.setAttribute(PAGE_NUM_ATTR, shapeRef.getRefIndex() + "");
        }
        // The fit type decides which edges are written: 5 writes Left and Top, 2 and 6 only Top, 3
        // all four edges, 1 only Left, and any other type none. For example, type 5 with left 10
        // and top 20 writes Left="10.0" and Top="20.0".
        switch (shapeRef.getPrecision()) {
            case 5:  // 写出 left 后贯穿到下一分支，继续写出 top
                dest.setAttribute(LEFT_ATTR, String.valueOf(shapeRef.getLeft()));
            case 2:
            case 6:
                dest.setAttribute(TOP_ATTR, String.valueOf(shapeRef.getTop()));
                break;
            case 3:
                dest.setAttribute(LEFT_ATTR, String.valueOf(shapeRef.getLeft()));
                dest.setAttribute(RIGHT_ATTR, String.valueOf(shapeRef.getRight()));
                dest.setAttribute(BOTTOM_ATTR, String.valueOf(shapeRef.getBottom()));
                dest.setAttribute(TOP_ATTR, String.valueOf(shapeRef.getTop()));
                break;
            case 1:
                dest.setAttribute(LEFT_ATTR, String.valueOf(shapeRef.getLeft()));
                break;
            default:
                break;
        }
        // A scale of exactly 0 is treated as unset and no Zoom is written.
        if (shapeRef.getScale() != 0) {
            dest.setAttribute(ZOOM_ATTR, String.valueOf(shapeRef.getScale()));
        }
        goTo.appendChild(dest);
        // Goto is nested inside the action element, which is where parseXml looks for it among the
        // children of the element it reads.
        action.appendChild(goTo);
        return action;
    }

}

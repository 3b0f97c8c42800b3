/*
 * Reads and writes the attributes every drawn shape has: ID, Name, visibility and opacity, along
 * with any actions and annotation attached to it. Shape-specific parsers such as ImageElement call
 * it first and then add their own attributes. toXml takes the tag name, so the same code starts
 * the element for any shape kind. Child ActionsElement and AnnotElement get this parser's document
 * and base path, so those must be set beforehand.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.AnnotationItem;
import ralleza.office.dom.layout.BaseShape;
import ralleza.office.io.edf.EdfBaseParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 图形对象公共属性、动作与注释的读写。
 */
public class GraphicElement extends EdfBaseParser {
    private final static String NAME_ATTR = "Name";
    private final static String INVISIBLE_ATTR = "Invisible";
    private final static String ALPHA_ATTR = "Alpha";

    /**
     * The shape both methods fill or read; it comes from the constructor.
     */
    private BaseShape shape;

    public GraphicElement(BaseShape g) {
        super(null);
        shape = g;
    }


    public void parseXml(Element element) {
        String value = null;
        // ID is stored through setName and Name through setShapeName; toXml writes them back from
        // the same two getters.
        if (element.hasAttribute("ID")) {
            value = element.getAttribute("ID");
            shape.setName(value);
        }
        if (element.hasAttribute(NAME_ATTR)) {
            value = element.getAttribute(NAME_ATTR);
            shape.setShapeName(value);
        }
        if (element.hasAttribute(INVISIBLE_ATTR)) {
            value = element.getAttribute(INVISIBLE_ATTR);
            // Invisible="true" hides the shape. Boolean.valueOf reads any other text, e.g. "yes",
            // as false, which leaves the shape visible.
            shape.setVisible(!Boolean.valueOf(value).booleanValue());
        }
        if (element.hasAttribute(ALPHA_ATTR)) {
            value = element.getAttribute(ALPHA_ATTR);
            // A non-numeric Alpha throws NumberFormatException out of parseXml.
            shape.setOpacity(Float.valueOf(value));
        }
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element element1 = (Element) node;
            if ("Actions".equalsIgnoreCase(node.getNodeName())) {
                ActionsElement actionElement = new ActionsElement(shape);
                actionElement.setBasePath(getBase());
                actionElement.setDocument(getDocument());
                actionElement.readElement(element1);
            } else if ("Annot".equalsIgnoreCase(node.getNodeName())) {
                // A fresh annotation is filled by AnnotElement before it is attached, so the shape
                // never points at a half-read annotation.
                AnnotationItem annotation = new AnnotationItem();
                AnnotElement annotElement = new AnnotElement(annotation);
                annotElement.setDocument(getDocument());
                annotElement.setBasePath(getBase());
                annotElement.readElement(element1);
                shape.setAnnotation(annotation);
            }
        }
    }

    public Element toXml(Document document, String tagName) {
        Element element = document.createElement(tagName);
        // ID is always written, even when the shape has no other attributes.
        element.setAttribute("ID", shape.getName() + "");
        if (shape.getShapeName() != null) {
            element.setAttribute(NAME_ATTR, shape.getShapeName());
        }
        if (shape.isVisible() != true) {
            element.setAttribute(INVISIBLE_ATTR, "true");
        }
        // Alpha is written only when opacity differs from 1 by more than 0.01. So 0.995 is
        // dropped, while 0.5 is written as "0.5".
        if (Math.abs(shape.getOpacity() - 1.0) > 0.01) {
            element.setAttribute(ALPHA_ATTR, shape.getOpacity() + "");
        }
        // Actions are written only when the shape has effects; parseXml reads them back from an
        // Actions child.
        if (shape.getEffects() != null) {
            ActionsElement actionsElement = new ActionsElement(shape);
            actionsElement.setBasePath(getBase());
            actionsElement.setDocument(getDocument());
            element.appendChild(actionsElement.writeElement(document));
        }
        if (shape.getAnnotation() != null) {
            AnnotElement comment = new AnnotElement(shape.getAnnotation());
            comment.setBasePath(getBase());
            comment.setDocument(getDocument());
            element.appendChild(comment.writeElement(document));
        }
        return element;
    }

}

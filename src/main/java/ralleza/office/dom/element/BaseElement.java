/*
 * Shared behaviour for drawing elements in a node tree: a readable label chosen from the numeric
 * element type, a style looked up through the parents, and an indented text dump of the whole
 * subtree. getDocument returns the same lookup result as getStyle, and copy is left to each
 * subclass.
 */
package ralleza.office.dom.element;

import ralleza.office.dom.document.AbstractUofNode;
import ralleza.office.dom.document.UofDocument;

/**
 * 绘图元素的基类
 */
public abstract class BaseElement extends AbstractUofNode implements DrawingElement
{

    @Override
    public String getLabel()
    {
        // Types 1 to 6, 100, 1000 and 10000 have labels; any other type, such as 7, falls through
        // to null.
        switch (getElementType()) {
            case 1:
                return "文本";
            case 2:
                return "图形";
            case 3:
                return "图像";
            case 4:
                return "线";
            case 5:
                return "连接线";
            case 6:
                return "按钮";
            case 100:
                return "图层";
            case 1000:
                return "页面";
            case 10000:
                return "文档";
        }
        return null;
    }

    public boolean addReference(Object key)
    {
        return this.getAttributes().contains(key);
    }

    @Override
    public Presentation getStyle()
    {
        // The lookup climbs one parent per call until some ancestor answers; the parent must be a
        // DrawingElement or the cast throws, and a root with no parent yields null.
        if (this.getParent() != null) {
            return ((DrawingElement) this.getParent()).getStyle();
        } else {
            return null;
        }
    }

    @Override
    public String formatPageNumber(int index)
    {
        StringBuffer builder = new StringBuffer();
        // Each depth level adds two dashes, so a child of a depth-1 element starts with four
        // dashes, then its class name and CRLF; children are then visited in index order up to
        // getContext().
        for (int i = 0; i < index; i++) {
            builder.append("--");
        }
        builder.append(getClass().getSimpleName() + "\r\n");
        for (int j = 0; j < getContext(); j++) {
            DrawingElement element = (DrawingElement) getChild(j);
            builder.append(element.formatPageNumber(index + 1));
        }
        return builder.toString();
    }

    @Override
    public abstract DrawingElement copy();

    @Override
    public UofDocument getDocument()
    {
        // Returns whatever getStyle finds, so an element without a parent returns null.
        return this.getStyle();
    }

}

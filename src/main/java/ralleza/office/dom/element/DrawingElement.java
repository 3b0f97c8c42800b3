/*
 * Base interface for drawable nodes in the UofNode tree. It supplies numeric type codes, fixed
 * display-name strings, and methods for a type code, a label, a style, a validity check and a
 * copy.
 */
package ralleza.office.dom.element;

import ralleza.office.dom.document.UofNode;

public interface DrawingElement extends UofNode
{
    /**
     * These are type codes for getType5; ShapeElement reports ELEMENT_TYPE_7.
     */
    public static final int ELEMENT_TYPE_1 = 1;
    
    public static final int ELEMENT_TYPE_2 = 2;
    
    public static final int ELEMENT_TYPE_3 = 3;
    
    public static final int ELEMENT_TYPE_4 = 4;
    
    public static final int ELEMENT_TYPE_5 = 5;
    
    public static final int ELEMENT_TYPE_6 = 6;
    
    public static final int ELEMENT_TYPE_7 = 7;
    
    public static final int ELEMENT_TYPE_100 = 100;
    
    public static final int ELEMENT_TYPE_1000 = 1000;
    
    public static final int ELEMENT_TYPE_10000 = 10000;
    
    /**
     * These are fixed display strings, and NAME_KEY gives the attribute key "name".
     */
    public static final String NAME_ONE = "文本";
    
    public static final String NAME_TWO = "图形";
    
    public static final String NAME_THREE = "图像";
    
    public static final String NAME_FOUR = "线";
    
    public static final String NAME_FIVE = "连接线";
    
    public static final String NAME_SIX = "按钮";
    
    public static final String NAME_SEVEN = "图层";
    
    public static final String NAME_EIGHT = "页面";

    public static final String DEFAULT_TITLE = "文档";

    public static final String NAME_KEY = "name";

    public int getType5();

    public String getLabel();

    public Presentation getStyle();

    public boolean isValid();
    
    /**
     * ShapeElement implements this by building the new element from a copy of its frame, then
     * copying its attributes.
     */
    public DrawingElement copy();
}

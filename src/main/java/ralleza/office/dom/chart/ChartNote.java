/*
 * Typed view over a DomNode table holding a note's text and alignment under keys 806355076 and
 * 806355077. It extends AttributeSet directly rather than ChartObject, so it carries no owner
 * field. Getters return "" and 0 when a key is absent. isValid reports whether a value equals
 * those defaults.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 注释属性集合
 */
public class ChartNote extends AttributeSet implements ChartAttributes {

    /** 构造方法 */
    public ChartNote(DomNode table) {
        super(table);
    }

    /**
     * 获得文本
     * 
     * @return 文本
     */
    public String getFillMode() {
        // Returns the note text despite the method name, with "" as the default; a non-String
        // value under the key throws ClassCastException.
        Object value = getValue(Integer.valueOf(806355076));
        if (value == null) {
            return "";
        } else {
            return ((String) value);
        }
    }

    /**
     * 设置文本
     * 
     * @param text
     *            文本
     */
    public void setText(String text) {
        if (text == "") {
            setValue(806355076, "");
        } else {
            putValue(806355076, text);
        }
    }

    /**
     * 获得对齐方式属性取值
     * 
     * @return 对齐方式属性取值
     */
    public byte getAlignment() {
        // Alignment defaults to 0 and must be stored as a Byte.
        Object value = getValue(Integer.valueOf(806355077));
        if (value == null) {
            return 0;
        } else {
            return ((Byte) value).byteValue();
        }
    }

    /**
     * 设置对齐方式属性取值
     * 
     * @param textAlign
     *            对齐方式属性取值
     */
    public void setAlignment(byte textAlign) {
        if (textAlign == 0) {
            setValue(806355077, (byte) 0);
        } else {
            putValue(806355077, textAlign);
        }
    }

    @Override
    public AttributeSet duplicate() {
        return new ChartNote(table);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    /**
     * 判断属性值是否为缺省值
     */
    @Override
    public boolean isValid(Object key, Object value) {
        // The alignment case compares with a boxed Byte 0, so an Integer 0 is not counted as the
        // default. A null value throws NullPointerException.
        switch (Integer.parseInt(key.toString())) {
        case 806355076:
            return (value.equals(""));
        case 806355077:
            return (value.equals((byte) 0));
        default:
            return false;
        }
    }

    @Override
    public boolean acceptsKey(Object key) {
        // Accepts exactly two keys; a non-Integer key throws ClassCastException.
        int iKey = ((Integer) key).intValue();
        return iKey >= 806355076
                && iKey <= 806355077;
    }

    /** 克隆属性集合 */
    @Override
    public Object clone() {
        return duplicate();
    }
}

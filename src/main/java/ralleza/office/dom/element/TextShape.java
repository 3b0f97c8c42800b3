/*
 * Text shape holding a plain string whose formatting is read from the shape's attributes.
 * Character and font property views are built fresh on each call over getAttributes. getFlags
 * reports the text length, and getType5 reports type code 1.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.field.CharProperties;

public class TextShape extends AbstractGraphic {

    /**
     * Starts empty; setText3 replaces it without checking, and a null value makes getFlags throw
     * NullPointerException.
     */
    private String text = ""; /*文本内容*/

    public TextShape() {
        // 文本对象.
    }

    /**
     * 返回标签,{@link CharProperties}.
     * @return {@link CharProperties}.
     */
    public CharProperties getDisplayName() {
        // A new CharProperties is built over the attributes on every call.
        return new CharProperties(this.getAttributes());
    }

    /**
     * 文本样式.
     * @return {@link FontProperties}.
     */
    public FontProperties getTextStyle() {
        return new FontProperties(this.getAttributes());
    }

    /*
    * 返回文本内容.
    */
    public String getText() {
        return text;
    }

    public void setText3(String text) {
        this.text = text;
    }
    /**
     * 文本颜色
     */
    public SpreadsheetColor getTextColor() {
        FontProperties fp = null;
        CharProperties textAttr = this.getDisplayName();
        // The font color is read through a FontProperties built on the character properties'
        // table; BLACK is returned only if that branch is skipped.
        if (textAttr != null && (fp = new FontProperties(textAttr.getTable())) != null) {
            return fp.getFontColor();
        }
        return SpreadsheetColor.BLACK;
    }
    @Override
    public long getFlags() {
        // Empty text gives 0; otherwise the result is the string's length in chars, for example 5
        // for "Hello".
        if ("".equals(text)) {
            return 0;
        }
        return text.length();
    }

    /**
     * 返回图形对象类型.
     * @return type.
     */
    @Override
    public int getType5() {
        return 1;
    }

    @Override
    public DrawingElement copy() {
        return null;
    }
}

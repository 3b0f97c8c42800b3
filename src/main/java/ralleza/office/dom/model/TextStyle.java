/*
 * Holds text-field style properties in the inherited table under Integer keys from 1074135040 to
 * 1074135067. Each getter returns a fixed default when its key is absent. Each setter removes the
 * key when given that default and stores the value otherwise, so the table only keeps non-default
 * entries. isValid reports whether a value equals the default for a key. getName lists the present
 * keys as one comma-separated text. The mark type is kept in a plain field outside the table.
 */
package ralleza.office.dom.model;

import app.office.dom.DomNode;
import app.office.dom.TextConstants;

public class TextStyle
    extends ralleza.office.dom.document.AttributeSet
    implements TextConstants {
    /**
     * The given table is passed to the parent, and every accessor below reads and writes through
     * it.
     */
    public TextStyle(DomNode table) {
        super(table);
    }

    @Override
    public ralleza.office.dom.document.AttributeSet duplicate() {
        return null;
    }

    @Override
    public boolean acceptsKey(Object key) {
        // The key is cast to Integer, so a key of any other type throws ClassCastException. The
        // range is inclusive, so keys 1074135058 and 1074135059, used for horizontal scale and
        // spacing, are accepted.
        if (((Integer) key).intValue() < 1074135040 ||
            ((Integer) key).intValue() > 1074135067) {
            return false;
        }
        return true;
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    @Override
    public boolean isValid(Object key, Object value) {
        // The key is parsed from its text, so an Integer or a numeric String both work. The value
        // is cast to the type of that key, so a wrong type throws ClassCastException, and a null
        // Boolean throws NullPointerException when unboxed.
        switch (Integer.parseInt(key.toString())) {
            case 1074135041:
                return (false == ( (Boolean) value).booleanValue());
            case 1074135042:
                return (true == ( (Boolean) value).booleanValue());
            case 1074135043:
                return (true == ( (Boolean) value).booleanValue());
            case 1074135044:
                // The object defaults are compared by reference, which is the same rule setFont,
                // setColor, setFill and setBorder use.
                return (DEFAULT_FONT_CONFIG == value);
            case 1074135045:
                return ( (Float) value).floatValue() == 12.0f;
            case 1074135046:
                return ( (Integer) value).intValue() == 400;
            case 1074135047:
                return (false == ( (Boolean) value).booleanValue());
            case 1074135048:
                return (DEFAULT_COLOR == value);
            case 1074135049:
                return (DEFAULT_FILL == value);
            case 1074135050:
                return (DEFAULT_BORDER == value);
            case 1074135051:
                return "" == value;
            case 1074135052:
                return ( (Integer) value).intValue() == 1;
            case 1074135053:
                return (false == ( (Boolean) value).booleanValue());
            case 1074135054:
                return ( (Integer) value).intValue() == 1;
            case 1074135055:
                return (true == ( (Boolean) value).booleanValue());
            case 1074135056:
                return (false == ( (Boolean) value).booleanValue());
            case 1074135057:
                return "".equals(value);
            // Keys without a case, such as 1074135040, 1074135058 and 1074135059, never count as
            // holding their default.
            default:
                return false;
        }
    }

    @Override
    public String getName() {
        // Only keys present in the table are listed. For example, hidden set to true and font size
        // 14 give "不可见:true,字体大小:14.0,", and the last comma is cut off below.
        StringBuilder sb = new StringBuilder();
        if (this.containsKey(1074135041)) {
            sb.append("不可见:" + isHidden() + ",");
        }
        if (this.containsKey(1074135042)) {
            sb.append("可打印:" + isPrintable() + ",");
        }
        if (this.containsKey(1074135043)) {
            sb.append("只读:" + isReadOnly() + ",");
        }
        if (this.containsKey(1074135044)) {
            sb.append("字体:" + getFont() + ",");
        }
        if (this.containsKey(1074135045)) {
            sb.append("字体大小:" + getFontSize() + ",");
        }
        if (this.containsKey(1074135046)) {
            sb.append("粗细:" + getWeight() + ",");
        }
        if (this.containsKey(1074135047)) {
            sb.append("斜体:" + isItalic() + "磅,");
        }
        if (this.containsKey(1074135048)) {
            sb.append("颜色:" + getColor() + "磅,");
        }
        if (this.containsKey(1074135049)) {
            sb.append("填充:" + getFill() + "磅,");
        }
        if (this.containsKey(1074135050)) {
            sb.append("边框:" + getBorder() + "磅,");
        }
        if (this.containsKey(1074135051)) {
            sb.append("标签文本:" + getLabelText() + ",");
        }
        if (this.containsKey(1074135051)) {
            sb.append("标签文本:" + getLabelText() + ",");
        }
        if (this.containsKey(1074135053)) {
            sb.append("多行:" + isMultiline() + ",");
        }
        if (this.containsKey(1074135054)) {
            sb.append("文本对齐:[" + getAlignment() + "],");
        }
        if (this.containsKey(1074135055)) {
            sb.append("水平自动缩放:" + isAutoScale() + ",");
        }
        if (this.containsKey(1074135056)) {
            sb.append("是否密码:[" + isPassword() + "],");
        }
        if (this.containsKey(1074135057)) {
            sb.append("格式化串:[" + getFormattedText() + "],");
        }
        // 去掉末尾的逗号
        if (sb.length() > 0) {
            // One character is removed, which is the trailing comma; with no keys present the
            // builder is empty and "" is returned.
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public int getCopies() {
        // An absent key means one copy; setCopies(1) removes the key, so this default is never
        // stored.
        Object value = getValue(1074135052);
        if (value == null) {
            return 1;
        }
        return (Integer) value;
    }

    public void setCopies(int copies) {
        // Only non-default counts are stored, e.g. setCopies(3) stores 3 and setCopies(1) deletes
        // the entry.
        if (copies == 1) {
            table.remove(1074135052);
        }
        else {
            putValue(1074135052, copies);
        }
    }

    public boolean isHidden() {
        Object value = getValue(1074135041);
        if (value == null) {
            return false;
        }
        else {
            return (Boolean) value;
        }
    }

    public void setHidden(boolean hidden) {
        // The default is false, so false removes the key and only true is stored.
        if (!hidden) {
            table.remove(1074135041);
        }
        else {
            putValue(1074135041, hidden);
        }
    }

    public boolean isPrintable() {
        Object value = getValue(1074135042);
        if (value == null) {
            return true;
        }
        else {
            return (Boolean) value;
        }
    }

    public void setPrintable(boolean printable) {
        // The default here is true, so the logic is reversed: true removes the key and only false
        // is stored.
        if (printable) {
            table.remove(1074135042);
        }
        else {
            putValue(1074135042, printable);
        }
    }

    public boolean isReadOnly() {
        // An absent key reads as read-only, which matches setReadOnly removing the key for true.
        Object value = getValue(1074135043);
        if (value == null) {
            return true;
        }
        else {
            return (Boolean) value;
        }
    }

    public void setReadOnly(boolean readOnly) {
        if (readOnly) {
            this.table.remove(1074135043);
        }
        else {
            putValue(1074135043, readOnly);
        }
    }

    public app.office.FontConfig getFont() {
        Object value = getValue(1074135044);
        if (value == null) {
            return DEFAULT_FONT_CONFIG;
        }
        else {
            return (app.office.FontConfig) value;
        }
    }

    public void setFont(app.office.FontConfig font) {
        // The comparison is by reference, so a distinct FontConfig equal to DEFAULT_FONT_CONFIG is stored
        // rather than removed. The same holds for color, fill and border.
        if (font == DEFAULT_FONT_CONFIG) {
            table.remove(1074135044);
        }
        else {
            putValue(1074135044, font);
        }
    }

    public float getFontSize() {
        Object value = getValue(1074135045);
        if (value == null) {
            return 12.0f;
        }
        else {
            // The value is expected to be a Float, as stored by setFontSize.
            return (Float) value;
        }
    }

    public void setFontSize(float fontSize) {
        // This is an exact float comparison: 12.0f removes the key, while 12.5f is stored.
        if (fontSize == 12.0f) {
            table.remove(1074135045);
        }
        else {
            putValue(1074135045, fontSize);
        }
    }

    public int getWeight() {
        Object value = getValue(1074135046);
        if (value == null) {
            return 400;
        }
        else {
            return (Integer) value;
        }
    }

    public void setWeight(int weight) {
        // For example, setWeight(700) stores 700, and setWeight(400) removes the key, after which
        // getWeight returns 400 again.
        if (weight == 400) {
            table.remove(1074135046);
        }
        else {
            putValue(1074135046, weight);
        }
    }

    public boolean isItalic() {
        Object value = getValue(1074135047);
        if (value == null) {
            return false;
        }
        else {
            return (Boolean) value;
        }
    }

    public void setItalic(boolean italic) {
        // Only true is stored; false removes the key so the default false applies.
        if (!italic) {
            table.remove(1074135047);
        }
        else {
            putValue(1074135047, italic);
        }
    }

    public ralleza.office.color.SpreadsheetColor getColor() {
        Object value = getValue(1074135048);
        if (value == null) {
            return DEFAULT_COLOR;
        }
        else {
            // The cast relies on setColor being the only writer of this key.
            return (ralleza.office.color.SpreadsheetColor) value;
        }
    }

    public void setColor(ralleza.office.color.SpreadsheetColor color) {
        if (color == DEFAULT_COLOR) {
            table.remove(1074135048);
        }
        else {
            putValue(1074135048, color);
        }
    }

    public ralleza.office.dom.shape2.FillStyle getFill() {
        Object value = getValue(1074135049);
        if (value == null) {
            return DEFAULT_FILL;
        }
        else {
            return (ralleza.office.dom.shape2.FillStyle) value;
        }
    }

    public void setFill(ralleza.office.dom.shape2.FillStyle fill) {
        if (fill == DEFAULT_FILL) {
            table.remove(1074135049);
        }
        else {
            putValue(1074135049, fill);
        }
    }

    public ralleza.office.dom.document.Border2 getBorder() {
        Object value = getValue(1074135050);
        if (value == null) {
            return DEFAULT_BORDER;
        }
        else {
            return (ralleza.office.dom.document.Border2) value;
        }
    }

    public void setBorder(ralleza.office.dom.document.Border2 border) {
        if (border == DEFAULT_BORDER) {
            table.remove(1074135050);
        }
        else {
            putValue(1074135050, border);
        }
    }

    public String getLabelText() {
        Object value = getValue(1074135051);
        if (value == null) {
            return "";
        }
        else {
            return (String) value;
        }
    }

    public void setLabelText(String text) {
        if (text == "") {
            table.remove(1074135051);
        }
        else {
            putValue(1074135051, text);
        }
    }

    public boolean isMultiline() {
        Object value = getValue(1074135053);
        if (value == null) {
            return false;
        }
        else {
            return (Boolean) value;
        }
    }

    public void setMultiline(boolean multiline) {
        if (!multiline) {
            table.remove(1074135053);
        }
        else {
            putValue(1074135053, multiline);
        }
    }

    public int getAlignment() {
        // An absent key reads as alignment 1, the same value setAlignment removes.
        Object value = getValue(1074135054);
        if (value == null) {
            return 1;
        }
        else {
            return ( (Integer) value).intValue();
        }
    }

    public void setAlignment(int alignment) {
        if (alignment == 1) {
            this.table.remove(1074135054);
        }
        else {
            putValue(1074135054, alignment);
        }
    }

    public int getHorizontalScale() {
        // This key is read and written here but is not listed in getName and has no case in
        // isValid.
        Object value = getValue(1074135058);
        if (value == null) {
            return 1;
        }
        else {
            return ( (Integer) value).intValue();
        }
    }

    public void setHorizontalScale(int horizontalScale) {
        if (horizontalScale == 1) {
            this.table.remove(1074135058);
        }
        else {
            putValue(1074135058, horizontalScale);
        }
    }

    public boolean isAutoScale() {
        Object value = getValue(1074135055);
        if (value == null) {
            return true;
        }
        else {
            return ( (Boolean) value).booleanValue();
        }
    }

    public void setAutoScale(boolean autoscale) {
        // The default is true, so only false is ever stored.
        if (autoscale) {
            table.remove(1074135055);
        }
        else {
            putValue(1074135055, autoscale);
        }
    }

    public boolean isPassword() {
        Object value = getValue(1074135056);
        if (value == null) {
            return false;
        }
        else {
            return ( (Boolean) value).booleanValue();
        }
    }

    public void setPassword(boolean isPassword) {
        // Only true is stored, so containsKey for this key means the field is a password field.
        if (!isPassword) {
            table.remove(1074135056);
        }
        else {
            putValue(1074135056, isPassword);
        }
    }

    public float getSpacing() {
        // Key 1074135059 defaults to 0.0f; only a non-zero spacing is stored.
        Object value = getValue(1074135059);
        if (value == null) {
            return 0.0f;
        }
        else {
            return (Float) value;
        }
    }

    public void setSpacing(float spacing) {
        if (spacing == 0.0f) {
            table.remove(1074135059);
        }
        else {
            putValue(1074135059, spacing);
        }
    }

    public String getFormattedText() {
        Object value = getValue(1074135057);
        if (value == null) {
            return "";
        }
        else {
            return (String) value;
        }
    }

    public void setFormattedText(String formattedText) {
        // When the default is removed, getFormattedText returns "" and getName leaves the entry
        // out.
        if (formattedText == "") {
            table.remove(1074135057);
        }
        else {
            putValue(1074135057, formattedText);
        }
    }

    @Override
    public Object clone() {
        // clone returns whatever duplicate returns.
        return this.duplicate();
    }

    // Mark type of a check box or radio button (OFD Style: Check, Circle, Cross, ...), as
    // AttributeConverter.parseMarkType codes it.
    private int markType = 0;

    /**
     * The mark type is held in a field, not in the table, so it does not appear in getName.
     */
    public int getMarkType() {
        return markType;
    }

    public void setMarkType(int markType) {
        this.markType = markType;
    }
}

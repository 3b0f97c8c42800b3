/*
 * Adds one Boolean direction setting, defaulting to true, on top of the text formatting inherited
 * from TextFormat. The setting is kept under DIRECTION_KEY in the attribute node passed to the
 * constructor. It is read through getFillMode, written through setHorizontal, shown as a style
 * row, applied from a behavior row with the matching label, and described by getStyleHint. Names
 * this class does not know fall through to the superclass.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class ButtonProps extends TextFormat {

    // ========== Direction 文字方向 ==========
    public static final int DIRECTION_KEY = (806878208 + 525474);
    public static final boolean DIRECTION_DEFAULT = true;
    public static final String DIRECTION_LABEL = "文字方向";
    public static final String DIRECTION_HINT = "Direction：设置此按钮的文字方向";

    public ButtonProps(DomNode table) {
        super(table);
    }

    // ==================== Getter / Setter  ====================

    public boolean getFillMode() {
        // A missing entry reads as the default true; a stored entry must be a Boolean, or the cast
        // throws.
        Object value = getValue(DIRECTION_KEY);
        if (value == null) return DIRECTION_DEFAULT;
        return ((Boolean) value).booleanValue();
    }

    public void setHorizontal(boolean horizontal) {
        // The default goes through setValue and any other value through putValue, so true and
        // false take different storage calls.
        if (DIRECTION_DEFAULT == horizontal) setValue(DIRECTION_KEY, DIRECTION_DEFAULT);
        else putValue(DIRECTION_KEY, horizontal);
    }

    // ==================== AttributeSet 实现  ====================

    @Override
    public AttributeSet duplicate() {
        return createCopy();
    }

    @Override
    public boolean isValid(Object name, Object value) {
        // Keys the superclass accepts pass first. For DIRECTION_KEY only a value equal to Boolean
        // true passes, so false gives false, and any other key gives false. The name must be a
        // decimal integer string, or parseInt throws NumberFormatException.
        if (super.isValid(name, value)) return true;
        switch (Integer.parseInt(name.toString())) {
            case DIRECTION_KEY: return value.equals(DIRECTION_DEFAULT);
        }
        return false;
    }

    // ==================== DataModel 行注册  ====================

    @Override
    protected void addStyleRows(DefaultTableModel model) {
        super.addStyleRows(model);
        // The flag is rendered by ValueCodec.formatQmFlag, and applyBehaviorRow reads it back with
        // parseQmFlag.
        model.addRow(new Object[]{DIRECTION_LABEL, ValueCodec.formatQmFlag(getFillMode())});
    }

    @Override
    protected void addEmptyRows(DefaultTableModel model) {
        super.addEmptyRows(model);
    }

    @Override
    protected void addTextRows(DefaultTableModel model) {
        super.addTextRows(model);
    }

    @Override
    protected void applyBehaviorRow(Object name, Object value) {
        // The row value must be non-null, because toString is called on it.
        if (DIRECTION_LABEL.equals(name)) setHorizontal(ValueCodec.parseQmFlag(value.toString()));
        else super.applyBehaviorRow(name, value);
    }

    @Override
    public String getStyleHint(String name) {
        String hint = null;
        if (DIRECTION_LABEL.equals(name)) hint = DIRECTION_HINT;
        else hint = super.getStyleHint(name);
        return hint;
    }

    public ButtonProps createCopy() {
        // Both duplicate and clone end here; the new wrapper is built over the parent of this
        // props' table node, not the node itself.
        return new ButtonProps(getTable().getParent());
    }

    @Override
    public Object clone() {
        return createCopy();
    }
}

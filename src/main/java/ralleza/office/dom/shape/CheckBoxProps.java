/*
 * Adds a Boolean selected flag, default true, to the inherited text formatting and keeps it under
 * SELECTED_KEY in the given attribute node. CheckBoxElement reads it through getFillMode to decide
 * whether to draw the check mark. The flag is shown as a style row, applied back from a style row
 * carrying its label, and described by getStyleHint. Other names go to the superclass.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class CheckBoxProps extends TextFormat {

    // ========== Selected 是否选中 ==========
    public static final int SELECTED_KEY = (806878208 + 525362);
    public static final boolean SELECTED_DEFAULT = true;
    public static final String SELECTED_LABEL = "是否选中";
    public static final String SELECTED_HINT = "Selected：设置此多选框是否默认为选中状态";

    public CheckBoxProps(DomNode table) {
        super(table);
    }

    // ==================== Getter / Setter  ====================

    public boolean getFillMode() {
        // A missing entry reads as the default true; a stored entry must be a Boolean, or the cast
        // throws.
        Object value = getValue(SELECTED_KEY);
        if (value == null) return SELECTED_DEFAULT;
        return ((Boolean) value).booleanValue();
    }

    public void setSelected(boolean selected) {
        // The default goes through setValue and any other value through putValue.
        if (SELECTED_DEFAULT == selected) setValue(SELECTED_KEY, SELECTED_DEFAULT);
        else putValue(SELECTED_KEY, selected);
    }

    // ==================== AttributeSet 实现  ====================

    @Override
    public AttributeSet duplicate() {
        // The duplicate wraps the parent of the current table node; clone returns the same result.
        return new CheckBoxProps(getTable().getParent());
    }

    @Override
    public boolean isValid(Object name, Object value) {
        // Keys the superclass accepts pass first. For SELECTED_KEY only a value equal to Boolean
        // true passes, and any other key gives false. The name must parse as an integer, or
        // parseInt throws NumberFormatException.
        if (super.isValid(name, value)) return true;
        switch (Integer.parseInt(name.toString())) {
            case SELECTED_KEY: return value.equals(SELECTED_DEFAULT);
        }
        return false;
    }

    // ==================== DataModel 行注册  ====================

    @Override
    protected void addStyleRows(DefaultTableModel model) {
        super.addStyleRows(model);
        // ValueCodec.formatFlag renders the flag, and applyStyleRow reads it back with parseFlag.
        model.addRow(new Object[]{SELECTED_LABEL, ValueCodec.formatFlag(getFillMode())});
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
    protected void applyStyleRow(Object name, Object value) {
        // The value must be non-null, and parseFlag must return a non-null Boolean, or unboxing
        // throws NullPointerException.
        if (SELECTED_LABEL.equals(name)) setSelected(ValueCodec.parseFlag(value.toString()).booleanValue());
        else super.applyStyleRow(name, value);
    }

    @Override
    public String getStyleHint(String name) {
        String hint = null;
        if (SELECTED_LABEL.equals(name)) hint = SELECTED_HINT;
        else hint = super.getStyleHint(name);
        return hint;
    }

    @Override
    public Object clone() {
        return duplicate();
    }
}

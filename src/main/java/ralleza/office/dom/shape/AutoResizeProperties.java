/*
 * Adds an auto-resize flag, which defaults to true, and a border row to the widget property set,
 * and records the control that owns the properties. addStyleRows shows the flag and the border
 * after the parent's style rows. applyStyleRow turns edits back into setAutoResize or setFrame
 * calls and passes any other label to the parent.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.data.AttributeMap;

import javax.swing.table.DefaultTableModel;

/**
 * 带自动调整大小属性的控件属性集合。
 */
public class AutoResizeProperties extends WidgetProperties {
    public static final int autoResizeKey = 0x3020005d;

    public static final boolean defaultAutoResize = true;

    public static final String autoResizeLabel = "自动调整大小";

    public static final String autoResizeLabelAlt = "自动调整大小";

    public AutoResizeProperties(DomNode domNode) {
        super(domNode);
    }

    /**
     * Reads the flag stored under autoResizeKey and yields true when it is absent; the stored
     * value must be a Boolean.
     */
    public boolean getFillMode() {
        Object obj = getValue(autoResizeKey);
        if (obj == null) {
            return defaultAutoResize;
        }
        return (Boolean) obj;
    }

    /**
     * Writing true goes through setValue with the default, and false goes through putValue.
     */
    public void setAutoResize(boolean fillMode) {
        if (fillMode == defaultAutoResize) {
            setValue(autoResizeKey, defaultAutoResize);
            return;
        }
        putValue(autoResizeKey, fillMode);
    }

    @Override
    public ControlBase getListener() {
        return border;
    }

    /**
     * @brief 设置真正容纳属性的容器作为一个监听者
     * @param border
     *            事件监听器
     */
    @Override
    public void setListener(ControlBase border) {
        this.border = border;
    }

    /**
     * The owning control, which setListener assigns and getListener returns; it is null until set.
     */
    private ControlBase border;

    @Override
    public AttributeSet duplicate() {
        return new AutoResizeProperties(new AttributeMap());
    }

    @Override
    public boolean isValid(Object key, Object value) {
        if (super.isValid(key, value)) {
            return true;
        }
        // The key's string form must parse as a decimal integer; a value outside the parent's
        // rules is accepted only when it is the default true.
        switch (Integer.parseInt(key.toString())) {
        case autoResizeKey:
            return value.equals(defaultAutoResize);
        default:
            return false;
        }
    }

    @Override
    public void addStyleRows(DefaultTableModel dataModel) {
        super.addStyleRows(dataModel);
        // The flag is shown as text from formatFlag and read back with parseFlag in applyStyleRow.
        dataModel.addRow(new Object[] { autoResizeLabel, ValueCodec.formatFlag(getFillMode()) });
        // The border row is added whether or not a border is set; a missing border is shown as an
        // empty string.
        if (this.getFrame() != null) {
            dataModel.addRow(new Object[] { "边框", this.getFrame() });
        } else {
            dataModel.addRow(new Object[] { "边框", "" });
        }
    }

    @Override
    protected void applyStyleRow(Object property, Object value) {
        if (autoResizeLabel.equals(property)) {
            // For example, a cell text that parses to false stores false via putValue, and
            // getFillMode then returns false.
            boolean isAutoResize = ValueCodec.parseFlag(value.toString()).booleanValue();
            setAutoResize(isAutoResize);
        } else if ("边框".equals(property)) {
            // Both branches pass the value through a Border cast; the empty string shown for a
            // missing border clears the border.
            if (value != null && !"".equals(value)) {
                setFrame((Border2) value);
            } else {
                setFrame((Border2) null);
            }
        } else {
            super.applyStyleRow(property, value);
        }
    }

    @Override
    public String getBehaviorHint(String property) {
        String hint = null;
        if (autoResizeLabel.equals(property)) {
            // The auto-resize hint is its label; other properties fall through to the parent.
            hint = autoResizeLabel;
        } else {
            hint = super.getBehaviorHint(property);
        }
        return hint;
    }

    /**
     * 覆盖 Object.clone()，返回一个副本。
     */
    @Override
    public Object clone() {
        return duplicate();
    }
}

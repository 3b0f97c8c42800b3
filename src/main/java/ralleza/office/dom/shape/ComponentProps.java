/*
 * Holds four component settings: a byte display type and three strings for name, tag reference and
 * link page. Each is kept under its own key, with a default, in the attribute node given to the
 * constructor. Getters return the default when no entry is stored. Setters store the default
 * through setValue when given the default type or a null string, and store the argument through
 * putValue otherwise. The settings appear as behavior rows, are applied back by row label and have
 * hints by label; unmatched names go to WidgetProperties.
 */
package ralleza.office.dom.shape;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

import javax.swing.table.DefaultTableModel;

public class ComponentProps extends WidgetProperties {
    // ========== ZujianType 显示类型 ==========
    public static final int TYPE_KEY = (806878208 + 525352);
    public static final byte DEFAULT_TYPE = 0;
    public static final String TYPE_LABEL = "显示类型";
    public static final String TYPE_HINT = "ZujianType：组件还原呈现的视觉类型，分为Button、Link、IFrame、CustomTag等几种（只读）";

    // ========== ZujianName 组件名称 ==========
    public static final int NAME_KEY = (806878208 + 525353);
    public static final String DEFAULT_NAME = "";
    public static final String NAME_LABEL = "组件名称";
    public static final String NAME_HINT = "ZujianName：组件名称（只读）";

    // ========== ZujianTaglab 标签引用 ==========
    public static final int TAG_KEY = (806878208 + 525354);
    public static final String DEFAULT_TAG = null;
    public static final String TAG_LABEL = "标签引用";
    public static final String TAG_HINT = "ZujianTaglab：自定义标签名称(只读)";

    // ========== ZujianLinkPage 链接页面 ==========
    public static final int LINK_KEY = (806878208 + 525355);
    public static final String DEFAULT_LINK = null;
    public static final String LINK_LABEL = "链接页面";
    public static final String LINK_HINT = "ZujianLinkPage：组件的链接页面";

    public ComponentProps(DomNode table) {
        super(table);
    }

    // ==================== Getter / Setter  ====================

    public byte getFillMode() {
        // The stored type must be a Byte; a missing one reads as 0.
        Object value = getValue(TYPE_KEY);
        if (value == null) return DEFAULT_TYPE;
        return ((Byte) value).byteValue();
    }

    public void setType(byte type) {
        if (type == DEFAULT_TYPE) setValue(TYPE_KEY, DEFAULT_TYPE);
        else putValue(TYPE_KEY, type);
    }

    public String getComponentName() {
        Object value = getValue(NAME_KEY);
        if (value == null) return DEFAULT_NAME;
        return (String) value;
    }

    public void setName(String name) {
        // A null name is stored as the empty default, so it reads back as the empty string.
        if (name == null) setValue(NAME_KEY, DEFAULT_NAME);
        else putValue(NAME_KEY, name);
    }

    public String getLinkPage() {
        Object value = getValue(LINK_KEY);
        if (value == null) return DEFAULT_LINK;
        return (String) value;
    }

    public void setLinkPage(String link) {
        // The link and tag defaults are null, so a null argument passes null to setValue.
        if (link == null) setValue(LINK_KEY, DEFAULT_LINK);
        else putValue(LINK_KEY, link);
    }

    public String getTagRef() {
        Object value = getValue(TAG_KEY);
        if (value == null) return DEFAULT_TAG;
        return (String) value;
    }

    public void setTagRef(String tag) {
        if (tag == null) setValue(TAG_KEY, DEFAULT_TAG);
        else putValue(TAG_KEY, tag);
    }

    // ==================== AttributeSet 实现  ====================

    @Override
    public AttributeSet duplicate() {
        return new ComponentProps(getTable().getParent());
    }

    @Override
    public boolean isValid(Object name, Object value) {
        // Keys the superclass accepts pass first. Each of the four keys then accepts only a value
        // equal to its default, and any other key gives false. The name must parse as an integer,
        // or parseInt throws NumberFormatException.
        if (super.isValid(name, value)) return true;
        switch (Integer.parseInt(name.toString())) {
            case TYPE_KEY: return value.equals(DEFAULT_TYPE);
            case NAME_KEY: return value.equals(DEFAULT_NAME);
            case TAG_KEY: return value.equals(DEFAULT_TAG);
            case LINK_KEY: return value.equals(DEFAULT_LINK);
        }
        return false;
    }

    // ==================== DataModel 行注册  ====================

    @Override
    protected void addBehaviorRows(DefaultTableModel model) {
        // Rows follow the superclass rows in the order name, type, tag, link. The type byte is
        // rendered by ValueCodec.formatOrientationName, and applyBehaviorRow turns it back into a
        // byte with parseOrientation.
        super.addBehaviorRows(model);
        model.addRow(new Object[]{NAME_LABEL, getComponentName()});
        model.addRow(new Object[]{TYPE_LABEL, ValueCodec.formatOrientationName(getFillMode())});
        model.addRow(new Object[]{TAG_LABEL, getTagRef()});
        model.addRow(new Object[]{LINK_LABEL, getLinkPage()});
    }

    @Override
    protected void applyBehaviorRow(Object name, Object value) {
        // Rows are matched by display label. The value must be non-null, because toString is
        // called on it before it is stored.
        if (NAME_LABEL.equals(name)) setName(value.toString());
        else if (TYPE_LABEL.equals(name)) setType(ValueCodec.parseOrientation(value.toString()));
        else if (TAG_LABEL.equals(name)) setTagRef(value.toString());
        else if (LINK_LABEL.equals(name)) setLinkPage(value.toString());
        else super.applyBehaviorRow(name, value);
    }

    @Override
    public String getBehaviorHint(String name) {
        String hint = null;
        // Hints are matched by the same display labels used for the rows; names that match none
        // get the WidgetProperties hint.
        if (NAME_LABEL.equals(name)) hint = NAME_HINT;
        else if (TYPE_LABEL.equals(name)) hint = TYPE_HINT;
        else if (TAG_LABEL.equals(name)) hint = TAG_HINT;
        else if (LINK_LABEL.equals(name)) hint = LINK_HINT;
        else hint = super.getBehaviorHint(name);
        return hint;
    }

    @Override
    public Object clone() {
        return duplicate();
    }
}

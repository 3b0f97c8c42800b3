/*
 * Stores a drawing element's properties in the inherited attribute set under integer keys from
 * BASE_KEY to END_KEY, with a typed getter and setter per key. Each keyed getter reads getValue,
 * falls back to its DEFAULT_ constant when nothing is stored, and casts or parses the stored
 * object to its type. The boolean, numeric, byte and color setters send a value matching the
 * default through setValue and anything else through putValue, while the String setters other than
 * setStyle instead route only null to setValue. acceptsKey confines the set to the key range,
 * isValid accepts only the default unit, and getName renders a stored unit as readable text.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 元素属性集，以整数键存取各项属性，未设置时返回默认值
 */
public class ElementAttributes extends AttributeSet {

    /**
     * 属性键范围起始
     */
    public static final int BASE_KEY = 1342181376;//0x50000000
    /**
     * 属性键范围结束
     */
    public static final int END_KEY = 1342181406;
    /**
     * 度量单位
     */
    public static final int UNIT_KEY = 1342181377;//0x50000001
    /**
     * 默认度量单位：磅(1/72英寸)
     */
    public static final byte DEFAULT_UNIT = 3;
    /**
     * 样式
     */
    public static final int STYLE_KEY = 1342181378;//0x50000002
    /**
     * 默认样式
     */
    public static final String DEFAULT_STYLE = "normal";
    /**
     * 缩放
     */
    public static final int SCALE_KEY = 1342181379;
    /**
     * 默认缩放
     */
    public static final float DEFAULT_SCALE = 1.0F;
    /**
     * 标题
     */
    public static final int TITLE_KEY = 1342181380;
    /**
     * 默认标题
     */
    public static final String DEFAULT_TITLE = "";
    /**
     * note[批注]
     */
    public static final int NOTE_KEY = 1342181381;
    /**
     * 默认批注
     */
    public static final String DEFAULT_NOTE = "";
    /**
     * 可视
     */
    public static final int VISIBLE_KEY = 1342181382;

    /**
     * 默认可视
     */
    public static final boolean DEFAULT_VISIBLE = true;
    /**
     * 锁定
     */
    public static final int LOCKED_KEY = 1342181383;
    /**
     * 默认不锁定
     */
    public static final boolean DEFAULT_LOCKED = false;
    /**
     * 宽度
     */
    public static final int WIDTH_KEY = 1342181384;
    /**
     * 默认宽度
     */
    public static final float DEFAULT_WIDTH = 0;

    /**
     * 是否打印输出
     */
    public static final int PRINTABLE_KEY = 1342181385;
    /**
     * 默认不打印
     */
    public static final boolean DEFAULT_PRINTABLE = false;

    /**
     * 是否链接
     */
    public static final int LINKED_KEY = 1342181386;
    /**
     * 默认不链接
     */
    public static final boolean DEFAULT_LINKED = false;
    /**
     * 自动适应
     */
    public static final int AUTOFIT_KEY = 1342181387;
    /**
     * 默认自动适应
     */
    public static final boolean DEFAULT_AUTOFIT = true;
    /**
     * 是否选中
     */
    public static final int SELECTED_KEY = 1342181388;
    /**
     * 默认未选中
     */
    public static final boolean DEFAULT_SELECTED = false;
    /**
     * 对齐方式
     */
    public static final int ALIGNMENT_KEY = 1342181389;
    /**
     * 默认对齐方式
     */
    public static final byte DEFAULT_ALIGNMENT = 0;
    /**
     * 描述
     */
    public static final int DESCRIPTION_KEY = 1342181390;
    /**
     * 默认描述
     */
    public static final String DEFAULT_DESCRIPTION = "";
    /**
     * readonly[只读]
     */
    public static final int READONLY_KEY = 1342181391;
    /**
     * 默认非只读
     */
    public static final boolean DEFAULT_READONLY = false;
    /**
     * 颜色
     */
    public static final int COLOR_KEY = 1342181392;
    /**
     * 默认颜色
     */
    public static final SpreadsheetColor DEFAULT_COLOR = SpreadsheetColor.BLACK;
    /**
     * 是否平滑
     */
    public static final int SMOOTH_KEY = 1342181393;
    /**
     * 默认平滑
     */
    public static final boolean DEFAULT_SMOOTH = true;
    /**
     * 是否圆角
     */
    public static final int ROUNDED_KEY = 1342181394;
    /**
     * 默认圆角
     */
    public static final boolean DEFAULT_ROUNDED = true;
    /**
     * 是否水平
     */
    public static final int HORIZONTAL_KEY = 1342181395;
    /**
     * 默认非水平
     */
    public static final boolean DEFAULT_HORIZONTAL = false;
    /**
     * 是否垂直
     */
    public static final int VERTICAL_KEY = 1342181396;
    /**
     * 默认非垂直
     */
    public static final boolean DEFAULT_VERTICAL = false;
    /**
     * 是否虚线
     */
    public static final int DASHED_KEY = 1342181397;
    /**
     * 默认实线
     */
    public static final boolean DEFAULT_DASHED = false;
    /**
     * 标签
     */
    public static final int LABEL_KEY = 1342181398;
    /**
     * 默认空缺
     */
    public static final String DEFAULT_LABEL = "";
    /**
     * 源(位置)
     */
    public static final int SOURCE_KEY = 1342181399;
    /**
     * 默认空缺
     */
    public static final String DEFAULT_SOURCE = "";
    /**
     * 是否可编辑
     */
    public static final int EDITABLE_KEY = 1342181400;
    /**
     * 默认可编辑
     */
    public static final boolean DEFAULT_EDITABLE = true;
    /**
     * 是否透明
     */
    public static final int TRANSPARENT_KEY = 1342181401;
    /**
     * 默认透明
     */
    public static final boolean DEFAULT_TRANSPARENT = true;
    /**
     * 阴影
     */
    public static final int SHADOWED_KEY = 1342181402;
    /**
     * 默认阴影
     */
    public static final boolean DEFAULT_SHADOWED = true;

    /**
     * 是否轮廓
     */
    public static final int OUTLINED_KEY = 1342181403;
    /**
     * 默认轮廓
     */
    public static final boolean DEFAULT_OUTLINED = true;
    /**
     * 是否隐藏
     */
    public static final int HIDDEN_KEY = 1342181404;
    /**
     * 默认显示
     */
    public static final boolean DEFAULT_HIDDEN = false;
    /**
     * 链接
     */
    public static final int URL_KEY = 1342181405;
    /**
     * 默认空缺
     */
    public static final String DEFAULT_URL = "";

    /**
     * 名称
     */
    public static final int NAME_KEY = 1342181406;
    /**
     * 名称默认空缺
     */
    public static final String DEFAULT_NAME = "";
    /**
     * 所属对象
     */
    private ElementOwner owner;

    /**
     * The container node goes straight to AttributeSet; the owner field stays null until setOwner
     * is called.
     */
    public ElementAttributes(DomNode contanter) {
        super(contanter);
    }

    /**
     * 返回度量单位
     */
    public byte getFillMode() {
        // Reads the unit under UNIT_KEY and falls back to 3 when nothing is stored; getName also
        // reads the unit through this method.
        Object index = getValue(Integer.valueOf(UNIT_KEY));
        if (index == null) {
            return DEFAULT_UNIT;
        }
        // The stored object must be a Byte: a value boxed as an Integer, such as 3 rather than
        // (byte) 3, throws ClassCastException here.
        return (Byte) index;
    }

    /**
     * 定义度量单位
     *
     * @param unit
     */
    public void setUnit(byte unit) {
        // A unit of 3 equals DEFAULT_UNIT and goes through setValue; any other byte, for example
        // 5, is boxed and stored through putValue, and getName would then render it as 毫米.
        if (DEFAULT_UNIT == unit) {
            setValue(Integer.valueOf(UNIT_KEY), DEFAULT_UNIT);
        } else {
            putValue(Integer.valueOf(UNIT_KEY), Byte.valueOf(unit));
        }
    }

    /**
     * 返回样式
     *
     * @return style
     */
    public String getStyleName() {
        // The value is converted with toString, so whatever object was stored yields a name; an
        // unset key yields normal.
        Object sameLineLabel = getValue(Integer.valueOf(STYLE_KEY));
        if (sameLineLabel == null) {
            return DEFAULT_STYLE;
        }
        return sameLineLabel.toString();
    }

    /**
     * 定义样式
     *
     * @param style
     */
    public void setStyle(String style) {
        // This compares references with the DEFAULT_STYLE constant, not contents, so only that
        // exact instance takes the setValue branch; every other argument, null included, reaches
        // putValue.
        if (DEFAULT_STYLE == style) {
            setValue(Integer.valueOf(STYLE_KEY), DEFAULT_STYLE);
        } else {
            putValue(Integer.valueOf(STYLE_KEY), style);
        }
    }

    /**
     * 返回缩放设置
     *
     * @return 缩放
     */
    public float getScale() {
        Object index = getValue(Integer.valueOf(SCALE_KEY));
        if (index == null) {
            return DEFAULT_SCALE;
        }
        // The stored value is parsed from its text, so a Float 1.5 prints as 1.5 and parses back
        // to 1.5; an object whose text is not a number throws NumberFormatException.
        return Float.parseFloat(index.toString());
    }

    /**
     * 定义缩放
     *
     * @param scale
     */
    public void setScale(float scale) {
        // Exact float comparison: 1.0 takes the default branch, 0.999 is boxed and stored through
        // putValue, and NaN, equal to nothing, always reaches putValue.
        if (DEFAULT_SCALE == scale) {
            setValue(Integer.valueOf(SCALE_KEY), DEFAULT_SCALE);
        } else {
            putValue(Integer.valueOf(SCALE_KEY), scale);
        }
    }

    /**
     * 返回标题
     *
     * @return 标题
     */
    public String getTitle() {
        Object key = getValue(Integer.valueOf(TITLE_KEY));
        if (key == null) {
            return DEFAULT_TITLE;
        }
        // Any stored object becomes text through toString; an unset key gives an empty string.
        return key.toString();
    }

    /**
     * 定义标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Only null maps to DEFAULT_TITLE; an empty string is stored through putValue even though
        // it matches the default, so the branch depends on nullness, not content.
        if (title == null) {
            setValue(Integer.valueOf(TITLE_KEY), DEFAULT_TITLE);
        } else {
            putValue(Integer.valueOf(TITLE_KEY), title);
        }
    }

    /**
     * 返回note[批注]
     *
     * @return 批注
     */
    public String getNote() {
        Object key = getValue(Integer.valueOf(NOTE_KEY));
        if (key == null) {
            return DEFAULT_NOTE;
        }
        return key.toString();
    }

    /**
     * 定义批注
     *
     * @param note
     */
    public void setNote(String note) {
        // Same rule as setTitle: null goes through setValue with the empty default, any other
        // string, empty ones included, through putValue.
        if (note == null) {
            setValue(Integer.valueOf(NOTE_KEY), DEFAULT_NOTE);
        } else {

            putValue(Integer.valueOf(NOTE_KEY), note);
        }
    }

    /**
     * 返回是否可视
     */
    public boolean isVisible() {
        Object vis = getValue(Integer.valueOf(VISIBLE_KEY));
        if (vis == null) {
            return DEFAULT_VISIBLE;
        }
        // A stored flag must be a Boolean; any other type throws ClassCastException at this cast,
        // and the same holds for every boolean getter below.
        return ((Boolean) vis).booleanValue();
    }

    /**
     * 定义是否可视
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        // DEFAULT_VISIBLE is true, so true goes through setValue and false is the only value
        // stored through putValue.
        if (DEFAULT_VISIBLE == visible) {
            setValue(Integer.valueOf(VISIBLE_KEY), DEFAULT_VISIBLE);
        } else {

            putValue(Integer.valueOf(VISIBLE_KEY), Boolean.valueOf(visible));
        }
    }

    /**
     * 返回是否锁定
     */
    public boolean isLocked() {
        Object lock = getValue(Integer.valueOf(LOCKED_KEY));
        if (lock == null) {
            return DEFAULT_LOCKED;
        }
        return ((Boolean) lock).booleanValue();
    }

    /**
     * 定义是否锁定
     *
     * @param locked
     */
    public void setLocked(boolean locked) {
        // Locking defaults to false, so false goes through setValue and only true is boxed and
        // stored through putValue.
        if (DEFAULT_LOCKED == locked) {
            setValue(Integer.valueOf(LOCKED_KEY), DEFAULT_LOCKED);
        } else {

            putValue(Integer.valueOf(LOCKED_KEY), Boolean.valueOf(locked));
        }
    }

    /**
     * Width is read the way getScale reads scale: an unset key gives 0, anything else is parsed
     * from its text.
     */
    public float getWidth() {
        Object key = getValue(Integer.valueOf(WIDTH_KEY));
        if (key == null) {
            return DEFAULT_WIDTH;
        }
        return Float.parseFloat(key.toString());
    }

    public void setWidth(float width) {
        // Float equality treats 0.0f and -0.0f as equal, so both take the default branch; a width
        // of 2.5 is boxed and stored through putValue.
        if (DEFAULT_WIDTH == width) {
            setValue(Integer.valueOf(WIDTH_KEY), DEFAULT_WIDTH);
        } else {
            putValue(Integer.valueOf(WIDTH_KEY), width);
        }
    }

    /**
     * 返回是否打印输出
     */
    public boolean isPrintable() {
        Object vis = getValue(Integer.valueOf(PRINTABLE_KEY));
        if (vis == null) {
            return DEFAULT_PRINTABLE;
        }
        return ((Boolean) vis).booleanValue();
    }

    /**
     * 定义是否打印输出
     *
     * @param printable
     */
    public void setPrintable(boolean printable) {
        // Printing defaults to false, so only true is stored through putValue.
        if (DEFAULT_PRINTABLE == printable) {
            setValue(Integer.valueOf(PRINTABLE_KEY), DEFAULT_PRINTABLE);
        } else {
            putValue(Integer.valueOf(PRINTABLE_KEY), Boolean.valueOf(printable));
        }
    }

    public boolean isLinked() {
        Object key = getValue(Integer.valueOf(LINKED_KEY));
        if (key == null) {
            return DEFAULT_LINKED;
        }
        return ((Boolean) key).booleanValue();
    }

    public void setLinked(boolean link) {
        // Linking defaults to false; setLinked(true) is the only call that reaches putValue.
        if (DEFAULT_LINKED == link) {
            setValue(Integer.valueOf(LINKED_KEY), DEFAULT_LINKED);
        } else {
            putValue(Integer.valueOf(LINKED_KEY), Boolean.valueOf(link));
        }
    }

    public boolean isAutoFit() {
        Object autofit = getValue(Integer.valueOf(AUTOFIT_KEY));
        if (autofit == null) {
            return DEFAULT_AUTOFIT;
        }
        return ((Boolean) autofit).booleanValue();
    }

    /**
     * Auto-fit defaults to true, so only false is stored through putValue; the smooth, rounded,
     * editable, transparent, shadowed and outlined setters below follow the same pattern with true
     * defaults.
     */
    public void setAutoFit(boolean autofit) {
        if (DEFAULT_AUTOFIT == autofit) {
            setValue(Integer.valueOf(AUTOFIT_KEY), DEFAULT_AUTOFIT);
        } else {
            putValue(Integer.valueOf(AUTOFIT_KEY), Boolean.valueOf(autofit));
        }
    }

    public boolean isSelected() {
        Object selected = getValue(Integer.valueOf(SELECTED_KEY));
        if (selected == null) {
            return DEFAULT_SELECTED;
        }
        return ((Boolean) selected).booleanValue();
    }

    public void setSelected(boolean selected) {
        if (DEFAULT_SELECTED == selected) {
            setValue(Integer.valueOf(SELECTED_KEY), DEFAULT_SELECTED);
        } else {
            putValue(Integer.valueOf(SELECTED_KEY), Boolean.valueOf(selected));
        }
    }

    public byte getAlignment() {
        Object index = getValue(Integer.valueOf(ALIGNMENT_KEY));
        if (index == null) {
            return DEFAULT_ALIGNMENT;
        }
        // Like the unit, alignment must be stored as a Byte; an unset key gives 0.
        return (Byte) index;
    }

    public void setAlignment(byte alignment) {
        // 0 takes the setValue branch; any other byte, negative ones included, is boxed and
        // stored.
        if (DEFAULT_ALIGNMENT == alignment) {
            setValue(Integer.valueOf(ALIGNMENT_KEY), DEFAULT_ALIGNMENT);
        } else {
            putValue(Integer.valueOf(ALIGNMENT_KEY), Byte.valueOf(alignment));
        }
    }

    /**
     * 返回描述
     *
     * @return 描述
     */
    public String getDescription() {
        Object description = getValue(Integer.valueOf(DESCRIPTION_KEY));
        if (description == null) {
            return DEFAULT_DESCRIPTION;
        }
        return description.toString();
    }

    /**
     * 定义描述
     *
     * @param description
     */
    public void setDescription(String description) {
        // null maps to the empty default description; every non-null string is stored as given.
        if (description == null) {
            setValue(Integer.valueOf(DESCRIPTION_KEY), DEFAULT_DESCRIPTION);
        } else {
            putValue(Integer.valueOf(DESCRIPTION_KEY), description);
        }
    }

    /**
     * 返回是否只读
     *
     * @return 只读
     */
    public boolean isReadOnly() {
        Object readonly = getValue(Integer.valueOf(READONLY_KEY));
        if (readonly == null) {
            return DEFAULT_READONLY;
        }
        return ((Boolean) readonly).booleanValue();
    }

    /**
     * 定义只读
     *
     * @param readonly
     */
    public void setReadOnly(boolean readonly) {
        // Read-only defaults to false, so only true reaches putValue.
        if (DEFAULT_READONLY == readonly) {
            setValue(Integer.valueOf(READONLY_KEY), DEFAULT_READONLY);
        } else {
            putValue(Integer.valueOf(READONLY_KEY), Boolean.valueOf(readonly));
        }
    }

    public SpreadsheetColor getColor() {
        Object index = getValue(Integer.valueOf(COLOR_KEY));
        if (index == null) {
            return DEFAULT_COLOR;
        }
        // An unset key yields SpreadsheetColor.BLACK; a stored object of another type throws
        // ClassCastException at this cast.
        return (SpreadsheetColor) index;
    }

    public void setColor(SpreadsheetColor color) {
        // The check calls equals on DEFAULT_COLOR, so any color equal to BLACK, not only that
        // instance, takes the setValue branch; every other color is stored through putValue.
        if (DEFAULT_COLOR.equals(color)) {
            setValue(Integer.valueOf(COLOR_KEY), DEFAULT_COLOR);
        } else {
            putValue(Integer.valueOf(COLOR_KEY), color);
        }
    }

    public boolean isSmooth() {
        Object smooth = getValue(Integer.valueOf(SMOOTH_KEY));
        if (smooth == null) {
            return DEFAULT_SMOOTH;
        }
        return ((Boolean) smooth).booleanValue();
    }

    public void setSmooth(boolean smooth) {
        if (DEFAULT_SMOOTH == smooth) {
            setValue(Integer.valueOf(SMOOTH_KEY), DEFAULT_SMOOTH);
        } else {
            putValue(Integer.valueOf(SMOOTH_KEY), Boolean.valueOf(smooth));
        }
    }

    public boolean isRounded() {
        Object rounded = getValue(Integer.valueOf(ROUNDED_KEY));
        if (rounded == null) {
            return DEFAULT_ROUNDED;
        }
        return ((Boolean) rounded).booleanValue();
    }

    public void setRounded(boolean rounded) {
        if (DEFAULT_ROUNDED == rounded) {
            setValue(Integer.valueOf(ROUNDED_KEY), DEFAULT_ROUNDED);
        } else {
            putValue(Integer.valueOf(ROUNDED_KEY), Boolean.valueOf(rounded));
        }
    }

    public boolean isHorizontal() {
        Object horizontal = getValue(Integer.valueOf(HORIZONTAL_KEY));
        if (horizontal == null) {
            return DEFAULT_HORIZONTAL;
        }
        return ((Boolean) horizontal).booleanValue();
    }

    /**
     * Horizontal and vertical are independent keys, so both can be true at once; each defaults to
     * false and only true is stored through putValue.
     */
    public void setHorizontal(boolean horizontal) {
        if (DEFAULT_HORIZONTAL == horizontal) {
            setValue(Integer.valueOf(HORIZONTAL_KEY), DEFAULT_HORIZONTAL);
        } else {
            putValue(Integer.valueOf(HORIZONTAL_KEY), Boolean.valueOf(horizontal));
        }
    }

    public boolean isVertical() {
        Object vertical = getValue(Integer.valueOf(VERTICAL_KEY));
        if (vertical == null) {
            return DEFAULT_VERTICAL;
        }
        return ((Boolean) vertical).booleanValue();
    }

    public void setVertical(boolean vertical) {
        if (DEFAULT_VERTICAL == vertical) {
            setValue(Integer.valueOf(VERTICAL_KEY), DEFAULT_VERTICAL);
        } else {
            putValue(Integer.valueOf(VERTICAL_KEY), Boolean.valueOf(vertical));
        }
    }

    public boolean isDashed() {
        Object dashed = getValue(Integer.valueOf(DASHED_KEY));
        if (dashed == null) {
            return DEFAULT_DASHED;
        }
        return ((Boolean) dashed).booleanValue();
    }

    public void setDashed(boolean dashed) {
        // Dashed defaults to false: false takes setValue, true takes putValue.
        if (DEFAULT_DASHED == dashed) {
            setValue(Integer.valueOf(DASHED_KEY), DEFAULT_DASHED);
        } else {
            putValue(Integer.valueOf(DASHED_KEY), Boolean.valueOf(dashed));
        }
    }

    /**
     * 返回标签
     *
     * @return 标签
     */
    public String getLabel() {
        // Returns the text stored under LABEL_KEY, with an empty string when unset.
        Object label = getValue(Integer.valueOf(LABEL_KEY));
        if (label == null) {
            return DEFAULT_LABEL;
        }
        return label.toString();
    }

    /**
     * 定义标签
     *
     * @param label
     */
    public void setLabel(String label) {
        // null stores the empty default label through setValue; other strings, empty ones
        // included, go through putValue.
        if (label == null) {
            setValue(Integer.valueOf(LABEL_KEY), DEFAULT_LABEL);
        } else {

            putValue(Integer.valueOf(LABEL_KEY), label);
        }
    }

    /**
     * 返回源(位置)
     *
     * @return 源
     */
    public String getSource() {
        Object label = getValue(Integer.valueOf(SOURCE_KEY));
        if (label == null) {
            return DEFAULT_SOURCE;
        }
        return label.toString();
    }

    /**
     * 定义源(位置)
     *
     * @param source
     */
    public void setSource(String source) {
        // Same null-only default rule as the other String setters.
        if (source == null) {
            setValue(Integer.valueOf(SOURCE_KEY), DEFAULT_SOURCE);
        } else {
            putValue(Integer.valueOf(SOURCE_KEY), source);
        }
    }

    public boolean isEditable() {
        Object editable = getValue(Integer.valueOf(EDITABLE_KEY));
        if (editable == null) {
            return DEFAULT_EDITABLE;
        }
        return ((Boolean) editable).booleanValue();
    }

    public void setEditable(boolean editable) {
        if (DEFAULT_EDITABLE == editable) {
            setValue(Integer.valueOf(EDITABLE_KEY), DEFAULT_EDITABLE);
        } else {
            putValue(Integer.valueOf(EDITABLE_KEY), Boolean.valueOf(editable));
        }
    }

    public boolean isTransparent() {
        Object transparent = getValue(Integer.valueOf(TRANSPARENT_KEY));
        if (transparent == null) {
            return DEFAULT_TRANSPARENT;
        }
        return ((Boolean) transparent).booleanValue();
    }

    public void setTransparent(boolean transparent) {
        // Transparency defaults to true, so false is the case that is stored through putValue.
        if (DEFAULT_TRANSPARENT == transparent) {
            setValue(Integer.valueOf(TRANSPARENT_KEY), DEFAULT_TRANSPARENT);
        } else {
            putValue(Integer.valueOf(TRANSPARENT_KEY), Boolean.valueOf(transparent));
        }
    }

    public boolean isShadowed() {
        Object shadowed = getValue(Integer.valueOf(SHADOWED_KEY));
        if (shadowed == null) {
            return DEFAULT_SHADOWED;
        }
        return ((Boolean) shadowed).booleanValue();
    }

    public void setShadowed(boolean shadowed) {
        if (DEFAULT_SHADOWED == shadowed) {
            setValue(Integer.valueOf(SHADOWED_KEY), DEFAULT_SHADOWED);
        } else {
            putValue(Integer.valueOf(SHADOWED_KEY), Boolean.valueOf(shadowed));
        }
    }

    public boolean isOutlined() {
        Object outlined = getValue(Integer.valueOf(OUTLINED_KEY));
        if (outlined == null) {
            return DEFAULT_OUTLINED;
        }
        return ((Boolean) outlined).booleanValue();
    }

    public void setOutlined(boolean outlined) {
        if (DEFAULT_OUTLINED == outlined) {
            setValue(Integer.valueOf(OUTLINED_KEY), DEFAULT_OUTLINED);
        } else {
            putValue(Integer.valueOf(OUTLINED_KEY), Boolean.valueOf(outlined));
        }
    }

    /**
     * HIDDEN_KEY is separate from VISIBLE_KEY and the two flags are read independently, so after
     * setHidden(true) both isHidden and isVisible can return true.
     */
    public boolean isHidden() {
        Object hidden = getValue(Integer.valueOf(HIDDEN_KEY));
        if (hidden == null) {
            return DEFAULT_HIDDEN;
        }
        return ((Boolean) hidden).booleanValue();
    }

    public void setHidden(boolean hidden) {
        if (DEFAULT_HIDDEN == hidden) {
            setValue(Integer.valueOf(HIDDEN_KEY), DEFAULT_HIDDEN);
        } else {
            putValue(Integer.valueOf(HIDDEN_KEY), Boolean.valueOf(hidden));
        }
    }

    /**
     * 返回链接位置
     *
     * @return 链接
     */
    public String getUrl() {
        Object url = getValue(Integer.valueOf(URL_KEY));
        if (url == null) {
            return DEFAULT_URL;
        }
        return url.toString();
    }

    /**
     * 定义链接位置
     *
     * @param url
     */
    public void setUrl(String url) {
        // null falls back to an empty URL; no format check is made on non-null strings.
        if (url == null) {
            setValue(Integer.valueOf(URL_KEY), DEFAULT_URL);
        } else {
            putValue(Integer.valueOf(URL_KEY), url);
        }
    }

    /**
     * 返回名称
     *
     * @return 名称
     */
    public String getElementName() {
        // Reads NAME_KEY, the last key in the range and equal to END_KEY; this differs from
        // getName, which describes the unit instead.
        Object name = getValue(Integer.valueOf(NAME_KEY));
        if (name == null) {
            return DEFAULT_NAME;
        }
        return name.toString();
    }

    /**
     * 定义名称
     *
     * @param name
     */
    public void setName(String name) {
        // null stores the empty default name; any other string goes through putValue.
        if (name == null) {
            setValue(Integer.valueOf(NAME_KEY), DEFAULT_NAME);
        } else {
            putValue(Integer.valueOf(NAME_KEY), name);
        }
    }

    /**
     * The owner is only held and returned here; nothing else in this class reads it.
     */
    public ElementOwner getOwner() {
        return owner;
    }

    public void setOwner(ElementOwner owner) {
        this.owner = owner;
    }

    @Override
    public AttributeSet duplicate() {
        return new ElementAttributes(this.table.getParent());
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    /**
     * The key is cast to Integer, so a key of another type throws ClassCastException; the range is
     * inclusive at both ends, admitting BASE_KEY and the 30 keys from UNIT_KEY to NAME_KEY.
     */
    @Override
    public boolean acceptsKey(Object key) {
        // acceptable for [BASE_KEY, END_KEY]
        if (((Integer) key).intValue() >= BASE_KEY && ((Integer) key).intValue() <= END_KEY) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isValid(Object key, Object value) {
        // The key is parsed from its text, so an Integer key and a numeric String key behave
        // alike, and a non-numeric key throws NumberFormatException.
        switch (Integer.parseInt(key.toString())) {
            case UNIT_KEY:
                // value.equals compares against the boxed Byte 3: a Byte 3 passes, an Integer 3
                // fails because the wrapper types differ, and a null value throws
                // NullPointerException.
                if (value.equals(DEFAULT_UNIT)) {
                    return true;
                }
                return false;
            default:
                break;
        }
        // Every key except UNIT_KEY is reported invalid, whatever its value.
        return false;
    }

    @Override
    public String getName() {
        StringBuilder builder = new StringBuilder();
        // Only the unit entry is described, and only when UNIT_KEY is actually present; with no
        // unit stored the result is an empty string rather than a label for the default.
        if (containsKey(Integer.valueOf(UNIT_KEY))) {
            builder.append("度量单位:");
            // Codes 1, 2, 3 and 5 to 10 each append a label ending in a comma; 4 and any unlisted
            // code append nothing after the prefix.
            switch (getFillMode()) {
                case 1:
                    builder.append("文档单位(1/300 英寸),");
                    break;
                case 2:
                    builder.append("像素,");
                    break;
                case 3:
                    builder.append("磅(1/72英寸),");
                    break;
                case 5:
                    builder.append("毫米,");
                    break;
                case 6:
                    builder.append("英寸,");
                    break;
                case 7:
                    builder.append("1/75英寸,");
                    break;
                case 8:
                    builder.append("1/1440英寸,");
                    break;
                case 9:
                    builder.append("磅(1/200英寸),");
                    break;
                case 10:
                    builder.append("厘米,");
                    break;
                default:
                    break;
            }

        }

        // 去掉末尾的分隔符
        if (builder.length() > 0) {
            // Drops the last character whatever it is: unit 6 gives 度量单位:英寸, and loses the comma,
            // while unit 4 gives 度量单位: and loses the colon, leaving 度量单位.
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    @Override
    public Object clone() {
        // clone delegates to duplicate, so it returns a set built the same way rather than using
        // Object.clone.
        return duplicate();
    }
}

package ralleza.office.dom.element;

import app.office.dom.AttributeKeys;
import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 表示PPT层属性集
 * <p>
 * 属性key：1073872897 度量单位，1073872898 图层名称，1073872899 图层类型，
 * 1073872900 可显示，1073872901 可打印，1073872902 可设计，1073872903 层标识
 *
 * @see ralleza.office.dom.document.AttributeSet
 */
public class LayerProperties extends AttributeSet implements AttributeKeys {
    /**
     * Default layer id, the one getLayerId reads when none is stored.
     */
    private static final Byte lastRevisionId = Byte.valueOf((byte) 2);


    public LayerProperties(DomNode table) {
        super(table);
    }

    /**
     * Returns the unit of measure. The default value is 9.
     *
     * @return the unit of measure
     */
    public byte getFillMode() {
        // A missing entry reads as 9, the same value setUnit stores through setValue, so an unset
        // unit and an explicit 9 look alike to callers.
        Object obj = getValue(Integer.valueOf(1073872897));
        return null == obj ? 9 : (Byte) obj;
    }

    /**
     * Set the unit of measure. The default value is 9.
     *
     * @param mode unit of measure to be set
     */
    public void setUnit(byte mode) {

        // The default 9 goes through setValue and any other unit through putValue; isValid reports
        // 9 as the default for this key, so the two paths keep default and non-default values
        // apart.
        if (9 == mode) {
            setValue(Integer.valueOf(1073872897), Byte.valueOf((byte) 9));
        } else {
            putValue(Integer.valueOf(1073872897), Byte.valueOf(mode));
        }
    }

    /**
     * Returns the designable property of the layer.
     *
     * @return true if the layer is designable, and vice versa
     */
    public boolean isDesignable() {
        Object obj = getValue(Integer.valueOf(1073872902));
        // A missing entry means not designable, which matches the false default in isValid.
        return null == obj ? false : ((Boolean) obj);
    }

    /**
     * Set the designable property of the layer. Default design property is
     * false.
     *
     * @param val the layer is designable if the value is true, and vice versa
     */
    public void setDesignable(boolean val) {
        // Only false, the default, goes through setValue; true is written with putValue.
        if (!val) {
            setValue(Integer.valueOf(1073872902), Boolean.valueOf(false));
        } else {
            putValue(Integer.valueOf(1073872902), Boolean.valueOf(val));
        }
    }

    /**
     * Returns the visibility of the layer.
     *
     * @return the visibility
     */
    public boolean isVisible() {
        Object obj = getValue(Integer.valueOf(1073872900));

        // A missing entry counts as visible, so only a stored false hides the layer.
        return (null == obj) ? true : ((Boolean) obj);
    }

    /**
     * Set the visibility property of the layer. Default value is true.
     *
     * @param val the visible property of the layer is true if the value is
     * true, and vice versa
     */
    public void setVisible(boolean val) {
        // Visible is the default here, the reverse of setDesignable, so true takes the setValue
        // path and false takes putValue.
        if (val) {
            setValue(Integer.valueOf(1073872900), Boolean.valueOf(true));
        } else {
            putValue(Integer.valueOf(1073872900), Boolean.valueOf(val));
        }
    }

    /**
     * Returns the printabling property of the layer.
     *
     * @return true if the layer can be printed, and vice versa
     */
    public boolean isPrintable() {
        Object obj = getValue(Integer.valueOf(1073872901));

        // A missing entry counts as printable, the same default isValid checks for this key.
        return (null == obj) ? true : ((Boolean) obj);

    }

    /**
     * Set the printabling property of the layer. Default value is true.
     *
     * @param val true if the layer can be printed, and vice versa
     */
    public void setPrintable(boolean val) {
        if (val) {
            setValue(Integer.valueOf(1073872901), Boolean.valueOf(true));
        } else {
            putValue(Integer.valueOf(1073872901), Boolean.valueOf(val));
        }
    }

    /**
     * Returns the layer name.
     *
     * @return the layer name
     */
    public String getLayerName() {
        Object obj = getValue(Integer.valueOf(1073872898));
        // A missing name reads as "Body", the same string setLayerName and isValid treat as the
        // default.
        return (null == obj) ? "Body" : (String) obj;
    }

    /**
     * Set the layer name. Default name is Body.
     *
     * @param layerName the name of the layer is set
     */
    public void setLayerName(String layerName) {
        // The comparison is case-sensitive and null-safe: "body" or null takes the putValue path.
        if ("Body".equals(layerName)) {
            setValue(Integer.valueOf(1073872898), "Body");
        } else {
            putValue(Integer.valueOf(1073872898), layerName);
        }
    }

    /**
     * Returns the type of the layer.
     *
     * @return the type of the layer
     */
    public byte getType() {
        Object obj = getValue(Integer.valueOf(1073872899));
        // A missing type reads as LAYER_TYPE_IMAGE, the value setType and isValid treat as the
        // default.
        return null == obj ? PresentationConstants.LAYER_TYPE_IMAGE : (Byte) obj;
    }

    /**
     * Set the type of the layer. Default type is the image layer.
     *
     * @param layerType the type of the layer
     */
    public void setType(int layerType) {
        // The int is compared before narrowing, so 2 is the only value that takes the setValue
        // path.
        if (PresentationConstants.LAYER_TYPE_IMAGE == layerType) {
            setValue(Integer.valueOf(1073872899), Byte.valueOf(PresentationConstants.LAYER_TYPE_IMAGE));
        } else {
            // The cast keeps only the low byte, so values outside -128..127 wrap; for example, 200
            // is stored as -56.
            putValue(Integer.valueOf(1073872899), Byte.valueOf((byte) layerType));
        }
    }

    /**
     * Returns the id of the layer.
     *
     * @return the id of the layer
     */
    public byte getLayerId() {
        Object obj = getValue(Integer.valueOf(1073872903));

        // A missing id reads as 2.
        return null == obj ? 2 : ((Number) obj).byteValue();
    }

    /**
     * Set the id of the layer. An id of 0 resets it to the default value.
     *
     * @param layerid the id of the layer
     */
    public void setLayerId(int layerid) {
        // Zero is not stored as a literal id; it takes the setValue path with lastRevisionId, the
        // same value isValid compares against for this key.
        if (0 == layerid) {
            setValue(Integer.valueOf(1073872903), lastRevisionId);
        } else {
            putValue(Integer.valueOf(1073872903), Integer.valueOf(layerid));
        }
    }

    @Override
    public AttributeSet duplicate() {
        // The copy gets its own table, so edits to the duplicate do not reach this set's table
        // through this object.
        return new LayerProperties(table.copy());
    }

    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    /**
     * 检查key是否可以被本元素作为属性的key值
     */
    @Override
    public boolean acceptsKey(Object key) {
        // The accepted range runs from 1073872896 to 1073872903 inclusive. That is one key below
        // the seven listed in the class comment. The key must be an Integer, or the cast throws
        // ClassCastException.
        if (((Integer) key).intValue() >= 1073872896
                && ((Integer) key).intValue() <= 1073872903) {
            return true;
        }
        return false;
    }

    /**
     * 检查值是否为该key对应属性的默认值
     */
    @Override
    public boolean isValid(Object key, Object value) {

        // The key is parsed from its string form, so a key whose text is not an integer throws
        // NumberFormatException.
        int k = Integer.parseInt(key.toString());

        // Returns true only when value equals the default for its key. Value must be non-null for
        // the seven known keys, and any other key yields false.
        switch (k) {
            case 1073872897:
                return value.equals(Byte.valueOf((byte) 9));
            case 1073872898:
                return value.equals("Body");
            case 1073872899:
                return value.equals(Byte.valueOf(PresentationConstants.LAYER_TYPE_IMAGE));
            case 1073872900:
                return value.equals(Boolean.valueOf(true));
            case 1073872901:
                return value.equals(Boolean.valueOf(true));
            case 1073872902:
                return value.equals(Boolean.valueOf(false));
            case 1073872903:
                return value.equals(lastRevisionId);
        }
        return false;

    }

    /**
     * 返回属性的文字描述
     */
    @Override
    public String getName() {
        StringBuilder sb = new StringBuilder();

        // Each part is added only when its key is present, so defaults that were never stored
        // leave no text.
        if (containsKey(Integer.valueOf(1073872897))) {
            sb.append("度量单位:");

            // Units without a case here, such as 4, add the label but no unit text.
            switch (getFillMode()) {
                case 1:
                    sb.append("文档单位(1/300 英寸),");
                    break;
                case 2:
                    sb.append("像素,");
                    break;
                case 3:
                    sb.append("磅(1/72英寸),");
                    break;
                case 5:
                    sb.append("毫米,");
                    break;
                case 6:
                    sb.append("英寸,");
                    break;
                case 7:
                    sb.append("1/75英寸,");
                    break;
                case 8:
                    sb.append("1/1440英寸,");
                    break;
                case 9:
                    sb.append("磅(1/200英寸),");
                    break;
                case 10:
                    sb.append("厘米,");
                    break;
                default:
                    break;
            }
        }
        if (containsKey(Integer.valueOf(1073872898))) {
            sb.append("图层名称:");
            switch (getType()) {
                case PresentationConstants.LAYER_TYPE_TEXT:
                    sb.append("文本图层,");
                    break;
                case PresentationConstants.LAYER_TYPE_GRAPHIC:
                    sb.append("图形图层,");
                    break;
                case PresentationConstants.LAYER_TYPE_IMAGE:
                    sb.append("图像图层,");
                    break;
                case PresentationConstants.LAYER_TYPE_CUSTOM:
                    sb.append("自定义图层,");
                    break;
                case PresentationConstants.LAYER_TYPE_RESERVED:
                    sb.append("预留图层,");
                    break;
                case PresentationConstants.LAYER_TYPE_HEADER:
                    sb.append("页眉图层,");
                    break;
                case PresentationConstants.LAYER_TYPE_FOOTER:
                    sb.append("页脚图层,");
                    break;
                default:
                    break;
            }
        }
        if (containsKey(Integer.valueOf(1073872900))) {
            if (isVisible()) {
                sb.append("可以显示,");
            } else {
                sb.append("不能显示,");
            }
        }
        if (containsKey(Integer.valueOf(1073872901))) {
            if (isPrintable()) {
                sb.append("能够打印,");
            } else {
                sb.append("不能打印,");
            }
        }
        if (containsKey(Integer.valueOf(1073872902))) {
            if (isDesignable()) {
                sb.append("能够设计,");
            } else {
                sb.append("不能设计,");
            }
        }
        // Each part ends with a comma, so the string always ends in one separator before trimming.
        if (containsKey(Integer.valueOf(1073872903))) {
            sb.append("层标识:" + getLayerId() + ",");
        }

        // 去掉末尾的分隔符
        if (sb.length() > 0) {
            // This drops the last comma. For example, "可以显示,能够打印," becomes "可以显示,能够打印". An empty
            // set returns "".
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    @Override
    public Object clone() {
        // Cloning gives the same independent table copy as duplicate().
        return duplicate();
    }

}

/*
 * Typed view over the chart's store for layout: width, height, left and top position, a flag byte,
 * and chart type and subtype strings. Each getter returns a fixed default when its key is absent:
 * 480 wide, 266 high, at 0, 0, flag 1, type "column", subtype "column_clustered". Chart.getBounds
 * combines four of these into a rectangle. duplicate and clone return null, and isValid reports
 * false for every key.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 布局属性集合
 */
public class ChartLayout extends ChartObject implements ChartAttributes {

    /** 构造方法 */
    public ChartLayout(DomNode store) {
        super(store);
    }

    /**
     * 获得布局的宽度
     * 
     * @return 布局的宽度
     */
    public float getFillMode() {
        // Returns the width, defaulting to 480 when absent; Chart.getBounds uses this as the
        // rectangle width.
        Object value = getValue(Integer.valueOf(806354945));
        if (value == null) {
            return 480F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置布局的宽度
     * 
     * @param width
     *            布局的宽度
     */
    public void setWidth(float width) {
        // Exact float comparison, so 480.0001 is stored through putValue like any other width.
        if (width == 480F) {
            setValue(Integer.valueOf(806354945), Float.valueOf(480F));
        } else {
            putValue(806354945, width);
        }
    }

    /**
     * 获得图表的类型
     * 
     * @return 图表的类型
     */
    public String getType() {
        // The type keys 806355098 and 806355099 sit well above the width and position keys but
        // still inside acceptsKey's range.
        Object value = getValue(Integer.valueOf(806355098));
        if (value == null) {
            return "column";
        } else {
            return ((String) value);
        }
    }

    /**
     * 设置图表的类型
     * 
     * @param type
     *            图表的类型
     */
    public void setType(String type) {
        if (type == "column") {
            setValue(Integer.valueOf(806355098), "column");
        } else {
            putValue(806355098, type);
        }
    }

    /**
     * 获得图表的子类型
     * 
     * @return 图表的子类型
     */
    public String getSubtype() {
        Object value = getValue(Integer.valueOf(806355099));
        if (value == null) {
            return "column_clustered";
        } else {
            return ((String) value);
        }
    }

    /**
     * 设置图表的子类型
     * 
     * @param subtype
     *            图表的子类型
     */
    public void setSubtype(String subtype) {
        if (subtype == "column_clustered") {
            setValue(Integer.valueOf(806355099), "column_clustered");
        } else {
            putValue(806355099, subtype);
        }
    }

    /**
     * 获得布局的高度
     * 
     * @return 布局的高度
     */
    public float getHeight() {
        Object value = getValue(Integer.valueOf(806354946));
        if (value == null) {
            // Default height of 266 pairs with the 480 default width, giving a 480 x 266 rectangle
            // in getBounds.
            return 266F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置布局的高度
     * 
     * @param height
     *            布局的高度
     */
    public void setHeight(float height) {
        if (height == 266F) {
            setValue(Integer.valueOf(806354946), Float.valueOf(266F));
        } else {
            putValue(806354946, height);
        }
    }

    /**
     * 获得左边距
     * 
     * @return 左边距
     */
    public float getX() {
        Object value = getValue(Integer.valueOf(806354947));
        if (value == null) {
            // X and Y default to 0, so an untouched layout sits at the origin.
            return 0F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置左边距
     * 
     * @param leftMargin
     *            左边距
     */
    public void setX(float leftMargin) {
        if (leftMargin == 0F) {
            setValue(Integer.valueOf(806354947), Float.valueOf(0F));
        } else {
            putValue(806354947, leftMargin);
        }
    }

    /**
     * 获得上边距
     * 
     * @return 上边距
     */
    public float getY() {
        Object value = getValue(Integer.valueOf(806354948));
        if (value == null) {
            return 0F;
        } else {
            return ((Float) value).floatValue();
        }
    }

    /**
     * 设置上边距
     * 
     * @param topMargin
     *            上边距
     */
    public void setY(float topMargin) {
        if (topMargin == 0F) {
            setValue(Integer.valueOf(806354948), Float.valueOf(0F));
        } else {
            putValue(806354948, topMargin);
        }
    }

    /**
     * 获得保留字段
     * 
     * @return 保留字段
     */
    public byte getFlag() {
        Object value = getValue(Integer.valueOf(806354949));
        if (value == null) {
            // Default flag is 1; the cast expects a Byte, so an Integer stored under this key
            // throws ClassCastException.
            return 1;
        } else {
            return ((Byte) value).byteValue();
        }
    }

    /**
     * 设置保留字段
     * 
     * @param reserve
     *            保留字段
     */
    public void setFlag(byte reserve) {
        if (reserve == 1) {
            setValue(Integer.valueOf(806354949), Byte.valueOf((byte) 1));
        } else {
            putValue(806354949, reserve);
        }
    }

    /**
     * 不支持复制
     * 
     * @return null
     */
    @Override
    public AttributeSet duplicate() {
        // Returns null, and clone delegates here, so cloning a ChartLayout also yields null.
        return null;
    }

    /**
     * 取得属性类型名
     * 
     * @return 属性类型名
     */
    @Override
    public String getName() {
        return null;
    }

    /**
     * 获得默认值
     * 
     * @param key
     *            属性键
     */
    @Override
    public Object computeDefault(Object key) {
        return null;
    }

    /**
     * 判断属性值是否为缺省值
     */
    @Override
    public boolean isValid(Object key, Object value) {
        // Always false, so no layout value is reported as matching a default.
        return false;
    }

    /**
     * 是否支持此键
     * 
     * @param key
     *            属性键
     * @return 布尔值
     */
    @Override
    public boolean acceptsKey(Object key) {
        // The inclusive range 806354944 to 806355102 spans every key used by ChartAxis, ChartFont
        // and ChartNote as well as its own. A non-Integer key throws ClassCastException.
        int iKey = ((Integer) key).intValue();
        return iKey >= 806354944
                && iKey <= 806355102;
    }

    /** 克隆属性集合 */
    @Override
    public Object clone() {
        return duplicate();
    }
}

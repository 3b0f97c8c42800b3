/*
 * Typed view holding a series count under key 806355040, defaulting to 0, plus a CharProperties
 * view of the same table. It is reached through ChartAxis.getSeriesData. acceptsKey and isValid
 * answer false for every key, and duplicate and clone return null.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.document.AttributeSet;

/**
 * 图表系列标记属性集合
 */
public class ChartSeriesData extends AttributeSet implements ChartAttributes {

    /**
     * 构造方法
     */
    public ChartSeriesData(DomNode table) {
        super(table);
    }

    /**
     * 设置数目
     * 
     * @param count
     *            数目
     */
    public void setCount(int count) {
        // 0 is the default, so it goes through setValue and every other count through putValue.
        if (count == 0) {
            setValue(806355040, 0);
        } else {
            putValue(806355040, count);
        }
    }

    /**
     * 获得数目
     * 
     * @return 数目
     */
    public int getFillMode() {
        Object value = getValue(Integer.valueOf(806355040));
        if (value == null) {
            return 0;
        } else {
            // The stored value must be an Integer; other numeric types throw ClassCastException.
            return ((Integer) value).intValue();
        }
    }

    /**
     * 返回文本对象
     */
    public CharProperties getTextRun() {
        return new CharProperties(table);
    }

    @Override
    public AttributeSet duplicate() {
        return null;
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
        return false;
    }

    @Override
    public boolean acceptsKey(Object key) {
        // Rejects every key, including its own count key 806355040.
        return false;
    }

    /** 克隆属性集合 */
    @Override
    public Object clone() {
        return duplicate();
    }
}

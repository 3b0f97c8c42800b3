/*
 * Base for chart attribute views: passes the DomNode table to AttributeSet and declares an owner
 * Chart field.
 */
package ralleza.office.dom.chart;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
 * 图表属性
 */
public abstract class ChartObject extends AttributeSet {

    /** 拥有者 */
    protected Chart owner;

    /**
     * 构造方法
     */
    public ChartObject(DomNode table) {
        super(table);
    }

}

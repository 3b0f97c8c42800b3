/*
 * Group shape whose getType5 reports type code 4; copy returns null.
 */
package ralleza.office.dom.element;

/**
 * 组合图形对象.
 */
public class GroupShape extends AbstractGraphic {

    /**
     * 返回组合图形类型.
     * @return type.
     */
    @Override
    public int getType5() {
        return 4;
    }

    @Override
    public DrawingElement copy() {
        return null;
    }
}

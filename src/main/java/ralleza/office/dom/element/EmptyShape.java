/*
 * Placeholder shape with no content of its own; getType5 reports type code 6 and copy returns
 * null.
 */
package ralleza.office.dom.element;

public class EmptyShape extends AbstractGraphic {

    public EmptyShape() {
        // 空对象
    }

    /**
     * 返回空白对象类型.
     * @return type.
     */
    @Override
    public int getType5() {
        return 6;
    }

    @Override
    public DrawingElement copy() {
        return null;
    }
}

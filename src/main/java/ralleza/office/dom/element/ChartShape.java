/*
 * Chart shape whose getType5 reports type code 5; copy returns null.
 */
package ralleza.office.dom.element;

public class ChartShape extends AbstractGraphic {
    public ChartShape() {
    }

    /**
     * 返回对象类型.
     * @return type.
     */
    @Override
    public int getType5() {
        return 5;
    }

    @Override
    public DrawingElement copy() {
		return null;
	}
}

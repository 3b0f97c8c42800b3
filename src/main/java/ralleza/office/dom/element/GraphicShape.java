/*
 * Shape with an editable text label, "图形" until setLabel changes it; getType5 reports type code 2.
 */
package ralleza.office.dom.element;

public class GraphicShape extends AbstractGraphic {
    
    /**
     * Replaced as is by setLabel; null is accepted and then returned by getDisplayName.
     */
    private String label = "图形";

    /**
     * 返回图形对象类型.
     * @return type.
     */
    @Override
    public int getType5() {
    	return 2;
    }

    /**
     * 返回标签,缺省为图形.
     * @return label.
     */
    public String getDisplayName() {
        return label;
    }

    /**
    * 标签值
    * @param label
    */
    public void setLabel(String label) {
        this.label = label;
    }

	@Override
	public DrawingElement copy() {
		return null;
	}
}

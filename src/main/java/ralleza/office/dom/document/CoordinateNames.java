/*
 * Holds the attribute names under which user-defined x and y coordinates are stored; the defaults
 * apply until a setter replaces them.
 */
package ralleza.office.dom.document;

/**
 *用户自定义坐标的属性名
 */
public class CoordinateNames {
	private String xAttrName = "x_C606";
	private String yAttrName = "y_C607";
	/**
	 * @return x坐标属性名称
	 */
	public String getXAttrName() {
		return xAttrName;
	}
	public void setXAttrName(String xAttrName) {
		this.xAttrName = xAttrName;
	}
	/**
	 * @return y坐标属性名称
	 */
	public String getYAttrName() {
		return yAttrName;
	}
	public void setYAttrName(String yAttrName) {
		this.yAttrName = yAttrName;
	}
}

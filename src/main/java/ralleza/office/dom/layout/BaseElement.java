/*
 * Extends BaseShape with appearance settings shared by drawable elements: a fill color, an opacity
 * byte, a line width and a layer number, each kept in a plain field with a getter and setter, plus
 * four public type codes numbered 0 to 3.
 */
package ralleza.office.dom.layout;

/*
 * 可定制外观的元素 
 */
public abstract class BaseElement extends BaseShape {
	 private ralleza.office.color.ColorSpace2 fillColor;
	 private byte opacity2 = 0;
	 /**
	  * Starts at -1 until setLineWidth is called.
	  */
	 private float lineWidth = -1.0F;
	 private int layer = 0;

	 final static public int TYPE_NONE    = 0;
	 final static public int TYPE_FIRST   = 1;
	 final static public int TYPE_SECOND  = 2;
	 final static public int TYPE_THIRD   = 3;
	 
	public ralleza.office.color.ColorSpace2 getFillColor() {
		return fillColor;
	}
	public void setFillColor(ralleza.office.color.ColorSpace2 fillColor) {
		this.fillColor = fillColor;
	}
	public byte getOpacity2() {
		return opacity2;
	}
	public void setOpacity(byte opacity) {
		this.opacity2 = opacity;
	}
	public float getLineWidth() {
		return lineWidth;
	}
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	public int getLayer() {
		return layer;
	}
	public void setLayer(int layer) {
		this.layer = layer;
	}

}

/*
 * Extends the shape2 ShapeProperties with line and fill settings: compound and dash style, fill
 * colour and visibility, miter limit, line visibility, outline flag, shape kind and name, stroke
 * and transform. The setters here write fields of this class, not the attribute map given to the
 * superclass. Only fill colour and stroke are read back through getters.
 */
package ralleza.office.dom.shape;

import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public class ShapeProperties extends ralleza.office.dom.shape2.ShapeProperties {
	private int compoundStyle;
	private int dashStyle;
	private Object fillColor;
	private boolean fillVisible;
	private float lineMiter;
	private boolean lineVisible;
	private boolean outlined;
	private String shapeKind;
	private String shapeName;
	private Stroke stroke;
	private AffineTransform transform;

	/**
	 * Each instance gets its own empty AttributeMap.
	 */
	public ShapeProperties() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

	public Object getFillColor() {
		return fillColor;
	}

	public Stroke getStroke() {
		return stroke;
	}



	public void setCompoundStyle(int compoundStyle) {
		this.compoundStyle = compoundStyle;
	}

	public void setDashStyle(int dashStyle) {
		this.dashStyle = dashStyle;
	}

	public void setFillVisible(boolean fillVisible) {
		this.fillVisible = fillVisible;
	}


	public void setLineMiter(float lineMiter) {
		this.lineMiter = lineMiter;
	}


	public void setLineVisible(boolean lineVisible) {
		this.lineVisible = lineVisible;
	}


	public void setOutlined(boolean outlined) {
		this.outlined = outlined;
	}

	public void setShapeKind(String shapeKind) {
		this.shapeKind = shapeKind;
	}

	public void setShapeName(String shapeName) {
		this.shapeName = shapeName;
	}

	public void setTransform(AffineTransform transform) {
		this.transform = transform;
	}


}

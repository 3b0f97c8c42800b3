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

	public ShapeProperties() {
		super(new ralleza.office.dom.data.AttributeMap());
	}

	public Object getFillColor() {
		return fillColor;
	}

	public Stroke getStroke() {
		return stroke;
	}



	public void setCompoundStyle(int arg0) {
		this.compoundStyle = arg0;
	}

	public void setDashStyle(int arg0) {
		this.dashStyle = arg0;
	}

	public void setFillVisible(boolean arg0) {
		this.fillVisible = arg0;
	}


	public void setLineMiter(float arg0) {
		this.lineMiter = arg0;
	}


	public void setLineVisible(boolean arg0) {
		this.lineVisible = arg0;
	}


	public void setOutlined(boolean arg0) {
		this.outlined = arg0;
	}

	public void setShapeKind(String arg0) {
		this.shapeKind = arg0;
	}

	public void setShapeName(String arg0) {
		this.shapeName = arg0;
	}

	public void setTransform(AffineTransform arg0) {
		this.transform = arg0;
	}


}

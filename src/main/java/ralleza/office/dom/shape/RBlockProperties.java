package ralleza.office.dom.shape;

public class RBlockProperties {
	private String addItemLabel;
	private double bottomMargin;
	private int fillMode;
	private byte horizontalAlign;
	private double leftMargin;
	private byte positionMode;
	private byte positioning;
	private double rightMargin;
	private double topMargin;
	private byte verticalAlign;

	public String getAddItemLabel() {
		return addItemLabel;
	}

	public double getBottomMargin() {
		return bottomMargin;
	}

	public byte getHorizontalAlign() {
		return horizontalAlign;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public byte getPositionMode() {
		return positionMode;
	}

	public byte getPositioning() {
		return positioning;
	}

	public double getRightMargin() {
		return rightMargin;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public byte getVerticalAlign() {
		return verticalAlign;
	}

	public boolean hasProperty(int arg0) {
		return false;
	}

	public boolean isPropertySet(Integer arg0) {
		return false;
	}

	public void setAddItemLabel(String arg0) {
		this.addItemLabel = arg0;
	}

	public Object setBottomMargin(float arg0) {
		this.bottomMargin = arg0;
		return null;
	}

	public void setFillMode(int arg0) {
		this.fillMode = arg0;
	}

	public byte setHorizontalAlign(Object arg0) {
		this.horizontalAlign = ((Number) arg0).byteValue();
		return this.horizontalAlign;
	}

	public Object setLeftMargin(float arg0) {
		this.leftMargin = arg0;
		return null;
	}

	public void setPositionMode(Object arg0) {
		this.positionMode = ((Number) arg0).byteValue();
	}

	public void setPositioning(Object arg0) {
		this.positioning = ((Number) arg0).byteValue();
	}

	public Object setTopMargin(float arg0) {
		this.topMargin = arg0;
		return null;
	}

	public byte setVerticalAlign(Object arg0) {
		this.verticalAlign = ((Number) arg0).byteValue();
		return this.verticalAlign;
	}

}

package ralleza.office.dom.shape;

public class RBlockProperties {
	private String addItemLabel;
	private float bottomMargin;
	private int fillMode;
	private Object horizontalAlign;
	private float leftMargin;
	private int positionMode;
	private Object positioning;
	private Object rightMargin;
	private float topMargin;
	private Object verticalAlign;

	public String getAddItemLabel() {
		return addItemLabel;
	}

	public Object getBottomMargin() {
		return (Object) bottomMargin;
	}

	public Object getHorizontalAlign() {
		return horizontalAlign;
	}

	public Object getLeftMargin() {
		return (Object) leftMargin;
	}

	public int getPositionMode() {
		return positionMode;
	}

	public Object getPositioning() {
		return positioning;
	}

	public Object getRightMargin() {
		return rightMargin;
	}

	public Object getTopMargin() {
		return (Object) topMargin;
	}

	public Object getVerticalAlign() {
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

	public Object setHorizontalAlign(Object arg0) {
		this.horizontalAlign = arg0;
		return null;
	}

	public Object setLeftMargin(float arg0) {
		this.leftMargin = arg0;
		return null;
	}

	public void setPositionMode(Object arg0) {
	}

	public void setPositioning(Object arg0) {
		this.positioning = arg0;
	}

	public Object setTopMargin(float arg0) {
		this.topMargin = arg0;
		return null;
	}

	public Object setVerticalAlign(Object arg0) {
		this.verticalAlign = arg0;
		return null;
	}

}

package ralleza.office.dom.shape;

public class BarcodeAttr {
	private Object barcodeType;
	private String controlValue;
	private int digitalMode;
	private int fillMode;

	public String getControlValue() {
		return controlValue;
	}

	public int getDigitalMode() {
		return digitalMode;
	}

	public int getFillMode() {
		return fillMode;
	}

	public boolean hasAttribute(int arg0) {
		return false;
	}

	public void setBarcodeType(Object arg0) {
		this.barcodeType = arg0;
	}

	public void setControlValue(int arg0) {
	}

	public void setDigitalMode(Object arg0) {
	}

}

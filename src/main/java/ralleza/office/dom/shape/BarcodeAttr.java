package ralleza.office.dom.shape;

public class BarcodeAttr {
	private Object barcodeType;
	private String controlValue;
	private byte digitalMode;
	private byte fillMode;

	public String getControlValue() {
		return controlValue;
	}

	public byte getDigitalMode() {
		return digitalMode;
	}

	public byte getFillMode() {
		return fillMode;
	}

	public void setBarcodeType(Object arg0) {
		this.barcodeType = arg0;
	}

	public void setControlValue(int arg0) {
		this.controlValue = String.valueOf(arg0);
	}

	public void setDigitalMode(Object arg0) {
		this.digitalMode = ((Number) arg0).byteValue();
	}

}

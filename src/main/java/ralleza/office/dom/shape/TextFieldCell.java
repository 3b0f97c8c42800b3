package ralleza.office.dom.shape;

public class TextFieldCell {
	private byte fillMode;

	public byte getFillMode() {
		return fillMode;
	}

	public boolean hasAttribute(int arg0) {
		return false;
	}

	public void setFillMode(boolean arg0) {
	}

}

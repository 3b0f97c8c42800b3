package ralleza.office.dom.shape;

public class TextFieldCell {
	private int fillMode;

	public int getFillMode() {
		return fillMode;
	}

	public boolean hasAttribute(int arg0) {
		return false;
	}

	public void setFillMode(boolean arg0) {
	}

}

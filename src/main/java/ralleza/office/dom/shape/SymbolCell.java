package ralleza.office.dom.shape;

public class SymbolCell extends ControlBase {
	private TextAreaCell attributes4;

	public TextAreaCell getAttributes4() {
		return attributes4;
	}

}

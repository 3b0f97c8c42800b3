package ralleza.office.dom.shape;

public class SymbolCell extends ControlBase {
	private Object attributes4;

	public Object getAttributes4() {
		return attributes4;
	}

}

package ralleza.office.dom.shape;

public class SymbolCell extends ControlBase {
	private TextAreaCell attributes4;

	public TextAreaCell getAttributes4() {
		if (attributes4 == null) {
			attributes4 = new TextAreaCell(this);
		}
		return attributes4;
	}


	/** Type code 3 (多行文本框). */
	@Override
	public int getCellCount() {
		return 3;
	}

	/** A new control with this one's id, name and bounds. */
	@Override
	public ControlBase copyControl() {
		return copyBoundsTo(new SymbolCell());
	}
}

package ralleza.office.dom.field;

public class ParagraphStart extends Paragraph2 {
	private int typeName;

	public int getTypeName() {
		return typeName;
	}

}

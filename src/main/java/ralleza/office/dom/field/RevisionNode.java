package ralleza.office.dom.field;

public class RevisionNode {
	private String text;

	public String getText() {
		return text;
	}

}

package ralleza.office.dom.shape;

import ralleza.office.dom.field.Paragraph2;

public class FormSheet extends Paragraph2 {
	private int childCount;

	public int getChildCount() {
		return childCount;
	}

}

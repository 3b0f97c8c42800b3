package ralleza.office.dom.field;

import ralleza.office.dom.document.UofNode;

public class BodyNode extends Sentence {
	public int childCount() {
		return getContext();
	}

}

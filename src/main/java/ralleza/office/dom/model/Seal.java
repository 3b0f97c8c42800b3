package ralleza.office.dom.model;

import ralleza.office.dom.document.Signable;

public class Seal extends Signable {
	private Object target;

	public Seal(PageNode arg0) {
	}

	public Seal() {
	}

	public Object getTarget() {
		return target;
	}

}

/*
 * A seal, built from a page node, that reports its target object.
 */
package ralleza.office.dom.model;

import app.office.SealInfo;
import ralleza.office.dom.document.Signable;

public class Seal implements Signable, SealInfo {
	private Object target;

	public Seal(PageNode node) {
	}

	public Object getTarget() {
		return target;
	}

}

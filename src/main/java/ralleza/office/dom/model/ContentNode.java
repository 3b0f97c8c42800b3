/*
 * Page node that is also a UofNode, exposing a start offset that stays zero unless assigned.
 */
package ralleza.office.dom.model;

import ralleza.office.dom.document.UofNode;

public class ContentNode extends PageNode implements UofNode {
	private int startOffset;

	public int getStartOffset() {
		return startOffset;
	}

}

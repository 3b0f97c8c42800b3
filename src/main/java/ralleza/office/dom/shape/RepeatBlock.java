package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;

public class RepeatBlock extends ControlBase {
	private RBlockProperties blockProperties;
	private int childCount;

	public void addElement(Object arg0) {
		append((UofNode) arg0, null);
	}

	public RBlockProperties getBlockProperties() {
		return blockProperties;
	}

	public int getChildCount() {
		return childCount;
	}

}

package ralleza.office.dom.shape;

import ralleza.office.dom.document.UofNode;

public class RepeatBlock extends PanelControl {
	private RBlockProperties blockProperties;

	public void addElement(Object element) {
		append((UofNode) element, null);
	}

	public RBlockProperties getBlockProperties() {
		if (blockProperties == null) {
			blockProperties = new RBlockProperties();
		}
		return blockProperties;
	}


	/** Type code 30 (重复块), as FormDocument.createElement numbers it. */
	@Override
	public int getCellCount() {
		return 30;
	}

	/** A new control with this one's id, name and bounds. */
	@Override
	public ControlBase copyControl() {
		return copyBoundsTo(new RepeatBlock());
	}
}

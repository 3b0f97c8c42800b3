/*
 * Plain holder for a shape with a SpreadsheetColor target and three flags, linked, enabled and
 * selected; getKind returns the constant 0.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;

/**
 * 链接元素
 * 
 */
public class LinkedElement extends ShapeGeometry {

	private SpreadsheetColor target;

	/**
	 * All three flags start false and the target starts null; each changes only through its
	 * setter.
	 */
	private boolean linked, enabled, selected;

	@Override
	public int getKind() {
		return 0;

	}

	public LinkedElement() {
		super();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public SpreadsheetColor getTarget() {
		return target;
	}

	public void setTarget(SpreadsheetColor target) {
		this.target = target;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isLinked() {
		return linked;
	}

	public void setLinked(boolean linked) {
		this.linked = linked;
	}

}

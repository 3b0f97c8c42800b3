/*
 * Swaps a control's bounds with a stored rectangle, which is first filled from the control when
 * the action is built.
 */
package ralleza.office.text.shape;

import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.office.dom.shape.ControlBase;
import ralleza.office.text.UndoCommand;

public class ShapeBoundsAction implements UndoCommand {
	private ControlBase target = null;
	private IRectangle bounds = null;

	public ShapeBoundsAction(ControlBase target) {
		this.target = target;
		this.bounds = new RectangleF(this.target.getBounds());
	}

	@Override
	public void redo() {
		// Redo and undo do the same swap: copy the current bounds, apply the stored rectangle,
		// then save the copy. Starting with stored A and current B, the first call applies A and
		// stores B, and the next call applies B and stores A.
		RectangleF rf = new RectangleF(this.target.getBounds());
		this.target.setBounds(this.bounds);
		this.bounds.setBounds(rf);
	}

	@Override
	public void undo() {
		RectangleF rf = new RectangleF(this.target.getBounds());
		this.target.setBounds(this.bounds);
		this.bounds.setBounds(rf);
	}

	@Override
	public String describe() {
		return "旧宿主[" + this.target.getClass().getSimpleName() + "]旧位置：" + this.bounds;
	}
}

/*
 * Copies the main half's armed and pressed state onto the arrow's model on mouse press and
 * release, so both halves of the drop-down button look pressed or released together.
 */
package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/*package*/ class DropDownMouseSync extends MouseAdapter {
	final DropDownButton owner;
	DropDownMouseSync(DropDownButton owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		owner.arrowButton.getModel().setArmed(owner.mainButton.getModel().isArmed());
		owner.arrowButton.getModel().setPressed(owner.mainButton.getModel().isPressed());
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		owner.arrowButton.getModel().setArmed(owner.mainButton.getModel().isArmed());
		owner.arrowButton.getModel().setPressed(owner.mainButton.getModel().isPressed());
	}
}

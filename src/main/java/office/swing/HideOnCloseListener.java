/*
 * Hides the owning info dialog when its window-closed event is delivered.
 */
package office.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/*package*/ class HideOnCloseListener extends WindowAdapter {
	final UofInfoDialog owner;

	HideOnCloseListener(UofInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosed(WindowEvent e) {
		owner.setVisible(false);
	}
}

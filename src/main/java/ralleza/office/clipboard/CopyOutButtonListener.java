/*
 * Forwards each button press to the owning frame's copyImage, which places a drawn image on the
 * system clipboard.
 */
package ralleza.office.clipboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyOutButtonListener implements ActionListener {
	final ClipboardMonitorFrame owner;
	CopyOutButtonListener(ClipboardMonitorFrame owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.copyImage();
	}
}

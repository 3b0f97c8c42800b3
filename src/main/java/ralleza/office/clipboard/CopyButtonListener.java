/*
 * Forwards each button press to the owning frame's copyText, which places a new numbered string on
 * CesClipboard.
 */
package ralleza.office.clipboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyButtonListener implements ActionListener {
	final ClipboardMonitorFrame owner;
	CopyButtonListener(ClipboardMonitorFrame owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.copyText();
	}
}

/*
 * Enables the page-range text field only for the "pagerange" command. "all" and "current" disable
 * it, and any other command leaves it unchanged.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*package*/ class RangeRadioListener implements ActionListener {
	final SignProtectDialog owner;

	RangeRadioListener(SignProtectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("all")) {
			owner.pageRangeField.setEnabled(false);
		} else if (cmd.equals("current")) {
			owner.pageRangeField.setEnabled(false);
		} else if (cmd.equals("pagerange")) {
			owner.pageRangeField.setEnabled(true);
		}
	}
}

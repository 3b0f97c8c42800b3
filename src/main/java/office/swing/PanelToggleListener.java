/*
 * Mouse handler that, on each click, swaps a ToggleInputPanel's content between its choice panel
 * and its value panel.
 */
package office.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PanelToggleListener extends MouseAdapter {

	final ToggleInputPanel panel;

	PanelToggleListener(ToggleInputPanel p) {
		super();
		this.panel = p;
	}

	public void mouseClicked(MouseEvent e) {
		panel.removeAll();
		// The assignment flips toggled and then tests the new value. If it is true, the value
		// panel is reset and the choice panel is shown; otherwise the value panel is applied and
		// shown.
		if (panel.toggled = !panel.toggled) {
			panel.valuePanel.reset();
			panel.add(panel.choicePanel);
		} else {
			try {
				// If the trimmed text is not a whole number, the exception is swallowed and apply
				// runs on the previous value.
				panel.valuePanel.value = Long.parseLong(panel.textField.getText().trim());
			} catch (Exception ex) {
			}
			panel.valuePanel.apply();
			panel.add(panel.valuePanel);
		}
		// The children have changed, so layout and painting must be redone.
		panel.validate();
		panel.repaint();
	}
}

/*
 * Action listener that takes its OfficeInterFrame out of the maximized state with
 * setMaximum(false); a vetoed change is only printed.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

class MaximizeListener implements ActionListener {
	
	final OfficeInterFrame frame;
	MaximizeListener(OfficeInterFrame frame) {
		this.frame = frame;
	}
		public void actionPerformed(ActionEvent e) {
			try {
				frame.setMaximum(false);
			} catch (PropertyVetoException ex) {
				ex.printStackTrace();
			}
		}
	}

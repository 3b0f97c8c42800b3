/*
 * Action listener that iconifies its OfficeInterFrame and then clears the rollover state of the
 * firing JButton. If the iconify is vetoed, the exception is printed and the rollover reset is
 * skipped.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.swing.JButton;

class IconButtonListener implements ActionListener {
	
	final OfficeInterFrame frame;
		IconButtonListener(OfficeInterFrame frame) {
			this.frame = frame;
		}
		public void actionPerformed(ActionEvent e) {
			try {
				frame.setIcon(true);
				JButton btn = (JButton) e.getSource();
				btn.getModel().setRollover(false);
			
			} catch (PropertyVetoException ex) {
				ex.printStackTrace();
			}
		}
	}

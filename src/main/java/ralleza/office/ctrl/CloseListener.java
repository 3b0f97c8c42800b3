/*
 * Action listener that closes its OfficeInterFrame by calling setClosed(true) whenever the action
 * fires.
 */
package ralleza.office.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
	
	final OfficeInterFrame frame;
		
	CloseListener(OfficeInterFrame frame) {
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent e) {
			frame.setClosed(true);
		}
	}

/*
 * Enables the renew-years combo exactly while the dialog's renew radio button is selected,
 * checking on each click of that button.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenewToggleListener implements ActionListener{
	final FrmKeyInfo dialog;
		
	RenewToggleListener(FrmKeyInfo dialog){
		this.dialog = dialog;
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if(this.dialog.getRenewCheckBox().isSelected()){
			this.dialog.getRenewCombo().setEnabled(true);
		}else{
			this.dialog.getRenewCombo().setEnabled(false);
		}
	}

}

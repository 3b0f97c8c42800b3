/*
 * Restores browse-for-a-key mode by re-enabling the encrypt dialog's key browse button and key
 * path field, which generateKeys disables.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExistingKeyRadioListener implements ActionListener{
    final EncryptDialog dialog;
    ExistingKeyRadioListener(EncryptDialog dialog){
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        dialog.browseKeyButton.setEnabled(true);
        dialog.keyFilePathField.setEnabled(true);

    }

}

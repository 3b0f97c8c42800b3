/*
 * Switches the encrypt dialog to key generation, blanking the provider and algorithm fields before
 * generateKeys clears the path and opens the key pair dialog.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GenerateKeyRadioListener implements ActionListener {
    final EncryptDialog dialog;

    GenerateKeyRadioListener(EncryptDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.getProviderField().setText("");
        dialog.getAlgorithmField().setText("");
        dialog.generateKeys();
    }

}

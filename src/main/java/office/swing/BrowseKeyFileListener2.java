/*
 * Handles the encrypt dialog's public-key browse button, offering only .key files and putting the
 * approved absolute path into the key-path field.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

class BrowseKeyFileListener2 implements ActionListener {
    final EncryptDialog dialog;
    BrowseKeyFileListener2(EncryptDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = EncryptDialog.createImageFileChooser();
        int option = fileChooser.showOpenDialog(dialog);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = fileChooser.getSelectedFile().getAbsolutePath();
        dialog.getKeyFilePathField().setText(path);
        // Reads the public key now, filling the provider and algorithm fields and reselecting the
        // existing-key option.
        dialog.loadPublicKey(path);
    }

}

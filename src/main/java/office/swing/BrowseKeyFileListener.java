/*
 * Handles the decrypt dialog's private-key browse button, offering only .key files and putting the
 * approved absolute path into the key field.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

class BrowseKeyFileListener implements ActionListener{
    final DecryptDialog dialog;
    BrowseKeyFileListener(DecryptDialog dialog){
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = DecryptDialog.createFileChooser(0);

        int option = fileChooser.showOpenDialog(dialog);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = fileChooser.getSelectedFile().getAbsolutePath();
        dialog.getPrivateKeyPathField().setText(path);
        // Reading the key now fills the provider and algorithm fields before OK is pressed.
        dialog.loadKeyFile(path);
    }

}

/*
 * Lets the user pick where the encrypt dialog saves the encrypted file and writes that path,
 * ending in .dat, into the dialog's destination field.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class SaveEncryptedFileListener implements ActionListener{
    final EncryptDialog dialog;
    SaveEncryptedFileListener(EncryptDialog dialog){
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = EncryptDialog.createEncryptedFileChooser((File) null);
        int option = fileChooser.showSaveDialog(dialog);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = fileChooser.getSelectedFile()
                .getAbsolutePath();
        // endsWith is case-sensitive: "report" becomes "report.dat", and "a.DAT" becomes
        // "a.DAT.dat".
        if (!path.endsWith(".dat")) {
            path = path + ".dat";
        }
        this.dialog.getDestPathField().setText(path);
    }

}

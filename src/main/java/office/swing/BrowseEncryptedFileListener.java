/*
 * Handles the decrypt dialog's browse button for the encrypted file, opening a chooser limited to
 * .dat files and copying the approved file's absolute path into the dialog's encrypted-path field.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

class BrowseEncryptedFileListener implements ActionListener {
    final DecryptDialog dialog;
    BrowseEncryptedFileListener(DecryptDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = DecryptDialog.createFileChooser(1);
        int option = fileChooser.showOpenDialog(dialog);
        if (option != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // A typed name may not exist, so the user is warned and the field keeps its old text.
        if (!fileChooser.getSelectedFile().exists()) {
            JOptionPane.showMessageDialog(dialog, "请选择有效的密件文件", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        dialog.getEncryptedPathField().setText(
                fileChooser.getSelectedFile().getAbsolutePath());
    }
}

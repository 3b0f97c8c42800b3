/*
 * Confirm listener that links two dialogs: when fired, it passes the key dialog's current public
 * key path text to the encrypt dialog's loadPublicKey.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 密钥对生成后，加密对话框读入新的公钥文件
 */
class KeyGenerationCallback implements ActionListener {
    final EncryptDialog dialog;
    final KeyPairDialog keyDialog;

    KeyGenerationCallback(EncryptDialog dialog, KeyPairDialog keyDialog) {
        this.dialog = dialog;
        this.keyDialog = keyDialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.loadPublicKey(keyDialog.getPublicKeyPath());
    }

}

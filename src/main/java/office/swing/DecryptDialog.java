/*
 * Builds a fixed-layout dialog in which the user picks a private key file and an encrypted .dat
 * file, then hands both to an OfficeAction. Components are created lazily by getters, and the
 * browse listeners reach the path fields and loadKeyFile through package-private access, so the
 * key is usually read as soon as it is picked. loadKeyFile reads provider name, algorithm name and
 * key in that order and shows the names in read-only fields. onOk validates both paths and loads
 * the key if it is still missing. It then passes encryptedFilePath and privatekey as action
 * parameters, calls appAction, removes the parameters and closes the dialog.
 */
package office.swing;

import ralleza.paper.ExtensionFileFilter;
import ralleza.office.ctrl.OfficeAction;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.security.Key;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DecryptDialog extends BaseDialog {
    
    /**
     * Receives the messages of loadKeyFile's read failures, which are not shown to the user there;
     * onOk warns instead when no key resulted.
     */
    private static Log log = LogFactory.getLog(DecryptDialog.class);
    private static final long serialVersionUID = 1L;
    private JPanel mainPanel = null;
    private JPanel providerPanel = null;
    private JPanel filePanel = null;
    private JButton browseKeyButton = null;
    private JLabel providerLabel = null;
    private JLabel algorithmLabel = null;
    private JTextField encryptedPathField = null;
    private JLabel filePromptLabel = null;
    private JButton browseEncryptedButton = null;
    private JTextField providerField = null;
    private JTextField algorithmField = null;

    private JPanel keyPanel = null;

    private JTextField privateKeyPathField = null;

    /**
     * Mode values for createFileChooser: MODE_KEY selects the .key filter, and any other value,
     * such as MODE_ENCRYPTED, selects the .dat filter. The browse listeners pass the literals 0
     * and 1.
     */
    private static final int MODE_KEY = 0;
    private static final int MODE_ENCRYPTED = 1;
    /**
     * Key read by loadKeyFile; it stays null until a read of the third object succeeds, and onOk
     * loads it when it is still null.
     */
    private Key privateKey = null;
    /**
     * Target of the parameters set in onOk; it is set through setAction, and while it is null onOk
     * stops after checking the paths.
     */
    private OfficeAction action;
    private JLabel keyPromptLabel;
    public DecryptDialog(JComponent parent) {
        super(parent, true, 3);
        initDialog();
    }
    private void initDialog() {
        this.setSize(380, 350);
        this.setResizable(false);
        // Building the root panel here creates every lazily built component, so the getters used
        // later by the listeners and onOk return the instances on screen.
        this.setContentPane(getRootPanel());
        this.setTitle("解密文件");
        JPanel left = super.getLeftPanel();
        JButton testButton = new JButton("测试");
        testButton.setEnabled(false);
        left.add(testButton);

    }
    private JPanel getRootPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // With a null layout each child is placed by its own bounds, so every component below
            // sets an explicit location and size; a component without a size would stay at zero
            // size and not show.
            mainPanel.setLayout(null);
            mainPanel.add(getProviderPanel(), null);
            mainPanel.add(getFilePanel(), null);
            mainPanel.add(getKeyPanel(), null);
        }
        return mainPanel;
    }
    private JPanel getProviderPanel() {
        if (providerPanel == null) {
            algorithmLabel = new JLabel();
            algorithmLabel.setText("算法名称：");
            algorithmLabel.setLocation(new Point(10, 53));
            algorithmLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            algorithmLabel.setSize(new Dimension(84, 23));
            providerLabel = new JLabel();
            providerLabel.setBounds(new Rectangle(10, 20, 84, 23));
            providerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            providerLabel.setText("安全提供者：");
            providerPanel = new JPanel();
            providerPanel.setLayout(null);
            providerPanel.setBorder(BorderFactory.createTitledBorder(null,
                    "供应商和算法", 0, 0, null));
            providerPanel.setLocation(new Point(10, 92));
            providerPanel.setSize(new Dimension(354, 90));
            providerPanel.add(providerLabel, null);
            // Both fields are disabled and only display the names that loadKeyFile read from the
            // key file.
            providerPanel.add(getProviderField(), null);
            providerPanel.add(algorithmLabel, null);
            providerPanel.add(getAlgorithmField(), null);
        }
        return providerPanel;
    }

    private JPanel getFilePanel() {
        if (filePanel == null) {
            filePromptLabel = new JLabel();
            filePromptLabel.setText("请选择密件文件路径：");
            filePromptLabel.setLocation(new Point(10, 24));
            filePromptLabel.setSize(new Dimension(155, 18));
            filePanel = new JPanel();
            filePanel.setLayout(null);
            filePanel.setBorder(BorderFactory.createTitledBorder(null, "文档选项",
                    0, 0, null));
            filePanel.setLocation(new Point(10, 187));
            filePanel.setSize(new Dimension(354, 80));
            filePanel.add(filePromptLabel, null);
            filePanel.add(getEncryptedPathField(), null);
            filePanel.add(getBrowseEncryptedButton(), null);
        }
        return filePanel;
    }
    private JButton getBrowseKeyButton() {
        if (browseKeyButton == null) {
            browseKeyButton = new JButton();
            browseKeyButton.setText("浏览");
            browseKeyButton.setSize(new Dimension(61, 23));
            browseKeyButton.setLocation(new Point(280, 45));
            browseKeyButton
                    .addActionListener(new BrowseKeyFileListener(this));
        }
        return browseKeyButton;
    }
    /**
     * 创建文件选择器，0 为密钥文件，其他值为加密文件
     * 
     * @param mode
     * @return 文件选择器
     */
    public static JFileChooser createFileChooser(int mode) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // Turning off the accept-all filter leaves the single extension filter as the only entry
        // in the type list.
        fileChooser.setAcceptAllFileFilterUsed(false);
        if(mode==MODE_KEY){
            fileChooser.addChoosableFileFilter(new ExtensionFileFilter("key",
                            "密匙文件"));
        }else{
            fileChooser.addChoosableFileFilter(new ExtensionFileFilter("dat",
                    "加密EDF文件"));
        }
        return fileChooser;
    }

    /**
     * Package-private so BrowseEncryptedFileListener can write the chosen path; the field stays
     * editable, so onOk rechecks whatever is typed.
     */
    final JTextField getEncryptedPathField() {
        if (encryptedPathField == null) {
            encryptedPathField = new JTextField();
            encryptedPathField.setLocation(new Point(27, 46));
            encryptedPathField.setSize(new Dimension(243, 23));
        }
        return encryptedPathField;
    }
    private JButton getBrowseEncryptedButton() {
        if (browseEncryptedButton == null) {
            browseEncryptedButton = new JButton();
            browseEncryptedButton.setText("浏览");
            browseEncryptedButton.setSize(new Dimension(61, 23));
            browseEncryptedButton.setLocation(new Point(280, 46));
            browseEncryptedButton
                    .addActionListener(new BrowseEncryptedFileListener(this));
        }
        return browseEncryptedButton;
    }
    private JTextField getProviderField() {
        if (providerField == null) {
            providerField = new JTextField();
            providerField.setEnabled(false);
            providerField.setSize(new Dimension(244, 23));
            providerField.setLocation(new Point(97, 20));
        }
        return providerField;
    }
    private JTextField getAlgorithmField() {
        if (algorithmField == null) {
            algorithmField = new JTextField();
            algorithmField.setEnabled(false);
            algorithmField.setSize(new Dimension(244, 23));
            algorithmField.setLocation(new Point(97, 53));
        }
        return algorithmField;
    }

    private JPanel getKeyPanel() {
        if (keyPanel == null) {
            keyPanel = new JPanel();
            keyPanel.setLayout(null);
            keyPanel.setBorder(BorderFactory.createTitledBorder(null, "密钥选项",
                    0, 0, null));
            keyPanel.setLocation(new Point(10, 6));
            keyPanel.setSize(new Dimension(354, 80));
            keyPanel.add(getPrivateKeyPathField(), null);
            keyPanel.add(getBrowseKeyButton(), null);
            keyPanel.add(getKeyPromptLabel());
        }
        return keyPanel;
    }

    /**
     * Package-private so BrowseKeyFileListener can show the picked path; it is editable, so a
     * typed path reaches onOk, which loads it only when no key has been read yet.
     */
    final JTextField getPrivateKeyPathField() {
        if (privateKeyPathField == null) {
            privateKeyPathField = new JTextField();
            privateKeyPathField.setLocation(new Point(27, 45));
            privateKeyPathField.setSize(new Dimension(243, 23));
            privateKeyPathField.setEditable(true);
            privateKeyPathField.setEnabled(true);
        }
        return privateKeyPathField;
    }

    /**
     * 在Action中设置密件路径和私钥参数，调用appAction解密
     */
    @Override
    protected void onOk(ActionEvent e) {
        String key = getPrivateKeyPathField().getText();
        // Trimming rejects whitespace-only input as well as an empty field; the encrypted path
        // below is checked by the same rule.
        if (key == null || key.trim().length() < 1) {
            JOptionPane.showMessageDialog(this, "请选择有效的私钥文件!", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        String encryptedFilePath = getEncryptedPathField().getText();
        if (encryptedFilePath == null || encryptedFilePath.trim().length() < 1) {
            JOptionPane.showMessageDialog(this, "请选择有效的密件文件!", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The path may have been typed rather than browsed, so its existence is checked again
        // here.
        if (!new File(encryptedFilePath).exists()) {
            JOptionPane.showMessageDialog(this, "请选择有效的密件文件!", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (this.action != null) {
            // The key is read from the field's path only when none was read earlier, for instance
            // when the path was typed instead of browsed.
            if (privateKey == null) {
                loadKeyFile(key);
            }
            // loadKeyFile reports failures only in the log, so a key that is still null is the
            // signal for this warning.
            if (privateKey == null) {
                JOptionPane.showMessageDialog(this, "请选择有效的key文件!", "提示",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            action.addParameter("encryptedFilePath", encryptedFilePath);
            action.addParameter("privatekey", privateKey);
            action.appAction();
            // Removing both parameters after the call keeps the key and path from staying on the
            // action for a later use.
            action.removeParameter("encryptedFilePath");
            action.removeParameter("privatekey");
            // The dialog closes only after a run; every earlier return leaves it open so the input
            // can be corrected.
            dispose();
        }
    }

    /**
     * Reads three serialized objects from path in a fixed order: provider name, algorithm name,
     * then the key. On a missing file, an I/O error or an unknown class the failure is logged and
     * privateKey keeps its previous value.
     */
    void loadKeyFile(String path) {
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
                    path));
            // 私钥文件只含供应商名、算法名和私钥(KeyPairDialog写入)：只还原这些类，其它类在还原之前即被拒绝
            ois.setObjectInputFilter(KeyPairDialog.keyFileFilter(Key.class));
            // The filter set just above already governs this first read; ObjectInputStream accepts
            // a filter only before reading starts, so it cannot be moved below the reads.
            String provider_name = (String) ois.readObject();
            String algorithm_name = (String) ois.readObject();
            privateKey = (Key) ois.readObject();
            // The fields change only after all three reads succeed, so a partial file leaves them
            // as they were.
            this.getAlgorithmField().setText(algorithm_name);
            this.getProviderField().setText(provider_name);
        } catch (FileNotFoundException e) {
            log.error(e.getMessage());
        } catch (IOException e) {
            log.error(e.getMessage());
        } catch (ClassNotFoundException e) {
            log.error(e.getMessage());
        }
    }
    public void setAction(OfficeAction action) {
        this.action = action;
    }
    private JLabel getKeyPromptLabel() {
        if(keyPromptLabel==null){
            keyPromptLabel = new JLabel("请选择解密的私钥文件：");
            keyPromptLabel.setBounds(10, 21, 212, 23);
        }
        return keyPromptLabel;
    }
}

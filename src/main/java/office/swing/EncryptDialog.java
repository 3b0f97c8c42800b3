/*
 * Builds a fixed-layout dialog where the user either picks a public key file or generates a new
 * key pair, and chooses where the encrypted .dat file goes. Components are made lazily by getters
 * during initDialog, and the listener classes reach the key field, the browse button and the
 * loaders through package-private members. loadPublicKey reads provider name, algorithm name and
 * public key in that order and shows the names. The two radio buttons switch between browsing for
 * a key and opening a KeyPairDialog. onOk validates the paths, loads the key if needed, sets four
 * action parameters, calls appAction, removes the parameters and closes the dialog.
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
import java.security.PublicKey;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class EncryptDialog extends BaseDialog {


    private static final long serialVersionUID = 1L;
    private JPanel mainPanel = null;
    private JPanel providerPanel = null;
    private JPanel destPanel = null;
    /**
     * Package-private, as is keyFilePathField, so ExistingKeyRadioListener can re-enable both
     * after generateKeys has disabled them.
     */
    JButton browseKeyButton = null;
    private JLabel algorithmLabel = null;
    private JLabel providerLabel = null;
    private JTextField destPathField = null;
    private JLabel saveToLabel = null;
    private JButton browseDestButton = null;
    private JTextField providerField = null;
    private JTextField algorithmField = null;

    private JPanel keyPanel = null;
    private JRadioButton existingKeyRadio = null;
    private JRadioButton generateKeyRadio = null;

    JTextField keyFilePathField = null;

    /**
     * Key read by loadPublicKey; it is null until a read succeeds, and onOk loads it when it is
     * still null.
     */
    private PublicKey publicKey = null;
    /**
     * Receives the encryption parameters in onOk; it is set through setAction.
     */
    private OfficeAction action;
    public EncryptDialog(JComponent parent) {
        super(parent, true, 3);
        initDialog();
    }

    private void initDialog() {
        this.setSize(380, 390);
        this.setResizable(false);
        // Setting the content pane builds the key panel and so both radio buttons; they must exist
        // before the ButtonGroup below is formed.
        this.setContentPane(getRootPanel());
        this.setTitle("加密保存");
        JPanel left = super.getLeftPanel();
        JButton testButton = new JButton("测试");
        testButton.setEnabled(false);
        left.add(testButton);
        // Grouping makes the two key options mutually exclusive: selecting one deselects the
        // other.
        ButtonGroup group = new ButtonGroup();
        group.add(this.existingKeyRadio);
        group.add(this.generateKeyRadio);
    }
    private JPanel getRootPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // With a null layout each panel and component is placed by its own location and size,
            // so each getter sets both explicitly.
            mainPanel.setLayout(null);
            mainPanel.add(getProviderPanel(), null);
            mainPanel.add(getDestPanel(), null);
            mainPanel.add(getKeyPanel(), null);
        }
        return mainPanel;
    }
    /**
     * This method initializes providerPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getProviderPanel() {
        if (providerPanel == null) {
            providerLabel = new JLabel();
            providerLabel.setText("供应商：");
            providerLabel.setLocation(new Point(10, 51));
            providerLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            providerLabel.setSize(new Dimension(71, 23));
            algorithmLabel = new JLabel();
            algorithmLabel.setBounds(new Rectangle(10, 18, 71, 23));
            algorithmLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            algorithmLabel.setText("密码算法：");
            providerPanel = new JPanel();
            providerPanel.setLayout(null);
            providerPanel.setBorder(BorderFactory.createTitledBorder(null,
                    "供应商和算法", 0, 0, null));
            providerPanel.setLocation(new Point(12, 7));
            providerPanel.setSize(new Dimension(347, 89));
            providerPanel.add(algorithmLabel, null);
            providerPanel.add(getProviderField(), null);
            providerPanel.add(providerLabel, null);
            providerPanel.add(getAlgorithmField(), null);
        }
        return providerPanel;
    }
    private JPanel getDestPanel() {
        if (destPanel == null) {
            saveToLabel = new JLabel();
            saveToLabel.setText("密件保存到：");
            saveToLabel.setLocation(new Point(10, 21));
            saveToLabel.setSize(new Dimension(79, 18));
            destPanel = new JPanel();
            destPanel.setLayout(null);
            destPanel.setBorder(BorderFactory.createTitledBorder(null, "文档选项",
                    0, 0, null));
            destPanel.setLocation(new Point(12, 219));
            destPanel.setSize(new Dimension(347, 89));
            destPanel.add(saveToLabel, null);
            destPanel.add(getDestPathField(), null);
            destPanel.add(getBrowseDestButton(), null);
        }
        return destPanel;
    }
    private JButton getBrowseKeyButton() {
        if (browseKeyButton == null) {
            browseKeyButton = new JButton();
            browseKeyButton.setText("浏览");
            browseKeyButton.setSize(new Dimension(63, 24));
            browseKeyButton.setLocation(new Point(274, 45));
            browseKeyButton
                    .addActionListener(new BrowseKeyFileListener2(this));
        }
        return browseKeyButton;
    }
    /**
     * 创建密钥文件选择器
     * 
     * @return 文件选择器
     */
    public static JFileChooser createImageFileChooser() {
        JFileChooser fileChooser = new ImageFileChooser();
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // With the accept-all filter off, the .key filter is the only one offered.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser
                .addChoosableFileFilter(new ExtensionFileFilter("key", "密匙文件"));
        return fileChooser;
    }

    /**
     * Package-private so SaveEncryptedFileListener can write the chosen path; the field stays
     * editable, so onOk reads whatever text is there.
     */
    final JTextField getDestPathField() {
        if (destPathField == null) {
            destPathField = new JTextField();
            destPathField.setLocation(new Point(30, 49));
            destPathField.setEditable(true);
            destPathField.setSize(new Dimension(237, 24));
        }
        return destPathField;
    }

    private JButton getBrowseDestButton() {
        if (browseDestButton == null) {
            browseDestButton = new JButton();
            browseDestButton.setText("浏览");
            browseDestButton.setSize(new Dimension(60, 24));
            browseDestButton.setLocation(new Point(277, 49));
            browseDestButton
                    .addActionListener(new SaveEncryptedFileListener(this));
        }
        return browseDestButton;
    }

    /**
     * 创建文件保存窗口
     * 
     * @param src 预先选中的文件，可为null
     * @return 文件选择器
     */
    public static JFileChooser createEncryptedFileChooser(File src) {
        JFileChooser fileChooser = new SaveFileChooser();
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.addChoosableFileFilter(new ExtensionFileFilter("dat",
                "加密EDF文件"));
        // src is preselected only when given; SaveEncryptedFileListener passes null, so the
        // chooser then starts with no name.
        if (src != null) {
            fileChooser.setSelectedFile(src);
        }
        return fileChooser;
    }

    /**
     * Disabled, so the user cannot edit it: loadPublicKey writes the stored provider name and
     * GenerateKeyRadioListener clears it.
     */
    final JTextField getProviderField() {
        if (providerField == null) {
            providerField = new JTextField();
            providerField.setSize(new Dimension(255, 23));
            providerField.setLocation(new Point(82, 18));
            providerField.setEnabled(false);
        }
        return providerField;
    }

    /**
     * Disabled display of the algorithm name; onOk passes its text on as the enalgorithm
     * parameter.
     */
    final JTextField getAlgorithmField() {
        if (algorithmField == null) {
            algorithmField = new JTextField();
            algorithmField.setSize(new Dimension(255, 23));
            algorithmField.setLocation(new Point(82, 51));
            algorithmField.setEnabled(false);
        }
        return algorithmField;
    }

    private JPanel getKeyPanel() {
        if (keyPanel == null) {
            keyPanel = new JPanel();
            keyPanel.setLayout(null);
            keyPanel.setBorder(BorderFactory.createTitledBorder(null, "密钥选项",
                    0, 0, null));
            keyPanel.setLocation(new Point(12, 106));
            keyPanel.setSize(new Dimension(347, 103));
            keyPanel.add(getExistingKeyRadio(), null);
            keyPanel.add(getKeyFilePathField(), null);
            keyPanel.add(getBrowseKeyButton(), null);
            keyPanel.add(getGenerateKeyRadio(), null);
        }
        return keyPanel;
    }

    private JRadioButton getExistingKeyRadio() {
        if (existingKeyRadio == null) {
            existingKeyRadio = new JRadioButton();
            existingKeyRadio.setText("请选择已有公钥");
            existingKeyRadio.setLocation(new Point(6, 18));
            existingKeyRadio.setSize(new Dimension(158, 21));
            // Selected by default, so the dialog starts in browse-for-a-key mode with the path
            // field and the button enabled.
            existingKeyRadio.setSelected(true);
            existingKeyRadio
                    .addActionListener(new ExistingKeyRadioListener(this));
        }
        return existingKeyRadio;
    }

    private JRadioButton getGenerateKeyRadio() {
        if (generateKeyRadio == null) {
            generateKeyRadio = new JRadioButton();
            generateKeyRadio.setText("重新生成密钥");
            generateKeyRadio.setLocation(new Point(6, 75));
            generateKeyRadio.setSize(new Dimension(129, 21));
            generateKeyRadio
                    .addActionListener(new GenerateKeyRadioListener(this));
        }
        return generateKeyRadio;
    }

    /**
     * Switches to generation mode: it clears and disables the key path field and its browse
     * button, then opens a KeyPairDialog with a KeyGenerationCallback bound to this dialog and
     * that key dialog. The fields are read directly, so the key panel must already be built, which
     * initDialog ensures.
     */
    final void generateKeys() {
        this.keyFilePathField.setText("");
        this.keyFilePathField.setEnabled(false);
        this.browseKeyButton.setEnabled(false);
        KeyPairDialog keyDialog = new KeyPairDialog(this.getRootPanel());
        keyDialog.setConfirmListener(new KeyGenerationCallback(this,
                keyDialog));
        keyDialog.setVisible(true);
    }

    /**
     * Reads provider name, algorithm name and public key from path in that order. A failure on the
     * key object shows a warning and returns before any field changes. A missing file, an I/O
     * error or an unknown class during the earlier reads is only logged. publicKey keeps its
     * previous value whenever the key read fails.
     */
    void loadPublicKey(String path) {
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(
                    path));
            // 公钥文件只含供应商名、算法名和公钥(KeyPairDialog写入)：只还原这些类，其它类在还原之前即被拒绝
            ois.setObjectInputFilter(KeyPairDialog.keyFileFilter(PublicKey.class));
            // The filter set above applies from this first read on; ObjectInputStream refuses to
            // take a filter once reading has begun.
            String provider_name = (String) ois.readObject();
            String algorithm_name = (String) ois.readObject();
            try {
                publicKey = (PublicKey) ois.readObject();
            } catch (Exception e2) {
                log.error(e2.getMessage());
                JOptionPane.showMessageDialog(null, "选择的公钥错误，请重新选择",
                        "提示", JOptionPane.WARNING_MESSAGE);
                return;
            }
            this.getProviderField().setText(provider_name);
            this.getAlgorithmField().setText(algorithm_name);
            // setSelected does not fire the radio's action listener, so the browse button is
            // re-enabled here directly rather than through ExistingKeyRadioListener.
            this.getExistingKeyRadio().setSelected(true);
            // The path field is also set from the argument, so it shows the file the key came from
            // even when the call did not start from the field.
            this.getKeyFilePathField().setText(path);
            this.getBrowseKeyButton().setEnabled(true);
        } catch (FileNotFoundException e1) {
            log.error(e1.getMessage());
        } catch (IOException e1) {
            log.error(e1.getMessage());
        } catch (ClassNotFoundException e1) {
            log.error(e1.getMessage());
        }
    }

    /**
     * Editable, so onOk may get a typed path that has not been loaded yet.
     */
    final JTextField getKeyFilePathField() {
        if (keyFilePathField == null) {
            keyFilePathField = new JTextField();
            keyFilePathField.setLocation(new Point(27, 45));
            keyFilePathField.setSize(new Dimension(237, 24));
            keyFilePathField.setEditable(true);
        }
        return keyFilePathField;
    }

    /**
     * Checks that a key path and a destination path are present, then makes sure a public key is
     * loaded before filling the action. The key path must contain non-whitespace text, while the
     * destination is rejected only when it is empty.
     */
    @Override
    protected void onOk(ActionEvent e) {
        String key = getKeyFilePathField().getText();
        if (key == null || key.trim().length() < 1) {
            JOptionPane.showMessageDialog(null, "未选择公钥", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (this.destPathField.getText() == null
                || this.destPathField.getText().length() <= 0) {
            JOptionPane.showMessageDialog(this, "请选择加密文件路径!", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (action != null) {
            if (publicKey == null) {
                loadPublicKey(key);
            }
            // loadPublicKey has already warned if the key object was unreadable; failures in the
            // earlier reads were only logged.
            if (publicKey == null) {
                return;
            }
            // The names come from the disabled fields that loadPublicKey filled from the same key
            // file.
            String algorithm_name = this.getAlgorithmField().getText();
            String provider_name = this.getProviderField().getText();
            action.addParameter("enalgorithm", algorithm_name);
            action.addParameter("algorithmprovider", provider_name);
            action.addParameter("public", publicKey);
            action.addParameter("destpath", this.getDestPathField().getText());
            action.appAction();
            // All four parameters are removed after the call, so none remains on the action for a
            // later use.
            action.removeParameter("enalgorithm");
            action.removeParameter("algorithmprovider");
            action.removeParameter("public");
            action.removeParameter("destpath");
            dispose();
        }
    }
    public void setAction(OfficeAction action) {
        this.action = action;
    }

}

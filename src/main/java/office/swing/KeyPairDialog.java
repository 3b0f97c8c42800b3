/*
 * Key generation dialog with OK and Cancel buttons: the user picks an algorithm (only RSA is
 * offered), a size of 1024 or 2048 bits, and a save path for each key. onOk requires both paths,
 * then generate creates a KeyPair, and writeKey stores each half as three serialized objects:
 * provider name, algorithm name and key. The dialog is hidden and the setConfirmListener listener
 * fired only after both writes succeed. keyFileFilter is the matching ObjectInputFilter for
 * reading such files back.
 */
package office.swing;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyRep;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ralleza.paper.ExtensionFileFilter;

/**
 * 生成密钥对：选择算法和密钥长度，公钥和私钥各存为一个密钥文件。
 * 文件内容依次为供应商名、算法名和密钥对象(序列化)，EncryptDialog读公钥文件，DecryptDialog读私钥文件。
 * 生成成功后通知setConfirmListener设置的监听器。
 */
public class KeyPairDialog extends BaseDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Built lazily by their getters, so getRootPanel and later reads in generate and onOk share
     * the same component instances.
     */
    private JPanel rootPanel = null;
    private JComboBox algorithmBox = null;
    private JComboBox keySizeBox = null;
    private JTextField publicKeyField = null;
    private JTextField privateKeyField = null;
    private ActionListener confirmListener = null;

    public KeyPairDialog(JComponent parent) {
        // 3 is OK_BUTTON plus CANCEL_BUTTON.
        super(parent, true, 3);
        this.setSize(380, 230);
        this.setResizable(false);
        this.setContentPane(getRootPanel());
        this.setTitle("生成密钥");
    }

    private JPanel getRootPanel() {
        if (rootPanel == null) {
            rootPanel = new JPanel();
            // Null layout: every child is placed by absolute bounds from addRow, with rows 32
            // pixels apart starting at y = 12.
            rootPanel.setLayout(null);
            addRow(rootPanel, "密码算法：", 12, getAlgorithmBox(), null);
            addRow(rootPanel, "密钥长度：", 44, getKeySizeBox(), null);
            addRow(rootPanel, "公钥保存到：", 76, getPublicKeyField(), getPublicKeyField());
            addRow(rootPanel, "私钥保存到：", 108, getPrivateKeyField(), getPrivateKeyField());
        }
        return rootPanel;
    }

    /**
     * Label at x 10 (80 wide), field at x 92: 265 wide when there is no browse button (ending at
     * 357), or 200 wide when pathField is given, leaving 296 to 357 for a browse button that
     * writes the chosen path into pathField.
     */
    private void addRow(JPanel panel, String text, int y, JComponent field, final JTextField pathField) {
        JLabel label = new JLabel(text);
        label.setBounds(new Rectangle(10, y, 80, 24));
        panel.add(label);
        field.setBounds(new Rectangle(92, y, pathField == null ? 265 : 200, 24));
        panel.add(field);
        if (pathField != null) {
            JButton browse = new JButton("浏览");
            browse.setBounds(new Rectangle(296, y, 61, 24));
            browse.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    JFileChooser chooser = new JFileChooser();
                    chooser.setAcceptAllFileFilterUsed(false);
                    chooser.addChoosableFileFilter(new ExtensionFileFilter("key", "密匙文件"));
                    if (chooser.showSaveDialog(KeyPairDialog.this) == JFileChooser.APPROVE_OPTION) {
                        String path = chooser.getSelectedFile().getAbsolutePath();
                        // Case-insensitive check: "a.KEY" is kept as typed, and "a" becomes
                        // "a.key".
                        if (!path.toLowerCase().endsWith(".key"))
                            path += ".key";
                        pathField.setText(path);
                    }
                }
            });
            panel.add(browse);
        }
    }

    private JComboBox getAlgorithmBox() {
        if (algorithmBox == null) {
            algorithmBox = new JComboBox(new String[] { "RSA" });
        }
        return algorithmBox;
    }

    private JComboBox getKeySizeBox() {
        if (keySizeBox == null) {
            // Integer items, because generate casts the selected item to Integer; 2048 is
            // preselected.
            keySizeBox = new JComboBox(new Integer[] { Integer.valueOf(1024), Integer.valueOf(2048) });
            keySizeBox.setSelectedItem(Integer.valueOf(2048));
        }
        return keySizeBox;
    }

    final JTextField getPublicKeyField() {
        if (publicKeyField == null) {
            publicKeyField = new JTextField();
            publicKeyField.setPreferredSize(new Dimension(200, 24));
        }
        return publicKeyField;
    }

    final JTextField getPrivateKeyField() {
        if (privateKeyField == null) {
            privateKeyField = new JTextField();
            privateKeyField.setPreferredSize(new Dimension(200, 24));
        }
        return privateKeyField;
    }

    public void setConfirmListener(ActionListener listener) {
        this.confirmListener = listener;
    }

    /**
     * 生成的公钥文件路径
     */
    public String getPublicKeyPath() {
        return getPublicKeyField().getText();
    }

    /**
     * 按选定的算法和长度生成密钥对并写入两个密钥文件
     */
    public void generate() throws GeneralSecurityException, IOException {
        String algorithm = (String) getAlgorithmBox().getSelectedItem();
        // An algorithm that no installed provider supports throws NoSuchAlgorithmException, a
        // GeneralSecurityException that onOk reports.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
        generator.initialize(((Integer) getKeySizeBox().getSelectedItem()).intValue());
        KeyPair pair = generator.generateKeyPair();
        // The generator's provider name goes first into each file, ahead of the algorithm name.
        String provider = generator.getProvider().getName();
        // Public key first: if this write fails the private file is not written, while a failure
        // on the private write leaves the public file already on disk.
        writeKey(getPublicKeyPath(), provider, algorithm, pair.getPublic());
        writeKey(getPrivateKeyField().getText(), provider, algorithm, pair.getPrivate());
    }

    /**
     * 读回writeKey所写密钥文件的过滤器：只还原字符串、给定类的密钥(及其序列化替身KeyRep、大整数)和字节数组，
     * 其它类在还原之前即被拒绝
     */
    static ObjectInputFilter keyFileFilter(Class<?> keyClass) {
        // Builds a per-stream filter for files written by writeKey; keyClass limits which key
        // types may be restored.
        return info -> {
            Class<?> c = info.serialClass();
            // The filter is also consulted for checks that name no class, such as array length,
            // depth and reference counts; UNDECIDED leaves those to any other configured limits.
            if (c == null) {
                return ObjectInputFilter.Status.UNDECIDED;
            }
            // Allows String for the two header objects, byte[] and BigInteger for key data, KeyRep
            // and KeyRep.Type for keys stored through KeyRep, and Enum and Number as superclasses
            // whose descriptors are checked too; any subtype of keyClass passes and every other
            // class is REJECTED, so with PublicKey.class a HashMap in the file is refused before
            // it is built.
            return c == String.class || c == byte[].class || c == KeyRep.class || c == KeyRep.Type.class
                    || c == Enum.class || c == BigInteger.class || c == Number.class
                    || keyClass.isAssignableFrom(c)
                    ? ObjectInputFilter.Status.ALLOWED : ObjectInputFilter.Status.REJECTED;
        };
    }

    private static void writeKey(String path, String provider, String algorithm, Object key) throws IOException {
        // Creates or overwrites the file; an empty path or a missing directory throws
        // FileNotFoundException here, before any stream exists.
        ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(new File(path)));
        try {
            // Readers must read the three objects back in this same order.
            oos.writeObject(provider);
            oos.writeObject(algorithm);
            oos.writeObject(key);
        } finally {
            oos.close();
        }
    }

    @Override
    protected void onOk(ActionEvent e) {
        // Both paths must be non-blank; on a warning the dialog stays open for correction.
        if (getPublicKeyPath().trim().length() == 0 || getPrivateKeyField().getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "请选择公钥和私钥的保存路径!", "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            generate();
        } catch (Exception ex) {
            log.error(ex.getMessage());
            JOptionPane.showMessageDialog(this, "生成密钥失败：" + ex.getMessage(), "提示",
                    JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Hidden before notifying, so the listener runs with the dialog closed; the event's source
        // is this dialog and its command is "confirm".
        setVisible(false);
        if (confirmListener != null) {
            confirmListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "confirm"));
        }
    }
}

/*
 * Swing test window that places six fixed-position buttons for key creation, login, encryption,
 * decryption, signing and signature checking, each wired to its own listener object that receives
 * this frame. The constructor creates the buttons through lazy getters and only then stores
 * SmartKey.getInstance() in the package-visible smartKey field, after every listener has already
 * been attached.
 */
package cert.security;

import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class FrmTestSmartKey extends JFrame {

    private JPanel contentPane;
    private JButton makeKeyButton;
    private JButton loginSysButton;
    private JButton encryptButton;
    private JButton decryptButton;
    private JButton signatureButton;
    private JButton validSignButton;
    /**
     * Package-visible and still null while the buttons and listeners are being built; it is filled
     * only on the last line of the constructor.
     */
    ISmartKey smartKey = null;

    /**
     * 启动应用程序.
     * @param args 命令行参数
     */
    public static void main(String[] args) {
        // Defers building the window to the Swing event dispatch thread through the MainStarter
        // task instead of creating it on the main thread.
        EventQueue.invokeLater(new MainStarter());
    }


    /**
     * 创建框架.
     */
    public FrmTestSmartKey() {
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setBounds(100, 100, 450, 300);
        contentPane = new JPanel();
        contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
        // With a null layout each button is placed only by its own setBounds call. The buttons
        // form two columns at x 50 and 232 and three rows at y 42, 137 and 211, each 93 by 23
        // pixels.
        contentPane.setLayout(null);

        contentPane.add(getMakeKeyButton());
        contentPane.add(getLoginSysButton());
        contentPane.add(getEncryptButton());
        contentPane.add(getDecryptButton());
        contentPane.add(getSignatureButton());
        contentPane.add(getValidSignButton());
        smartKey = SmartKey.getInstance();
    }

    /**
     * Creates the button on the first call and returns the same instance afterwards. The other
     * five getters follow this pattern, each passing this frame to its listener.
     */
    private JButton getMakeKeyButton() {
        if (makeKeyButton == null) {
            makeKeyButton = new JButton("make Key");
            makeKeyButton.addActionListener(new MakeKeyButtonListener(this));
            makeKeyButton.setBounds(50, 42, 93, 23);
        }
        return makeKeyButton;
    }

    private JButton getLoginSysButton() {
        if (loginSysButton == null) {
            loginSysButton = new JButton("LoginSys");
            loginSysButton.addActionListener(new LoginSysButtonListener(this));
            loginSysButton.setBounds(232, 42, 93, 23);
        }
        return loginSysButton;
    }

    private JButton getEncryptButton() {
        if (encryptButton == null) {
            encryptButton = new JButton("Encrypt");
            encryptButton.addActionListener(new EncryptButtonListener(this));
            encryptButton.setBounds(50, 137, 93, 23);
        }
        return encryptButton;
    }

    private JButton getDecryptButton() {
        if (decryptButton == null) {
            decryptButton = new JButton("Decrypt");
            decryptButton.addActionListener(new DecryptButtonListener(this));
            decryptButton.setBounds(232, 137, 93, 23);
        }
        return decryptButton;
    }

    private JButton getSignatureButton() {
        if (signatureButton == null) {
            signatureButton = new JButton("Signature");
            signatureButton.addActionListener(new SignatureButtonListener(this));
            signatureButton.setBounds(50, 211, 93, 23);
        }
        return signatureButton;
    }

    private JButton getValidSignButton() {
        if (validSignButton == null) {
            validSignButton = new JButton("ValidSign");
            validSignButton.addActionListener(new SmartKeyTestAction(this));
            validSignButton.setBounds(232, 211, 93, 23);
        }
        return validSignButton;
    }
}

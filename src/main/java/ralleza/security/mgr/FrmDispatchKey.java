package ralleza.security.mgr;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ralleza.paper.ExtensionFileFilter;

/**
 * 签发Key：选择要写入新Key的印章图片并预览.
 */
public class FrmDispatchKey extends JDialog {
	private static final long serialVersionUID = 1L;

	private KeyImagePanel imagePanel;
	private JButton okButton;
	private JButton closeButton;

	public FrmDispatchKey(Frame owner, boolean modal) {
		super(owner, modal);
		setTitle("签发Key");
		setSize(320, 260);
		setLocationRelativeTo(owner);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getImagePanel(), BorderLayout.CENTER);
		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPane.add(getOkButton());
		buttonPane.add(getCloseButton());
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
	}

	KeyImagePanel getImagePanel() {
		if (imagePanel == null) {
			imagePanel = new KeyImagePanel(this);
		}
		return imagePanel;
	}

	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton("选择印章");
			okButton.addActionListener(new KeyDispatchConfirmListener(this));
		}
		return okButton;
	}

	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton("关闭");
			closeButton.addActionListener(new DispatchCloseListener(this));
		}
		return closeButton;
	}

	/**
	 * 选择印章图片并显示在预览面板中；取消时保留原图片.
	 */
	public void selectSealImage() {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new ExtensionFileFilter(new String[] { "gif", "png", "jpg" }, "印章图片"));
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		showSealImage(fc.getSelectedFile());
	}

	void showSealImage(File file) {
		BufferedImage image = null;
		try {
			image = ImageIO.read(file);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (image == null) {
			JOptionPane.showMessageDialog(this, "不能读取印章图片！");
			return;
		}
		getImagePanel().setImage(image);
		getImagePanel().repaint();
	}
}

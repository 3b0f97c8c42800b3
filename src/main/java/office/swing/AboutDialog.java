/*
 * Shows an about box with a bold title line, a version line and a Java runtime line beside an
 * icon, and an OK-only button bar from BaseDialog. The Java line is filled once in the constructor
 * from system properties. Title, version and icon stay unset until setAction copies them from the
 * action's ComponentRegistry. The two getters read the label texts back.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ralleza.office.ctrl.ComponentRegistry;
import ralleza.office.ctrl.OfficeAction;

/**
 * 关于：产品名称、版本与Java运行环境。产品信息取自动作所属的界面注册表
 */
public class AboutDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;

	private final JLabel iconLabel = new JLabel();

	private final JLabel titleLabel = new JLabel();

	private final JLabel versionLabel = new JLabel();

	private final JLabel javaLabel = new JLabel();

	public AboutDialog(JComponent parent) {
		// true makes the dialog application-modal; OK_BUTTON alone gives a bar with just "确定",
		// whose inherited onOk hides the dialog.
		super(parent, true, OK_BUTTON);
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel lines = new JPanel(new GridLayout(3, 1));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
		lines.add(titleLabel);
		lines.add(versionLabel);
		// Read once here, so this line never changes for the life of the dialog.
		javaLabel.setText("Java " + System.getProperty("java.version") + " (" + System.getProperty("java.vendor") + ")");
		lines.add(javaLabel);
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(iconLabel, BorderLayout.WEST);
		panel.add(lines, BorderLayout.CENTER);
		// BaseDialog's override puts this panel in the centre above the button bar, rather than
		// replacing the whole content pane.
		setContentPane(panel);
		setTitle("关于");
		setSize(400, 200);
		setResizable(false);
	}

	/**
	 * 显示动作所属界面的产品名称、版本和图标
	 */
	public void setAction(OfficeAction action) {
		// A null action, or an action without a registry, returns early and leaves the labels as
		// they were.
		ComponentRegistry ui = action == null ? null : action.getUiManager();
		if (ui == null) {
			return;
		}
		titleLabel.setText(ui.getTitle() == null ? "" : ui.getTitle());
		versionLabel.setText("版本 " + ui.getVersion());
		ImageIcon icon = ui.getLargeIcon();
		iconLabel.setIcon(icon);
	}

	public String getProductTitle() {
		return titleLabel.getText();
	}

	public String getVersionText() {
		return versionLabel.getText();
	}
}

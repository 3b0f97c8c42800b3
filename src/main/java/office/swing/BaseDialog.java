/*
 * Dialog base that keeps a fixed bottom button bar while subclasses swap the centre content. The
 * constructor installs mainPanel as the real content pane and adds the bar. From then on the
 * overridden setContentPane only replaces the centre child. The buttons call onOk and onCancel,
 * which subclasses override, and setVisible re-centres the dialog on its parent each time it is
 * shown unless setCentered(false) was called.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 对话框基类：内容区在上，底部是按钮条(左侧面板和"确定"/"取消"按钮)。
 * 第三个参数指定按钮：OK_BUTTON(1)、CANCEL_BUTTON(2)，可以相加；0为没有按钮条。
 * 子类调用setContentPane设置内容区，按钮条保留。
 */
public class BaseDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	protected static final Log log = LogFactory.getLog(BaseDialog.class);

	public static final int OK_BUTTON = 1;

	public static final int CANCEL_BUTTON = 2;

	private final JPanel mainPanel = new JPanel(new BorderLayout());

	private final JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

	/**
	 * The component currently in the CENTER slot, kept so that the next setContentPane can remove
	 * it.
	 */
	private Container content = null;

	private final JComponent parent;

	private boolean centered = true;

	/**
	 * @param parent 父构件，对话框属于它所在的窗口，并在它上面居中
	 * @param modal 是否模态
	 * @param buttons 按钮：OK_BUTTON、CANCEL_BUTTON之和
	 */
	public BaseDialog(JComponent parent, boolean modal, int buttons) {
		// The owner is the window holding parent, or null when parent is null or not yet in a
		// window; APPLICATION_MODAL blocks input to the application's other windows while shown.
		super(parent == null ? null : SwingUtilities.getWindowAncestor(parent),
				modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
		this.parent = parent;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Must be super: the override would try to add mainPanel to itself, which AWT rejects with
		// an IllegalArgumentException.
		super.setContentPane(mainPanel);
		if (buttons != 0) {
			JPanel buttonBar = new JPanel(new BorderLayout());
			buttonBar.add(leftPanel, BorderLayout.WEST);
			JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			// buttons is a bit set: 1 adds OK, 2 adds Cancel, 3 adds both in that order, and 0
			// skips the bar entirely.
			if ((buttons & OK_BUTTON) != 0) {
				JButton ok = new JButton("确定");
				ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onOk(e);
					}
				});
				right.add(ok);
				// Makes Enter in the dialog trigger onOk.
				getRootPane().setDefaultButton(ok);
			}
			if ((buttons & CANCEL_BUTTON) != 0) {
				JButton cancel = new JButton("取消");
				cancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						onCancel(e);
					}
				});
				right.add(cancel);
			}
			buttonBar.add(right, BorderLayout.EAST);
			mainPanel.add(buttonBar, BorderLayout.SOUTH);
		}
	}

	/**
	 * 设置内容区，按钮条不变
	 */
	@Override
	public void setContentPane(Container contentPane) {
		// Removing the previous content first means repeated calls replace it instead of leaving
		// stale children in mainPanel.
		if (content != null) {
			mainPanel.remove(content);
		}
		content = contentPane;
		mainPanel.add(contentPane, BorderLayout.CENTER);
		mainPanel.revalidate();
	}

	/**
	 * 按钮条左侧的面板，子类可以放入其他按钮
	 */
	public JPanel getLeftPanel() {
		return leftPanel;
	}

	/**
	 * "确定"：关闭对话框。子类在这里读取输入并执行动作
	 */
	protected void onOk(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * "取消"：关闭对话框
	 */
	protected void onCancel(ActionEvent e) {
		setVisible(false);
	}

	/**
	 * 构件所在的框架窗口，没有时为null
	 */
	public static Frame getParentFrame(JComponent c) {
		// Searches c's parent chain for the nearest Frame; the cast is sound because only a Frame
		// can match.
		return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
	}

	/**
	 * 显示时是否在父构件上居中
	 */
	public void setCentered(boolean centered) {
		this.centered = centered;
	}

	/**
	 * 显示时在父构件上居中
	 */
	@Override
	public void setVisible(boolean b) {
		// Positions before showing so the dialog appears already centred; with no parent it uses
		// the owner, and with neither setLocationRelativeTo(null) centres it on the screen.
		if (b && centered) {
			Window owner = getOwner();
			setLocationRelativeTo(parent != null ? parent : owner);
		}
		super.setVisible(b);
	}
}

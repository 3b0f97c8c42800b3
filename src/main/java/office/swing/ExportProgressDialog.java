/*
 * Shows export progress in a non-modal, always-on-top dialog that the export process drives as a
 * ContentListener. Range callbacks set the bar and the status text. Completion callbacks either
 * reveal the open and close buttons or, in autoSend mode, hand the message to the action through
 * sendParameters. setAction and setMessage are read only at that point, so they need to be set
 * before the export finishes.
 */
package office.swing;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.ContentListener;
import ralleza.util.StringTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * 导出进度对话框
 * <p>
 * 执行导出动作时，显示导出进度，进度完成时提供打开文件功能和关闭对话框功能
 * <p>
 */
public class ExportProgressDialog extends JDialog implements ContentListener {
	private static final long serialVersionUID = -2912438969066243975L;
	/**
	 * Nothing in this class reads the flag; it only holds a cancel request between callers of
	 * setCancelled and isCancelled.
	 */
	private boolean cancelled = false;
	private JProgressBar progressBar = null;
	private JLabel statusLabel = null;
	private JButton openButton = null;
	private JButton closeButton = null;
	private OfficeAction action;
	private String message;
	private boolean autoSend = false;

	/**
	 * Walks up from c's parent, not from c itself, and returns the first Frame ancestor, or null
	 * when c is null or has none; the constructor uses the result as the dialog owner.
	 */
	public static Frame getOwnerFrame(Component c) {
		if (c == null) {
			return null;
		}
		while ((c = c.getParent()) != null) {
			if (c instanceof Frame) {
				return (Frame)c;
			}
		}
		return null;
	}

	public ExportProgressDialog(JComponent parent) {
		super(getOwnerFrame(parent), false);
		this.setAlwaysOnTop(true);
		this.setPreferredSize(new Dimension(380, 145));
		JPanel contentPane = new JPanel();
		contentPane.setLayout(null);
		contentPane.add(getProgressBar());
		contentPane.add(getStatusLabel());
		contentPane.add(getOpenButton());
		contentPane.add(getCloseButton());
		getContentPane().add(contentPane);
		pack();
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setBounds(10, 10, 350, 60);
		}
		return progressBar;
	}

	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JLabel();
			statusLabel.setBounds(10, 80, 350, 20);
			statusLabel.setBackground(Color.red);
			statusLabel.setText("准备转化....");
		}
		return statusLabel;
	}
	
	private JButton getOpenButton() {
		if(openButton == null) {
			openButton = new JButton();
			openButton.setBounds(190, 80, 90, 30);
			openButton.setText("打开文件");
			// Both buttons stay hidden until a completion callback or showFinished reveals them.
			openButton.setVisible(false);
			openButton.addActionListener(new OpenFileListener(this));
		}
		return openButton;
	}

	/**
	 * Encodes the message as UTF-8 bytes and then Base64 and adds it as parameter "message". It
	 * dispatches the action through its UI manager and then removes the parameter, so later
	 * dispatches of the same action do not carry it. A null message sends nothing.
	 */
	public void sendParameters() {
		try {
			if (message != null) {
				String v = StringTool.bytesToBase64Str(message.getBytes("utf-8"));
				action.addParameter("message", v);
				action.getUiManager().dispatchCommandEvent(action);
				action.removeParameter("message");
			}
		} catch (UnsupportedEncodingException e) {
			System.err.println("向外传递参数时错误!");
		}
	}

	private JButton getCloseButton() {
		if(closeButton == null) {
			closeButton = new JButton();
			closeButton.setBounds(290, 80, 70, 30);
			closeButton.setText("关闭");
			closeButton.setVisible(false);
			closeButton.addActionListener(new CloseDialogListener(this));
		}
		return closeButton;
	}

	protected void closeDialog() {
		setVisible(false);
		dispose();
	}

	public void setAction(OfficeAction a) {
		action = a;
	}

	@Override
	public void onPartStart(String partName) {
	}

	@Override
	public void onPartStartWithNode(String partName, UofDocument node) {
		
	}
	
	/**
	 * 更新进度
	 */
	@Override
	public void onRangeStart(int start, int end, String info) {
		// The maximum is set before the value because the model clamps the value to its range:
		// with the default maximum 100, setting value 150 first would store 100. The minimum stays
		// 0, so start 3 and end 10 shows 30 percent.
		this.getProgressBar().getModel().setMaximum(end);
		this.getProgressBar().getModel().setValue(start);
		this.getStatusLabel().setText(info);
	}
	
	@Override
	public void onRangeStartWithNode(int start, int end, String info, UofDocument node) {
		this.getProgressBar().getModel().setMaximum(end);
		this.getProgressBar().getModel().setValue(start);
		this.getStatusLabel().setText(info);
	}
	
	@Override
	public void onPartEnd(String partName) {
		statusLabel.setText(partName);
	}
	
	@Override
	public void onPartEndWithNode(String partName, UofDocument node) {
		// In autoSend mode no buttons appear and the status text is unchanged; the message is sent
		// at once.
		if(autoSend) {
			sendParameters();
		}
		else {
			statusLabel.setText("导出完成.");
			this.getOpenButton().setVisible(true);
			this.getCloseButton().setVisible(true);
		}
	}
	
	public void setMessage(String m) {
		message = m;
	}

	/**
	 * 更新状态
	 * @param info 信息
	 * @param showOpenBtn 是否显示"打开文件"和"关闭"按钮
	 */
	public void showFinished(String info, boolean showOpenBtn) {
		if (autoSend) {
			sendParameters();
		} else {
			statusLabel.setText("导出完成.");
			this.getOpenButton().setVisible(showOpenBtn);
			this.getCloseButton().setVisible(showOpenBtn);
		}

	}

	/**
	 * 显示时将窗口居中并隐藏"打开文件"按钮
	 */
	@Override
	public void setVisible(boolean v) {
		if (v) {
			// Centres the dialog on the screen: a 380x145 dialog on a 1920x1080 screen lands at
			// (770, 467), because integer division drops the half pixel.
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension frameSize = this.getSize();
			this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

			// Only the open button is hidden again on each show; the close button keeps its last
			// visibility.
			this.getOpenButton().setVisible(false);
		}
		super.setVisible(v);
	}

	/**
	 * 设置导出完成时是否自动发送参数
	 */
	public void setAutoSend(boolean a) {
		autoSend = a;
	}
	/**
	 * 返回是否中止
	 */
	public boolean isCancelled() {
		return cancelled;
	}
	
	/**
	 * 设置是否中止
	 */
	public void setCancelled(boolean c) {
		cancelled = c;
	}
}

/*
 * Dialog built on BaseDialog that shows the given text lines read-only in a scrolling area, at a
 * fixed size the user cannot resize.
 */
package office.swing;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * 显示几行固定文字的对话框(联系我们、产品声明)，只有"确定"按钮
 */
class TextLinesDialog extends BaseDialog {

	private static final long serialVersionUID = 1L;

	private final JTextArea textArea = new JTextArea();

	TextLinesDialog(JComponent parent, String title, String[] content, int width, int height) {
		super(parent, true, OK_BUTTON);
		StringBuffer text = new StringBuffer();
		if (content != null) {
			for (int i = 0; i < content.length; i++) {
				// Entries are joined with no separator, so each one must carry its own line break.
				// CRLF endings become LF. A null entry throws NullPointerException.
				text.append(content[i].replace("\r\n", "\n"));
			}
		}
		textArea.setText(text.toString());
		textArea.setEditable(false);
		textArea.setFont(new Font("Dialog", Font.PLAIN, 13));
		textArea.setCaretPosition(0);
		setContentPane(new JScrollPane(textArea));
		setTitle(title);
		setSize(width, height);
		setResizable(false);
	}

	public String getText() {
		return textArea.getText();
	}
}

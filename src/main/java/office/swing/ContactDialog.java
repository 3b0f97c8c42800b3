/*
 * Passes the parent, the lines, the title "联系我们" and the values 420 and 400 to TextLinesDialog.
 */
package office.swing;

import javax.swing.JComponent;

/**
 * 联系我们：制作人员与鸣谢
 */
public class ContactDialog extends TextLinesDialog {

	private static final long serialVersionUID = 1L;

	public ContactDialog(JComponent parent, String[] content) {
		super(parent, "联系我们", content, 420, 400);
	}
}

/*
 * Passes the parent, the lines, the title "产品声明" and the values 600 and 420 to TextLinesDialog.
 */
package office.swing;

import javax.swing.JComponent;

/**
 * 产品声明
 */
public class DevManualDialog extends TextLinesDialog {

	private static final long serialVersionUID = 1L;

	public DevManualDialog(JComponent parent, String[] content) {
		super(parent, "产品声明", content, 600, 420);
	}
}

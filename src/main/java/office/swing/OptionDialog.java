/*
 * Static wrappers around JOptionPane that fix the title to TITLE for messages, yes/no/cancel
 * questions and text input.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * 统一标题的提示、确认与输入对话框
 */
public class OptionDialog {

	public static final String TITLE = "提示";

	private OptionDialog() {
	}

	public static void showMessageDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * @return 0 是，1 否，2 取消，-1 关闭对话框
	 */
	public static int showConfirmDialog(Component parent, String message) {
		return JOptionPane.showConfirmDialog(parent, message, TITLE, JOptionPane.YES_NO_CANCEL_OPTION);
	}

	public static String showInputDialog(Component parent, String message) {
		// Returns null when the user cancels or closes the dialog.
		return JOptionPane.showInputDialog(parent, message, TITLE, JOptionPane.QUESTION_MESSAGE);
	}

	public static String showInputDialog(Component parent, String message, String initialValue) {
		// This overload returns Object; with null selection values it shows a text field prefilled
		// with initialValue, so the result is a String or null.
		return (String) JOptionPane.showInputDialog(parent, message, TITLE, JOptionPane.QUESTION_MESSAGE, null, null,
				initialValue);
	}
}

/*
 * Consumes every typed character except digits, '-', ',', backspace and delete, so typing in the
 * page-range field is limited to input such as "1,3,5-12".
 */
package office.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/*package*/ class PageRangeKeyFilter extends KeyAdapter {
	final SignProtectDialog owner;

	PageRangeKeyFilter(SignProtectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if (!(Character.isDigit(c) || c == '-' || c == ',' || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_DELETE)) {
			e.consume();
		}
	}
}

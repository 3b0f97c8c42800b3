package ralleza.security.mgr;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * 右键出来关联菜单的处理
 * 
 */
class KeyTablePopupListener extends MouseAdapter {

	final FrmKeyManager keyManager;

	KeyTablePopupListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {

			// With a multi-row selection the click position is ignored so the whole selection
			// stays as the target of the menu.
			if (keyManager.getRevokedTable().getSelectedRowCount() > 1) {
				// If more than one row is selected, ignore which item is
				// right-clicked by not setting the selection.
				keyManager.getPopupMenu().show(keyManager.revokedTable,
				        e.getX(), e.getY());
			} else {
				int row = keyManager.getRevokedTable().rowAtPoint(e.getPoint());
				// A click below the last row hits no row; no menu is shown then.
				if (row == -1)
					return;

				// Selects the clicked row first so menu actions work on the row under the cursor.
				keyManager.getRevokedTable().setRowSelectionInterval(row, row);
				keyManager.getPopupMenu().show(keyManager.revokedTable,
				        e.getX(), e.getY());
			}
		}
	}
}

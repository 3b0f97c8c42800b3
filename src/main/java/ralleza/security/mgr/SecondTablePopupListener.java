/*
 * Shows the manager's shared popup menu on a right mouse press over expiredTable. With more than
 * one row selected, the selection is kept as is; otherwise the row under the pointer is selected
 * first, so menu commands act on the row that was clicked.
 */
package ralleza.security.mgr;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * 右键出来关联菜单的处理
 * 
 */
class SecondTablePopupListener extends MouseAdapter {

	final FrmKeyManager keyManager;

	SecondTablePopupListener(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {

			if (keyManager.getExpiredTable().getSelectedRowCount() > 1) {
				// If more than one row is selected, ignore which item is
				// right-clicked by not setting the selection.
				keyManager.getPopupMenu().show(keyManager.expiredTable,
				        e.getX(), e.getY());
			} else {
				int row = keyManager.getExpiredTable().rowAtPoint(e.getPoint());
				// rowAtPoint gives -1 when the pointer is below the last row, so no menu appears
				// there.
				if (row == -1)
					return;

				keyManager.getExpiredTable().setRowSelectionInterval(row, row);
				keyManager.getPopupMenu().show(keyManager.expiredTable,
				        e.getX(), e.getY());
			}
		}
	}
}

/*
 * Action listener whose handler does nothing, so a menu item bound to it has no effect when
 * chosen.
 */
package ralleza.security.mgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 不做任何处理的菜单动作
 * 
 */
class NoOpActionListener2 implements ActionListener {

	final FrmKeyManager keyManager;

	NoOpActionListener2(FrmKeyManager keyManager) {
		this.keyManager = keyManager;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
	}
}

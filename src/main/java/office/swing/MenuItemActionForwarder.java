/*
 * When its menu item fires, copies that item's action and icon onto the drop-down's main half. The
 * icon is used for the normal, pressed, selected and rollover states, so the most recently chosen
 * item becomes the button's own action.
 */
package office.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/*package*/ class MenuItemActionForwarder implements ActionListener {
	final JMenuItem menuItem;
	final DropDownButton owner;

	MenuItemActionForwarder(DropDownButton owner, JMenuItem item) {
		this.owner = owner;
		this.menuItem = item;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Action a2 = menuItem.getAction();
		Icon ic2 = menuItem.getIcon();
		owner.mainButton.setAction(a2);
		owner.mainButton.setIcon(ic2);
		owner.mainButton.setPressedIcon(ic2);
		owner.mainButton.setSelectedIcon(ic2);
		owner.mainButton.setRolloverIcon(ic2);
	}
}

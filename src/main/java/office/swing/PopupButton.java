/*
 * JButton that carries a popup menu reference and a shown flag, both plain stored values. It
 * installs a lazily created PopuButtonUI in place of the look-and-feel UI.
 */
package office.swing;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.plaf.ButtonUI;

public class PopupButton extends JButton {

	private JPopupMenu popupMenu;

	private boolean popupShown;

	private ButtonUI popupUI;

	public PopupButton() {
		super();
		// Replaces the UI installed by the JButton constructor with the custom one from getUI.
		this.setUI(this.getUI());
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;

	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	@Override
	public ButtonUI getUI() {
		if (this.popupUI == null) {
			// Created once; later calls return the same instance.
			this.popupUI = new PopuButtonUI(this);
		}
		return this.popupUI;
	}
	public boolean getPopupShown(){
		return popupShown;
	}

	public void setPopupShown(boolean shown) {
		this.popupShown = shown;
	}

	public void setCaption(String caption) {
		
	}
}

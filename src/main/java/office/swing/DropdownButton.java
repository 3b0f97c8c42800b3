/*
 * Button holding a popup menu, a ButtonPopupMenu by default, and a lazily built ListButtonUI that
 * paints the arrow part and opens the menu.
 */
package office.swing;

import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.plaf.ButtonUI;

public class DropdownButton extends JButton {

	private JPopupMenu popupMenu;
	
	private boolean multiLevel;	
	
	private ButtonUI ui;
	
	public DropdownButton() {
		super();			
		setUI(getUI());
		this.setPopupMenu(new ButtonPopupMenu(this));
	}
	
	public void setIgnoredText(String ignoredText) {			
	}
	
	public void setPopupMenu(JPopupMenu menu) {
		popupMenu = menu;		
	}
	
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}
		
	/**
	 * Builds ListButtonUI once and returns it afterwards, so repeated calls don't add more mouse
	 * listeners to the button.
	 */
	public ButtonUI getUI() {
		if (ui == null) {
			ui = new ListButtonUI(this);
		}
		return ui;
	}
	
	public boolean getMultiLevel() {
		return multiLevel;
	}
	
	public void setMultiLevel(boolean b) {
		multiLevel = b;
	}	
}

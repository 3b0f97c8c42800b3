/*
 * Swaps a button's background among three shared XmlUiBuilder colors as the mouse moves: the
 * shadow color on entry, and on exit the border color if the button is selected, otherwise the
 * plain background color.
 */
package ralleza.office.ctrl;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class ButtonHoverListener extends MouseAdapter {
	
	final ToolButton toolbar;
	final XmlUiBuilder theme;
	
	ButtonHoverListener(ToolButton toolbar, XmlUiBuilder theme) {
		super();
		this.toolbar = toolbar;
		this.theme = theme;
	}
	
	@Override
	public void mouseEntered(MouseEvent event) {
		JButton btn=(JButton)event.getSource();		
		btn.setBackground(XmlUiBuilder.shadowColor);
	}
	
	@Override
	public void mouseExited(MouseEvent event) {
		JButton btn=(JButton)event.getSource();
		if (btn.isSelected()){
			btn.setBackground(XmlUiBuilder.borderColor);
		}
		else{
			btn.setBackground(XmlUiBuilder.backgroundColor);	
		}
	}
}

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
	public void mouseEntered(MouseEvent arg0) {
		JButton btn=(JButton)arg0.getSource();		
		btn.setBackground(XmlUiBuilder.shadowColor);
	}
	
	@Override
	public void mouseExited(MouseEvent arg0) {
		JButton btn=(JButton)arg0.getSource();
		if (btn.isSelected()){
			btn.setBackground(XmlUiBuilder.borderColor);
		}
		else{
			btn.setBackground(XmlUiBuilder.backgroundColor);	
		}
	}
}

/*
 * Check box that keeps an XmlUiBuilder theme reference and creates tool tips exactly as JCheckBox
 * does.
 */
package ralleza.office.ctrl;

import javax.swing.JCheckBox;
import javax.swing.JToolTip;

class ThemedCheckBox extends JCheckBox{

	final XmlUiBuilder theme;
	
	public ThemedCheckBox(XmlUiBuilder theme) {
		super();
		this.theme = theme;
	}

	private static final long serialVersionUID = -6496771323776644305L;
	
	public JToolTip createToolTip() {
		return super.createToolTip();
	}		
}

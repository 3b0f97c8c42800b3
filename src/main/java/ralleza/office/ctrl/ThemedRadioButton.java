/*
 * Radio button that keeps an XmlUiBuilder theme reference and creates its tool tips exactly as
 * JRadioButton does.
 */
package ralleza.office.ctrl;

import javax.swing.JRadioButton;
import javax.swing.JToolTip;

class ThemedRadioButton extends JRadioButton{

	final XmlUiBuilder theme;
	
	public ThemedRadioButton(XmlUiBuilder theme) {
		super();
		this.theme = theme;
	}

	private static final long serialVersionUID = 5750527436645817042L;

	public JToolTip createToolTip() {
		return super.createToolTip();
	}
}

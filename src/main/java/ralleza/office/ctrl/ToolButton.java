package ralleza.office.ctrl;

import javax.swing.JButton;
import javax.swing.JToolTip;

class ToolButton extends JButton {

	private static final long serialVersionUID = 2643364519254318183L;

	final XmlUiBuilder owner;

	public ToolButton(XmlUiBuilder owner) {
		super();
		this.owner = owner;
		// Each button gets its own hover listener tied to the same builder.
		this.addMouseListener(new ButtonHoverListener(this, owner));
	}

	/**
	 * Override createToolTip to set tooltip font to the font of this button.
	 */
	public JToolTip createToolTip() {
		JToolTip tip = super.createToolTip();
		tip.setFont(this.getFont());
		return tip;
	}
}

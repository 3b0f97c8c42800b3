/*
 * Combo box over FloatChoices whose entries FloatStyleRenderer draws; the static scale, width and
 * height size every ComboLineIcon, and textVisible switches labeled samples to full-width ones.
 */
package office.swing;

import javax.swing.JComboBox;

import ralleza.office.color.Units;

public class CustomComboBox extends JComboBox {

	private static final long serialVersionUID = 7597523793304018488L;

	protected static double scale = Units.ratio(3, 2);

	static int width = 58;

	static int height = 16;
	
	private boolean textVisible = true;
	
	public CustomComboBox() {
		super(new FloatChoices());
		this.setRenderer(new FloatStyleRenderer(this, getUI()));
	}

	public boolean getTextVisible() {
		return textVisible;
	}

	public void setTextVisible(boolean b) {
		textVisible = b;
	}

}

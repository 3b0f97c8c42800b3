/*
 * Combo box over a ByteChoices model whose cells are drawn by a ByteStyleRenderer, with text
 * visible by default and static icon dimensions of 64 by 16.
 */
package office.swing;

import javax.swing.JComboBox;

public class LineSampleComboBox extends JComboBox{
	private static final long serialVersionUID = 2493319498506933340L;
	static int iconWidth = 64;
	static int iconHeight = 16;
	private boolean textVisible;
	public LineSampleComboBox(){
		super(new ByteChoices());
		this.textVisible=true;
		setRenderer(new ByteStyleRenderer(this, getUI()));
	}
	
	public boolean isTextVisible() {
		return textVisible;
	}
	public void setTextVisible(boolean textVisible) {
		this.textVisible = textVisible;
	}
}

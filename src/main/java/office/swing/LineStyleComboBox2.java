/*
 * Combo box listing StyleNames entries, drawn by a StringCellRenderer with text shown by default,
 * that translates the selected name into two byte codes: a line style and a pattern style. Both
 * lookups compare the selection with equals against each StyleNames constant in order, and a value
 * matching none falls through to 1.
 */
package office.swing;

import javax.swing.JComboBox;

public class LineStyleComboBox2 extends JComboBox{
	private static final long serialVersionUID = 2493319498506933340L;
	static int iconWidth = 64;
	static int iconHeight = 16;
	private boolean textVisible;
	public LineStyleComboBox2(){
		super(new StyleNames());
		this.textVisible=true;
		setRenderer(new StringCellRenderer(this, getUI()));
	}
	
	public boolean isTextVisible() {
		return textVisible;
	}
	public void setTextVisible(boolean textVisible) {
		this.textVisible = textVisible;
	}

	/**
	 * 获取当前选中项对应的线条样式
	 */
	public byte getLineStyle(){
		// STYLE_1 to STYLE_7 give 1, 2, 3, 5, 6, 7 and 4, and STYLE_20 gives 3. From STYLE_8 to
		// STYLE_19 the even names give 2 and the odd ones 4, matching StringLineIcon's 1-pixel and
		// thicker strokes for those names; for example, STYLE_13 gives 4.
		String value = (String)getSelectedItem();
		if(StyleNames.STYLE_1.equals(value))
			return 1;
		else if(StyleNames.STYLE_2.equals(value))
			return 2;
		else if(StyleNames.STYLE_3.equals(value))
			return 3;
		else if(StyleNames.STYLE_4.equals(value))
			return 5;
		else if(StyleNames.STYLE_5.equals(value))
			return 6;
		else if(StyleNames.STYLE_6.equals(value))
			return 7;
		else if(StyleNames.STYLE_7.equals(value))
			return 4;
		else if(StyleNames.STYLE_8.equals(value))
			return 2;
		else if(StyleNames.STYLE_9.equals(value))
			return 4;
		else if(StyleNames.STYLE_10.equals(value))
			return 2;
		else if(StyleNames.STYLE_11.equals(value))
			return 4;
		else if(StyleNames.STYLE_12.equals(value))
			return 2;
		else if(StyleNames.STYLE_13.equals(value))
			return 4;
		else if(StyleNames.STYLE_14.equals(value))
			return 2;
		else if(StyleNames.STYLE_15.equals(value))
			return 4;
		else if(StyleNames.STYLE_16.equals(value))
			return 2;
		else if(StyleNames.STYLE_17.equals(value))
			return 4;
		else if(StyleNames.STYLE_18.equals(value))
			return 2;
		else if(StyleNames.STYLE_19.equals(value))
			return 4;
		else if(StyleNames.STYLE_20.equals(value))
			return 3;
		else
			return 1;
	}

	public byte getPatternStyle(){
		// STYLE_1 to STYLE_7 give 1. After that, names come in pairs sharing a value (8–9 give 3,
		// 10–11 give 4, 12–13 give 6, 14–15 give 5, 16–17 give 8), and STYLE_18 to STYLE_20 all
		// give 9. For 10 through 17, each pair is one that StringLineIcon draws with the same dash
		// array at widths 1 and 3.
		String value = (String)getSelectedItem();
		if(StyleNames.STYLE_1.equals(value))
			return 1;
		else if(StyleNames.STYLE_2.equals(value))
			return 1;
		else if(StyleNames.STYLE_3.equals(value))
			return 1;
		else if(StyleNames.STYLE_4.equals(value))
			return 1;
		else if(StyleNames.STYLE_5.equals(value))
			return 1;
		else if(StyleNames.STYLE_6.equals(value))
			return 1;
		else if(StyleNames.STYLE_7.equals(value))
			return 1;
		else if(StyleNames.STYLE_8.equals(value))
			return 3;
		else if(StyleNames.STYLE_9.equals(value))
			return 3;
		else if(StyleNames.STYLE_10.equals(value))
			return 4;
		else if(StyleNames.STYLE_11.equals(value))
			return 4;
		else if(StyleNames.STYLE_12.equals(value))
			return 6;
		else if(StyleNames.STYLE_13.equals(value))
			return 6;
		else if(StyleNames.STYLE_14.equals(value))
			return 5;
		else if(StyleNames.STYLE_15.equals(value))
			return 5;
		else if(StyleNames.STYLE_16.equals(value))
			return 8;
		else if(StyleNames.STYLE_17.equals(value))
			return 8;
		else if(StyleNames.STYLE_18.equals(value))
			return 9;
		else if(StyleNames.STYLE_19.equals(value))
			return 9;
		else if(StyleNames.STYLE_20.equals(value))
			return 9;
		else
			return 1;
	}
}

/*
 * Combo box model over twenty line-style names, where each list element is an English style string
 * and a parallel array holds the Chinese label for it. The public fields name each style and label
 * individually, and the two private arrays line them up so that index i of each belongs together.
 * setSelectedItem accepts either form of a name, getSelectedItem returns the English name, and
 * getLabel converts an English name to its label.
 */
package office.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

class StyleNames extends AbstractListModel implements ComboBoxModel {

	/**
	 * These fields are public and not final. The arrays and the STYLE_n constants captured their
	 * values at class initialization, so reassigning a field later changes neither.
	 */
	static public String styleNone = "none", styleSingle = "single", styleDouble = "double";
	static public String styleThinThick = "thin-thick", styleThickThin = "thick-thin", styleThickBetweenThin = "thick-between-thin",
			styleThick = "thick";
	static public String styleDotted = "dotted", styleDottedHeavy = "dotted-heavy";
	static public String styleDash = "dash", styleDashedHeavy = "dashed-heavy";
	static public String styleDashLong = "dash-long", styleDashLongHeavy = "dash-long-heavy";
	static public String styleDotDash = "dot-dash", styleDashDotHeavy = "dash-dot-heavy", styleDotDotDash = "dot-dot-dash",
			styleDashDotDotHeavy = "dash-dot-dot-heavy";
	static public String styleWave = "wave", styleWavyHeavy = "wavy-heavy", styleWavyDouble = "wavy-double";
	static public String labelNone = "无", labelSingle = "单线", labelDouble = "双线", labelThinThick = "细粗线", labelThickThin = "粗细线", labelCompound = "复合线", labelThick = "粗线";
	static public String labelDot = "点线", labelThickDot = "粗点线";
	static public String labelDash = "虚线", labelThickDash = "粗虚线";
	static public String labelDashLong = "长划线", labelThickDashLong = "粗长划线";
	static public String labelDashDot = "点划线", labelThickDashDot = "粗点划线";
	static public String labelDashDotDot = "点点划线", labelThickDashDotDot = "粗点点划线";
	static public String labelWave = "波浪线", labelThickWave = "粗波浪线", labelDoubleWave = "双波浪线";

	/** The styles by their place in the list, 1 to 20, as the combo box and its icon name them. */
	static public final String STYLE_1 = styleNone, STYLE_2 = styleSingle, STYLE_3 = styleDouble, STYLE_4 = styleThinThick, STYLE_5 = styleThickThin,
			STYLE_6 = styleThickBetweenThin, STYLE_7 = styleThick, STYLE_8 = styleDotted, STYLE_9 = styleDottedHeavy, STYLE_10 = styleDash,
			STYLE_11 = styleDashedHeavy, STYLE_12 = styleDashLong, STYLE_13 = styleDashLongHeavy, STYLE_14 = styleDotDash, STYLE_15 = styleDashDotHeavy,
			STYLE_16 = styleDotDotDash, STYLE_17 = styleDashDotDotHeavy, STYLE_18 = styleWave, STYLE_19 = styleWavyHeavy, STYLE_20 = styleWavyDouble;

	/**
	 * This order fixes the list positions and must stay in step with labelNames and the STYLE_n
	 * numbering. For example, index 4 is thick-thin, STYLE_5, labelled 粗细线.
	 */
	static private String[] styleNames = { styleNone, styleSingle, styleDouble, styleThinThick, styleThickThin, styleThickBetweenThin, styleThick,
			styleDotted, styleDottedHeavy, styleDash, styleDashedHeavy, styleDashLong, styleDashLongHeavy, styleDotDash, styleDashDotHeavy, styleDotDotDash, styleDashDotDotHeavy, styleWave,
			styleWavyHeavy, styleWavyDouble };
	/**
	 * labelCompound sits at index 5, so it pairs with thick-between-thin.
	 */
	static private String[] labelNames = { labelNone, labelSingle, labelDouble, labelThinThick, labelThickThin, labelCompound, labelThick, labelDot,
			labelThickDot, labelDash, labelThickDash, labelDashLong, labelThickDashLong, labelDashDot, labelThickDashDot, labelDashDotDot, labelThickDashDotDot, labelWave, labelThickWave,
			labelDoubleWave };
	private int selectedIndex = 0;

	public Object getElementAt(int i) {
		if (i < 0)
			i = 0;
		// Clamping means -3 yields none and 25 yields wavy-double.
		if (i >= styleNames.length)
			i = styleNames.length - 1;
		return styleNames[i];
	}

	public int getSize() {
		return styleNames.length;
	}

	/**
	 * Only String input is handled, and either the label or the style name matches at each index.
	 * Any other type, or an unknown string, keeps the current selection.
	 */
	public void setSelectedItem(Object object) {
		if (object instanceof String) {
			String s = (String) object;
			for (int i = 0; i < getSize(); i++) {
				if (labelNames[i].equals(s) || styleNames[i].equals(s)) {
					selectedIndex = i;
					return;
				}
			}
		}
	}

	public Object getSelectedItem() {
		// This returns the English name even when the selection was made by label.
		return styleNames[selectedIndex];
	}

	/**
	 * The lookup is by English name only, so a Chinese label or null falls through to the first
	 * label, 无.
	 */
	public static String getLabel(String style) {
		for (int i = 0; i < styleNames.length; i++) {
			if (styleNames[i].equals(style))
				return labelNames[i];
		}
		return labelNames[0];
	}
}

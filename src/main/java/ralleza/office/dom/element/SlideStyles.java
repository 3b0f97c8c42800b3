/*
 * Holds one style link for a presentation: a key, a label, a kind and eight colour values for
 * background, title, body, footer, shape, text, line and fill, each with a plain getter and setter
 * that does no checking. Presentation keeps these objects in its relations list through addLink
 * and removeLink.
 */
package ralleza.office.dom.element;

import ralleza.office.color.SpreadsheetColor;

/**
 * Defines no equals, so removeLink in Presentation removes only the same instance that was added,
 * not one with equal fields.
 */
public class SlideStyles
{

	/**
	 * Every field starts as null until its setter is called.
	 */
	private String key;
	private String label;
	private String kind;
	private SpreadsheetColor background;
	private SpreadsheetColor titleStyle;
	private SpreadsheetColor bodyStyle;
	private SpreadsheetColor footerStyle;
	private SpreadsheetColor shapeStyle;
	private SpreadsheetColor textStyle;
	private SpreadsheetColor lineStyle;
	private SpreadsheetColor fillStyle;

	public SpreadsheetColor getFillStyle() {
		return fillStyle;
	}

	public void setFillStyle(SpreadsheetColor value) {
		fillStyle = value;
	}

	public SpreadsheetColor getBackground() {
		return background;
	}

	public void setBackground(SpreadsheetColor afillcolor) {
		background = afillcolor;
	}

	public SpreadsheetColor getShapeStyle() {
		return shapeStyle;
	}

	public void setShapeStyle(SpreadsheetColor value) {
		shapeStyle = value;
	}

	public SpreadsheetColor getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(SpreadsheetColor value) {
		lineStyle = value;
	}

	public SpreadsheetColor getBodyStyle() {
		return bodyStyle;
	}

	public void setBodyStyle(SpreadsheetColor value) {
		bodyStyle = value;
	}

	public SpreadsheetColor getTextStyle() {
		return textStyle;
	}

	public void setTextStyle(SpreadsheetColor value) {
		textStyle = value;
	}

	public SpreadsheetColor getTitleStyle() {
		return titleStyle;
	}

	public void setTitleStyle(SpreadsheetColor value) {
		titleStyle = value;
	}

	public SpreadsheetColor getFooterStyle() {
		return footerStyle;
	}

	public void setFooterStyle(SpreadsheetColor value)
	{
		footerStyle = value;
	}

	public String getKey() {
		return key;
	}
	
	public void setKey(String value) {
		key = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String value) {
		label = value;
	}

	public String getKind() {
		return kind;
	}

	public void setKind(String value) {
		kind = value;
	}
}

/*
 * Describes a box with margins on four sides and with border and background colors kept as text
 * specs, which are parsed into SpreadsheetColor values on each getter call.
 */
package ralleza.office.dom.layout;

/*
 * 带边框底色的方框
 */
public class StyledBox extends BaseElement {
    private float marginTop = 0.0F;
    private float marginLeft = 0.0F;
	private float marginBottom = 0.0F;
	private float marginRight = 0.0F;

    private String backgroundColorSpec = null;
    private String borderColorSpec = null;

	/**
	 * A null spec gives SpreadsheetColor.GREEN. Otherwise the first and last characters are cut
	 * off, the rest is split on single spaces and tokens 1 to 3 become red, green and blue; token
	 * 0 is skipped. For example "[c 255 0 128]" gives rgb(255, 0, 128). Fewer than four tokens or
	 * a non-numeric value throws.
	 */
	public ralleza.office.color.SpreadsheetColor getBorderColor() {
		if (borderColorSpec == null) {
			return ralleza.office.color.SpreadsheetColor.GREEN;
		} else {
			String[] test = borderColorSpec.substring(1, borderColorSpec.length() - 1).split(" ");
			return ralleza.office.color.SpreadsheetColor.ofRgb(Integer.parseInt(test[1]),
					Integer.parseInt(test[2]), Integer.parseInt(test[3]));
		}
	}
	public void setBorderColor(String borderColor) {
		this.borderColorSpec = borderColor;
	}
    public float getMarginBottom() {
		return marginBottom;
	}
    public void setMarginBottom(float marginBottom) {
		this.marginBottom = marginBottom;
	}
    public float getMarginRight() {
		return marginRight;
	}
    public void setMarginRight(float marginRight) {
		this.marginRight = marginRight;
	}
	/**
	 * Parses backgroundColorSpec by the same rules as getBorderColor.
	 */
	public ralleza.office.color.SpreadsheetColor getBackgroundColor() {
		if (backgroundColorSpec == null) {
			return ralleza.office.color.SpreadsheetColor.GREEN;
		} else {
			String[] test = backgroundColorSpec.substring(1, backgroundColorSpec.length() - 1)
					.split(" ");
			return ralleza.office.color.SpreadsheetColor.ofRgb(Integer.parseInt(test[1]),
					Integer.parseInt(test[2]), Integer.parseInt(test[3]));
		}
	}
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColorSpec = backgroundColor;
	}
	public float getMarginTop() {
		return marginTop;
	}
	public void setMarginTop(float marginTop) {
		this.marginTop = marginTop;
	}
	public float getMarginLeft() {
		return marginLeft;
	}
	public void setMarginLeft(float marginLeft) {
		this.marginLeft = marginLeft;
	}

}

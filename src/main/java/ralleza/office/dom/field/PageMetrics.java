/*
 * Plain holder for the four page margins, a line spacing and a style name, each with a getter and
 * a setter. The float fields start at 0 and the name at null. No unit or range is fixed or checked
 * here, so every caller must use the same unit.
 */
package ralleza.office.dom.field;

public class PageMetrics {
	private float marginTop;

	private float marginLeft;

	private float marginBottom;

	private float marginRight;

	private float lineSpacing;
	
	private String styleName;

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

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public float getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

}

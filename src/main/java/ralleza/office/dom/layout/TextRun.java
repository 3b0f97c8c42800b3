package ralleza.office.dom.layout;

import office.util.TextMetrics;

import java.util.ArrayList;
import java.util.List;

/*
 * 文字段
 */
public class TextRun {
	private float x, y, width, height;
	private float leading = 0.0F;
	private float baseline = 0.0F;
	private float kerning = 0.0F;
	private boolean bold = false;
	private boolean italic = false;
	
	private String text;
	private List attributes; // PageIndex
	
	public TextRun(List attributes) {
		this.attributes = new ArrayList();
		if (attributes != null) {
			this.attributes.addAll(attributes);
		}
	}
	/**
	 * Returns the isWide.
	 * @return boolean
	 */
	public boolean isWide() {
		// Classified by the first character only, so an empty text throws here.
		char c = this.text.charAt(0);
		return TextMetrics.isCjk(c);
	}

	public float getRight() {
		return x + width;
	}
	public float getBottom() {
		return y + height;
	}

	public String getText() {
		return text;
	}
	/**
	 * Method getLength.
	 * @return int
	 */
	public int getLength() {
		return text.length();
	}
	/**
	 * Spreads the characters evenly over the width, or over the height when isNorth is set. For
	 * example, width 30 over 3 characters gives x, x+10 and x+20.
	 */
	public float[] getCharOffsets(boolean isNorth) {
		float[] runs = new float[text.length()];
		for (int i = 0; i < runs.length; i++) {
			if (! isNorth) {
				runs[i] = getX() + width * i / runs.length;
			} else {
				runs[i] = getY() + height * i / runs.length;
			}
		}

		return runs;
	}
	public void setText(String text) {
		this.text = text;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Both setters keep x and y fixed and derive the size, so set the position first.
	 */
	public void setRight(float right) {
		this.width = right - this.x;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public void setBottom(float bottom) {
		this.height = bottom - this.y;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	/**
	 * Returns the mLeading.
	 * @return float
	 */
	public float getLeading() {
		return leading;
	}

	/**
	 * Sets the mLeading.
	 * @param mLeading The mLeading to set
	 */
	public void setLeading(float mLeading) {
		this.leading = mLeading;
	}

	/**
	 * Returns the mBaseline.
	 * @return float
	 */
	public float getBaseline() {
		return baseline;
	}

	/**
	 * Sets the mBaseline.
	 * @param mBaseline The mBaseline to set
	 */
	public void setBaseline(float mBaseline) {
		this.baseline = mBaseline;
	}

	/**
	 * Returns the isBold.
	 * @return boolean
	 */
	public boolean isBold() {
		return bold;
	}

	/**
	 * Sets the isBold.
	 * @param isBold The isBold to set
	 */
	public void setBold(boolean isBold) {
		this.bold = isBold;
	}

	/**
	 * Returns the mItalic.
	 * @return boolean
	 */
	public boolean isItalic() {
		return italic;
	}

	/**
	 * Sets the mItalic.
	 * @param mItalic The mItalic to set
	 */
	public void setItalic(boolean mItalic) {
		this.italic = mItalic;
	}

	/**
	 * Method getKerning.
	 * @return float
	 */
	public float getKerning() {
		return kerning;
	}

	/**
	 * Method setKerning.
	 * @param ksize float
	 */
	public void setKerning(float ksize) {
		this.kerning = ksize;
	}

	/**
	 * Method getAttributes.
	 * @return List
	 */
	public List getAttributes() {
		return attributes;
	}
}

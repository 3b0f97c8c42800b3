/*
 * Holds one serializable set of text drawing attributes: an index, a code and a caption, bold,
 * italic and underline flags, a float scale and two colours. It has no logic; each getter returns
 * exactly what its setter stored, and nothing checks or links the fields.
 */
package ralleza.office.dom.format;

import ralleza.office.color.SpreadsheetColor;

import java.io.Serializable;

public class DrawingStyle implements Serializable {
	private static final long serialVersionUID = -3327615267031153580L;

	private int index;

	private String code;

	private String caption;

	private boolean bold;

	private boolean italic;

	private boolean underline;

	private float scale;

	private SpreadsheetColor origin;

	private SpreadsheetColor extent;

	/**
	 * Leaves every field at its Java default until it is set: index 0, scale 0.0f, the three flags
	 * false, and the strings and both colours null.
	 */
	public DrawingStyle() {

	}

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCaption() {
		return this.caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public boolean isBold() {
		return this.bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isItalic() {
		return this.italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public float getScale() {
		return this.scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public SpreadsheetColor getOrigin() {
		return this.origin;
	}

	/**
	 * Keeps the caller's colour reference rather than a copy; setExtent does the same.
	 */
	public void setOrigin(SpreadsheetColor origin) {
		this.origin = origin;
	}

	public SpreadsheetColor getExtent() {
		return this.extent;
	}

	public void setExtent(SpreadsheetColor extent) {
		this.extent = extent;
	}

	public boolean isUnderline() {
		return this.underline;
	}

	public void setUnderline(boolean underline) {
		this.underline = underline;
	}
}

/*
 * Stores the settings of one list level: level and kind bytes, indent and spacing floats, a label
 * array, a font format, and a character-attribute model. The getters and setters hand over
 * references directly, so a caller that changes the returned label array changes this style's
 * labels too.
 */
package ralleza.office.dom.field;

import ralleza.office.common.Colors;
import app.office.dom.DomNode;

public class ListLevelStyle {
	private byte level = 0;
	private byte kind = 0;
	private float indent;
	private float spacing;
	private String[] labels = { "A", "B", "C", "D" };
	private ralleza.office.dom.font.FontFormat font = ralleza.office.dom.font.FontFormat.ofColor(Colors.WHITE);
	private DomNode model;

	/**
	 * The model must exist before wrapModel runs, because wrapModel wraps that model field and the
	 * character-spacing adjustment is then set through it.
	 */
	public ListLevelStyle() {
		super();
		model = new ralleza.office.dom.data.AttributeMap();
		wrapModel().setCharSpacingAdjust(9);
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public byte getKind() {
		return kind;
	}

	public void setKind(byte kind) {
		this.kind = kind;
	}

	public float getIndent() {
		return indent;
	}

	public void setIndent(float indent) {
		this.indent = indent;
	}

	public float getSpacing() {
		return spacing;
	}

	public void setSpacing(float spacing) {
		this.spacing = spacing;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
	}

	public ralleza.office.dom.font.FontFormat getFont() {
		return font;
	}

	public void setFont(ralleza.office.dom.font.FontFormat f) {
		this.font = f;
	}

	/**
	 * Each call builds a new CharProperties around the same model object, so callers should not
	 * keep wrappers expecting them to be distinct models.
	 */
	public CharProperties wrapModel() {
		return new CharProperties(model);
	}

}

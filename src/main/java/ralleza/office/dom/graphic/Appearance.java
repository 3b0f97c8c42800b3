/*
 * Holds a colour, text and a path geometry; colour and text can only be read here, and geometry
 * can only be set.
 */
package ralleza.office.dom.graphic;

public class Appearance {
	private Object color;
	private PathGeometry geometry;
	private String text;

	public Object getColor() {
		return color;
	}

	public String getText() {
		return text;
	}

	public void setGeometry(PathGeometry geometry) {
		this.geometry = geometry;
	}

}

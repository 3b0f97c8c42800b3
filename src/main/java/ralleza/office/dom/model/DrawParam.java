/*
 * Pairs a name and a draw style with an XML element that the drawing is placed relative to.
 */
package ralleza.office.dom.model;

import org.w3c.dom.Element;

public class DrawParam {
	private DrawStyle drawStyle;
	private String name;
	private Element relative;

	public DrawStyle getDrawStyle() {
		return drawStyle;
	}

	public String getName() {
		return name;
	}

	/**
	 * The element comes back typed as a plain Object.
	 */
	public Object getRelative() {
		return (Object) relative;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRelative(Element relative) {
		this.relative = relative;
	}

}

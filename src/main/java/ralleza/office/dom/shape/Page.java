/*
 * A page of the shape package that reports its style name.
 */
package ralleza.office.dom.shape;

public class Page {
	private String style;

	public String getStyle() {
		return style;
	}

}

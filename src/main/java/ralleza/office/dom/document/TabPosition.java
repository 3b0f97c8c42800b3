/*
 * Alignment text and int position of a tab stop, exposed through getters only.
 */
package ralleza.office.dom.document;

public class TabPosition {
	private String alignment;
	private int position;

	public String getAlignment() {
		return alignment;
	}

	public int getPosition() {
		return position;
	}

}

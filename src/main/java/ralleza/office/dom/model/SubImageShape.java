/*
 * An ImageShape subtype that ImageShape.draw scales by getTop() and getLeft() when no transform is
 * set.
 */
package ralleza.office.dom.model;

public class SubImageShape extends ImageShape {

	public SubImageShape() {
		super();
	}
}

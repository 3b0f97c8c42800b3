/*
 * The constructor accepts a GeneralPath but stores it in no field.
 */
package ralleza.office.dom.graphic;

import java.awt.geom.GeneralPath;

public class PathGeometry {
	public PathGeometry(GeneralPath path) {
	}

}

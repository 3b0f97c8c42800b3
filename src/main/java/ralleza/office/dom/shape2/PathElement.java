package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;

public class PathElement {
	public PathElement(GeneralPath arg0) {
	}

	public PathElement() {
	}

}

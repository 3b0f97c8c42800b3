package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;
import ralleza.office.dom.model.ShapeElement;

public class PathGeometry implements ShapeElement {
	private GeneralPath path;

	public PathGeometry(GeneralPath arg0) {
		this.path = arg0;
	}

	public PathGeometry() {
	}

	public void setPath(GeneralPath arg0) {
		this.path = arg0;
	}

}

package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;

public class GeneralPathShape extends ShapeBase2 {
	public GeneralPathShape(GeneralPath arg0) {
	}

	public GeneralPathShape() {
	}

}

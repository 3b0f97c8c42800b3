package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;

public class FreeformShape {
	private GeneralPath path;

	public GeneralPath getPath() {
		return path;
	}

}

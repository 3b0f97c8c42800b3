package ralleza.office.dom.shape2;

import java.awt.geom.GeneralPath;

/**
 * A path element of a composite shape, under the name some readers use for {@link PathShape}.
 */
public class PathElement extends PathShape {

	public PathElement(GeneralPath path) {
		super(path);
	}

	public PathElement() {
		super();
	}

}

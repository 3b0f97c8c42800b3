package ralleza.office.dom.shape;

import java.awt.geom.GeneralPath;

import ralleza.office.dom.shape2.PathShape;

/**
 * A path element of a composite shape, under the name the border writer uses for
 * {@link PathShape}.
 */
public class PathFigure extends PathShape {

	public PathFigure(GeneralPath path) {
		super(path);
	}

	public PathFigure() {
		super();
	}

}

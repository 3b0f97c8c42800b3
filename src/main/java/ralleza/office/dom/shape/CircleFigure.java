package ralleza.office.dom.shape;

import ralleza.office.dom.shape2.CircleShape;

/**
 * A circle element of a composite shape, under the name the border writer uses for
 * {@link CircleShape}.
 */
public class CircleFigure extends CircleShape {
}

/*
 * Supplies a Paint, either the default one or one for a given paint level.
 */
package ralleza.office.color;

import java.awt.Paint;

public interface PaintSource {
	public Paint getPaint();

	public Paint getPaintAt(float paintLevel);
}

/*
 * Draws a dashed black guide line across a component and erases the previous one by immediately
 * repainting a 2-pixel strip around the remembered position. position starts at 0, and while it is
 * 0 nothing is erased.
 */
package ralleza.office.ctrl;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JComponent;

public class GuideLine {

	private int position = 0;

	/**
	 * One-pixel line made of 6-pixel dashes and 6-pixel gaps.
	 */
	private static BasicStroke GUIDE_STROKE = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f,
			new float[] { 6 }, 0);

	/**
	 * When vertical is true, the line is horizontal at y = pos; when it is false, the line is
	 * vertical at x = pos. Passing skip as true leaves the previous line unerased.
	 */
	public void paintGuide(Graphics g, JComponent comp, int pos, boolean skip,
			boolean vertical) {
		Graphics2D g2d = (Graphics2D) g;

		// Clear the previous guide of the component
		if (position > 0 && !skip) {
			if (!vertical) {
				if (pos > position) {
					comp.paintImmediately(position - 1, 0, 2, comp.getHeight());
				} else {
					comp.paintImmediately(position - 1, 0, 2, comp.getHeight());
				}
			} else {
				if (pos > position) {
					comp.paintImmediately(0, position - 1, comp.getWidth(), 2);
				} else {
					comp.paintImmediately(0, position - 1, comp.getWidth(), 2);
				}
			}
		}

		// Draw new guide line
		Stroke saveStroke = g2d.getStroke();
		g2d.setStroke(GUIDE_STROKE);
		g2d.setColor(Color.black);
		if (!vertical) {
			g2d.drawLine(pos, 0, pos, comp.getHeight());
		} else {
			g2d.drawLine(0, pos, comp.getWidth(), pos);
		}
		// Only the stroke is restored; the color stays black on the caller's Graphics.
		g2d.setStroke(saveStroke);

		// Remember the current position of the guide
		position = pos;
	}

	public int getPosition() {
		return position;
	}
}

/*
 * Draws a tab marker as a small gray glyph. buildBracketPath renders the glyph once into a 6 by 20
 * image kept in a static field and shared by every marker. paint then draws that image 3 pixels
 * right of the run's x, roughly centred on its height.
 */
package ralleza.office.view.wordprocessing;

import ralleza.office.color.AbstractGraphics;
import ralleza.office.dom.field.PageSection;

import java.awt.Color;
import java.awt.Image;

public class TabMarker extends CharSpanRun implements
		Cloneable {
	static private Image markerImage = null;

	static public final int MARKER_HEIGHT = 20;

	static public java.awt.Image buildBracketPath() {
		if (markerImage == null) {
			Image osc = null;
			osc=null;
			if (osc == null) {
				osc = new java.awt.image.BufferedImage(6, 20,
						java.awt.image.BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = osc.getGraphics();
				g.setColor(Color.white);
				g.fillRect(0, 0, 6, 20);
				g.setColor(Color.gray);

				// Gray stem one pixel wide at x=2, from y=6 to y=14, then a triangle with corners
				// (0,12), (2,15) and (5,12).
				g.fillRect(2, 4 + 2, 1, 9);
				int[] xx;
				int[] yy;
				xx = new int[3];
				yy = new int[3];
				xx[0] = 0;
				xx[1] = 2;
				xx[2] = 5;
				yy[0] = 12;
				yy[1] = 15;
				yy[2] = 12;
				g.fillPolygon(xx, yy, 3);
				g.dispose();
				markerImage = osc;
			}
		}
		return markerImage;
	}

	public TabMarker(PageSection view) {
		super(view);

		setStartOffset(0);
	}

	@Override
	public void paint(AbstractGraphics g, float alloc[], float offset[], float scale) {
		// Nothing is drawn when the graphics alpha is exactly 64.
		if (g.getAlpha() == 64)
			return;
		// With a run height of 30 and the 20-pixel image, the top is getTop() + (30 - 20) / 2 + 2
		// = getTop() + 7.
		g.drawImageAt(buildBracketPath(), (int) getX() + 3,
				(int) (getTop() + (getHeight() - buildBracketPath().getHeight(null))
						/ 2 + 2));
	}

	@Override
	public Object clone() {
		TabMarker marker = (TabMarker) super.clone();
		synchronized (this) {
		}
		return marker;
	}
}

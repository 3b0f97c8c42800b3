/*
 * Draws one glyph's outline scaled into a fixed em square: a gray background, a dashed 128-pixel
 * em box, the units-per-em label, a red bounding box, and the filled glyph path. Font units are
 * scaled by `glyphSize / unitsPerEm` and the y axis is flipped, so the font baseline lies on the
 * em box's bottom edge at y = 138.
 */
package office.swing;

import font.opentype.Glyph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class GlyphOutlinePanel extends JPanel {
	/**
	 * These static fields are public and mutable, so every instance shares them.
	 */
	public static int panelWidth = 200, panelHeight = 200;
	public static int glyphSize = 128;
	public static int glyphBaseline = 180;// 字符基线
	private int g_x, g_y, g_width, g_height;// 字形外框
	private int unitsPerEm;
	private Glyph glyph;
	private AffineTransform atf = new AffineTransform();
	private static Stroke dashStroke = new BasicStroke(1.0f,
			BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10.0f, new float[] {
					3, 3 }, 0f);

	@Override
	public void paint(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setColor(Color.gray);
		g2D.fillRect(0, 0, getWidth(), getHeight());
		g2D.setColor(Color.black);
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2D.setStroke(dashStroke);
		// - draw the Glyph rectangle
		g2D.drawRect((panelWidth - glyphSize) / 2, (panelHeight - glyphBaseline)
				/ 2, glyphSize, glyphSize);// 字符框
		g2D.drawString("" + unitsPerEm, (panelWidth + glyphSize) / 2, (panelHeight - glyphBaseline)
				/ 2 + glyphSize);// 名义字号大小
		// - draw the Glyph Box
		float ratio = (float) glyphSize / (float) unitsPerEm;
		g2D.setColor(Color.red);
		g2D.drawRect(
				(int) ((panelWidth - glyphSize) / 2 + g_x * ratio),
				(int) ((panelHeight - glyphBaseline) / 2 + glyphSize - (g_y + g_height)
						* ratio), (int) (g_width * ratio),
				(int) (g_height * ratio));// 字形框
		// - draw the Glyph
		try {
			g2D.setColor(Color.black);
			// A null glyph throws inside this try block, so the glyph is not drawn while the boxes
			// above remain.
			GeneralPath gp = glyph.getPath();
			// Scales x by the ratio and y by minus the ratio, then moves the font origin to (36,
			// 138), the bottom-left corner of the em box.
			atf.setTransform(ratio, 0.0, 0.0, -ratio, (panelWidth - glyphSize) / 2,
					(panelHeight - glyphBaseline) / 2 + glyphSize);
			g2D.transform(atf);
			g2D.fill(gp);
			g2D.setColor(Color.black);
			g2D.draw(gp);
		} catch (Exception exc) {
		}
	}

	public void setUnitsPerEm(int i) {
		this.unitsPerEm = i;
	}

	public void setGlyphBounds(Rectangle r) {
		g_width = r.width;
		g_height = r.height;
		g_x = r.x;
		g_y = r.y;
	}

	/**
	 * Only this setter schedules a repaint (within 100 ms), so set the units-per-em and bounds
	 * before the glyph.
	 */
	public void setGlyph(Glyph g) {
		glyph = g;
		repaint(100);
	}
}

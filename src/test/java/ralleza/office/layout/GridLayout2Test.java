/*
 * Checks GridLayout2's grid of three 100x200 sub-pages laid out two to a row, with 10-point gaps
 * and 5-point margins, through both the computed positions and the hit-test by point.
 */
package ralleza.office.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import ralleza.defs.IPoint;
import ralleza.defs.ISize;
import ralleza.defs.PointF;
import ralleza.defs.SizeF;

class GridLayout2Test {

	@Test
	void placesSubPagesRowByRowCenteredInTheWidestRow() {
		GridLayout2 layout = new GridLayout2();
		layout.setSizes(new ISize[] { new SizeF(100, 200), new SizeF(100, 200), new SizeF(100, 200) });
		layout.layout(2);

		// two rows: 100 + 10 + 100 wide, then one page; 5 pt margins around
		assertEquals(220f, layout.getSize().getWidth(), 0.001);
		assertEquals(420f, layout.getSize().getHeight(), 0.001);
		IPoint[] p = layout.getPoints();
		assertEquals(5f, p[0].getX(), 0.001);
		// The second page starts after the left margin, the first page and the gap: 5 + 100 + 10 =
		// 115.
		assertEquals(115f, p[1].getX(), 0.001);
		assertEquals(5f, p[1].getY(), 0.001);
		// the lone page of the last row is centred
		assertEquals(60f, p[2].getX(), 0.001);
		// The last row is 210 wide, so the lone page is offset by (210 - 100) / 2 = 55, giving 5 +
		// 55 = 60; its top is 5 + 200 + 10 = 215.
		assertEquals(215f, p[2].getY(), 0.001);
	}

	@Test
	void indexAtFindsThePageUnderAPointAndMissesTheGap() {
		GridLayout2 layout = new GridLayout2();
		layout.setSizes(new ISize[] { new SizeF(100, 200), new SizeF(100, 200), new SizeF(100, 200) });
		layout.layout(2);
		// x = 120 falls inside the second page, which spans 115 to 215, while x = 110 lies in the
		// 105 to 115 gap, so no page index is returned.
		assertEquals(1, layout.indexAt(new PointF(120, 10)));
		assertEquals(-1, layout.indexAt(new PointF(110, 10)));
		assertEquals(3, layout.getRectangles().length);
	}
}

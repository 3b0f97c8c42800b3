package ralleza.office.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;

import office.pdf.control.DocumentViewer;
import ralleza.defs.IRectangle;

/**
 * The PDF view places its pages with ColumnLayout (view mode 0) or RowLayout (mode 1, the mode PdfViewer opens
 * with); two pages per row are set as the viewer's layout mode. Pages of 200x300, 100x300, 200x150 and 150x300
 * points, so the second column is wider than its first page.
 */
class PdfViewLayoutsTest {

	/** the page rectangles in view pixels, after setLayoutMode(2) */
	private static IRectangle[] twoPerRow(int viewMode) throws Exception {
		PDDocument doc = new PDDocument();
		try {
			float[][] sizes = { { 200, 300 }, { 100, 300 }, { 200, 150 }, { 150, 300 } };
			for (float[] s : sizes)
				doc.addPage(new PDPage(new PDRectangle(s[0], s[1])));
			DocumentViewer viewer = new DocumentViewer(doc, viewMode);
			viewer.setLayoutMode(2);
			IRectangle[] r = new IRectangle[sizes.length];
			for (int i = 0; i < r.length; i++)
				r[i] = viewer.getModel().getPageRect(i);
			return r;
		} finally {
			doc.close();
		}
	}

	// The view sets the margins to 10 on the left and 5 on top and a gap of 10, in pixels; page sizes are points
	// times the screen scale s.

	@Test
	void rowLayoutPushesEvenColumnsRightAndOddColumnsLeft() throws Exception {
		IRectangle[] r = twoPerRow(1);
		float s = r[0].getWidth() / 200;
		assertEquals(10, r[0].getX(), 0.01);
		assertEquals(5, r[0].getY(), 0.01);
		// the narrow page of the odd column sits at the column's left edge
		assertEquals(20 + 200 * s, r[1].getX(), 0.01);
		assertEquals(5, r[1].getY(), 0.01);
		// second row; the 150-high page is centred in the 300-high row
		assertEquals(10, r[2].getX(), 0.01);
		assertEquals(15 + 300 * s + 75 * s, r[2].getY(), 0.01);
		assertEquals(20 + 200 * s, r[3].getX(), 0.01);
		assertEquals(15 + 300 * s, r[3].getY(), 0.01);
		assertEquals(150 * s, r[3].getWidth(), 0.01);
	}

	@Test
	void columnLayoutCentresEachPageInItsCell() throws Exception {
		IRectangle[] r = twoPerRow(0);
		float s = r[0].getWidth() / 200;
		// the 100-wide page is centred in the 150-wide second column
		assertEquals(20 + 200 * s + 25 * s, r[1].getX(), 0.01);
		assertEquals(20 + 200 * s, r[3].getX(), 0.01);
		assertEquals(10, r[2].getX(), 0.01);
		assertEquals(15 + 300 * s + 75 * s, r[2].getY(), 0.01);
	}
}

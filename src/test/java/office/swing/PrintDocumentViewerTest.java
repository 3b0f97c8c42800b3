package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ralleza.defs.IRectangle;
import ralleza.office.print.ListPageable;

class PrintDocumentViewerTest {

	/**
	 * The colour painted 10 pixels below the top of the page, in the middle of its width, in a preview of two pages
	 * in a frame of 400 x 300, one page a row at 50%, as the program shows it; the viewport's graphics are moved by
	 * the scrolled distance.
	 */
	private static int colourInPage(int page, boolean scrolledToTheEnd) throws Exception {
		JFrame frame = new JFrame();
		int[] colour = new int[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				PrintPreviewPanel panel = new PrintPreviewPanel();
				frame.add(panel);
				frame.setSize(400, 300);
				frame.setVisible(true);
				panel.setDocument(new ListPageable(2));
				frame.validate();
				PrintDocumentViewer viewer = panel.getViewer();
				if (scrolledToTheEnd)
					viewer.scrollRectToVisible(new Rectangle(0, viewer.getHeight() - 1, 1, 1));
				IRectangle shown = ((PrintDocumentViewerUI) viewer.getUI()).layout.getRectangle(page);
				Rectangle vr = viewer.getVisibleRect();
				BufferedImage image = new BufferedImage(vr.width, vr.height, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = image.createGraphics();
				g.translate(-vr.x, -vr.y);
				viewer.paint(g);
				g.dispose();
				colour[0] = image.getRGB((int) shown.getCenterX() - vr.x, (int) shown.getY() + 10 - vr.y);
			});
		} finally {
			frame.dispose();
		}
		return colour[0];
	}

	/** The demo pages are filled red; the first one shows at its place, not cleared away. */
	@Test
	void pageIsShownAtItsPlace() throws Exception {
		assertEquals(0xFFFF0000, colourInPage(0, false));
	}

	/** Scrolled to the end, where both pages show, the second page is drawn at its place, moved by the scrolled distance as the first one is. */
	@Test
	void secondPageOfAScrolledPreviewIsShownAtItsPlace() throws Exception {
		assertEquals(0xFFFF0000, colourInPage(1, true));
	}
}

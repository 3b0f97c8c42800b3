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

	/** the viewer of a preview of two pages in a frame of 400 x 300, one page a row at 50%, as the program shows it */
	private static PrintDocumentViewer shownPreview(JFrame frame) {
		PrintPreviewPanel panel = new PrintPreviewPanel();
		frame.add(panel);
		frame.setSize(400, 300);
		frame.setVisible(true);
		panel.setDocument(new ListPageable(2));
		frame.validate();
		return panel.getViewer();
	}

	/** the visible part of the viewer as it paints it into its viewport, whose graphics are moved by the scrolled distance */
	private static BufferedImage paintVisible(PrintDocumentViewer viewer) {
		Rectangle vr = viewer.getVisibleRect();
		BufferedImage image = new BufferedImage(vr.width, vr.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.translate(-vr.x, -vr.y);
		viewer.paint(g);
		g.dispose();
		return image;
	}

	/** The demo pages are filled red; the first one shows at its place, not cleared away. */
	@Test
	void pageIsShownAtItsPlace() throws Exception {
		JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				PrintDocumentViewer viewer = shownPreview(frame);
				IRectangle page = ((PrintDocumentViewerUI) viewer.getUI()).layout.getRectangle(0);
				Rectangle vr = viewer.getVisibleRect();
				BufferedImage image = paintVisible(viewer);
				assertEquals(0xFFFF0000, image.getRGB((int) page.getCenterX() - vr.x, (int) page.getY() + 10 - vr.y));
			});
		} finally {
			frame.dispose();
		}
	}

	/** Scrolled to the end, where both pages show, the second page is drawn at its place, moved by the scrolled distance as the first one is. */
	@Test
	void secondPageOfAScrolledPreviewIsShownAtItsPlace() throws Exception {
		JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				PrintDocumentViewer viewer = shownPreview(frame);
				viewer.scrollRectToVisible(new Rectangle(0, viewer.getHeight() - 1, 1, 1));
				IRectangle page = ((PrintDocumentViewerUI) viewer.getUI()).layout.getRectangle(1);
				Rectangle vr = viewer.getVisibleRect();
				BufferedImage image = paintVisible(viewer);
				assertEquals(0xFFFF0000, image.getRGB((int) page.getCenterX() - vr.x, (int) page.getY() + 10 - vr.y), "scrolled by " + vr.y);
			});
		} finally {
			frame.dispose();
		}
	}
}

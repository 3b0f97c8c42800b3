package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.dom.field.TextDocument;

/**
 * A tab laid out between two letters, painted with the marks pass (alpha 16) while the document's
 * view setting for it is on: its arrow is a short stem and head in the middle of the tab.
 */
class FloatingBlockPaintTest {

	@Test
	void tabArrowIsAShortStemAndHead() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "a\tb");
		doc.getViewSettings().setEnabled(true);
		FrameItem pages = new FrameItem(null, doc);
		pages.setOffset(0, 0);
		List<FloatingBlock> tabs = LayoutDocs.find(pages, FloatingBlock.class);
		assertEquals(1, tabs.size());
		BufferedImage page = new BufferedImage(800, 1200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D pg = page.createGraphics();
		Graphics2DCanvas canvas = new Graphics2DCanvas(pg);
		canvas.setAlpha(16);
		tabs.get(0).paint(canvas, new float[] { 0, 0 }, null, 1f);
		pg.dispose();
		int painted = 0;
		for (int y = 0; y < page.getHeight(); y++)
			for (int x = 0; x < page.getWidth(); x++)
				if (page.getRGB(x, y) >>> 24 != 0)
					painted++;
		// without the fix a gray block from the stem's start to twice its end: 17427 pixels
		assertTrue(painted > 0 && painted < 60, "painted pixels: " + painted);
	}
}

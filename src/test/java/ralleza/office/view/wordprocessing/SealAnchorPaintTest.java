/*
 * Writes a 40 by 40 solid blue PNG to a temporary folder, ties it to a seal grouped with an
 * ellipse frame, anchors that frame in a sentence near the document's end and lays the document
 * out with FrameItem. The one AnchorBox found is then painted onto a blank 800 by 1200 image, and
 * its opaque blue pixels are counted.
 */
package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.PresetGeometry;

/**
 * A sealed text document: the seal keeps the image file the reader saved with the document, and
 * the laid-out page paints that image in the seal's anchor box.
 */
class SealAnchorPaintTest {

	@Test
	void sealImageIsPaintedInItsAnchor(@TempDir Path dir) throws Exception {
		File file = dir.resolve("seal.png").toFile();
		BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 40, 40);
		g.dispose();
		ImageIO.write(img, "png", file);

		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "盖章的正文");
		GroupFrameElement frame = new GroupFrameElement();
		frame.createProperties().setWidth(40);
		frame.createProperties().setHeight(40);
		PresetGeometry ellipse = new PresetGeometry();
		ellipse.setPresetType(19);
		doc.registerGraphic(ellipse);
		frame.setContent(ellipse);
		SealImageInfo seal = new SealImageInfo();
		seal.setDrawer(frame);
		// The links run both ways: the seal gets the frame as its drawer, and the frame gets the
		// seal as its group.
		frame.setGroup(seal);
		// as the seal reader records the image file it saved next to the document
		seal.addPath(file.getPath());
		assertEquals(file.getPath(), seal.getImagePath());
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		doc.insertNode(doc.getLayoutId() - 1, sentence);

		FrameItem pages = new FrameItem(null, doc);
		pages.setOffset(0, 0);
		List<AnchorBox> anchors = LayoutDocs.find(pages, AnchorBox.class);
		assertEquals(1, anchors.size());
		AnchorBox box = anchors.get(0);
		// A new ARGB image starts fully transparent, so only pixels the box paints can equal
		// 0xff0000ff.
		BufferedImage page = new BufferedImage(800, 1200, BufferedImage.TYPE_INT_ARGB);
		Graphics2D pg = page.createGraphics();
		box.paint(new Graphics2DCanvas(pg), new float[] { 0, 0 }, null, 1f);
		pg.dispose();
		int blue = 0;
		for (int y = 0; y < page.getHeight(); y++)
			for (int x = 0; x < page.getWidth(); x++)
				if (page.getRGB(x, y) == 0xff0000ff)
					blue++;
		// The int casts truncate each side first: an inset box of 39.6 by 40 needs at least 39 ×
		// 40 = 1560 blue pixels.
		assertTrue(blue >= (int) box.getWidthAfterInset() * (int) box.getHeightAfterInset(), "blue pixels: " + blue);
	}
}

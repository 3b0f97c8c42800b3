package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * An image page written to OFD names its image resource in the ImageObject's ResourceID and in
 * the document's MultiMedia entry by the same id, so the page read back shows the picture.
 */
class OFDImageObjectTest {

	@Test
	void imagePageKeepsItsPictureThroughOfd(@TempDir Path dir) throws Exception {
		BufferedImage red = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = red.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		File png = dir.resolve("red.png").toFile();
		ImageIO.write(red, "png", png);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(png.getAbsolutePath()));

		File ofd = dir.resolve("img.ofd").toFile();
		try (OutputStream os = new FileOutputStream(ofd)) {
			new EDFOFDWriter(maker.getEDFDocument()).writeTo(os);
		}
		Document2 back = new Document2();
		EDFOFDReader reader = new EDFOFDReader(ofd, back);
		assertEquals(0, reader.read());
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		ImageShape shape = (ImageShape) layer.getChild(0);
		assertNotNull(shape.getImage());
		BufferedImage img = (BufferedImage) shape.getImage().getImage();
		reader.close();
		assertEquals(40, img.getWidth());
		assertEquals(30, img.getHeight());
		assertEquals(Color.RED.getRGB(), img.getRGB(20, 15));
	}
}

package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * An image page written to OFD names its image resource in the ImageObject's ResourceID and in
 * the document's MultiMedia entry by the same id, so the page read back shows the picture.
 */
class OFDImageObjectTest {

	@Test
	void imagePageKeepsItsPictureThroughOfd(@TempDir Path dir) throws Exception {
		File png = EDFOFDRoundTripTest.redPng(dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(png.getAbsolutePath()));

		File ofd = dir.resolve("img.ofd").toFile();
		Document2 back = EDFOFDRoundTripTest.writeAndRead(maker.getEDFDocument(), ofd);
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		ImageShape shape = (ImageShape) layer.getChild(0);
		assertNotNull(shape.getImage());
		BufferedImage img = (BufferedImage) shape.getImage().getImage();
		assertEquals(40, img.getWidth());
		assertEquals(30, img.getHeight());
		assertEquals(Color.RED.getRGB(), img.getRGB(20, 15));
	}
}

package ralleza.office.io.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDPixelMap;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/** A PDF page showing an image, converted to OFD, shows the image. */
class PdfImageToOfdTest {

	@Test
	@Disabled("the PDF reader's image reaches the document only once ImageObjectBuilder.setImage gives the image file a suffix (the issue-18 PDF to OFD mend)")
	void pdfPageImageIsKeptInTheOfd(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("img.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDPage.PAGE_SIZE_A5);
		doc.addPage(page);
		PDPixelMap image = new PDPixelMap(doc, ImageIO.read(EDFOFDRoundTripTest.redPng(dir)));
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.drawXObject(image, 72, 300, 80, 60);
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();

		File ofd = dir.resolve("out/img.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		Document2 back = EDFOFDRoundTripTest.read(ofd);
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		ImageShape shape = (ImageShape) layer.getChild(0);
		assertNotNull(shape.getImage());
		BufferedImage img = (BufferedImage) shape.getImage().getImage();
		assertEquals(Color.RED.getRGB(), img.getRGB(img.getWidth() / 2, img.getHeight() / 2));
	}
}

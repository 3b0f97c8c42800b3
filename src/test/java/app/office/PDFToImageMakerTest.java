/*
 * Builds two solid-colour PDFs with PDFBox and feeds them to PDFToImageMaker in the order
 * prepareWork, appendPDF twice, saveAsOFD, then finishWork. It then reads the OFD back and samples
 * the centre pixel of the single image on each page. COLORS serves both as the fill colours and as
 * the expected result of page i, so pages must come out 1–2 from the first PDF and 3–4 from the
 * second.
 */
package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * Two PDFs of two pages each added to the document as images, one page each, in page order; the
 * saved OFD shows each page's own image.
 */
class PDFToImageMakerTest {

	/**
	 * Index i is both a fill colour and the expected colour of output page i; pdf() receives the
	 * slices [0,1] and [2,3].
	 */
	static final Color[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };

	/** a PDF whose pages are filled with the colours given */
	static File pdf(File file, Color... colors) throws Exception {
		PDDocument doc = new PDDocument();
		for (Color color : colors) {
			// Each colour gets a page of its own, so the PDF has one page per argument.
			PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.setNonStrokingColor(color);
			// The rectangle covers the whole media box, so any sampled pixel of the rendered page,
			// the centre included, carries the fill colour.
			cs.fillRect(0, 0, page.findMediaBox().getWidth(), page.findMediaBox().getHeight());
			// Each page's content stream is closed before the document is saved.
			cs.close();
		}
		doc.save(file.getAbsolutePath());
		doc.close();
		return file;
	}

	@Test
	void pdfPagesAreAddedAsImagesInPageOrder(@TempDir Path dir) throws Exception {
		PDFToImageMaker maker = new PDFToImageMaker();
		maker.prepareWork();
		assertTrue(maker.appendPDF(pdf(dir.resolve("one.pdf").toFile(), COLORS[0], COLORS[1]).getAbsolutePath()));
		assertTrue(maker.appendPDF(pdf(dir.resolve("two.pdf").toFile(), COLORS[2], COLORS[3]).getAbsolutePath()));
		File ofd = dir.resolve("images.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(4, back.getChildCount());
		for (int i = 0; i < 4; i++) {
			// The first child of each page is taken as its layer, which must hold exactly one
			// image shape.
			Layer layer = (Layer) ((Page) back.getChild(i)).getChild(0);
			assertEquals(1, layer.getChildCount());
			BufferedImage image = (BufferedImage) ((ImageShape) layer.getChild(0)).getImage().getImage();
			// The message is 1-based; a mismatch reports which page got the wrong image.
			assertEquals(COLORS[i].getRGB(), image.getRGB(image.getWidth() / 2, image.getHeight() / 2), "page " + (i + 1));
		}
	}
}

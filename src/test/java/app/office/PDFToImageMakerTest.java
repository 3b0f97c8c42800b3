package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;

/**
 * A PDF's pages added to the document as images, one page each.
 */
class PDFToImageMakerTest {

	@Test
	void pdfPagesAreAddedAsImages(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("two.pdf").toFile();
		PDDocument doc = new PDDocument();
		doc.addPage(new PDPage(PDPage.PAGE_SIZE_A4));
		doc.addPage(new PDPage(PDPage.PAGE_SIZE_A4));
		doc.save(pdf.getAbsolutePath());
		doc.close();

		PDFToImageMaker maker = new PDFToImageMaker();
		maker.prepareWork();
		assertTrue(maker.appendPDF(pdf.getAbsolutePath()));
		assertEquals(2, maker.getEDFDocument().getContext());
		for (int i = 0; i < 2; i++) {
			Layer layer = (Layer) ((Page) maker.getEDFDocument().getChild(i)).getChild(0);
			assertEquals(1, layer.getChildCount());
			assertTrue(layer.getChild(0) instanceof ImageShape);
		}
		maker.finishWork();
	}
}

package ralleza.office.io.pdf;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.dom.model.Page;

class PdfDocumentWriterTest {

	private static Document2 twoPages() {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		doc.getDocInfo().setTitle("Two pages");
		return doc;
	}

	@Test
	void writesOnePdfPagePerPageWithItsText(@TempDir Path dir) throws Exception {
		Document2 doc = twoPages();
		File file = dir.resolve("two.pdf").toFile();
		PdfDocumentWriter writer = new PdfDocumentWriter(doc);
		writer.build();
		writer.save(file.getPath());

		PDDocument pdf = PDDocument.load(file);
		try {
			assertEquals(2, pdf.getNumberOfPages());
			assertEquals("Two pages", pdf.getDocumentInformation().getTitle());
			PDPage first = (PDPage) pdf.getDocumentCatalog().getAllPages().get(0);
			assertEquals(((Page) doc.getChild(0)).getWidth() * PdfBase.UNIT_SCALE, first.getMediaBox().getWidth(), 0.01);
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(2);
			stripper.setEndPage(2);
			assertEquals("page 2", stripper.getText(pdf).trim());
		} finally {
			pdf.close();
		}
	}
}

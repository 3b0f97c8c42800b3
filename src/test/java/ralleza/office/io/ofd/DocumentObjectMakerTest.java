package ralleza.office.io.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDTrueTypeFont;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.office.common.UnitConverter;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import office.util.FontKit;

class DocumentObjectMakerTest {

	@Test
	void pdfBecomesOfdWithItsPagesAndText(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("two.pdf").toFile();
		PDDocument doc = new PDDocument();
		// a TrueType font keeps its text as characters (Type1 text is kept as glyph codes)
		PDFont font = PDTrueTypeFont.loadTTF(doc, FontKit.findFontFile("DejaVu Sans"));
		for (int i = 1; i <= 2; i++) {
			PDPage page = new PDPage(PDPage.PAGE_SIZE_A5);
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(font, 12);
			cs.moveTextPositionByAmount(72, 500);
			cs.drawString("page" + i);
			cs.endText();
			cs.close();
		}
		doc.save(pdf.getAbsolutePath());
		doc.close();

		File ofd = dir.resolve("out/two.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));

		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(2, back.getChildCount());
		for (int i = 0; i < 2; i++) {
			Page page = (Page) back.getChild(i);
			// A5 is 148 x 210 mm; the text starts 72 pt (25.4 mm) from the left edge
			float toMm = UnitConverter.ratio(back.getUnitType(), 5);
			assertEquals(148, page.getStyle().getPageWidth() * toMm, 0.5);
			assertEquals(210, page.getStyle().getPageHeight() * toMm, 0.5);
			assertEquals(25.4, ((BaseShape) ((Layer) page.getChild(0)).getChild(0)).getBounds().getX() * toMm, 0.5);
			assertEquals("page" + (i + 1), EDFOFDRoundTripTest.textOf(page));
		}
	}

	@Test
	void aFileThatIsNoPdfGivesNoOfd(@TempDir Path dir) throws Exception {
		File bad = dir.resolve("bad.pdf").toFile();
		Files.write(bad.toPath(), "not a pdf".getBytes("US-ASCII"));
		File ofd = dir.resolve("bad.ofd").toFile();
		assertFalse(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, bad.getAbsolutePath(), ofd.getAbsolutePath(), null));
		assertFalse(ofd.exists());
	}
}

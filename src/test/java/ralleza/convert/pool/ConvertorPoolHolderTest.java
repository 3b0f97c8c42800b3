/*
 * Drives ConvertorPoolHolder.convert, which is given a format name, an action or converter name,
 * input and output paths and optional parameters, and returns true when the conversion succeeds.
 * The tests turn PDF pages into PNG images at a given dpi, convert a PDF to OFD and read its
 * default page size, expect separate exception types for formats without a pool or without a
 * converter, and turn RTF into PDF through the office program found by findSoffice. Inputs are
 * written with PDFBox in a JUnit temporary directory; outputs are read back with ImageIO, PDFBox
 * or EDFOFDRoundTripTest's reader.
 */
package ralleza.convert.pool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

class ConvertorPoolHolderTest {

	@Test
	void pdfPagesBecomeImagesAtTheAskedDpi(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("two.pdf").toFile();
		PDDocument doc = new PDDocument();
		doc.addPage(new PDPage(PDPage.PAGE_SIZE_A4));
		doc.addPage(new PDPage(PDPage.PAGE_SIZE_A4));
		doc.save(pdf.getAbsolutePath());
		doc.close();

		// Parameters go in a raw map, with the dpi given as a string.
		Map params = new HashMap();
		params.put("dpi", "72");
		File out = dir.resolve("pages").toFile();
		assertTrue(ConvertorPoolHolder.convert("sw-pdf2i", pdf.getAbsolutePath(), out.getAbsolutePath(), params));
		assertEquals(2, out.list().length);
		// The output path is used as a directory holding one PNG per page, here two files.
		BufferedImage page = ImageIO.read(new File(out, "page-0001.png"));
		// A4 is 595 x 842 points, one pixel a point at 72 dpi
		assertEquals(595, page.getWidth(), 1);
		assertEquals(842, page.getHeight(), 1);
	}

	/** the OFD's default page (CommonData's PageArea) is in the millimetres the OFD is written in, as each page's Area */
	@Test
	void aPdfConvertedToOfdHasItsDefaultPageInMillimetres(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("letter.pdf").toFile();
		PDDocument doc = new PDDocument();
		doc.addPage(new PDPage());
		doc.save(pdf.getAbsolutePath());
		doc.close();

		File ofd = dir.resolve("letter.ofd").toFile();
		assertTrue(ConvertorPoolHolder.convert("pdf", ConvertAction.toOFD, pdf.getAbsolutePath(), ofd.getAbsolutePath(), null));
		// The OFD is read back into a Document2 through EDFOFDRoundTripTest's helper, and its
		// layout gives the default page size.
		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(210, back.getLayout().getPageWidth(), 0.01);
		assertEquals(297, back.getLayout().getPageHeight(), 0.01);
	}

	@Test
	void formatsWithoutAConverterGiveTheirOwnErrors() {
		// An extension no pool is registered for makes convert throw instead of returning false.
		assertThrows(PoolNotFoundException.class, () -> ConvertorPoolHolder.convert(".xyz", ConvertAction.toOFD, "a.xyz", "a.ofd", null));
		// a built-in format of the maker has no pool, so the maker falls back to its own reader
		assertThrows(PoolNotFoundException.class, () -> ConvertorPoolHolder.convert(".png", ConvertAction.toOFD, "a.png", "a.ofd", null));
		// CWRD has a pool but no program that converts it
		assertThrows(NoConvertorException.class, () -> ConvertorPoolHolder.convert("cwrd", ConvertAction.toEDF, "a.cwrd", "a.edf", null));
	}

	@Test
	void officeDocumentsGoThroughLibreOffice(@TempDir Path dir) throws Exception {
		// When findSoffice returns null the test is skipped, not failed.
		assumeTrue(OfficeConvertorPool.findSoffice() != null, "LibreOffice (Debian's libreoffice-writer-nogui) is not installed");
		File rtf = dir.resolve("letter.rtf").toFile();
		Files.write(rtf.toPath(), "{\\rtf1\\ansi {\\fonttbl{\\f0 DejaVu Sans;}}\\f0 Hello converter\\par}".getBytes(StandardCharsets.US_ASCII));
		File pdf = dir.resolve("out/letter.pdf").toFile();
		// The format name is given upper case with a leading dot, and the test does not create the
		// output's out directory.
		assertTrue(ConvertorPoolHolder.convert(".RTF", ConvertAction.toPDF, rtf.getAbsolutePath(), pdf.getAbsolutePath(), null));
		PDDocument doc = PDDocument.load(pdf);
		try {
			assertEquals(1, doc.getNumberOfPages());
			assertTrue(new PDFTextStripper().getText(doc).contains("Hello converter"));
		} finally {
			// Closing in finally releases the loaded document even when an assertion fails.
			doc.close();
		}
	}
}

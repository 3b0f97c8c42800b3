package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.parser.ParserException;

/**
 * One OFD made from a PDF, a text file and a PNG, saved as OFD and as PDF; an empty PDF and a
 * package that is no OFD are refused.
 */
class EDFDocumentMakerTest {

	@Test
	void pdfTextAndImageBecomeOneOfdAndPdf(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("in.pdf").toFile();
		PDDocument doc = new PDDocument();
		PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
		doc.addPage(page);
		PDPageContentStream cs = new PDPageContentStream(doc, page);
		cs.beginText();
		cs.setFont(PDType1Font.HELVETICA, 12);
		cs.moveTextPositionByAmount(72, 700);
		cs.drawString("From PDF");
		cs.endText();
		cs.close();
		doc.save(pdf.getAbsolutePath());
		doc.close();
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), "From text".getBytes(StandardCharsets.UTF_8));
		File png = dir.resolve("in.png").toFile();
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		ImageIO.write(img, "png", png);

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendFile(pdf.getAbsolutePath()));
		assertTrue(maker.appendFile(txt.getAbsolutePath()));
		assertTrue(maker.appendFile(png.getAbsolutePath()));
		int pages = maker.getEDFDocument().getContext();
		assertEquals(3, pages);

		File ofd = dir.resolve("out.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		try (ZipFile zip = new ZipFile(ofd)) {
			assertNotNull(zip.getEntry("OFD.xml"));
			assertNotNull(zip.getEntry("Doc_0/Pages/Page_2/Content.xml"));
		}
		File outPdf = dir.resolve("out.pdf").toFile();
		assertTrue(maker.saveAsPDF(outPdf.getAbsolutePath()));
		PDDocument back = PDDocument.load(outPdf);
		assertEquals(pages, back.getNumberOfPages());
		back.close();

		// no converter knows the extension: the maker's own error
		File unknown = dir.resolve("in.xyz").toFile();
		Files.write(unknown.toPath(), "?".getBytes(StandardCharsets.UTF_8));
		ParserException e = assertThrows(ParserException.class, () -> maker.appendFile(unknown.getAbsolutePath()));
		assertEquals(ParserException.Mask.CONVERT_POOL_NULL, e.getMask());
		maker.finishWork();
	}

	@Test
	void emptyPdfAndInvalidOfdAddNoPage(@TempDir Path dir) throws Exception {
		File empty = dir.resolve("empty.pdf").toFile();
		Files.write(empty.toPath(), new byte[0]);
		File noRoot = dir.resolve("noroot.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(noRoot))) {
			zip.putNextEntry(new ZipEntry("Doc_0/Document.xml"));
			zip.write("<ofd:Document xmlns:ofd=\"http://www.ofdspec.org\"/>".getBytes(StandardCharsets.UTF_8));
		}

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertFalse(maker.appendFile(empty.getAbsolutePath()));
		assertFalse(maker.appendFile(noRoot.getAbsolutePath()));
		assertEquals(0, maker.getEDFDocument().getContext());
		maker.finishWork();
	}
}

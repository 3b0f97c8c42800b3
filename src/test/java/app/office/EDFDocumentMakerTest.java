package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.convert.pool.OfficeConvertorPool;
import ralleza.office.parser.ParserException;

/**
 * One OFD made from a PDF, a text file and a PNG, saved as OFD and as PDF; an empty PDF and a
 * package that is no OFD are refused; a FreeMarker template (a Word 2003 XML document) filled with
 * data as cover and as body, converted by LibreOffice.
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

	@Test
	void freeMarkerTemplateFilledAsCoverAndBody(@TempDir Path dir) throws Exception {
		assumeTrue(OfficeConvertorPool.findSoffice() != null, "LibreOffice (soffice) is not installed");
		File ftl = dir.resolve("letter.ftl").toFile();
		Files.write(ftl.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<?mso-application progid=\"Word.Document\"?>"
				+ "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"><w:body>"
				+ "<w:p><w:r><w:t>To ${name}</w:t></w:r></w:p>"
				+ "<#list items as i><w:p><w:r><w:t>Item ${i}</w:t></w:r></w:p></#list>"
				+ "</w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		Map cover = new HashMap();
		cover.put("name", "Cover Reader");
		cover.put("items", List.of());
		assertTrue(maker.appendDataAsCover(ftl.getAbsolutePath(), cover));
		Map body = new HashMap();
		body.put("name", "Body Reader");
		body.put("items", List.of("Apple", "Pear"));
		assertTrue(maker.appendData(ftl.getAbsolutePath(), body));
		// the cover is kept apart from the body pages
		assertEquals(1, maker.getEDFDocument().getContext());

		File ofd = dir.resolve("letter.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		File pdf = dir.resolve("letter.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();

		StringBuilder ofdText = new StringBuilder();
		try (ZipFile zip = new ZipFile(ofd)) {
			assertNotNull(zip.getEntry("Doc_0/Cover/Content.xml"));
			zip.stream().filter(e -> e.getName().endsWith("/Content.xml")).forEach(e -> {
				try {
					// the PDF to OFD conversion writes a text object for each glyph
					Matcher code = Pattern.compile("<ofd:TextCode[^>]*>([^<]*)<").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
					while (code.find())
						ofdText.append(code.group(1));
				} catch (IOException x) {
					throw new RuntimeException(x);
				}
			});
		}
		PDDocument back = PDDocument.load(pdf);
		PDFTextStripper stripper = new PDFTextStripper();
		String pdfText = stripper.getText(back);
		back.close();
		for (String filled : new String[] { "ToCoverReader", "ToBodyReader", "ItemApple", "ItemPear" }) {
			assertTrue(ofdText.toString().replace(" ", "").contains(filled), filled + " in " + ofdText);
			assertTrue(pdfText.replaceAll("\\s", "").contains(filled), filled + " in " + pdfText);
		}
	}
}

package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A PDF made in the test turned into an OFD file by PdfUtil.createOfdFile.
 */
class PdfUtilTest {

	@Test
	void pdfBecomesOfdFile(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("in.pdf").toFile();
		PDDocument doc = new PDDocument();
		for (int i = 1; i <= 2; i++) {
			PDPage page = new PDPage(PDPage.PAGE_SIZE_A4);
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(PDType1Font.HELVETICA, 12);
			cs.moveTextPositionByAmount(72, 700);
			cs.drawString("Page " + i);
			cs.endText();
			cs.close();
		}
		doc.save(pdf.getAbsolutePath());
		doc.close();

		File ofd = dir.resolve("out/doc.ofd").toFile();
		assertTrue(PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getAbsolutePath()));
		try (ZipFile zip = new ZipFile(ofd)) {
			assertNull(zip.getEntry("Doc_0/Pages/Page_2/Content.xml"));
			ZipEntry second = zip.getEntry("Doc_0/Pages/Page_1/Content.xml");
			String content = IOUtils.toString(zip.getInputStream(second), StandardCharsets.UTF_8);
			// one text object for each character of "Page 2"
			assertEquals(6, content.split("<ofd:TextObject ").length - 1, content);
		}
		assertFalse(PdfUtil.createOfdFile(dir.resolve("none.pdf").toString(), ofd.getAbsolutePath()));
	}
}

package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.type.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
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

	/** an OFD named without a folder is written into the working folder */
	@Test
	void ofdNamedWithoutAFolderIsWritten(@TempDir Path dir) throws Exception {
		File pdf = dir.resolve("in.pdf").toFile();
		PDDocument doc = new PDDocument();
		doc.addPage(new PDPage(PDPage.PAGE_SIZE_A4));
		doc.save(pdf.getAbsolutePath());
		doc.close();

		File ofd = new File("pdfutil-" + dir.getFileName() + ".ofd");
		try {
			assertTrue(PdfUtil.createOfdFile(pdf.getAbsolutePath(), ofd.getPath()));
			assertTrue(ofd.isFile());
		} finally {
			ofd.delete();
		}
	}

	/**
	 * The links of a page at http://example.org/docs/page.html: of two overlapping ones to "next.html" the wider is
	 * kept, "../../../top.html" goes up to the host, and one whose address is missing stays as it is
	 */
	@Test
	void linksOfAWebPageAreResolvedAgainstItsAddress() {
		List links = new ArrayList();
		links.add(link(200, "next.html"));
		links.add(link(50, "next.html"));
		links.add(link(50, "../../../top.html"));
		links.add(link(50, null));
		List kept = PdfUtil.filterLinks(links, "http://example.org/docs/page.html");
		assertEquals(3, kept.size());
		assertEquals(200, ((PDAnnotationLink) kept.get(0)).getRectangle().getWidth(), 0.01);
		assertEquals("http://example.org/docs/next.html", ((PDActionURI) ((PDAnnotationLink) kept.get(0)).getAction()).getURI());
		assertEquals("http://example.org/top.html", ((PDActionURI) ((PDAnnotationLink) kept.get(1)).getAction()).getURI());
		assertNull(((PDActionURI) ((PDAnnotationLink) kept.get(2)).getAction()).getURI());
	}

	/** a link over a line of text at 72 690, the given width, to the given address */
	private static PDAnnotationLink link(int width, String address) {
		PDAnnotationLink link = new PDAnnotationLink();
		PDRectangle area = new PDRectangle();
		area.setLowerLeftX(72);
		area.setLowerLeftY(690);
		area.setUpperRightX(72 + width);
		area.setUpperRightY(712);
		link.setRectangle(area);
		PDActionURI uri = new PDActionURI();
		if (address != null)
			uri.setURI(address);
		link.setAction(uri);
		return link;
	}
}

package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.wp.WPUOF2Reader;
import ralleza.office.io.wp.WPUOF2Writer;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.WpPageView;

/**
 * The makers lay word-processing text out into fixed OFD pages through FrameItem.
 */
class WPLayoutMakersTest {

	@Test
	void textFileOf120LinesGivesThreeOfdPages(@TempDir Path dir) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= 120; i++) {
			text.append("Line ").append(i).append("\r\n");
		}
		File txt = dir.resolve("in.txt").toFile();
		Files.write(txt.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendTXT(txt.getAbsolutePath()));
		assertEquals(3, maker.getEDFDocument().getContext());
		maker.finishWork();
	}

	/**
	 * A text file (converted in 1/200 inch) and an EDF page (A4 in 1/200 inch) appended to the maker's document
	 * (in mm) and printed: two A4 pages, each with its text on the page.
	 */
	@Test
	void textFileAndEdfPageArePrintedOnA4(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("five.txt").toFile();
		Files.write(txt.toPath(), "One\r\nTwo\r\nThree\r\nFour\r\nFive\r\n".getBytes(StandardCharsets.UTF_8));
		File edf = dir.resolve("a4.edf").toFile();
		Files.write(edf.toPath(), ("<Doc><Pages><Page><PageSetting w=\"1654\" h=\"2339\"/><Layers><Layer name=\"Body\">"
				+ "<T lr=\"250,250,500,40\">EDF</T></Layer></Layers></Page></Pages></Doc>").getBytes(StandardCharsets.UTF_8));
		File pdf = dir.resolve("out.pdf").toFile();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendTXT(txt.getAbsolutePath()));
			assertTrue(maker.appendEDF(edf.getAbsolutePath()));
			assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
			maker.finishWork();
		});
		try (PDDocument back = PDDocument.load(pdf)) {
			assertEquals(2, back.getNumberOfPages());
			for (Object o : back.getDocumentCatalog().getAllPages()) {
				PDPage page = (PDPage) o;
				assertEquals(595.3, page.findMediaBox().getWidth(), 1);
				assertEquals(842, page.findMediaBox().getHeight(), 1);
				BufferedImage drawn = page.convertToImage(BufferedImage.TYPE_INT_RGB, 72);
				int ink = 0;
				for (int x = 0; x < drawn.getWidth(); x++)
					for (int y = 0; y < drawn.getHeight(); y++)
						ink += (drawn.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
				assertTrue(ink > 0, "no text on the page");
			}
			// the text file's words keep their pitch: "Three" ends about 30 points after the margin
			List<Float> xs = new ArrayList<>();
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					xs.add(c.getX());
				}
			};
			stripper.setEndPage(1);
			stripper.getText(back);
			assertTrue(Collections.max(xs) < 150, "the text's characters at " + xs);
		}
	}

	/**
	 * A UOF file appended between other files turns the maker's document to 1/200 inch: the pages
	 * already there (an EDF cover, a text file, an OFD file) are converted with it, once each, and an OFD
	 * file appended after it takes that unit. Every page prints on A4 with its text at the margin.
	 */
	@Test
	void pagesAppendedAroundUofFileArePrintedOnA4(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("text.txt").toFile();
		Files.write(txt.toPath(), "Text\r\n".getBytes(StandardCharsets.UTF_8));
		File edf = dir.resolve("a4.edf").toFile();
		Files.write(edf.toPath(), ("<Doc><Pages><Page><PageSetting w=\"1654\" h=\"2339\"/><Layers><Layer name=\"Body\">"
				+ "<T lr=\"250,250,500,40\">EDF</T></Layer></Layers></Page></Pages></Doc>").getBytes(StandardCharsets.UTF_8));
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Uof");
		File uot = dir.resolve("doc.uot").toFile();
		try (OutputStream out = new FileOutputStream(uot)) {
			new WPUOF2Writer(doc).writeTo(out);
		}
		File ofd = dir.resolve("text.ofd").toFile();
		File pdf = dir.resolve("out.pdf").toFile();
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendTXT(txt.getAbsolutePath()));
			assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
			maker.finishWork();

			maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendFileAsCover(edf.getAbsolutePath()));
			assertTrue(maker.appendTXT(txt.getAbsolutePath()));
			assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
			assertTrue(maker.appendUOF(uot.getAbsolutePath()));
			assertTrue(maker.appendOFD(ofd.getAbsolutePath()));
			assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
			maker.finishWork();
		});
		String[] texts = { "EDF", "Text", "Text", "Uof", "Text" };
		try (PDDocument back = PDDocument.load(pdf)) {
			assertEquals(texts.length, back.getNumberOfPages());
			for (int n = 1; n <= texts.length; n++) {
				PDPage page = (PDPage) back.getDocumentCatalog().getAllPages().get(n - 1);
				assertEquals(595.3, page.findMediaBox().getWidth(), 1, "page " + n);
				assertEquals(842, page.findMediaBox().getHeight(), 1, "page " + n);
				List<TextPosition> chars = new ArrayList<>();
				PDFTextStripper stripper = new PDFTextStripper() {
					@Override
					protected void writeString(String text, List<TextPosition> positions) throws IOException {
						super.writeString(text, positions);
						chars.addAll(positions);
					}
				};
				stripper.setStartPage(n);
				stripper.setEndPage(n);
				// the EDF page's text is spread over its 500-unit box: the stripper reads gaps between its letters
				assertEquals(texts[n - 1], stripper.getText(back).replaceAll("\\s", ""), "page " + n);
				assertEquals(90, chars.get(0).getXDirAdj(), 1, "page " + n);
				// the EDF page's text under its box's top (90 pt), the laid-out pages' first line on its baseline under the 72 pt margin
				assertEquals(n == 1 ? 100 : 84, chars.get(0).getYDirAdj(), 5, "page " + n);
			}
		}
	}

	/**
	 * A document of three paragraphs written as UOF 2, read back and laid out into one page, and
	 * the same .uot appended by the EDF maker.
	 */
	@Test
	void uof2DocumentReadBackIsLaidOutAndAppended(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "One\rTwo\rThree");
		File uot = dir.resolve("doc.uot").toFile();
		try (OutputStream out = new FileOutputStream(uot)) {
			new WPUOF2Writer(doc).writeTo(out);
		}
		TextDocument back = new TextDocument(null);
		assertEquals(0, new WPUOF2Reader(uot, back).read());
		assertEquals("One\rTwo\rThree\r", back.getText(0, back.getLayoutId()));
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
			FrameItem frame = new FrameItem(null, back);
			frame.setOffset(0, 0);
			assertEquals(1, frame.getChildCount());
			assertEquals(back.getLayoutId(), ((WpPageView) frame.getChildAt(0)).getEndPos());

			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendUOF(uot.getAbsolutePath()));
			assertEquals(1, maker.getEDFDocument().getContext());
			maker.finishWork();
		});
	}
}

package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.WPDocumentMaker;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.CharStyle;
import ralleza.office.dom.field.TextDocument;

class WPTextRoundTripTest {

	private static TextDocument read(byte[] data) {
		TextDocument doc = new TextDocument(null);
		new WPTextReader(new ByteArrayInputStream(data), doc).read();
		return doc;
	}

	@Test
	void gbkTextIsDetectedAndWrittenBackAsUtf8() {
		String text = "第一段文字\n第二段 abc";
		TextDocument doc = read(text.getBytes(Charset.forName("GBK")));
		assertEquals(text, WPUOFReaderTest.text(doc));
	}

	@Test
	void utf8TextIsDetected() {
		String text = "统一办公格式 UOF";
		TextDocument doc = read(text.getBytes(StandardCharsets.UTF_8));
		assertEquals(text, WPUOFReaderTest.text(doc));
	}

	/** A word given a character style of 24 pt bold keeps the style, and so its size and weight, through .uot and .uof. */
	@Test
	void runCharacterStyleIsKeptThroughUotAndUof(@TempDir Path dir) {
		TextDocument doc = new TextDocument("normal");
		CharStyle big = new CharStyle("Big");
		big.setId("id90");
		big.newRunProperty().setFontSize(24f);
		big.newCharProperties().setBold(true);
		doc.addElement(big);
		doc.insertText(0, "Hello big world\rNext");
		AttributeMap styled = new AttributeMap();
		new CharProperties(styled).setParent(doc.findElementByNameOrId("id90"));
		doc.setCharacterAttributes(6, 9, styled);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String ext : new String[] { "uot", "uof" }) {
			String path = dir.resolve("styled." + ext).toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			CharProperties run = back.getSentenceAt(7).createRange();
			// without the mend the run read back without its style: 12.5 pt, not bold
			assertEquals(24f, run.newRunProperty().getFontSize(), ext);
			assertTrue(run.isBold(), ext);
			assertEquals(12.5f, back.getSentenceAt(1).createRange().newRunProperty().getFontSize(), ext);
		}
	}

	/** An empty paragraph set to 24 pt between two others keeps its size, and so its line's height, through .uot and .uof. */
	@Test
	void emptyParagraphKeepsItsFontSizeThroughUotAndUof(@TempDir Path dir) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Big\r\rSmall");
		AttributeMap size = new AttributeMap();
		new ralleza.office.dom.document.FontProperties(size).setFontSize(24f);
		doc.setCharacterAttributes(0, 5, size);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String ext : new String[] { "uot", "uof" }) {
			String path = dir.resolve("empty." + ext).toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals("Big\r\rSmall\r", back.getText(0, back.getLayoutId()));
			// without the mend the empty paragraph's mark read back at the default 12.5 pt
			assertEquals(24f, back.getSentenceAt(4).createRange().newRunProperty().getFontSize(), ext);
			assertEquals(12.5f, back.getSentenceAt(5).createRange().newRunProperty().getFontSize(), ext);
		}
	}

	/** Text typed into a 16 pt bold word, once plain and once with a paragraph break, keeps that format through .uot and .uof. */
	@Test
	void textTypedIntoAFormattedWordKeepsItsFormatThroughUotAndUof(@TempDir Path dir) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello world");
		AttributeMap format = new AttributeMap();
		new ralleza.office.dom.document.FontProperties(format).setFontSize(16f);
		new CharProperties(format).setBold(true);
		doc.setCharacterAttributes(0, 5, format);
		doc.insertText(3, "XY");
		doc.insertText(1, "A\rB");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String ext : new String[] { "uot", "uof" }) {
			String path = dir.resolve("typed." + ext).toString();
			assertTrue(maker.saveAsUOF(path));
			TextDocument back = WPDocumentMaker.load(path);
			assertEquals("HA\rBelXYlo world\r", back.getText(0, back.getLayoutId()));
			for (long at : new long[] { 1, 3, 6, 7 }) {
				CharProperties run = back.getSentenceAt(at).createRange();
				// without the mend the typed text read back at 12.5 pt and not bold: only the fallback to the format held it
				assertEquals(16f, run.newRunProperty().getFontSize(), ext + " at " + at);
				assertTrue(run.isBold(), ext + " at " + at);
			}
		}
	}
}

package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFOperator;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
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

	/** Text from a stream that hands out a few bytes at a time, as a network stream does, is read whole. */
	@Test
	void textOfAStreamReadInSmallPiecesIsReadWhole() {
		String text = "first line\nsecond line";
		TextDocument doc = new TextDocument(null);
		new WPTextReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1));
			}

			@Override
			public synchronized int available() {
				return 0;
			}
		}, doc).read();
		// without the fix only "f": reading stopped at the first read that gave one character
		assertEquals(text, WPUOFReaderTest.text(doc));
	}

	/** A document of two sections saved as text ends the first section's last paragraph with a line end, so read back it stays a paragraph of its own. */
	@Test
	void lastParagraphOfASectionIsWrittenAsALine() throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Hello\rSecond");
		ralleza.office.dom.field.Section next = new ralleza.office.dom.field.Section();
		ralleza.office.dom.field.Paragraph2 third = new ralleza.office.dom.field.Paragraph2();
		third.appendText("Third", null);
		next.appendParagraph(third);
		((ralleza.office.dom.field.Section) doc.getChild(0)).appendSection(next, null);
		doc.addSection(next);
		assertEquals("Hello\rSecond\fThird\r", doc.getText(0, doc.getLayoutId()));
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		new WPTextWriter(doc).writeTo(out);
		// without the fix "Hello\r\nSecond\fThird\r\n", read back as "Hello\rSecondThird\r": the section break was written as a form feed, which no line ends with
		assertEquals("Hello\r\nSecond\r\nThird\r\n", out.toString("UTF-8"));
		TextDocument back = read(out.toByteArray());
		assertEquals("Hello\rSecond\rThird\r", back.getText(0, back.getLayoutId()));
	}

	/** A UTF-8 text file that starts with a byte-order mark, as Notepad saves it, loads without the mark and reads back so from .uot. */
	@Test
	void byteOrderMarkOfAUtf8FileIsNotText(@TempDir Path dir) throws Exception {
		Path txt = dir.resolve("bom.txt");
		java.nio.file.Files.write(txt, ("\uFEFF第一行 abc\n第二行\n").getBytes(StandardCharsets.UTF_8));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(txt.toString()));
		String uot = dir.resolve("bom.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		for (TextDocument doc : new TextDocument[] { maker.getDocument(), WPDocumentMaker.load(uot) })
			// without the fix the text began with the mark, U+FEFF
			assertEquals("第一行 abc\r第二行\r", doc.getText(0, doc.getLayoutId()));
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
			// without the fix the run read back without its style: 12.5 pt, not bold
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
			// without the fix the empty paragraph's mark read back at the default 12.5 pt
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
				// without the fix the typed text read back at 12.5 pt and not bold: only the fallback to the format held it
				assertEquals(16f, run.newRunProperty().getFontSize(), ext + " at " + at);
				assertTrue(run.isBold(), ext + " at " + at);
			}
		}
	}

	/** A word given the new document's own Hyperlink style prints blue and underlined in blue, at its line's size and baseline, from .uot and .uof. */
	@Test
	void hyperlinkStyledWordPrintsBlueAndUnderlinedFromUotAndUof(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Visit link here");
		AttributeMap styled = new AttributeMap();
		new CharProperties(styled).setParent(doc.findElementByNameOrId("id85"));
		doc.setCharacterAttributes(6, 10, styled);
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(doc);
		for (String ext : new String[] { "uot", "uof" }) {
			String path = dir.resolve("link." + ext).toString();
			assertTrue(wp.saveAsUOF(path));
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendUOF(path));
			File pdf = new File(path + ".pdf");
			assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
			maker.finishWork();
			// each character with its size, baseline and fill colour; the stroke colour of each line drawn
			List<String> chars = new ArrayList<>();
			List<Integer> strokes = new ArrayList<>();
			try (PDDocument back = PDDocument.load(pdf)) {
				new PDFTextStripper() {
					int[] colour = new int[2];

					@Override
					protected void processOperator(PDFOperator op, List<COSBase> args) throws java.io.IOException {
						String o = op.getOperation();
						if (o.equals("rg") || o.equals("RG"))
							colour[o.equals("rg") ? 1 : 0] = new java.awt.Color(((COSNumber) args.get(0)).floatValue(),
									((COSNumber) args.get(1)).floatValue(), ((COSNumber) args.get(2)).floatValue()).getRGB() & 0xFFFFFF;
						else if (o.equals("S"))
							strokes.add(colour[0]);
						super.processOperator(op, args);
					}

					@Override
					protected void processTextPosition(TextPosition text) {
						chars.add(text.getCharacter() + " " + text.getFontSizeInPt() + " " + text.getY() + " " + Integer.toHexString(colour[1]));
					}
				}.getText(back);
			}
			String plain = chars.get(0).substring(2, chars.get(0).lastIndexOf(' '));
			// without the fix "link" printed at half size above the line (the style's key was written as subscript) and black, not underlined
			assertEquals("l " + plain + " ff", chars.get(6), ext);
			assertEquals("k " + plain + " ff", chars.get(9), ext);
			assertEquals("h " + plain + " 0", chars.get(11), ext);
			assertEquals(List.of(0xFF), strokes, ext);
		}
	}

	/** A word underlined without a colour of its own prints its underline black, not white, from .uot as from .uof. */
	@Test
	void underlineWithoutAColourPrintsBlackFromUotAndUof(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Plain under here");
		AttributeMap underline = new AttributeMap();
		new CharProperties(underline).setTextEffect(app.office.dom.ValueMapper.parseBorderStyle("single"));
		doc.setCharacterAttributes(6, 11, underline);
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(doc);
		for (String ext : new String[] { "uot", "uof" }) {
			String path = dir.resolve("under." + ext).toString();
			assertTrue(wp.saveAsUOF(path));
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendUOF(path));
			File pdf = new File(path + ".pdf");
			assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
			maker.finishWork();
			List<Integer> strokes = new ArrayList<>();
			try (PDDocument back = PDDocument.load(pdf)) {
				new PDFTextStripper() {
					int colour;

					@Override
					protected void processOperator(PDFOperator op, List<COSBase> args) throws java.io.IOException {
						if (op.getOperation().equals("RG"))
							colour = new java.awt.Color(((COSNumber) args.get(0)).floatValue(), ((COSNumber) args.get(1)).floatValue(),
									((COSNumber) args.get(2)).floatValue()).getRGB() & 0xFFFFFF;
						else if (op.getOperation().equals("S"))
							strokes.add(colour);
						super.processOperator(op, args);
					}
				}.getText(back);
			}
			// without the fix the .uot's underline printed white (16777215): its colour read back unset
			assertEquals(List.of(0), strokes, ext);
		}
	}
}

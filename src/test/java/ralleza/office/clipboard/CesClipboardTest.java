package ralleza.office.clipboard;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.document.Border2;
import ralleza.office.dom.field.CellProperties;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TextDocument;

class CesClipboardTest {

	/** What a word processor puts on the system clipboard when RTF is copied. */
	static Transferable rtf(final String text) {
		final DataFlavor flavor = new DataFlavor("text/rtf;class=java.io.InputStream", "text/rtf");
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { flavor };
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return flavor.equals(f);
			}

			public Object getTransferData(DataFlavor f) {
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
			}
		};
	}

	static ClipTransferable copied(String text) {
		ClipTransferable t = new ClipTransferable();
		t.setData(ClipTransferable.STRING_FLAVOR, text);
		t.setPayload(new ClipContent());
		return t;
	}

	@Test
	void textModeHidesTheCopyFromOtherProgramsAndOffModeKeepsTheLastCopy() throws Exception {
		CesClipboard board = CesClipboard.getInstance();
		Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();

		board.setMode(CesClipboard.MODE_TEXT);
		ClipTransferable secret = copied("机密正文");
		board.setContents(secret, null);
		assertEquals("", system.getData(DataFlavor.stringFlavor));
		assertSame(secret, board.readContents());

		board.setMode(7);
		assertEquals(CesClipboard.MODE_OFF, board.getMode());
		board.setContents(copied("其他"), null);
		assertSame(secret, board.readContents());

		board.setMode(CesClipboard.MODE_FULL);
		board.setContents(copied("公开"), null);
		assertEquals("公开", system.getData(DataFlavor.stringFlavor));
	}

	/** The paste reaches the document through TextDocument.deleteRange, which puts the clip's items in the range. */
	@Test
	void pastesRtfParagraphsAndTablesFromTheSystemClipboard() {
		String text = "{\\rtf1\\ansi\\ansicpg936{\\fonttbl{\\f0\\fcharset134 \\'cb\\'ce\\'cc\\'e5;}}"
				+ "\\pard\\qc\\f0\\fs32 {\\b Hello}\\par"
				+ "\\trowd\\cellx2000\\cellx4000\\intbl A1\\cell B1\\cell\\row}";
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf(text), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		ClipTransferable pasted = board.readPasteData();
		ClipContent clip = (ClipContent) pasted.getPayload();
		assertNotNull(clip);
		assertTrue(clip.getText().startsWith("Hello"));
		assertTrue(clip.getText().contains("A1"));
		assertEquals(0, clip.getValues()[0]);
		assertTrue(clip.getValues()[1] > 0);

		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "ab");
		doc.deleteRange(1, 1, pasted);
		String text2 = doc.getText(0, 21);
		assertTrue(text2.startsWith("aHello\r"));
		assertTrue(text2.contains("A1\rB1\rb"));
		Sentence hello = (Sentence) doc.getContentAt(1);
		assertEquals("Hello", hello.getText());
		// \b and \fs32 (16 pt) travel with the run
		assertTrue(hello.createRange().isBold());
		assertEquals(16f, hello.createState().getFontSize());
		assertFalse(((Sentence) doc.getContentAt(0)).createRange().isBold());
	}

	/** Underline and strike reach the run as the line type and strike codes the layout draws; plain text has none. */
	@Test
	void pastedUnderlineAndStrikeUseTheLayoutsCodes() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 {\\uldb\\strike Ab}{\\ulwave Cd}{ Ef}\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Paragraph2 para = (Paragraph2) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		CharProperties doubled = ((Sentence) para.getChild(0)).createRange();
		assertEquals(3, doubled.getTextEffect());
		assertEquals(2, doubled.getStrikeStyle());
		CharProperties wave = ((Sentence) para.getChild(1)).createRange();
		assertEquals(2, wave.getTextEffect());
		CharProperties plain = ((Sentence) para.getChild(2)).createRange();
		assertEquals(1, plain.getTextEffect());
		assertEquals(1, plain.getStrikeStyle());
	}

	/** A dotted and a wavy underline pasted into a document keep their dash (setKerning: 3 dot, 9 wave), which the layout draws. */
	@Test
	void pastedDottedAndWavyUnderlinesKeepTheirDash() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 {\\uld Ab}{\\ulwave Cd}\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "xy");
		doc.deleteRange(1, 1, board.readPasteData());
		assertEquals("xAbCd", doc.getText(0, 5));
		// without the fix both 1, solid
		assertEquals(3, ((Sentence) doc.getContentAt(1)).createRange().getKerning());
		assertEquals(9, ((Sentence) doc.getContentAt(3)).createRange().getKerning());
	}

	/** Content copied from another document is pasted after a note of its secrecy label (none: 公开), title and author. */
	@Test
	void pasteFromAnotherDocumentNotesItsSource() {
		TextDocument source = new TextDocument(null);
		source.insertText(0, "Source text");
		source.getDocProperties().setTitle("Report");
		source.getDocProperties().setCreator("Zhang San");
		ClipTransferable copy = new ClipTransferable();
		source.applyAttributes(0, 6, copy);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_FULL);
		board.setContents(copy, null);

		TextDocument doc = new TextDocument(null);
		doc.deleteRange(0, 0, board.readPasteData());
		assertEquals("公开 ★ Report Zhang San", ((Paragraph2) doc.getSection(0).getChild(0)).getPlainText().trim());
		assertEquals("Source", ((Paragraph2) doc.getSection(0).getChild(1)).getPlainText().trim());
	}

	/** A copied table is one item: the paragraphs copied with its cells stay in it. */
	@Test
	void copiedTableKeepsItsCellParagraphs() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello");
		doc.insertTable(5, 5, new Table(2, 2));
		ClipTransferable copy = new ClipTransferable();
		doc.applyAttributes(0, doc.getSize() - 1, copy);
		PageSection[] items = ((ClipContent) copy.getPayload()).getItems();
		assertEquals(2, items.length);
		assertEquals("Hello", items[0].getPlainText().trim());
		assertEquals(2, ((Table) items[1]).getChildCount());
	}

	/** A paragraph and the table below it, copied and pasted at a paragraph's start, go in as copied. */
	@Test
	void pastedParagraphGoesInFrontOfThePastedTable() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Para");
		doc.insertTable(4, 4, new Table(2, 2));
		Table table = (Table) doc.getNodeAt(5);
		doc.insertText(table.getStartOffset(), "A1");
		long last = table.getEndOffset() + 1;
		doc.insertText(last, "Last");
		ClipTransferable copy = new ClipTransferable();
		doc.applyAttributes(0, table.getEndOffset(), copy);
		doc.deleteAt(last, copy);
		Section section = doc.getSection(0);
		String children = "";
		for (int i = 0; i < section.childCount(); i++)
			children += section.childAt(i) instanceof Table ? "table " : section.childAt(i).getPlainText().trim() + " ";
		assertEquals("Para table Para table Last ", children);
		assertEquals("A1\r", ((TableCell) ((Table) section.childAt(3)).getChild(0).getChild(0)).getText());
	}

	/** "Big word" and the "N" after its mark, "Big" bold and "word" italic, copied and pasted after that "N": each pasted run keeps its own format. */
	@Test
	void runsPastedInsideAParagraphKeepTheirOwnFormat() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Big word\rNext line");
		ralleza.office.dom.data.AttributeMap bold = new ralleza.office.dom.data.AttributeMap();
		new CharProperties(bold).setBold(true);
		doc.setCharacterAttributes(0, 3, bold);
		ralleza.office.dom.data.AttributeMap italic = new ralleza.office.dom.data.AttributeMap();
		new CharProperties(italic).setShadow(true);
		doc.setCharacterAttributes(4, 8, italic);
		ClipTransferable copy = new ClipTransferable();
		doc.applyAttributes(0, 10, copy);
		doc.deleteAt(10, copy);
		assertEquals("Big word\rNBig word\rNext line\r", doc.getText(0, doc.getLayoutId()));
		String formats = "";
		for (long at = 10; at < 18; at++) {
			CharProperties run = doc.getSentenceAt(at).createRange();
			formats += run.isBold() ? "b" : run.isShadow() ? "i" : "-";
		}
		// without the fix "bbbiiiii": every pasted run took the format of the pasted paragraph's mark, italic as "word" before it
		assertEquals("bbb-iiii", formats);
	}

	/** Text another program marks hidden (\v) is pasted hidden; text around it stays shown. */
	@Test
	void pastedHiddenTextStaysHidden() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 Shown{\\v Hidden}\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.deleteRange(0, 0, board.readPasteData());
		Sentence shown = (Sentence) doc.getContentAt(0);
		Sentence hidden = (Sentence) doc.getContentAt(5);
		assertEquals("Shown", shown.getText());
		assertEquals("Hidden", hidden.getText());
		assertFalse(shown.createRange().isHidden());
		assertTrue(hidden.createRange().isHidden());
	}

	/** Each pasted paragraph keeps the alignment and indent its \pard gave it, not the last paragraph's. */
	@Test
	void pastedParagraphsKeepTheirOwnAlignmentAndIndent() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "\\pard\\qc\\li720 Centre\\par\\pard\\qr Right\\par\\pard Left\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.deleteRange(0, 0, board.readPasteData());
		Section section = doc.getSection(0);
		String got = "";
		for (int i = 0; i < 3; i++) {
			Paragraph2 para = (Paragraph2) section.childAt(i);
			got += para.getPlainText().trim() + " " + para.getProperties().getAlignment() + " " + para.getProperties().getLeftIndent() + "; ";
		}
		assertEquals("Centre 2 36.0; Right 3 0.0; Left 1 0.0; ", got);
	}

	/** A pasted line break (\line) stays a line break within its paragraph when the document is saved as .uot. */
	@Test
	void pastedLineBreakIsKeptThroughUot(@TempDir Path tmp) throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 first\\line next\\par second\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.deleteRange(0, 0, board.readPasteData());
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("pasted.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		TextDocument back = app.office.WPDocumentMaker.load(uot);
		// the last paragraph mark is the pasted-into document's own empty paragraph
		assertEquals("first\nnext\rsecond\r\r", back.getText(0, back.getLayoutId()));
	}

	/** A pasted cell's top border (\clbrdrt) and left border (\clbrdrl) are drawn on those sides. */
	@Test
	void pastedCellBordersKeepTheirSides() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 \\trowd"
				+ "\\clbrdrt\\brdrs\\brdrw30\\cellx2000\\clbrdrl\\brdrs\\brdrw40\\cellx4000\\pard\\intbl A1\\cell B1\\cell\\row}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Table table = (Table) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		Border2 a1 = ((TableCell) table.getChild(0).getChild(0)).getFormat().getBorder();
		Border2 b1 = ((TableCell) table.getChild(0).getChild(1)).getFormat().getBorder();
		assertEquals("1.5 2.0", a1.getTop().getWidth() + " " + b1.getLeft().getWidth());
		assertNotEquals(1.5f, a1.getLeft().getWidth());
		assertNotEquals(2.0f, b1.getRight().getWidth());
	}

	/** A pasted table's border and margin on each side come from that side's \trbrdr? and \trpadd? word. */
	@Test
	void pastedTableBordersAndMarginsKeepTheirSides() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}"
				+ "{\\colortbl;\\red255\\green0\\blue0;\\red0\\green0\\blue255;}\\f0 \\trowd"
				+ "\\trbrdrt\\brdrs\\brdrw10\\brdrcf1 \\trbrdrl\\brdrs\\brdrw20\\brdrcf2 \\trbrdrb\\brdrs\\brdrw40 \\trbrdrr\\brdrs\\brdrw60 "
				+ "\\trpaddl100\\trpaddt200\\trpaddb300\\trpaddr400\\cellx2000\\pard\\intbl A1\\cell\\row}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Table table = (Table) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		CellProperties format = table.getColumnWidthInfo();
		Border2 b = format.getBorderStyle();
		assertEquals("0.5 1.0 2.0 3.0", b.getTop().getWidth() + " " + b.getLeft().getWidth() + " " + b.getBottom().getWidth() + " " + b.getRight().getWidth());
		assertEquals("FFFF0000 FF0000FF", b.getTop().getColor() + " " + b.getLeft().getColor());
		assertEquals("10.0 5.0 15.0 20.0", format.getMarginTop() + " " + format.getMarginLeft() + " " + format.getMarginBottom() + " " + format.getMarginRight());
	}

	/** A dashed side of a pasted cell (\brdrdash after \clbrdrt or \clbrdrr) is that side, not the left. */
	@Test
	void pastedCellDashedBordersKeepTheirSides() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 \\trowd"
				+ "\\clbrdrt\\brdrdash\\cellx2000\\clbrdrr\\brdrdash\\cellx4000\\pard\\intbl A1\\cell B1\\cell\\row}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Table table = (Table) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		Border2 a1 = ((TableCell) table.getChild(0).getChild(0)).getFormat().getBorder();
		Border2 b1 = ((TableCell) table.getChild(0).getChild(1)).getFormat().getBorder();
		assertEquals("4 4", a1.getTop().getType() + " " + b1.getRight().getType());
		assertEquals("2 2", a1.getLeft().getType() + " " + b1.getLeft().getType());
	}

	/** RTF without a font table, or whose text selects no \\f (as LibreOffice writes it, the font left to the style), is pasted. */
	@Test
	void pastedRtfWithoutAFontIsPasted() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi Hello\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		ClipContent clip = (ClipContent) board.readPasteData().getPayload();
		// without the fix the paste had no payload: the run's font name was null
		assertNotNull(clip);
		assertEquals("Hello\r", clip.getText());
	}

	/** A pasted table whose first column is merged down two rows (\\clvmgf, \\clvmrg) keeps the cells after the merged one. */
	@Test
	void pastedTableWithVerticallyMergedCellIsPasted() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "\\trowd\\clvmgf\\cellx2000\\cellx4000\\cellx8000\\pard\\intbl A1\\cell B1\\cell C1\\cell\\row"
				+ "\\trowd\\clvmrg\\cellx2000\\cellx4000\\cellx8000\\pard\\intbl \\cell B2\\cell C2\\cell\\row}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		// without the fix the paste never returned
		ClipContent clip = (ClipContent) assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> board.readPasteData()).getPayload();
		Table table = (Table) clip.getItems()[0];
		TableCell a1 = (TableCell) table.getChild(0).getChild(0);
		assertEquals(2, a1.getFormat().getRowSpan());
		assertEquals(2, ((ralleza.office.dom.field.TableRow) table.getChild(1)).getChildCount());
		assertEquals("B2\rC2\r", ((Paragraph2) table.getChild(1).getChild(0).getChild(0)).getPlainText() + ((Paragraph2) table.getChild(1).getChild(1).getChild(0)).getPlainText());
	}

	/** A pasted cell's right and bottom padding (\\clpadr, \\clpadb), and the row's padding a cell without its own takes, are on their own sides. */
	@Test
	void pastedCellPaddingKeepsItsSides() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 \\trowd"
				+ "\\trpaddl100\\trpaddt200\\trpaddb300\\trpaddr400\\clpadr80\\clpadb60\\cellx2000\\cellx4000\\pard\\intbl A1\\cell B1\\cell\\row}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Table table = (Table) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		ralleza.office.dom.field.ParagraphFormat a1 = ((TableCell) table.getChild(0).getChild(0)).getFormat();
		ralleza.office.dom.field.ParagraphFormat b1 = ((TableCell) table.getChild(0).getChild(1)).getFormat();
		assertEquals("4.0 3.0", a1.getMarginRight() + " " + a1.getMarginBottom());
		// top, left, bottom, right from the row: without the fix "10.0 20.0 5.0 15.0"
		assertEquals("10.0 5.0 15.0 20.0", b1.getMarginTop() + " " + b1.getMarginLeft() + " " + b1.getMarginBottom() + " " + b1.getMarginRight());
	}

	/** Text in a group inside hidden text ({\\v Hid{\\b den}}) is pasted hidden as well. */
	@Test
	void pastedTextInAGroupInsideHiddenTextStaysHidden() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 Shown{\\v Hid{\\b den}}\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Paragraph2 para = (Paragraph2) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		Sentence den = (Sentence) para.getChild(2);
		assertEquals("den", den.getText());
		assertTrue(den.createRange().isBold());
		// without the fix the inner group's text was shown
		assertTrue(den.createRange().isHidden());
	}

	/** A pasted page break (\\page) stays a page break within its paragraph when the document is saved as .uot. */
	@Test
	void pastedPageBreakIsKeptThroughUot(@TempDir Path tmp) throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 one\\page two\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.deleteRange(0, 0, board.readPasteData());
		app.office.WPDocumentMaker maker = app.office.WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("page.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		TextDocument back = app.office.WPDocumentMaker.load(uot);
		// 0x0F is the model's page break; without the fix "onetwo\r\r", a paragraph mark inside the paragraph dropped
		assertEquals("one\u000ftwo\r\r", back.getText(0, back.getLayoutId()));
	}

	/** Struck (\\strike) and spaced (\\expndtw) text after plain text is pasted struck and spaced, a run of its own. */
	@Test
	void pastedStruckAndSpacedTextAfterPlainTextKeepsItsFormat() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 plain {\\strike struck} {\\expndtw40 wide}\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Paragraph2 para = (Paragraph2) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		String runs = "";
		for (int i = 0; i < para.getChildCount(); i++)
			runs += ((Sentence) para.getChild(i)).getText() + "|";
		// without the fix one run "plain struck wide", neither struck nor spaced
		assertEquals("plain |struck| |wide|\r|", runs);
		Sentence struck = (Sentence) para.getChild(1), wide = (Sentence) para.getChild(3);
		assertEquals(2, struck.createRange().getStrikeStyle());
		assertEquals(2.0f, wide.createRange().getCharGap());
	}

	/** A picture whose shape properties have empty values ({\\sv }), as LibreOffice writes them, is pasted. */
	@Test
	void pastedPictureWithEmptyShapePropertiesIsPasted() throws Exception {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		StringBuilder hex = new StringBuilder();
		for (byte b : png.toByteArray())
			hex.append(String.format("%02x", b));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 before "
				+ "{\\*\\shppict{\\pict{\\*\\picprop{\\sp{\\sn wzDescription}{\\sv }}{\\sp{\\sn wzName}{\\sv }}}"
				+ "\\picw40\\pich20\\picwgoal600\\pichgoal300\\pngblip " + hex + "}}{\\nonshppict{\\pict\\wmetafile8 00}} after\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Paragraph2 para = (Paragraph2) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		// without the fix the picture's data was not read: "before  after" with no picture between
		assertEquals("before ", ((Sentence) para.getChild(0)).getText());
		assertTrue(((Sentence) para.getChild(1)).getChild(0) instanceof ralleza.office.dom.field.Anchor);
		assertEquals(" after", ((Sentence) para.getChild(2)).getText());
	}

	/** Text after a group holding a picture ({\\pict}, or {\\*\\shppict} with its {\\nonshppict}) takes the format from before the group. */
	@Test
	void pastedTextAfterAGroupWithAPictureTakesTheFormatBeforeIt() throws Exception {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		StringBuilder hex = new StringBuilder();
		for (byte b : png.toByteArray())
			hex.append(String.format("%02x", b));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "{\\b {\\pict\\pngblip " + hex + "}x}y"
				+ "{\\b {\\*\\shppict{\\pict\\pngblip " + hex + "}}{\\nonshppict{\\pict\\wmetafile8 00}}z}w\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Paragraph2 para = (Paragraph2) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		String runs = "";
		for (int i = 0; i < para.getChildCount(); i++) {
			Sentence run = (Sentence) para.getChild(i);
			runs += run.getText() + (run.createRange().isBold() ? "(b)" : "") + "|";
		}
		// 0x0B is a picture's character; without the fix the bold went on past each group
		assertEquals("\u000b|x(b)|y|\u000b|z(b)|w|\r|", runs);
	}

	/** A picture linked by an INCLUDEPICTURE field (its data not kept, \\d) is pasted with the text around it. */
	@Test
	void pastedLinkedPictureFieldIsPasted(@TempDir Path tmp) throws Exception {
		java.io.File png = tmp.resolve("linked.png").toFile();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 before "
				+ "{\\field{\\*\\fldinst INCLUDEPICTURE \"" + png.getPath().replace('\\', '/') + "\" \\\\d}{\\fldrslt }} after\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		ClipContent clip = (ClipContent) board.readPasteData().getPayload();
		// without the fix the paste had no payload (a NullPointerException in convertObject: the linked picture had no bounds)
		assertNotNull(clip);
		Paragraph2 para = (Paragraph2) clip.getItems()[0];
		assertEquals("before ", ((Sentence) para.getChild(0)).getText());
		assertTrue(((Sentence) para.getChild(1)).getChild(0) instanceof ralleza.office.dom.field.Anchor);
		assertEquals(" after", ((Sentence) para.getChild(2)).getText());
	}

	/** Plain text another program copies is pasted whole: its last line, which no line break ends, too. */
	@Test
	void pastedPlainTextKeepsItsLastLine() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new java.awt.datatransfer.StringSelection("one\ntwo"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "ab");
		doc.deleteRange(1, 1, board.readPasteData());
		// without the fix "aone\rb\r": "two" was left out of the clip
		assertEquals("aone\rtwob\r", doc.getText(0, doc.getLayoutId()));
	}

	/** What a browser puts on the system clipboard, HTML and its plain text but no RTF, is pasted as the text. */
	@Test
	void pastedHtmlWithPlainTextFromABrowserKeepsTheText() {
		final DataFlavor html = new DataFlavor("text/html; class=java.lang.String; charset=UTF-8", "text/html");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { html, DataFlavor.stringFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return html.equals(f) || DataFlavor.stringFlavor.equals(f);
			}

			public Object getTransferData(DataFlavor f) {
				return html.equals(f) ? "<html><body><p>Hello <b>world</b></p></body></html>" : "Hello world";
			}
		}, null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "ab");
		doc.deleteRange(1, 1, board.readPasteData());
		// without the fix "ab\r": the clip was empty
		assertEquals("aHello worldb\r", doc.getText(0, doc.getLayoutId()));
	}

	/** A pasted paragraph with space before, space after and line spacing (\\sb, \\sa, \\sl) keeps all three. */
	@Test
	void pastedParagraphKeepsItsSpaceBeforeAfterAndLineSpacing() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "\\pard\\sb240\\sa120\\sl360 Spaced\\par}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		Paragraph2 para = (Paragraph2) ((ClipContent) board.readPasteData().getPayload()).getItems()[0];
		// without the fix "12.0 0.0 1.0": only the space before was copied
		assertEquals("12.0 6.0 18.0", para.getProperties().getSpaceBefore() + " " + para.getProperties().getSpaceAfter() + " " + para.getProperties().getLineSpacing());
	}

	/** A pasted table whose rows put a cell edge a few twips apart (2000 and 2010) is pasted with both rows. */
	@Test
	void pastedTableWithNearlyEqualCellEdgesIsPasted() {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf("{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0 "
				+ "\\trowd\\cellx2000\\cellx4000\\pard\\intbl A1\\cell B1\\cell\\row"
				+ "\\trowd\\cellx2010\\cellx4000\\pard\\intbl A2\\cell B2\\cell\\row}"), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		ClipContent clip = (ClipContent) assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> board.readPasteData()).getPayload();
		// without the fix the paste had no payload (an IndexOutOfBoundsException in convertRow)
		assertNotNull(clip);
		Table table = (Table) clip.getItems()[0];
		assertEquals(2, table.getChildCount());
		assertEquals("1 1", ((TableCell) table.getChild(0).getChild(1)).getFormat().getColumnSpan() + " " + ((TableCell) table.getChild(1).getChild(1)).getFormat().getColumnSpan());
	}
}

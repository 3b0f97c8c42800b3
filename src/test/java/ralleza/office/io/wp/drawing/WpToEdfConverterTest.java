package ralleza.office.io.wp.drawing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.PDFOperator;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.LineStyle;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.UofElement;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.LineBreak;
import ralleza.office.dom.field.PageBreak;
import ralleza.office.dom.field.PageNumberField;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.ColumnView2;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.RootItem;
import ralleza.office.view.wordprocessing.TableView2;

class WpToEdfConverterTest {

	/** The text objects under the node, in document order. */
	private static void collectText(Object node, List<TextObject> out) {
		if (node instanceof TextObject)
			out.add((TextObject) node);
		if (node instanceof UofElement) {
			UofElement element = (UofElement) node;
			for (int i = 0; i < element.getChildCount(); i++)
				collectText(element.getChild(i), out);
		}
	}

	private static TextObject find(List<TextObject> texts, String text) {
		for (TextObject t : texts)
			if (t.getText().contains(text))
				return t;
		return fail("no text object holds " + text);
	}

	/** Each text object of a converted page is as tall as its text, not the bare pad round a run of no height. */
	@Test
	void textObjectsAreAsTallAsTheirText() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段文字 Hello\n第二段");
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		Document2 model = new Document2();
		new WpToEdfConverter(model, frame, doc).flushChildren();
		List<TextObject> texts = new ArrayList<>();
		collectText(model.getChild(0), texts);
		TextObject first = find(texts, "第一段文字");
		// without the fix the height was the pad alone: the runs were laid out with a height set under another name
		assertTrue(first.getBounds().getHeight() > first.getBounds().getWidth() / 5 * 0.8, first.getBounds().toString());
	}

	/** A subscript run is set lower than the text beside it, and a run shown in lower case is not. */
	@Test
	void subscriptRunIsSetLowerButLowerCaseIsNot() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "AAAAbbbbCCCC");
		ralleza.office.dom.data.AttributeMap lower = new ralleza.office.dom.data.AttributeMap();
		new ralleza.office.dom.field.CharProperties(lower).setScriptPosition(2);
		doc.setCharacterAttributes(4, 8, lower);
		ralleza.office.dom.data.AttributeMap sub = new ralleza.office.dom.data.AttributeMap();
		new ralleza.office.dom.field.CharProperties(sub).setUnderlineStyle(2);
		doc.setCharacterAttributes(8, 12, sub);
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		Document2 model = new Document2();
		new WpToEdfConverter(model, frame, doc).flushChildren();
		List<TextObject> texts = new ArrayList<>();
		collectText(model.getChild(0), texts);
		float line = find(texts, "AAAA").getBounds().getY();
		// without the fix the lower-case run dropped: the layout read the case mode as the script position
		assertEquals(line, find(texts, "bbbb").getBounds().getY(), 0.01);
		assertTrue(find(texts, "CCCC").getBounds().getY() > line + 5);
	}

	@Test
	void laidOutParagraphsBecomePagesWithTheirText() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段文字\n第二段 abc\n第三段");

		// Laid out and converted as EDFDocumentMaker.appendTXT does.
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		Document2 model = new Document2();
		new WpToEdfConverter(model, frame, doc).flushChildren();

		assertTrue(model.getChildCount() > 0);
		List<TextObject> texts = new ArrayList<>();
		collectText(model.getChild(0), texts);
		TextObject first = find(texts, "第一段文字");
		find(texts, "第二段");
		find(texts, "abc");
		TextObject third = find(texts, "第三段");
		// Each paragraph sits below the one before it on the page.
		assertTrue(first.getBounds().getY() < third.getBounds().getY());
	}

	/** A converted document is saved to a file in a folder and reported saved; saved where its folder is missing, it is reported not saved. */
	@Test
	void saveReportsWhetherTheFileWasWritten(@TempDir Path dir) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		WpToEdfConverter converter = new WpToEdfConverter(new Document2(), frame, doc);
		converter.flushChildren();
		assertTrue(converter.saveToFile(dir.resolve("saved.uof").toFile()));
		assertTrue(Files.exists(dir.resolve("saved.uof")));
		// without the fix true: the FileNotFoundException was only printed
		assertFalse(converter.saveToFile(dir.resolve("missing/saved.uof").toFile()));
	}

	/** The views of the kind under the box, in order. */
	private static <T> List<T> views(Box box, Class<T> kind, List<T> found) {
		if (kind.isInstance(box))
			found.add(kind.cast(box));
		if (box instanceof ParentView)
			for (int i = 0; i < ((ParentView) box).getChildCount(); i++)
				views(((ParentView) box).getChildAt(i), kind, found);
		return found;
	}

	/**
	 * The first page's painted paths: each one's box (from the top, in points), its colour, whether it is filled and the first
	 * two numbers of its dash array (0 when solid).
	 */
	private static List<float[]> paths(String pdf) throws Exception {
		List<float[]> paths = new ArrayList<>();
		try (PDDocument doc = PDDocument.load(new File(pdf))) {
			float height = ((PDPage) doc.getDocumentCatalog().getAllPages().get(0)).findMediaBox().getHeight();
			PDFTextStripper stripper = new PDFTextStripper() {
				float[] box = null, colour = new float[2], dash = new float[2];

				@Override
				protected void processOperator(PDFOperator op, List<COSBase> args) throws java.io.IOException {
					String o = op.getOperation();
					if (o.equals("m") || o.equals("l")) {
						Matrix m = getGraphicsState().getCurrentTransformationMatrix();
						float ax = ((COSNumber) args.get(0)).floatValue(), ay = ((COSNumber) args.get(1)).floatValue();
						float x = ax * m.getValue(0, 0) + ay * m.getValue(1, 0) + m.getValue(2, 0);
						float y = height - (ax * m.getValue(0, 1) + ay * m.getValue(1, 1) + m.getValue(2, 1));
						box = box == null ? new float[] { x, y, x, y, 0, 0 }
								: new float[] { Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y), 0, 0 };
					} else if (o.equals("RG") || o.equals("rg")) {
						colour[o.equals("rg") ? 1 : 0] = new Color(((COSNumber) args.get(0)).floatValue(), ((COSNumber) args.get(1)).floatValue(),
								((COSNumber) args.get(2)).floatValue()).getRGB() & 0xFFFFFF;
					} else if (o.equals("d") || o.equals("Q")) {
						COSArray array = o.equals("d") ? (COSArray) args.get(0) : null;
						for (int i = 0; i < 2; i++)
							dash[i] = array != null && array.size() > i ? ((COSNumber) array.get(i)).floatValue() : 0;
					} else if ((o.equals("S") || o.equals("f")) && box != null) {
						box[5] = o.equals("f") ? 1 : 0;
						box[4] = colour[(int) box[5]];
						paths.add(new float[] { box[0], box[1], box[2], box[3], box[4], box[5], dash[0], dash[1] });
						box = null;
					}
					super.processOperator(op, args);
				}
			};
			stripper.setEndPage(1);
			stripper.getText(doc);
		}
		return paths;
	}

	/**
	 * A table's own lines and shading print where the layout puts the table, and a table of no width (its line drawn at
	 * its cells) is appended.
	 */
	@Test
	void tablesOwnBorderAndShadingArePrinted(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "table.uot", "table.uof" }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "第一段\n第二段");
			Table noWidth = new Table(1, 1, 0, 0, 0);
			noWidth.getColumnWidthInfo().setBorderStyle(Border2.ofSides(true, true, true, true));
			((TableCell) ((TableRow) noWidth.getRow(0)).getChild(0)).getFormat().setBorder(Border2.ofSides(true, true, true, true));
			doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, noWidth);
			Table table = new Table(2, 2, 100, 0, 0);
			Border2 border = Border2.ofSides(false, false, false, false);
			border.setTop(LineStyle.create((byte) 2, (byte) 1, 2, SpreadsheetColor.BLUE));
			border.setBottom(border.getTop());
			table.getColumnWidthInfo().setBorderStyle(border);
			table.getColumnWidthInfo().setShading(FillStyle.ofColor(SpreadsheetColor.YELLOW));
			doc.insertTable(4, 4, table);
			FrameItem frame = new FrameItem(null, doc);
			frame.setSelection(0, doc.getLayoutId());
			Box laidOut = views(frame, TableView2.class, new ArrayList<>()).stream().filter(t -> t.getModel() == table).findFirst().get();
			String path = saved(doc, dir.resolve(name));
			printed(path);
			// the blue lines along the table's top and bottom, and the yellow fill over it
			float top = laidOut.getTop() / Units.pointScale, bottom = laidOut.getBottom() / Units.pointScale;
			float left = laidOut.getLeft() / Units.pointScale, right = laidOut.getRight() / Units.pointScale;
			List<float[]> paths = paths(path + ".pdf");
			for (float[] expected : new float[][] { { left, top, right, top, 0x0000FF, 0 }, { left, bottom, right, bottom, 0x0000FF, 0 },
					{ left, top, right, bottom, 0xFFFF00, 1 } })
				assertTrue(paths.stream().anyMatch(p -> java.util.stream.IntStream.range(0, 6).allMatch(i -> Math.abs(p[i] - expected[i]) < 1)),
						name + ": " + java.util.Arrays.toString(expected) + " not in " + paths.stream().map(java.util.Arrays::toString).toList());
		}
	}

	/**
	 * A table's solid line and a shape's outline print solid, the outline's line type kept through either save, and a table's
	 * line set to dash prints with the dash's pattern.
	 */
	@Test
	void solidLinesPrintSolidAndDashedLinesDashed(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "dash.uot", "dash.uof" }) {
			TextDocument doc = new TextDocument(null);
			PresetGeometry shape = shapeIn(doc);
			shape.getShapeProperties().setLineColor(SpreadsheetColor.WHITE);
			shape.getShapeProperties().setLineWidth(2);
			shape.getShapeProperties().setLineType(2);
			Table table = new Table(1, 1, 100, 0, 0);
			Border2 border = Border2.ofSides(false, false, false, false);
			border.setTop(LineStyle.create((byte) 2, (byte) 1, 2, SpreadsheetColor.RED));
			border.setBottom(LineStyle.create((byte) 2, (byte) 4, 2, SpreadsheetColor.GREEN));
			table.getColumnWidthInfo().setBorderStyle(border);
			doc.insertTable(4, 4, table);
			String path = saved(doc, dir.resolve(name));
			printed(path);
			List<float[]> paths = paths(path + ".pdf");
			String all = name + ": " + paths.stream().map(java.util.Arrays::toString).toList();
			// the red line and the white single outline (a white one of type none is not drawn) solid, the green line's dash as
			// long as its gap (the dash style's 8 8)
			for (int colour : new int[] { 0xFF0000, 0x008000, 0xFFFFFF })
				assertTrue(paths.stream().anyMatch(p -> p[4] == colour && p[5] == 0), all);
			assertTrue(paths.stream().allMatch(p -> p[4] != 0xFF0000 && p[4] != 0xFFFFFF || p[6] == 0), all);
			assertTrue(paths.stream().allMatch(p -> p[4] != 0x008000 || p[6] > 0 && p[6] == p[7]), all);
		}
	}

	/** Lines of CJK and Latin text at 10.5, 16 and 22 points and a table cell's line print on the layout's baselines. */
	@Test
	void linesPrintOnTheirLayoutBaselines(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Latin 第一段\n第二段 Latin\n第三段 Latin");
		float[] sizes = { 10.5f, 16, 22 };
		for (int i = 0; i < 3; i++) {
			AttributeMap size = new AttributeMap();
			new FontProperties(size).setFontSize(sizes[i]);
			doc.setCharacterAttributes(i * 10, i * 10 + 9, size);
		}
		Table table = new Table(1, 1, 100, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("单元格 cell");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		java.util.TreeSet<Float> laidOut = new java.util.TreeSet<>(), printed = new java.util.TreeSet<>();
		for (CharSpanRun run : views(frame, CharSpanRun.class, new ArrayList<>()))
			if (run.getModel() instanceof TextString && !run.getText().isBlank())
				laidOut.add(run.getY() / Units.pointScale);
		String uot = saved(doc, dir.resolve("sizes.uot"));
		printed(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					if (!c.getCharacter().isBlank())
						printed.add(c.getYDirAdj());
				}
			}.getText(pdf);
		}
		// each line's baseline, the table cell's the last (a font size or more off without the fix; one font size below each
		// text object's top, the font's em less its ascent low, without the PDF writer's reading the run's y)
		List<Float> lines = new ArrayList<>(laidOut), at = new ArrayList<>(printed);
		assertEquals(4, lines.size(), lines.toString());
		assertEquals(lines.size(), at.size(), at.toString());
		for (int i = 0; i < lines.size(); i++)
			assertEquals(lines.get(i), at.get(i), 0.05, "laid out at " + lines + ", printed at " + at);
	}

	/**
	 * A 3-row table after 44 lines, whose first row does not fit at the foot of page 1, moves whole to page 2: on RootItem, and
	 * in the PDF above the bottom margin (72 pt up from the A4 page's foot, at 769.95 pt).
	 */
	@Test
	void tableWhoseFirstRowDoesNotFitMovesToTheNextPage(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Line\r".repeat(43) + "Line");
		Table table = new Table(3, 1, 100, 0, 0);
		for (int r = 0; r < 3; r++)
			((TableCell) ((TableRow) table.getRow(r)).getChild(0)).appendText("Row");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			RootItem root = new RootItem(null, doc);
			root.setOffset(0, 0);
			assertEquals(1, views(root.getChildAt(1), TableView2.class, new ArrayList<>()).size());
		});
		String uot = saved(doc, dir.resolve("foot.uot"));
		printToPdf(uot);
		// each row's "R": its page and baseline
		List<float[]> rows = new ArrayList<>();
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					if (c.getCharacter().equals("R"))
						rows.add(new float[] { getCurrentPageNo(), c.getYDirAdj() });
				}
			}.getText(pdf);
		}
		assertEquals(3, rows.size());
		for (float[] row : rows) {
			assertEquals(2, row[0], 0);
			assertTrue(row[1] < 769.95f, row[1] + " past the bottom margin");
		}
	}

	/** A 3-row table of "%1." items after 44 lines of a loaded .uof moves whole to page 2, as above, and numbers its items 1 to 3 there. */
	@Test
	void listItemsOfATableMovedToTheNextPageCountOnce(@TempDir Path dir) throws Exception {
		TextDocument doc = WPDocumentMaker.load(uofWith(dir.resolve("lines.uof"), "<字:段落><字:句><字:文本串>Line</字:文本串></字:句></字:段落>".repeat(44)));
		Table table = new Table(3, 1, 100, 0, 0);
		for (int r = 0; r < 3; r++)
			((TableCell) ((TableRow) table.getRow(r)).getChild(0)).appendText("Row");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		ParagraphProperties2 item = new ParagraphProperties2(new AttributeMap());
		item.setAutoNumbering((ParagraphProperties) doc.findElementByNameOrId("bn1"));
		item.setNumberingLevel((byte) 1);
		for (int r = 0; r < 3; r++) {
			long at = ((Paragraph2) ((TableCell) ((TableRow) table.getRow(r)).getChild(0)).getChild(0)).getStartOffset();
			doc.setParagraphAttributes(at, at + 1, item.getTable());
		}
		String uot = saved(doc, dir.resolve("items.uot"));
		printToPdf(uot);
		StringBuilder text = new StringBuilder();
		for (TextPosition c : glyphs(uot + ".pdf"))
			text.append(c.getCharacter());
		// without the fix the items counted on from their first layout at the foot of page 1
		assertTrue(text.toString().endsWith("Line1.Row2.Row3.Row"), text.toString());
	}

	/** A "%1." item in a table nested at the start of a cell, then items in that cell and the next one, number 1, 2, 3. */
	@Test
	void listItemsAfterANestedTableCountOn(@TempDir Path dir) throws Exception {
		TextDocument doc = WPDocumentMaker.load(uofWith(dir.resolve("line.uof"), "<字:段落><字:句><字:文本串>Line</字:文本串></字:句></字:段落>"));
		Table outer = new Table(1, 2, 200, 0, 0), inner = new Table(1, 1, 80, 0, 0);
		((TableCell) ((TableRow) outer.getRow(0)).getChild(0)).appendText("Cell");
		((TableCell) ((TableRow) outer.getRow(0)).getChild(1)).appendText("Next");
		((TableCell) ((TableRow) inner.getRow(0)).getChild(0)).appendText("Inner");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, outer);
		TableCell cell = (TableCell) ((TableRow) outer.getRow(0)).getChild(0);
		long at = ((Paragraph2) cell.getChild(0)).getStartOffset();
		doc.insertTable(at, at, inner);
		ParagraphProperties2 item = new ParagraphProperties2(new AttributeMap());
		item.setAutoNumbering((ParagraphProperties) doc.findElementByNameOrId("bn1"));
		item.setNumberingLevel((byte) 1);
		for (Paragraph2 p : new Paragraph2[] { (Paragraph2) ((TableCell) ((TableRow) ((Table) cell.getChild(0)).getRow(0)).getChild(0)).getChild(0),
				(Paragraph2) cell.getChild(1), (Paragraph2) ((TableCell) ((TableRow) outer.getRow(0)).getChild(1)).getChild(0) })
			doc.setParagraphAttributes(p.getStartOffset(), p.getStartOffset() + 1, item.getTable());
		String uot = saved(doc, dir.resolve("nested.uot"));
		printToPdf(uot);
		StringBuilder text = new StringBuilder();
		for (TextPosition c : glyphs(uot + ".pdf"))
			text.append(c.getCharacter());
		// without the fix the cell's item after the nested table counted from before it
		assertTrue(text.toString().contains("1.Inner") && text.toString().contains("2.Cell") && text.toString().contains("3.Next"), text.toString());
	}

	/** The pages that print each row's "Row" of a 3-row table after the given number of lines, saved as .uot and appended to a PDF. */
	private static List<Integer> rowPages(Path dir, int lines, Table table) throws Exception {
		List<Integer> pages = new ArrayList<>();
		for (float[] row : rowPlaces(dir, withTable(lines, table)))
			pages.add((int) row[0]);
		return pages;
	}

	/** A document of the given number of lines and the 3-row table after them, "Row" in each row. */
	private static TextDocument withTable(int lines, Table table) {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Line\r".repeat(lines - 1) + "Line");
		for (int r = 0; r < 3; r++)
			((TableCell) ((TableRow) table.getRow(r)).getChild(0)).appendText("Row");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		return doc;
	}

	/** The page and x of each "R" of the document saved as .uot and appended to a PDF. */
	private static List<float[]> rowPlaces(Path dir, TextDocument doc) throws Exception {
		String uot = saved(doc, dir.resolve("rows.uot"));
		printToPdf(uot);
		List<float[]> rows = new ArrayList<>();
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					if (c.getCharacter().equals("R"))
						rows.add(new float[] { getCurrentPageNo(), c.getXDirAdj() });
				}
			}.getText(pdf);
		}
		return rows;
	}

	/**
	 * A table's top line counts with its first row: after 43 lines, a first row of 20 pt under a 2 pt line (1.5 pt of it in
	 * the layout's pixels) would end at 770.75 pt, past the bottom margin at 769.95, though the row alone fits, so the table
	 * moves whole to page 2, as the official document's 版记 under its rule.
	 */
	@Test
	void tableWhoseFirstRowFitsOnlyWithoutItsTopLineMovesToTheNextPage(@TempDir Path dir) throws Exception {
		Table table = new Table(3, 1, 100, 0, 0);
		Border2 border = Border2.ofSides(false, false, false, false);
		border.setTop(LineStyle.create((byte) 2, (byte) 1, 2, SpreadsheetColor.BLACK));
		table.getColumnWidthInfo().setBorderStyle(border);
		for (int r = 0; r < 3; r++) {
			((TableRow) table.getRow(r)).getRowProperties().setFixedHeight(true);
			((TableRow) table.getRow(r)).getRowProperties().setHeight(20);
		}
		assertEquals(List.of(2, 2, 2), rowPages(dir, 43, table));
	}

	/** A table whose cells have their own lines, broken after its first row at the foot of page 1, prints its other rows on page 2. */
	@Test
	void tableWithCellLinesBrokenAcrossPagesIsPrinted(@TempDir Path dir) throws Exception {
		Table table = new Table(3, 1, 100, 0, 0);
		for (int r = 0; r < 3; r++)
			((TableCell) ((TableRow) table.getRow(r)).getChild(0)).getFormat().setBorder(Border2.ofSides(true, true, true, true));
		assertEquals(List.of(1, 2, 2), rowPages(dir, 41, table));
	}

	/** A table whose first row is taller than a page keeps that row on its page and prints the rows after it on the next. */
	@Test
	void rowsAfterARowTallerThanAPageMoveToTheNextPage(@TempDir Path dir) throws Exception {
		Table table = new Table(3, 1, 100, 0, 0);
		((TableRow) table.getRow(0)).getRowProperties().setFixedHeight(true);
		((TableRow) table.getRow(0)).getRowProperties().setHeight(800);
		assertEquals(List.of(2, 3, 3), rowPages(dir, 1, table));
	}

	/**
	 * A table in a later section prints on that section's page when the section before ends in a paragraph broken across
	 * pages 1 and 2: laid out again from where page 2 took the paragraph on, the new section's offsets ran off its table.
	 */
	@Test
	void tableAfterASectionEndingInABrokenParagraphPrints(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Line\r".repeat(40) + "长段落的文字".repeat(36));
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(16);
		doc.setCharacterAttributes(200, 415, size);
		doc.addSection(sectionOn("第二节" + "文".repeat(60), 595.35f, 841.95f));
		Table table = new Table(3, 1, 100, 0, 0);
		for (int r = 0; r < 3; r++)
			((TableCell) ((TableRow) table.getRow(r)).getChild(0)).appendText("Row");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		List<Integer> pages = new ArrayList<>();
		for (float[] row : rowPlaces(dir, doc))
			pages.add((int) row[0]);
		// without the fix appendUOF threw a NullPointerException at ContentLayouter.layoutLine
		assertEquals(List.of(3, 3, 3), pages);
	}

	/** On the official template's line grid, a second page break in a row, alone at the top of page 2, prints that page blank and the text after it on page 3. The breaks are set in 0.5 pt, so the break's line has no height and lies on the page's first grid line (at a readable size the break's line now takes its font's height, e4675a4). */
	@Test
	void pageBreakAloneAtAPagesTopOnTheGridPrints(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一页");
		for (int i = 0; i < 2; i++) {
			Sentence pageBreak = new Sentence();
			pageBreak.addNode(new PageBreak());
			doc.insertNode(doc.getLayoutId() - 1, pageBreak);
		}
		doc.insertText(doc.getLayoutId() - 1, "第三页");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(0.5f);
		doc.setCharacterAttributes(3, 5, size);
		String uot = saved(doc, dir.resolve("breaks.uot"));
		// without the fix appendUOF threw an ArrayIndexOutOfBoundsException at ContentLayouter.layoutRow
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			assertEquals(3, pdf.getNumberOfPages());
			PDFTextStripper page = new PDFTextStripper();
			page.setStartPage(3);
			assertTrue(page.getText(pdf).contains("第三页"));
		}
	}

	/** A section of one paragraph on paper of the given size, in points. */
	private static Section sectionOn(String text, float width, float height) {
		Section section = new Section();
		Paragraph2 para = new Paragraph2();
		section.appendParagraph(para);
		Sentence sentence = new Sentence();
		para.insertNodeAt(para.childCount() - 1, sentence);
		sentence.insertString(text);
		section.getSectionProps().setPaperWidth(width);
		section.getSectionProps().setPaperHeight(height);
		return section;
	}

	/** A section closing on a line taller than the page (here one 700 pt character) ends with that page; the next, set to a different first page, prints its first-page footer on its first page. */
	@Test
	void firstPageFooterAfterASectionClosingOnALineTallerThanThePage(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一节\r大");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(700);
		doc.setCharacterAttributes(doc.getLayoutId() - 2, doc.getLayoutId() - 1, size);
		String uot = saved(withFirstPageFooter(doc), dir.resolve("tall.uot"));
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			assertEquals(3, pdf.getNumberOfPages());
			PDFTextStripper page = new PDFTextStripper();
			page.setStartPage(3);
			// without the fix page 3 printed the odd footer 奇页
			assertEquals("首页\n第二节", page.getText(pdf).trim());
		}
	}

	/** Adds a section 第二节 that sets a different first page, its footers 奇页 and 首页. */
	private static TextDocument withFirstPageFooter(TextDocument doc) {
		doc.addSection(sectionOn("第二节", 595.35f, 841.95f));
		Section second = doc.getSection(doc.getSectionCount() - 1);
		second.getSectionProps().setFirstPageChange(true);
		second.getSectionProps().setExtraFlag(true);
		String[] footers = { "奇页", "首页" };
		for (int i = 0; i < 2; i++) {
			Paragraph2 footer = new Paragraph2();
			Sentence text = new Sentence();
			footer.insertNodeAt(footer.childCount() - 1, text);
			text.insertString(footers[i]);
			second.getHeaderFooter(5 + i).addPageStyle(footer);
		}
		return doc;
	}

	/** A section's header prints in the top margin above the body, at the foot of the margin less its distance to the text, and its footer below the bottom margin. */
	@Test
	void headerPrintsAtTheFootOfTheTopMargin(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "正文");
		Section section = doc.getSection(0);
		String[] texts = { "页眉", "页脚" };
		for (int i = 0; i < 2; i++) {
			Paragraph2 paragraph = new Paragraph2();
			Sentence text = new Sentence();
			paragraph.insertNodeAt(paragraph.childCount() - 1, text);
			text.insertString(texts[i]);
			section.getHeaderFooter(i == 0 ? 2 : 5).addPageStyle(paragraph);
		}
		section.getSectionProps().setPrintEnabled(true);
		section.getSectionProps().setExtraFlag(true);
		String uot = saved(doc, dir.resolve("header.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		float header = at.stream().filter(c -> c.getCharacter().equals("眉")).findFirst().get().getYDirAdj();
		float body = at.stream().filter(c -> c.getCharacter().equals("正")).findFirst().get().getYDirAdj();
		float footer = at.stream().filter(c -> c.getCharacter().equals("脚")).findFirst().get().getYDirAdj();
		// the 72 pt top margin less the header's 10 pt to the text (15 px) is the header's foot; without the fix the header
		// was put at the top of its frame, the paper's edge (baseline at 13.6 pt)
		assertTrue(header > 45 && header < 72 - 7.5, "header at " + header);
		assertTrue(body > 72 && footer > 769.95, "body at " + body + ", footer at " + footer);
	}

	/** After a section whose last paragraph runs onto a second page, a section that starts on a new column (type 4) of a one-column page starts on page 3, with its first-page footer. */
	@Test
	void sectionStartingOnANewColumnPrintsItsFirstPageFooterOnItsFirstPage(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一节" + "段落文字".repeat(500));
		withFirstPageFooter(doc).getSection(1).getSectionProps().setPageType((byte) 4);
		String uot = saved(doc, dir.resolve("column.uot"));
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			assertEquals(3, pdf.getNumberOfPages());
			PDFTextStripper page = new PDFTextStripper();
			page.setStartPage(3);
			// without the fix page 3 printed the odd footer 奇页: page 2 had already been counted as the section's first
			assertEquals("首页\n第二节", page.getText(pdf).trim());
		}
	}

	/** The same after a full one-column page, with the new section in two columns: the columns find no room on page 2, and the section starts on page 3 with its first-page footer. */
	@Test
	void sectionOfMoreColumnsStartingOnANewColumnPrintsItsFirstPageFooterOnItsFirstPage(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一节" + "段落文字".repeat(500));
		PageSetup second = withFirstPageFooter(doc).getSection(1).getSectionProps();
		second.setPageType((byte) 4);
		second.setColumnCount(2);
		second.setColumnWidths(new float[] { 200, 200 });
		second.setColumnSpacings(new float[] { 15, 15 });
		String uot = saved(doc, dir.resolve("columns.uot"));
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			assertEquals(3, pdf.getNumberOfPages());
			PDFTextStripper page = new PDFTextStripper();
			page.setStartPage(3);
			// without the fix page 3 printed the odd footer 奇页: page 2 had switched to the section and been counted as its first
			assertEquals("首页\n第二节", page.getText(pdf).trim());
		}
	}

	/** Lines at an exact spacing not a whole number of the layout's pixels (16 pt, 21.33 px) fill a page down to its bottom margin and no further. */
	@Test
	void linesAtAnExactSpacingStopAtTheBottomMargin(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Line\r".repeat(59) + "Line");
		ParagraphProperties2 spacing = new ParagraphProperties2(new AttributeMap());
		spacing.setLineSpacingRule(4);
		spacing.setLineSpacing(16);
		doc.setParagraphAttributes(0, doc.getLayoutId() - 1, spacing.getTable());
		String uot = saved(doc, dir.resolve("exact.uot"));
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			PDFTextStripper page = new PDFTextStripper();
			page.setEndPage(1);
			// 43 lines of 16 pt fill the 697.95 pt between the margins; without the fix page 1 held 44, the last one 6 pt past the bottom margin
			assertEquals(43, page.getText(pdf).split("Line").length - 1);
		}
	}

	/** A line whose exact spacing (12 pt) is less than its 22 pt text prints its text on its own line's foot, 12 pt below the line before, not past its foot over the next line. */
	@Test
	void lineAtAnExactSpacingLessThanItsTextPrintsOnItsOwnFoot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Aaa\rBbb\rCcc");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(22);
		doc.setCharacterAttributes(0, doc.getLayoutId() - 1, size);
		ParagraphProperties2 spacing = ((Paragraph2) doc.getSection(0).getChild(1)).getProperties();
		spacing.setLineSpacingRule(4);
		spacing.setLineSpacing(12);
		String uot = saved(doc, dir.resolve("short.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		float a = at.stream().filter(c -> c.getCharacter().equals("A")).findFirst().get().getYDirAdj();
		float b = at.stream().filter(c -> c.getCharacter().equals("B")).findFirst().get().getYDirAdj();
		// without the fix Bbb's baseline was 28.5 pt below Aaa's, 9.4 pt past its 12 pt line and 12 pt above Ccc's
		assertEquals(12, b - a, 0.5);
	}

	/** A line whose text is aligned to the line's top, middle or bottom (text alignment 1, 2, 4) prints in its own line, as on the baseline (3), not one ascent above it over the line before. */
	@Test
	void lineAlignedToItsTopMiddleOrBottomPrintsInItsLine(@TempDir Path dir) throws Exception {
		float[] baseline = new float[5];
		for (int alignment : new int[] { 3, 1, 2, 4 }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "One\rTwo\rThree");
			((Paragraph2) doc.getSection(0).getChild(1)).getProperties().setTextAlignment((byte) alignment);
			String uot = saved(doc, dir.resolve("aligned" + alignment + ".uot"));
			printToPdf(uot);
			baseline[alignment] = glyphs(uot + ".pdf").stream().filter(c -> c.getCharacter().equals("T")).findFirst().get().getYDirAdj();
		}
		// without the fix Two printed at 92.1, 90.9 and 89.6 pt, 6.5 to 4 pt below One's baseline, where on the baseline it prints at 101.4
		for (int alignment : new int[] { 1, 2, 4 })
			assertEquals(baseline[3], baseline[alignment], 1.5, "text alignment " + alignment);
	}

	@Test
	void pagesNarrowerThanTheWidestPrintFromTheirOwnLeftMargin(@TempDir Path dir) throws Exception {
		String text = "页面宽度不同的各节文字都从本页的左边距排起。".repeat(8);
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "A4" + text);
		doc.addSection(sectionOn("A5" + text, 419.55f, 595.35f));
		doc.addSection(sectionOn("横向" + text, 841.95f, 595.35f));
		String uot = saved(doc, dir.resolve("widths.uot"));
		printToPdf(uot);
		// each page's width, its first character's x and the right end of its widest line
		List<float[]> pages = new ArrayList<>();
		PDFTextStripper stripper = new PDFTextStripper() {
			@Override
			protected void startPage(PDPage page) {
				pages.add(new float[] { page.findMediaBox().getWidth(), -1, 0 });
			}

			@Override
			protected void processTextPosition(TextPosition c) {
				float[] page = pages.get(pages.size() - 1);
				if (page[1] < 0)
					page[1] = c.getXDirAdj();
				page[2] = Math.max(page[2], c.getXDirAdj() + c.getWidthDirAdj());
			}
		};
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			stripper.getText(pdf);
		}
		assertEquals(3, pages.size());
		float[] widths = { 595.35f, 419.55f, 841.95f };
		for (int i = 0; i < 3; i++) {
			// the sections' margins are the default 90 points
			assertEquals(widths[i], pages.get(i)[0], 0.5, "page " + i);
			assertEquals(90, pages.get(i)[1], 1, "page " + i + "'s first line");
			// a justified line's last glyph box ends 1.25 pt past the line: glyphs start a pixel in, and read back 12.5 pt wide
			assertTrue(pages.get(i)[2] <= widths[i] - 90 + 1.5, "page " + i + "'s lines end at " + pages.get(i)[2]);
		}
	}

	/** A table cell narrower than a character on the character grid (24 pt for 30 pt text) prints its text. */
	@Test
	void cellNarrowerThanACharacterOnTheGridPrints(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "首段");
		PageSetup setup = doc.getSection(0).getSectionProps();
		setup.setDocGridType(3);
		setup.setGridWidth(17);
		setup.setGridHeight(27);
		Table table = new Table(1, 1, 24, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("窄格");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(30);
		doc.setCharacterAttributes(0, doc.getLayoutId() - 1, size);
		String uot = saved(doc, dir.resolve("narrow.uot"));
		// without the fix appendUOF never returned: the line offered no room for the cell's first character stayed empty
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			assertEquals("首段窄格", new PDFTextStripper().getText(pdf).replaceAll("\\s", ""));
		}
	}

	/** A document of two paragraphs with a 100 x 60 rectangle anchored in the first. */
	private static PresetGeometry shapeIn(TextDocument doc) {
		doc.insertText(0, "第一段\n第二段");
		PresetGeometry shape = new PresetGeometry();
		doc.addShape(shape);
		shape.setPresetName("Rectangle");
		shape.setShapeType(11);
		Anchor anchor = new Anchor(new FrameElement());
		anchor.getAnchor().setContent(shape);
		anchor.getAnchor().createProperties().setWidth(100);
		anchor.getAnchor().createProperties().setHeight(60);
		doc.insertAnchor(2, anchor);
		return shape;
	}

	/** A floating rectangle placed at the page's left edge (relative to the page, offset 0) prints there through .uot. */
	@Test
	void shapeAtThePagesLeftEdgeKeepsItsPlaceThroughUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		PresetGeometry shape = new PresetGeometry();
		doc.addShape(shape);
		shape.setPresetName("Rectangle");
		shape.setShapeType(11);
		shape.getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.BLUE));
		FrameElement frame = new FrameElement();
		frame.setContent(shape);
		frame.createProperties().setWidth(100);
		frame.createProperties().setHeight(60);
		frame.createProperties().setWrapType(7);
		frame.createProperties().setHorizontalRelative((byte) 2);
		frame.createProperties().setHorizontalPercent(true);
		frame.createProperties().setHorizontalDistance(0);
		doc.insertAnchor(2, new Anchor(frame));
		String uot = saved(doc, dir.resolve("edge.uot"));
		printed(uot);
		float[] rectangle = paths(uot + ".pdf").stream().filter(p -> p[4] == 0x0000FF && p[5] == 1).findFirst().get();
		// without the fix the .uot kept no horizontal place and the rectangle printed at the column's left, 90 pt
		assertEquals(0, rectangle[0], 1, java.util.Arrays.toString(rectangle));
	}

	/** A floating rectangle placed at the page's top edge (relative to the page, offset 0) prints there through .uof and .uot. */
	@Test
	void shapeAtThePagesTopEdgeKeepsItsPlaceThroughUof(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		PresetGeometry shape = new PresetGeometry();
		doc.addShape(shape);
		shape.setPresetName("Rectangle");
		shape.setShapeType(11);
		shape.getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.BLUE));
		FrameElement frame = new FrameElement();
		frame.setContent(shape);
		frame.createProperties().setWidth(100);
		frame.createProperties().setHeight(60);
		frame.createProperties().setWrapType(7);
		frame.createProperties().setVerticalRelative((byte) 2);
		frame.createProperties().setVerticalPercent(true);
		frame.createProperties().setVerticalDistance(0);
		doc.insertAnchor(2, new Anchor(frame));
		for (String name : new String[] { "top.uof", "top.uot" }) {
			String path = saved(doc, dir.resolve(name));
			printed(path);
			float[] rectangle = paths(path + ".pdf").stream().filter(p -> p[4] == 0x0000FF && p[5] == 1).findFirst().get();
			// without the fix the .uof kept no vertical place and the rectangle printed at the top margin, 72 pt
			assertEquals(0, rectangle[1], 1, name + " " + java.util.Arrays.toString(rectangle));
		}
	}

	/**
	 * A floating rectangle placed relative to the page in the relative form (an offset of 50 across and 30 down from its
	 * reference point, in layout units) prints at that offset, 37.5 and 22.5 pt, through .uot as through .uof.
	 */
	@Test
	void shapeAtAnOffsetFromItsReferencePointKeepsItsPlaceThroughUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		PresetGeometry shape = new PresetGeometry();
		doc.addShape(shape);
		shape.setPresetName("Rectangle");
		shape.setShapeType(11);
		shape.getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.BLUE));
		FrameElement frame = new FrameElement();
		frame.setContent(shape);
		frame.createProperties().setWidth(100);
		frame.createProperties().setHeight(60);
		frame.createProperties().setWrapType(7);
		frame.createProperties().setHorizontalRelative((byte) 2);
		frame.createProperties().setVerticalRelative((byte) 2);
		frame.createProperties().setHorizontalDistance(50);
		frame.createProperties().setVerticalDistance(30);
		doc.insertAnchor(2, new Anchor(frame));
		for (String name : new String[] { "offset.uof", "offset.uot" }) {
			String path = saved(doc, dir.resolve(name));
			printed(path);
			float[] rectangle = paths(path + ".pdf").stream().filter(p -> p[4] == 0x0000FF && p[5] == 1).findFirst().get();
			// without the fix the .uot lost both offsets and the rectangle printed at the page's corner, 0 and 0
			assertEquals("37.5 22.5", Math.round(rectangle[0] * 2) / 2f + " " + Math.round(rectangle[1] * 2) / 2f, name);
		}
	}

	/** A blue rectangle in front of the text (wrap type 7) over the first paragraph, saved as .uot and printed: it covers the text in the PDF and lies in the OFD's foreground. */
	@Test
	void shapeInFrontOfTheTextPrintsOverIt(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		PresetGeometry shape = new PresetGeometry();
		doc.addShape(shape);
		shape.setPresetName("Rectangle");
		shape.getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.BLUE));
		FrameElement frame = new FrameElement();
		frame.setContent(shape);
		frame.createProperties().setWidth(100);
		frame.createProperties().setHeight(60);
		frame.createProperties().setWrapType(7);
		doc.insertAnchor(2, new Anchor(frame));
		String uot = saved(doc, dir.resolve("front.uot"));
		BufferedImage page = printed(uot);
		float[] rectangle = paths(uot + ".pdf").stream().filter(p -> p[4] == 0x0000FF && p[5] == 1).findFirst().get();
		int notBlue = 0;
		for (int x = (int) rectangle[0] + 2; x < rectangle[2] - 2; x++)
			for (int y = (int) rectangle[1] + 2; y < rectangle[3] - 2; y++)
				notBlue += page.getRGB(x, y) == 0xFF0000FF ? 0 : 1;
		// without the fix every floating shape went to the layer behind the text: 第一 printed over the blue (478 pixels not blue)
		assertEquals(0, notBlue, java.util.Arrays.toString(rectangle));
		Path ofd = dir.resolve("front.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(ofd.toString()));
		maker.finishWork();
		try (FileSystem zip = FileSystems.newFileSystem(ofd)) {
			String content = Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml"));
			assertTrue(content.matches("(?s).*<ofd:Layer [^>]*Type=\"Foreground\">\\s*<ofd:PathObject.*"), content);
		}
	}

	/** A floating rectangle 100 pt wide centred across the page (relative form, horizontal mode 2) prints centred through .uof and .uot. */
	@Test
	void shapeCentredOnThePageStaysCentredThroughUofAndUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		PresetGeometry shape = new PresetGeometry();
		doc.addShape(shape);
		shape.setPresetName("Rectangle");
		shape.setShapeType(11);
		shape.getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.BLUE));
		FrameElement frame = new FrameElement();
		frame.setContent(shape);
		frame.createProperties().setWidth(100);
		frame.createProperties().setHeight(60);
		frame.createProperties().setWrapType(7);
		frame.createProperties().setHorizontalRelative((byte) 2);
		frame.createProperties().setSectionMode((byte) 2);
		doc.insertAnchor(2, new Anchor(frame));
		for (String name : new String[] { "centred.uof", "centred.uot" }) {
			String path = saved(doc, dir.resolve(name));
			printed(path);
			float[] rectangle = paths(path + ".pdf").stream().filter(p -> p[4] == 0x0000FF && p[5] == 1).findFirst().get();
			// without the fix the rectangle printed at the page's left edge, 0: the centre was read into a key the layout never reads, and not written
			assertEquals((595.35f - 100) / 2, rectangle[0], 1, name + " " + java.util.Arrays.toString(rectangle));
		}
	}

	/**
	 * A cell given one margin of its own (ParagraphFormat.setMarginLeft) keeps the table's margins on its other sides through
	 * .uof and .uot: its text, top-aligned, prints on the line of the text in the cell beside it.
	 */
	@Test
	void cellWithOneMarginOfItsOwnKeepsTheTablesOtherMarginsThroughUofAndUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		Table table = new Table(1, 2, 150, 0, 0);
		for (int i = 0; i < 2; i++) {
			TableCell cell = (TableCell) ((TableRow) table.getRow(0)).getChild(i);
			cell.appendText(i == 0 ? "甲" : "乙");
			cell.getFormat().setVerticalAlignment((byte) 1);
		}
		((TableCell) ((TableRow) table.getRow(0)).getChild(1)).getFormat().setMarginLeft(12);
		doc.insertTable(4, 4, table);
		for (String name : new String[] { "cell.uof", "cell.uot" }) {
			String path = saved(doc, dir.resolve(name));
			printToPdf(path);
			List<TextPosition> at = glyphs(path + ".pdf");
			float first = at.stream().filter(c -> c.getCharacter().equals("甲")).findFirst().get().getY();
			float second = at.stream().filter(c -> c.getCharacter().equals("乙")).findFirst().get().getY();
			// without the fix "乙" printed 5.4 pt higher: its unset top margin was written as the cell's default, 0, for the table's 5.4
			assertEquals(first, second, 0.01, name);
		}
	}

	/** A footer's page number in format 1 (ArabicDash) whose text is "-1-", printed through .uot on two pages: each number keeps the dash after it. */
	@Test
	void pageNumberKeepsTheTextAfterItsNumber(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "One");
		Sentence pageBreak = new Sentence();
		pageBreak.addNode(new PageBreak());
		doc.insertNode(doc.getLayoutId() - 1, pageBreak);
		doc.insertText(doc.getLayoutId() - 1, "\rTwo");
		Section section = doc.getSection(0);
		section.getSectionProps().setFirstPageChange(false);
		section.getSectionProps().setPrintEnabled(true);
		section.getSectionProps().setExtraFlag(true);
		Paragraph2 footer = (Paragraph2) ClipContent.parseText("Page \r", null)[0];
		Sentence number = new Sentence();
		number.insertString("-1-");
		number.createRange().setExtraData(new PageNumberField((byte) 1));
		footer.insertNodeAt(1, number);
		section.getOddFooter().append(footer, null);
		String uot = saved(doc, dir.resolve("dash.uot"));
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			// without the fix "Page-1OnePage-2Two": the text after the number was dropped when no second number followed
			assertEquals("Page-1-OnePage-2-Two", new PDFTextStripper().getText(pdf).replaceAll("\\s", ""));
		}
	}

	/** Saves the document as its maker does, the extension choosing UOF 1 or UOF 2. */
	private static String saved(TextDocument doc, Path path) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		assertTrue(maker.saveAsUOF(path.toString()));
		return path.toString();
	}

	/** Appends the file to the EDF maker and saves it as a PDF beside it, path + ".pdf". */
	private static void printToPdf(String path) {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendUOF(path));
			assertTrue(maker.saveAsPDF(path + ".pdf"));
			maker.finishWork();
		});
	}

	/** Appends the file to the EDF maker, saves the PDF and gives its page at 72 dpi; the page holds both paragraphs. */
	private static BufferedImage printed(String path) throws Exception {
		printToPdf(path);
		try (PDDocument pdf = PDDocument.load(new File(path + ".pdf"))) {
			assertTrue(new PDFTextStripper().getText(pdf).replaceAll("\\s", "").contains("第一段第二段"));
			return ((PDPage) pdf.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
		}
	}

	private static int pixels(BufferedImage page, int rgb) {
		int n = 0;
		for (int x = 0; x < page.getWidth(); x++)
			for (int y = 0; y < page.getHeight(); y++)
				n += page.getRGB(x, y) == rgb ? 1 : 0;
		return n;
	}

	@Test
	void pictureFillIsPrintedOverItsShape(@TempDir Path dir) throws Exception {
		File png = dir.resolve("red.png").toFile();
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 4, 4);
		ImageIO.write(red, "png", png);
		for (String name : new String[] { "fill.uof", "fill.uot" }) {
			TextDocument doc = new TextDocument(null);
			shapeIn(doc).getShapeProperties().setFill(FillStyle.ofImage(doc.loadImageFromPath(png.getPath())));
			// the picture covers the rectangle's 100 x 60 points
			int covered = pixels(printed(saved(doc, dir.resolve(name))), 0xFFFF0000);
			assertTrue(covered > 95 * 55 && covered < 105 * 65, name + ": " + covered);
		}
	}

	/** Two pictures of one image, saved as .uot, appended and saved as OFD: each image object has an ID of its own, not its resource's. */
	@Test
	void picturesOfOneImageHaveIdsOfTheirOwnInOfd(@TempDir Path dir) throws Exception {
		File png = dir.resolve("red.png").toFile();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段");
		for (int i = 0; i < 2; i++) {
			PresetGeometry picture = new PresetGeometry();
			picture.setPresetName("Rectangle");
			picture.setOleData(doc.loadImageFromPath(png.getPath()));
			picture.getShapeProperties().setWidth(100);
			picture.getShapeProperties().setHeight(50);
			doc.getParagraphAt(0).insertNodeAt(i, ralleza.office.dom.field.AttributeCodec.createFloatingFrame(picture, doc));
		}
		String uot = saved(doc, dir.resolve("pictures.uot"));
		Path ofd = dir.resolve("pictures.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(ofd.toString()));
		maker.finishWork();
		try (FileSystem zip = FileSystems.newFileSystem(ofd)) {
			String page = Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml"));
			java.util.regex.Matcher image = java.util.regex.Pattern.compile("<ofd:ImageObject[^>]* ID=\"([^\"]*)\" ResourceID=\"([^\"]*)\"").matcher(page);
			List<String> ids = new ArrayList<>();
			while (image.find()) {
				// without the fix each object took its image's name, its resource's ID: ID="image_0" ResourceID="image_0" twice
				assertNotEquals(image.group(2), image.group(1), page);
				ids.add(image.group(1));
			}
			assertEquals(2, ids.stream().distinct().count(), page);
		}
	}

	/** A rectangle inline in the first paragraph sits on its line's baseline, above the second paragraph. */
	@Test
	void inlineShapeSitsOnItsLinesBaseline(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		shapeIn(doc).getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.BLUE));
		String uot = saved(doc, dir.resolve("inline.uot"));
		printed(uot);
		float[] rectangle = paths(uot + ".pdf").stream().filter(p -> p[4] == 0x0000FF && p[5] == 1).findFirst().get();
		List<TextPosition> at = glyphs(uot + ".pdf");
		// 第一|段: the baseline of the shape's line, then 第二段's
		float first = at.get(0).getYDirAdj(), second = at.get(3).getYDirAdj();
		assertEquals(60, rectangle[3] - rectangle[1], 1);
		// without the fix the rectangle's top was put on the baseline, and it ran down over the second line (133.1 to 193.1 pt)
		assertEquals(first, rectangle[3], 2, "the rectangle's foot");
		assertTrue(rectangle[1] >= 72 && rectangle[3] < second - 10, java.util.Arrays.toString(rectangle) + ", second line at " + second);
	}

	@Test
	void shapeOfAnOleObjectWithoutRendererIsDrawnAsItsOutline(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		PresetGeometry shape = shapeIn(doc);
		shape.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
		shape.getShapeProperties().setLineWidth(2);
		shape.getShapeProperties().setLineType(2);
		Path uot = dir.resolve("ole.uot");
		saved(doc, uot);
		// as another program writes it: the graphic shows an OLE object of a type this program has no renderer for
		try (FileSystem zip = FileSystems.newFileSystem(uot)) {
			Path graphics = zip.getPath("graphics.xml"), objects = zip.getPath("objectdata.xml");
			Files.writeString(graphics, Files.readString(graphics).replace("</图:图形_8062>",
					"<图:其它对象引用_8038>OLE1</图:其它对象引用_8038></图:图形_8062>"));
			Files.writeString(objects, Files.readString(objects).replace("</对象:对象数据集_D700>", "<对象:对象数据_D701 标识符_D704=\"OLE1\""
					+ " 公共类型_D706=\"ole\" 私有类型_D707=\"Excel.Sheet.8\"><对象:路径_D703>./data/OLE1.ole</对象:路径_D703></对象:对象数据_D701></对象:对象数据集_D700>"));
		}
		// the rectangle's blue edge, 2 points wide, all round its 100 x 60 points
		int edge = pixels(printed(uot.toString()), 0xFF0000FF);
		assertTrue(edge > 2 * (100 + 60), "" + edge);
	}

	@Test
	void uofGraphicLinkedToAnOleObjectIsReadAndDrawn(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		PresetGeometry shape = shapeIn(doc);
		shape.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
		shape.getShapeProperties().setLineWidth(2);
		shape.getShapeProperties().setLineType(2);
		String uof = Files.readString(Path.of(saved(doc, dir.resolve("saved.uof")))).replace("<图:图形 ", "<图:图形 图:OLE数据=\"OLE1\" ");
		// as another program writes it: the graphic shows an OLE object by 图:OLE数据, the object written before or after it
		String ole = "<uof:其他对象 uof:标识符=\"OLE1\" uof:内嵌=\"true\" uof:公共类型=\"ole\" uof:私有类型=\"Excel.Sheet.8\"><uof:数据>AAEC</uof:数据></uof:其他对象>";
		for (String name : new String[] { "before.uof", "after.uof" }) {
			Path file = dir.resolve(name);
			Files.writeString(file, name.startsWith("before") ? uof.replace("<uof:对象集 uof:locID=\"u0033\">", "<uof:对象集 uof:locID=\"u0033\">" + ole)
					: uof.replace("</uof:对象集>", ole + "</uof:对象集>"));
			TextDocument back = WPDocumentMaker.load(file.toString());
			assertEquals("第一段第二段", back.getText(0, back.getSize() - 1).replaceAll("\\s", ""), name);
			assertEquals("OLE1", ((OleObject) ((ShapeBase) back.getShapes().get(0)).getParent()).getId(), name);
			// the rectangle's blue edge, 2 points wide, all round its 100 x 60 points
			int edge = pixels(printed(file.toString()), 0xFF0000FF);
			assertTrue(edge > 2 * (100 + 60), name + ": " + edge);
		}
	}

	/** Headings (paragraphs with an outline level) become the PDF's outline, a level 2 under the level 1 before it. */
	@Test
	void headingsBecomeThePdfOutline(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setOutlineLevel((byte) 1);
		((Paragraph2) doc.getSection(0).getChild(1)).getProperties().setOutlineLevel((byte) 2);
		String uot = saved(doc, dir.resolve("headings.uot"));
		printed(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			PDOutlineItem first = pdf.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals("第一段", first.getTitle().trim());
			assertNull(first.getNextSibling());
			assertEquals("第二段", first.getFirstChild().getTitle().trim());
		}
	}

	/** a heading on the first page and one on the second, saved as .uot, appended and saved as PDF: each outline entry goes to its heading's page */
	@Test
	void headingOutlineEntriesGoToTheirPages(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一章\n" + "正文\n".repeat(60) + "第二章");
		Section section = doc.getSection(0);
		((Paragraph2) section.getChild(0)).getProperties().setOutlineLevel((byte) 1);
		((Paragraph2) section.getChild(section.getChildCount() - 1)).getProperties().setOutlineLevel((byte) 1);
		String uot = saved(doc, dir.resolve("pages.uot"));
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			List pages = pdf.getDocumentCatalog().getAllPages();
			PDOutlineItem first = pdf.getDocumentCatalog().getDocumentOutline().getFirstChild();
			assertEquals(2, pages.size());
			assertEquals(0, pages.indexOf(first.findDestinationPage(pdf)), first.getTitle());
			assertEquals(1, pages.indexOf(first.getNextSibling().findDestinationPage(pdf)), first.getNextSibling().getTitle());
		}
	}

	/** a heading, a body paragraph and a heading, saved as .uot, appended and saved as OFD: the second entry goes to its heading, at the margin below the first */
	@Test
	void headingOutlineEntriesGoToTheirHeadingsInOfd(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一章\n正文正文正文\n第二章");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setOutlineLevel((byte) 1);
		((Paragraph2) doc.getSection(0).getChild(2)).getProperties().setOutlineLevel((byte) 1);
		String uot = saved(doc, dir.resolve("places.uot"));
		File ofd = dir.resolve("places.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		Document2 back = ralleza.office.io.edf.EDFOFDRoundTripTest.read(ofd);
		ralleza.defs.IRectangle[] places = new ralleza.defs.IRectangle[2];
		for (int i = 0; i < 2; i++)
			places[i] = ((ralleza.office.dom.model.ShapeRef) back.getSheet2(i).getOwner().getBookmark()).getBounds();
		assertEquals(places[0].getX(), places[1].getX(), 0.01, "left");
		assertTrue(places[1].getY() > places[0].getY(), places[1].getY() + " below " + places[0].getY());
	}

	private static String outline(PDOutlineNode node) {
		String s = "";
		for (PDOutlineItem item = node.getFirstChild(); item != null; item = item.getNextSibling())
			s += item.getTitle().trim() + "(" + outline(item) + ")";
		return s;
	}

	/** Headings at levels 1 to 3 and a body paragraph at 0 keep their levels through .uof, and give the .uot's PDF outline. */
	@Test
	void uofKeepsOutlineLevels(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段\n第三段\n正文");
		byte[] levels = { 1, 2, 3, 0 };
		for (int i = 0; i < levels.length; i++)
			((Paragraph2) doc.getSection(0).getChild(i)).getProperties().setOutlineLevel(levels[i]);
		for (int load = 0; load < 2; load++)
			doc = WPDocumentMaker.load(saved(doc, dir.resolve("levels" + load + ".uof")));
		for (int i = 0; i < levels.length; i++)
			assertEquals(levels[i], ((Paragraph2) doc.getSection(0).getChild(i)).getProperties().getOutlineLevel(), "paragraph " + i);
		String[] outlines = new String[2];
		for (String name : new String[] { "levels.uof", "levels.uot" }) {
			String path = saved(doc, dir.resolve(name));
			printed(path);
			try (PDDocument pdf = PDDocument.load(new File(path + ".pdf"))) {
				outlines[name.endsWith("uof") ? 0 : 1] = outline(pdf.getDocumentCatalog().getDocumentOutline());
			}
		}
		assertEquals("第一段(第二段(第三段()))", outlines[1]);
		assertEquals(outlines[1], outlines[0]);
	}

	/** A .uof whose section has no paragraph, or whose margin is not a number, appends and saves as a PDF. */
	@Test
	void uofSectionWithoutParagraphAppends(@TempDir Path dir) throws Exception {
		String uof = Files.readString(Path.of(saved(new TextDocument(null), dir.resolve("new.uof"))));
		String[] texts = { uof.replaceAll("(?s)<字:段落 .*</字:段落>", ""), uof.replace("uof:上=\"72\"", "uof:上=\"abc\"") };
		for (int i = 0; i < texts.length; i++) {
			String path = Files.writeString(dir.resolve(i + ".uof"), texts[i]).toString();
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				EDFDocumentMaker maker = new EDFDocumentMaker();
				maker.prepareWork();
				assertTrue(maker.appendUOF(path));
				assertTrue(maker.saveAsPDF(path + ".pdf"));
				maker.finishWork();
			}, path);
		}
	}

	/** A .uof body under a list "%1." numbered in decimal, written to the file. */
	private static String uofWith(Path path, String body) throws Exception {
		return Files.writeString(path, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"num\"><字:级别 字:级别值=\"1\">"
				+ "<字:编号格式>decimal</字:编号格式><字:编号格式表示>%1.</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>" + body + "</字:主体></uof:文字处理></uof:UOF>").toString();
	}

	/** The PDF's characters with their positions, blanks left out. */
	private static List<TextPosition> glyphs(String pdfPath) throws Exception {
		List<TextPosition> found = new ArrayList<>();
		try (PDDocument pdf = PDDocument.load(new File(pdfPath))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					if (!c.getCharacter().isBlank())
						found.add(c);
				}
			}.getText(pdf);
		}
		return found;
	}

	/** On the official template's character grid, a closing or opening mark followed by more text takes one cell, as any character does. */
	@Test
	void marksTakeOneGridCell(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段\n第二段，甲：乙〔丙〕丁");
		String uot = saved(doc, dir.resolve("marks.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		at = at.subList(3, at.size());
		// each step of the 16 pt line is the grid's cell (15.75 pt, 16.13 where the pixels round up); without the fix each mark
		// printed 0.75 pt left of its cell and the character after it 16.5 pt on (two cells at 806b157)
		float cell = at.get(1).getXDirAdj() - at.get(0).getXDirAdj();
		for (int i = 1; i < at.size(); i++)
			assertEquals(cell, at.get(i).getXDirAdj() - at.get(i - 1).getXDirAdj(), 0.5, "after " + at.get(i - 1).getCharacter());
	}

	/** On the grid, two marks that together do not fit the line's last cell go on to the next line, each still taking one cell. */
	@Test
	void marksThatDoNotFitTheLineGoToTheNextLine(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段\n第二段" + "甲".repeat(24) + "〕。乙");
		String uot = saved(doc, dir.resolve("marks.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		at = at.subList(3, at.size());
		// 28 cells of 15.75 pt on the first line; without the fix 〕 printed half a cell after the last 甲, over it, and 。 past the margin
		float cell = at.get(1).getXDirAdj() - at.get(0).getXDirAdj();
		for (int i = 1; i < at.size(); i++)
			if (at.get(i).getYDirAdj() == at.get(i - 1).getYDirAdj())
				assertEquals(cell, at.get(i).getXDirAdj() - at.get(i - 1).getXDirAdj(), 1, "after " + at.get(i - 1).getCharacter());
		assertEquals(at.get(0).getXDirAdj(), at.get(27).getXDirAdj(), 1, at.get(27).getCharacter() + " starts no line");
	}

	/** On the grid, marks that follow one another in text smaller (12 pt) or larger (18 pt) than the cell each take the cells a character takes. */
	@Test
	void runOfMarksTakesACharactersCellsEach(@TempDir Path dir) throws Exception {
		for (float size : new float[] { 12, 18 }) {
			TextDocument doc = new TextDocument("od");
			doc.insertText(0, "第一段\n第二段〕，甲（“乙”）。丙");
			((Paragraph2) doc.getSection(0).getChild(1)).firstChild().createState().setFontSize(size);
			String uot = saved(doc, dir.resolve("marks" + size + ".uot"));
			printed(uot);
			List<TextPosition> at = glyphs(uot + ".pdf");
			at = at.subList(3, at.size());
			// one cell of 15.75 pt at 12 pt, two at 18 pt; without the fix 〕， stepped 12 pt (18 pt) apart, centred in 2 (3) cells
			float cell = at.get(1).getXDirAdj() - at.get(0).getXDirAdj();
			for (int i = 1; i < at.size(); i++)
				assertEquals(cell, at.get(i).getXDirAdj() - at.get(i - 1).getXDirAdj(), 1, size + " pt after " + at.get(i - 1).getCharacter());
		}
	}

	/** On the grid, marks that start a table cell whose left lies between two grid lines each take one cell. */
	@Test
	void marksAtACellsLeftOffTheGridTakeOneCellEach(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段\n第二段");
		Table table = new Table(1, 2, 150, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(1)).appendText("，。、：；甲");
		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, table);
		String uot = saved(doc, dir.resolve("cell.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		// a cell as between the characters of 第二段; without the fix 17.38 pt for 15.75, the part of a cell before the first grid line spread over the marks
		float cell = at.get(4).getXDirAdj() - at.get(3).getXDirAdj();
		for (int i = 7; i < at.size(); i++)
			assertEquals(cell, at.get(i).getXDirAdj() - at.get(i - 1).getXDirAdj(), 1, "after " + at.get(i - 1).getCharacter());
	}

	/** On a character grid, text whose run turns character snap-to-grid off prints at its characters' own pitch, closer than the grid's cells. */
	@Test
	void runOffTheCharacterGridStepsAtItsOwnWidth(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段\n第二段\n");
		((Paragraph2) doc.getSection(0).getChild(0)).firstChild().createRange().setAutoFit(false);
		String uot = saved(doc, dir.resolve("nogrid.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		// the same size of text in both paragraphs: the first at its own pitch, the second on the grid's cells
		float own = at.get(1).getXDirAdj() - at.get(0).getXDirAdj(), grid = at.get(4).getXDirAdj() - at.get(3).getXDirAdj();
		assertTrue(own < grid - 1, own + " against the grid's " + grid);
	}

	/** On a character grid, a paragraph that turns snap-to-grid off prints at its characters' own pitch, its runs left as they are. */
	@Test
	void paragraphOffTheGridStepsAtItsOwnWidth(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段\n第二段\n");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setSnapToGrid(false);
		String uot = saved(doc, dir.resolve("offgrid.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		float own = at.get(1).getXDirAdj() - at.get(0).getXDirAdj(), grid = at.get(4).getXDirAdj() - at.get(3).getXDirAdj();
		// 15.76 pt, the grid's cell, without the fix
		assertTrue(own < grid - 1, own + " against the grid's " + grid);
	}

	/** Text squeezed sideways prints where the layout puts it, each character squeezed. */
	@Test
	void squeezedTextPrintsAtItsLaidOutPlace(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段\n第二段");
		((Paragraph2) doc.getSection(0).getChild(0)).firstChild().createRange().setScale(0.5f);
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		CharSpanRun run = views(frame, CharSpanRun.class, new ArrayList<>()).stream().filter(r -> r.getText().startsWith("第一段")).findFirst().get();
		String uot = saved(doc, dir.resolve("squeezed.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		// 第一段 as wide as its laid-out run; without the fix its characters stood twice as far apart at their full width (42.5 pt for 21)
		assertEquals(run.getWidth() / Units.pointScale, at.get(2).getXDirAdj() + at.get(2).getWidthDirAdj() - at.get(0).getXDirAdj(), 1);
	}

	/** A centred paragraph of a document without a grid prints in the middle of its page (90 pt margins on both sides). */
	@Test
	void centredParagraphPrintsInTheMiddle(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段第二段");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(2);
		String uot = saved(doc, dir.resolve("centred.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		TextPosition last = at.get(at.size() - 1);
		// 161 pt right of the middle without the fix
		assertEquals(595.35f / 2, (at.get(0).getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2, 2);
	}

	/** A centred paragraph broken by a line break, as a title of two lines, prints each line in the middle of the page. */
	@Test
	void centredLineEndingInALineBreakPrintsInTheMiddle(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第二段");
		Sentence lineBreak = new Sentence();
		lineBreak.addNode(new LineBreak());
		doc.insertNode(0, lineBreak);
		doc.insertText(0, "第一段第一段");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(2);
		String uot = saved(doc, dir.resolve("broken.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		// without the fix the first line printed 3.75 pt left of the middle, half the width of its line break
		for (int[] line : new int[][] { { 0, 5 }, { 6, 8 } })
			assertEquals(595.35f / 2, (at.get(line[0]).getXDirAdj() + at.get(line[1]).getXDirAdj() + at.get(line[1]).getWidthDirAdj()) / 2, 1.5, at.get(line[0]).getCharacter());
	}

	/**
	 * A justified paragraph of three lines ends its two full lines at the right margin, and its last line where its text ends;
	 * a distributed one (alignment 5) ends its full lines at the margin as well.
	 */
	@Test
	void justifiedParagraphsFullLinesEndAtTheMargin(@TempDir Path dir) throws Exception {
		for (int alignment : new int[] { 4, 5 }) {
			TextDocument doc = new TextDocument(null);
			doc.insertText(0, "中文段落的文字在这里排列，看看两端对齐的行是否排到右边距。".repeat(3) + "\r第二段");
			((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(alignment);
			String uot = saved(doc, dir.resolve("justified" + alignment + ".uot"));
			printToPdf(uot);
			List<TextPosition> at = glyphs(uot + ".pdf");
			for (int last : new int[] { 29, 59 })
				// without the fix the free space was spread over the characters still to come as well, and the first line ended 6.6 pt short
				assertEquals(505.35f, at.get(last).getXDirAdj() + at.get(last).getWidthDirAdj(), 1.5, alignment + ": line ending in " + at.get(last).getCharacter());
			assertEquals(at.get(0).getYDirAdj(), at.get(29).getYDirAdj(), 0.1);
			if (alignment == 4)
				assertTrue(at.get(89).getXDirAdj() + at.get(89).getWidthDirAdj() < 500, "the last line is not spread");
		}
	}

	/** A distributed paragraph of 300 pt characters, one to a line, lays its full lines out at their characters' width. */
	@Test
	void distributedLinesOfOneCharacterKeepTheirWidth() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "大大大\rEnd");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(300);
		doc.setCharacterAttributes(0, 3, size);
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(5);
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		List<ralleza.office.view.wordprocessing.LineView> lines = views(frame, ralleza.office.view.wordprocessing.LineView.class, new ArrayList<>());
		// without the fix the free space was divided by no gaps: the lines' and their runs' widths were NaN
		for (int i = 0; i < 2; i++)
			assertEquals(300, lines.get(i).getChildAt(0).getWidth() / Units.pointScale, 20, "line " + i);
	}

	/** A paragraph with a first-line indent of 36 pt starts its first line 36 pt in and its next lines at the margin. */
	@Test
	void firstLineIndentMovesTheFirstLineIn(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "首行缩进的段落，第一行从左边距向右缩进，以后各行从左边距排起。".repeat(2) + "\r第二段");
		ParagraphProperties2 indent = ((Paragraph2) doc.getSection(0).getChild(0)).getProperties();
		indent.setFirstLineIndentUnit(2);
		indent.setFirstLineIndent(36);
		String uot = saved(doc, dir.resolve("indent.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		TextPosition second = at.stream().filter(c -> c.getYDirAdj() > at.get(0).getYDirAdj() + 1).findFirst().get();
		// without the fix the first line started at the margin too: nothing set the paragraph view's first-line indent
		assertEquals(90 + 36, at.get(0).getXDirAdj(), 1, "first line");
		assertEquals(90, second.getXDirAdj(), 1, "second line");
	}

	/** A right-aligned paragraph broken by a line break, as several signers on two lines, ends each line at the right margin. */
	@Test
	void rightAlignedLineEndingInALineBreakEndsAtTheMargin(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第二段");
		Sentence lineBreak = new Sentence();
		lineBreak.addNode(new LineBreak());
		doc.insertNode(0, lineBreak);
		doc.insertText(0, "第一段第一段");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(3);
		String uot = saved(doc, dir.resolve("right.uot"));
		printed(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		// without the fix the first line ended 7.5 pt short of the margin, the width of its line break
		for (int last : new int[] { 5, 8 })
			assertEquals(505.35f, at.get(last).getXDirAdj() + at.get(last).getWidthDirAdj(), 1.5, at.get(last).getCharacter());
	}

	/** Text after a centre tab stop that does not fit beside it (as a third agency's long name in the signature) wraps at the right margin. */
	@Test
	void textAfterACentreTabStopWrapsAtTheRightMargin(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段");
		Paragraph2 para = new Paragraph2();
		doc.getSection(0).appendBlock(para);
		para.getProperties().setTabStops(new ralleza.office.dom.document.TabStop[] { new ralleza.office.dom.document.TabStop(270, 3) });
		Sentence tab = new Sentence();
		para.insertNodeAt(para.childCount() - 1, tab);
		tab.appendElement(new ralleza.office.dom.field.TabStop());
		Sentence name = new Sentence();
		para.insertNodeAt(para.childCount() - 1, name);
		name.insertString("午未申酉戌亥金木水火土日月星".repeat(3));
		String uot = saved(doc, dir.resolve("centre.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		assertEquals(45, at.size());
		// without the fix the line after the tab ran past the 505.35 pt margin (酉 ended at 520.25 pt)
		for (TextPosition c : at)
			assertTrue(c.getXDirAdj() + c.getWidthDirAdj() <= 505.35f + 1.5f, c.getCharacter() + " ends at " + (c.getXDirAdj() + c.getWidthDirAdj()));
	}

	/**
	 * On the official grid, agencies' names at the signature's centre stops (74, 222 and 370 pt, 16 pt text), the third
	 * reaching the right margin, end inside it.
	 */
	@Test
	void namesAtCentreStopsOnTheGridEndInsideTheRightMargin(@TempDir Path dir) throws Exception {
		List<TextPosition> at = namesAtCentreStops(dir, "总日好在山工政来原", "通中或面当自", "小基她水新业府流四间");
		assertEquals(25, at.size());
		// without the fix 间 ended at 526.03 pt against the 521.65 pt margin, each character after a stop 0.5 px wider than the room it took
		for (TextPosition c : at)
			assertTrue(c.getXDirAdj() + c.getWidthDirAdj() <= 521.65f + 1.5f, c.getCharacter() + " ends at " + (c.getXDirAdj() + c.getWidthDirAdj()));
	}

	/** On the official grid, a name with a Latin word at the signature's last centre stop prints in order and ends inside the right margin. */
	@Test
	void latinWordInANameAtACentreStopOnTheGridKeepsItsWidth(@TempDir Path dir) throws Exception {
		List<TextPosition> at = namesAtCentreStops(dir, "路的很品位解质月心重", "上理自理开做农任", "及面品COVID-19前");
		// without the fix the word was laid out 47.8 pt wide, cut at the margin's grid line: 9 ended at 534.05 pt and 前 printed over it at 490.88
		for (int i = 1; i < at.size(); i++) {
			assertTrue(at.get(i).getXDirAdj() + at.get(i).getWidthDirAdj() <= 521.65f + 1.5f, at.get(i).getCharacter() + " ends at " + (at.get(i).getXDirAdj() + at.get(i).getWidthDirAdj()));
			assertTrue(at.get(i).getXDirAdj() > at.get(i - 1).getXDirAdj(), at.get(i).getCharacter() + " before " + at.get(i - 1).getCharacter());
		}
	}

	/** Prints the names at the signature's centre stops (74, 222 and 370 pt, 16 pt text) of an "od" document through .uot; gives the glyphs after its first line. */
	private static List<TextPosition> namesAtCentreStops(Path dir, String... names) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段");
		Paragraph2 para = new Paragraph2();
		doc.getSection(0).appendBlock(para);
		para.getProperties().setTabStops(new ralleza.office.dom.document.TabStop[] { new ralleza.office.dom.document.TabStop(74, 3),
				new ralleza.office.dom.document.TabStop(222, 3), new ralleza.office.dom.document.TabStop(370, 3) });
		for (String text : names) {
			Sentence tab = new Sentence();
			para.insertNodeAt(para.childCount() - 1, tab);
			tab.appendElement(new ralleza.office.dom.field.TabStop());
			Sentence name = new Sentence();
			para.insertNodeAt(para.childCount() - 1, name);
			name.insertString(text);
			name.createState().setFontSize(16);
		}
		String uot = saved(doc, dir.resolve("names.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		return at.subList(3, at.size());
	}

	/**
	 * Text after a tab that finds no stop (as the third agency's name after a long second one in the signature) leaves the
	 * text centred on the stop before in place and wraps at the right margin.
	 */
	@Test
	void textAfterATabWithoutAStopLeavesAnEarlierCentreStopAlone(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "第一段");
		Paragraph2 para = new Paragraph2();
		doc.getSection(0).appendBlock(para);
		para.getProperties().setTabStops(new ralleza.office.dom.document.TabStop[] { new ralleza.office.dom.document.TabStop(100, 3) });
		for (String text : new String[] { "甲乙", "午未申酉戌亥金木水火土日月星".repeat(3) }) {
			Sentence tab = new Sentence();
			para.insertNodeAt(para.childCount() - 1, tab);
			tab.appendElement(new ralleza.office.dom.field.TabStop());
			Sentence run = new Sentence();
			para.insertNodeAt(para.childCount() - 1, run);
			run.insertString(text);
		}
		String uot = saved(doc, dir.resolve("tabs.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		assertEquals(47, at.size());
		// without the fix the text after the second tab pulled 甲乙 back to the line's start (its middle at 103.75 pt)
		assertEquals(90 + 100, (at.get(3).getXDirAdj() + at.get(4).getXDirAdj() + at.get(4).getWidthDirAdj()) / 2, 1.5);
		for (TextPosition c : at)
			assertTrue(c.getXDirAdj() + c.getWidthDirAdj() <= 505.35f + 1.5f, c.getCharacter() + " ends at " + (c.getXDirAdj() + c.getWidthDirAdj()));
	}

	/**
	 * Pieces at a right (150 pt), a centre (250 pt) and a left stop (400 pt), the last ending 2 pt inside the right margin,
	 * print on one line: "RR" ends at its stop and "LL" stays whole.
	 */
	@Test
	void tabbedPieceEndingJustInsideTheRightMarginStaysOnItsLine(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "a\tRR\tCC\tLL");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setTabStops(new ralleza.office.dom.document.TabStop[] {
				new ralleza.office.dom.document.TabStop(150, 2), new ralleza.office.dom.document.TabStop(250, 3),
				new ralleza.office.dom.document.TabStop(400, 1) });
		String uot = saved(doc, dir.resolve("stops.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		assertEquals(7, at.size());
		// without the fix the second L printed on a line of its own and the line before it was spread
		for (TextPosition c : at)
			assertEquals(at.get(0).getYDirAdj(), c.getYDirAdj(), 0.1, c.getCharacter() + " on the line of a");
		// each glyph prints 0.75 pt in from its run's edge: the 18 pt run RR ends at its stop, 90 + 150 pt (its first R at
		// 225.0 on the spread line, without the fix), and the 6.75 pt run of the second L at 503.25 pt of the 505.35 pt column
		assertEquals(240 - 18 + 0.75f, at.get(1).getXDirAdj(), 0.5);
		assertEquals(503.25f - 6.75f + 0.75f, at.get(6).getXDirAdj(), 0.5);
	}

	/** A section whose grid is set by its line height, not by a count of lines, prints its text through .uot. */
	@Test
	void gridSetByLineHeightPrintsThroughUot(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("od");
		doc.insertText(0, "第一段\n第二段");
		doc.getSection(0).getSectionProps().setGridHeight(40.5f);
		// without the fix the .uot reader stopped at the grid's 行数 "40.5" and the PDF held no text
		printed(saved(doc, dir.resolve("pitch.uot")));
	}

	/** A numbered list opened from .uof and saved by the maker as .uot appends and prints its items. */
	@Test
	void numberedListFromUotPrints(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		String uof = uofWith(dir.resolve("list.uof"), String.format(item, "One") + String.format(item, "Two"));
		String uot = saved(WPDocumentMaker.load(uof), dir.resolve("list.uot"));
		printToPdf(uot);
		StringBuilder text = new StringBuilder();
		for (TextPosition c : glyphs(uot + ".pdf"))
			text.append(c.getCharacter());
		assertTrue(text.toString().matches(".*One.*Two"), text.toString());
	}

	/**
	 * A two-item list "%1." in decimal of 8 pt text (smaller than the 12 px a number was once measured in), and one of 22 pt text,
	 * each followed by a plain paragraph of its size, opened from .uof and appended, prints "1." before "One" and "2." before "Two",
	 * each item's line as high as the plain one.
	 */
	@Test
	void numberedListPrintsItsNumbersOnTheirLines(@TempDir Path dir) throws Exception {
		for (int size : new int[] { 8, 22 }) {
			String font = "<字:句><字:句属性><字:字体 字:字号=\"" + size + "\"/></字:句属性><字:文本串>%s</字:文本串></字:句></字:段落>";
			String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性>" + font;
			String path = uofWith(dir.resolve("list" + size + ".uof"), String.format(item, "One") + String.format(item, "Two") + String.format("<字:段落>" + font, "Three"));
			printToPdf(path);
			List<TextPosition> at = glyphs(path + ".pdf");
			StringBuilder text = new StringBuilder();
			for (TextPosition c : at)
				text.append(c.getCharacter());
			assertEquals("1.One2.TwoThree", text.toString());
			// each number on its item's baseline, its "." (0.238 em wide in the PDF's font) ending left of its item (without the
			// layout's raising text by its character scale in place of its position offset, the text lay 1 px above its number)
			for (int n : new int[] { 0, 5 }) {
				assertEquals(size, at.get(n).getFontSizeInPt(), 0.01);
				assertTrue(at.get(n + 2).getX() - at.get(n + 1).getX() > size * 0.238f, text.toString());
				assertEquals(at.get(n + 2).getY(), at.get(n).getY(), 0.01);
			}
			// a number measured taller than its item's text (in 12 px at 8 pt) made the item's line taller: 11.25 pt for 9.75
			assertEquals(at.get(10).getY() - at.get(7).getY(), at.get(7).getY() - at.get(2).getY(), 0.01, size + " pt items' pitch");
		}
	}

	/** On the character grid, a "%1." item of 22 pt Latin text longer than a line prints its number on the item's first line, before its text. */
	@Test
	void numberOnTheCharacterGridPrintsOnItsItemsFirstLine(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性>"
				+ "<字:句><字:句属性><字:字体 字:字号=\"22\"/></字:句属性><字:文本串>Qabcdefghij klmnopqrst uvwxyzabc defghijkl</字:文本串></字:句></字:段落>";
		TextDocument doc = WPDocumentMaker.load(uofWith(dir.resolve("grid.uof"), item));
		PageSetup section = doc.getSection(0).getSectionProps();
		section.setDocGridType(3);
		section.setGridWidth(28);
		section.setGridHeight(22);
		String uot = saved(doc, dir.resolve("grid.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		assertEquals("1.Q", at.get(0).getCharacter() + at.get(1).getCharacter() + at.get(2).getCharacter());
		// without the fix the number stood alone on the first line, 28 pt above "Q", which began the next line at the margin
		assertEquals(at.get(2).getY(), at.get(0).getY(), 0.01);
		assertTrue(at.get(2).getX() > at.get(1).getX(), at.get(2).getX() + " " + at.get(1).getX());
	}

	/** A list bulleted "●" of 16 pt text, opened from .uof and saved by the maker as .uot, prints its bullet before each item on the item's baseline. */
	@Test
	void bulletedListPrintsItsBullets(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性>"
				+ "<字:句><字:句属性><字:字体 字:字号=\"16\"/></字:句属性><字:文本串>%s</字:文本串></字:句></字:段落>";
		Path uof = Path.of(uofWith(dir.resolve("bullets.uof"), String.format(item, "One") + String.format(item, "Two")));
		Files.writeString(uof, Files.readString(uof).replace("<字:编号格式>decimal</字:编号格式><字:编号格式表示>%1.</字:编号格式表示>", "<字:项目符号>●</字:项目符号>"));
		String uot = saved(WPDocumentMaker.load(uof.toString()), dir.resolve("bullets.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		StringBuilder text = new StringBuilder();
		for (TextPosition c : at)
			text.append(c.getCharacter());
		// without the fix "OneTwo": the number box of a bulleted level was empty
		assertEquals("●One●Two", text.toString());
		for (int n : new int[] { 0, 4 }) {
			assertTrue(at.get(n).getX() < at.get(n + 1).getX(), text.toString());
			assertEquals(at.get(n + 1).getY(), at.get(n).getY(), 0.01);
		}
	}

	/** Lists of levels "第%1条", "%1.%2", "%1.%2.%3" and of a bullet, "%1.%2.", "%1.%2.%3", opened from .uof, saved as .uot and printed: each "%k" gives level k's own number. */
	@Test
	void subLevelNumbersTakeEachLevelsOwnNumber(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"%d\"/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		String body = String.format(item, 1, "A") + String.format(item, 2, "B") + String.format(item, 3, "C") + String.format(item, 1, "D") + String.format(item, 2, "E");
		String[][] lists = { { "<字:编号格式>decimal</字:编号格式><字:编号格式表示>第%1条</字:编号格式表示>", "%1.%2", "第1条A1.1B1.1.1C第2条D2.1E" },
				{ "<字:项目符号>●</字:项目符号>", "%1.%2.", "●A1.B1.1C●D1.E" } };
		for (String[] list : lists) {
			Path uof = Path.of(uofWith(dir.resolve("levels.uof"), body));
			Files.writeString(uof, Files.readString(uof).replace("<字:编号格式>decimal</字:编号格式><字:编号格式表示>%1.</字:编号格式表示>", list[0]
					+ "</字:级别><字:级别 字:级别值=\"2\"><字:编号格式>decimal</字:编号格式><字:编号格式表示>" + list[1] + "</字:编号格式表示></字:级别><字:级别 字:级别值=\"3\"><字:编号格式>decimal</字:编号格式><字:编号格式表示>%1.%2.%3</字:编号格式表示>"));
			String uot = saved(WPDocumentMaker.load(uof.toString()), dir.resolve("levels.uot"));
			printToPdf(uot);
			StringBuilder text = new StringBuilder();
			for (TextPosition c : glyphs(uot + ".pdf"))
				text.append(c.getCharacter());
			// without the fix "第1条A第1条1B第1条11C第2条D第2条1E" and "●A●1.B●1.1C●D●1.E"
			assertEquals(list[2], text.toString());
		}
	}

	/** A 28 pt "%1." item whose number is followed by a tab to the paragraph's stop at 30 pt, opened from .uof, saved as .uot and printed: its text starts at the stop. */
	@Test
	void numberFollowedByATabPutsItsTextAtTheStop(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性>"
				+ "<字:句><字:句属性><字:字体 字:字号=\"28\"/></字:句属性><字:文本串>One</字:文本串></字:句></字:段落>";
		TextDocument doc = WPDocumentMaker.load(uofWith(dir.resolve("tab.uof"), item));
		ParagraphProperties2 props = ((Paragraph2) doc.getSection(0).getChild(0)).getProperties();
		props.getAutoNumbering().getTab(1).setSuffix("tab");
		props.setTabStops(new ralleza.office.dom.document.TabStop[] { new ralleza.office.dom.document.TabStop(30, 0) });
		String uot = saved(doc, dir.resolve("tab.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		assertEquals("1.O", at.get(0).getCharacter() + at.get(1).getCharacter() + at.get(2).getCharacter());
		// "1." is 25.5 pt (34 px) wide; without the fix it was measured against the stop's 30 in points, found too wide, and "One"
		// printed after the number and a default gap, 48.75 pt from the number's start
		assertEquals(30, at.get(2).getX() - at.get(0).getX(), 1.5, at.get(0).getX() + " " + at.get(2).getX());
	}

	/** A list "%1)" in lower-case letters of 28 items, opened from .uof, saved as .uot and printed: its last items are "aa)" and "bb)". */
	@Test
	void letteredListOfMoreThan26ItemsPrints(@TempDir Path dir) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 1; i <= 28; i++)
			body.append("<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性><字:句><字:文本串>I" + i + "</字:文本串></字:句></字:段落>");
		Path uof = Path.of(uofWith(dir.resolve("letters.uof"), body.toString()));
		Files.writeString(uof, Files.readString(uof).replace("<字:编号格式>decimal</字:编号格式><字:编号格式表示>%1.", "<字:编号格式>lower-letter</字:编号格式><字:编号格式表示>%1)"));
		String uot = saved(WPDocumentMaker.load(uof.toString()), dir.resolve("letters.uot"));
		// without the fix appendUOF threw StringIndexOutOfBoundsException at the 27th item
		printToPdf(uot);
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			String text = new PDFTextStripper().getText(pdf).replaceAll("\\s", "");
			assertTrue(text.startsWith("a)I1b)I2") && text.endsWith("z)I26aa)I27bb)I28"), text);
		}
	}

	/** A tab in a paragraph without tab stops is laid out and printed the default tab stop (21 pt) wide. */
	@Test
	void tabWithoutTabStopsPrintsTheDefaultStopWide(@TempDir Path dir) throws Exception {
		String path = uofWith(dir.resolve("tab.uof"), "<字:段落><字:句><字:文本串>AB</字:文本串><字:制表符/><字:文本串>CD</字:文本串></字:句></字:段落>");
		FrameItem frame = new FrameItem(null, WPDocumentMaker.load(path));
		frame.setOffset(0, 0);
		List<CharSpanRun> runs = new ArrayList<>();
		for (CharSpanRun run : views(frame, CharSpanRun.class, new ArrayList<>()))
			if (run.getModel() instanceof TextString)
				runs.add(run);
		assertEquals(2, runs.size());
		assertEquals(21 * Units.pointScale, runs.get(1).getX() - runs.get(0).getRight(), 1);
		printToPdf(path);
		List<TextPosition> at = glyphs(path + ".pdf");
		assertEquals(4, at.size());
		assertEquals((runs.get(1).getX() - runs.get(0).getX()) / Units.pointScale, at.get(2).getX() - at.get(0).getX(), 1);
		assertEquals(at.get(0).getY(), at.get(2).getY());
	}

	/**
	 * In two columns of 200 pt, a table handed on prints in the column that takes it: split after its first row at the foot of
	 * the first column, its other rows in the second (from 305.35 pt); moved whole from the foot of the second, on page 2 in
	 * the first. On RootItem each part of the table starts at its column's left.
	 */
	@Test
	void tableHandedOnPrintsInTheColumnThatTakesIt(@TempDir Path dir) throws Exception {
		List<String> places = new ArrayList<>();
		for (int lines : new int[] { 42, 87 }) {
			TextDocument doc = withTable(lines, new Table(3, 1, 100, 0, 0));
			PageSetup section = doc.getSection(0).getSectionProps();
			section.setColumnCount(2);
			section.setEqualColumnWidth(true);
			section.setColumnWidths(new float[] { 200, 200 });
			section.setColumnSpacings(new float[] { 15, 15 });
			RootItem root = new RootItem(null, doc);
			root.setOffset(0, 0);
			for (TableView2 part : views(root, TableView2.class, new ArrayList<>()))
				assertEquals(((ColumnView2) part.getParent()).getLeftAfterInset(), part.getX(), 1);
			for (float[] row : rowPlaces(dir, doc))
				places.add((int) row[0] + (row[1] < 300 ? "L" : "R"));
		}
		// without the fix the rows handed on print at the first column's x: 1L 1L 1L 2R 2R 2R
		assertEquals(List.of("1L", "1R", "1R", "2L", "2L", "2L"), places);
	}

	/** A table of contents updated by WPDocumentMaker.updateAll, set in 22 pt, saved as .uot and printed: each entry's leader dots print on its line at its size, between its heading and its page number. */
	@Test
	void tableOfContentsPrintsItsLeaderDotsOnEachEntrysLine(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		Section section = (Section) doc.getChild(0);
		Paragraph2 contents = null;
		for (String heading : new String[] { "", "Chapter One", "Body", "Chapter Two" }) {
			Paragraph2 p = new Paragraph2();
			Sentence s = new Sentence();
			p.insertNodeAt(0, s);
			s.insertString(heading.isEmpty() ? "Contents" : heading);
			p.getProperties().setOutlineLevel((byte) (heading.startsWith("Chapter") ? 1 : 0));
			section.appendParagraph(p);
			contents = contents == null ? p : contents;
		}
		ralleza.office.dom.field.TocField toc = new ralleza.office.dom.field.TocField();
		Sentence mark = (Sentence) contents.getChild(0);
		toc.setStartMark(mark);
		toc.setEndMark(mark);
		mark.createRange().setExtraData(toc);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(doc);
		maker.updateAll();
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(22);
		doc.setCharacterAttributes(0, section.getEndOffset(), size);
		String uot = saved(doc, dir.resolve("contents.uot"));
		printToPdf(uot);
		List<TextPosition> at = new ArrayList<>();
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					if (!c.getCharacter().isBlank())
						at.add(c);
				}
			};
			stripper.setSuppressDuplicateOverlappingText(false);
			stripper.getText(pdf);
		}
		List<TextPosition> dots = at.stream().filter(c -> c.getCharacter().equals(".")).toList();
		assertTrue(dots.size() > 20, "" + dots.size());
		// without the fix every entry's dots printed from the page's left edge at 12.5 pt from its top, past its right edge;
		// without 22 pt for the dots they printed at 12 pt, 9.5 pt above their entry's baseline
		for (TextPosition dot : dots) {
			assertEquals(22, dot.getFontSizeInPt(), 0.01);
			assertTrue(at.stream().anyMatch(c -> c.getCharacter().equals("e") && c.getY() == dot.getY() && c.getX() < dot.getX()), dot.getX() + " " + dot.getY());
			assertTrue(at.stream().anyMatch(c -> c.getCharacter().equals("1") && c.getY() == dot.getY() && c.getX() > dot.getX()), dot.getX() + " " + dot.getY());
		}
	}

	/** A rectangle whose blue 2 pt outline is of line type none keeps the type through .uot and .uof and prints no outline. */
	@Test
	void outlineOfLineTypeNoneIsNotPrinted(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "none.uot", "none.uof" }) {
			TextDocument doc = new TextDocument(null);
			PresetGeometry shape = shapeIn(doc);
			shape.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
			shape.getShapeProperties().setLineWidth(2);
			shape.getShapeProperties().setLineType(1);
			String path = saved(doc, dir.resolve(name));
			assertEquals(1, ((PresetGeometry) WPDocumentMaker.load(path).getShapes().get(0)).getShapeProperties().getLineType(), name);
			printed(path);
			// without the fix the blue outline printed round the rectangle, as only a white one of type none was left out
			assertTrue(paths(path + ".pdf").stream().noneMatch(p -> p[4] == 0x0000FF), name);
		}
	}

	/** A red 2 pt straight connector, 100 x 60, with an open arrow at its start only, saved as .uot and printed: the head's two strokes print at the start. */
	@Test
	void openArrowheadPrintsItsStrokes(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		PresetGeometry shape = shapeIn(doc);
		shape.setPresetName("Straight Connector");
		shape.getShapeProperties().setLineColor(SpreadsheetColor.RED);
		shape.getShapeProperties().setLineWidth(2);
		shape.getShapeProperties().setHeadArrow((byte) 2);
		shape.getShapeProperties().setHeadSize(5);
		String uot = saved(doc, dir.resolve("open.uot"));
		printed(uot);
		List<float[]> paths = paths(uot + ".pdf");
		float[] line = paths.stream().filter(p -> p[4] == 0xFF0000 && p[5] == 0 && p[2] - p[0] > 90).findFirst().get();
		// the head, 7.5 pt long, stroked red at the line's start; without the fix it was only filled, and two open strokes fill nothing
		assertTrue(paths.stream().anyMatch(p -> p[4] == 0xFF0000 && p[5] == 0 && Math.abs(p[0] - line[0]) < 1 && Math.abs(p[1] - line[1]) < 1
				&& p[2] - p[0] < 10 && p[3] - p[1] < 10), paths.stream().map(java.util.Arrays::toString).toList().toString());
	}

	/** A list whose level 1 "%1." starts at 5 and level 2 "%2)" in lower letters at 3, saved as .uot and .uof and printed: "5." and "c)" first. */
	@Test
	void listLevelsCountFromTheirOwnStart(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"%d\"/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		Path uof = Path.of(uofWith(dir.resolve("starts.uof"), String.format(item, 1, "A") + String.format(item, 2, "B") + String.format(item, 2, "C") + String.format(item, 1, "D")));
		Files.writeString(uof, Files.readString(uof).replace("%1.</字:编号格式表示>", "%1.</字:编号格式表示><字:起始编号>5</字:起始编号></字:级别><字:级别 字:级别值=\"2\">"
				+ "<字:编号格式>lower-letter</字:编号格式><字:编号格式表示>%2)</字:编号格式表示><字:起始编号>3</字:起始编号>"));
		TextDocument doc = WPDocumentMaker.load(uof.toString());
		RootItem root = new RootItem(null, doc);
		root.setOffset(0, 0);
		List<String> shown = new ArrayList<>();
		for (ralleza.office.view.wordprocessing.NumberingBox box : views(root, ralleza.office.view.wordprocessing.NumberingBox.class, new ArrayList<>()))
			shown.add(box.getText());
		assertEquals(List.of("5.", "c)", "d)", "6."), shown);
		for (String name : new String[] { "starts.uot", "starts.uof" }) {
			String path = saved(doc, dir.resolve(name));
			printToPdf(path);
			StringBuilder text = new StringBuilder();
			for (TextPosition c : glyphs(path + ".pdf"))
				text.append(c.getCharacter());
			// without the fix "1.Aa)Bb)C2.D": each level counted from 1
			assertEquals("5.Ac)Bd)C6.D", text.toString(), name);
		}
	}

	/** A page of a document marked secret, converted as EDFDocumentMaker.appendTXT does: its secrecy label runs down the left margin, centred on the page's height. */
	@Test
	void secretLabelRunsDownTheLeftMarginOfThePage() {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		doc.getViewSettings().setSecretMarked(true);
		FrameItem frame = new FrameItem(null, doc);
		frame.setSelection(0, doc.getLayoutId());
		Document2 model = new Document2();
		new WpToEdfConverter(model, frame, doc).flushChildren();
		List<TextObject> texts = new ArrayList<>();
		collectText(model.getChild(0), texts);
		TextObject body = find(texts, "Body"), label = find(texts, "涉密标识");
		ralleza.office.dom.model.Page page = (ralleza.office.dom.model.Page) model.getChild(0);
		// without the fix at 0, 0: the place was kept where no writer reads it
		assertEquals(body.getX() / 2, label.getX() + label.getWidth() / 2, 1);
		assertEquals(page.getHeight() / 2, label.getY() + label.getHeight() / 2, 1);
	}

	/** A table of contents in the cell of a table that opens the document, updated by WPDocumentMaker.updateAll, saved as .uot and printed: its page numbers print where they do in a body paragraph. */
	@Test
	void tableOfContentsInACellAtThePagesTopPrints(@TempDir Path dir) throws Exception {
		List<List<Float>> numbers = new ArrayList<>();
		for (boolean inCell : new boolean[] { false, true }) {
			TextDocument doc = new TextDocument("normal");
			doc.insertText(0, "Chapter One\rBody\rChapter Two");
			doc.getParagraphAt(0).getProperties().setOutlineLevel((byte) 1);
			doc.getParagraphAt(doc.getLayoutId() - 2).getProperties().setOutlineLevel((byte) 1);
			Table table = new Table(1, 1, 400, 0, 0);
			if (inCell)
				doc.insertTable(0, 0, table);
			else
				doc.insertText(0, "\r");
			ralleza.office.dom.field.TocField toc = new ralleza.office.dom.field.TocField();
			Sentence mark = new Sentence();
			mark.insertString("Contents");
			mark.createRange().setExtraData(toc);
			toc.setStartMark(mark);
			toc.setEndMark(mark);
			doc.insertNode(inCell ? ((Paragraph2) ((TableCell) ((TableRow) table.getRow(0)).getChild(0)).getChild(0)).getStartOffset() : 0, mark);
			WPDocumentMaker maker = WPDocumentMaker.getInstance();
			maker.setPredefineTemplete(-1);
			maker.setCurrDoc(doc);
			maker.updateAll();
			String uot = saved(doc, dir.resolve(inCell + ".uot"));
			printToPdf(uot);
			numbers.add(glyphs(uot + ".pdf").stream().filter(c -> c.getCharacter().equals("1")).map(TextPosition::getX).toList());
		}
		assertEquals(2, numbers.get(0).size());
		// without the fix the cell's table of contents threw a NullPointerException: the right stop's width was measured from no paragraph
		assertEquals(numbers.get(0), numbers.get(1));
	}

	/** A paragraph in a table's second cell, "A<tab>B" with a left tab stop at 100 pt, saved as .uot and printed: "B" starts 100 pt right of the paragraph's start, "A". */
	@Test
	void tabStopInACellIsMeasuredFromTheCell(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Intro\rEnd");
		Table table = new Table(1, 2);
		doc.insertTable(6, 6, table);
		Paragraph2 p = (Paragraph2) ((TableCell) ((TableRow) table.getChild(0)).getChild(1)).getChild(0);
		doc.insertText(p.getStartOffset(), "A\tB");
		p.getProperties().setTabStops(new ralleza.office.dom.document.TabStop[] { new ralleza.office.dom.document.TabStop(100, 1) });
		String uot = saved(doc, dir.resolve("cell.uot"));
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		TextPosition a = at.stream().filter(c -> c.getCharacter().equals("A")).findFirst().get();
		TextPosition b = at.stream().filter(c -> c.getCharacter().equals("B")).findFirst().get();
		assertTrue(a.getX() > 250, "" + a.getX());
		// without the fix the stop was looked for from the page's column, about 216 pt, past it, and "B" printed after a default tab, 29.25 pt right of "A"
		assertEquals(a.getX() + 100, b.getX(), 1);
	}

	/** A section given two columns and nothing else, saved as .uot and printed: its text fills the left column, then the right. */
	@Test
	void sectionGivenOnlyTwoColumnsPrintsInBoth(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "两栏的节，文字从左栏排到右栏。".repeat(80));
		doc.getSection(0).getSectionProps().setColumnCount(2);
		String uot = saved(doc, dir.resolve("columns.uot"));
		// without the fix appendUOF threw ArrayIndexOutOfBoundsException: the default column spacings were empty
		printToPdf(uot);
		List<TextPosition> at = glyphs(uot + ".pdf");
		assertEquals(90.75, at.get(0).getX(), 1);
		assertTrue(at.stream().anyMatch(c -> c.getX() > 297 && c.getY() < 100), "no glyph at the right column's top");
	}

	/** A list item restarted at 7: it prints 7. and the item after it 8., in the viewer and through .uot. */
	@Test
	void itemAfterARestartedItemCountsOnFromItsStart(@TempDir Path dir) throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"%s/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		TextDocument doc = WPDocumentMaker.load(uofWith(dir.resolve("restart.uof"), String.format(item, "", "A") + String.format(item, "", "B")
				+ String.format(item, " 字:重新编号=\"true\" 字:起始编号=\"7\"", "C") + String.format(item, "", "D")));
		RootItem root = new RootItem(null, doc);
		root.setOffset(0, 0);
		List<String> shown = new ArrayList<>();
		for (ralleza.office.view.wordprocessing.NumberingBox box : views(root, ralleza.office.view.wordprocessing.NumberingBox.class, new ArrayList<>()))
			shown.add(box.getText());
		assertEquals(List.of("1.", "2.", "7.", "8."), shown);
		String uot = saved(doc, dir.resolve("restart.uot"));
		printToPdf(uot);
		StringBuilder text = new StringBuilder();
		for (TextPosition c : glyphs(uot + ".pdf"))
			text.append(c.getCharacter());
		// without the fix "1.A2.B7.C2.D": the item after the restart counted from its level's start
		assertEquals("1.A2.B7.C8.D", text.toString());
	}

	/** A distributed paragraph whose last line holds one character, saved as .uot and printed as OFD: every text's boundary is a number. */
	@Test
	void distributedLastLineOfOneCharacterPrintsAsOfd(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "分散对齐的段落，最后一行只有一个字。分散对齐的段落，最后一行只\r第二段");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setAlignment(5);
		String uot = saved(doc, dir.resolve("distributed.uot"));
		Path ofd = dir.resolve("distributed.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot));
		assertTrue(maker.saveAsOFD(ofd.toString()));
		maker.finishWork();
		try (FileSystem zip = FileSystems.newFileSystem(ofd)) {
			String page = Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml"));
			assertTrue(page.contains("只"), page);
			// without the fix the last line's free space was divided by no gaps: Boundary="31.75 31.353125 NaN 0.381"
			assertFalse(page.contains("NaN"), page);
		}
	}

	/** A 100 x 60 pt rectangle, saved as .uot, appended and saved as OFD: its outline's data lie inside its boundary, in millimetres. */
	@Test
	void shapeOutlinePrintsInItsBoundaryInOfd(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		PresetGeometry shape = shapeIn(doc);
		shape.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
		shape.getShapeProperties().setLineWidth(2);
		shape.getShapeProperties().setLineType(2);
		String uot = saved(doc, dir.resolve("shape.uot"));
		Path ofd = dir.resolve("shape.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(ofd.toString()));
		maker.finishWork();
		try (FileSystem zip = FileSystems.newFileSystem(ofd)) {
			String page = Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml"));
			java.util.regex.Matcher path = java.util.regex.Pattern.compile("<ofd:PathObject[^>]* Boundary=\"[\\d.]+ [\\d.]+ ([\\d.]+) [\\d.]+\"[^>]*>.*?<ofd:AbbreviatedData>([^<]*)<", java.util.regex.Pattern.DOTALL).matcher(page);
			assertTrue(path.find(), page);
			float width = Float.parseFloat(path.group(1)), right = 0;
			for (String token : path.group(2).trim().split("\\s+"))
				if (token.matches("[\\d.]+"))
					right = Math.max(right, Float.parseFloat(token));
			// without the fix the data were in the document's 1/200 inch: "L 277.78 0" in a 35.28 mm box
			assertEquals(100 * 25.4f / 72, width, 0.5f);
			assertTrue(right <= width + 1, path.group(2) + " in " + width);
		}
	}

	/** A rectangle filled yellow with a blue 2 pt outline, saved as .uof (its graphic has an identifier), appended and saved as OFD: its fill and its outline have an ID each. */
	@Test
	void fillAndOutlineOfAShapeFromUofHaveIdsOfTheirOwnInOfd(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		PresetGeometry shape = shapeIn(doc);
		shape.getShapeProperties().setFill(FillStyle.ofColor(SpreadsheetColor.YELLOW));
		shape.getShapeProperties().setLineColor(SpreadsheetColor.BLUE);
		shape.getShapeProperties().setLineWidth(2);
		String uof = saved(doc, dir.resolve("shape.uof"));
		Path ofd = dir.resolve("shape.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uof) && maker.saveAsOFD(ofd.toString()));
		maker.finishWork();
		try (FileSystem zip = FileSystems.newFileSystem(ofd)) {
			String page = Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml"));
			java.util.regex.Matcher path = java.util.regex.Pattern.compile("<ofd:PathObject[^>]* ID=\"([^\"]*)\"").matcher(page);
			List<String> ids = new ArrayList<>();
			while (path.find())
				ids.add(path.group(1));
			// without the fix both took the shape's name, the .uof's identifier: [OBJ00001, OBJ00001]
			assertEquals(2, ids.size(), page);
			assertEquals(2, ids.stream().distinct().count(), ids.toString());
		}
	}

	/**
	 * 20 pt text with a superscript run and a subscript run, saved as .uot, appended and saved as OFD: the superscript's baseline
	 * lies above the text beside it, the subscript's a little below it, each inside its text object's boundary.
	 */
	@Test
	void superscriptAndSubscriptSitAboveAndBelowTheBaselineInOfd(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "AAAA上标BBBB下标CCCC");
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(0, 16, size);
		for (int script = 1; script <= 2; script++) {
			AttributeMap set = new AttributeMap();
			new ralleza.office.dom.field.CharProperties(set).setUnderlineStyle(script);
			doc.setCharacterAttributes(script * 6 - 2, script * 6, set);
		}
		String uot = saved(doc, dir.resolve("scripts.uot"));
		Path ofd = dir.resolve("scripts.ofd");
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(uot) && maker.saveAsOFD(ofd.toString()));
		maker.finishWork();
		java.util.Map<String, Float> baselines = new java.util.HashMap<>();
		try (FileSystem zip = FileSystems.newFileSystem(ofd)) {
			String page = Files.readString(zip.getPath("Doc_0/Pages/Page_0/Content.xml"));
			java.util.regex.Matcher text = java.util.regex.Pattern.compile("<ofd:TextObject Boundary=\"[\\d.]+ ([\\d.]+) [\\d.]+ ([\\d.]+)\".*?<ofd:TextCode[^>]* Y=\"([\\d.]+)\">([^<]*)<", java.util.regex.Pattern.DOTALL).matcher(page);
			while (text.find()) {
				float y = Float.parseFloat(text.group(3));
				assertTrue(y <= Float.parseFloat(text.group(2)), text.group(4) + "'s baseline " + y + " outside its boundary " + text.group(2));
				baselines.put(text.group(4), Float.parseFloat(text.group(1)) + y);
			}
		}
		// in mm; without the fix the superscript sat on the baseline and the subscript 11.25 pt (3.97 mm) below it
		float base = baselines.get("AAAA"), quarter = 20 * 25.4f / 72 / 4;
		assertTrue(baselines.get("上标") < base - quarter, baselines.toString());
		assertTrue(baselines.get("下标") > base && baselines.get("下标") < base + quarter, baselines.toString());
	}
}

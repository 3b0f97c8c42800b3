package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;

import ralleza.defs.IRectangle;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.Border2;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TabStop;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.CharProperties;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableCell;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.text.edit.RangeTextEdit;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;

/**
 * A run carrying a revision style, a text frame and a freeform shape holding text, and a table
 * nested in a table cell are laid out into a page by both roots; so are the cells of a table
 * split through TextDocument, and of a table with a row inserted or deleted, and text after
 * decimal, right, centre and left tab stops.
 */
class StyledContentLayoutTest {

	@Test
	void styledRunFramesAndNestedTableAreLaidOut() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Plain\rRevised text");
		doc.getOrCreateEdition();
		TimestampedSource source = doc.createRevision();
		source.setCreatedAt(new Date());
		OperandList operands = new OperandList();
		operands.add(new Operand(source));
		doc.getSentenceAt(7).createRange().setStyle(operands);

		PresetGeometry frame = new PresetGeometry();
		frame.setPresetType(11);
		frame.getAppearance().setTextBox(true);
		anchor(doc, frame, "Frame text");
		anchor(doc, new CompositeShape(new GeneralPath(new Rectangle(0, 0, 150, 60))), "Shape text");

		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, new Table(2, 2));
		Table outer = (Table) doc.getNodeAt(doc.getLayoutId() - 2);
		long cell = outer.getEndOffset() - 1;
		doc.insertTable(cell, cell, new Table(2, 2));
		assertEquals(2, outer.cellAt(cell).getChildCount());

		for (ParentView root : new ParentView[] { new FrameItem(null, doc), new RootItem(null, doc) }) {
			if (root instanceof FrameItem) {
				((FrameItem) root).setOffset(0, 0);
			} else {
				((RootItem) root).setOffset(0, 0);
			}
			assertEquals(1, root.getChildCount());
			assertEquals(2, LayoutDocs.find(root, TableView2.class).size());
			assertEquals(doc.getLayoutId(), ((WpPageView) root.getChildAt(0)).getEndPos());
			List<String> texts = new ArrayList<String>();
			for (AnchorBox box : LayoutDocs.find(root, AnchorBox.class)) {
				texts.add(LayoutDocs.find(box.getChildAt(0), CharSpanRun.class).get(0).getText());
			}
			assertEquals(List.of("Frame text", "Shape text"), texts);
		}
	}

	/** After a decimal tab stop at 360 pt, the decimal point of "12.50" is drawn at the stop, from the line's left, on both roots. */
	@Test
	void decimalPointSitsAtItsTabStop() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "A\t12.50");
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setTabStops(new TabStop[] { new TabStop(360, 4) });
		for (ParentView root : new ParentView[] { new FrameItem(null, doc), new RootItem(null, doc) }) {
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				if (root instanceof FrameItem) {
					((FrameItem) root).setOffset(0, 0);
				} else {
					((RootItem) root).setOffset(0, 0);
				}
			});
			LineView line = LayoutDocs.find(root, LineView.class).get(0);
			CharSpanRun number = (CharSpanRun) line.getChildAt(2);
			assertEquals("12.50", number.getText());
			// CharSpanRun.paint draws each character 1 unit past its computed position
			assertEquals(line.getX() + 360 * Units.modelToView, number.computeCharPositions(1, 0)[2] - 1, 1);
		}
	}

	/**
	 * A left stop at 360 pt after a right stop at 200 pt, or after a centre stop at 170 pt: "r" ends at or is centred
	 * on its stop, and "LEFT" starts at 360 pt, on both roots.
	 */
	@Test
	void leftStopAfterARightOrCentreStopTakesItsOwnPlace() {
		for (TabStop first : new TabStop[] { new TabStop(200, 2), new TabStop(170, 3) }) {
			for (LineView line : tabbedLines("Amount\tr\tLEFT", first, new TabStop(360, 1))) {
				Box r = line.getChildAt(2), left = line.getChildAt(4);
				float stop = line.getX() + first.getPosition() * Units.modelToView;
				assertEquals(stop, first.getAlignment() == 2 ? r.getRight() : (r.getX() + r.getRight()) / 2, 1);
				assertEquals(line.getX() + 360 * Units.modelToView, left.getX(), 1);
			}
		}
	}

	/** A number too wide for its decimal stop at 60 pt, after a tab at the line's start, starts at the line's start on both roots. */
	@Test
	void decimalStopNearTheLineStartKeepsItsNumberInTheLine() {
		for (LineView line : tabbedLines("\t123456789012.5", new TabStop(60, 4))) {
			assertEquals("123456789012.5", ((CharSpanRun) line.getChildAt(1)).getText());
			assertEquals(line.getX(), line.getChildAt(1).getX(), 1);
		}
	}

	/**
	 * A struck-through run and a run with a border round it, saved as .uot, appended with EDFDocumentMaker.appendUOF and
	 * saved as OFD: the strike line crosses its text and the border's top line lies on its text's top, not one ascent lower.
	 */
	@Test
	void strikeAndBorderOfARunPrintOnItsText(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "删除线文字\r边框文字");
		for (int i = 0; i < 2; i++) {
			AttributeMap format = new AttributeMap();
			if (i == 0)
				new CharProperties(format).setStrikeStyle(2);
			else
				new CharProperties(format).setFont(Border2.ofSides(true, true, true, true));
			doc.setCharacterAttributes(i * 6, i * 6 + 5 - i, format);
		}
		String uot = dir.resolve("styled.uot").toString();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		assertTrue(maker.saveAsUOF(uot));
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			EDFDocumentMaker edf = new EDFDocumentMaker();
			edf.prepareWork();
			assertTrue(edf.appendUOF(uot));
			assertTrue(edf.saveAsOFD(uot + ".ofd"));
			edf.finishWork();
		});
		// the page's objects in order: each run's lines come before its text
		Layer layer = (Layer) EDFOFDRoundTripTest.read(new File(uot + ".ofd")).getChild(0).getChild(0);
		List<ShapeElement> lines = new ArrayList<ShapeElement>();
		for (int i = 0; i < layer.getChildCount(); i++) {
			if (layer.getChild(i) instanceof PathShape) {
				lines.add((ShapeElement) layer.getChild(i));
			} else if (layer.getChild(i) instanceof TextObject && !lines.isEmpty()) {
				IRectangle text = ((TextObject) layer.getChild(i)).getBounds();
				IRectangle line = lines.get(0).getBounds();
				String what = ((TextObject) layer.getChild(i)).getText() + "'s line at " + line.getY() + " mm, its text at " + text.getY();
				if (lines.size() == 1) {
					// without the fix the strike line ran below its text (at 32.7 mm under a box from 25.8 to 30.9)
					assertTrue(line.getY() > text.getY() && line.getY() < text.getY() + text.getHeight(), what);
				} else {
					assertEquals(text.getY(), line.getY(), 0.1, what);
				}
				lines.clear();
			}
		}
	}

	/**
	 * A paragraph shaded yellow between two plain ones, saved as .uot, appended with EDFDocumentMaker.appendUOF and saved as
	 * PDF: the shading covers its own line, 15.75 pt high, and not the lines below it.
	 */
	@Test
	void paragraphShadingCoversItsOwnLine(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "上一段文字\r有底纹的段落文字\r下一段文字\r再下一段文字");
		((Paragraph2) doc.getSection(0).getChild(1)).getProperties().setOutlineRule(FillStyle.ofColor(SpreadsheetColor.ofRgb(255, 255, 0)));
		String uot = dir.resolve("shaded.uot").toString();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		assertTrue(maker.saveAsUOF(uot));
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			EDFDocumentMaker edf = new EDFDocumentMaker();
			edf.prepareWork();
			assertTrue(edf.appendUOF(uot));
			assertTrue(edf.saveAsPDF(uot + ".pdf"));
			edf.finishWork();
		});
		BufferedImage page;
		try (PDDocument pdf = PDDocument.load(new File(uot + ".pdf"))) {
			page = ((PDPage) pdf.getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
		}
		// the yellow rows at the middle of the text column, at one pixel a point
		int rows = 0;
		for (int y = 0; y < page.getHeight(); y++) {
			rows += page.getRGB(300, y) == 0xFFFFFF00 ? 1 : 0;
		}
		// without the fix the fill ran down from the paragraph's top by its top's distance from the page's as well: 102 rows
		assertEquals(16, rows, 2);
	}

	/** The first line of a one-paragraph document of the text with the tab stops, laid out by each root. */
	private static List<LineView> tabbedLines(String text, TabStop... stops) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, text);
		((Paragraph2) doc.getSection(0).getChild(0)).getProperties().setTabStops(stops);
		List<LineView> lines = new ArrayList<LineView>();
		for (ParentView root : new ParentView[] { new FrameItem(null, doc), new RootItem(null, doc) }) {
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				if (root instanceof FrameItem) {
					((FrameItem) root).setOffset(0, 0);
				} else {
					((RootItem) root).setOffset(0, 0);
				}
			});
			lines.add(LayoutDocs.find(root, LineView.class).get(0));
		}
		return lines;
	}

	/** Gives the shape a paragraph of text as the UOF reader does and anchors it, 150 by 60, at the end. */
	private static void anchor(TextDocument doc, ShapeBase shape, String text) {
		ContainerElement body = shape.ensureStyle();
		doc.setContainer(body);
		body.addPageStyle((Paragraph2) ClipContent.parseText(text + "\r", null)[0]);
		FrameElement frame = new FrameElement();
		frame.createProperties().setWidth(150);
		frame.createProperties().setHeight(60);
		frame.setContent(shape);
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		doc.insertNode(doc.getLayoutId() - 1, sentence);
	}

	/**
	 * Cells of a 3x3 table shown before the split: a two-row cell at a row's end split one above
	 * the other has a cell under it again; a cell split side by side gives its row four cells, the
	 * halves under the cell above and the columns beside it as wide as before; a plain cell split
	 * one above the other gives a new row whose one cell holds the given paragraph, the rows below
	 * keeping their height.
	 */
	@Test
	void splitCellsAreLaidOutInTheirRows() {
		List<List<ColumnView>> rows = split(0, 2, true, 1);
		assertEquals(List.of(3, 3, 3), counts(rows));
		assertEquals(rows.get(0).get(2).getX(), rows.get(1).get(2).getX());

		rows = split(1, 1, false, 0);
		assertEquals(List.of(3, 4, 3), counts(rows));
		assertEquals(rows.get(0).get(1).getX(), rows.get(1).get(1).getX());
		assertEquals(rows.get(0).get(1).getRight(), rows.get(1).get(2).getRight(), 1);
		assertEquals(rows.get(1).get(0).getWidth(), rows.get(1).get(3).getWidth(), 1);
		assertEquals(rows.get(1).get(0).getWidth(), rows.get(0).get(2).getWidth(), 1);

		rows = split(1, 1, false, 1);
		assertEquals(List.of(3, 3, 1, 3), counts(rows));
		ColumnView added = rows.get(2).get(0);
		assertEquals(rows.get(1).get(1).getX(), added.getX());
		assertEquals("n", LayoutDocs.find(added, CharSpanRun.class).get(0).getText());
		assertEquals(rows.get(0).get(0).getHeight(), rows.get(3).get(0).getHeight());
	}

	/**
	 * Splits the cell at the row and column, merged first with the one below, side by side (mode 0)
	 * or one above the other (1) with a paragraph "n", and gives the cells of each row laid out
	 * anew; the split undone, the cells are laid out as before it, and redone, as after it.
	 */
	private static List<List<ColumnView>> split(int row, int column, boolean merged, int mode) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, new Table(3, 3));
		Table table = (Table) doc.getNodeAt(6);
		new FrameItem(null, doc).setOffset(0, 0);
		long at = cell(table, row, column).getStartOffset();
		if (merged) {
			doc.mergeCells(at, cell(table, row + 1, column).getStartOffset() + 1, null, false, null);
		}
		List<String> before = geometry(laidOut(doc));
		Paragraph2 con = new Paragraph2();
		con.appendText("n", null);
		doc.splitCells(at, at, mode, con);
		List<List<ColumnView>> rows = laidOut(doc);
		doc.getHistory().undo();
		assertEquals(before, geometry(laidOut(doc)));
		doc.getHistory().redo();
		assertEquals(geometry(rows), geometry(laidOut(doc)));
		return rows;
	}

	/**
	 * A table's left and bottom lines made 10 pt for 1 pt, laid out on FrameItem: the cell's text moves right inside the
	 * table and the paragraph after the table moves down, each by the 9 pt more, as the top and right lines keep it in.
	 */
	@Test
	void thickLeftAndBottomLinesOfATableKeepItsCellsInside() {
		float[] thin = leftAndBelow(1), thick = leftAndBelow(10);
		// without the fix 0 and 0: the widths were read from fields nothing set (cellSpan, padding)
		assertEquals(9, thick[0] - thin[0], 0.5, "cell text from the table's left");
		assertEquals(9, thick[1] - thin[1], 0.5, "paragraph after the table from the cell text");
	}

	/** "Before", a 1x1 table "X" whose left and bottom lines are the given width, "After": X from the table's left, After's top from X's, in points. */
	private static float[] leftAndBelow(float width) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Before\rAfter");
		Table table = new Table(1, 1, 200, 0, 0);
		Border2 border = Border2.ofSides(true, true, true, true);
		border.setLeft(ralleza.office.dom.document.LineStyle.create((byte) 2, (byte) 1, width, SpreadsheetColor.BLACK));
		border.setBottom(border.getLeft());
		table.getColumnWidthInfo().setBorderStyle(border);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("X");
		doc.insertTable(7, 7, table);
		FrameItem frame = new FrameItem(null, doc);
		frame.setOffset(0, 0);
		TableView2 laidOut = LayoutDocs.find(frame, TableView2.class).get(0);
		CharSpanRun x = null, after = null;
		for (CharSpanRun run : LayoutDocs.find(frame, CharSpanRun.class)) {
			if (!(run instanceof ColumnHandle) && run.getText().startsWith("X"))
				x = run;
			if (!(run instanceof ColumnHandle) && run.getText().startsWith("After"))
				after = run;
		}
		return new float[] { (x.getLeft() - laidOut.getLeft()) / Units.pointScale, (after.getTop() - x.getTop()) / Units.pointScale };
	}

	/**
	 * A row inserted over the middle row of a laid-out 3x3 table, and in other tables that row
	 * deleted by direction (as a row, as the cells of columns) or as a selection of its cells (up
	 * to its end, up to the next row): the rows laid out hold their three cells, each as high as
	 * the others, and undone and redone, the cells are laid out as before and after the edit.
	 */
	@Test
	void insertedAndDeletedRowsAreLaidOutInTheirRows() {
		assertEquals(List.of(3, 3, 3, 3), counts(editRow(0)));
		for (int mode = 1; mode < 5; mode++) {
			assertEquals(List.of(3, 3), counts(editRow(mode)));
		}
	}

	/**
	 * Inserts a row over row 1 (mode 0), or deletes row 1 by direction "row" (1) or "column" (2),
	 * or as its cells (3) or up to row 2 (4), through Table's calls with an undo group in the
	 * history; gives the cells of each row laid out.
	 */
	private static List<List<ColumnView>> editRow(int mode) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Text\r");
		doc.insertTable(5, 5, new Table(3, 3));
		Table table = (Table) doc.getNodeAt(6);
		List<String> before = geometry(laidOut(doc));
		long at = cell(table, 1, 0).getStartOffset();
		long end = cell(table, 1, 2).getEndOffset() + 1;
		RangeTextEdit edit = new RangeTextEdit(at, at, doc);
		if (mode == 0) {
			table.insertRow(at, at, "top", edit);
		} else if (mode < 3) {
			table.deleteByDirection(at, end, mode == 1 ? "row" : "column", edit);
		} else {
			table.deleteCells(at, mode == 3 ? end : end + 1, edit);
		}
		doc.getHistory().addEdit(edit);
		List<List<ColumnView>> rows = laidOut(doc);
		for (List<ColumnView> cells : rows) {
			for (ColumnView cell : cells) {
				assertEquals(rows.get(0).get(0).getHeight(), cell.getHeight());
			}
		}
		doc.getHistory().undo();
		assertEquals(before, geometry(laidOut(doc)));
		doc.getHistory().redo();
		assertEquals(geometry(rows), geometry(laidOut(doc)));
		return rows;
	}

	/** The cells of each row of the document laid out anew, on both roots alike (the pages' tops aside). */
	private static List<List<ColumnView>> laidOut(TextDocument doc) {
		List<List<List<ColumnView>>> roots = new ArrayList<List<List<ColumnView>>>();
		for (ParentView root : new ParentView[] { new FrameItem(null, doc), new RootItem(null, doc) }) {
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
				if (root instanceof FrameItem) {
					((FrameItem) root).setOffset(0, 0);
				} else {
					((RootItem) root).setOffset(0, 0);
				}
			});
			List<List<ColumnView>> rows = new ArrayList<List<ColumnView>>();
			for (TableView view : LayoutDocs.find(root, TableView.class)) {
				rows.add(LayoutDocs.find(view, ColumnView.class));
			}
			roots.add(rows);
		}
		assertEquals(geometry(roots.get(0)), geometry(roots.get(1)));
		return roots.get(0);
	}

	private static TableCell cell(Table table, int row, int column) {
		return (TableCell) ((TableRow) table.getChild(row)).getChild(column);
	}

	private static List<Integer> counts(List<List<ColumnView>> rows) {
		List<Integer> counts = new ArrayList<Integer>();
		for (List<ColumnView> cells : rows) {
			counts.add(cells.size());
		}
		return counts;
	}

	private static List<String> geometry(List<List<ColumnView>> rows) {
		List<String> found = new ArrayList<String>();
		for (List<ColumnView> cells : rows) {
			for (ColumnView cell : cells) {
				found.add(cell.getX() + "," + cell.getWidth() + "," + cell.getHeight());
			}
		}
		return found;
	}
}

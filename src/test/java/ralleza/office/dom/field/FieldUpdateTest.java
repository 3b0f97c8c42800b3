package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.dom.document.FontProperties;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.ColumnHandle;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.WpPageView;

/**
 * A REF field, a reference and a print-date field put their new result in place of the old one
 * when updated after their source changed.
 */
class FieldUpdateTest {

	private static String text(TextDocument doc) {
		return doc.getText(0, doc.getLayoutId());
	}

	/** A paragraph "Source" whose run is bookmarked "bm", then a paragraph of one run "old" for each field. */
	private static TextDocument document(Field2... fields) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Source\r" + "\r".repeat(fields.length - 1));
		BookmarkField bookmark = new BookmarkField("bm");
		bookmark.setOwner(doc.getSentenceAt(0));
		doc.addBookmark(bookmark);
		for (int i = 0; i < fields.length; i++) {
			Sentence result = new Sentence();
			result.insertString("old");
			result.createRange().setExtraData(fields[i]);
			doc.insertNode(7 + 4 * i, result);
		}
		return doc;
	}

	@Test
	void fieldsShowTheirSourceAfterUpdate() {
		RefField ref = new RefField();
		ref.setRefName("bm");
		TextDocument doc = document(ref);
		assertEquals("Source\rold\r", text(doc));
		((BookmarkField) doc.findBookmarkByName("bm")).setKind(7);
		ref.update(doc, null);
		assertEquals("Source\r7\r", text(doc));

		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		doc = document(reference);
		doc.getSentenceAt(0).setText("Changed", null);
		reference.update(doc, null);
		assertEquals("Changed\rChanged\r", text(doc));

		PrintDateField date = new PrintDateField();
		doc = document(date);
		date.update(doc, null);
		String updated = text(doc);
		assertTrue(updated.startsWith("Source\r") && !updated.contains("old") && updated.length() > 8, updated);
	}

	@Test
	void referenceFieldsUpdatedAgainShowTheirResultOnce() {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		doc.updateAll(false);
		doc.updateAll(false);
		assertEquals("Source\rSource\r", text(doc));

		ReferenceElement first = new ReferenceElement();
		first.setRefName("bm");
		ReferenceElement second = new ReferenceElement();
		second.setRefName("bm");
		doc = document(first, second);
		assertEquals("Source\rold\rold\r", text(doc));
		doc.updateAll(false);
		doc.updateAll(false);
		assertEquals("Source\rSource\rSource\r", text(doc));
	}

	@Test
	void textTypedBesideAFieldResultSurvivesUpdates() {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		doc.updateAll(false);
		doc.insertText(13, " is approved");
		doc.updateAll(false);
		doc.getSentenceAt(0).setText("Budget", null);
		doc.updateAll(false);
		assertEquals("Budget\rBudget is approved\r", text(doc));

		doc.getSentenceAt(7).createRange().setBold(true);
		doc.insertText(13, "!");
		doc.insertText(7, "See ");
		assertTrue(doc.getSentenceAt(7).createRange().isBold() && doc.getSentenceAt(17).createRange().isBold());
		doc.updateAll(false);
		doc.updateAll(false);
		assertEquals("Budget\rSee Budget! is approved\r", text(doc));
	}

	@Test
	void lineBreakTypedAfterAFieldResultSurvivesUpdates() {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		doc.updateAll(false);
		doc.insertText(13, "\rNext line");
		doc.updateAll(false);
		doc.updateAll(false);
		assertEquals("Source\rSource\rNext line\r", text(doc));
	}

	@Test
	void referenceAndSequenceFieldsKeepTheirCodesThroughUof() {
		RefField ref = new RefField();
		ref.setRefName("bm");
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		SeqField seq = new SeqField();
		Paragraph2 code = new Paragraph2();
		code.appendText("Seq Figure \\* ARABIC", null);
		seq.setResultElement(code);
		TextDocument doc = document(ref, reference, seq);

		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		assertEquals("Source\rold\rold\rold\r", text(back));
		List fields = back.getFields();
		assertEquals("bm", ((RefField) fields.get(0)).getRefName());
		assertEquals("bm", ((ReferenceElement) fields.get(1)).getRefName());
		assertEquals("Figure", ((SeqField) fields.get(2)).getPrefix());
	}

	/** The document of one reference, its bookmark marked on its run as the document marks one it inserts. */
	private static TextDocument referenceToAMarkedBookmark() {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		doc.getSentenceAt(0).createRange().addTextRange(RegionItem.createSignatureRegion((BookmarkField) doc.findBookmarkByName("bm")));
		return doc;
	}

	/** Saved as .uof and as .uot, loaded and updated. */
	@Test
	void referenceOfALoadedDocumentShowsItsBookmarksText(@TempDir Path dir) {
		TextDocument doc = referenceToAMarkedBookmark();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "reference.uof", "reference.uot" }) {
			maker.setCurrDoc(doc);
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			maker.updateAll(false);
			assertEquals("Source\rSource\r", text(maker.getDocument()), name);
		}
	}

	/** A bookmarked word whose middle letters are 20 pt, saved as .uof and as .uot, loaded and updated: the reference gives the whole word. */
	@Test
	void referenceToABookmarkOfTwoFormatsShowsAllItsText(@TempDir Path dir) {
		TextDocument doc = referenceToAMarkedBookmark();
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(2, 4, size);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "formats.uof", "formats.uot" }) {
			maker.setCurrDoc(doc);
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			maker.updateAll(false);
			// without the fix "Source\rSo\r": only the bookmark's first run
			assertEquals("Source\rSource\r", text(maker.getDocument()), name);
		}
	}

	/** A bookmarked word in a table cell whose end is set to 20 pt, saved as .uof and as .uot, loaded and updated: the reference gives the word. */
	@Test
	void referenceToABookmarkFormattedInATableCellShowsItsText(@TempDir Path dir) {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		Table table = new Table(1, 2, 200, 0, 0);
		((TableCell) ((TableRow) table.getRow(0)).getChild(0)).appendText("CellMark");
		doc.insertTable(11, 11, table);
		long start = ((Paragraph2) ((TableCell) ((TableRow) table.getRow(0)).getChild(0)).getChild(0)).getStartOffset();
		BookmarkField bookmark = (BookmarkField) doc.findBookmarkByName("bm");
		bookmark.setOwner(doc.getSentenceAt(start));
		doc.getSentenceAt(start).createRange().addTextRange(RegionItem.createSignatureRegion(bookmark));
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(start + 4, start + 8, size);
		// without the fix the whole cell took the size and lost the bookmark's region, so the loaded bookmark had no run
		assertEquals(12.5f, new FontProperties(doc.getSentenceAt(start).getAttributes()).getFontSize());
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "cell.uof", "cell.uot" }) {
			maker.setCurrDoc(doc);
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			maker.updateAll(false);
			assertTrue(text(maker.getDocument()).startsWith("Source\rCellMark\rCellMark\r"), name + ": " + text(maker.getDocument()));
		}
	}

	/** A reference and a REF field in the cells of a table, saved as .uof and as .uot, loaded and updated twice, and updated in memory: each cell shows its result, the other paragraphs stay. */
	@Test
	void referencesInTableCellsUpdate(@TempDir Path dir) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Source\rAfter");
		BookmarkField bookmark = new BookmarkField("bm");
		bookmark.setOwner(doc.getSentenceAt(0));
		doc.addBookmark(bookmark);
		doc.getSentenceAt(0).createRange().addTextRange(RegionItem.createSignatureRegion(bookmark));
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		RefField ref = new RefField();
		ref.setRefName("bm");
		Field2[] fields = { reference, ref };
		Table table = new Table(1, 2, 200, 0, 0);
		for (int i = 0; i < 2; i++)
			((TableCell) ((TableRow) table.getRow(0)).getChild(i)).appendText("See ");
		doc.insertTable(7, 7, table);
		for (int i = 0; i < 2; i++) {
			Sentence result = new Sentence();
			result.insertString("old");
			result.createRange().setExtraData(fields[i]);
			doc.insertNode(((Paragraph2) ((TableCell) ((TableRow) table.getRow(0)).getChild(i)).getChild(0)).getStartOffset() + 4, result);
		}
		assertEquals("Source\rSee old\rSee old\rAfter\r", text(doc));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "cells.uof", "cells.uot" }) {
			maker.setCurrDoc(doc);
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			// without the fix a NullPointerException: the fields' runs in the cells were not found
			maker.updateAll(false);
			maker.updateAll(false);
			assertEquals("Source\rSee Source\rSee 0\rAfter\r", text(maker.getDocument()), name);
		}
		doc.updateAll(false);
		doc.updateAll(false);
		assertEquals("Source\rSee Source\rSee 0\rAfter\r", text(doc));
	}

	/** The document "Heading" (outline level 1), a table of one row whose cells hold one run "old" of each field, "After". */
	private static TextDocument tableOf(Field2... fields) {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Heading\rAfter");
		doc.getParagraphAt(0).getProperties().setOutlineLevel((byte) 1);
		Table table = new Table(1, fields.length, 400, 0, 0);
		doc.insertTable(8, 8, table);
		for (int i = 0; i < fields.length; i++) {
			Sentence result = new Sentence();
			result.insertString("old");
			result.createRange().setExtraData(fields[i]);
			doc.insertNode(((Paragraph2) ((TableCell) ((TableRow) table.getRow(0)).getChild(i)).getChild(0)).getStartOffset(), result);
		}
		return doc;
	}

	/** Saved as .uof and as .uot, loaded and updated twice, then updated twice in memory: each time the text matches. */
	private static void updatesTo(TextDocument doc, Path dir, String expected) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "table.uof", "table.uot", null }) {
			maker.setCurrDoc(doc);
			if (name != null) {
				String path = dir.resolve(name).toString();
				assertTrue(maker.saveAsUOF(path));
				maker.setCurrDoc(WPDocumentMaker.load(path));
			}
			maker.updateAll(false);
			maker.updateAll(false);
			String text = text(maker.getDocument());
			assertTrue(text.matches(expected), name + ": " + text);
		}
	}

	/** Print-date, time and save-date fields and a table of contents in the cells of a table: each cell shows its result. */
	@Test
	void fieldsInTableCellsUpdate(@TempDir Path dir) {
		TextDocument doc = tableOf(new PrintDateField(3), new TimeField(3), new SaveDateField(3), new TocField());
		assertEquals("Heading\rold\rold\rold\rold\rAfter\r", text(doc));
		// without the fix a NullPointerException: the fields' runs in the cells were not found
		// (the table of contents' paragraph is followed by the cell's own mark)
		updatesTo(doc, dir, "Heading\r(\\d{4}年\\d{1,2}月\\d{1,2}日\r){3}Heading\t1\r\rAfter\r");
	}

	/** A date field in the paragraph before a table and one in the table's cell: each shows the date. */
	@Test
	void dateFieldsBesideAndInATableUpdate(@TempDir Path dir) {
		TextDocument doc = tableOf(new DateField(3));
		Sentence result = new Sentence();
		result.insertString("old");
		result.createRange().setExtraData(new DateField(3));
		doc.insertNode(0, result);
		assertEquals("oldHeading\rold\rAfter\r", text(doc));
		// without the fix a ClassCastException: the table was read as a paragraph
		updatesTo(doc, dir, "(\\d{4}年\\d{1,2}月\\d{1,2}日)Heading\r\\1\rAfter\r");
	}

	/** A 20 pt bookmarked run saved as .uof and loaded keeps its size. */
	@Test
	void bookmarkedRunKeepsItsSizeThroughUof(@TempDir Path dir) {
		TextDocument doc = referenceToAMarkedBookmark();
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		doc.setCharacterAttributes(0, 6, size);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(doc);
		String path = dir.resolve("sized.uof").toString();
		assertTrue(maker.saveAsUOF(path));
		TextDocument back = WPDocumentMaker.load(path);
		assertEquals("Source", back.getSentenceAt(0).getText());
		assertEquals(20f, new FontProperties(back.getSentenceAt(0).getAttributes()).getFontSize());
	}

	/** Text typed at the start of the paragraph that the bookmarked run opens is no part of the bookmark after a UOF 2 load. */
	@Test
	void textTypedBeforeABookmarkOpeningItsParagraphStaysOutOfIt() {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		doc.insertText(0, "Title\r");
		BookmarkField bookmark = (BookmarkField) doc.findBookmarkByName("bm");
		bookmark.getOwner().createRange().addTextRange(RegionItem.createSignatureRegion(bookmark));
		doc.insertText(6, "See ");
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		back.updateAll(false);
		assertEquals("Title\rSee Source\rSource\r", text(back));
	}

	/** Text typed at the document's start, before the bookmarked run that opens it, is no part of the bookmark after a UOF 2 load. */
	@Test
	void textTypedBeforeABookmarkOpeningTheDocumentStaysOutOfIt() {
		TextDocument doc = referenceToAMarkedBookmark();
		doc.insertText(0, "See ");
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		back.updateAll(false);
		assertEquals("See Source\rSource\r", text(back));
	}

	/** Read through UOF 2, the paragraph mark after a bookmarked run ending its paragraph is no part of the bookmark: nor is text typed after it. */
	@Test
	void textTypedAfterABookmarkEndingItsParagraphStaysOutOfItThroughUof2() {
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(referenceToAMarkedBookmark()));
		back.insertText(7, "See ");
		// its paragraph joined to the bookmark's: a reference gives the bookmark's runs in its owner's paragraph only
		back.removeRange(6, 7);
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		Sentence result = new Sentence();
		result.insertString("old");
		result.createRange().setExtraData(reference);
		back.insertNode(10, result);
		back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(back));
		back.updateAll(false);
		assertEquals("SourceSee SourceSource\r", text(back));
	}

	/** The end of a bookmarked run ending its paragraph deleted: the paragraph mark is no part of the bookmark, nor is text typed after it. */
	@Test
	void textTypedAfterABookmarkWhoseEndWasDeletedStaysOutOfIt() {
		TextDocument doc = referenceToAMarkedBookmark();
		doc.removeRange(4, 6);
		doc.insertText(5, "See ");
		// its paragraph joined to the bookmark's: a reference gives the bookmark's runs in its owner's paragraph only
		doc.removeRange(4, 5);
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		Sentence result = new Sentence();
		result.insertString("old");
		result.createRange().setExtraData(reference);
		doc.insertNode(8, result);
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		back.updateAll(false);
		assertEquals("SourSee SourSour\r", text(back));
	}

	/** Time, date, print-date and save-date fields of format 3 saved as .uof and as .uot, loaded and updated: they keep their format. */
	@Test
	void dateFieldsOfALoadedDocumentKeepTheirFormat(@TempDir Path dir) {
		TextDocument doc = document(new TimeField(3), new DateField(3), new PrintDateField(3), new SaveDateField(3));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "time.uof", "time.uot" }) {
			maker.setCurrDoc(doc);
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			maker.updateAll(false);
			String text = text(maker.getDocument());
			assertTrue(text.matches("Source\r(\\d{4}年\\d{1,2}月\\d{1,2}日\r){4}"), name + ": " + text);
		}
	}

	@Test
	void refFieldReadThroughUof2KeepsTheParagraphAfterIt() {
		RefField ref = new RefField();
		ref.setRefName("bm");
		TextDocument doc = document(ref);
		doc.insertText(10, "\rold");
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		back.updateAll(false);
		assertEquals("Source\r0\rold\r", text(back));
	}

	@Test
	void hyperlinkKeepsItsAddressWhenTheDocumentIsSavedAgain() {
		HyperlinkField link = new HyperlinkField();
		link.setAddress("bm");
		TextDocument doc = document(link);
		WPDocumentMaker.getUOFContent(doc);
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		assertEquals("bm", ((HyperlinkField) back.getFields().get(0)).getAddress());
	}

	@Test
	void authorAndTimeFieldsKeepOneCodeThroughRepeatedSaves() {
		TextDocument doc = document(new AuthorField(2, "Li"), new TimeField(3), new CreateDateField(3));
		WPDocumentMaker.getUOFContent(doc);
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(back));
		List fields = back.getFields();
		assertEquals("author\"Li\"\\*Upper \\*MERGEFORMAT\r", ((Field2) fields.get(0)).getResultElement().getText());
		assertEquals("Time\\@\"yyyy年M月d日\"\r", ((Field2) fields.get(1)).getResultElement().getText());
		assertEquals("CreateDate\\@\"yyyy年M月d日\"\r", ((Field2) fields.get(2)).getResultElement().getText());
	}

	@Test
	void savedByDateAndPageRefFieldsKeepOneCodeThroughRepeatedSaves() {
		Field2[] fields = { new AuthorField2(1, "Li"), new SavedDateField(1), new CreateDateField(1), new SaveDateField(1),
				new PageRefField() };
		TextDocument doc = document(fields);
		WPDocumentMaker.getUOFContent(doc);
		WPDocumentMaker.getUOFContent(doc);
		String[] codes = { "LastSavedBy\"Li\"\\*MERGEFORMAT", "LastSaveDate\\@\"yyyy-M-d\"", "CreateDate\\@\"yyyy-M-d\"",
				"SaveDate\\@\"yyyy-M-d\"", "PageRef null \\h" };
		for (int i = 0; i < fields.length; i++)
			assertEquals(codes[i] + "\r", fields[i].getResultElement().getText());
	}

	@Test
	void chinesePageNumbersWriteTheZeroOfAnEmptyHundredsPlace() {
		assertEquals("一千〇五十", new PageNumberField((byte) 7).formatNumber(1050));
		assertEquals("壹仟零伍拾", new PageNumberField((byte) 8).formatNumber(1050));
	}

	@Test
	void chinesePageNumbersWriteTheZeroOfAnEmptyThousandsPlace() {
		assertEquals("一万〇五百", new PageNumberField((byte) 7).formatNumber(10500));
		assertEquals("壹萬零伍佰", new PageNumberField((byte) 8).formatNumber(10500));
	}

	/** File name and keywords in capitalised words (format 5): a word that starts with a capital keeps its other letters. */
	@Test
	void fileNameAndKeywordsInCapitalisedWordsKeepTheLettersAfterACapital() {
		// without the fix "ANnual Report" and "TAx Year": the letter after a capital was capitalised too
		assertEquals("Annual Report", new FileNameField(5, "Annual report").getResult());
		assertEquals("Tax Year", new KeywordsField(5, "Tax year").getResult());
	}

	/** An empty file name and empty keywords with a capital first letter (format 4) give an empty result. */
	@Test
	void emptyFileNameAndKeywordsWithACapitalFirstLetterGiveNothing() {
		// without the fix a StringIndexOutOfBoundsException
		assertEquals("", new FileNameField(4, "").getResult());
		assertEquals("", new KeywordsField(4, "").getResult());
	}

	/** File name and keywords in half-width (format 6, written \*SBCHAR) and full-width (format 7, \*DBCHAR) characters. */
	@Test
	void fileNameAndKeywordsInHalfAndFullWidthFollowTheirSwitches() {
		FileNameField name = new FileNameField(6, "\uFF21\uFF22\u3000\uFF11.uof");
		assertEquals("FileName\"\uFF21\uFF22\u3000\uFF11.uof\"\\*SBCHAR \\*MERGEFORMAT\r", name.getResultElement().getText());
		// without the fix the other way round: format 6 gave full width and format 7 half width
		assertEquals("AB 1.uof", name.getResult());
		assertEquals("\uFF21\uFF22\u3000\uFF11", new KeywordsField(7, "AB 1").getResult());
	}

	/** A footer "Page " and a page-number field in full-width digits (format 2), laid out on FrameItem as EDFDocumentMaker.appendUOF does: the footer shows "Page １". */
	@Test
	void pageNumberInFullWidthDigitsIsLaidOut() {
		TextDocument doc = fullWidthPageNumberInAFooter();
		// without the fix the layout of the footer never ends: the number's text was empty
		FrameItem frame = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			FrameItem laidOut = new FrameItem(null, doc);
			laidOut.setOffset(0, 0);
			return laidOut;
		});
		assertEquals("Page \uFF11", laidOutText(((WpPageView) frame.getChildAt(0)).getFooter()));
	}

	/** That footer saved as .uot, appended and printed: the number keeps its full-width digits. */
	@Test
	void pageNumberInFullWidthDigitsPrintsThroughUot(@TempDir Path dir) throws Exception {
		TextDocument doc = fullWidthPageNumberInAFooter();
		doc.getSection(0).getSectionProps().setPrintEnabled(true);
		doc.getSection(0).getSectionProps().setExtraFlag(true);
		// without the fix "Page1Body": the field's code named no format, and it read back in format 0
		assertEquals("Page\uFF11Body", printed(doc, dir));
	}

	/** "Body", and a footer "Page " with a page-number field in full-width digits (format 2). */
	private static TextDocument fullWidthPageNumberInAFooter() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Body");
		Section section = doc.getSection(0);
		section.getSectionProps().setFirstPageChange(false);
		Paragraph2 footer = (Paragraph2) ClipContent.parseText("Page \r", null)[0];
		Sentence number = new Sentence();
		number.insertString("1");
		number.createRange().setExtraData(new PageNumberField((byte) 2));
		footer.insertNodeAt(1, number);
		section.getOddFooter().append(footer, null);
		return doc;
	}

	private static String laidOutText(Box view) {
		if (view instanceof CharSpanRun)
			return view instanceof ColumnHandle ? "" : ((CharSpanRun) view).getText();
		StringBuilder text = new StringBuilder();
		for (int i = 0; view instanceof ParentView && i < ((ParentView) view).getChildCount(); i++)
			text.append(laidOutText(((ParentView) view).getChildAt(i)));
		return text.toString();
	}

	/** Updated, saved as .uot, appended and printed: the layout finds the bookmark that the run's region names. */
	@Test
	void documentWithAMarkedBookmarkPrintsFromUot(@TempDir Path dir) throws Exception {
		TextDocument doc = referenceToAMarkedBookmark();
		doc.updateAll(false);
		assertEquals("SourceSource", printed(doc, dir));
	}

	/** Saved as .uot, appended with EDFDocumentMaker.appendUOF and saved as PDF: the PDF's text without blanks. */
	private static String printed(TextDocument doc, Path dir) throws Exception {
		WPDocumentMaker wp = WPDocumentMaker.getInstance();
		wp.setCurrDoc(doc);
		String path = dir.resolve("printed.uot").toString();
		assertTrue(wp.saveAsUOF(path));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(path));
		assertTrue(maker.saveAsPDF(path + ".pdf"));
		maker.finishWork();
		try (PDDocument pdf = PDDocument.load(new File(path + ".pdf"))) {
			return new PDFTextStripper().getText(pdf).replaceAll("\\s", "");
		}
	}

	/** A hyperlink field to a bookmark, saved as .uot, appended and printed: the link's target is found on its page. */
	@Test
	void hyperlinkToABookmarkPrints(@TempDir Path dir) throws Exception {
		HyperlinkField link = new HyperlinkField();
		link.setAddress("bm");
		TextDocument doc = document(link);
		doc.getSentenceAt(0).createRange().addTextRange(RegionItem.createSignatureRegion((BookmarkField) doc.findBookmarkByName("bm")));
		assertEquals("Sourceold", printed(doc, dir));
	}

	/** A page-reference field whose result is in two formats keeps all its text through UOF 2. */
	@Test
	void pageRefFieldOfTwoFormatsKeepsItsTextThroughUof2() {
		PageRefField pageRef = new PageRefField();
		pageRef.setPageRef("bm");
		TextDocument doc = document(pageRef);
		AttributeMap bigger = new AttributeMap();
		new FontProperties(bigger).setFontSize(20);
		doc.setCharacterAttributes(8, 9, bigger);
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		assertEquals("Source\rold\r", text(back));
	}

	/** Deleting from inside a reference's result of two formats across a page reference and the paragraph mark, then undoing: the reference keeps its last run. */
	@Test
	void referenceKeepsItsResultWhenADeletionAcrossTheMarkIsUndone() {
		ReferenceElement reference = new ReferenceElement();
		reference.setRefName("bm");
		TextDocument doc = document(reference);
		PageRefField pageRef = new PageRefField();
		pageRef.setPageRef("bm");
		Sentence result = new Sentence();
		result.insertString("old");
		result.createRange().setExtraData(pageRef);
		doc.insertNode(10, result);
		doc.insertText(13, "\rNext");
		AttributeMap bigger = new AttributeMap();
		new FontProperties(bigger).setFontSize(20);
		doc.setCharacterAttributes(8, 9, bigger);
		doc.removeRange(8, 14);
		doc.getHistory().undo();
		doc.updateAll(false);
		assertEquals("Source\rSourceold\rNext\r", text(doc));
	}

	/** A REF field to a bookmark whose name holds "Ref", as "_Ref1", read through UOF 2 and updated. */
	@Test
	void refFieldToABookmarkNamedRefReadsBackThroughUof2() {
		RefField ref = new RefField();
		ref.setRefName("_Ref1");
		TextDocument doc = document(ref);
		doc.findBookmarkByName("bm").setName("_Ref1");
		TextDocument back = WPDocumentMaker.setUOFContent(WPDocumentMaker.getUOFContent(doc));
		back.updateAll(false);
		assertEquals("Source\r0\r", text(back));
	}

	/** A .uof of the body, with bookmarks named a, b, c and d on the regions bk_a ... bk_d. */
	private static String uofWithBookmarks(Path path, String body) throws Exception {
		StringBuilder bookmarks = new StringBuilder();
		for (String name : new String[] { "a", "b", "c", "d" })
			bookmarks.append("<uof:书签 uof:名称=\"" + name + "\"><uof:文本位置 字:区域引用=\"bk_" + name + "\"/></uof:书签>");
		return java.nio.file.Files.writeString(path, "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\"><uof:书签集>"
				+ bookmarks + "</uof:书签集><uof:文字处理><字:主体><字:分节 字:名称=\"s\"/>" + body + "</字:主体></uof:文字处理></uof:UOF>").toString();
	}

	/** A run of the text that the region of bookmark name starts. */
	private static String bookmarkStart(String name, String text) {
		return "<字:句><字:区域开始 字:标识符=\"bk_" + name + "\" 字:名称=\"bk_" + name + "\" 字:类型=\"bookmark\"/><字:文本串>" + text + "</字:文本串></字:句>";
	}

	/** A run that ends the region of bookmark name. */
	private static String bookmarkEnd(String name) {
		return "<字:句><字:区域结束 字:标识符引用=\"bk_" + name + "\"/></字:句>";
	}

	/** A paragraph of a REF field to each bookmark named, "/" between them. */
	private static String references(String... names) {
		StringBuilder refs = new StringBuilder("<字:段落>");
		for (String name : names)
			refs.append(refs.length() > 6 ? "<字:句><字:文本串>/</字:文本串></字:句>" : "").append("<字:域开始 字:类型=\"Ref\"/><字:域代码><字:段落><字:句><字:文本串>Ref " + name
					+ "</字:文本串></字:句></字:段落></字:域代码><字:句><字:文本串>old</字:文本串></字:句><字:域结束/>");
		return refs.append("</字:段落>").toString();
	}

	/** A .uof whose bookmark "b" lies inside bookmark "a", loaded, saved as .uot and loaded again, updated: each reference gives its own bookmark's text. */
	@Test
	void referenceToABookmarkHoldingAnotherShowsAllItsText(@TempDir Path dir) throws Exception {
		String uof = uofWithBookmarks(dir.resolve("nested.uof"), "<字:段落>" + bookmarkStart("a", "Alpha ") + bookmarkStart("b", "Beta")
				+ "<字:句><字:区域结束 字:标识符引用=\"bk_b\"/><字:文本串> Gamma</字:文本串></字:句>" + bookmarkEnd("a") + "</字:段落>" + references("a", "b"));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(uof));
		String uot = dir.resolve("nested.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		maker.updateAll(false);
		// without the fix "Beta Gamma/Beta": the start of "b" took "a" to its run too
		assertEquals("Alpha Beta Gamma\rAlpha Beta Gamma/Beta\r", text(maker.getDocument()), "nested.uof");
		maker.setCurrDoc(WPDocumentMaker.load(uot));
		maker.updateAll(false);
		assertEquals("Alpha Beta Gamma\rAlpha Beta Gamma/Beta\r", text(maker.getDocument()), "nested.uot");
	}

	/** A .uof whose bookmark "a" runs from "One" into the next paragraph's "Two", loaded, saved as .uof and as .uot, loaded and updated: the reference gives "One", as before the save. */
	@Test
	void referenceToABookmarkOverTwoParagraphsGivesItsFirstPartThroughUofAndUot(@TempDir Path dir) throws Exception {
		String uof = uofWithBookmarks(dir.resolve("two.uof"), "<字:段落>" + bookmarkStart("a", "One") + "</字:段落><字:段落><字:句><字:文本串>Two</字:文本串></字:句>"
				+ "<字:句><字:区域结束 字:标识符引用=\"bk_a\"/><字:文本串> Three</字:文本串></字:句></字:段落>" + references("a"));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "two.uof", "two2.uof", "two.uot" }) {
			maker.setCurrDoc(WPDocumentMaker.load(uof));
			String path = dir.resolve(name).toString();
			if (!path.equals(uof)) {
				assertTrue(maker.saveAsUOF(path));
				maker.setCurrDoc(WPDocumentMaker.load(path));
			}
			maker.updateAll(false);
			// without the fix "One\rTwo Three\rTwo\r" after a save: the writers start the bookmark again in the second paragraph, and that start took it there
			assertEquals("One\rTwo Three\rOne\r", text(maker.getDocument()), name);
		}
	}

	/**
	 * A .uof whose bookmarks "a" and "b" end together before a run of bookmark "c", and "c" and "d" before a run of none, loaded, saved as
	 * .uof and as .uot, loaded and updated: each reference gives its own bookmark's text.
	 */
	@Test
	void bookmarksEndingTogetherEndThroughUofAndUot(@TempDir Path dir) throws Exception {
		String uof = uofWithBookmarks(dir.resolve("ends.uof"), "<字:段落>" + bookmarkStart("a", "Alpha ") + bookmarkStart("b", "Beta") + bookmarkEnd("b")
				+ bookmarkEnd("a") + bookmarkStart("c", "Gamma ") + bookmarkStart("d", "Delta") + bookmarkEnd("d") + bookmarkEnd("c")
				+ "<字:句><字:文本串> Omega</字:文本串></字:句></字:段落>" + references("a", "b", "c", "d"));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "ends2.uof", "ends.uot" }) {
			maker.setCurrDoc(WPDocumentMaker.load(uof));
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			maker.updateAll(false);
			// without the fix "Alpha Beta/BetaGamma /Gamma Delta/Delta Omega": the writers left "b" and "d" open after "a" and "c" ended
			assertEquals("Alpha BetaGamma Delta Omega\rAlpha Beta/Beta/Gamma Delta/Delta\r", text(maker.getDocument()), name);
		}
	}

	/** A .uof whose bookmark "a" ends its paragraph with an empty bookmark "b" at its end, and references to both. */
	private static String endingAtAnEmptyBookmark(Path dir) throws Exception {
		return uofWithBookmarks(dir.resolve("point.uof"), "<字:段落>" + bookmarkStart("a", "Alpha ") + "<字:句><字:文本串>Beta</字:文本串></字:句>"
				+ "<字:句><字:区域开始 字:标识符=\"bk_b\" 字:名称=\"bk_b\" 字:类型=\"bookmark\"/></字:句>" + bookmarkEnd("b") + bookmarkEnd("a") + "</字:段落>"
				+ references("a", "b"));
	}

	/** That .uof loaded and updated: "a" gives its text, "b" none. */
	@Test
	void referenceToABookmarkEndingAtAnEmptyBookmarkShowsItsText(@TempDir Path dir) throws Exception {
		String uof = endingAtAnEmptyBookmark(dir);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(uof));
		maker.updateAll(false);
		// without the fix "/": the empty start of "b" handed "a" to the paragraph's mark too
		assertEquals("Alpha Beta\rAlpha Beta/\r", text(maker.getDocument()));
	}

	/**
	 * That .uof loaded, saved as .uot, its first paragraph written by hand with "b" started in a run without text while "a" is open (the program
	 * ends "a" first), loaded and updated: "a" gives its text, "b" none.
	 */
	@Test
	void referenceToABookmarkEndingAtAnEmptyBookmarkShowsItsTextThroughUot(@TempDir Path dir) throws Exception {
		String uof = endingAtAnEmptyBookmark(dir);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(uof));
		Path uot = dir.resolve("point.uot");
		assertTrue(maker.saveAsUOF(uot.toString()));
		try (java.nio.file.FileSystem zip = java.nio.file.FileSystems.newFileSystem(uot)) {
			Path content = zip.getPath("content.xml");
			String paragraph = "<字:段落_416B><字:段落属性_419B/><字:句_419D><字:区域开始 字:标识符=\"bk_a\" 字:名称=\"bk_a\" 字:类型=\"bookmark\"/>"
					+ "<字:文本串_415B>Alpha </字:文本串_415B></字:句_419D><字:句_419D><字:文本串_415B>Beta</字:文本串_415B></字:句_419D>"
					+ "<字:句_419D><字:区域开始 字:标识符=\"bk_b\" 字:名称=\"bk_b\" 字:类型=\"bookmark\"/></字:句_419D>"
					+ "<字:句_419D><字:区域结束 字:标识符引用=\"bk_b\"/></字:句_419D><字:句_419D><字:区域结束 字:标识符引用=\"bk_a\"/></字:句_419D>"
					+ "<字:句_419D></字:句_419D></字:段落_416B>";
			java.nio.file.Files.writeString(content, java.nio.file.Files.readString(content).replaceFirst("(?s)<字:段落_416B>.*?</字:段落_416B>", paragraph));
		}
		maker.setCurrDoc(WPDocumentMaker.load(uot.toString()));
		maker.updateAll(false);
		// without the fix "/": the empty run that starts "b" handed "a" to the paragraph's mark too
		assertEquals("Alpha Beta\rAlpha Beta/\r", text(maker.getDocument()));
	}

	/** A .uof with a reference to an empty bookmark, loaded and updated twice, saved as .uot, loaded and updated again: the reference stays empty. */
	@Test
	void referenceToAnEmptyBookmarkUpdatesAgain(@TempDir Path dir) throws Exception {
		String uof = uofWithBookmarks(dir.resolve("empty.uof"), "<字:段落><字:句><字:文本串>Alpha</字:文本串></字:句><字:句><字:区域开始 字:标识符=\"bk_b\" 字:名称=\"bk_b\" 字:类型=\"bookmark\"/></字:句>"
				+ bookmarkEnd("b") + "</字:段落>" + references("b"));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(uof));
		maker.updateAll(false);
		// without the fix the second update threw a NullPointerException in ReferenceElement.update
		maker.updateAll(false);
		assertEquals("Alpha\r\r", text(maker.getDocument()));
		String uot = dir.resolve("empty.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		maker.setCurrDoc(WPDocumentMaker.load(uot));
		maker.updateAll(false);
		maker.updateAll(false);
		assertEquals("Alpha\r\r", text(maker.getDocument()));
	}

	/** That .uof loaded and updated, so that its reference's result is empty, saved as .uot and as .uof, loaded and updated: the reference is kept. */
	@Test
	void referenceWithAnEmptyResultIsKeptThroughUotAndUof(@TempDir Path dir) throws Exception {
		String uof = uofWithBookmarks(dir.resolve("kept.uof"), "<字:段落><字:句><字:文本串>Alpha</字:文本串></字:句><字:句><字:区域开始 字:标识符=\"bk_b\" 字:名称=\"bk_b\" 字:类型=\"bookmark\"/></字:句>"
				+ bookmarkEnd("b") + "</字:段落>" + references("b"));
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "kept.uot", "kept2.uof" }) {
			maker.setCurrDoc(WPDocumentMaker.load(uof));
			maker.updateAll(false);
			String path = dir.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path));
			maker.setCurrDoc(WPDocumentMaker.load(path));
			List fields = maker.getDocument().getFields();
			// without the fix none: the readers dropped the field's empty run, and the field with it
			assertEquals(1, fields.size(), name);
			assertEquals("b", ((ReferenceElement) fields.get(0)).getRefName(), name);
			maker.updateAll(false);
			assertEquals("Alpha\r\r", text(maker.getDocument()), name);
		}
	}

	/** A .uof "[a]Alpha [b][/b]Beta[/a] Gamma", its empty bookmark "b" inside bookmark "a", and references to both. */
	private static String holdingAnEmptyBookmark(Path dir) throws Exception {
		return uofWithBookmarks(dir.resolve("inside.uof"), "<字:段落>" + bookmarkStart("a", "Alpha ")
				+ "<字:句><字:区域开始 字:标识符=\"bk_b\" 字:名称=\"bk_b\" 字:类型=\"bookmark\"/></字:句>" + bookmarkEnd("b") + "<字:句><字:文本串>Beta</字:文本串></字:句>"
				+ bookmarkEnd("a") + "<字:句><字:文本串> Gamma</字:文本串></字:句></字:段落>" + references("a", "b"));
	}

	/** That .uof loaded, saved as .uof and .uot, loaded and updated: "a" gives its own text, "b" none. */
	@Test
	void referenceToABookmarkHoldingAnEmptyBookmarkShowsItsText(@TempDir Path dir) throws Exception {
		String uof = holdingAnEmptyBookmark(dir);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		for (String name : new String[] { "inside.uof", "inside2.uof", "inside.uot" }) {
			maker.setCurrDoc(WPDocumentMaker.load(uof));
			String path = dir.resolve(name).toString();
			if (!path.equals(uof)) {
				assertTrue(maker.saveAsUOF(path));
				maker.setCurrDoc(WPDocumentMaker.load(path));
			}
			maker.updateAll(false);
			// without the fix "Alpha Beta Gamma/" from the .uof and "/Beta Gamma" after a save: the empty start of "b" gave "a" and "b" to the
			// paragraph's mark, and each run read after it took the mark's regions
			assertEquals("Alpha Beta Gamma\rAlpha Beta/\r", text(maker.getDocument()), name);
		}
	}

	/**
	 * That document as a .uot whose first paragraph holds the empty bookmark "b" inside "a" (the .uot the program writes, that paragraph written
	 * by hand), loaded and updated, then saved as .uot, loaded and updated: "a" gives its own text, "b" none.
	 */
	@Test
	void referenceToABookmarkHoldingAnEmptyBookmarkShowsItsTextThroughUot(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		uotHoldingAnEmptyBookmark(maker, dir);
		for (String name : new String[] { "inside.uot", "inside2.uot" }) {
			if (name.equals("inside2.uot"))
				assertTrue(maker.saveAsUOF(dir.resolve(name).toString()));
			maker.setCurrDoc(WPDocumentMaker.load(dir.resolve(name).toString()));
			maker.updateAll(false);
			// without the fix "Alpha Beta Gamma/": the UOF 2 reader's fault of the UOF 1 reader's above
			assertEquals("Alpha Beta Gamma\rAlpha Beta/\r", text(maker.getDocument()), name);
		}
	}

	/** That .uot loaded and saved again as .uot before any update, loaded and updated: "b" is kept on its paragraph, so its reference updates. */
	@Test
	void emptyBookmarkOfALoadedUotIsKeptWhenSavedAgain(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(uotHoldingAnEmptyBookmark(maker, dir).toString()));
		String again = dir.resolve("again.uot").toString();
		assertTrue(maker.saveAsUOF(again));
		maker.setCurrDoc(WPDocumentMaker.load(again));
		// without the fix a NullPointerException in ReferenceElement.update: "b" was saved without its place, so it came back without an owner
		maker.updateAll(false);
		assertEquals("Alpha Beta Gamma\rAlpha Beta/\r", text(maker.getDocument()));
	}

	/** The .uof above saved as inside.uot, its first paragraph written by hand to hold the empty bookmark "b" inside "a". */
	private static Path uotHoldingAnEmptyBookmark(WPDocumentMaker maker, Path dir) throws Exception {
		maker.setCurrDoc(WPDocumentMaker.load(holdingAnEmptyBookmark(dir)));
		Path uot = dir.resolve("inside.uot");
		assertTrue(maker.saveAsUOF(uot.toString()));
		try (java.nio.file.FileSystem zip = java.nio.file.FileSystems.newFileSystem(uot)) {
			Path content = zip.getPath("content.xml");
			String start = "<字:句_419D><字:区域开始 字:标识符=\"bk_%1$s\" 字:名称=\"bk_%1$s\" 字:类型=\"bookmark\"/>%2$s</字:句_419D>";
			String run = "<字:句_419D>%s<字:文本串_415B>%s</字:文本串_415B></字:句_419D>";
			String paragraph = "<字:段落_416B><字:段落属性_419B/>" + String.format(start, "a", "<字:文本串_415B>Alpha </字:文本串_415B>") + String.format(start, "b", "")
					+ "<字:句_419D><字:区域结束 字:标识符引用=\"bk_b\"/></字:句_419D>" + String.format(run, "", "Beta")
					+ String.format(run, "<字:区域结束 字:标识符引用=\"bk_a\"/>", " Gamma") + "<字:句_419D></字:句_419D></字:段落_416B>";
			java.nio.file.Files.writeString(content, java.nio.file.Files.readString(content).replaceFirst("(?s)<字:段落_416B>.*?</字:段落_416B>", paragraph));
		}
		return uot;
	}

	/** A .uof with REF fields of the program's type "Xe" whose codes are written "Ref a \h" and "Ref b", loaded and updated: each gives its bookmark's kind. */
	@Test
	void refFieldsWithAndWithoutTheLinkSwitchFindTheirBookmarks(@TempDir Path dir) throws Exception {
		StringBuilder refs = new StringBuilder("<字:段落>");
		for (String code : new String[] { "Ref a \\h", "Ref b" })
			refs.append(refs.length() > 6 ? "<字:句><字:文本串>/</字:文本串></字:句>" : "").append("<字:域开始 字:类型=\"Xe\"/><字:域代码><字:段落><字:句><字:文本串>" + code
					+ "</字:文本串></字:句></字:段落></字:域代码><字:句><字:文本串>old</字:文本串></字:句><字:域结束/>");
		String uof = uofWithBookmarks(dir.resolve("xe.uof"), "<字:段落>" + bookmarkStart("a", "Alpha ") + bookmarkEnd("a") + bookmarkStart("b", "Beta")
				+ bookmarkEnd("b") + "</字:段落>" + refs + "</字:段落>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(uof));
		// without the fix the load stopped at "Ref b" (no \h), and "Ref a \h" named the bookmark "a ", so the update threw
		maker.updateAll(false);
		assertEquals("Alpha Beta\r0/0\r", text(maker.getDocument()));
	}

	/** A .uof of a bookmarked "Alpha", then a paragraph "See " and each field named (type and code), "/" between them, each with an empty result (an empty text string). */
	private static String fieldsWithEmptyResults(Path path, String[]... types) throws Exception {
		StringBuilder fields = new StringBuilder("<字:段落><字:句><字:文本串>See </字:文本串></字:句>");
		for (int i = 0; i < types.length; i++)
			fields.append(i > 0 ? "<字:句><字:文本串>/</字:文本串></字:句>" : "").append("<字:域开始 字:类型=\"" + types[i][0] + "\"/><字:域代码><字:段落><字:句><字:文本串>"
					+ types[i][1] + "</字:文本串></字:句></字:段落></字:域代码><字:句><字:文本串></字:文本串></字:句><字:域结束/>");
		return uofWithBookmarks(path, "<字:段落>" + bookmarkStart("a", "Alpha") + bookmarkEnd("a") + "</字:段落>" + fields + "</字:段落>");
	}

	private static final String[][] DATE_AND_REF_FIELDS = { { "Xe", "Ref a \\h" }, { "Date", "Date\\@\"yyyy-M-d\"" }, { "PriteDate", "PriteDate\\@\"yyyy-M-d\"" },
			{ "Time", "Time\\@\"yyyy-M-d\"" }, { "SaveDate", "SaveDate\\@\"yyyy-M-d\"" } };

	/** A .uof whose REF, date, print-date, time and save-date fields have empty results, loaded and updated: each shows its result. */
	@Test
	void fieldsWithEmptyResultsOfALoadedDocumentUpdate(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(WPDocumentMaker.load(fieldsWithEmptyResults(dir.resolve("empty-results.uof"), DATE_AND_REF_FIELDS)));
		assertEquals("Alpha\rSee ////\r", text(maker.getDocument()));
		// without the fix a NullPointerException in RefField.update: the new result took the format of the run after the empty one, which holds no field
		maker.updateAll(false);
		String text = text(maker.getDocument());
		assertTrue(text.matches("Alpha\rSee 0(/\\d{4}-\\d{1,2}-\\d{1,2}){4}\r"), text);
	}

	/** That .uof with a reference too, loaded and updated, each result set to 20 pt and updated again: each result keeps its size. */
	@Test
	void fieldsWithEmptyResultsKeepTheFormatOfTheirUpdatedResults(@TempDir Path dir) throws Exception {
		String[][] types = java.util.Arrays.copyOf(DATE_AND_REF_FIELDS, 6);
		types[5] = new String[] { "Ref", "Ref a" };
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(-1);
		TextDocument doc = WPDocumentMaker.load(fieldsWithEmptyResults(dir.resolve("formats.uof"), types));
		maker.setCurrDoc(doc);
		maker.updateAll(false);
		AttributeMap size = new AttributeMap();
		new FontProperties(size).setFontSize(20);
		String[] results = text(doc).substring(10, text(doc).length() - 1).split("/");
		for (int i = 0, start = 10; i < results.length; start += results[i++].length() + 1)
			doc.setCharacterAttributes(start, start + results[i].length(), size);
		maker.updateAll(false);
		assertTrue(text(doc).endsWith("/Alpha\r"), text(doc));
		for (int i = 0, start = 10; i < results.length; start += results[i++].length() + 1)
			// without the fix 12.5: each update left the result's empty run first in the field, and the new result took its format
			assertEquals(20f, new FontProperties(doc.getSentenceAt(start).getAttributes()).getFontSize(), types[i][0]);
	}
}

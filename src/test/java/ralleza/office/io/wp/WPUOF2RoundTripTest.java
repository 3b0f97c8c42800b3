package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.WPDocumentMaker;
import ralleza.office.dom.document.OfficeUser;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.FieldInfo;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.field.TextString;

class WPUOF2RoundTripTest {

	@TempDir
	Path tmp;

	private static Paragraph2 paragraph(String text) {
		Paragraph2 p = new Paragraph2();
		Sentence s = new Sentence();
		TextString t = new TextString();
		t.setText(text);
		s.addNode(t);
		p.insertNodeAt(0, s);
		return p;
	}

	@Test
	void writtenPackageReadsBackWithTheSameText() throws Exception {
		TextDocument doc = new TextDocument(null);
		Section section = doc.getSection(0);
		section.truncate(0);
		section.appendParagraph(paragraph("统一办公格式"));
		section.appendParagraph(paragraph("second paragraph"));
		assertEquals("统一办公格式\nsecond paragraph", WPUOFReaderTest.text(doc));

		File file = tmp.resolve("doc.uot").toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			new WPUOF2Writer(doc).writeTo(out);
		}
		TextDocument back = new TextDocument(null);
		WPUOF2Reader reader = new WPUOF2Reader(file, back);
		assertEquals(0, reader.read(), reader.getMessage());
		assertEquals(WPUOFReaderTest.text(doc), WPUOFReaderTest.text(back));
	}

	/** A comment on a document saved as .uot by the maker comes back, with its text, when the file is loaded. */
	@Test
	void commentComesBackFromUot() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		FieldInfo comment = new FieldInfo();
		comment.setRangeReference("cmt1");
		comment.getProperties().appendChild(paragraph("A note"));
		doc.addAnnotation(comment);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("comment.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		// without the fix the loaded document had no comment: the reader's tag ended in a space, and a comment read was kept nowhere
		TextDocument back = WPDocumentMaker.load(uot);
		assertEquals(1, back.getComments().size());
		FieldInfo read = (FieldInfo) back.getComments().get(0);
		assertEquals("cmt1", read.getRangeReference());
		assertEquals("A note", ((Paragraph2) read.getProperties().getChild(0)).getText().trim());
	}

	/** Two comments saved as .uot and as .uof by the maker come back each with its own text. */
	@Test
	void eachCommentKeepsItsOwnText() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		for (String note : new String[] { "First note", "Second note" }) {
			FieldInfo comment = new FieldInfo();
			comment.setDate(new java.util.Date());
			comment.getProperties().appendChild(paragraph(note));
			doc.addAnnotation(comment);
		}
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		for (String name : new String[] { "comments.uot", "comments.uof" }) {
			String path = tmp.resolve(name).toString();
			assertTrue(maker.saveAsUOF(path), name);
			StringBuilder read = new StringBuilder();
			for (Object comment : WPDocumentMaker.load(path).getComments()) {
				read.append('[');
				for (int i = 0; i < ((FieldInfo) comment).getProperties().getChildCount(); i++)
					read.append(((Paragraph2) ((FieldInfo) comment).getProperties().getChild(i)).getText().trim());
				read.append(']');
			}
			// without the fix "[First noteSecond note][]": every comment's paragraphs went into the first comment read
			assertEquals("[First note][Second note]", read.toString(), name);
		}
	}

	/** A comment without a date, loaded from a .uot, is saved by the maker as .uof and comes back from it. */
	@Test
	void commentWithoutADateIsSavedAsUof() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		FieldInfo comment = new FieldInfo();
		comment.getProperties().appendChild(paragraph("A note"));
		doc.addAnnotation(comment);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("undated.uot").toString(), uof = tmp.resolve("undated.uof").toString();
		assertTrue(maker.saveAsUOF(uot));
		maker.setCurrDoc(WPDocumentMaker.load(uot));
		// without the fix the .uof was not saved: its comment writer formatted the missing date
		assertTrue(maker.saveAsUOF(uof));
		assertEquals(1, WPDocumentMaker.load(uof).getComments().size());
	}

	/** A document at a zoom of 1 with a table of relative width, saved twice as .uot, comes back with both. */
	@Test
	void zoomOfOneAndRelativeTableWidthComeBackFromASecondSave() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		doc.insertTable(4, 4, new Table(2, 2));
		doc.getViewSettings().setZoom(1f);
		File file = tmp.resolve("twice.uot").toFile();
		for (int save = 0; save < 2; save++)
			try (OutputStream out = new FileOutputStream(file)) {
				new WPUOF2Writer(doc).writeTo(out);
			}
		TextDocument back = new TextDocument(null);
		WPUOF2Reader reader = new WPUOF2Reader(file, back);
		// without the fixes the empty scale element written for a zoom of 1 ended the load, and the first save made the table 100 pt wide
		assertEquals(0, reader.read(), reader.getMessage());
		assertEquals(1f, back.getViewSettings().getZoom());
		Table table = null;
		for (int i = 0; i < back.getSection(0).getChildCount(); i++)
			if (back.getSection(0).getChild(i) instanceof Table)
				table = (Table) back.getSection(0).getChild(i);
		assertEquals(1, table.getColumnWidthInfo().getWidthUnit());
		assertEquals(100f, table.getColumnWidthInfo().getWidth());
	}

	/** Both revisions of a sentence saved as .uot end after that sentence, before the paragraph's mark. */
	@Test
	void everyOpenRevisionIsEndedInTheUot() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		TimestampedSource source = new TimestampedSource(new OfficeUser("u1", "Li", "Office"));
		source.setId("r1");
		doc.addSource(source);
		OperandList revisions = new OperandList();
		for (int i = 1; i <= 2; i++) {
			Operand revision = new Operand(source);
			revision.setId("xd" + i);
			revision.setType(1);
			revisions.add(revision);
		}
		((Sentence) ((Paragraph2) doc.getSection(0).getChild(0)).getChild(0)).createRange().setStyle(revisions);
		File file = tmp.resolve("revisions.uot").toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			new WPUOF2Writer(doc).writeTo(out);
		}
		String content;
		try (FileSystem zip = FileSystems.newFileSystem(file.toPath())) {
			content = Files.readString(zip.getPath("content.xml"));
		}
		// without the fix removing while walking the open revisions skipped xd2, which stayed open into the paragraph mark's run
		assertEquals(2, content.substring(0, content.lastIndexOf("<字:句_419D>")).split("<字:修订结束").length - 1, content);
	}

	/** A .uot whose columns carry no width, as another program may write them, loads with its columns. */
	@Test
	void columnsWithoutWidthsAreRead() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Body");
		doc.getSection(0).getPageSetup().setColumnCount(2);
		File file = tmp.resolve("columns.uot").toFile();
		try (OutputStream out = new FileOutputStream(file)) {
			new WPUOF2Writer(doc).writeTo(out);
		}
		try (FileSystem zip = FileSystems.newFileSystem(file.toPath())) {
			Path content = zip.getPath("content.xml");
			Files.writeString(content, Files.readString(content).replaceAll(" 宽度_41E1=\"[^\"]*\"", ""));
		}
		TextDocument back = new TextDocument(null);
		WPUOF2Reader reader = new WPUOF2Reader(file, back);
		// without the fix the first column without a width ended the load
		assertEquals(0, reader.read(), reader.getMessage());
		assertEquals(2, back.getSection(0).getPageSetup().getColumnCount());
	}
}

package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.WPDocumentMaker;
import ralleza.office.dom.field.FieldInfo;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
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
		// without the mend the loaded document had no comment: the reader's tag ended in a space, and a comment read was kept nowhere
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
			// without the mend "[First noteSecond note][]": every comment's paragraphs went into the first comment read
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
		// without the mend the .uof was not saved: its comment writer formatted the missing date
		assertTrue(maker.saveAsUOF(uof));
		assertEquals(1, WPDocumentMaker.load(uof).getComments().size());
	}
}

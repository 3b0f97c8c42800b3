package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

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
}

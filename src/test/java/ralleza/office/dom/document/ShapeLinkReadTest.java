package ralleza.office.dom.document;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.UofReader;
import ralleza.office.io.edf.UofWriter;

/**
 * A shape's link is written as a reference to the link's name (版:链接引用); the UOF reader gives the shape the link
 * that the document holds under that name.
 */
class ShapeLinkReadTest {

	static BaseShape firstShape(Document2 doc, int page) {
		return (BaseShape) ((Layer) ((Page) doc.getChild(page)).getChild(0)).getChild(0);
	}

	static Hyperlink link(String name) {
		Hyperlink link = new Hyperlink();
		link.setName(name);
		link.setType(2);
		link.setTarget("http://localhost/a.html");
		return link;
	}

	@Test
	void theReaderResolvesAShapesLinkReferenceByName() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		Hyperlink known = link("lnk1");
		firstShape(doc, 0).addParagraph(known);
		firstShape(doc, 1).addParagraph(link("lnk2"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(doc).writeTo(out);
		assertTrue(out.toString("UTF-8").contains("版:链接引用=\"lnk1\""));

		// the document read into holds lnk1 (as the layout readers register a shape's link), not lnk2
		Document2 back = new Document2();
		back.addHyperlink(known);
		new UofReader(new ByteArrayInputStream(out.toByteArray()), "uof_edf", back).read();
		assertSame(known, firstShape(back, 0).getParagraphs().get(0));
		assertNull(firstShape(back, 1).getParagraphs());
	}
}

package ralleza.office.dom.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
 * A shape's link is registered with the document when the shape joins it, written into the UOF link set (uof:链接集)
 * and referred to from the shape by name (版:链接引用); the UOF reader rebuilds the link from the set and gives it
 * back to the shape.
 */
class ShapeLinkReadTest {

	static BaseShape firstShape(Document2 doc, int page) {
		return (BaseShape) ((Layer) ((Page) doc.getChild(page)).getChild(0)).getChild(0);
	}

	@Test
	void aShapesLinkComesBackThroughTheUofLinkSet() throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages();
		Hyperlink link = new Hyperlink();
		link.setName("lnk1");
		link.setTarget("http://localhost/a.html");
		BaseShape shape = firstShape(doc, 0);
		shape.addParagraph(link);
		shape.setContext(doc);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(doc).writeTo(out);
		String xml = out.toString("UTF-8");
		assertTrue(xml.contains("uof:链源=\"lnk1\""), xml);
		assertTrue(xml.contains("版:链接引用=\"lnk1\""));

		Document2 back = new Document2();
		new UofReader(new ByteArrayInputStream(out.toByteArray()), "uof_edf", back).read();
		Hyperlink read = (Hyperlink) firstShape(back, 0).getParagraphs().get(0);
		assertEquals("lnk1", read.getName());
		assertEquals("http://localhost/a.html", read.getTarget());
		assertNull(firstShape(back, 1).getParagraphs());
		// the read document keeps the link in its link set, so a second save writes it again
		assertEquals(1, back.getLinks().size());
		assertSame(read, back.getLinks().get(0));
	}
}

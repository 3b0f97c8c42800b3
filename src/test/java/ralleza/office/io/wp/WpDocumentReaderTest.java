package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.TextDocument;

class WpDocumentReaderTest {

	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<doc><body><sect><dcbdy>"
			+ "<p><r><t>标题</t></r></p>"
			+ "<p><r><t>正文 </t></r><r><t>two runs</t></r></p>"
			+ "</dcbdy></sect></body></doc>";

	@Test
	void readsSectionsParagraphsAndRuns() {
		TextDocument doc = new TextDocument(null);
		WpDocumentReader reader = new WpDocumentReader(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), "xml_wp", doc);
		assertEquals(0, reader.read(), reader.getMessage());
		assertEquals("标题\n正文 two runs", WPUOFReaderTest.text(doc));
	}

	/** The page margins, in 1/200 inch: t is the top (上) and b the bottom (下), as the UOF readers take them. */
	@Test
	void readsTheTopAndBottomMarginsInPlace() {
		TextDocument doc = new TextDocument(null);
		String xml = XML.replace("<sect>", "<sect><pgSetting><pgMar l=\"250\" t=\"400\" r=\"250\" b=\"100\"/></pgSetting>");
		WpDocumentReader reader = new WpDocumentReader(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_wp", doc);
		assertEquals(0, reader.read(), reader.getMessage());
		assertEquals(144, doc.getSection(0).getSectionProps().getTopMargin(), 0.01);
		assertEquals(36, doc.getSection(0).getSectionProps().getBottomMargin(), 0.01);
	}

	@Test
	void otherRootElementAddsNothing() {
		TextDocument doc = new TextDocument(null);
		int sections = doc.getChildCount();
		WpDocumentReader reader = new WpDocumentReader(new ByteArrayInputStream("<document><body/></document>".getBytes(StandardCharsets.UTF_8)), "xml_wp", doc);
		assertEquals(0, reader.read());
		assertEquals(sections, doc.getChildCount());
	}
}

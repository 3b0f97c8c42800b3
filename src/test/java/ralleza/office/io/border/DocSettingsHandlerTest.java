/*
 * Round-trips one view setting. DocumentSettings writes a document's zoom as an XML fragment, and
 * the test wraps it in a root element. DocSettingsHandler, driven by an OfdSaxHandler during a SAX
 * parse, then fills a fresh document from it.
 */
package ralleza.office.io.border;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import office.util.XmlUtil;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.wp.content.DocumentSettings;

/**
 * Document settings written by DocumentSettings and read back through DocSettingsHandler.
 */
class DocSettingsHandlerTest {

	/** the settings read back land in the document's view settings */
	@Test
	void settingsAreReadIntoTheDocument() throws Exception {
		TextDocument doc = new TextDocument("t");
		// The zoom is the one value checked after the round trip.
		doc.getViewSettings().setZoom(1.5f);
		StringWriter out = new StringWriter();
		new DocumentSettings(doc).writeIndent(out, 1);
		// The written settings form a fragment. The wrapping root gives them a single parent and
		// declares the 规则 and 字 prefixes so the parser can resolve them.
		String xml = "<规则:文字处理_B66B xmlns:规则=\"urn:rule\" xmlns:字=\"urn:wp\">" + out
				+ "</规则:文字处理_B66B>";

		// A second document keeps the read side apart from the written one, so the assertion
		// cannot pass on shared state.
		TextDocument read = new TextDocument("t");
		DocSettingsHandler handler = new DocSettingsHandler(read);
		// The handler is given the qualified name of the wrapper built above.
		handler.setElementName("规则:文字处理_B66B");
		XmlUtil.parseSax(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new OfdSaxHandler(handler));

		// The XML is the failure message, so a mismatch shows what was written.
		assertEquals(1.5f, read.getViewSettings().getZoom(), xml);
	}
}

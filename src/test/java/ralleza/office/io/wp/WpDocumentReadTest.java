package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TableRow;
import ralleza.office.dom.field.TextDocument;

/**
 * A word-processing XML document is read with its editor's revision source and its table, one
 * cell per column in each row.
 */
class WpDocumentReadTest {

	@Test
	void revisionAndTableAreReadBack() {
		String xml = "<doc><edit><EditInfo><Editor UserID=\"u1\" Name=\"Li\" Unit=\"Office\" TraceID=\"t1\"/>"
				+ "</EditInfo></edit><body><sect><dcbdy><p><r><t>Hello</t></r></p><tbl>"
				+ "<tr><tc><tcPr><tcW w=\"2000\"/></tcPr></tc><tc><tcPr><tcW w=\"2000\"/></tcPr></tc></tr>"
				+ "<tr><tc><tcPr><tcW w=\"2000\"/></tcPr></tc><tc><tcPr><tcW w=\"2000\"/></tcPr></tc></tr>"
				+ "</tbl></dcbdy></sect></body></doc>";
		TextDocument doc = new TextDocument(null);
		WpDocumentReader reader = new WpDocumentReader(
				new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "xml_wp", doc);
		assertEquals(0, reader.read());

		assertEquals(1, doc.getRevisions().size());
		TimestampedSource source = (TimestampedSource) doc.getRevisions().get(0);
		assertEquals("t1", source.getName());

		Table table = (Table) doc.getSection(0).getChild(1);
		assertEquals(2, table.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(2, ((TableRow) table.getChild(i)).getChildCount());
		}
		assertEquals(2, table.getColumnWidths().length);
	}
}

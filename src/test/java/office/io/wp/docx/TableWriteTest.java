package office.io.wp.docx;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;

/**
 * A table written as WordprocessingML carries its table properties.
 */
class TableWriteTest {

	@Test
	void tableIsWrittenWithItsProperties() {
		TextDocument doc = new TextDocument("normal");
		Table table = new Table(2, 2);
		table.getColumnWidthInfo().setAlignment(2);
		table.getColumnWidthInfo().setIndent(10f);
		StringWriter out = new StringWriter();
		new TableHandler(doc, table).writeIndent(out, 0);
		String xml = out.toString();
		// the indent, 10 pt, in twips as w:tblInd takes it
		assertTrue(xml.matches("(?s)<w:tbl>\\s*<w:tblPr>.*<w:jc>center</w:jc>\\s*<w:tblInd>200</w:tblInd>\\s*</w:tblPr>\\s*<w:tr>.*"), xml);
	}
}

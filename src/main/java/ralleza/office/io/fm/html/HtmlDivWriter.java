/*
 * Writes, for a cell element whose cell count is 31, an empty div carrying divId followed by a
 * closing div tag for a wrapper that it does not open itself.
 */
package ralleza.office.io.fm.html;

import ralleza.office.dom.shape.CellElement;
import ralleza.office.io.wp.HtmlWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes an empty div with the given id and closes the enclosing div.
 */
public class HtmlDivWriter extends HtmlElementWriter implements HtmlWriter {

	public String divId = null;

	public HtmlDivWriter(CellElement element) {
		super(element);
	}

	public HtmlDivWriter(CellElement element, String divId) {
		super(element);
		this.divId = divId;
	}

    @Override
	public void writeHtml(Writer writer, int indent) throws IOException {
		// A null element, or any other cell count, writes nothing.
		if (element == null || element.getCellCount() != 31)
			return;

		super.writeNewline(writer);
		super.writeIndent(writer, indent + 8);
		writer.write("<div id='" + divId + "'>");
		writer.write("</div>");

		super.writeNewline(writer);
		// The closing tag is indented one level less than the inner div, to line up with the
		// enclosing div that the caller opened.
		super.writeIndent(writer, indent + 7);
		writer.write("</div>");
		super.writeNewline(writer);
	}
}

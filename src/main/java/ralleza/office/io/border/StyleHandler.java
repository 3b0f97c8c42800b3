/*
 * Parses and writes the cell style set. The set's own tag only logs, and each cell style child is
 * handed to a CellStyleWriter over the shared Style object, pushed on the handler stack with this
 * handler as parent. Writing places one CellStyleWriter's output, one level deeper, between the
 * set's start and end tags.
 */
package ralleza.office.io.border;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.cell.Style;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.spreadsheet.CellStyleWriter;
import ralleza.office.io.table.UofConstants;

public class StyleHandler extends AbstractPart implements UofConstants {

	public final static String styleSetTag = "式样:单元格式样集_9915";

	private Style styles;
	private UofDocument document = null;

	public StyleHandler(Style styles, UofDocument document) {
		this.styles = styles;
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if (getTagName().equalsIgnoreCase(name)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始解析");
			}
		} else if ("式样:单元格式样_9916".equalsIgnoreCase(name)) {
			// Every child writes into the same Style instance that was passed to the constructor.
			CellStyleWriter xf = new CellStyleWriter(styles, document);
			xf.setParentHandler(this);
			xf.setTagName("式样:单元格式样_9916");
			this.getHandlerStack().push(xf);
			xf.startElement(uri, localName, name, attributes);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, styleSetTag);
		closeStartTag(writer, indentLevel);
		// A single writer over the whole Style produces all the cell styles inside the set.
		CellStyleWriter xf = new CellStyleWriter(styles, document);
		xf.writeIndent(writer, indentLevel + 1);
		writeEnd(writer, indentLevel);
	}
}

/*
 * Reads and writes the paragraph style set, one ParagraphStyleIO per style element. Reading
 * creates each child with no style, so the child builds its own TextRun and, being top-level by
 * default, adds it to the document.
 */
package ralleza.office.io.border;

import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.List;

import org.xml.sax.Attributes;

public class ParagraphStyleListIO extends AbstractPart implements
		XmlTagNames {
	public static final String styleSetTag = "式样:段落式样集_9911";
	private List styles;
	private TextRun style = null;
	private UofDocument document = null;

	public ParagraphStyleListIO(List styles) {
		this.styles = styles;
	}

	public ParagraphStyleListIO(TextRun style, UofDocument document) {
		this.document = document;
		this.style = style;
	}

	public ParagraphStyleListIO(UofDocument document) {
		this.document = document;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (super.isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getElementName() + "'");
			}
		} else if (ParagraphStyleIO.styleTag.equalsIgnoreCase(qName)) {
			// The child is handed to the context and then given this start event, since its own
			// start tag is what fills the new style.
			ParagraphStyleIO child = new ParagraphStyleIO(null, this.document);
			child.setParent(this);
			child.setElementName(qName);
			super.getContext().finishElement(child);
			child.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void writeIndent(Writer output, int level) {
		this.writeText(output, level, styleSetTag);
		this.closeStartTag(output, level);

		// Without a list from the constructor, the document's getPictureElements list is fetched
		// once and kept in the field. Every entry must be a TextRun for the cast below.
		if (this.styles == null) {
			this.styles = this.document.getPictureElements();
		}

		for (int i = 0; i < this.styles.size(); i++) {
			TextRun style = (TextRun)this.styles.get(i);

			ParagraphStyleIO child = new ParagraphStyleIO(style, this.document);
			child.writeIndent(output, level + 1);
		}

		this.writeEndTag(output, level);
	}
}

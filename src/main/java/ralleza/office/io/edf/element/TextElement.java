/*
 * Converts a Text element to a Paragraph2 of TextRun objects and back. GraphicElement first
 * handles the graphic attributes on the same paragraph, then font, size, stroke, fill and
 * direction attributes are applied. Each TextCode child becomes one run, with coordinates carried
 * over from the previous run when omitted, and CGTransform children before it are gathered for
 * that run. Writing mirrors this, leaving out attributes that equal their read defaults so that a
 * read restores them.
 */
package ralleza.office.io.edf.element;

import ralleza.office.dom.layout.Paragraph2;
import ralleza.office.dom.layout.TextRun;
import ralleza.office.dom.model.PageIndex;
import ralleza.office.io.edf.EdfBaseParser;
import ralleza.util.StringTool;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TextElement extends EdfBaseParser {

	public static final String TEXT_TAG = "Text";
	private static final String SIZE = "Size";
	private static final String FONT = "Font";

	private static final String TEXT_CODE = "TextCode";
	private static final String X_ATTR = "x";
	private static final String Y_ATTR = "y";
	private static final String CHAR_DISTANCE = "CharDistance";
	private static final String CHAR_SPACE = "CharSpace";
	private static final String WORD_SPACE = "WordSpace";
	private static final String UNDER_LINE = "UnderLine";
	private static final String DELETE_LINE = "DeleteLine";

	private static final String STROKE = "Stroke";

	private static final String CHAR_DIRECTION = "CharDirection";
	private static final String READ_DIRECTION = "ReadDirection";
	private static final String FILL = "Fill";

	private Paragraph2 text = null;

	public TextElement(Paragraph2 src) {
		super(null);
		text = src;
	}

	public void readElement(Element el) {

		// Any other element name leaves the paragraph untouched.
		if (!TEXT_TAG.equalsIgnoreCase(el.getNodeName()))
			return;

		List<PageIndex> list = null;
		TextRun run = null;
		String subject = null;
		float x = 0, y = 0;

		// The shared graphic attributes are parsed into the same paragraph before the
		// text-specific ones below.
		GraphicElement ge = new GraphicElement(text);
		ge.setBasePath(this.getBase());
		ge.setDocument(this.getDocument());
		ge.parseXml(el);

		if (el.hasAttribute(FONT)) {
			String strFont = el.getAttribute(FONT);
			// Font must be a decimal integer or parseInt throws NumberFormatException; the same
			// string is used to look up the font in the document.
			text.setIndex(Integer.parseInt(strFont));
			text.setSection(getDocument().getFontById(strFont));
		}

		if (el.hasAttribute(SIZE)) {
			String strSize = el.getAttribute(SIZE);
			text.setLineSpacing(Float.valueOf(strSize).floatValue());
		}

		if (el.hasAttribute(STROKE)) {
			String strStroke = el.getAttribute(STROKE);
			// Without Stroke the flag is false and without Fill it is true; Boolean.valueOf treats
			// any text other than "true", ignoring case, as false.
			text.setCentered(Boolean.valueOf(strStroke).booleanValue());
		}else
			text.setCentered(false);

		if (el.hasAttribute(FILL)) {
			String strFill = el.getAttribute(FILL);
			text.setWrapped(Boolean.valueOf(strFill).booleanValue());
		}else
			text.setWrapped(true);

		if (el.hasAttribute(READ_DIRECTION)) {
			String strReadDirection = el.getAttribute(READ_DIRECTION);
			// ReadDirection and CharDirection must be decimal integers.
			text.setLeftIndent(Integer.valueOf(strReadDirection).intValue());
		}

		if (el.hasAttribute(CHAR_DIRECTION)) {
			String strText = el.getAttribute(CHAR_DIRECTION);
			text.setRightIndent(Integer.valueOf(strText).intValue());
		}

		// Gathers CGTransform children until the next TextCode, whose run is constructed with
		// them; the list is then cleared for the following run.
		list = new ArrayList<PageIndex>();
		for (Node node = el.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				el = (Element) node;
				if (TEXT_CODE.equalsIgnoreCase(node.getNodeName())) {
					run = new TextRun(list);
					list.clear();

					if (((Element) node).hasAttribute(X_ATTR)) {
						subject = ((Element) node).getAttribute(X_ATTR);
						// x and y live outside the loop, so an omitted coordinate repeats the last
						// one read: x=10 y=20 followed by x=30 alone gives a run at (30, 20);
						// before any value they are 0.
						x = Float.valueOf(subject).floatValue();
					}
					run.setX(x);

					if (((Element) node).hasAttribute(Y_ATTR)) {
						subject = ((Element) node).getAttribute(Y_ATTR);
						y = Float.valueOf(subject).floatValue();
					}
					run.setY(y);

					if (((Element) node).hasAttribute(CHAR_DISTANCE)) {
						subject = ((Element) node).getAttribute(CHAR_DISTANCE);
						run.setLeading(Float.valueOf(subject).floatValue());
					}

					if (((Element) node).hasAttribute(CHAR_SPACE)) {
						subject = ((Element) node).getAttribute(CHAR_SPACE);
						run.setBaseline(Float.valueOf(subject).floatValue());
					}

					if (((Element) node).hasAttribute(WORD_SPACE)) {
						subject = ((Element) node).getAttribute(WORD_SPACE);
						run.setKerning(Float.valueOf(subject).floatValue());
					}
					if (((Element) node).hasAttribute(UNDER_LINE)) {
						subject = ((Element) node).getAttribute(UNDER_LINE);
						run.setItalic(Boolean.valueOf(subject).booleanValue());
					}

					if (((Element) node).hasAttribute(DELETE_LINE)) {
						subject = ((Element) node).getAttribute(DELETE_LINE);
						run.setBold(Boolean.valueOf(subject).booleanValue());
					}

					// The run's text is the TextCode's whole text content.
					run.setText(el.getTextContent());
					text.addRun(run);
				} else if ("CGTransform".equalsIgnoreCase(node.getNodeName())) {
					PageIndex value = new PageIndex();
					CGTransformHandler cg = new CGTransformHandler(value);
					cg.setBasePath(this.getBase());
					cg.setDocument(this.getDocument());
					cg.readElement(el);
					list.add(value);
				}
			}
		}
		// CGTransform children after the last TextCode are dropped.
		list.clear();
	}

	public Element writeElement(Document doc) {
		GraphicElement ge = new GraphicElement(text);
		ge.setDocument(this.getDocument());
		ge.setBasePath(this.getBase());

		Element element = ge.toXml(doc, TEXT_TAG);
		// Font and Size are always written; the Font attribute is the paragraph's index.
		element.setAttribute(FONT, text.getIndex() + "");
		element.setAttribute(SIZE, text.getLineSpacing() + "");
		if (text.getLeftIndent() != 0)
			element.setAttribute(READ_DIRECTION, text.getLeftIndent() + "");
		if (text.getRightIndent() != 0)
			element.setAttribute(CHAR_DIRECTION, text.getRightIndent() + "");
		// Stroke and Fill are written only when they differ from the read defaults of false and
		// true.
		if (text.isCentered())
			element.setAttribute(STROKE, text.isCentered() + "");
		if (!text.isWrapped())
			element.setAttribute(FILL, text.isWrapped() + "");

		List<TextRun> list = text.getRuns();
		List<PageIndex> attrs = new ArrayList<PageIndex>();
		for (int i = 0, count = list.size(); i < count; i++) {
			TextRun item = list.get(i);
			attrs = item.getAttributes();
			// Each run's transforms are written as CGTransform siblings just before its TextCode,
			// the position where a read gathers them.
			if (attrs != null)
				for (int j = 0, counts = attrs.size(); j < counts; j++) {
					CGTransformHandler cg = new CGTransformHandler(attrs
							.get(j));
					cg.setBasePath(this.getBase());
					cg.setDocument(this.getDocument());
					element.appendChild(cg.writeElement(doc));
				}
			Element subElement = doc.createElement(TEXT_CODE);
			// The first run, and a run on another baseline than the run before (a next line),
			// writes both coordinates; later runs write only y when the read direction is 90 or
			// 270 (e.g. 450 % 180 == 90), otherwise only x, and read then inherits the other.
			if (i == 0 || (text.getLeftIndent() % 180 == 90
					? item.getX() != list.get(i - 1).getX()
					: item.getY() != list.get(i - 1).getY())) {
				subElement.setAttribute(Y_ATTR, StringTool
						.getStrValue(item.getY()));
				subElement.setAttribute(X_ATTR, StringTool
						.getStrValue(item.getX()));
			} else if (text.getLeftIndent() % 180 == 90)
				subElement.setAttribute(Y_ATTR, StringTool
						.getStrValue(item.getY()));
			else
				subElement.setAttribute(X_ATTR, StringTool
						.getStrValue(item.getX()));

			// CharDistance is left out when leading equals size plus char space within 0.01: size
			// 12, char space 2 and leading 14 write nothing.
			if (Math.abs(item.getLeading() - text.getLineSpacing()
					- item.getBaseline()) > 0.01)
				subElement.setAttribute(CHAR_DISTANCE, StringTool
						.getStrValue(item.getLeading()));
			// Values within 0.01 of zero are treated as zero and left out.
			if (Math.abs(item.getBaseline()) > 0.01)
				subElement.setAttribute(CHAR_SPACE, StringTool
						.getStrValue(item.getBaseline()));
			if (Math.abs(item.getKerning()) > 0.01)
				subElement.setAttribute(WORD_SPACE, StringTool
						.getStrValue(item.getKerning()));
			// Only true flags are written, since a missing UnderLine or DeleteLine leaves the
			// run's flag as it was on read.
			if (item.isItalic())
				subElement.setAttribute(UNDER_LINE, item.isItalic() + "");
			if (item.isBold())
				subElement.setAttribute(DELETE_LINE, item.isBold() + "");

			subElement.setTextContent(item.getText());
			element.appendChild(subElement);
		}
		return element;
	}
}

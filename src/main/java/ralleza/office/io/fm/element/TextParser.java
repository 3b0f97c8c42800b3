package ralleza.office.io.fm.element;

import ralleza.office.dom.shape.FormDocument;
import ralleza.office.dom.shape.LabelCell;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * Parses a "text" element into LabelCell attributes. Only view and event children are handled, and
 * nothing is written back.
 */
public class TextParser extends ViewHandler {
	public static final String TAG = "text"; //$NON-NLS-1$
	private LabelCell element;

	public TextParser(LabelCell e, FormDocument document) {
		super(e, document);
		this.element = e;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Unlike the sibling parsers, super.startElement is called only inside the matching
		// branches, not unconditionally first.
		if (getTagName().equals(qName)) {
			if (this.isDebug())
				System.out.println(getClass().getName() + " start ele:" + qName); //$NON-NLS-1$
			super.startElement(uri, localName, qName, attributes);
		} else if ("view".equals(qName)) { //$NON-NLS-1$
			super.resolvePrefix(qName);
		} else if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			super.startElement(uri, localName, qName, attributes);
		} else if ("event".equals(qName)) { //$NON-NLS-1$
			super.resolvePrefix(qName);
		} else if ("event".equals(this.getCurrentTag())) { //$NON-NLS-1$
			super.startElement(uri, localName, qName, attributes);
		}
	}

	/**
	 * the endElement method of the parser. all the xml element would get the
	 * data and put it to there field in the model object.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = null;
		// Flags are parsed with Boolean.valueOf, so any text other than "true" (case-insensitive)
		// becomes false.
		if ("view".equals(qName) || "event".equals(qName)) { //$NON-NLS-1$ //$NON-NLS-2$
			// the part ends: the next </text> outside it is the control's own end
			super.resolvePrefix("none"); //$NON-NLS-1$
		} else if ("view".equals(this.getCurrentTag())) { //$NON-NLS-1$
			if (TAG.equals(qName)) {
				// the view's text, which shares the control's tag: read without ending the control
				value = super.getElementText();
				if (value != null)
					this.element.newWrapper().setText(value);
			} else if ("是否显示".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes3().setVisible(
							Boolean.valueOf(value).booleanValue());
			} else if ("是否可用".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes3().setEnabled(
							Boolean.valueOf(value).booleanValue());
			} else if ("是否密码".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes3().setPassword(
							Boolean.valueOf(value).booleanValue());
			} else if ("是否只读".equals(qName)) {
				value = super.getElementText();
				if (value != null)
					this.element.getAttributes3().setReadOnly(
							Boolean.valueOf(value).booleanValue());
			} else
				super.endElement(uri, localName, qName);
		} else {
			// Event children, and the control's own end tag, are passed on to the base handler.
			super.endElement(uri, localName, qName);
		}
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		// nothing is written for this element
	}
}
